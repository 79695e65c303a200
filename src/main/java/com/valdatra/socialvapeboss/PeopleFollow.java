/*
 * Shows a screen with three follow-category rows above a five-tab bottom bar, and sends each tap
 * to another activity. onCreate inflates the layout, looks up every view into fields, marks the
 * feed tab as selected and attaches one click listener per row and per tab. Each tab listener
 * first repaints all five labels and icons, so that only the tapped tab shows the teal colour and
 * its active drawable, and then starts that tab's activity. The three category rows all open
 * Followers and differ only in the "type" extra they pass.
 */
package com.valdatra.socialvapeboss;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdatra.MenuOption;
import com.valdatra.R;
import com.valdatra.brand.BrandSelectionMenu;
import com.valdatra.localvapeshops.LocalVapeShops;

public class PeopleFollow extends Activity {
    /**
     * The first three are the category rows; the rest are the bottom-bar tab containers, each
     * holding one label and one icon below.
     */
    LinearLayout people, builder, tricker,postlyt,localshopslyt,morelyt,feedlyt,databaselyt;
    /**
     * Tab labels: the selected tab is coloured #007078 and the others Color.DKGRAY.
     */
    TextView posttxt,localshopstxt,moretxt,feedtxt,databasetxt;
    /**
     * Tab icons, swapped between the *_active and *_inactive drawables; imgbrands is the icon of
     * the database tab.
     */
    ImageView imgfeed, refresh_feed,imgbrands,imgpost,imglocalshop,imgmore;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the findViewById calls below, or they find no views
        // to return.
        setContentView(R.layout.activity_peoplefollow);
        people = (LinearLayout)findViewById(R.id.people_item);
        builder = (LinearLayout)findViewById(R.id.builders_item);
        tricker = (LinearLayout)findViewById(R.id.trickers_item);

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
        // Starting state: only the feed label and icon are set here, so the other four tabs keep
        // whatever look the layout XML gives them.
        feedtxt.setTextColor(Color.parseColor("#007078"));

        imgfeed = (ImageView) findViewById(R.id.feedimg);
        imgbrands = (ImageView) findViewById(R.id.databaseimg);
        imgpost = (ImageView) findViewById(R.id.postimg);
        imglocalshop = (ImageView) findViewById(R.id.localshopimg);
        imgmore = (ImageView) findViewById(R.id.menuimg);

        imgfeed.setImageResource(R.drawable.feeds_active);

        // Feed tab: selects itself, then opens HomeScreen.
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



                // No intent flags are set and this activity is not finished, so each tap pushes a
                // new HomeScreen on top of this screen, and Back returns here.
                Intent i = new Intent(PeopleFollow.this, HomeScreen.class);

                startActivity(i);
            }
        });
        // Database tab: selects itself and opens BrandSelectionMenu; every tab listener sets all
        // ten views, so adding a tab means updating all five listeners.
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



                Intent intent = new Intent(PeopleFollow.this, BrandSelectionMenu.class);
                startActivity(intent);
            }
        });
        // Post tab: selects itself and opens PostScreen.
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



                Intent mIntent = new Intent(PeopleFollow.this, PostScreen.class);
                startActivity(mIntent);
            }
        });
        // Local-shops tab: selects itself and opens LocalVapeShops.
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
                Intent intent = new Intent(PeopleFollow.this, LocalVapeShops.class);
                startActivity(intent);

            }
        });
        // More tab: selects itself and opens MenuOption.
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

                // Because this activity stays alive under the new one, the tab tapped last is
                // still highlighted when the user comes back, since nothing in this class resets
                // the colours.
                Intent ii = new Intent(PeopleFollow.this, MenuOption.class);
                startActivity(ii);
            }
        });

        // Category rows all target Followers; the only difference between them is the "type"
        // string, here "people".
        people.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(PeopleFollow.this, Followers.class);
                // Followers has to read the same "type" key and recognise the values "people",
                // "builder" and "tricker"; changing any of these strings here breaks that match.
                i.putExtra("type","people");
                startActivity(i);
            }
        });

        // Builder row: opens Followers with type "builder".
        builder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(PeopleFollow.this, Followers.class);
                i.putExtra("type", "builder");
                startActivity(i);
            }
        });

        // Tricker row: opens Followers with type "tricker".
        tricker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(PeopleFollow.this, Followers.class);
                i.putExtra("type","tricker");
                startActivity(i);
            }
        });
    }
}
