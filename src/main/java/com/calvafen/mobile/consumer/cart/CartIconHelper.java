package com.calvafen.mobile.consumer.cart;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.ui.checkout.CartActivity;
import com.calvafen.mobile.consumer.util.IconHelper;

/**
 * CartIconHelper - Helpers for cart icon view
 */
@SuppressWarnings("PMD.ExcessiveMethodLength")
public class CartIconHelper {

    private CartIconHelper() {
    }

    /**
     * Sets up up the cart icon view
     *
     * @param activity The activity parent
     * @param itemCart The cart menu item
     */
    public static void setUpCartIcon(final AbstractStyledActivity activity, final MenuItem itemCart) {

        MobileConfig mobileConfig = MobileConfigManager.getInstance().getMobileConfig();
        // A null menu item returns before the config check, so nothing is hidden or wired.
        if (itemCart == null) {

            return;
        }

        // With no mobile config or checkout turned off the cart item is hidden rather than built.
        if (mobileConfig == null || !mobileConfig.isCheckoutEnabled()) {
            itemCart.setVisible(false);
        } else {
            // The action view is cast to ViewGroup; the menu layout must supply one holding the
            // cart text and image.
            setUpCartIconView(activity, (ViewGroup) itemCart.getActionView());
        }

    }

    /**
     * Sets up the cart view within an actionbar menu item, including the item count badge.
     *
     * @param activity The activity using the cart view
     * @param parent   The parent ViewGroup containing the cart view
     */
    public static void setUpCartIconView(final AbstractStyledActivity activity, final ViewGroup parent) {

        // Both views are looked up by id under the given parent; either missing here will throw
        // below.
        final TextView textCart = (TextView) parent.findViewById(R.id.actionbar_cart_text);
        // Filling the badge first means the image's content description already carries the count.
        updageCartBadgeCount(parent);
        final ImageView imageCart = (ImageView) parent.findViewById(R.id.action_cart_image);
        // The mobile config is dereferenced without a null check, so callers must have one loaded.
        IconHelper.setColor(imageCart, MobileConfigManager.getInstance().getMobileConfig().getTintColor());

        imageCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while a progress view is showing, so the cart is not opened
                // over pending work.
                if (activity.isProgressViewShowing()) {
                    return;
                }

                Intent cartIntent = new Intent(activity, CartActivity.class);
                activity.startActivity(cartIntent);
            }
        });

        // The badge text is hidden from accessibility because its count is already in the image's
        // description.
        textCart.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        textCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the badge forwards to the image, so both share the progress guard and
                // the launch.
                imageCart.performClick();
            }
        });
    }

    /**
     * Update the cart badge count
     *
     * @param parent The parent ViewGroup containing the cart view
     */
    public static void updageCartBadgeCount(final ViewGroup parent) {
        // TODO review cart views and cart icon views - does a callback need to be implemented for
        // TODO a cart view notifier to notify the cart views when to update
        final TextView textCart = (TextView) parent.findViewById(R.id.actionbar_cart_text);
        final ImageView imageCart = (ImageView) parent.findViewById(R.id.action_cart_image);
        // Each view is null checked here, so this is safe on a parent lacking the badge or the
        // image.
        if (textCart != null) {
            final int displayCount = CartManager.getDisplayCount();
            if (displayCount > 0) {
                textCart.setBackgroundResource(R.drawable.badge);
                textCart.setText(Integer.toString(displayCount));
                if (imageCart != null) {
                    imageCart.setContentDescription(parent.getResources().getString(R.string.menu_cart_button)
                            + " " + displayCount);
                }
            } else {
                // A zero or negative count clears the badge drawable and text instead of showing
                // "0".
                textCart.setBackgroundResource(0);
                textCart.setText("");
                if (imageCart != null) {
                    imageCart.setContentDescription(parent.getResources().getString(R.string.menu_cart_button));
                }
            }
        }
    }
}
