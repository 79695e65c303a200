/*
 * Builds and sends a post of one image or one video with a comment, and offers @-mention
 * suggestions drawn from the users this account follows. The picker dialog, the camera, the
 * gallery and the crop and edit activities all report back through onActivityResult, which
 * dispatches on the request code. For images the chain runs CAMERA_REQUEST or RESULT_LOAD_IMAGE,
 * then doCrop, then CROP_FROM_CAMERA, then startFeather, then ACTION_REQUEST_FEATHER, and it ends
 * with the media Base64-encoded into Image. Fields such as Image, type_post, croppath, ru and
 * uriVideo are written by those steps and read later by AddPostService, which also reads the
 * comment and the tagged ids gathered on the share click. FollowingService loads the followed
 * users into Global's list and copies them into tempList, and the comment watcher filters that
 * list as the user types.
 */
package com.valdatra.socialvapeboss;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aviary.android.feather.headless.utils.MegaPixels;
import com.aviary.android.feather.sdk.FeatherActivity;
import com.valdatra.MenuOption;
import com.valdatra.R;
import com.valdatra.brand.BrandSelectionMenu;
import com.valdatra.localvapeshops.LocalVapeShops;
import com.valdatra.Base64;
import com.valdatra.util.CommonUtils;
import com.valdatra.util.CropOption;
import com.valdatra.util.CropOptionAdapter;
import com.valdatra.util.ImageLoading;
import com.valdatra.util.TrimVideoUtils;
import com.valdatra.util.WebserviceHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class PostScreen extends Activity implements
		android.view.View.OnClickListener {
	/**
	 * Static handle read by getOutputMediaFile as the context for its failure Toast, because that
	 * method is static and has no instance of its own.
	 */
	public static PostScreen ActivityContext = null;
	TextView header_txt, posttxt, feedtxt, localshopstxt, databasetxt, moretxt,
			cancel_text, camera_text, photo_gallery_text, video_gallery_text,
			video_text;
	LinearLayout feedlyt, databaselyt, postlyt, localshopslyt, morelyt,
			share_btn_lyt;
	ImageView imgfeed, imgpost, imgbrands, imglocalshop, imgmore, play;
	/**
	 * Full set of followed users, copied from Global once FollowingService succeeds. Mention
	 * filtering and tagged-id lookup both read this list, while global.getFollowing() holds the
	 * filtered list that the adapter shows.
	 */
	ArrayList<HashMap<String, String>> tempList = new ArrayList<HashMap<String, String>>();
	SharedPreferences sp;
	String userId = "";
	ImageView post_user_img;
	EditText comment_txt;
	ListView followers_list;
	ProgressBar post_progressbar;
	Global global;
	Dialog dialogBox;
	RelativeLayout mainn;
	// ---------------- Following -----------------------------

	String taskFollowing = "getmyfollowing", commentText = "";

	// -------------- Addpost ------------------------------
	String filepath = "", Image = "", comment = "", tag = "";
	/**
	 * Action name handed to WebserviceHandler.AddPostService along with the post fields.
	 */
	String task = "addpost";
	String onItemString;
	/**
	 * video_base64 holds the encoded bytes of the chosen video, and videoimage_base64 holds a
	 * rotated, JPEG-compressed micro thumbnail of it.
	 */
	String video_base64 = "", videoimage_base64 = "";
	/**
	 * Set to "image" or "video" when the user picks a source in the dialog. It is sent with the
	 * post, and it chooses the share branch after a successful post.
	 */
	String type_post = "";

	// ------------ ProgressDialog --------------------------

	ProgressDialog pd;
	/**
	 * When this box is ticked, a successful post is followed by a share intent aimed at one fixed
	 * external package.
	 */
	CheckBox instagramOption;
	private Uri fileUri;
	/**
	 * onActivityResult branches on these codes, so each startActivityForResult call must use the
	 * code whose branch handles its result.
	 */
	private static final int CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE = 200,
			REQUEST_VIDEO_CAPTURED = 331, RESULT_LOAD_IMAGE = 1,
			RESULT_LOAD_VIDEO = 2, CAMERA_REQUEST = 33,
			CROP_FROM_CAMERA = 34, ACTION_REQUEST_FEATHER = 3;
	Bitmap bitmap;
	File mediaStorageDir, file;
	/**
	 * The only type for which getOutputMediaFile builds a file name.
	 */
	public static final int MEDIA_TYPE_VIDEO = 2;

	// constants
	private static final String kAFAviaryAPIKey = "YOUR_AVIARY_API_KEY";
	/**
	 * Passed to the editor activity as the "extra-api-key-secret" extra in startFeather.
	 */
	private static final String kAFAviarySecret = "YOUR_AVIARY_SECRET";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.postscreen);

		// The application object must be a Global. It carries the following list, the check flag,
		// a bitmap and a file path that this screen shares with other screens.
		global = (Global) getApplicationContext();
		mainn = (RelativeLayout) findViewById(R.id.mainn);
		sp = getSharedPreferences("ValdaTra", Context.MODE_PRIVATE);
		play = (ImageView) findViewById(R.id.play);

		// An empty string when no "userid" entry has been stored. It is sent as the poster's id
		// with both web service calls.
		userId = sp.getString("userid", "");
		header_txt = (TextView) findViewById(R.id.header_txt);
		header_txt.setText("Post");
		followers_list = (ListView) findViewById(R.id.followers_list);
		post_progressbar = (ProgressBar) findViewById(R.id.post_progressbar);
		post_user_img = (ImageView) findViewById(R.id.post_user_img);
		post_user_img.setOnClickListener(this);
		// Stays disabled until DialogImage has created dialogBox, because the click handler calls
		// dialogBox.isShowing().
		post_user_img.setEnabled(false);

		share_btn_lyt = (LinearLayout) findViewById(R.id.share_btn_lyt);
		share_btn_lyt.setOnClickListener(this);
		comment_txt = (EditText) findViewById(R.id.comment_txt);

		feedlyt = (LinearLayout) findViewById(R.id.feedlyt);
		databaselyt = (LinearLayout) findViewById(R.id.databaselyt);
		postlyt = (LinearLayout) findViewById(R.id.postlyt);
		localshopslyt = (LinearLayout) findViewById(R.id.localshoplyt);
		morelyt = (LinearLayout) findViewById(R.id.menulyt);

		feedtxt = (TextView) findViewById(R.id.feedtext);
		databasetxt = (TextView) findViewById(R.id.databasetext);
		posttxt = (TextView) findViewById(R.id.posttext);
		localshopstxt = (TextView) findViewById(R.id.localshoptxt);
		moretxt = (TextView) findViewById(R.id.menutxt);

		feedtxt.setTextColor(Color.parseColor("#007078"));
		imgfeed = (ImageView) findViewById(R.id.feedimg);
		imgbrands = (ImageView) findViewById(R.id.databaseimg);
		imgpost = (ImageView) findViewById(R.id.postimg);
		imglocalshop = (ImageView) findViewById(R.id.localshopimg);
		imgmore = (ImageView) findViewById(R.id.menuimg);

		instagramOption = (CheckBox) findViewById(R.id.instagramOption);

		imgpost.setImageResource(R.drawable.posts_active);

		// Each tab handler first marks its own tab active and the others inactive, then starts the
		// matching screen without finishing this one.
		feedlyt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				feedtxt.setTextColor(Color.parseColor("#007078"));
				databasetxt.setTextColor(Color.DKGRAY);
				posttxt.setTextColor(Color.DKGRAY);
				localshopstxt.setTextColor(Color.DKGRAY);
				moretxt.setTextColor(Color.DKGRAY);

				imgfeed.setImageResource(R.drawable.feeds_active);
				imgbrands.setImageResource(R.drawable.brandsnew_inactive);
				imgpost.setImageResource(R.drawable.posts_inactive);
				imglocalshop.setImageResource(R.drawable.local_shop_inactive);
				imgmore.setImageResource(R.drawable.more_inactive);

				Intent i = new Intent(PostScreen.this, HomeScreen.class);
				startActivity(i);
			}
		});

		databaselyt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				databasetxt.setTextColor(Color.parseColor("#007078"));
				feedtxt.setTextColor(Color.DKGRAY);
				posttxt.setTextColor(Color.DKGRAY);
				localshopstxt.setTextColor(Color.DKGRAY);
				moretxt.setTextColor(Color.DKGRAY);

				imgfeed.setImageResource(R.drawable.feeds_inactive);
				imgbrands.setImageResource(R.drawable.brandsnew_active);
				imgpost.setImageResource(R.drawable.posts_inactive);
				imglocalshop.setImageResource(R.drawable.local_shop_inactive);
				imgmore.setImageResource(R.drawable.more_inactive);

				Intent intent = new Intent(PostScreen.this, BrandSelectionMenu.class);
				startActivity(intent);
			}
		});

		postlyt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				posttxt.setTextColor(Color.parseColor("#007078"));
				feedtxt.setTextColor(Color.DKGRAY);
				databasetxt.setTextColor(Color.DKGRAY);
				localshopstxt.setTextColor(Color.DKGRAY);
				moretxt.setTextColor(Color.DKGRAY);

				imgfeed.setImageResource(R.drawable.feeds_inactive);
				imgbrands.setImageResource(R.drawable.brandsnew_inactive);
				imgpost.setImageResource(R.drawable.posts_active);
				imglocalshop.setImageResource(R.drawable.local_shop_inactive);
				imgmore.setImageResource(R.drawable.more_inactive);

				// The Post tab starts a fresh instance of this same screen on top of the current
				// one.
				Intent mIntent = new Intent(PostScreen.this, PostScreen.class);
				startActivity(mIntent);
			}
		});

		localshopslyt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				localshopstxt.setTextColor(Color.parseColor("#007078"));
				feedtxt.setTextColor(Color.DKGRAY);
				databasetxt.setTextColor(Color.DKGRAY);
				posttxt.setTextColor(Color.DKGRAY);
				moretxt.setTextColor(Color.DKGRAY);

				imgfeed.setImageResource(R.drawable.feeds_inactive);
				imgbrands.setImageResource(R.drawable.brandsnew_inactive);
				imgpost.setImageResource(R.drawable.posts_inactive);
				imglocalshop.setImageResource(R.drawable.local_shop_active);
				imgmore.setImageResource(R.drawable.more_inactive);

				Intent intent = new Intent(PostScreen.this, LocalVapeShops.class);
				startActivity(intent);

			}
		});

		morelyt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				moretxt.setTextColor(Color.parseColor("#007078"));
				feedtxt.setTextColor(Color.DKGRAY);
				databasetxt.setTextColor(Color.DKGRAY);
				localshopstxt.setTextColor(Color.DKGRAY);
				posttxt.setTextColor(Color.DKGRAY);

				imgfeed.setImageResource(R.drawable.feeds_inactive);
				imgbrands.setImageResource(R.drawable.brandsnew_inactive);
				imgpost.setImageResource(R.drawable.posts_inactive);
				imglocalshop.setImageResource(R.drawable.local_shop_inactive);
				imgmore.setImageResource(R.drawable.more_active);

				Intent intent = new Intent(PostScreen.this, MenuOption.class);
				startActivity(intent);
			}
		});
		// Rebuilds the mention suggestions on every text change, using the word after the last
		// space as the query.
		comment_txt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (comment_txt.getText().toString().length() > 0) {
					comment_txt.setError(null);

					commentText = comment_txt.getText().toString();
					// The adapter wraps this same list object, so clearing it and refilling it
					// changes what the suggestion list shows.
					global.getFollowing().clear();

					// For each followed user, the loop walks every word. A word starting with "@"
					// shows the list and tests the user's "@name" against the last word, ignoring
					// case. Any other word hides the list. With "hi @jo" and users john and mary,
					// "hi" hides the list and "@jo" shows it again. "@john" contains "@jo", so
					// john is added, while "@mary" does not, so mary is left out.
					for (int i = 0; i < tempList.size(); i++) {

						String username = "@" + tempList.get(i).get("user_name");
						String[] strsplit = commentText.split(" ");
						for (int j = 0; j < strsplit.length; j++) {
							if (strsplit[j].startsWith("@")) {
								followers_list.setVisibility(View.VISIBLE);
								if (username.toLowerCase().contains(
										strsplit[strsplit.length - 1].toLowerCase()))
								{
									Log.e("split", strsplit[j]);

									global.getFollowing().add(tempList.get(i));
									break;
								}
							} else {
								followers_list.setVisibility(View.GONE);
							}

						}
						// The adapter is rebuilt once per user, so after the last user it reflects
						// every match found.
						followers_list.setAdapter(new CustomAdapter(PostScreen.this, global
								.getFollowing()));
					}

				} else {
					// Once the text is empty, the hidden list gets the full following list back.
					followers_list.setVisibility(View.GONE);
					global.getFollowing().addAll(tempList);
					followers_list.setAdapter(new CustomAdapter(PostScreen.this, global
							.getFollowing()));
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// The picker dialog opens by itself 100 ms after creation. Any exception from building it
		// is only printed.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				try {
					DialogImage();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}, 100);

		// The helper returns the string "true" when a connection is available. Without this load,
		// tempList stays empty and no mentions can be suggested or tagged.
		if (CommonUtils.getConnectivityStatusString(this).equalsIgnoreCase("true")) {
			new FollowingService().execute();

		} else
			CommonUtils.openInternetDialog(PostScreen.this);
		followers_list.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// keep the scrolling parent from taking over the list's touches
				v.getParent().requestDisallowInterceptTouchEvent(true);
				// Returning false leaves scrolling and item clicks to the list itself.
				return false;
			}

		});
		// The chosen name replaces everything after the last "@" in the comment. With "nice @jo"
		// and john chosen, lastIndexOf gives 5, so characters 6 to the end become "john", giving
		// "nice @john". With no "@" at all the index is -1, and the whole text is replaced by the
		// name.
		followers_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				global.getFollowing().addAll(tempList);
				commentText = comment_txt.getText().toString();
				onItemString = commentText;

				Log.e("tag ", ""
						+ (String) ((HashMap) followers_list.getItemAtPosition(position))
								.get("user_name"));
				String chosenName = (String) ((HashMap) followers_list.getItemAtPosition(position))
						.get("user_name");
				StringBuilder builder = new StringBuilder(commentText);
				int indx = onItemString.lastIndexOf("@");
				String newComment = builder.replace(indx + 1, commentText.length(), chosenName) + "";
				comment_txt.setText(newComment);
				// Moves the cursor to the end so that typing continues after the inserted name.
				comment_txt.setSelection(newComment.length());
				Log.e("arr size Global Followers", "" + global.getFollowing().size());
				followers_list.setAdapter(new CustomAdapter(PostScreen.this, global
						.getFollowing()));
				followers_list.setVisibility(View.GONE);
				Log.e("On item string", onItemString);
				Log.e("builder", builder.toString());

				global.getFollowing().addAll(tempList);
			}

		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// The picker reopens only when it is not already showing. A failure is only printed.
		case R.id.post_user_img:
			try {
				if (!dialogBox.isShowing()) {
					DialogImage();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.share_btn_lyt:
			Log.e("CL>OICKEDDD ", "cllkjakldjasdasd");
			String str = "";
			Log.i("Global FOLLOWERS", global.getFollowing() + "");
			// Collects the follow_user_id of every followed user (the full list, tempList) whose
			// "@" + user_name appears in the comment. Two matches with ids 7 and 12 give "7,12":
			// the leading comma is stripped after the first append.
			for (int i = 0; i < tempList.size(); i++) {
				String username = tempList.get(i).get("user_name");
				if (comment_txt.getText().toString().contains("@" + username)) {
					String tempstr = tempList.get(i).get("follow_user_id");
					// Both sides are wrapped in commas, so an id is skipped only when it is
					// already a whole entry. With str "12", the test ",12," contains ",1," is
					// false, so id 1 is still added.
					if (!("," + str + ",").contains("," + tempstr + ",")) {
						str += "," + tempstr;
						if (str.startsWith(",", 0)) {
							str = str.substring(1);
						}
					}

				}

			}
			// AddPostService reads this field when it sends the post.
			taggedUserId = str;
			Log.e("String ", str);

			Log.e("TAGGED FINALE ", taggedUserId);

			// Nothing is sent while offline, and no message is shown. The comment and the tag both
			// take the full comment text.
			if (CommonUtils.getConnectivityStatusString(this).equalsIgnoreCase("true")) {
				comment = comment_txt.getText().toString();
				tag = comment_txt.getText().toString();
				new AddPostService().execute();

			}

			break;

		}

	}

	String path = "", croppath = "";
	Uri ru, uriVideo = null, cropru;
	Uri imageUri;
	String taggedUserId = "";

	/**
	 * Builds a translucent full-screen dialog that offers camera, photo gallery, video recording,
	 * video gallery and cancel. Every choice except cancel dismisses the dialog, sets type_post
	 * and starts an activity for a result. It also enables post_user_img, so a tap on the preview
	 * can reopen the dialog.
	 */
	private void DialogImage() {
		post_user_img.setEnabled(true);
		dialogBox = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);

		dialogBox.setContentView(R.layout.camera_gallery_popup_video);
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.bottom_up);

		dialogBox.show();
		camera_text = (TextView) dialogBox.findViewById(R.id.camera_text);
		RelativeLayout dialog_rel = (RelativeLayout) dialogBox.findViewById(R.id.dialog_rel);

		photo_gallery_text = (TextView) dialogBox.findViewById(R.id.photo_gallery_text);
		video_gallery_text = (TextView) dialogBox.findViewById(R.id.video_gallery_text);
		cancel_text = (TextView) dialogBox.findViewById(R.id.cancel_text);
		video_text = (TextView) dialogBox.findViewById(R.id.video_text);

		cancel_text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mainn.setVisibility(View.VISIBLE);
				dialogBox.dismiss();
				// An empty Image means no media has been chosen yet, so cancelling leaves the
				// screen altogether.
				if (Image.length() == 0) {
					finish();
				}
			}
		});
		video_text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mainn.setVisibility(View.VISIBLE);
				dialogBox.dismiss();
				type_post = "video";

				// start the Video Capture Intent
				Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
				System.out.println("high quality");
				intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
				// Asks the recorder to stop after 12 seconds of capture.
				intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 12);
				PostScreen.this.startActivityForResult(intent, REQUEST_VIDEO_CAPTURED);
			}
		});

		camera_text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mainn.setVisibility(View.VISIBLE);
				dialogBox.dismiss();
				type_post = "image";
				// The photo is written to a fixed file, imagetemp.jpg, in a Pictures subfolder, so
				// each capture replaces the previous one. path and ru point at that file, and
				// doCrop reads ru when CAMERA_REQUEST returns.
				mediaStorageDir = new File(Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
						"ValdaTra");
				if (!mediaStorageDir.exists()) {
					// A failed mkdirs only shows a Toast and a log line. The camera intent is
					// still started.
					if (!mediaStorageDir.mkdirs()) {
						Toast.makeText(PostScreen.this,
								"Failed to create directory SocialValdaTra.", Toast.LENGTH_LONG)
								.show();

						Log.d("MyCameraVideo", "Failed to create directory SocialValdaTra.");
					}
				}

				Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
				File file = new File(mediaStorageDir.getAbsolutePath(), "imagetemp.jpg");
				path = file.getAbsolutePath();
				ru = Uri.fromFile(file);

				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
				startActivityForResult(cameraIntent, CAMERA_REQUEST);
			}
		});

		photo_gallery_text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogBox.dismiss();
				mainn.setVisibility(View.VISIBLE);
				type_post = "image";
				Intent i = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				i.setType("image/*");
				startActivityForResult(i, RESULT_LOAD_IMAGE);
			}
		});
		video_gallery_text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogBox.dismiss();

				// The gallery opens only after the user accepts the trimming notice. type_post is
				// set, and mainn shown, only on OK.
				AlertDialog.Builder builder = new AlertDialog.Builder(PostScreen.this)
						.setTitle(android.R.string.dialog_alert_title)
						.setMessage(
								"If the video you select is longer than 15 seconds, only the first 15 seconds will be used.");

				builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mainn.setVisibility(View.VISIBLE);
						type_post = "video";
						Intent i = new Intent(Intent.ACTION_PICK,
								MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
						i.setType("video/*");
						startActivityForResult(i, RESULT_LOAD_VIDEO);
					}
				});

				final AlertDialog alert = builder.create();

				alert.show();
			}
		});

		// The slide-up animation starts after show(), once the dialog views are attached.
		dialog_rel.startAnimation(animation);

	}

	/**
	 * Wraps the path of the file chosen by getOutputMediaFile in a file URI.
	 */
	private static Uri getOutputMediaFileUri(int type) {
		return Uri.fromFile(getOutputMediaFile(type));
	}

	/**
	 * Returns null if the folder cannot be made, and also for any type other than
	 * MEDIA_TYPE_VIDEO. The name is "VID_" plus a timestamp with one-second resolution, so two
	 * calls within the same second produce the same name.
	 */
	private static File getOutputMediaFile(int type) {
		File mediaFile = null;
		File mediaStorageDir = new File(Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"SocialValdaTra");
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				Toast.makeText(ActivityContext, "Failed to create directory SocialValdaTra.",
						Toast.LENGTH_LONG).show();

				Log.d("MyCameraVideo", "Failed to create directory SocialValdaTra.");
				return null;
			}
		}
		// Create a media file name
		Date date = new Date();
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(date.getTime());

		if (type == MEDIA_TYPE_VIDEO) {
			mediaFile = new File(mediaStorageDir.getPath() + File.separator + "VID_" + timeStamp
					+ ".mp4");
		}

		return mediaFile;
	}

	/**
	 * Restores the Post tab styling each time the screen returns to the front. It also takes up a
	 * bitmap left in Global by another screen when that screen has set the check flag.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		posttxt.setTextColor(Color.parseColor("#007078"));
		moretxt.setTextColor(Color.DKGRAY);
		feedtxt.setTextColor(Color.DKGRAY);
		localshopstxt.setTextColor(Color.DKGRAY);
		databasetxt.setTextColor(Color.DKGRAY);

		imgfeed.setImageResource(R.drawable.feeds_inactive);
		imgbrands.setImageResource(R.drawable.brandsnew_inactive);
		imgpost.setImageResource(R.drawable.posts_active);
		imglocalshop.setImageResource(R.drawable.local_shop_inactive);
		imgmore.setImageResource(R.drawable.more_inactive);

		if (global.isCheck) {
			// The flag is cleared before use, so the shared bitmap is consumed only once. It
			// becomes both the preview and Image, as lossless PNG in Base64.
			global.setCheck(false);

			post_user_img.setImageBitmap(global.getBmp());
			filepath = global.getFilepath();
			Log.e("camera path", "" + filepath);
			try {
				ByteArrayOutputStream full_stream = new ByteArrayOutputStream();
				global.getBmp().compress(Bitmap.CompressFormat.PNG, 100, full_stream);

				Image = Base64.encodeBytes(full_stream.toByteArray());
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public void onBackPressed() {
		// finish() runs first. If dialogBox was never created, isShowing() throws a
		// NullPointerException, which the catch below only prints.
		finish();
		try {
			if (dialogBox.isShowing()) {
				dialogBox.dismiss();
			} else {
				super.onBackPressed();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("request code match hereee////", resultCode + "");
		// A recorded video is resolved to a file path through a content query. Its thumbnail fills
		// the preview, the play marker is shown, and processVideoFile encodes the video.
		if (requestCode == REQUEST_VIDEO_CAPTURED) {
			if (resultCode == RESULT_OK && data != null) {
				uriVideo = data.getData();
				System.out.println("urivideo path is" + uriVideo.getPath());
				String videorealpath = getvideoFilePathFromUri(uriVideo);
				Log.e("videoPath", videorealpath);
				Log.e("URICIDEO", uriVideo + "");
				Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videorealpath,
						MediaStore.Video.Thumbnails.MINI_KIND);
				Log.e("BMPSSSS", bitmap + "");
				try {
					post_user_img.setImageBitmap(bitmap);
				} catch (Exception e) {
					e.printStackTrace();
				}

				play.setVisibility(View.VISIBLE);

				processVideoFile();
			}

		}

		else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK) {
			Uri selectedImage = data.getData();

			// Only picks whose URI string contains "images" are handled. The first row's DATA
			// column gives a file path, and ru is set to that file for the crop step.
			if (selectedImage.toString().contains("images")) {
				String[] filePathColumn = { MediaStore.Images.Media.DATA };

				Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null,
						null, null);
				cursor.moveToFirst();

				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				filepath = cursor.getString(columnIndex);
				cursor.close();

				ru = Uri.fromFile((new File(filepath)));
				try {
					doCrop();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		else if (requestCode == RESULT_LOAD_VIDEO && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				uriVideo = data.getData();
				String videorealpath = getvideoFilePathFromUri(uriVideo);

				MediaMetadataRetriever retriever = new MediaMetadataRetriever();
				retriever.setDataSource(videorealpath);
				String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
				// The duration is in milliseconds and is cut by integer division. A clip of 15999
				// ms gives 15 and is kept whole, while one of 16000 ms gives 16 and is trimmed to
				// its first 15 seconds.
				long timeInSec = Long.parseLong( time ) / 1000;
				Log.e("test","video duration: "+ timeInSec);

				// only the first 15 seconds of a longer video are kept
				int duration = 15;
				if (timeInSec>duration){
					String resultPath = TrimVideoUtils.doTrim(videorealpath, 0, duration);
					// After trimming, uriVideo and the thumbnail both point at the trimmed file,
					// so that file is what processVideoFile reads and what a later share sends.
					uriVideo = Uri.fromFile((new File(resultPath)));
					Log.e("test","resultPath: "+ resultPath);
					videorealpath = resultPath;
				}

				Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videorealpath,
						MediaStore.Video.Thumbnails.MINI_KIND);
				Log.e("BMPSSSS", bitmap + "");
				try {
					post_user_img.setImageBitmap(bitmap);
				} catch (Exception e) {
					e.printStackTrace();
				}

				play.setVisibility(View.VISIBLE);

				processVideoFile();
			}
		} else if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {

			if (resultCode == Activity.RESULT_OK) {
				try {
					// ru was set to the capture file when the camera option was chosen, so the
					// crop step opens that photo.
					doCrop();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		} else if (requestCode == CROP_FROM_CAMERA && resultCode == Activity.RESULT_OK) {
			// The crop app wrote its result to croppath, which doCrop set before launching it.
			// That file is handed to the editor.
			startFeather(Uri.fromFile((new File(croppath))));
		} else if (requestCode == ACTION_REQUEST_FEATHER && resultCode == RESULT_OK) {
			// croppath now points at the edited output, and the post-success share reads it from
			// there.
			croppath = data.getData().getPath();
			Bitmap bitmap = BitmapFactory.decodeFile(croppath);

			ByteArrayOutputStream thumb_stream = new ByteArrayOutputStream();

			if (bitmap != null) {
				ExifInterface exif = null;
				try {
					exif = new ExifInterface(croppath);
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Turns the EXIF orientation into a rotation. ROTATE_90 gives 90, so the bitmap is
				// rebuilt turned a quarter turn and the preview appears upright.
				int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
						ExifInterface.ORIENTATION_NORMAL);
				float rotate = exifToDegrees(orientation);

				Matrix matrix = new Matrix();

				if (rotate != 0f) {
					matrix.preRotate(rotate);
				}

				Bitmap adjustedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
						bitmap.getHeight(), matrix, true);

				post_user_img.setImageBitmap(adjustedBitmap);
				adjustedBitmap.compress(Bitmap.CompressFormat.PNG, 100, thumb_stream);
				// Image holds the rotated edit as PNG bytes in Base64, which is the form
				// AddPostService uploads.
				Image = Base64.encodeBytes(thumb_stream.toByteArray());
			}
		}
	}

	/**
	 * Hides the soft keyboard on every touch before normal dispatch. When nothing has focus,
	 * getCurrentFocus() returns null, and the exception this causes is printed and ignored.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
		} catch (Exception e) {

			e.printStackTrace();
		}
		return super.dispatchTouchEvent(ev);

	}

	/**
	 * Picks a sample size from the height first and then checks the width. For a 4000x3000 file at
	 * 1000x1000: 3000 > 1000 gives round(3.0) = 3, then 4000/3 = 1333 is still over 1000, so the
	 * size becomes round(4.0) = 4. Decoding uses RGB_565 to halve the memory per pixel.
	 */
	public Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {

		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		int height = options.outHeight;
		final int width = options.outWidth;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		int inSampleSize = 1;

		if (height > reqHeight) {
			inSampleSize = Math.round((float) height / (float) reqHeight);
		}
		int expectedWidth = width / inSampleSize;

		if (expectedWidth > reqWidth) {
			inSampleSize = Math.round((float) width / (float) reqWidth);
		}
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * Any other orientation value, flips included, gives 0, which leaves the image unrotated.
	 */
	private static int exifToDegrees(int exifOrientation) {
		if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
			return 90;
		} else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
			return 180;
		} else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
			return 270;
		}
		return 0;
	}

	/**
	 * Reads the whole video at uriVideo into memory in 1024-byte chunks and stores its Base64 in
	 * both video_base64 and Image. It then fetches the micro thumbnail by the row's _ID, rotates
	 * it 90 degrees and stores it as JPEG at quality 40. Failures at any stage are only printed.
	 */
	private void processVideoFile() {
		FileInputStream imageStream = null;
		try {
			imageStream = (FileInputStream) getContentResolver().openInputStream(uriVideo);
		} catch (FileNotFoundException e) {

			e.printStackTrace();
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		int bufferSize = 1024;
		byte[] buffer = new byte[bufferSize];
		try {
			for (int len; (len = imageStream.read(buffer)) != -1;)
				bos.write(buffer, 0, len);
		} catch (Exception ee) {
			ee.printStackTrace();
		}
		try {
			video_base64 = Base64.encodeBytes(bos.toByteArray());
			Image = video_base64;
			Log.e("video base 64", video_base64);

			String[] projection = { MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA };
			// The thumbnail lookup needs the MediaStore _ID of the first row returned for
			// uriVideo.
			Cursor cursor = managedQuery(uriVideo, projection, null, null, null);

			cursor.moveToFirst();
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
			int videoId = cursor.getInt(column_index);
			Log.i("path", uriVideo.toString());

			Bitmap image1 = MediaStore.Video.Thumbnails.getThumbnail(getContentResolver(),
					videoId, MediaStore.Video.Thumbnails.MICRO_KIND, new BitmapFactory.Options());

			Matrix matrix = new Matrix();
			matrix.preRotate(90);

			Bitmap adjustedBitmap = Bitmap.createBitmap(image1, 0, 0, image1.getWidth(),
					image1.getHeight(), matrix, true);

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			adjustedBitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);

			videoimage_base64 = Base64.encodeBytes(baos.toByteArray());

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Finds every activity that answers the crop action. None gives a Toast. One is launched
	 * directly. Several are offered in a chooser built from CropOption entries. Each launch asks
	 * for a square 1500x1500 crop written to imagetempone.jpg, whose path is kept in croppath for
	 * the CROP_FROM_CAMERA branch.
	 */
	private void doCrop() throws IOException {
		final ArrayList<CropOption> cropOptions = new ArrayList<CropOption>();

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setType("image/*");

		List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);
		int size = list.size();
		if (size == 0) {
			Toast.makeText(PostScreen.this, "Can not find image crop app", Toast.LENGTH_SHORT)
					.show();
		} else {
			intent.setData(ru);

			intent.putExtra("crop", true);

			intent.putExtra("outputX", 1500);
			intent.putExtra("outputY", 1500);
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("scale", true);

			mediaStorageDir = new File(Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
					"ValdaTra");
			// a gallery pick comes here before anything has made the folder
			mediaStorageDir.mkdirs();

			File file = new File(mediaStorageDir.getAbsolutePath(), "imagetempone.jpg");
			if (file.exists()) {
				file.delete();
			} else {
				file.createNewFile();
			}
			croppath = file.getAbsolutePath();

			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile((new File(file.getAbsolutePath()))));

			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			// "return-data" false asks the crop app to write to EXTRA_OUTPUT rather than return
			// the bitmap in the intent.
			intent.putExtra("return-data", false);

			if (size == 1) {
				Intent i = new Intent(intent);
				ResolveInfo res = list.get(0);

				i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));

				startActivityForResult(i, CROP_FROM_CAMERA);
			} else {
				for (ResolveInfo res : list) {
					final CropOption co = new CropOption();

					co.title = getPackageManager().getApplicationLabel(res.activityInfo.applicationInfo);
					co.icon = getPackageManager().getApplicationIcon(res.activityInfo.applicationInfo);
					co.appIntent = new Intent(intent);

					co.appIntent.setComponent(new ComponentName(res.activityInfo.packageName,
							res.activityInfo.name));

					cropOptions.add(co);
				}

				CropOptionAdapter adapter = new CropOptionAdapter(getApplicationContext(),
						cropOptions);

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Choose Crop App");
				builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {
						startActivityForResult(cropOptions.get(item).appIntent, CROP_FROM_CAMERA);
					}
				});

				// Cancelling the chooser deletes the source through the content resolver and
				// clears ru, so the crop is not resumed.
				builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {

						try {
							if (ru != null) {
								getContentResolver().delete(ru, null, null);
								ru = null;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});

				AlertDialog alert = builder.create();
				alert.show();
			}
		}
	}

	/**
	 * Opens the editor activity on the cropped image, writing its output to
	 * aviary_imagetempone.jpg as JPEG at quality 90. Being unable to create that file ends the
	 * method without launching. "save-on-no-changes" makes the editor return an output even when
	 * nothing was edited, so ACTION_REQUEST_FEATHER still receives a path.
	 */
	private void startFeather(Uri uri) {

		mediaStorageDir = new File(Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"ValdaTra");

		File file = new File(mediaStorageDir.getAbsolutePath(), "aviary_imagetempone.jpg");
		if (file.exists()) {
			file.delete();
		} else {
			try {
				file.createNewFile();
			} catch (IOException e) {
				return;
			}
		}
		if (file == null) {
			new AlertDialog.Builder(this).setTitle(android.R.string.dialog_alert_title)
					.setMessage("Failed to create a new File").show();
		} else {

			Intent newIntent = new Intent(this, FeatherActivity.class);
			newIntent.setData(uri);
			newIntent.putExtra("extra-api-key-secret", kAFAviarySecret);
			newIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			newIntent.putExtra("output-format", Bitmap.CompressFormat.JPEG.name());
			newIntent.putExtra("output-quality", 90);
			// The library expects the ordinal of the MegaPixels value, not the value itself.
			newIntent.putExtra("output-hires-megapixels", MegaPixels.Mp5.ordinal());
			newIntent.putExtra("tools-list", new String[] { "CROP", "EFFECTS",
					"FOCUS", "FRAMES", "STICKERS", "ENHANCE", "ORIENTATION", "SPLASH", "DRAW",
					"TEXT", "REDEYE", "WHITEN", "BLEMISH", "MEME" });
			newIntent.putExtra("save-on-no-changes", true);

			startActivityForResult(newIntent, ACTION_REQUEST_FEATHER);
		}
	}

	/**
	 * Returns the DATA column of the first row for a MediaStore video URI, which is its file path.
	 * onActivityResult uses it for thumbnails, duration and trimming.
	 */
	private String getvideoFilePathFromUri(Uri uriVideo2) {
		Cursor cursor = getContentResolver().query(uriVideo2, null, null, null, null);
		cursor.moveToFirst();
		int idx = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA);
		return cursor.getString(idx);
	}

	/**
	 * Same kind of lookup as getvideoFilePathFromUri, but for the image DATA column, through a
	 * managed cursor.
	 */
	public String getPath(Uri uri) {
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	/**
	 * Inserts the bitmap into the shared image store under the title "Title" and returns the
	 * content URI that the insert reports.
	 */
	public Uri getImageUri(Context inContext, Bitmap inImage) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		inImage.compress(Bitmap.CompressFormat.PNG, 100, bytes);
		String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(),
				inImage, "Title", null);
		return Uri.parse(path);
	}

	public String getRealPathFromURI(Uri contentUri) {
		Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
		cursor.moveToFirst();
		int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
		return cursor.getString(idx);
	}

	// ********************************* AddPost Service
	// ************************************************************

	class AddPostService extends AsyncTask<String, Void, String> {

		/**
		 * Set from the web service result on the worker thread and read in onPostExecute on the UI
		 * thread.
		 */
		boolean isServiceCalled;

		@Override
		protected String doInBackground(String... params) {

			try {

				// isServiceCalled stays false if the call throws. Image is kept for another try.
				isServiceCalled = WebserviceHandler.AddPostService(PostScreen.this, task, userId,
						Image, comment, taggedUserId, type_post);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				// The "Posting..." dialog stays up until onPostExecute dismisses it.
				pd = ProgressDialog.show(PostScreen.this, "", "Posting...");
			} catch (Exception e) {

				e.printStackTrace();
			}

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				if (pd.isShowing()) {
					pd.dismiss();
				}
			} catch (Exception e) {

				e.printStackTrace();
			}

			// A successful post may share the media and then closes the screen. A failed one keeps
			// the screen open with a Toast, so the user can tap share again.
			if (isServiceCalled) {

				if (instagramOption.isChecked()) {
					try {
						if ("image".equals(type_post)) {
							Intent shareIntent = new Intent(Intent.ACTION_SEND);
							shareIntent.setType("image/*");

							// Images are shared from croppath, the edited output file. Videos are
							// shared through uriVideo, which may point at the trimmed copy.
							shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(croppath)));
							shareIntent.putExtra(Intent.EXTRA_TEXT, comment
									+ "\n\nposted via @example_app");
							shareIntent.setPackage("com.instagram.android");
							startActivity(shareIntent);
						} else if ("video".equals(type_post)) {
							Intent shareIntent = new Intent(Intent.ACTION_SEND);
							shareIntent.setType("video/*");
							shareIntent.putExtra(Intent.EXTRA_STREAM, uriVideo);
							shareIntent.putExtra(Intent.EXTRA_TEXT, comment
									+ "\n\nposted via @example_app");
							shareIntent.setPackage("com.instagram.android");
							startActivity(shareIntent);
						}
					} catch (ActivityNotFoundException e) {
						// Shown when the target package is not installed. The screen still
						// finishes after this.
						Toast.makeText(
								PostScreen.this,
								"You don't seem to have Instagram installed on this device.",
								Toast.LENGTH_LONG).show();
					}
				}

				finish();

			} else
				Toast.makeText(PostScreen.this, "Error occured...", Toast.LENGTH_SHORT).show();
		}

	}

	// ********************************* Following Service
	// *********************************************************

	class FollowingService extends AsyncTask<String, Void, String> {

		/**
		 * Stays false when the web call reports failure. In that case the adapter is never set and
		 * tempList stays empty.
		 */
		boolean isServiceCalled;

		@Override
		protected String doInBackground(String... params) {
			isServiceCalled = WebserviceHandler
					.FollowingService(PostScreen.this, taskFollowing, userId);

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (isServiceCalled) {
				followers_list.setAdapter(new CustomAdapter(PostScreen.this, global
						.getFollowing()));
				// tempList keeps a separate copy, so later clears of the Global list by the text
				// watcher do not lose the full set of users.
				tempList.addAll(global.getFollowing());

			}

		}
	};

	// ------------ Class Custom Adapter ----------------
	class CustomAdapter extends BaseAdapter {
		/**
		 * Holds the caller's list by reference, not as a copy, so changes to global.getFollowing()
		 * change what the rows show once the adapter is set again.
		 */
		Context c;
		ArrayList<HashMap<String, String>> following_list = new ArrayList<HashMap<String, String>>();
		LayoutInflater mInflater;

		public CustomAdapter(Context mContext, ArrayList<HashMap<String, String>> following) {
			c = mContext;
			following_list = following;
			mInflater = LayoutInflater.from(mContext);
		}

		public int getCount() {

			return following_list.size();
		}

		public Object getItem(int position) {

			return following_list.get(position);
		}

		public long getItemId(int position) {

			return position;
		}

		/**
		 * Reuses rows through the ViewHolder stored in each view's tag. The avatar is requested at
		 * 50x50 and then hidden, so each row shows only the user name.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.following_inflater, null);
				holder.image = (ImageView) convertView.findViewById(R.id.image);
				holder.text = (TextView) convertView.findViewById(R.id.text);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.text.setText(following_list.get(position).get("user_name"));
			ImageLoading.BitmapManager.INSTANCE.loadBitmap(following_list.get(position).get("image"),
					holder.image, 50, 50);
			holder.image.setVisibility(View.GONE);

			return convertView;
		}
	}

	/**
	 * Caches a row's child views, so getView avoids a findViewById lookup on recycled rows.
	 */
	class ViewHolder {
		ImageView image;
		TextView text;
		TextView follow_unfollow_button;

	}

}
