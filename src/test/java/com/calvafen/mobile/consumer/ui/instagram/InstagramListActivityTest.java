/*
 * Tests the Instagram grid and feed screens against the local backend's "instagram" data. Four
 * tests change shared state that other tests also read: the mobile config, the backend URL
 * setting, the backend's post list or a post's links. Each restores what it changed in a finally
 * block. The tests check paging to the end with no repeats, the collage template's rows, that a
 * failed next page is asked for again, that a recycled feed row shows no products from an earlier
 * post, and that a promotion linked from a post is shown.
 */
package com.calvafen.mobile.consumer.ui.instagram;

import static com.calvafen.mobile.consumer.ui.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.CalvaFenSettings;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.deeplinks.InstagramDeepLink;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.start.AppStart;
import com.calvafen.mobile.consumer.start.AppStartRunner;
import com.calvafen.mobile.consumer.ui.Screens;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppStartRunner.class)
public class InstagramListActivityTest {

    /**
     * A depth-first search that returns the first GridView under v, or null if there is none. Both
     * screens build their list somewhere inside the decor view.
     */
    private static GridView find(android.view.View v) {
        if (v instanceof GridView) {
            return (GridView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                GridView g = find(((android.view.ViewGroup) v).getChildAt(i));
                if (g != null) {
                    return g;
                }
            }
        }
        return null;
    }

    @Test
    public void gridShowsPostsAndOpensTheFeed() throws Exception {
        Screens.loadConfig();
        Intent intent = new InstagramDeepLink().getIntent(CalvaFenApplication.getInstance());
        InstagramListActivity list = Screens.start(intent);
        GridView grid = find(list.getWindow().getDecorView());
        // The backend holds four posts, so at least 4 items mean the first page has arrived.
        await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() >= 4);
        // the last post asks for the next page, past the end: the grid ends with the four posts, none repeated
        await(() -> grid.getAdapter().getView(3, null, grid) != null && grid.getAdapter().getCount() == 4);
        // A fresh row view is enough to click: its click handler opens the feed without the row
        // being attached to the grid.
        grid.getAdapter().getView(0, null, grid).performClick();
        InstagramFeedListActivity feed = Screens.start(Screens.nextStarted(InstagramFeedListActivity.class));
        await(() -> Screens.texts(feed).contains("Linen season is here #calvafen"));
    }

    @Test
    public void collageShowsTheFourthPostInARowOfItsOwn() throws Exception {
        Screens.loadConfig();
        JSONObject shopConfig = MobileConfigManager.getInstance().getMobileConfig().getJson();
        // The config is copied through toString() so that shopConfig itself stays unchanged and
        // can be put back.
        JSONObject config = new JSONObject(shopConfig.toString());
        // MobileConfigJSON holds JSON as a string, so it is parsed, changed and written back as a
        // string.
        config.put("MobileConfigJSON", new JSONObject(config.getString("MobileConfigJSON"))
                .put("InstagramTemplateId", "collage").toString());
        MobileConfigManager.getInstance().setCurrentConfig(config);
        try {
            InstagramListActivity list = Screens.start(new InstagramDeepLink().getIntent(CalvaFenApplication.getInstance()));
            GridView grid = find(list.getWindow().getDecorView());
            // four posts: a row of three and a row with the fourth, once no more pages come
            await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2
                    && grid.getAdapter().getView(1, null, grid) != null);
        } finally {
            // MobileConfigManager is a singleton, so the shop's own config must be restored for
            // later tests.
            MobileConfigManager.getInstance().setCurrentConfig(shopConfig);
        }
    }

    @Test
    public void aNextPageThatFailedIsAskedForAgain() throws Exception {
        Screens.loadConfig();
        // This is the live data the backend serves, so posts added here are returned by the next
        // requests.
        JsonArray posts = AppStart.backend().data().getAsJsonArray("instagram");
        // i runs from 5 to 24, so 20 copies of the fourth post are added, each with a different
        // mediaId. The list then holds 24 posts, enough for a full page of 20 and a second page of
        // 4.
        for (int i = 5; i <= 24; i++) {
            JsonObject post = posts.get(3).getAsJsonObject().deepCopy();
            post.addProperty("mediaId", "IG" + i);
            posts.add(post);
        }
        // The real backend URL is saved so it can be restored twice: after the simulated drop and
        // in the finally block.
        String backend = CalvaFenSettings.getString(CalvaFenSettings.Setting.URL_BACKEND);
        try {
            InstagramListActivity list = Screens.start(new InstagramDeepLink().getIntent(CalvaFenApplication.getInstance()));
            GridView grid = find(list.getWindow().getDecorView());
            // the first page of 20 posts and the loading row
            await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 21);
            // the network drops while the last post asks for the next page
            CalvaFenSettings.setString(CalvaFenSettings.Setting.URL_BACKEND, "http://localhost:1/search/");
            // Building the view of item 19, the last post on the first page, triggers the
            // next-page request against an address where nothing listens.
            grid.getAdapter().getView(19, null, grid);
            // The pause gives the failing request time to end off the main thread. Idling the main
            // looper then delivers the failure.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            CalvaFenSettings.setString(CalvaFenSettings.Setting.URL_BACKEND, backend);
            // back on line, scrolling to the end asks again: the grid ends with all 24 posts
            await(() -> grid.getAdapter().getView(grid.getAdapter().getCount() > 21 ? 23 : 19, null, grid) != null
                    && grid.getAdapter().getCount() == 24);
        } finally {
            // The URL is restored again here in case an await above failed before the earlier
            // restore ran.
            CalvaFenSettings.setString(CalvaFenSettings.Setting.URL_BACKEND, backend);
            // The list is trimmed back to the original four posts, which the other tests count on.
            while (posts.size() > 4) {
                posts.remove(4);
            }
        }
    }

    /** Opens the grid, then the feed from its first post, and returns the feed's list. */
    private static GridView openFeed() throws Exception {
        Screens.loadConfig();
        InstagramListActivity list = Screens.start(new InstagramDeepLink().getIntent(CalvaFenApplication.getInstance()));
        GridView grid = find(list.getWindow().getDecorView());
        await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() >= 4);
        grid.getAdapter().getView(0, null, grid).performClick();
        InstagramFeedListActivity feed = Screens.start(Screens.nextStarted(InstagramFeedListActivity.class));
        // The feed is also a GridView and is found the same way.
        GridView posts = find(feed.getWindow().getDecorView());
        await(() -> posts.getAdapter().getCount() >= 4);
        return posts;
    }

    @Test
    public void aReusedFeedPostShowsNoProductsOfTheEarlierPost() throws Exception {
        GridView feed = openFeed();
        // the view asks for the search post's products and is reused for the post without links before they come
        View reused = feed.getAdapter().getView(2, null, feed);
        feed.getAdapter().getView(3, reused, feed);
        View search = feed.getAdapter().getView(2, null, feed);
        // A new view for post 2 waits until its products have arrived, so the earlier request has
        // answered by now.
        await(() -> ((ViewGroup) search.findViewById(R.id.products)).getChildCount() > 0);
        // The earlier answer must not have filled the view that now shows post 3.
        assertEquals(0, ((ViewGroup) reused.findViewById(R.id.products)).getChildCount());
    }

    @Test
    public void feedShowsThePromotionAPostLinksTo() throws Exception {
        // This changes the fourth backend post in place. The finally block sets its links back to
        // an empty array.
        JsonObject tote = AppStart.backend().data().getAsJsonArray("instagram").get(3).getAsJsonObject();
        JsonArray links = new JsonArray();
        links.add("com.example.mobile://promotion/P10");
        tote.add("deepLinks", links);
        try {
            GridView feed = openFeed();
            View post = feed.getAdapter().getView(3, null, feed);
            await(() -> Screens.texts(post).contains("10% off everything"));
        } finally {
            tote.add("deepLinks", new JsonArray());
        }
    }
}
