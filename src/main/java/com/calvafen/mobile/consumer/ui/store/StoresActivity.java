/*
 * Reads the mode from the intent extras and passes the same extras to a new StoreLocatorFragment
 * as its arguments, so the static factories below set both the mode and its parameters. Store taps
 * come back through onStoreClicked, where the mode picks the outcome: save as my store, return the
 * store as the result, or open store detail. The fragment is added only on first creation. After
 * recreation, the restored fragment keeps its arguments and mode is read again from the same
 * intent.
 */
package com.calvafen.mobile.consumer.ui.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.calvafen.mobile.consumer.CalvaFenSettings;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.StoreModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.StoreSearchResponseEntry;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.util.ErrorHelper;

/**
 * Hosts the store locator for every store task: browsing stores (a tap opens the store), setting
 * "my store" for search, picking the pickup store at checkout or for click and collect, showing
 * a product's stock by store, and choosing raffle pickup stores. Picks are returned as the
 * activity result.
 */
public class StoresActivity extends AbstractStyledActivity implements StoreLocatorFragmentHost {
    /**
     * Result extras: the store id, read by getStoreIdResultData, and the whole store as a bundle
     * under "store".
     */
    private static final String EXTRA_STORE_ID = "EXTRA_STORE_ID";
    private static final String EXTRA_STORE = "store";

    private StoreLocatorFragment.Mode mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stores);
        // With no extras an empty bundle is used, so the mode falls back to LOCATOR.
        Bundle args = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        mode = StoreLocatorFragment.getMode(args);
        if (savedInstanceState == null) {
            StoreLocatorFragment fragment = new StoreLocatorFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, fragment, null).commit();
        }
    }

    @Override
    public void onStoreClicked(StoreModel store) {
        // LOCATOR, PRODUCT_STOCK and RAFFLE reach the default branch. In raffle mode the fragment
        // toggles checkboxes instead of calling the host, so raffle taps never arrive here.
        switch (mode) {
            case SET_MY_STORE:
                // The store is wrapped in a search-response entry before being saved as JSON, and
                // the user sees a confirmation before the screen closes.
                StoreSearchResponseEntry entry = new StoreSearchResponseEntry();
                entry.setStore(store);
                // Read back by search and the cart as the store for search ("your store").
                CalvaFenSettings.setString(CalvaFenSettings.Setting.YOUR_STORE_FOR_SEARCH, new Gson().toJson(entry));
                ErrorHelper.alertUser(getString(R.string.store_set_as_my_store, store.getName()));
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case STORE_SELECT:
            case CLICK_AND_COLLECT:
                // Checkout and click-and-collect both return the store id and the full store
                // bundle, then close.
                setResult(Activity.RESULT_OK, new Intent()
                        .putExtra(EXTRA_STORE_ID, store.getId())
                        .putExtra(EXTRA_STORE, store.toBundle()));
                finish();
                break;
            default:
                startActivity(StoreDetailActivity.makeIntent(this, store));
                break;
        }
    }

    @Override
    protected String getCurrentScreen() {
        return "STORE_LOCATOR";
    }

    public static String getStoreIdResultData(Intent data) {
        // Null data, as when no store was picked, gives null.
        return data == null ? null : data.getStringExtra(EXTRA_STORE_ID);
    }

    public static Intent makeStoreLocatorIntent(Context context) {
        return makeIntent(context, StoreLocatorFragment.Mode.LOCATOR);
    }

    public static Intent makeStoreLocatorIntent(Context context, String location) {
        return makeStoreLocatorIntent(context).putExtra(StoreLocatorFragment.ARG_LOCATION, location);
    }

    public static Intent makeStoreLocatorIntent(Context context, double latitude, double longitude) {
        return makeStoreLocatorIntent(context)
                .putExtra(StoreLocatorFragment.ARG_LATITUDE, latitude)
                .putExtra(StoreLocatorFragment.ARG_LONGITUDE, longitude);
    }

    public static Intent makeSetMyStoreIntent(Context context) {
        return makeIntent(context, StoreLocatorFragment.Mode.SET_MY_STORE);
    }

    /**
     * Checkout's store pick; the result holds the store under "store" (StoreModel.toBundle).
     */
    public static Intent makeStoreSelectIntent(Activity activity) {
        // Sets the ship-to-store flag, which the fragment forwards with both of its search calls.
        return makeIntent(activity, StoreLocatorFragment.Mode.STORE_SELECT).putExtra(StoreLocatorFragment.ARG_SHIP_TO_STORE, true);
    }

    /**
     * The fragment sends the product id with each store search.
     */
    public static Intent makeStoreClickAndCollectIntent(Activity activity, String productId, int quantity, double price) {
        return makeIntent(activity, StoreLocatorFragment.Mode.CLICK_AND_COLLECT)
                .putExtra(StoreLocatorFragment.ARG_PRODUCT_ID, productId)
                .putExtra(StoreLocatorFragment.ARG_QUANTITY, quantity)
                .putExtra(StoreLocatorFragment.ARG_PRICE, price);
    }

    public static Intent makeProductStockIntent(Activity activity, String productId) {
        // The fragment sends the product id with each store search, and taps here open store
        // detail.
        return makeIntent(activity, StoreLocatorFragment.Mode.PRODUCT_STOCK)
                .putExtra(StoreLocatorFragment.ARG_PRODUCT_ID, productId);
    }

    /**
     * The raffle entry is sent from the store list; RESULT_OK means the customer entered.
     */
    public static Intent makeRaffleIntent(Activity activity, String raffleId, String productId, String variantGroupId) {
        // These three ids are read by the fragment when it builds the raffle entry.
        return makeIntent(activity, StoreLocatorFragment.Mode.RAFFLE)
                .putExtra(StoreLocatorFragment.ARG_RAFFLE_ID, raffleId)
                .putExtra(StoreLocatorFragment.ARG_PRODUCT_ID, productId)
                .putExtra(StoreLocatorFragment.ARG_VARIANT_GROUP_ID, variantGroupId);
    }

    private static Intent makeIntent(Context context, StoreLocatorFragment.Mode mode) {
        // Mode travels as its enum name, and getMode turns it back with Mode.valueOf.
        return new Intent(context, StoresActivity.class).putExtra(StoreLocatorFragment.ARG_MODE, mode.name());
    }
}
