/*
 * Builds intents for the message center by choosing between refreshing an open chat, switching
 * MainActivity to its message tab, or starting MessageCenterActivity directly. Three constructors
 * chain to one that stores an optional conversation id and a refresh-only flag. getIntent consults
 * the application singleton for a live MessageCenterActivity, then MainActivity's tab mapping.
 * wouldGoTo only recognises MainActivity tabs whose configured link parses to this type.
 */
package com.calvafen.mobile.consumer.deeplinks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.mobileconfig.Tab;
import com.calvafen.mobile.consumer.ui.misc.MainActivity;
import com.calvafen.mobile.consumer.v2.messageCenter.MessageCenterActivity;

import javax.annotation.Nullable;

/**
 * Deeplink to MessageCenterActivity by sending an intent directly if possible, otherwise by
 * switching MainActivity to the correct tab. Can optionally start a new chat or go to an existing
 * chat.
 */
public class MessageCenterDeepLink extends DeepLink {
    /**
     * Null when no particular chat is targeted; otherwise sent as the ConvoId extra or passed to
     * createIntent.
     */
    private final String convoId;
    /**
     * When true the tab route is never used; the intent goes to MessageCenterActivity, with
     * refresh set only if a live activity exists and convoId is non-null.
     */
    private final boolean shouldOnlyRefreshChat;

    public MessageCenterDeepLink(@Nullable String convoId, boolean shouldOnlyRefreshChat) {
        this.shouldOnlyRefreshChat = shouldOnlyRefreshChat;
        this.convoId = convoId;
    }

    public MessageCenterDeepLink(@Nullable String convoId) {
        this(convoId, false);
    }

    public MessageCenterDeepLink() {
        this(null);
    }

    @Override
    public Intent getIntent(Context context) {
        CalvaFenApplication application = CalvaFenApplication.getInstance();
        // The refresh shortcut needs an existing MessageCenterActivity, a conversation id and the
        // flag all at once; otherwise control falls to the tab lookup below.
        if (application.getMessageCenterActivity() != null && convoId != null) {
            if (shouldOnlyRefreshChat) {
                return MessageCenterActivity.createIntent(context, convoId, true);
            }
        }
        int tabPosition = MainActivity.getTabPositionByDeeplink(this);
        // Example: tab position 2 with the flag false sends MainActivity TabNumber 2 plus the
        // ConvoId; the flag true, or position -1, goes to createIntent with refresh false.
        if (tabPosition != -1 && !shouldOnlyRefreshChat) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("TabNumber", tabPosition);
            intent.putExtra("ConvoId", this.convoId);
            return intent;
        } else {
            return MessageCenterActivity.createIntent(context, convoId, false);
        }
    }

    @Override
    protected String getUriPart() {
        return "messagecenter";
    }

    @Override
    public boolean wouldGoTo(Activity activity) {
        if (activity instanceof MainActivity) {
            Tab tab = ((MainActivity) activity).getCurrentTab();
            if (tab != null) {
                Optional<String> deepLink = tab.getDeepLink();

                if (deepLink.isPresent()) {
                    return DeepLink.fromUri(Uri.parse(deepLink.get())) instanceof MessageCenterDeepLink;
                }
            }
        }
        // Unlike the other links here, a standalone MessageCenterActivity is never reported as a
        // match.
        return false;
    }
}
