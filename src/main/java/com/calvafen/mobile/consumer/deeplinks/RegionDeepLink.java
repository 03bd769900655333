/*
 * Opens RegionPickerActivity with no extras under the uri part regionpicker, with a search icon as
 * the default menu icon.
 */
package com.calvafen.mobile.consumer.deeplinks;

import android.content.Context;
import android.content.Intent;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.ui.misc.RegionPickerActivity;

public class RegionDeepLink extends DeepLink {

    @Override
    public Intent getIntent(Context context) {
        return new Intent(context, RegionPickerActivity.class);
    }

    @Override
    public int getDefaultMenuIcon() {
        return R.drawable.ic_search_white;
    }

    @Override
    protected String getUriPart() {
        return "regionpicker";
    }

}
