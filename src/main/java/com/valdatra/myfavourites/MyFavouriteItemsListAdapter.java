package com.valdatra.myfavourites;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdatra.R;
import com.valdatra.UrlEncoder;
import com.valdatra.util1.ConnectionDetector;
import com.valdatra.util1.Contact;

import it.sephiroth.android.library.picasso.Picasso;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Rows of the favourites list: brand name, the flavour (juice) or colour (mods, atomizers), the
 * date it was added and the item's image. With edit "yes" each row shows a delete icon; tapping it reveals the Delete
 * button, which removes the item on the server and opens the list screen again for the same type.
 * The wish list uses the same rows with its own delete task and screen (WishItemsListAdapter).
 */
@SuppressLint("ViewHolder")
public class MyFavouriteItemsListAdapter extends ArrayAdapter<String> {

	private final Activity context;
	ArrayList<? extends MyFavouriteItemsBean> js;
	String edit, typewhich, userid, deletetask;
	Class<? extends Activity> listscreen;

	public MyFavouriteItemsListAdapter(Activity context,
			ArrayList<MyFavouriteItemsBean> js, String edit, String typewhich,
			String userid) {
		this(context, js, edit, typewhich, userid, "deletefavourite",
				MyFavouriteItems.class);
	}

	protected MyFavouriteItemsListAdapter(Activity context,
			ArrayList<? extends MyFavouriteItemsBean> js, String edit,
			String typewhich, String userid, String deletetask,
			Class<? extends Activity> listscreen) {
		super(context, R.layout.myfavouritelistitemsview);
		this.context = context;
		this.js = js;
		this.edit = edit;
		this.typewhich = typewhich;
		this.userid = userid;
		this.deletetask = deletetask;
		this.listscreen = listscreen;
	}

	/**
	 * The list screens pass their list as it is when Edit is tapped, which is still null until
	 * the first load has succeeded; that shows as no rows.
	 */
	@Override
	public int getCount() {
		return js == null ? 0 : js.size();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		View rowView = inflater.inflate(R.layout.myfavouritelistitemsview, null, true);

		final MyFavouriteItemsBean jst = js.get(position);
		TextView brandtxt = (TextView) rowView.findViewById(R.id.typetxtdet);
		TextView typetxtval = (TextView) rowView.findViewById(R.id.typetxtval);

		brandtxt.setText(jst.getBrandname());
		((TextView) rowView.findViewById(R.id.typetxtdate)).setText(jst.getDate());
		if (typewhich.equals("juice")) {
			typetxtval.setText(jst.getFlavor_name());
		} else if (typewhich.equals("mods")) {
			typetxtval.setText(jst.getMod_color());
		} else if (typewhich.equals("atomizers")) {
			typetxtval.setText(jst.getAtomizer_color());
		}

		ImageView atomimage = (ImageView) rowView.findViewById(R.id.atomimage);
		if (jst.getImage_url() != null && !jst.getImage_url().equals("")) {
			Picasso.with(context)
					.load(UrlEncoder.UrlEncode(jst.getImage_url().trim()))
					.error(R.drawable.noimage).into(atomimage);
		} else {
			atomimage.setImageResource(R.drawable.noimage);
		}

		ImageView delete = (ImageView) rowView.findViewById(R.id.atomdel);
		if (edit.equals("yes")) {
			delete.setVisibility(View.VISIBLE);
		} else {
			delete.setVisibility(View.GONE);
		}

		final Button deletebutton = (Button) rowView.findViewById(R.id.deletebutton);
		delete.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				deletebutton.setVisibility(View.VISIBLE);
			}
		});
		deletebutton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (ConnectionDetector.isNetworkAvailable(context)) {
					new DeleteItem(jst.getBrandid(), jst.getTypeid()).execute();
				} else {
					ConnectionDetector.DisplayConnectionAlert(context);
				}
			}
		});

		return rowView;
	}

	/**
	 * Removes one item (brand id + type id) of this type from the user's list. The reply is only
	 * logged: the list screen is opened again with CLEAR_TOP, and its reload shows what the
	 * server now holds.
	 */
	class DeleteItem extends AsyncTask<Void, Void, Void> {
		ProgressDialog pDialog;
		String brandids, typeids;
		String result = "";

		DeleteItem(String brandids, String typeids) {
			this.brandids = brandids;
			this.typeids = typeids;
		}

		@Override
		protected void onPreExecute() {
			pDialog = new ProgressDialog(context);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			String url = (Contact.BaseUrl + "task=" + deletetask + "&type="
					+ typewhich + "&user_id=" + userid + "&brand_id="
					+ brandids + "&type_id=" + typeids).replaceAll(" ", "%20");
			try {
				Log.v("response delete api", url);
				HttpPost httppost = new HttpPost(url);
				HttpParams httpParams = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
				HttpClient httpclient = new DefaultHttpClient(httpParams);
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				InputStream is = entity.getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is, "iso-8859-1"), 8);
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
				is.close();
				result = sb.toString();
				Log.i("Response.......Delete item...... ", result);
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			try {
				pDialog.dismiss();
				Intent ii = new Intent(context, listscreen);
				ii.putExtra("typees", typewhich);
				ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(ii);
			} catch (Exception e) {
			}
		}
	}
}
