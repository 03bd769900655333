/*
 * Drives the main screen under the app-start runner to check three things: switching between the
 * shop and rewards tabs, redeeming a loyalty reward and opening it as a coupon, and the redirect
 * to the update screen. Each test starts MainActivity from an intent built with null extras. It
 * then waits until the tab layout has tabs and picks them by visible title through select. Backend
 * state set up first by loadConfig, signIn or a fresh sign-up is what the opened screens then
 * show. The update test edits the shared backend data in place and restores it afterwards.
 */
package com.calvafen.mobile.consumer.ui.misc;

import static com.calvafen.mobile.consumer.ui.ShopScreens.await;
import static com.calvafen.mobile.consumer.ui.ShopScreens.find;
import static com.calvafen.mobile.consumer.ui.ShopScreens.loadConfig;
import static com.calvafen.mobile.consumer.ui.ShopScreens.shows;
import static com.calvafen.mobile.consumer.ui.ShopScreens.signIn;
import static com.calvafen.mobile.consumer.ui.ShopScreens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.start.AppStart;
import com.calvafen.mobile.consumer.start.AppStartRunner;
import com.calvafen.mobile.consumer.ui.Screens;
import com.calvafen.mobile.consumer.v2.data.repo.Call;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppStartRunner.class)
public class MainActivityTest {

    /**
     * Walks the tabs in order and selects the first whose view contains the title, so tab order is
     * never hard-coded. It returns that tab's index so callers can compare it with the pager's
     * current item. If no tab matches, it throws an AssertionError naming the title, so a missing
     * tab fails the test at this point.
     */
    private static int select(TabLayout tabs, String title) {
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (find(tabs.getTabAt(i).view, title, true) != null) {
                tabs.getTabAt(i).select();
                return i;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    @Test
    public void tabsSwitchBetweenShopAndTheSignedInCustomersRewards() throws Exception {
        loadConfig();
        signIn();
        MainActivity a = start(MainActivity.class, MainActivity.createIntent(RuntimeEnvironment.getApplication(), null, null));
        TabLayout tabs = a.findViewById(R.id.tabs);
        ViewPager pager = a.findViewById(R.id.pager);
        // The tabs are filled in after start returns, so the test polls until at least one exists
        // before searching them by title.
        await("tabs", () -> tabs.getTabCount() > 0);

        int shop = select(tabs, "Shop");
        // Comparing the pager position with the index that select returned checks that choosing a
        // tab really moves the pager.
        await("shop tab", () -> pager.getCurrentItem() == shop && shows(a, "WOMEN"));

        int rewards = select(tabs, "Rewards");
        // The sign-in prompt must be absent, which proves the tab shows the signed-in customer
        // rather than the signed-out state.
        await("rewards tab", () -> pager.getCurrentItem() == rewards
                && shows(a, "Redeem") && !shows(a, "Sign in to see your points"));
        // the loyalty layout's cards: profile with its points bar, rewards, points activity
        assertTrue(shows(a, "Dana") && shows(a, "for Your Next Reward") && shows(a, "My rewards") && shows(a, "Welcome bonus"));
        // The points bar view must be visible, not merely present in the layout.
        assertEquals(View.VISIBLE, a.findViewById(R.id.rewards_bar).getVisibility());
    }

    @Test
    public void aRedeemedRewardOpensAsACouponWithItsCodeAndPin() throws Exception {
        // A new account from a fresh email starts with only its sign-up points, so rewards
        // redeemed in other tests cannot affect the balances checked here.
        Call.signUp(Call.newEmail(), "secret1");
        MainActivity a = start(MainActivity.class, MainActivity.createIntent(RuntimeEnvironment.getApplication(), null, null));
        TabLayout tabs = a.findViewById(R.id.tabs);
        await("tabs", () -> tabs.getTabCount() > 0);
        select(tabs, "Rewards");
        await("redeem", () -> shows(a, "Redeem"));
        // the 250 points for signing up: a reward is due
        assertTrue(shows(a, "250/250 points"));
        a.findViewById(R.id.btn_redeem).performClick();
        // the redeem spent the points: the button goes
        await("reward", () -> shows(a, "$10 OFF") && shows(a, "0/250 points"));
        // With the balance at 0 of 250, no reward is due, so the redeem button must be GONE rather
        // than just disabled.
        assertEquals(View.GONE, a.findViewById(R.id.btn_redeem).getVisibility());

        // The barcode is looked up inside rewards_layout so the click reaches the reward card's
        // image and not another view with the same id.
        a.findViewById(R.id.rewards_layout).findViewById(R.id.barcode_image).performClick();
        // nextStarted takes the intent the click launched for LoyaltyCouponActivity, and
        // Screens.start builds the coupon screen from it.
        LoyaltyCouponActivity coupon = Screens.start(Screens.nextStarted(LoyaltyCouponActivity.class));
        assertTrue(shows(coupon, "$10 OFF") && shows(coupon, "PIN:") && shows(coupon, "Show this code at the register"));
        assertEquals(View.VISIBLE, coupon.findViewById(R.id.barcode_image).getVisibility());
        // The card info block must be centred within its LinearLayout parent.
        assertEquals(Gravity.CENTER, ((LinearLayout.LayoutParams) coupon.findViewById(R.id.cardInfo).getLayoutParams()).gravity);

        // the tab, opened again, shows the profile after the redeem, not the one of the sign-in
        MainActivity again = start(MainActivity.class, MainActivity.createIntent(RuntimeEnvironment.getApplication(), null, null));
        TabLayout againTabs = again.findViewById(R.id.tabs);
        await("tabs", () -> againTabs.getTabCount() > 0);
        select(againTabs, "Rewards");
        await("rewards after the redeem", () -> shows(again, "$10 OFF") && shows(again, "0/250 points"));
    }

    @Test
    public void aNewerVersionTheShopForcesOpensTheUpdateScreen() throws Exception {
        loadConfig();
        // This is the live backend data object, so the change below affects every later request
        // until it is restored.
        JsonObject updates = AppStart.backend().data().getAsJsonObject("layouts").getAsJsonObject("AppUpdates");
        String own = updates.get("AndroidVersion").getAsString();
        // A version above the app's own is what should make the shop force an update.
        updates.addProperty("AndroidVersion", "9.0.0");
        try {
            start(MainActivity.class, MainActivity.createIntent(RuntimeEnvironment.getApplication(), null, null));
            // The test passes only if the next activity started is ForcedUpdateActivity.
            Screens.nextStarted(ForcedUpdateActivity.class);
        } finally {
            // Restoring in finally puts the original version back even when the check fails, so
            // later tests see an unchanged config.
            updates.addProperty("AndroidVersion", own);
        }
    }
}
