/*
 * Hosts one MessageCenterFragment and steers it with the extras of the current intent. On the
 * first onResume it creates the fragment, choosing the createInstance form from which extras are
 * present. On later resumes it acts only if a new intent has arrived: it refreshes a conversation,
 * opens one, or shows the overview. onNewIntent swaps in the new intent and clears intentConsumed
 * so that the next onResume acts on it. From onResume until onStop the activity is registered with
 * the application singleton, so other code can reach refreshSpecificConvo. A back press first pops
 * a visible fragment's child back stack.
 */
package com.calvafen.mobile.consumer.v2.messageCenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.v2.messageCenter.messages.models.MessageListWrapper;

import dagger.android.AndroidInjection;

import java.util.ArrayList;

import javax.annotation.Nonnull;

/**
 * Contains the logic to display message center
 */
public class MessageCenterActivity extends AbstractStyledActivity implements MessageCenterFragment.Host {
    /**
     * These keys are shared by the createIntent builders and onResume, so both sides must use the
     * same names.
     */
    private static final String KEY_CONVO_ID = "KEY_CONVO_ID";
    private static final String KEY_MESSAGE_WRAPPER_LIST = "KEY_MESSAGE_WRAPPER_LIST";
    private static final String KEY_IS_CHAT_EXPIRED = "KEY_IS_CHAT_EXPIRED";
    private static final String KEY_ONLY_REFRESH_CONVO = "KEY_ONLY_REFRESH_CONVO";


    private MessageCenterFragment messageCenterFragment;
    // True once the extras of the current intent have been acted on.
    private boolean intentConsumed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        setUpMenu = true; // make sure to enable menu
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent() in onResume would keep returning the intent that first
        // started the activity.
        setIntent(intent);
        intentConsumed = false;

        // do the look up in onResume
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration here is paired with clearing it in onStop.
        CalvaFenApplication.getInstance().setMessageCenterActivityActive(this);

        String convoId = getIntent().getStringExtra(KEY_CONVO_ID);
        ArrayList<MessageListWrapper> messageListWrapperList = getIntent().getParcelableArrayListExtra(KEY_MESSAGE_WRAPPER_LIST);
        boolean onlyRefreshConvo = getIntent().getBooleanExtra(KEY_ONLY_REFRESH_CONVO, false);
        boolean isChatExpired = getIntent().getBooleanExtra(KEY_IS_CHAT_EXPIRED, false);

        // if the fragment is null, add it
        if (this.messageCenterFragment == null) {
            // The refresh flag is not checked on this path, so a refresh-only intent that arrives
            // before the fragment exists opens that conversation instead. With neither extra
            // present, the overview is shown.
            if (messageListWrapperList != null && convoId != null) {
                this.messageCenterFragment = MessageCenterFragment.createInstance(convoId, messageListWrapperList, isChatExpired);
            } else if (convoId != null) {
                this.messageCenterFragment = MessageCenterFragment.createInstance(convoId, isChatExpired);
            } else {
                this.messageCenterFragment = MessageCenterFragment.createInstance(false);
            }
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager
                    .beginTransaction()
                    .replace(R.id.message_center_root, this.messageCenterFragment)
                    .commit();
            // Marking the intent handled stops a later resume from navigating again before any new
            // intent arrives.
            intentConsumed = true;
            return;
        }

        // the fragment exists and the user is visiting this activity again
        if (intentConsumed) {
            // Returning from another screen leaves the intent unchanged; without this check, every
            // resume would repeat the navigation.
            return;
        }
        intentConsumed = true;
        // For example, createIntent(ctx, "abc", true) only refreshes "abc" and leaves the user
        // where they are, while the list-carrying intent for "abc" opens that conversation.
        if (convoId != null && onlyRefreshConvo) {
            // refresh the specific convo
            this.messageCenterFragment.refreshSpecificConvo(convoId);
        } else if (convoId != null) {
            this.messageCenterFragment.goToSpecificConvo(convoId, isChatExpired, false);
        } else {
            // go to the main conversation overview
            this.messageCenterFragment.goToOverviewScreen();
        }
    }

    @Override
    public void onBackPressed() {
        // if any child fragment has a visible back stack, pop that instead
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Only the first visible fragment with a child back-stack entry is popped, one entry per
        // press.
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment.isVisible()) {
                FragmentManager childFm = fragment.getChildFragmentManager();
                if (childFm.getBackStackEntryCount() > 0) {
                    childFm.popBackStack();
                    return;
                }
            }
        }

        // else if the back stack can not be popped, handle this normally by exiting the screen
        super.onBackPressed();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing in onStop rather than onPause keeps the activity registered while it is paused
        // but still partly visible.
        CalvaFenApplication.getInstance().setMessageCenterActivityActive(null);
    }

    @Override
    protected String getCurrentScreen() {
        return "";
    }

    /**
     * Returns false before the first onResume has created the fragment; otherwise it returns
     * whatever the fragment reports.
     */
    public boolean refreshSpecificConvo(String specificConvoId) {
        if (this.messageCenterFragment == null) {
            return false;
        }
        return this.messageCenterFragment.refreshSpecificConvo(specificConvoId);
    }

    @Override
    public String getMessageCenterConvoId() {
        // This host reports no conversation id of its own.
        return null;
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, MessageCenterActivity.class);
    }

    /**
     * The message list is used only when the conversation id is also non-null, otherwise onResume
     * falls back to the overview.
     */
    public static Intent createIntent(Context context, String messageCenterConvoId, @Nonnull ArrayList<MessageListWrapper> messageListWrapperList, boolean isChatExpired) {
        return new Intent(context, MessageCenterActivity.class)
                .putExtra(KEY_CONVO_ID, messageCenterConvoId)
                .putParcelableArrayListExtra(KEY_MESSAGE_WRAPPER_LIST, messageListWrapperList)
                .putExtra(KEY_IS_CHAT_EXPIRED, isChatExpired);
    }

    /**
     * No expiry flag is set on this intent, so onResume reads it as false.
     */
    public static Intent createIntent(Context context, String messageCenterConvoId, boolean onlyRefreshConvo) {
        return new Intent(context, MessageCenterActivity.class)
                .putExtra(KEY_CONVO_ID, messageCenterConvoId)
                .putExtra(KEY_ONLY_REFRESH_CONVO, onlyRefreshConvo);
    }
}
