/*
 * Hosts MessageInboxFragment in the shared fragment-container layout and sets the base class's
 * setUpMenu flag before adding it.
 */
package com.calvafen.mobile.consumer.ui.messageInbox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;

/**
 * Shows the message inbox on its own screen when no tab holds it.
 */
public class MessageInboxActivity extends AbstractStyledActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, MessageInboxActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        setUpMenu = true;
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the one already added, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new MessageInboxFragment())
                    .commit();
        }
    }

    @Override
    protected String getCurrentScreen() {
        return "MESSAGE_INBOX";
    }
}
