package com.valdatra.featuredproducts;

import com.valdatra.newproducts.NewProductTypes;

/**
 * "Featured products" from the menu: the same type picker and product list as NewProductTypes,
 * filled from the backend task "featuredproducts".
 */
public class FeaturedProductsTypes extends NewProductTypes {

	{
		taskname = "featuredproducts";
		titletext = "Featured Products";
	}
}
