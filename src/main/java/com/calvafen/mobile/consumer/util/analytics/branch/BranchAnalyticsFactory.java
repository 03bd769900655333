/*
 * Turns the app's analytics data into Branch SDK events. createEventSet builds a lookup from
 * action strings to Branch standard event types. The enrichers createProductList, createScreen,
 * createOrder and createSearchQuery each take a BranchEvent and a map of string variables, add
 * what they find to the event and return it, so a caller can chain them. Numbers arrive as strings
 * and are parsed with Double.parseDouble, so a price, total, tax or shipping value that is present
 * but not numeric throws NumberFormatException.
 */
package com.calvafen.mobile.consumer.util.analytics.branch;

import android.text.TextUtils;

import com.calvafen.mobile.consumer.util.analytics.mapping.Action;
import com.calvafen.mobile.consumer.util.analytics.mapping.DMPVariable;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import io.branch.referral.util.BranchContentSchema;
import io.branch.referral.util.BranchEvent;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.CurrencyType;

import java.util.HashMap;
import java.util.Map;

public class BranchAnalyticsFactory {

    /**
     * Event name the wrapper gives to a custom BranchEvent whenever a screen is tracked, instead
     * of a standard event type.
     */
    public static final String TRACK_SCREEN_BRANCH = "trackScreen";

    /**
     * Each supported action gets up to three keys for the same standard event: the custom name
     * configured for it in actionMap (skipped when missing or empty), its getValue() string and
     * its enum constant name. Later puts overwrite earlier ones, so a custom name that equals
     * another action's key ends up pointing at whichever action is written later. actionMap must
     * be non-null because get is called on it directly.
     */
    static Map<String, BRANCH_STANDARD_EVENT> createEventSet(Map<Action, String> actionMap) {
        Map<String, BRANCH_STANDARD_EVENT> eventMap = new HashMap<>();

            // The custom name is added before the built-in keys, so if it equals one of them the
            // standard event is unchanged.
            String customAction = actionMap.get(Action.ADD_TO_WISHLIST);
            if (!TextUtils.isEmpty(customAction)) {
                eventMap.put(customAction, BRANCH_STANDARD_EVENT.ADD_TO_WISHLIST);
            }
            eventMap.put(Action.ADD_TO_WISHLIST.getValue(), BRANCH_STANDARD_EVENT.ADD_TO_WISHLIST);
            eventMap.put(Action.ADD_TO_WISHLIST.name(), BRANCH_STANDARD_EVENT.ADD_TO_WISHLIST);

            customAction = actionMap.get(Action.ADD_TO_CART);
            if (!TextUtils.isEmpty(customAction)) {
                eventMap.put(customAction, BRANCH_STANDARD_EVENT.ADD_TO_CART);
            }
            eventMap.put(Action.ADD_TO_CART.getValue(), BRANCH_STANDARD_EVENT.ADD_TO_CART);
            eventMap.put(Action.ADD_TO_CART.name(), BRANCH_STANDARD_EVENT.ADD_TO_CART);

            customAction = actionMap.get(Action.VIEW_CART);
            if (!TextUtils.isEmpty(customAction)) {
                eventMap.put(customAction, BRANCH_STANDARD_EVENT.VIEW_CART);
            }
            eventMap.put(Action.VIEW_CART.name(), BRANCH_STANDARD_EVENT.VIEW_CART);
            eventMap.put(Action.VIEW_CART.getValue(), BRANCH_STANDARD_EVENT.VIEW_CART);

            // Placing an order is reported as Branch's PURCHASE event.
            customAction = actionMap.get(Action.PLACE_ORDER);
            if (!TextUtils.isEmpty(customAction)) {
                eventMap.put(customAction, BRANCH_STANDARD_EVENT.PURCHASE);
            }
            eventMap.put(Action.PLACE_ORDER.getValue(), BRANCH_STANDARD_EVENT.PURCHASE);
            eventMap.put(Action.PLACE_ORDER.name(), BRANCH_STANDARD_EVENT.PURCHASE);

            customAction = actionMap.get(Action.DETAIL);
            if (!TextUtils.isEmpty(customAction)) {
                eventMap.put(customAction, BRANCH_STANDARD_EVENT.VIEW_ITEM);
            }
            eventMap.put(Action.DETAIL.getValue(), BRANCH_STANDARD_EVENT.VIEW_ITEM);
            eventMap.put(Action.DETAIL.name(), BRANCH_STANDARD_EVENT.VIEW_ITEM);

            customAction = actionMap.get(Action.SOCIAL_SHARES);
            if (!TextUtils.isEmpty(customAction)) {
                eventMap.put(customAction, BRANCH_STANDARD_EVENT.SHARE);
            }
            eventMap.put(Action.SOCIAL_SHARES.getValue(), BRANCH_STANDARD_EVENT.SHARE);
            eventMap.put(Action.SOCIAL_SHARES.name(), BRANCH_STANDARD_EVENT.SHARE);

            customAction = actionMap.get(Action.SUCCESSFUL_SEARCH);
            if (!TextUtils.isEmpty(customAction)) {
                eventMap.put(customAction, BRANCH_STANDARD_EVENT.SEARCH);
            }
            eventMap.put(Action.SUCCESSFUL_SEARCH.getValue(), BRANCH_STANDARD_EVENT.SEARCH);
            eventMap.put(Action.SUCCESSFUL_SEARCH.name(), BRANCH_STANDARD_EVENT.SEARCH);

            // A search with no results maps to the same SEARCH event as a successful search, so
            // Branch cannot tell the two apart.
            customAction = actionMap.get(Action.NULL_SEARCH);
            if (!TextUtils.isEmpty(customAction)) {
                eventMap.put(customAction, BRANCH_STANDARD_EVENT.SEARCH);
            }
            eventMap.put(Action.NULL_SEARCH.getValue(), BRANCH_STANDARD_EVENT.SEARCH);
            eventMap.put(Action.NULL_SEARCH.name(), BRANCH_STANDARD_EVENT.SEARCH);

            customAction = actionMap.get(Action.ADD_PAYMENT_CARD);
            if (!TextUtils.isEmpty(customAction)) {
                eventMap.put(customAction, BRANCH_STANDARD_EVENT.ADD_PAYMENT_INFO);
            }
            eventMap.put(Action.ADD_PAYMENT_CARD.getValue(), BRANCH_STANDARD_EVENT.ADD_PAYMENT_INFO);
            eventMap.put(Action.ADD_PAYMENT_CARD.name(), BRANCH_STANDARD_EVENT.ADD_PAYMENT_INFO);

            customAction = actionMap.get(Action.SIGN_IN);
            if (!TextUtils.isEmpty(customAction)) {
                eventMap.put(customAction, BRANCH_STANDARD_EVENT.LOGIN);
            }
            eventMap.put(Action.SIGN_IN.getValue(), BRANCH_STANDARD_EVENT.LOGIN);
            eventMap.put(Action.SIGN_IN.name(), BRANCH_STANDARD_EVENT.LOGIN);

            customAction = actionMap.get(Action.SIGN_UP);
            if (!TextUtils.isEmpty(customAction)) {
                eventMap.put(customAction, BRANCH_STANDARD_EVENT.COMPLETE_REGISTRATION);
            }
            eventMap.put(Action.SIGN_UP.getValue(), BRANCH_STANDARD_EVENT.COMPLETE_REGISTRATION);
            eventMap.put(Action.SIGN_UP.name(), BRANCH_STANDARD_EVENT.COMPLETE_REGISTRATION);

        return eventMap;
    }

    /**
     * Adds one content item to the event for each name in the comma-separated product name list.
     * The other product variables are split the same way and matched by position. A list shorter
     * than the names yields null for the missing positions: names "Shirt,Hat" with prices "20"
     * give Shirt a price of 20 and Hat none. A null event is not checked here.
     */
    static BranchEvent createProductList(BranchEvent event, Map<DMPVariable, String> variableMap) {
        String productBrand = variableMap.get(DMPVariable.PRODUCT_BRAND);
        String productColor = variableMap.get(DMPVariable.PRODUCT_COLOR);
        String productName = variableMap.get(DMPVariable.PRODUCT_NAME);
        String productSize = variableMap.get(DMPVariable.PRODUCT_SIZE);
        String productId = variableMap.get(DMPVariable.PRODUCT_ID);
        String productQuantity = variableMap.get(DMPVariable.PRODUCT_QUANTITY);
        String productPrice = variableMap.get(DMPVariable.PRODUCT_PRICE);
        String productImage = variableMap.get(DMPVariable.PRODUCT_IMAGE);
        String productStore = variableMap.get(DMPVariable.PRODUCT_STORE);

        // Comma-separated values are matched to the product names by index
        String[] brandArray = productBrand == null ? new String[0] : productBrand.split(",");
        String[] colorArray = productColor == null ? new String[0] : productColor.split(",");
        String[] nameArray = productName == null ? new String[0] : productName.split(",");
        String[] sizeArray = productSize == null ? new String[0] : productSize.split(",");
        String[] idArray = productId == null ? new String[0] : productId.split(",");
        String[] quantityArray = productQuantity == null ? new String[0] : productQuantity.split(",");
        String[] priceArray = productPrice == null ? new String[0] : productPrice.split(",");
        String[] imageArray = productImage == null ? new String[0] : productImage.split(",");
        String[] storeArray = productStore == null ? new String[0] : productStore.split(",");

        // Only a null product name returns the event untouched. An empty string splits into one
        // empty element, so it still adds a single item with an empty title.
        if (nameArray.length == 0) {
            return event;
        }

        // The currency is looked up once and used for every product's price. Prices are only set
        // when this lookup is non-null.
        CurrencyType currencyType = CurrencyType.getValue(variableMap.get(DMPVariable.ORDER_CURRENCY));

        for (int counter = 0; counter < nameArray.length; counter++) {
            String name = nameArray[counter];
            // The condition is true when counter is at or past the array's end, so a missing
            // position becomes null instead of throwing.
            String products = (counter > brandArray.length - 1) ? null : brandArray[counter];
            String colors = (counter > colorArray.length - 1) ? null : colorArray[counter];
            String sizes = (counter > sizeArray.length - 1) ? null : sizeArray[counter];
            String ids = (counter > idArray.length - 1) ? null : idArray[counter];
            String quantities = (counter > quantityArray.length - 1) ? null : quantityArray[counter];
            String prices = (counter > priceArray.length - 1) ? null : priceArray[counter];
            String images = (counter > imageArray.length - 1) ? null : imageArray[counter];
            String stores = (counter > storeArray.length - 1) ? null : storeArray[counter];

            ContentMetadata contentMetadata = new ContentMetadata()
                .setSku(ids)
                .setProductName(name)
                .setProductBrand(products)
                .setContentSchema(BranchContentSchema.COMMERCE_PRODUCT);

            // Color and size are joined with a comma, and empty parts are skipped. "Red" and "M"
            // give "Red,M", size "M" alone gives "M", and if both are empty no variant is set.
            String productVariant = "";
            if (!TextUtils.isEmpty(colors)) {
                productVariant += colors;
            }
            if (!TextUtils.isEmpty(sizes)) {
                if (TextUtils.isEmpty(productVariant)) {
                    productVariant += sizes;
                } else {
                    productVariant += "," + sizes;
                }
            }

            if (!TextUtils.isEmpty(productVariant)) {
                contentMetadata.setProductVariant(productVariant);
            }

            // Only a null price is skipped. An empty entry, such as the middle of "20,,30",
            // reaches parseDouble and throws.
            if (currencyType != null && prices != null) {
                contentMetadata.setPrice(Double.parseDouble(prices), currencyType);
            }

            // Products without a store use the order's shipping address
            if (TextUtils.isEmpty(stores)) {
                // The store value is never written to the metadata; only whether it is empty
                // decides if the shipping address is copied.
                contentMetadata.setAddress(
                    variableMap.get(DMPVariable.ORDER_SHIPPING_ADDRESS),
                    variableMap.get(DMPVariable.ORDER_SHIPPING_ADDRESS_CITY),
                    variableMap.get(DMPVariable.ORDER_SHIPPING_ADDRESS_STATE),
                    variableMap.get(DMPVariable.ORDER_SHIPPING_ADDRESS_COUNTRY),
                    variableMap.get(DMPVariable.ORDER_SHIPPING_ADDRESS_POSTAL_CODE));
            }
            // A quantity is kept only if every character is a digit, so "2" becomes 2.0, while
            // "2.5" or "-1" are left unset instead of failing to parse.
            Double productQuantities = null;
            if (!TextUtils.isEmpty(quantities) && TextUtils.isDigitsOnly(quantities)) {
                productQuantities = Double.parseDouble(quantities);
            }

            if (productQuantities != null) {
                contentMetadata.setQuantity(productQuantities);
            }

            // The item title repeats the product name, and an image URL is attached only when one
            // is present at this position.
            BranchUniversalObject branchUniversalObject =
                new BranchUniversalObject().setTitle(name).setContentMetadata(contentMetadata);

            if (!TextUtils.isEmpty(images)) {
                branchUniversalObject.setContentImageUrl(images);
            }

            // Items build up on the event that was passed in, so the caller's event object itself
            // gains the products.
            event.addContentItems(branchUniversalObject);

        }

        return event;
    }

    /**
     * Returns the event unchanged when it is null or there is no order id. Otherwise currency,
     * revenue, coupon, tax and shipping are each set only when present. The numeric ones must
     * parse as doubles.
     */
    static BranchEvent createOrder(BranchEvent event, Map<DMPVariable, String> variableMap) {
        String id = variableMap.get(DMPVariable.ORDER_ID);
        if (event == null || TextUtils.isEmpty(id)) {
            return event;
        }

        CurrencyType currencyType = CurrencyType.getValue(variableMap.get(DMPVariable.ORDER_CURRENCY));
        if (currencyType != null) {
            event.setCurrency(currencyType);
        }
        String total = variableMap.get(DMPVariable.ORDER_TOTAL);
        if (!TextUtils.isEmpty(total)) {
            event.setRevenue(Double.parseDouble(total));
        }

        String coupon = variableMap.get(DMPVariable.ORDER_COUPONS);
        if (!TextUtils.isEmpty(coupon)) {
            event.setCoupon(coupon);
        }

        String tax = variableMap.get(DMPVariable.ORDER_TAX);
        if (!TextUtils.isEmpty(tax)) {
            event.setTax(Double.parseDouble(tax));
        }

        String shipping = variableMap.get(DMPVariable.ORDER_SHIPPING);
        if (!TextUtils.isEmpty(shipping)) {
            event.setShipping(Double.parseDouble(shipping));
        }

        // The transaction id is set last, and the value returned by setTransactionID becomes the
        // result.
        event = event.setTransactionID(id);
        return event;
    }

    /**
     * When a page name is present, it is stored as custom data under the key "PAGE_NAME", the enum
     * constant's name. A null event or an empty page name returns the event as it is.
     */
    static BranchEvent createScreen(BranchEvent event, Map<DMPVariable, String> variableMap) {
        String pageName = variableMap.get(DMPVariable.PAGE_NAME);
        if (event == null || TextUtils.isEmpty(pageName)) {
            return event;
        }

        event.addCustomDataProperty(DMPVariable.PAGE_NAME.name(), pageName);

        return event;
    }

    /**
     * Sets the search query when one is present. A null event or an empty query returns the event
     * unchanged.
     */
    static BranchEvent createSearchQuery(BranchEvent event, Map<DMPVariable, String> variableMap) {
        String searchQuery = variableMap.get(DMPVariable.SEARCH_QUERY_VALUE);
        if (event == null || TextUtils.isEmpty(searchQuery)) {
            return event;
        }
        event.setSearchQuery(searchQuery);

        return event;
    }
}
