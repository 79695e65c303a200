/*
 * Collects a colour name, an optional price and an optional photo for one brand, then posts them
 * with the user id to Contact.BaseUrl. onCreate wires the first-character filter, the camera or
 * gallery popup and the save button. onActivityResult turns the chosen picture into a Base64 JPEG
 * kept in img_thumbnail. The save handler copies the trimmed text into modcolors and modprices
 * just before starting AddModTypes, which reads those fields together with brandid and userid.
 * After a success, the dialog either clears that state for another colour or finishes, going on to
 * ModColors when page is "addmodbrand".
 */
package com.valdatra.mods;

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
import android.widget.TextView;
import android.widget.Toast;

import com.valdatra.Base64;
import com.valdatra.R;
import com.valdatra.util1.ConnectionDetector;
import com.valdatra.util1.Contact;

import it.sephiroth.android.library.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Adds one colour to a mod brand: "brandyid" is the brand id (the key AddModBrand and ModColors
 * put), "brandname" its name, and "page" where it was opened from ("addmodbrand" after a new
 * brand, "addmodtype" from the brand's colour list). The colour is required; price and photo
 * (camera or gallery, sent as a Base64 JPEG) are optional. Posts task=addmodtype.
 */
public class AddmodColorDetail extends Activity {
	/**
	 * brandid is only sent to the server and forwarded to ModColors, and brandki_name is only
	 * forwarded. page alone decides where the "No" answer leads.
	 */
	String brandid, page, brandki_name;
	EditText modcolor, modprice;
	TextView save;
	SharedPreferences prefs;
	Dialog dialogBox;
	ImageView clickheretoadd, modcolorimg;
	/**
	 * ru is the camera output file as a Uri, and its path is read for EXIF. currImageURI is the
	 * last gallery pick, which Picasso loads for display.
	 */
	Uri ru, currImageURI;
	private PopupWindow mpopup;
	/**
	 * The two request codes tell camera and gallery results apart in onActivityResult, so they
	 * must stay distinct.
	 */
	private int CAMERA_REQUEST = 2;
	private int RESULT_LOAD_IMAGE = 1;
	/**
	 * Absolute path of the camera temp file, set when the camera is chosen and deleted once the
	 * shot has been encoded.
	 */
	String path = "";
	String userid;
	/**
	 * These are the values AddModTypes sends. They stay empty strings until set, so a colour saved
	 * without a photo sends an empty image field.
	 */
	String modcolors = "", modprices = "", img_thumbnail = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The keyboard starts hidden even though the colour field is the first input.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.addmodcolordetail_activity);

		modcolor = (EditText) findViewById(R.id.editmodcolor);
		modprice = (EditText) findViewById(R.id.editmodprice);

		prefs = getSharedPreferences("ValdaTra", MODE_PRIVATE);
		// With no saved login, the literal "user id not exist" becomes userid and is posted as
		// user_id.
		userid = prefs.getString("userid", "user id not exist");

		Intent is = getIntent();
		// The key is "brandyid", not "brandid", because callers put the id under that name.
		brandid = is.getStringExtra("brandyid");
		brandki_name = is.getStringExtra("brandname");
		page = is.getStringExtra("page");

		clickheretoadd = (ImageView) findViewById(R.id.addphoto);
		modcolorimg = (ImageView) findViewById(R.id.modcolorimg);
		save = (TextView) findViewById(R.id.addmodcolor_button);

		// Same first-character rule as the brand forms: a colour must start with a letter or a
		// digit; OK in the dialog clears the field.
		InputFilter myFilter = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				// Only an insertion at position 0 is checked, and only its first character, so a
				// pasted "-abc" is caught while "a-bc" passes. A deletion at the start has an
				// empty source, so charAt throws and the empty catch lets the edit through.
				try {
					if (dstart == 0) {
						Character c = source.charAt(0);
						if (!Character.isLetter(c) && !Character.isDigit(c)) {
							final Dialog dialogBox = new Dialog(AddmodColorDetail.this,
									android.R.style.Theme_Translucent_NoTitleBar);
							dialogBox.setContentView(R.layout.add_detail_dialog);
							TextView ok = (TextView) dialogBox.findViewById(R.id.ok);
							TextView detailtext = (TextView) dialogBox.findViewById(R.id.detailtext);
							detailtext.setText("First letter must not contain a character.");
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
				// Returning null accepts the edit unchanged, so the rejected character stays
				// visible until OK in the dialog clears the whole field.
				return null;
			}
		};
		// LengthFilter runs first and caps the name at 30 characters before the first-character
		// check sees the text.
		modcolor.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30), myFilter });

		clickheretoadd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				// The keyboard is hidden first so it does not cover the popup, which is anchored
				// to the bottom of the screen.
				imm.hideSoftInputFromWindow(clickheretoadd.getWindowToken(), 0);
				View popUpView = getLayoutInflater().inflate(R.layout.opencameragallerydialog, null);
				mpopup = new PopupWindow(popUpView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
				mpopup.setAnimationStyle(android.R.style.Animation_Dialog);
				mpopup.showAtLocation(popUpView, Gravity.BOTTOM, 0, 0);

				Button btncamera = (Button) popUpView.findViewById(R.id.btncamera);
				btncamera.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						mpopup.dismiss();
						// The camera writes to Pictures/ValdaTra/imagetemp.jpg, read back and
						// deleted in onActivityResult.
						File mediaStorageDir = new File(
								Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
								"ValdaTra");
						// If the folder cannot be made, only a toast is shown and the camera is
						// still launched with a path inside it.
						if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
							Toast.makeText(AddmodColorDetail.this, "Failed to create directory ValdaTra.",
									Toast.LENGTH_LONG).show();
						}
						// The fixed name means each shot overwrites the last temp file; only one
						// capture is in flight at a time.
						File file = new File(mediaStorageDir.getAbsolutePath(), "imagetemp" + ".jpg");
						// The path is kept in a field because the camera writes to EXTRA_OUTPUT,
						// and onActivityResult reads the file from here rather than from the
						// result intent.
						path = file.getAbsolutePath();
						ru = Uri.fromFile(file);
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, ru);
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
				// Trimming makes a name of only spaces count as empty. The price is never checked
				// and may be blank.
				if (modcolor.getText().toString().trim().equals("")) {
					dialogBox = new Dialog(AddmodColorDetail.this, android.R.style.Theme_Translucent_NoTitleBar);
					dialogBox.setContentView(R.layout.add_detail_dialog);
					TextView ok = (TextView) dialogBox.findViewById(R.id.ok);
					TextView detailtext = (TextView) dialogBox.findViewById(R.id.detailtext);
					detailtext.setText("Please enter color");
					ok.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialogBox.dismiss();
						}
					});
					dialogBox.show();
				} else {
					// The values are copied into fields here because the background task reads
					// them, not the EditTexts.
					modcolors = modcolor.getText().toString().trim();
					modprices = modprice.getText().toString().trim();

					InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					View view = getCurrentFocus();
					if (view != null) {
						inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					}

					if (ConnectionDetector.isNetworkAvailable(AddmodColorDetail.this)) {
						new AddModTypes().execute();
					} else {
						ConnectionDetector.DisplayConnectionAlert(AddmodColorDetail.this);
					}
				}
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick keeps the image chosen before, if any.
		if (resultCode == RESULT_OK) {
			// A gallery pick is decoded from its file path at full size for upload, while Picasso
			// shows it from the Uri, fitted to the view.
			if (requestCode == RESULT_LOAD_IMAGE) {
				currImageURI = data.getData();
				Bitmap bitmapOrg = BitmapFactory.decodeFile(getRealPathFromURI(currImageURI));
				modcolorimg.setVisibility(View.VISIBLE);
				Picasso.with(AddmodColorDetail.this).load(currImageURI).fit().into(modcolorimg);

				ByteArrayOutputStream thumb_stream = new ByteArrayOutputStream();
				// Gallery images are compressed at JPEG quality 40; camera shots below use 100,
				// after downsampling.
				bitmapOrg.compress(CompressFormat.JPEG, 40, thumb_stream);
				img_thumbnail = Base64.encodeBytes(thumb_stream.toByteArray());
			} else if (requestCode == CAMERA_REQUEST) {
				// Decoded downsampled toward 1000x700, then turned upright from its EXIF
				// orientation.
				Bitmap bitmap = decodeSampledBitmapFromFile(path, 1000, 700);
				// The default stays ORIENTATION_NORMAL when the tag is missing or the file cannot
				// be read, and that maps to 0 degrees.
				int rotation = ExifInterface.ORIENTATION_NORMAL;
				try {
					// ru.getPath() names the same file as path, so the EXIF comes from the shot
					// just decoded.
					ExifInterface exif = new ExifInterface(ru.getPath());
					rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
				} catch (IOException e) {
					e.printStackTrace();
				}
				Matrix matrix = new Matrix();
				matrix.preRotate(exifToDegrees(rotation));
				// With filtering on, a 1000x750 shot tagged ROTATE_90 becomes a 750x1000 bitmap;
				// with 0 degrees the pixels are copied unturned.
				Bitmap adjustedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

				ByteArrayOutputStream thumb_stream = new ByteArrayOutputStream();
				adjustedBitmap.compress(CompressFormat.JPEG, 100, thumb_stream);
				img_thumbnail = Base64.encodeBytes(thumb_stream.toByteArray());

				modcolorimg.setVisibility(View.VISIBLE);
				modcolorimg.setImageBitmap(adjustedBitmap);

				// The temp file is removed only after the bitmap has been encoded and shown.
				new File(path).delete();
			}
		}
	}

	/**
	 * The file path of a gallery image, from the first row's DATA column.
	 */
	public String getRealPathFromURI(Uri contentUri) {
		String[] proj = { MediaColumns.DATA };
		Cursor cursor = managedQuery(contentUri, proj, null, null, null);
		// getColumnIndexOrThrow throws IllegalArgumentException if the query result has no DATA
		// column.
		int column_index = cursor.getColumnIndexOrThrow(MediaColumns.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	/**
	 * Reads the bounds first, then decodes with a sample size that brings the image near
	 * revisedWidth x revisedHeight.
	 */
	public Bitmap decodeSampledBitmapFromFile(String pathName, int revisedWidth, int revisedHeight) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		// With inJustDecodeBounds set, decodeFile returns no bitmap but fills outWidth and
		// outHeight, so no memory is used for pixels.
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pathName, o);
		int inSampleSize = 1;
		// The width check divides by the height-based sample and replaces it when still too wide.
		// For 3264x2448 against 1000x700: 2448/700 rounds to 3, then 3264/3=1088 is over 1000, so
		// the sample becomes round(3.264)=3. The decoder then rounds down to the power of two 2,
		// giving 1632x1224.
		if (o.outHeight > revisedHeight) {
			inSampleSize = Math.round((float) o.outHeight / (float) revisedHeight);
		}
		if (o.outWidth / inSampleSize > revisedWidth) {
			inSampleSize = Math.round((float) o.outWidth / (float) revisedWidth);
		}
		// RGB_565 uses two bytes per pixel and drops alpha, which is half the memory of ARGB_8888.
		o.inPreferredConfig = Bitmap.Config.RGB_565;
		o.inSampleSize = inSampleSize;
		// This must be reset, or the second decode would again return only the bounds.
		o.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(pathName, o);
	}

	/**
	 * Maps EXIF orientation to clockwise degrees for Matrix.preRotate. Every other value, mirrored
	 * ones included, gives 0, so those images are not turned.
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
	 * Posts the colour as form fields with task "addmodtype". On the success message it asks
	 * whether to add another colour; otherwise it shows the server's message (or a retry hint).
	 */
	class AddModTypes extends AsyncTask<Void, Void, Void> {
		ProgressDialog pDialog;
		/**
		 * Stays empty when the request throws, which makes the message empty and shows the retry
		 * toast.
		 */
		String result = "";

		@Override
		protected void onPreExecute() {
			pDialog = new ProgressDialog(AddmodColorDetail.this);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				DefaultHttpClient httpClient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(Contact.BaseUrl);
				List<NameValuePair> nameValueParis = new ArrayList<NameValuePair>();
				nameValueParis.add(new BasicNameValuePair("task", "addmodtype"));
				nameValueParis.add(new BasicNameValuePair("brand_id", brandid));
				nameValueParis.add(new BasicNameValuePair("image", img_thumbnail));
				nameValueParis.add(new BasicNameValuePair("mod_color", modcolors));
				nameValueParis.add(new BasicNameValuePair("price", modprices));
				nameValueParis.add(new BasicNameValuePair("user_id", userid));
				httppost.setEntity(new UrlEncodedFormEntity(nameValueParis));
				// BasicResponseHandler throws for any status of 300 or more, so such a reply also
				// leaves result empty.
				result = httpClient.execute(httppost, new BasicResponseHandler());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {
			pDialog.dismiss();
			Log.v("response addmodtype", result);
			String message = "";
			try {
				// A reply that is not JSON, or has no "message", leaves message as "".
				message = new JSONObject(result).getString("message");
			} catch (Exception e) {
			}
			// Success is recognised only by this exact text, ignoring case. On any other reply the
			// form keeps its input so the user can try again.
			if (!message.equalsIgnoreCase("Successfully add mod color")) {
				Toast.makeText(AddmodColorDetail.this,
						message.equals("") ? "Mod color not added. Please try again." : message,
						Toast.LENGTH_LONG).show();
				return;
			}
			dialogBox = new Dialog(AddmodColorDetail.this, android.R.style.Theme_Translucent_NoTitleBar);
			dialogBox.setContentView(R.layout.next_validation_popup);
			TextView yes = (TextView) dialogBox.findViewById(R.id.yes);
			TextView no = (TextView) dialogBox.findViewById(R.id.no);
			TextView text = (TextView) dialogBox.findViewById(R.id.text);
			text.setText("Would you like to add another color\n to this brand?");
			yes.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clearing every field prevents the next save from reusing this colour's price
					// or photo; brandid and page are kept.
					modcolor.setText("");
					modprice.setText("");
					modcolors = "";
					modprices = "";
					img_thumbnail = "";
					modcolorimg.setVisibility(View.GONE);
					dialogBox.dismiss();
				}
			});
			no.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogBox.dismiss();
					// finish only marks this screen to close, so the startActivity below still
					// runs from it.
					finish();
					// After a new brand the user goes on to that brand's colour list; from the
					// colour list, finishing returns to it.
					if ("addmodbrand".equalsIgnoreCase(page)) {
						Intent ii = new Intent(AddmodColorDetail.this, ModColors.class);
						// ModColors reads the id as "brandid", unlike the "brandyid" key this
						// screen reads.
						ii.putExtra("brandid", brandid);
						ii.putExtra("brandname", brandki_name);
						startActivity(ii);
					}
				}
			});
			dialogBox.show();
		}
	}
}
