/*
 * Starts the message inbox with the loaded config and waits for a listed message. It taps that
 * message and starts the detail screen from the intent the tap recorded. It then waits for the
 * message body text.
 */
package com.calvafen.mobile.consumer.ui.messageInbox;

import static com.calvafen.mobile.consumer.ui.ShopScreens.await;
import static com.calvafen.mobile.consumer.ui.ShopScreens.tap;
import static com.calvafen.mobile.consumer.ui.ShopScreens.loadConfig;
import static com.calvafen.mobile.consumer.ui.ShopScreens.next;
import static com.calvafen.mobile.consumer.ui.ShopScreens.shows;
import static com.calvafen.mobile.consumer.ui.ShopScreens.start;

import com.calvafen.mobile.consumer.start.AppStartRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppStartRunner.class)
public class MessageInboxActivityTest {

    @Test
    public void inboxListsMessagesAndOpensOne() throws Exception {
        loadConfig();
        MessageInboxActivity a = start(MessageInboxActivity.class, MessageInboxActivity.createIntent(RuntimeEnvironment.getApplication()));
        await("messages listed", () -> shows(a, "Welcome to CalvaFen"));
        tap(a, "Welcome to CalvaFen");
        // next() returns the intent recorded by the tap; the detail screen only exists once start
        // runs it.
        MessageDetailActivity d = start(MessageDetailActivity.class, next());
        await("message shown", () -> shows(d, "Take 10% off with code SAVE10"));
    }
}
