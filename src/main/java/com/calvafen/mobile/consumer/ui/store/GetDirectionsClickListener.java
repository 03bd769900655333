/*
 * Opens directions to a store when a view is clicked, by viewing a maps web link that uses the
 * store's coordinates as the destination.
 */
package com.calvafen.mobile.consumer.ui.store;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.StoreModel;

/**
 * Allows a user to get directions to a given store.
 */
public class GetDirectionsClickListener implements View.OnClickListener {

    private final Activity activity;
    private final StoreModel storeModel;

    public GetDirectionsClickListener(Activity activity, StoreModel storeModel) {
        this.activity = activity;
        this.storeModel = storeModel;
    }

    @Override
    public void onClick(View v) {
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            // The destination is "latitude,longitude", e.g. a store at 37.5 and -122.1 gives
            // "...maps?daddr=37.5,-122.1", and any app handling that link shows the route.
            intent.setData(Uri.parse("http://maps.google.com/maps?daddr="
                    + storeModel.getLatitude()
                    + ","
                    + storeModel.getLongitude()));
            activity.startActivity(intent);
    }
}
