/*
 * Shows one post fetched by its id. onCreate reads the extras and, when online, starts
 * PostDetailService, whose background call fills Global's post-detail list; onPostExecute then
 * fills the name, comment and picture from the first entry of that list. Only for a video does it
 * wire the play button, which swaps the picture for a VideoView streaming the post's media URL.
 */
package com.valdatra.socialvapeboss;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.valdatra.R;
import com.valdatra.UrlEncoder;
import com.valdatra.util.CommonUtils;
import com.valdatra.util.WebserviceHandler;

import it.sephiroth.android.library.picasso.Picasso;

import java.util.HashMap;

/**
 * One post (extras "post_id" and "type"), loaded with task "getpostdetail": who posted it, the
 * picture, or for a "video" post its thumbnail with a play button that plays the video here, and
 * the comment.
 */
public class PostDetail extends Activity {
	Global global;
	String task = "getpostdetail", postId, type;
	TextView header_txt, user_name, comment;
	ImageView post_img, play_button;
	VideoView videoview;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.postdetail);
		global = (Global) getApplicationContext();

		// Both extras come from the caller; the type extra decides the video handling below, not
		// the loaded post's own type field.
		postId = getIntent().getStringExtra("post_id");
		type = getIntent().getStringExtra("type");

		header_txt = (TextView) findViewById(R.id.header_txt);
		header_txt.setText("Post");
		user_name = (TextView) findViewById(R.id.user_name);
		comment = (TextView) findViewById(R.id.comment);
		post_img = (ImageView) findViewById(R.id.post_img);
		play_button = (ImageView) findViewById(R.id.play_button);
		videoview = (VideoView) findViewById(R.id.videoview);

		// The post is loaded once per creation; offline, the dialog opens and the views stay
		// empty.
		if (CommonUtils.getConnectivityStatusString(this).equalsIgnoreCase("true")) {
			new PostDetailService().execute();
		} else {
			CommonUtils.openInternetDialog(this);
		}
	}

	class PostDetailService extends AsyncTask<String, Void, String> {
		boolean isServiceCalled;

		@Override
		protected String doInBackground(String... params) {
			isServiceCalled = WebserviceHandler.PostDetailService(PostDetail.this, task, postId);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// On failure a toast appears and the views stay empty; get(0) is reached only after a
			// success.
			if (!isServiceCalled) {
				Toast.makeText(PostDetail.this, "Some Error Occured...", Toast.LENGTH_SHORT).show();
				return;
			}
			final HashMap<String, String> post = global.getPostDetail().get(0);
			user_name.setText(post.get("user_name"));
			comment.setText(post.get("comment"));

			// The constant comes first, so a missing type extra (null) simply counts as a picture
			// instead of throwing.
			boolean video = "video".equalsIgnoreCase(type);
			String url = video ? post.get("post_thumbnail") : post.get("post_image");
			if (url.equals("")) {
				post_img.setImageResource(R.drawable.noimage);
			} else {
				Picasso.with(PostDetail.this).load(UrlEncoder.UrlEncode(url))
						.error(R.drawable.noimage).into(post_img);
			}

			if (video) {
				// the video itself is the post's post_image
				play_button.setVisibility(View.VISIBLE);
				play_button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Hides the thumbnail and the button so that the video takes their place.
						play_button.setVisibility(View.GONE);
						post_img.setVisibility(View.GONE);
						videoview.setVisibility(View.VISIBLE);
						// A controller anchored to the video view gives the user pause and seek
						// controls.
						MediaController vidControl = new MediaController(PostDetail.this);
						vidControl.setAnchorView(videoview);
						videoview.setMediaController(vidControl);
						videoview.setVideoURI(Uri.parse(UrlEncoder.UrlEncode(post.get("post_image"))));
						videoview.start();
					}
				});
			}
		}
	}
}
