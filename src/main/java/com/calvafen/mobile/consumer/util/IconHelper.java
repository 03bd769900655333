/*
 * Resolves a fixed set of icon names to drawable resource ids and tints image views.
 */
package com.calvafen.mobile.consumer.util;

import android.widget.ImageView;

import com.google.common.collect.Maps;
import com.calvafen.mobile.consumer.R;

import java.util.Map;

public class IconHelper
{
	private static Map< String, Integer > ICON_RESOURCES = Maps.newHashMap();
	static {
		ICON_RESOURCES.put( "cart1" , R.drawable.ic_stat_cart1 );
		ICON_RESOURCES.put( "promo1" , R.drawable.ic_stat_promo1 );
		ICON_RESOURCES.put( "wishlist1" , R.drawable.ic_stat_wishlist1 );
	}

	private IconHelper()
	{

	}

	/**
	 * Unknown names, null included (HashMap accepts a null key), return defaultId: "cart1" yields
	 * its drawable, while "cart2" yields defaultId.
	 */
	public static int getIconResourceId( String iconResourceName, int defaultId )
	{
		if( ICON_RESOURCES.containsKey( iconResourceName ))
		{
			return ICON_RESOURCES.get( iconResourceName );
		}
		else
		{
			return defaultId;
		}
	}

	public static void setColor( ImageView imageView, int color )
	{
		// The single-int setColorFilter tints with PorterDuff SRC_ATOP.
		imageView.setColorFilter( color );
	}
}
