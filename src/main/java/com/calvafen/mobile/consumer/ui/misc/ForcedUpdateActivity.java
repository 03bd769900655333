/*
 * Shows a screen whose update button opens the Play Store intent from UpdateManager, and reports
 * itself as the FORCED_UPDATE screen.
 */
package com.calvafen.mobile.consumer.ui.misc;

import android.os.Bundle;
import android.view.View;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.updates.UpdateManager;

public class ForcedUpdateActivity extends AbstractStyledActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_misc_forced_update);

        // The layout must be set first so that findViewById can resolve the button. Each tap
        // starts the intent again.
        findViewById(R.id.update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(UpdateManager.getPlayStoreIntent());
            }
        });
    }

    @Override
    protected String getCurrentScreen() {
        // The name this activity reports to its base class as the current screen.
        return "FORCED_UPDATE";
    }
}
