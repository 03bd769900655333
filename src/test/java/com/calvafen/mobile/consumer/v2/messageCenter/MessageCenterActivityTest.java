/*
 * Drives the style-chat flow through real screens. It loads the config, signs in, opens the drawer
 * on the home screen, enters the message center and starts a chat, answers the mini quiz, and then
 * checks the new chat. Each screen is built from the intent the previous tap started, by way of
 * nextStarted. await polls until the named condition holds, so each tap only happens after its
 * screen has loaded.
 */
package com.calvafen.mobile.consumer.v2.messageCenter;

import static com.calvafen.mobile.consumer.ui.Screens.nextStarted;
import static com.calvafen.mobile.consumer.ui.ShopScreens.await;
import static com.calvafen.mobile.consumer.ui.ShopScreens.loadConfig;
import static com.calvafen.mobile.consumer.ui.ShopScreens.shows;
import static com.calvafen.mobile.consumer.ui.ShopScreens.signIn;
import static com.calvafen.mobile.consumer.ui.ShopScreens.start;
import static com.calvafen.mobile.consumer.ui.ShopScreens.tap;

import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.view.GravityCompat;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.start.AppStartRunner;
import com.calvafen.mobile.consumer.ui.misc.MainActivity;
import com.calvafen.mobile.consumer.ui.misc.QuizLayoutActivity;
import com.calvafen.mobile.consumer.util.ViewHierarchyUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppStartRunner.class)
public class MessageCenterActivityTest {

    @Test
    public void signedInCustomerStartsAStyleChatFromTheDrawerThroughTheMiniQuiz() throws Exception {
        // The config load and sign-in come first, because the drawer entry and the chat both need
        // them.
        loadConfig();
        signIn();
        MainActivity home = start(MainActivity.class, MainActivity.createIntent(RuntimeEnvironment.getApplication(), null, null));
        // The drawer opens with animation off, so its entries are laid out at once.
        home.getDrawerLayout().openDrawer(GravityCompat.START, false);
        await("drawer", () -> shows(home, "Style chat"));
        tap(home, "Style chat");
        MessageCenterActivity a = start(MessageCenterActivity.class, nextStarted(MessageCenterActivity.class));
        // The wait also requires the progress view to be hidden, so the tap lands on a loaded
        // overview.
        await("overview", () -> shows(a, "Start a chat") && !a.isProgressViewShowing());
        tap(a, "Start a chat");
        QuizLayoutActivity quiz = start(QuizLayoutActivity.class, nextStarted(QuizLayoutActivity.class));
        await("mini quiz", () -> shows(quiz, "Start chat"));
        tap(quiz, "Someone else");
        tap(quiz, "Dresses");
        // Fills the first EditText found under layout_container with the request text.
        ViewHierarchyUtil.getAllViewsOfType((ViewGroup) quiz.findViewById(R.id.layout_container), EditText.class).get(0)
                .setText("A dress for a summer wedding");
        tap(quiz, "Start chat");
        MessageCenterActivity chat = start(MessageCenterActivity.class, nextStarted(MessageCenterActivity.class));
        // The opening message lists the two picks and the typed request, one per line, in that
        // order.
        await("new chat", () -> shows(chat, "Shopping for: Someone else\nOccasion: Dresses\nRequest: A dress for a summer wedding"));
    }
}
