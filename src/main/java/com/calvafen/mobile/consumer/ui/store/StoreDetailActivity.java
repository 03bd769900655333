/*
 * Hosts the store detail fragment for a store passed in the launch intent. makeIntent serializes
 * the store to JSON under one extra. On first creation, onCreate parses that JSON back, passes it
 * to the fragment's argument builder with history clearing off, and adds the fragment to the
 * container.
 */
package com.calvafen.mobile.consumer.ui.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.StoreModel;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;

public class StoreDetailActivity extends AbstractStyledActivity {
    private static final String EXTRA_STORE = "store";

    /**
     * Assigned only on first creation; after the activity is recreated it stays null.
     */
    StoreDetailsFragment storeDetailsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stores);
        // On recreation the fragment manager restores the existing fragment, so adding another
        // here would stack a duplicate.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            storeDetailsFragment = new StoreDetailsFragment();
            Gson gson = new Gson();
            storeDetailsFragment.setArguments(
                    StoreDetailsFragment
                            .makeArguments(false, gson.fromJson(extras.getString(EXTRA_STORE),
                                    StoreModel.class)));
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, storeDetailsFragment, null).commit();
        }
    }

    @Override
    protected String getCurrentScreen() {
        return "STORE_DETAIL";
    }

    /**
     * Builds the launch intent that onCreate reads, with the store stored as JSON under the same
     * key.
     */
    public static Intent makeIntent(Context context, StoreModel store) {
        Intent intent = new Intent(context, StoreDetailActivity.class);
        intent.putExtra(EXTRA_STORE, new Gson().toJson(store));
        return intent;
    }
}
