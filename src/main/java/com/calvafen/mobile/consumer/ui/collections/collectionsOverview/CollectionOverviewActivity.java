/*
 * Hosts CollectionOverviewListFragment in its content frame and, when it stops, cancels the
 * collection facade's network calls for the current customer.
 */
package com.calvafen.mobile.consumer.ui.collections.collectionsOverview;

import android.os.Bundle;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.controllers.UserAccountController;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.v2.data.repo.collections.CollectionFacade;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

/**
 * Hosts the customer's collections list when no main tab shows it.
 */
public class CollectionOverviewActivity extends AbstractStyledActivity {

    @Inject CollectionFacade collectionFacade;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so collectionFacade is already set while the rest
        // of the lifecycle runs.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        setUpMenu = true;
        // After a recreation the fragment manager restores the existing list fragment, and a new
        // replace would discard it along with its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.collections_content, CollectionOverviewListFragment.newInstance()).commit();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Uses the same customer id helper that the list fragment uses to start its calls, so the
        // cancel matches those calls.
        collectionFacade.cancelNetworkCalls(UserAccountController.getUserCustomerIdOrBlank());
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.collections_overview_title);
    }

    @Override
    protected String getCurrentScreen() {
        return "COLLECTIONS";
    }
}
