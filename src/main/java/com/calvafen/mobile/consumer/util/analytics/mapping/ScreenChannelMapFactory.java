/*
 * Builds a screen-to-channel lookup for one merchant. Only an id exactly equal to the stored
 * constant gets entries: first those from Screen.screenTypeMap, then merchant-specific keys. Any
 * other id, including null, gets an empty map.
 */
package com.calvafen.mobile.consumer.util.analytics.mapping;

import com.calvafen.mobile.consumer.util.analytics.Screen;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps screen types to their channel values for different merchants
 */

public class ScreenChannelMapFactory {
    private static final String MK_MERCH_ID = "MICHAELKORS585745";

    public static Map<String, String> createScreenChannelMap(String merchantId){
        Map<String, String> channelMap = new HashMap<>();
        // Uses equals rather than startsWith, so other ids that share the prefix still get an
        // empty map; the constant is the receiver, so a null id is handled.
        if (MK_MERCH_ID.equals(merchantId)) {
            // Copies entries into the new map so the puts below never write to
            // Screen.screenTypeMap.
            for(Map.Entry<String, String> entry : Screen.screenTypeMap.entrySet()){
                channelMap.put(entry.getKey(), entry.getValue());
            }
            //merchant-specific screen types mapped to their channel values
            channelMap.put("LOGIN_OPTIONS", "Register");
            // Each put after the copy replaces any entry with the same key from
            // Screen.screenTypeMap.
            channelMap.put("Register:App:Sgn In","Register");
            channelMap.put("FULL_IMAGE","Product");
            channelMap.put("WISHLIST","Wishlist");
            channelMap.put("STYLE_CHAT > NEW_STYLE_REQUEST", "STYLE_CHAT > NEW_STYLE_REQUEST");
            channelMap.put("STYLE_CHAT > HOME", "STYLE_CHAT");
            channelMap.put("Store Locator","StoreLocator");
            channelMap.put("STORE_SEARCH","StoreLocator");
            channelMap.put("MANAGE_ADDRESSES","Myaccount");
            channelMap.put("ORDER_DETAILS","Myaccount");
            channelMap.put("ORDER_HISTORY","Myaccount");
            channelMap.put("NOTIFICATIONS","Myaccount");
            channelMap.put("STYLE_REQUEST > GET_STYLED","STYLE_REQUEST");
            channelMap.put("STYLE_CHAT > LAUNCH", "STYLE_CHAT");
            channelMap.put("ORDER_RECEIPT","Checkout");

            //page names which are different from their screen category/screentype
            channelMap.put("Search Results", "Product Search");
            // These keys map to a display name rather than to a channel category.
            channelMap.put("PRODUCT_DETAIL", "Product Detail");
        }
        return channelMap;
    }
}
