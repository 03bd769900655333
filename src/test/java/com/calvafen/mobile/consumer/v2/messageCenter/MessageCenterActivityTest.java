package com.calvafen.mobile.consumer.v2.messageCenter;

import static com.calvafen.mobile.consumer.ui.ShopScreens.await;
import static com.calvafen.mobile.consumer.ui.ShopScreens.loadConfig;
import static com.calvafen.mobile.consumer.ui.ShopScreens.shows;
import static com.calvafen.mobile.consumer.ui.ShopScreens.signIn;
import static com.calvafen.mobile.consumer.ui.ShopScreens.start;

import com.calvafen.mobile.consumer.start.AppStartRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppStartRunner.class)
public class MessageCenterActivityTest {

    @Test
    public void signedInCustomerSeesTheConversationOverview() throws Exception {
        loadConfig();
        signIn();
        MessageCenterActivity a = start(MessageCenterActivity.class, MessageCenterActivity.createIntent(RuntimeEnvironment.getApplication()));
        await("overview", () -> shows(a, "Start a chat") && !a.isProgressViewShowing());
    }
}
