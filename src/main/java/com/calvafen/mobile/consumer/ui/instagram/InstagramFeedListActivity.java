/*
 * Shows the Instagram feed screen by inflating its layout and reporting "INSTAGRAM_FEED" as the
 * current screen name to the styled base activity.
 */
package com.calvafen.mobile.consumer.ui.instagram;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.util.PsLog;

public class InstagramFeedListActivity extends AbstractStyledActivity {

    private static final PsLog log = new PsLog(InstagramFeedListActivity.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_misc_instagram_feed_list);
    }

    /**
     * Builds an explicit intent that opens this activity; it puts no extras on the intent.
     */
    public static Intent makeViewMediaIntent(Context context){
        return new Intent(context, InstagramFeedListActivity.class);
    }

    @Override
    protected String getCurrentScreen() {
        return "INSTAGRAM_FEED";
    }
}
