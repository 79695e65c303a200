package com.valdatra.wishlist;

import com.valdatra.myfavourites.MyFavouriteItemsBean;

/**
 * One row of the user's wish list (task=viewwishlist). The server sends the same fields as for a
 * favourite, so the row is a favourites bean under the wish-list name.
 */
public class WishListItemsBean extends MyFavouriteItemsBean {
}
