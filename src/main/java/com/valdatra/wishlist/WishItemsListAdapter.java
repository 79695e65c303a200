package com.valdatra.wishlist;

import android.app.Activity;

import com.valdatra.myfavourites.MyFavouriteItemsListAdapter;

import java.util.ArrayList;

/**
 * Rows of the wish list. They look and behave like favourites rows; deleting one calls
 * task=deletewishlist and opens WishListItems again.
 */
public class WishItemsListAdapter extends MyFavouriteItemsListAdapter {

	public WishItemsListAdapter(Activity context,
			ArrayList<WishListItemsBean> js, String typewhich, String edit,
			String userid) {
		super(context, js, edit, typewhich, userid, "deletewishlist",
				WishListItems.class);
	}
}
