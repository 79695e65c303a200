/*
 * Collects an atomizer color, an optional price and an optional photo for the brand named in the
 * launching intent, then posts them as one form request. The photo comes either from the camera,
 * which writes to a fixed file that onActivityResult reads back, downsamples and rotates, or from
 * the gallery, which is decoded from its content URI. Both paths leave a Base64 JPEG in
 * img_thumbnail. The save button copies the trimmed fields into modcolors and modprices before
 * starting AddAtomTypes, whose background thread reads those fields and img_thumbnail. After a
 * success reply the user can either clear the form for another entry or move on to the color list.
 */
package com.valdatra.atomizers;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.MediaColumns;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.valdatra.Base64;
import com.valdatra.MyTextView;
import com.valdatra.R;
import com.valdatra.util1.ConnectionDetector;
import com.valdatra.util1.Contact;

import it.sephiroth.android.library.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen for adding one atomizer color to a brand. The color is required, and the price and photo
 * are optional. The photo is held as a Base64 JPEG in img_thumbnail until AddAtomTypes posts it.
 */
public class AddAtomizerColorDetail extends Activity {
	/**
	 * brandid, page and brandki_name come from the launching intent. brandid is posted as brand_id
	 * and passed on to AtomizerColors, while page decides what Back does.
	 */
	String brandid, page, brandki_name,atombrandids,atombrandname;
	EditText modcolor,modprice;
	MyTextView save;
	SharedPreferences prefs;
	Dialog dialogBox;
	ImageView clickheretoadd,atomcolorimg;
	Uri ru,currImageURI;
	private PopupWindow mpopup;
	/**
	 * Request codes that let onActivityResult tell a camera capture (2) from a gallery pick (1).
	 */
	private int CAMERA_REQUEST = 2;
	private int RESULT_LOAD_IMAGE = 1;
	/**
	 * path and ru both point at the camera output file. They are set just before the capture
	 * starts and read when its result arrives.
	 */
	String path = "";
	String userid;
	/**
	 * Values sent by AddAtomTypes on its background thread. They are filled on save and by
	 * onActivityResult rather than read from the views at send time.
	 */
	String modcolors="",modprices="",img_thumbnail="";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Keeps the keyboard closed when the screen opens, so it appears only after a field is
		// tapped.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		setContentView(R.layout.addatomizercolordetail_activity);

		modcolor = (EditText) findViewById(R.id.editmodcolor);
		modprice = (EditText) findViewById(R.id.editmodprice);

		prefs = getSharedPreferences("ValdaTra", MODE_PRIVATE);
		// When no userid is stored, this fallback text is what gets posted as user_id.
		userid = prefs.getString("userid", "user id not exist");

		
		Intent is = getIntent();
		brandid = is.getStringExtra("brandid");
		page = is.getStringExtra("page");
		brandki_name = is.getStringExtra("brandname");

		clickheretoadd = (ImageView)findViewById(R.id.addphoto);
		atomcolorimg = (ImageView)findViewById(R.id.atomcolorimg);
		

		save = (MyTextView) findViewById(R.id.addmodcolor_button);

		// Checks only edits that land at position 0 of the color field. A first character that is
		// neither a letter nor a digit opens a dialog whose ok button empties the field. Returning
		// null accepts the edit as typed, so the character stays until ok is tapped. A deletion at
		// position 0 gives an empty source; its charAt throws, the exception is swallowed, and the
		// deletion passes.
		InputFilter myFilter = new InputFilter() {

			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {

				try {
					if (dstart == 0) { // need check first pos
						Character c = source.charAt(0);
						if (Character.isLetter(c) || Character.isDigit(c)) {

						} else {
							final Dialog dialogBox = new Dialog(
									AddAtomizerColorDetail.this,
									android.R.style.Theme_Translucent_NoTitleBar);
							dialogBox.setContentView(R.layout.add_detail_dialog);
							MyTextView ok = (MyTextView) dialogBox
									.findViewById(R.id.ok);
							MyTextView detailtext = (MyTextView) dialogBox
									.findViewById(R.id.detailtext);
							detailtext
									.setText("First letter must not contain a character.");
							ok.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									dialogBox.dismiss();
									modcolor.setText("");
								}
							});

							dialogBox.show();
						}

					}
				} catch (Exception e) {
				}
				return null;
			}
		};
		// Filters run in array order, so the 30-character limit is applied before the
		// first-character check.
		modcolor.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30), myFilter });

		clickheretoadd.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Hides the keyboard before the camera/gallery/cancel popup is shown at the bottom
				// of the screen.
				InputMethodManager imm = (InputMethodManager) getSystemService(AddAtomizerColorDetail.this.INPUT_METHOD_SERVICE); 
				imm.hideSoftInputFromWindow(clickheretoadd.getWindowToken(),
						0);
				View popUpView = getLayoutInflater().inflate(R.layout.opencameragallerydialog, null);
				mpopup = new PopupWindow(popUpView, LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT, true);
				mpopup.setAnimationStyle(android.R.style.Animation_Dialog);
				mpopup.showAtLocation(popUpView, Gravity.BOTTOM, 0, 0);
				
				Button btncamera = (Button) popUpView.findViewById(R.id.btncamera);
				btncamera.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						mpopup.dismiss();
						
						// Every capture writes to the same Pictures/ValdaTra/imagetemp.jpg,
						// overwriting the previous one. path and ru are kept so onActivityResult
						// can read that file back.
						File mediaStorageDir = new File(
								Environment
										.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
								"ValdaTra");
						// Create the storage directory if it does not exist
						if (!mediaStorageDir.exists()) {
							// A failed mkdirs only warns; the capture intent is still sent with a
							// path inside that directory.
							if (!mediaStorageDir.mkdirs()) {
								Toast.makeText(AddAtomizerColorDetail.this,
										"Failed to create directory SocialValdaTra.",
										Toast.LENGTH_LONG).show();
								Log.d("MyCameraVideo",
										"Failed to create directory SocialValdaTra.");
							}
						}
						Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						// Create a media file name
						File file = new File(mediaStorageDir.getAbsolutePath(),
								"imagetemp" + ".jpg");
						path = file.getAbsolutePath();
						ru = Uri.fromFile(file);
						intent.putExtra(MediaStore.EXTRA_OUTPUT,
								Uri.fromFile(file));
						// With EXTRA_OUTPUT the camera writes the full image to the given file, so
						// onActivityResult reads it from path rather than from the returned
						// intent.
						startActivityForResult(intent, CAMERA_REQUEST);

					}
				});
				
				Button btngallery = (Button) popUpView.findViewById(R.id.btngallery);
				btngallery.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						mpopup.dismiss();
						Intent i = new Intent(Intent.ACTION_PICK,
								android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

						// The picked image's content URI comes back as the result intent's data.
						startActivityForResult(i, RESULT_LOAD_IMAGE);
					}
				});
				
				Button btnCancel = (Button) popUpView.findViewById(R.id.btnCancel);
				btnCancel.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						mpopup.dismiss();
					}
				});
				
			}
		});

		save.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A blank or whitespace-only color blocks saving. The price is copied into
				// modprices every time, so a cleared price is sent empty.
				if (modcolor.getText().toString().trim().equals("")) 
				{
					// The new dialog is stored in the shared dialogBox field, replacing any
					// earlier one held there.
					dialogBox = new Dialog(
							AddAtomizerColorDetail.this,
							android.R.style.Theme_Translucent_NoTitleBar);
					dialogBox
							.setContentView(R.layout.add_detail_dialog);
					MyTextView ok = (MyTextView) dialogBox
							.findViewById(R.id.ok);
					MyTextView detailtext = (MyTextView) dialogBox
							.findViewById(R.id.detailtext);
					detailtext
							.setText("Please enter color");
					ok.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialogBox.dismiss();
						}
					});

					dialogBox.show();
				}
				else
				{
					if(!modcolor.getText().toString().trim().equals(""))
					{
						modcolors=modcolor.getText().toString().trim();
					}
					modprices=modprice.getText().toString().trim();
					
					// Closes the keyboard over whichever view has focus; with nothing focused it
					// is left as is.
					InputMethodManager inputManager = (InputMethodManager)
				            getSystemService(AddAtomizerColorDetail.this.INPUT_METHOD_SERVICE); 

				    View view = getCurrentFocus();
				    if (view != null) {  
				        inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				    }
					
					// Without a network only the connection alert is shown, and the entered values
					// stay in the form for another try.
					if(ConnectionDetector.isNetworkAvailable(AddAtomizerColorDetail.this))
					{
						// Each tap creates a new AsyncTask instance, since one instance can be
						// executed only once.
						new AddAtomTypes().execute();
					}
					else
					{
						ConnectionDetector.DisplayConnectionAlert(AddAtomizerColorDetail.this);
					}
				}
			}
		});
	}
	
	/**
	 * Only RESULT_OK is handled, so a cancelled camera or gallery leaves img_thumbnail and the
	 * preview as they were.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == RESULT_OK) {
			if (requestCode == RESULT_LOAD_IMAGE) {

				currImageURI = data.getData();

				Log.i("current imgareurj/../..///  ",
						String.valueOf(currImageURI));

				Bitmap bitmapOrg = null;
				try {
					// Decodes the picked image at full size; a missing stream leaves bitmapOrg
					// null, which leads to the error toast below.
					bitmapOrg = BitmapFactory.decodeStream(getContentResolver().openInputStream(currImageURI));
				} catch (FileNotFoundException e) {
				}
				// An unreadable pick leaves the form as it was.
				if (bitmapOrg == null) {
					Toast.makeText(AddAtomizerColorDetail.this, "Some Error Occured...", Toast.LENGTH_SHORT).show();
					return;
				}

				atomcolorimg.setVisibility(View.VISIBLE);

				// Picasso loads the preview separately from the URI, while the bytes for upload
				// come from bitmapOrg.
				Picasso.with(AddAtomizerColorDetail.this)
				.load(currImageURI).fit().into(atomcolorimg);

				ByteArrayOutputStream thumb_stream = new ByteArrayOutputStream();
				// Gallery images are encoded at JPEG quality 40 from their full decoded size.
				// Camera shots are downsampled first and encoded at quality 100.
				bitmapOrg.compress(CompressFormat.JPEG, 40, thumb_stream);
				img_thumbnail = Base64.encodeBytes(thumb_stream.toByteArray());

			} else if (requestCode == CAMERA_REQUEST) {
				// Decodes the camera file reduced toward 1000x700 before the rotated copy is made.
				final Bitmap bitmap = decodeSampledBitmapFromFile(path, 1000,
						700);
				ExifInterface exif = null;
				try {
					// EXIF orientation is read from the same file through ru, which points where
					// path does.
					exif = new ExifInterface(ru.getPath());
				} catch (IOException e) {
					e.printStackTrace();
				}
				int rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
						ExifInterface.ORIENTATION_NORMAL);
				// For ORIENTATION_NORMAL, or any code other than the three rotations, this gives 0
				// degrees, and preRotate(0) leaves the matrix unchanged.
				int rotationInDegrees = exifToDegrees(rotation);
				Matrix matrix = new Matrix();
				if (rotation != 0f) {
					matrix.preRotate(rotationInDegrees);
				}
				// createBitmap applies the matrix to return an upright copy, with filtering on to
				// smooth the rotated pixels.
				Bitmap adjustedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
						bitmap.getWidth(), bitmap.getHeight(), matrix, true);

				ByteArrayOutputStream thumb_stream = new ByteArrayOutputStream();
				adjustedBitmap.compress(CompressFormat.JPEG, 100, thumb_stream);
				img_thumbnail = Base64.encodeBytes(thumb_stream.toByteArray());

				atomcolorimg.setVisibility(View.VISIBLE);
				atomcolorimg.setImageBitmap(adjustedBitmap);
				
				// The shared imagetemp.jpg is deleted once its bytes are encoded and shown; a
				// failed delete is ignored.
				try {
					File f = new File(path);
					f.delete();  
				} 
				catch (Exception e) {
				}

			}
		}
	}

	/**
	 * Looks up the file-system path of a media content URI by reading the DATA column of the first
	 * row. managedQuery ties the cursor to this activity's lifecycle.
	 */
	public String getRealPathFromURI(Uri contentUri) {
		String[] proj = { MediaColumns.DATA };
		Cursor cursor = managedQuery(contentUri, proj, null, null, null);
		int column_index = cursor
				.getColumnIndexOrThrow(MediaColumns.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	/**
	 * The default Back handling runs first. When the caller passed page "addatomizer", a dialog
	 * built from add_detail_dialog is then shown; its ok button dismisses it and, without a
	 * network, shows the connection alert. From any other page the screen is finished.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if(page.equalsIgnoreCase("addatomizer"))
		{
			dialogBox = new Dialog(AddAtomizerColorDetail.this,
					android.R.style.Theme_Translucent_NoTitleBar);
			dialogBox
					.setContentView(R.layout.add_detail_dialog);
					MyTextView ok = (MyTextView) dialogBox
					.findViewById(R.id.ok);
					ok.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
					dialogBox.dismiss();
					if (ConnectionDetector
							.isNetworkAvailable(AddAtomizerColorDetail.this)) {
					
					
					dialogBox.dismiss();
					
					
					} else {
						ConnectionDetector
								.DisplayConnectionAlert(AddAtomizerColorDetail.this);
					}
					}
					});
					
					dialogBox.show();
			
		}
		else
		{
			finish();
		}
		
		
	}
	
	/**
	 * Reads the image bounds first without allocating pixels, then decodes once with a sample size
	 * chosen from them. Example: a 4000x3000 photo against 1000x700 gives round(3000/700)=4 from
	 * the height. 4000/4=1000 is not wider than 1000, so 4 stays and the decode is about 1000x750.
	 * Because the size is rounded rather than floored, the result can slightly exceed the target.
	 */
	public Bitmap decodeSampledBitmapFromFile(String pathName, int revisedWidth,
			int revisedHeight) {
		// Decode image size
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pathName, o);
		final int actualHeight = o.outHeight;
		final int actualWidth = o.outWidth;
		int inSampleSize = 1;
		
		// RGB_565 uses two bytes per pixel and drops alpha, halving memory compared with
		// ARGB_8888.
		o.inPreferredConfig = Bitmap.Config.RGB_565;
		// Determine how much to scale down the image
		if (actualHeight > revisedHeight) {
			inSampleSize = Math.round((float) actualHeight
					/ (float) revisedHeight);
		}
		// Scale by width instead if the height-based sample is still too wide
		final int expectedWidth = actualWidth / inSampleSize;
		// The width-based size replaces the height-based one rather than multiplying it. For a
		// 3000x1000 panorama the height gives round(1000/700)=1, the width 3000 is still above
		// 1000, and the size becomes 3.
		if (expectedWidth > revisedWidth) {
			inSampleSize = Math.round((float) actualWidth
					/ (float) revisedWidth);
		}
		// Decode the image file into a Bitmap sized to fill the view
		o.inSampleSize = inSampleSize;
		o.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(pathName, o);
	}
	/**
	 * Maps the three rotation codes of EXIF orientation to degrees. Flips, transposes, normal and
	 * unknown codes all give 0.
	 */
	private static int exifToDegrees(int exifOrientation) {
		if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90)
			return 90;
		else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180)
			return 180;
		else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270)
			return 270;

		return 0;
	}
	
	/**
	 * onPreExecute shows a modal progress dialog, doInBackground posts the form and keeps the raw
	 * reply text in result, and onPostExecute parses that reply on the UI thread.
	 */
	class AddAtomTypes extends AsyncTask<Void, Void, Void> {
		ProgressDialog pDialog;
		InputStream is = null;
		String result = "";
		public JSONArray jArray = null;

		@Override
		protected void onPreExecute() {
			pDialog = new ProgressDialog(AddAtomizerColorDetail.this);
			pDialog.setMessage("Loading...");
			// The dialog is not cancelable, so it stays up until onPostExecute dismisses it.
			pDialog.setCancelable(false);
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.show();

			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try 
			{
				DefaultHttpClient httpClient = new DefaultHttpClient();
				// All fields travel as one URL-encoded form, with task selecting addatomtype.
				// image is empty when no photo was picked, and price is empty when left blank.
				HttpPost httppost = new HttpPost(Contact.BaseUrl);
			
				List<NameValuePair> nameValueParis = new ArrayList<NameValuePair>();
					
					nameValueParis.add(new BasicNameValuePair("task",
							"addatomtype"));
					nameValueParis.add(new BasicNameValuePair("brand_id",
							brandid));
					nameValueParis.add(new BasicNameValuePair("image",
							img_thumbnail));
					nameValueParis.add(new BasicNameValuePair("atom_color",
							modcolors));
					nameValueParis.add(new BasicNameValuePair("price",
							modprices));
					nameValueParis.add(new BasicNameValuePair("user_id",
							userid));
					httppost.setEntity(new UrlEncodedFormEntity(nameValueParis));
					Log.v("response registration", "1");
					// BasicResponseHandler returns the body as text and throws for statuses of 300
					// and above. That exception is caught here, so result stays the empty string.
					BasicResponseHandler res = new BasicResponseHandler();
					try {

						result = httpClient.execute(httppost, res);

					} catch (Exception e) {

						e.printStackTrace();
					}
			} catch (Exception e) {

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {

			// The progress dialog is dismissed first, so every path below, including the catch,
			// leaves the screen usable. An empty or non-JSON result makes the JSONObject
			// constructor throw, which leads to the catch and its error toast.
			try {

				pDialog.dismiss();
				Log.v("response registration", result);
				// A failed request or any other reply shows an error and keeps the form. Only
				// after the success reply does this dialog ask for another entry: "Yes" clears
				// the form and image, while "no" opens the colour list.
				if (!new JSONObject(result).getString("message").equalsIgnoreCase("Successfully add atomizer color")) {
					Toast.makeText(AddAtomizerColorDetail.this, "Some Error Occured...", Toast.LENGTH_SHORT).show();
					return;
				}
				dialogBox = new Dialog(AddAtomizerColorDetail.this,
						android.R.style.Theme_Translucent_NoTitleBar);
				dialogBox.setContentView(R.layout.next_validation_popup);
				MyTextView yes = (MyTextView) dialogBox.findViewById(R.id.yes);
				MyTextView no = (MyTextView) dialogBox.findViewById(R.id.no);
				MyTextView text = (MyTextView) dialogBox.findViewById(R.id.text);
				text.setText("Would you like to add another juice\n flavor to this brand?");
				yes.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Resets everything the next save would send except modcolors, which the
						// next save overwrites because a blank color cannot be saved.
						modcolor.setText("");
						modprice.setText("");
						modprices="";
						img_thumbnail="";
						atomcolorimg.setVisibility(View.GONE);
						dialogBox.dismiss();					
						
					}
				});
				no.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {

						dialogBox.dismiss();
						finish();
						// The list screen receives the brand id as atomidd and the brand name as
						// atomcolor.
						Intent ii=new Intent(AddAtomizerColorDetail.this,AtomizerColors.class);
						ii.putExtra("atomidd",brandid);
						ii.putExtra("atomcolor",brandki_name);
						startActivity(ii);
					}
				});
				
				dialogBox.show();


			} catch (Exception e) {
				Toast.makeText(AddAtomizerColorDetail.this, "Some Error Occured...", Toast.LENGTH_SHORT).show();
			}
		}

	}
}
