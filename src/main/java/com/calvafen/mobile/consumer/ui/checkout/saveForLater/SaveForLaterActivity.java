/*
 * Hosts the saved-products list. onCreate sets the layout and places a new SaveForLaterFragment in
 * its content container. The options menu shows the cart action only when CartManager holds
 * products. The title and screen name come from hooks that AbstractStyledActivity calls.
 */
package com.calvafen.mobile.consumer.ui.checkout.saveForLater;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.cart.CartIconHelper;
import com.calvafen.mobile.consumer.cart.CartManager;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;

public class SaveForLaterActivity extends AbstractStyledActivity {

    public static Intent newIntent(Activity activity) {
        return new Intent(activity, SaveForLaterActivity.class);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_for_later);

        // replace removes any fragment already in the container, so a recreated activity gets a
        // fresh fragment. commitAllowingStateLoss lets the commit go through even after state was
        // saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.save_for_later_content, SaveForLaterFragment.newInstance())
                .commitAllowingStateLoss();
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.save_for_later_screen_title);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.save_for_later_menu, menu);
        // Returning true makes the inflated menu display.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The cart action is changed only when the menu has it and the cart is non-empty.
        // Otherwise its visibility stays as the menu resource set it. The fragment calls
        // invalidateOptionsMenu after a cart update, which reruns this check.
        MenuItem cartItem = menu.findItem(R.id.action_cart);
        if (cartItem != null && !CartManager.getProducts().isEmpty()) {
            cartItem.setVisible(true);
            CartIconHelper.setUpCartIcon(this, cartItem);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected String getCurrentScreen() {
        // Screen identifier handed to the base activity.
        return "SAVE_FOR_LATER";
    }
}
