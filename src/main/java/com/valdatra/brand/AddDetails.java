/*
 * Runs a form for adding one juice flavor to a brand and posting it to the server. The form takes
 * a flavor name, a description, three flavor profiles from spinners, two blog and two video review
 * name/URL pairs, and an optional photo from the camera or gallery. The photo is downsampled,
 * rotated from its EXIF data if it came from the camera, JPEG-compressed and Base64-encoded into
 * img_thumbnail. Save checks the inputs and copies the trimmed text into String fields, which
 * AddBrandType then reads on a background thread and posts. On success the user can clear the form
 * for another flavor or go on to JuiceTypes.
 */
package com.valdatra.brand;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Spinner;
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
 * The popup layout is inflated with a null parent, which this lint suppression covers.
 */
@SuppressLint("InflateParams")
public class AddDetails extends Activity {
	EditText flavour;
	Spinner flavourprofile1;
	Spinner flavourprofile2;
	Spinner flavourprofile3;
	EditText description;
	EditText blogreviewone;
	EditText blognameone;
	EditText videonameone;
	EditText blognametwo;
	EditText videonametwo;
	EditText blogreviewtwo;
	EditText videoreviewone;
	EditText videoreviewtwo;
	MyTextView save;
	Dialog dialogBox;
	ImageView clickheretoadd;
	/**
	 * The two request codes let onActivityResult tell a camera result (2) from a gallery pick (1).
	 */
	private int CAMERA_REQUEST = 2;
	private int RESULT_LOAD_IMAGE = 1;
	Uri currImageURI;
	/**
	 * This is the camera's temporary file. It is set before the capture starts and deleted once
	 * the photo has been encoded.
	 */
	String path = "";
	private PopupWindow mpopup;
	/**
	 * These are snapshots of the form, filled on Save and by the spinner listeners. AddBrandType
	 * reads them, not the views, so they must be set before execute() is called.
	 */
	String flavours = "", flavourprofiles1 = "", flavourprofiles2 = "",
			flavourprofiles3 = "", descriptions = "", blogreviewones = "",
			blogreviewtwos = "", videoreviewones = "", videoreviewtwos = "",
			blognameones = "", blognametwos = "", videonameones = "",
			videonametwos = "", page = "", img_thumbnail = "";
	SharedPreferences prefs;
	String userid, brandid, brandki_name;
	/**
	 * This file URI for the camera output is read back in onActivityResult, because the result
	 * Intent is not used for camera photos.
	 */
	Uri ru;
	/**
	 * Spinner positions index this array directly.
	 */
	String[] flavorarray;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the keyboard closed when the screen opens.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.adddetails_activity);
		flavour = (EditText) findViewById(R.id.editflavor);
		flavourprofile1 = (Spinner) findViewById(R.id.editflavorprofile1);
		flavourprofile2 = (Spinner) findViewById(R.id.editflavorprofile2);
		flavourprofile3 = (Spinner) findViewById(R.id.editflavorprofile3);
		blogreviewone = (EditText) findViewById(R.id.editmodbolgreview1);
		blogreviewtwo = (EditText) findViewById(R.id.editmodbolgreview2);
		videoreviewone = (EditText) findViewById(R.id.editmodvideoreview1);
		videoreviewtwo = (EditText) findViewById(R.id.editmodvideoreview2);
		blognameone = (EditText) findViewById(R.id.editatombolgname1);
		blognametwo = (EditText) findViewById(R.id.editatombolgname2);
		videonameone = (EditText) findViewById(R.id.editatomvideoname1);
		videonametwo = (EditText) findViewById(R.id.editatomvideoname2);
		description = (EditText) findViewById(R.id.textbranddesc);
		clickheretoadd = (ImageView) findViewById(R.id.addphoto);
		save = (MyTextView) findViewById(R.id.adddetail_button);
		Intent ii = getIntent();
		brandid = ii.getStringExtra("brandid");
		brandki_name = ii.getStringExtra("brandname");
		page = ii.getStringExtra("page");
		prefs = getSharedPreferences("ValdaTra", MODE_PRIVATE);
		// If no user is stored, this fallback text is what gets sent as user_id.
		userid = prefs.getString("userid", "user id not exist");
		 // This filter warns about the first character but never alters input. Returning null
		 // accepts the text as typed, and the dialog's OK button clears the field.
		 InputFilter myFilter = new InputFilter() {
		       @Override
		       public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		           try {
		             // Only text that lands at the start of the field is checked. For example,
		             // typing "#" into an empty field shows the dialog, while "a#" does not. A
		             // deletion has an empty source, so charAt(0) throws, and the catch accepts
		             // the change. This also covers the setText("") run by OK.
		             if (dstart == 0) {
		              Character c =source.charAt(0);
		              
		              if(!Character.isLetter(c) && !Character.isDigit(c))
			           {
		            	  final Dialog dialogBox = new Dialog(AddDetails.this,
									android.R.style.Theme_Translucent_NoTitleBar);
							dialogBox.setContentView(R.layout.add_detail_dialog);
							final MyTextView ok = (MyTextView) dialogBox
									.findViewById(R.id.ok);
							MyTextView bodycontent = (MyTextView) dialogBox
									.findViewById(R.id.detailtext);
							bodycontent
									.setText("First letter must not contain a character.");
							ok.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									dialogBox.dismiss();
									flavour.setText("");

								}
							});
							dialogBox.show();
			            }
		        }} catch (Exception e) {
		             return null;
		          }
		          return null;
		       }
		    };

		    // LengthFilter runs first and caps the field at 30 characters before myFilter looks at
		    // the text.
		    flavour.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30), myFilter});
		clickheretoadd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Closes the keyboard so it does not cover the bottom popup.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(clickheretoadd.getWindowToken(), 0);
				LayoutInflater inflater = getLayoutInflater();
				View popUpView = inflater.inflate(
						R.layout.opencameragallerydialog, null);

				// The last argument makes the popup focusable, so it takes touches and Back until
				// one of its three buttons dismisses it.
				mpopup = new PopupWindow(popUpView, LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT, true); // Creation of popup

				mpopup.setAnimationStyle(android.R.style.Animation_Dialog);
				mpopup.showAtLocation(popUpView, Gravity.BOTTOM, 0, 0);
				Button btncamera = (Button) popUpView
						.findViewById(R.id.btncamera);
				btncamera.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						mpopup.dismiss();
						 // Photos go to a ValdaTra folder under the public Pictures directory. If
						 // the folder cannot be created, a toast is shown and the capture intent
						 // is still launched.
						 File mediaStorageDir = new File(
				                		Environment.getExternalStoragePublicDirectory(
				                				Environment.DIRECTORY_PICTURES),
				                				"ValdaTra");
				        if (!mediaStorageDir.exists()) {
				            if (!mediaStorageDir.mkdirs()) {
				                Toast.makeText(AddDetails.this, "Failed to create directory SocialValdaTra.", Toast.LENGTH_LONG).show();
				                Log.d("MyCameraVideo", "Failed to create directory SocialValdaTra.");
				            }
				        }
				        Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
				      
				        File mediaFile = new File( mediaStorageDir.getAbsolutePath(), "imagetemp.jpg");

				        // ru is used later for decoding and reading EXIF, and the path for deleting
				        // the file. Both point to the same file.
				        path = mediaFile.getAbsolutePath();
				        ru = Uri.fromFile(mediaFile);
				        // The camera app writes the full photo to this file, which is why the
				        // CAMERA_REQUEST branch decodes ru.
				        intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(mediaFile));
						startActivityForResult(intent, CAMERA_REQUEST);
					}
				});
				Button btngallery = (Button) popUpView
						.findViewById(R.id.btngallery);
				btngallery.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						mpopup.dismiss();
						Intent i = new Intent(
								Intent.ACTION_PICK,
								android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						startActivityForResult(i, RESULT_LOAD_IMAGE);
					}
				});

				Button btnCancel = (Button) popUpView
						.findViewById(R.id.btnCancel);
				btnCancel.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						mpopup.dismiss();
					}
				});
			}
		});
		// This is loaded before any selection can fire. The listeners below depend on it being
		// non-null.
		flavorarray = getResources().getStringArray(R.array.addflavours);
		flavourprofile1.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is treated as "no profile" and is sent as an empty string. Other
				// positions index flavorarray directly, so the spinner entries must line up
				// with R.array.addflavours.
				if (position == 0) {
					flavourprofiles1 = "";
				} else {
					flavourprofiles1 = flavorarray[position];
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		// Same mapping as profile 1, stored in flavourprofiles2.
		flavourprofile2.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if (position == 0) {
					flavourprofiles2 = "";
				} else {
					flavourprofiles2 = flavorarray[position];
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		// Same mapping as profile 1, stored in flavourprofiles3.
		flavourprofile3.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if (position == 0) {
					flavourprofiles3 = "";
				} else {
					flavourprofiles3 = flavorarray[position];
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		save.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Checks run in order, and the first failure shows its message and stops the save.
				// The flavor name is required, and each review name/URL pair must be either both
				// filled or both empty. For example, blog name 1 "Juicy" with an empty URL stops
				// at "Enter Url for blog review 1.", while a pair with both fields empty passes.
				if (flavour.getText().toString().trim().equals("")) {
					dialogBox = new Dialog(AddDetails.this,
							android.R.style.Theme_Translucent_NoTitleBar);
					dialogBox.setContentView(R.layout.add_detail_dialog);
					final MyTextView ok = (MyTextView) dialogBox
							.findViewById(R.id.ok);
					MyTextView bodycontent = (MyTextView) dialogBox
							.findViewById(R.id.detailtext);
					bodycontent.setText("Please enter flavor");
					ok.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialogBox.dismiss();
						}
					});
					dialogBox.show();
				} else if (!blognameone.getText().toString().trim()
						.equals("")
						&& blogreviewone.getText().toString().trim()
								.equals("")) {
					if (blogreviewone.getText().toString().trim().equals("")) {
						showMessage("Enter Url for blog review 1.");
					}
				} else if (!blogreviewone.getText().toString().trim()
						.equals("")
						&& blognameone.getText().toString().trim().equals("")) {
					if (blognameone.getText().toString().trim().equals("")) {
						showMessage("Enter Name for blog review 1.");
					}
				} else if (!blognametwo.getText().toString().trim()
						.equals("")
						&& blogreviewtwo.getText().toString().trim()
								.equals("")) {
					if (blogreviewtwo.getText().toString().trim().equals("")) {
						showMessage("Enter Url for blog review 2.");
					}
				} else if (!blogreviewtwo.getText().toString().trim()
						.equals("")
						&& blognametwo.getText().toString().trim().equals("")) {
					if (blognametwo.getText().toString().trim().equals("")) {
						showMessage("Enter Name for blog review 2.");
					}
				} else if (!videonameone.getText().toString().trim()
						.equals("")
						&& videoreviewone.getText().toString().trim()
								.equals("")) {
					if (videoreviewone.getText().toString().trim().equals("")) {
						showMessage("Enter Url for video review 1.");
					}
				} else if (!videoreviewone.getText().toString().trim()
						.equals("")
						&& videonameone.getText().toString().trim().equals("")) {
					if (videonameone.getText().toString().trim().equals("")) {
						showMessage("Enter Name for video review 1.");
					}
				} else if (!videonametwo.getText().toString().trim()
						.equals("")
						&& videoreviewtwo.getText().toString().trim()
								.equals("")) {
					if (videoreviewtwo.getText().toString().trim().equals("")) {
						showMessage("Enter Url for video review 2.");
					}
				} else if (!videoreviewtwo.getText().toString().trim()
						.equals("")
						&& videonametwo.getText().toString().trim().equals("")) {
					if (videonametwo.getText().toString().trim().equals("")) {
						showMessage("Enter Name for video review 2.");
					}
				}

				else {
					// Reaching this point means every check passed. The values are copied only
					// now, so a failed check leaves the previous snapshot unchanged.
					if (!flavour.getText().toString().trim().equals("")) {
						flavours = flavour.getText().toString().trim();
					}
					descriptions = description.getText().toString().trim();
					blogreviewones = blogreviewone.getText().toString().trim();
					blogreviewtwos = blogreviewtwo.getText().toString().trim();
					videoreviewones = videoreviewone.getText().toString().trim();
					videoreviewtwos = videoreviewtwo.getText().toString().trim();
					blognameones = blognameone.getText().toString().trim();
					blognametwos = blognametwo.getText().toString().trim();
					videonameones = videonameone.getText().toString().trim();
					videonametwos = videonametwo.getText().toString().trim();
					// getCurrentFocus can be null when no view has focus, so the keyboard is
					// hidden only if one does.
					InputMethodManager inputManager = (InputMethodManager) AddDetails.this
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					View view = getCurrentFocus();
					if (view != null) {
						inputManager.hideSoftInputFromWindow(view.getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
					}
					// With no network nothing is sent and an alert is shown instead. The field
					// snapshot is kept either way.
					if (ConnectionDetector.isNetworkAvailable(AddDetails.this)) {
						new AddBrandType().execute();
					} else {
						ConnectionDetector.DisplayConnectionAlert(AddDetails.this);
					}
				}
			}
		});

	}
	
	/**
	 * Sends the snapshot fields as one form POST and, in onPostExecute, interprets the JSON reply.
	 * A new instance is created on each Save, since an AsyncTask runs only once.
	 */
	class AddBrandType extends AsyncTask<Void, Void, Void> {
		ProgressDialog pDialog;
		InputStream is = null;
		String result = "";
		public JSONArray jArray = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(AddDetails.this);
			pDialog.setMessage("Loading...");
			// The dialog cannot be cancelled, which blocks further Saves while the request is
			// running.
			pDialog.setCancelable(false);
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.show();
			Log.v("Video name 1", "videonameones");

		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				Log.v("Video name 1", "videonameones");
				DefaultHttpClient httpClient = new DefaultHttpClient();
				// Every field goes as a URL-encoded form parameter, with task "addjuicetype"
				// choosing the server action. Empty optional fields are still sent, as empty
				// strings.
				HttpPost httppost = new HttpPost(Contact.BaseUrl);
				List<NameValuePair> nameValueParis = new ArrayList<NameValuePair>();
				nameValueParis.add(new BasicNameValuePair("task",
						"addjuicetype"));
				nameValueParis.add(new BasicNameValuePair("brand_id", brandid));
				nameValueParis.add(new BasicNameValuePair("image", img_thumbnail));
				nameValueParis.add(new BasicNameValuePair("flavor", flavours));
				nameValueParis.add(new BasicNameValuePair("juice_description",
						descriptions));
				nameValueParis.add(new BasicNameValuePair("blog_review_1",
						blogreviewones));
				nameValueParis.add(new BasicNameValuePair("blog_review_2",
						blogreviewtwos));
				nameValueParis.add(new BasicNameValuePair("video_review_1",
						videoreviewones));
				nameValueParis.add(new BasicNameValuePair("video_review_2",
						videoreviewtwos));
				nameValueParis.add(new BasicNameValuePair("flavor_profile_1",
						flavourprofiles1));
				nameValueParis.add(new BasicNameValuePair("flavor_profile_2",
						flavourprofiles2));
				nameValueParis.add(new BasicNameValuePair("flavor_profile_3",
						flavourprofiles3));
				nameValueParis.add(new BasicNameValuePair("user_id",
						userid));
				nameValueParis.add(new BasicNameValuePair("blog_name_1",
						blognameones));
				nameValueParis.add(new BasicNameValuePair("blog_name_2",
						blognametwos));
				nameValueParis.add(new BasicNameValuePair("video_name_1",
						videonameones));
				nameValueParis.add(new BasicNameValuePair("video_name_2",
						videonametwos));

				httppost.setEntity(new UrlEncodedFormEntity(nameValueParis));
				Log.v("response registration", "1");
				BasicResponseHandler res = new BasicResponseHandler();
				try {
					// If the request fails, result stays "", and onPostExecute shows a failure
					// toast instead of the "add another flavor" dialog.
					result = httpClient.execute(httppost, res);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result1) {
			try {
				Log.e("result..of add details.....", result);
				// The dialog is closed before parsing, so a parse failure does not leave it on
				// screen.
				pDialog.dismiss();
				// Success is recognised only by this exact message, compared without regard to
				// case. Any other message, a missing "message" key, or a body that is not JSON
				// ends in the error toast.
				if (!new JSONObject(result).getString("message").equalsIgnoreCase("Successfully add juice flavor")) {
					Toast.makeText(AddDetails.this, "Some Error Occured...", Toast.LENGTH_SHORT).show();
					return;
				}
				dialogBox = new Dialog(AddDetails.this,
						android.R.style.Theme_Translucent_NoTitleBar);
				dialogBox.setContentView(R.layout.next_validation_popup);
				MyTextView yes = (MyTextView) dialogBox.findViewById(R.id.yes);
				MyTextView no = (MyTextView) dialogBox.findViewById(R.id.no);
				MyTextView validation = (MyTextView) dialogBox.findViewById(R.id.text);
				validation.setText("Would you like to add another juice\n flavor to this brand?");
				yes.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialogBox.dismiss();
						// Returning the spinners to position 0 lets their listeners reset the
						// profile strings to "" when the selection changes.
						flavourprofile1.setSelection(0);
						flavourprofile2.setSelection(0);
						flavourprofile3.setSelection(0);
						flavour.setText("");
						description.setText("");
						blogreviewone.setText("");
						blogreviewtwo.setText("");
						videoreviewone.setText("");
						videoreviewtwo.setText("");
						blognameone.setText("");
						blognametwo.setText("");
						videonameone.setText("");
						videonametwo.setText("");
						// The values kept from the flavor just sent, and its photo, go too.
						descriptions = ""; blogreviewones = ""; blogreviewtwos = ""; videoreviewones = ""; videoreviewtwos = "";
						blognameones = ""; blognametwos = ""; videonameones = ""; videonametwos = ""; img_thumbnail = "";
						// Hiding the preview matches the cleared img_thumbnail, so the next flavor
						// is sent without a photo unless a new one is chosen.
						findViewById(R.id.brandimg).setVisibility(View.GONE);

					}
				});
				no.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialogBox.dismiss();
						// Closes this screen before opening the brand's JuiceTypes list with the
						// same brand id and name.
						finish();
						Intent ii = new Intent(AddDetails.this,
								JuiceTypes.class);
						ii.putExtra("brandid", brandid);
						ii.putExtra("brandname", brandki_name);
						startActivity(ii);
					}
				});
				dialogBox.show();
			} catch (Exception e) {
				Toast.makeText(AddDetails.this, "Some Error Occured...", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The parent handles Back first. A caller that passed page "addbrand" then also gets a
		// dialog showing the layout's own text, since detailtext is not set here.
		if (page.equalsIgnoreCase("addbrand")) {
			dialogBox = new Dialog(AddDetails.this,
					android.R.style.Theme_Translucent_NoTitleBar);
			dialogBox.setContentView(R.layout.add_detail_dialog);
			final MyTextView ok = (MyTextView) dialogBox.findViewById(R.id.ok);
			ok.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialogBox.dismiss();
				}
			});
			dialogBox.show();
		}
	}
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
		


			// Cancelled or failed picks and captures are ignored, which leaves any earlier photo
			// and img_thumbnail in place.
			if (resultCode == RESULT_OK) { 
				if (requestCode == RESULT_LOAD_IMAGE) { 
					
					// For a gallery pick, the chosen image's URI comes from the result Intent.
					currImageURI = data.getData();
					Log.i("current imgareurj/../..///  ",
							String.valueOf(currImageURI));
				Bitmap bitmapOrg = null;
					ImageView iv = (ImageView) findViewById(R.id.brandimg);
					// The gallery image is read from the URI's stream and downsampled like the
					// camera photo. It is then compressed to JPEG quality 40 before Base64
					// encoding, while Picasso draws the on-screen preview from the URI.
					try {
						bitmapOrg = decodeSampledBitmapFromUri(currImageURI, 1000, 700);
					} catch (FileNotFoundException e) {
					}
					if (bitmapOrg == null) {
						Toast.makeText(AddDetails.this, "Some Error Occured...", Toast.LENGTH_SHORT).show();
						return;
					}
					
					iv.setVisibility(View.VISIBLE);
					// The preview is loaded from the URI separately from the downsampled bitmap
					// that gets uploaded.
					Picasso.with(AddDetails.this).load(currImageURI).fit().into(iv);
					
					ByteArrayOutputStream thumb_stream = new ByteArrayOutputStream();
					// Gallery images are sent at JPEG quality 40, while camera photos use 100.
					bitmapOrg.compress(Bitmap.CompressFormat.JPEG, 40,
							thumb_stream);
					img_thumbnail = Base64.encodeBytes(thumb_stream.toByteArray());
				} else if(requestCode== CAMERA_REQUEST) { 
					Bitmap bitmap = null;
					try {
						bitmap = decodeSampledBitmapFromUri(ru, 1000, 700);
					} catch (FileNotFoundException e) {
					}
					if (bitmap == null) {
						Toast.makeText(AddDetails.this, "Some Error Occured...", Toast.LENGTH_SHORT).show();
						return;
					}
					ExifInterface exif = null;
			    	try {
			    		// EXIF is read by file path, which works because ru is a file URI. An
			    		// IOException leaves exif null, and the next line treats that as upright.
			    		exif = new ExifInterface(ru.getPath());
			    	} catch (IOException e) {
			    		e.printStackTrace();
			    	}
			    	
			    	// Without readable EXIF the photo is taken as upright.
			    	int orientation = exif == null ? ExifInterface.ORIENTATION_NORMAL : exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			    	int rotationAngle = exifToDegrees(orientation);
			    	
			    	Matrix matrix = new Matrix();
			    	// exifToDegrees gives 0 for any orientation other than the three rotations,
			    	// and rotating by 0 leaves the image as it is.
			    	if (orientation != 0f) {
			    		matrix.preRotate(rotationAngle);
			    	}
			    	// The last argument, true, turns on filtering so the rotated image is
			    	// smoothed.
			    	Bitmap adjustedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), 
			    			bitmap.getHeight(), matrix, true);
					ByteArrayOutputStream thumb_stream = new ByteArrayOutputStream();
					// The rotated bitmap is both encoded for upload and shown as the preview.
					adjustedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, thumb_stream);
					img_thumbnail = Base64.encodeBytes(thumb_stream.toByteArray());
					ImageView iv = (ImageView) findViewById(R.id.brandimg);
					iv.setVisibility(View.VISIBLE);
					iv.setImageBitmap(adjustedBitmap);
					try{
			        	// Deletes the temporary photo once it has been encoded. A failed delete is
			        	// ignored.
			        	File f = new File(path);
			        	f.delete();
			        }catch(Exception e){
			        	
			        }
					
				}
			}

    }
	// Resolves a content URI to the file path of the image
		public String getRealPathFromURI(Uri contentUri) {
			// Only the DATA column is queried. The cursor is moved to its first row, and that
			// row's value is returned.
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = managedQuery(contentUri, proj, null, null, null);
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			return cursor.getString(column_index);
		}
		public void showMessage(String msg){
			// Each call builds its own dialog, and OK only dismisses it. The save flow uses this
			// for the review-pair messages.
			final Dialog dialogBox = new Dialog(AddDetails.this, android.R.style.Theme_Translucent_NoTitleBar);
			dialogBox.setContentView(R.layout.add_detail_dialog);
			final MyTextView ok = (MyTextView)dialogBox.findViewById(R.id.ok);
			MyTextView bodycontent = (MyTextView)dialogBox.findViewById(R.id.detailtext);
			bodycontent.setText(msg);
			ok.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialogBox.dismiss();
					
				}
			});
			dialogBox.show();
		}
		public Bitmap decodeSampledBitmapFromUri(Uri uri,
                int reqWidth, int reqHeight) throws FileNotFoundException {
    	        // First decode with inJustDecodeBounds=true to check dimensions
    	        final BitmapFactory.Options options = new BitmapFactory.Options();
    	        // This first pass reads only the width and height, without allocating pixels.
    	        options.inJustDecodeBounds = true;
    	        BitmapFactory.decodeStream(getContentResolver().openInputStream(uri), null, options);
    	
    	        // If the bounds cannot be read, these come back as -1, the height check fails, and
    	        // inSampleSize stays 1.
    	        int height = options.outHeight;
    	        int width = options.outWidth;
    	        // RGB_565 uses 2 bytes per pixel, half of ARGB_8888, at the cost of any alpha
    	        // channel.
    	        options.inPreferredConfig = Bitmap.Config.RGB_565;
    	        int inSampleSize = 1;
    	
    	        // Example with a 4000x3000 image and limits of 1000x700: round(3000/700 ≈ 4.29)
    	        // gives 4, then 4000/4 = 1000 is not over 1000, so 4 is kept and the result is
    	        // about 1000x750.
    	        if (height > reqHeight) {
    	            inSampleSize = Math.round((float) height / (float) reqHeight);
    	        }
    	        int expectedWidth = width / inSampleSize;
    	        // When the width is still too large, the factor is recomputed from width alone and
    	        // replaces the height-based one. For example, 5000x1000 gives round(1000/700) = 1,
    	        // then 5000 > 1000, so round(5000/1000) gives 5.
    	        if (expectedWidth > reqWidth) {
    	           
    	            inSampleSize = Math.round((float) width / (float) reqWidth);
    	        }
    	        options.inSampleSize = inSampleSize;
    	
    	        // Decode bitmap with inSampleSize set
    	        options.inJustDecodeBounds = false;
    	        // The stream is opened a second time because the bounds pass has already read
    	        // through the first one.
    	        return BitmapFactory.decodeStream(getContentResolver().openInputStream(uri), null, options);
	}

			private static int exifToDegrees(int exifOrientation) {        
		    // Maps the EXIF rotation tags to degrees clockwise. Every other value, including
		    // mirrored orientations, gives 0.
		    if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) { return 90; }
		    else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {  return 180; }
		    else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {  return 270; }            
		    return 0;    
		} 
}
