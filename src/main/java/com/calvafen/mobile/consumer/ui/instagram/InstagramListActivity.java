/*
 * Shows a screen built from the activity_misc_instagram_list layout and reports "SEARCH" as its
 * current screen name to the styled base activity.
 */
package com.calvafen.mobile.consumer.ui.instagram;

import android.os.Bundle;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;

public class InstagramListActivity extends AbstractStyledActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_misc_instagram_list);
    }

    @Override
    protected String getCurrentScreen() {
        return "SEARCH";
    }
}
