/*
 * Shows a 360 video full screen by hosting Three60ViewFragment. The video link comes from the
 * intent extra, and embedded=false makes the fragment show player controls instead of muting.
 */
package com.calvafen.mobile.consumer.ui.misc;

import android.os.Bundle;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.deeplinks.Three60DeepLink;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;

/**
 * Shows the 360 video of a three60video deep link full screen.
 */
public class Three60VideoViewActivity extends AbstractStyledActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        // Adds the fragment only on first creation; after recreation the fragment manager restores
        // it, and adding another would stack two players.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, Three60ViewFragment.newInstance(
                            getIntent().getStringExtra(Three60DeepLink.VIDEO_LINK_INTENT_EXTRA), false))
                    .commit();
        }
    }

    @Override
    protected String getCurrentScreen() {
        return "THREE60_VIDEO";
    }
}
