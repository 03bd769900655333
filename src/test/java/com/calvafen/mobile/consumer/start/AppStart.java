/*
 * The test keeps its own back stack in controllers. start creates each activity from an intent,
 * pausing the one below and then stopping or closing it. runMainLooper idles the main looper,
 * starts every intent the app queued and closes activities that finished. The main loop repeats
 * this until the topmost live activity is MainActivity showing its home layout, or until the
 * timeout passes. Whatever the outcome, report prints the top screen and saves its picture, and
 * printErrorLogs lists error logs before any failure is rethrown or the asserts run.
 */
package com.calvafen.mobile.consumer.start;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.StubBackend;

import com.aldabex.mobile.fortersdk.network.AldabexServerStub;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import sdkservers.TrustDefenderServerStub;

/**
 * The app's start under Robolectric: the stand-in backend and the SDKs' stand-in servers run on
 * free localhost ports and the app's settings point at them (see StartEnvironment); Robolectric
 * creates the Application that the manifest names; the launcher activity that the manifest declares is
 * started, and each activity the app starts from there is started in turn, until MainActivity
 * shows its tabs and the home layout. Then it prints what the screen shows and saves it as
 * target/start-screen.png.
 *
 * <p>Run: {@code mvn -B test -Dtest=AppStart}
 */
@RunWith(AppStartRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    // App classes and ids are looked up by name, so this file compiles whatever part is missing.
    private static final String MAIN_ACTIVITY = "com.calvafen.mobile.consumer.ui.misc.MainActivity";
    /**
     * Resolved by name at run time; if no such id exists it resolves to 0, and the home layout
     * then never counts as shown.
     */
    private static final String HOME_LAYOUT_ID = "layoutArea";
    /**
     * Wall-clock bound for reaching the home layout; the assertion message reports it in seconds,
     * here 60.
     */
    private static final long TIMEOUT_MS = 60_000;
    private static final File SCREEN_PNG = new File("target/start-screen.png");

    /**
     * Each server is created on first use through its accessor and kept in a static field; later
     * calls return the same instance, and nothing here stops it.
     */
    private static StubBackend backend;
    private static AldabexServerStub aldabexServer;
    private static TrustDefenderServerStub trustDefenderServer;

    /**
     * Synchronized so that two first calls cannot start two backends; StartEnvironment also calls
     * this to read the URL it writes into the settings.
     */
    public static synchronized StubBackend backend() {
        if (backend == null) {
            backend = StubBackend.start(0);
        }
        return backend;
    }

    public static synchronized AldabexServerStub aldabexServer() throws IOException {
        if (aldabexServer == null) {
            aldabexServer = AldabexServerStub.start(0);
        }
        return aldabexServer;
    }

    public static synchronized TrustDefenderServerStub trustDefenderServer() throws IOException {
        if (trustDefenderServer == null) {
            trustDefenderServer = TrustDefenderServerStub.start(0);
        }
        return trustDefenderServer;
    }

    /**
     * Holds every activity started here, in start order. Entries stay after they finish or are
     * destroyed, so the current activity is found by scanning from the end.
     */
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    @Test
    public void launchReachesMainActivityWithTabsAndHomeLayout() throws Throwable {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("== Application: " + app.getClass().getName());
        System.out.println("== Backend: " + backend().baseUrl());

        // Follows whatever activity the manifest marks MAIN/LAUNCHER, so the start path is the
        // app's own and not fixed by this test.
        Intent launchIntent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest declares no MAIN/LAUNCHER activity", launchIntent);

        Activity main = null;
        boolean homeShown = false;
        // A failure is kept rather than thrown at once, so the screen and error logs are still
        // reported below.
        Throwable failure = null;
        try {
            start(launchIntent);
            long end = System.currentTimeMillis() + TIMEOUT_MS;
            while (System.currentTimeMillis() < end && !homeShown) {
                runMainLooper(app);
                Activity current = current();
                // Compared by name because MAIN_ACTIVITY is only known as a string. main keeps the
                // last MainActivity seen, even if its home layout never shows.
                if (current != null && current.getClass().getName().equals(MAIN_ACTIVITY)) {
                    main = current;
                    homeShown = homeLayoutShown(current);
                }
                Thread.sleep(50);
            }
            // Lets images and late answers arrive before the screen is read.
            for (int i = 0; i < 20; i++) {
                runMainLooper(app);
                Thread.sleep(50);
            }
        } catch (Throwable t) {
            failure = t;
        }

        // The report reads the topmost live activity, which is not MainActivity if the start
        // stopped on another screen.
        Activity shown = current();
        if (shown != null) {
            report(shown);
        }
        printErrorLogs();
        if (failure != null) {
            System.out.println("== The start stopped on: " + failure);
            // Rethrown only after the report, so the printed screen and logs come before the
            // error.
            throw failure;
        }
        assertNotNull("the launch did not reach MainActivity; the screen is "
                + (shown == null ? "none" : shown.getClass().getName()), main);
        assertFalse("MainActivity shows no tabs", tabs(main).isEmpty());
        assertTrue("MainActivity shows no home layout within " + TIMEOUT_MS / 1000 + " s", homeShown);
    }

    /** Runs what is due on the main looper, then starts the activities that it asked for. */
    private void runMainLooper(Application app) throws Exception {
        // Runs the tasks that fall due within the next 100 ms of simulated time, including posted
        // callbacks and answers handed back to the main thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next;
        // Drains every intent queued since the last round; starting one may queue more, and this
        // same loop picks those up.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            start(next);
        }
        // Closes activities that called finish() but were not yet destroyed, taking them through
        // the rest of their lifecycle.
        for (ActivityController<? extends Activity> c : controllers) {
            if (c.get().isFinishing() && !c.get().isDestroyed()) {
                c.close();
            }
        }
    }

    /** Starts an activity as Android would: the current one pauses, and stops once it is covered. */
    private void start(Intent intent) throws ClassNotFoundException {
        // An intent with no component cannot be mapped to a class, so it is logged and skipped.
        if (intent.getComponent() == null) {
            System.out.println("== Not followed (no component): " + intent);
            return;
        }
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("== Starting " + type.getName());
        // previous is the top live activity before the new one is added; it is null on the first
        // start, or when every earlier activity has finished.
        ActivityController<? extends Activity> previous = controllers.isEmpty() ? null : currentController();
        // A finishing activity is not paused here, because close() below ends it.
        if (previous != null && !previous.get().isFinishing()) {
            previous.pause();
        }
        // setup() creates, starts, resumes and shows the new activity, so it is fully shown before
        // the one below it stops, in Android's order.
        controllers.add(Robolectric.buildActivity(type, intent).setup());
        if (previous != null) {
            if (previous.get().isFinishing()) {
                previous.close();
            } else {
                previous.stop();
            }
        }
    }

    /**
     * Scans from the newest entry for one that is neither finishing nor destroyed, and returns
     * null when none is left.
     */
    private ActivityController<? extends Activity> currentController() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            Activity a = controllers.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) {
                return controllers.get(i);
            }
        }
        return null;
    }

    private Activity current() {
        ActivityController<? extends Activity> c = currentController();
        return c == null ? null : c.get();
    }

    private static boolean homeLayoutShown(Activity activity) {
        // getIdentifier returns 0 for an unknown name, which makes the check false instead of
        // failing.
        int id = activity.getResources().getIdentifier(HOME_LAYOUT_ID, "id", activity.getPackageName());
        return id != 0 && shownWithContent(activity.getWindow().getDecorView(), id);
    }

    /**
     * Depth-first search that skips any subtree whose root is not VISIBLE. A match needs the id,
     * at least one child, isShown and a non-empty visible rectangle, so an empty layout or one
     * outside the window does not count.
     */
    private static boolean shownWithContent(View view, int id) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view.getId() == id && view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0
                && view.isShown() && view.getGlobalVisibleRect(new Rect())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shownWithContent(group.getChildAt(i), id)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The titles of the shown tab bar or bottom navigation. */
    private static List<String> tabs(Activity activity) {
        List<String> titles = new ArrayList<>();
        collectTabs(activity.getWindow().getDecorView(), titles);
        return titles;
    }

    /**
     * Returns at the first view that is not shown. A TabLayout or BottomNavigationView is read as
     * a whole, and its children are not searched further.
     */
    private static void collectTabs(View view, List<String> titles) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TabLayout) {
            TabLayout tabLayout = (TabLayout) view;
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                List<String> custom = new ArrayList<>();
                // A tab with no text but with a custom view is named by joining the texts inside
                // that view. A tab with neither gets an empty title.
                if (tab.getText() == null && tab.getCustomView() != null) {
                    collectTexts(tab.getCustomView(), null, custom);
                }
                titles.add(tab.getText() != null ? tab.getText().toString() : String.join(" ", custom));
            }
        } else if (view instanceof BottomNavigationView) {
            Menu menu = ((BottomNavigationView) view).getMenu();
            for (int i = 0; i < menu.size(); i++) {
                // String.valueOf turns a missing title into the string "null" rather than failing.
                titles.add(String.valueOf(menu.getItem(i).getTitle()));
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTabs(group.getChildAt(i), titles);
            }
        }
    }

    /**
     * The texts of the text views that lie within the screen (all of them when screen is null), in
     * the order the tree holds them.
     */
    private static void collectTexts(View view, View screen, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // When screen is null, every visible TextView counts; otherwise only those whose rectangle
        // overlaps the screen's bounds count.
        if (view instanceof TextView && (screen == null || onScreen(view, screen))) {
            // Collapses each run of whitespace, line breaks included, into one space; for example
            // "Free\n  shipping" becomes "Free shipping".
            String text = String.valueOf(((TextView) view).getText()).replaceAll("\\s+", " ").trim();
            if (!text.isEmpty()) {
                texts.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), screen, texts);
            }
        }
    }

    /**
     * Builds the view's rectangle from its position in the window and its size, then tests it for
     * overlap with (0,0) to the screen's width and height. A view with zero width or height never
     * counts. For example, a view at y=1100 that is 40 px tall does not overlap a screen 1000 px
     * tall.
     */
    private static boolean onScreen(View view, View screen) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return view.getWidth() > 0 && view.getHeight() > 0
                && new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight())
                        .intersect(0, 0, screen.getWidth(), screen.getHeight());
    }

    private static void report(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== Screen: " + activity.getClass().getName()
                + " (" + root.getWidth() + "x" + root.getHeight() + ")");
        System.out.println("== Tabs: " + String.join(" | ", tabs(activity)));
        System.out.println("== Home layout shown: " + homeLayoutShown(activity));
        System.out.println("== Visible texts:");
        List<String> texts = new ArrayList<>();
        collectTexts(root, root, texts);
        for (String text : texts) {
            System.out.println(text);
        }
        // Only the most recent dialog is reported, and only while it is showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            System.out.println("== Dialog on top:");
            List<String> dialogTexts = new ArrayList<>();
            View dialogRoot = dialog.getWindow().getDecorView();
            collectTexts(dialogRoot, dialogRoot, dialogTexts);
            for (String text : dialogTexts) {
                System.out.println(text);
            }
        }

        // Math.max keeps the bitmap at least 1x1, because a view that has not been laid out has
        // width or height 0, and createBitmap rejects zero sizes.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates the target directory if it is missing, so that the stream below can open.
        SCREEN_PNG.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(SCREEN_PNG)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== Saved " + SCREEN_PNG.getAbsolutePath());
    }

    private static void printErrorLogs() {
        int shown = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Every entry at error level or above is counted, but only the first 40 are printed.
            // shown++ runs only when the level check passes, because && short-circuits.
            if (item.type >= Log.ERROR && shown++ < 40) {
                System.out.println("E/" + item.tag + ": " + item.msg
                        + (item.throwable != null ? " [" + item.throwable + "]" : ""));
            }
        }
    }
}
