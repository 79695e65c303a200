package com.valdatra;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * Activity holding its menu's layouts, icons, text views and preferences as fields; none of the
 * view or preference fields is assigned here, so each starts null and throws NullPointerException
 * if used before being set.
 */
public class MenuOption extends Activity {

	LinearLayout homelyt, vapefeedlyt, wssoclyt, logoutlyt, latestreviewlyt,
			newlyt, mywishlistlyt, myfavoritelyt, grimmgreenlyt,
			featuredproductlyt, juicefinderlyt, ohmslawcirclelyt, mynoteslyt,
			myjuiceboxlyt, prefferedshoplyt, vapenewsvideolyt, tutoriallyt,
			juiceslyt, vapewikilyt, vapeswaglyt, buildguidelyt, contactuslyt,
			forretailerslyt, toptenjuicelyt, localshopslyt, databaselyt,
			feedlyt, morelyt, postlyt;

	ImageView latestreviewimg, newimg, mywishlistimg, myfavoriteimg,
			grimmgreenimg, featuredproductimg, juicefinderimg, contactusimg,
			ohmslawcircleimg, mynotesimg, myjuiceboximg, prefferedshopimg,
			vapenewsvideoimg, tutorialimg, forretailersimg, vapewikiimg,
			vapeswagimg, buildguideimg, toptenjuiceimg, wssocimg, logoutimg,
			homeimg;

	MyTextView latestreviewitem, newitems, mywishlistitem, myfavoriteitem,
			grimmgreenitem, featuredproductitem, juicefinderitem,
			contactusitem, ohmslawcircleitem, mynotesitem, myjuiceboxitem,
			prefferedshopitem, vapenewsvideoitem, tutorialitem,
			forretailersitem, vapewikiitem, vapeswagitem, buildguideitem,
			toptenjuiceitem, wssoctxt, moretxt, posttxt, databasetxt,
			localshopstxt, feedtxt, logoutitem, homeitem;

	int w, h;

	SharedPreferences prefs;

	/**
	 * Starts as an empty string rather than null, so string calls on it work before any id is
	 * stored.
	 */
	String userId = "";

	int count = 1;

	ImageView imgfeed, imgbrands, imgpost, imgmore, imglocalshop;

	private PopupWindow mpopup;

}
