/*
 * Shows a list of users, either the signed-in user's followers or, when a "type" extra is given, a
 * group of suggested users, above a five-tab bottom navigation bar. onCreate binds the views and
 * picks the header title from the type. Each onResume resets the bar so the feed tab is
 * highlighted, wires the tab and row click handlers and, when online, starts FollowersService.
 * That background task calls one of two WebserviceHandler requests. On success, onPostExecute
 * builds CustomAdapter over the list held by the Global application object, which getView and the
 * row click handler also read by position.
 */
package com.valdatra.socialvapeboss;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valdatra.MenuOption;
import com.valdatra.R;
import com.valdatra.UrlEncoder;
import com.valdatra.brand.BrandSelectionMenu;
import com.valdatra.localvapeshops.LocalVapeShops;
import com.valdatra.util.CommonUtils;
import com.valdatra.util.WebserviceHandler;

import it.sephiroth.android.library.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class Followers extends Activity {
    ListView followerslist;
    Global global;
    /**
     * Request name sent to WebserviceHandler.FollowersService; it is used only when no type is
     * set.
     */
    String task = "getmyfollowers";
    TextView header_txt;
    SharedPreferences sp;
    //LinearLayout Bottom menu
    LinearLayout feedlyt, databaselyt, postlyt, localshopslyt, morelyt;
    TextView feedtxt, databasetxt, posttxt, localshopstxt, moretxt;
    /**
     * type comes from the "type" extra and decides both the header title and which request
     * FollowersService makes. It stays null when the intent has no extras at all, and becomes ""
     * when extras exist without that key.
     */
    String userId = "", type;
    ImageView imgfeed, imgbrands, imgpost, imglocalshop, imgmore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.followers);

        // The application object is cast to Global; its follower list is the shared data source
        // for the adapter and for the row click handler.
        global = (Global) getApplicationContext();
        type = getIntent().getStringExtra("type");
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
        // Marks the feed tab as current. onResume runs after this and repeats the colour, and it
        // also swaps the feed icon below for feeds_active, so the icon set here shows only until
        // then.
        feedtxt.setTextColor(Color.parseColor("#007078"));

        imgfeed = (ImageView) findViewById(R.id.feedimg);
        imgbrands = (ImageView) findViewById(R.id.databaseimg);
        imgpost = (ImageView) findViewById(R.id.postimg);
        imglocalshop = (ImageView) findViewById(R.id.localshopimg);
        imgmore = (ImageView) findViewById(R.id.menuimg);
        imgfeed.setImageResource(R.drawable.brandsnew_active);


        sp = getSharedPreferences("ValdaTra", Context.MODE_PRIVATE);
        header_txt = (TextView) findViewById(R.id.header_txt);
        // "Followers" is the default title and stays for a missing type or any value other than
        // the three matched below; for example "builder" gives "Builders" while "foo" keeps
        // "Followers".
        header_txt.setText("Followers");
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            if (extras.containsKey("type")) {
                if (type.equals("people")) {
                    header_txt.setText("People");
                } else if (type.equals("builder")) {
                    header_txt.setText("Builders");
                } else if (type.equals("tricker")) {
                    header_txt.setText("Trickers");
                }
            } else {
                // doInBackground treats null and "" alike, so with or without extras a missing
                // type leads to the own-followers request.
                type = "";
            }
        }
        followerslist = (ListView) findViewById(R.id.followers_list);

    }

    /**
     * Binds each row to the followers_inflater layout, showing a user name and a Picasso-loaded
     * picture. getCount and getItem read the list passed to the constructor, which onPostExecute
     * takes from global.getFollowers().
     */
    class CustomAdapter extends BaseAdapter {
        ArrayList<HashMap<String, String>> followers_list = new ArrayList<HashMap<String, String>>();
        LayoutInflater mInflater;

        public CustomAdapter(Context mContext,
                             ArrayList<HashMap<String, String>> followers) {
            c = mContext;
            this.followers_list = followers;
            mInflater = LayoutInflater.from(mContext);

        }

        @Override
        public int getCount() {
            return followers_list.size();
        }

        @Override
        public Object getItem(int arg0) {
            return followers_list.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            // The row position doubles as the id, matching the index used by getItem and the click
            // handler.
            return arg0;
        }

        Context c;

        @Override
        public View getView(int arg0, View convertView, ViewGroup arg2) {
            ViewHolder holder;

            // A row is inflated only when ListView offers no recycled view; the holder is stored
            // in the tag so recycled rows skip the findViewById lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.followers_inflater,
                        null);
                holder.image = (ImageView) convertView.findViewById(R.id.image);
                holder.text = (TextView) convertView.findViewById(R.id.text);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The name is read through global.getFollowers() and the picture URL from
            // followers_list, both at position arg0.
            holder.text.setText(global.getFollowers().get(arg0).get("user_name"));
            // The stored image URL is passed through UrlEncoder.UrlEncode before Picasso loads it
            // asynchronously into the row's ImageView.
            Picasso.with(Followers.this)
                    .load(UrlEncoder.UrlEncode(followers_list.get(arg0).get("image"))).into(holder.image);
            return convertView;
        }
    }

    /**
     * Caches a row's child views so each inflated row looks them up once. Only image and text are
     * assigned in getView.
     */
    class ViewHolder {

        ImageView image;
        TextView text, follow_unfollow_button;
    }

    /**
     * Runs on the first show and on every return to this screen. It repaints the bar with feed
     * selected, rereads "user_id", re-registers the listeners and starts a fresh load, so the list
     * is fetched again each time the screen comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        userId = getIntent().getStringExtra("user_id");
        feedtxt.setTextColor(Color.parseColor("#007078"));
        moretxt.setTextColor(Color.DKGRAY);
        posttxt.setTextColor(Color.DKGRAY);
        localshopstxt.setTextColor(Color.DKGRAY);
        databasetxt.setTextColor(Color.DKGRAY);
        imgfeed.setImageResource(R.drawable.feeds_active);
        imgbrands.setImageResource(R.drawable.brandsnew_inactive);
        imgpost.setImageResource(R.drawable.posts_inactive);
        imglocalshop.setImageResource(R.drawable.local_shop_inactive);
        imgmore.setImageResource(R.drawable.more_inactive);


        // Each tab click highlights its own text and icon, greys the other four, then starts that
        // screen. This activity is not finished, so Back returns here and onResume restores the
        // feed highlight.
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
                Intent i = new Intent(Followers.this,
                        HomeScreen.class);
                startActivity(i);
            }

        });
        //event on brands layout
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
                Intent intent = new Intent(Followers.this, BrandSelectionMenu.class);
                startActivity(intent);
            }
        });
        //event on post layout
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
                Intent mIntent = new Intent(Followers.this, PostScreen.class);
                startActivity(mIntent);
            }
        });
        //event on local shop layout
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
                Intent intent = new Intent(Followers.this, LocalVapeShops.class);
                startActivity(intent);
            }
        });
        //event on more layout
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
                Intent ii = new Intent(Followers.this, MenuOption.class);
                startActivity(ii);
            }
        });
        // The connectivity helper returns a string, and only "true" in any letter case counts as
        // online. Otherwise a dialog opens and no request is made, leaving any adapter already set
        // in place.
        if (CommonUtils.getConnectivityStatusString(Followers.this)
                .equalsIgnoreCase("true")) {
            new FollowersService().execute();
        } else {
            CommonUtils.openInternetDialog(Followers.this);
        }
        // The row position arg2 indexes global.getFollowers(), and that entry's "follow_user_id"
        // is passed on as the "user_id" extra, so the list in Global must match the rows shown.
        followerslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                Intent i = new Intent(Followers.this, OtherUserProfile.class);
                i.putExtra("user_id", global.getFollowers().get(arg2).get("follow_user_id"));
                startActivity(i);
            }
        });

    }

    /**
     * Runs the blocking web request off the UI thread. isServiceCalled carries the outcome to
     * onPostExecute, which AsyncTask runs on the UI thread after doInBackground completes, so the
     * value written there is visible.
     */
    class FollowersService extends AsyncTask<String, Void, String> {
        boolean isServiceCalled;

        @Override
        protected String doInBackground(String... arg0) {
            // no type means the user's own followers list
            if (type == null || type.isEmpty()) {
                isServiceCalled = WebserviceHandler.FollowersService(
                        Followers.this, task, userId);
            } else {
                // The suggested-users request sends the type value, for example "builder", with
                // the fixed name "getuserstofollow" instead of userId.
                isServiceCalled = WebserviceHandler.PeopleToFollow(
                        Followers.this, "getuserstofollow", type);
            }
            // The returned string is not used; success is reported only through isServiceCalled.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // When the call fails the adapter is left as it was, so the list stays empty on the
            // first load or keeps its previous rows.
            if (isServiceCalled) {
                followerslist.setAdapter(new CustomAdapter(Followers.this,
                        global.getFollowers()));
            }
        }

    }

}
