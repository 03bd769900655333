/*
 * Opens the instant search screen in barcode scanning mode through
 * ProductInstantSearchActivity.makeScanBarcodeIntent, under the uri part scanbarcode with a search
 * icon as the default menu icon.
 */
package com.calvafen.mobile.consumer.deeplinks;

import android.content.Context;
import android.content.Intent;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.ui.search.ProductInstantSearchActivity;

public class ScanBarcodeDeeplink extends DeepLink {

    @Override
    public Intent getIntent(Context context) {
        return ProductInstantSearchActivity.makeScanBarcodeIntent(context);
    }

    @Override
    public int getDefaultMenuIcon() {
        return R.drawable.ic_search_white;
    }

    @Override
    protected String getUriPart() {
        return "scanbarcode";
    }

}
