/*
 * Shows a single layout in a fragment, built from either a layout id or a JSON string passed in
 * the intent. If the layout id maps to a main tab, the activity instead opens MainActivity on that
 * tab and finishes. The static factories put in the same extras that onCreate, the menu code and
 * the title reader take out. The title extra also names the current screen, falling back to
 * "LAYOUT".
 */
package com.calvafen.mobile.consumer.ui.layout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.google.common.base.Strings;
import com.calvafen.mobile.consumer.CalvaFenSettings;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.cart.CartIconHelper;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.ui.misc.MainActivity;

import org.json.JSONObject;

public class SingleLayoutActivity extends AbstractStyledActivity {
    /**
     * Extra keys shared by the intent factories and the readers in this class.
     */
    private static final String EXTRA_LAYOUT_ID = "LayoutID";
    private static final String EXTRA_TITLE = "Title";
    private static final String EXTRA_EVENT = "EXTRA_EVENT";
    private static final String EXTRA_IS_MODAL = "IsModal";
    private static final String EXTRA_LAYOUT_JSON = "LayoutJSON";

    private MenuItem savedMenu = null;

    @Override
    public void onCreate (Bundle savedInstance) {
        super.onCreate(savedInstance);

        // A tab position other than -1 means the layout is shown as a main-screen tab, so this
        // activity hands off to MainActivity and closes.
        int mainViewPagerTabNum = MainActivity.getTabPosition(
                getIntent().getExtras().getString(EXTRA_LAYOUT_ID));
        if (mainViewPagerTabNum != -1) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("TabNumber", mainViewPagerTabNum);
            startActivity(intent);
            finish();
            return;
        }

        setContentView(R.layout.activity_misc_single_layout);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setUpMenu = true;

        Intent intent = getIntent();
        String layoutJson = intent.getStringExtra(EXTRA_LAYOUT_JSON);
        // The JSON extra takes precedence. In that case no layout id or title is passed to the
        // fragment, only the event.
        LayoutFragment layoutFragment =
                layoutJson != null ?
                        LayoutFragment.makeInstanceFromJsonString(layoutJson,
                                getIntent().getStringExtra(EXTRA_EVENT))
                        : LayoutFragment.makeInstance(intent.getStringExtra(EXTRA_LAYOUT_ID),
                        getActivityTitle(), getIntent().getStringExtra(EXTRA_EVENT), null);

        // Guards against adding the fragment while the activity is finishing, or again after
        // recreation, when the fragment manager restores it. The state-loss commit tolerates an
        // already saved state.
        if (!isFinishing() && savedInstance == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.layout_container, layoutFragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (savedMenu != null)
            CartIconHelper.setUpCartIcon(this, savedMenu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Only when the layout top menu setting is on: share is always hidden, a modal hides store
        // locator, search, profile and cart and shows exit, and a non-modal hides only profile.
        if (CalvaFenSettings.getBoolean(CalvaFenSettings.Setting.HAS_TOP_MENU_BAR_IN_LAYOUT)) {
            MenuItem menuStoreLocator = menu.findItem(R.id.action_store_locator);
            MenuItem menuSearch = menu.findItem(R.id.action_search);
            MenuItem menuProfile = menu.findItem(R.id.action_profile);
            MenuItem menuCart = menu.findItem(R.id.action_cart);
            MenuItem menuExit = menu.findItem(R.id.action_exit);
            MenuItem menuShare = menu.findItem(R.id.action_share);
            if (menuShare != null) menuShare.setVisible(false);

            if(getIntent().getExtras().getBoolean(EXTRA_IS_MODAL)) {
                menuStoreLocator.setVisible(false);
                menuSearch.setVisible(false);
                menuProfile.setVisible(false);
                menuCart.setVisible(false);
                menuExit.setVisible(true);
            } else {
                menuProfile.setVisible(false);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Exit closes the activity, and the item is still passed to the superclass handler.
        if (id == R.id.action_exit) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected String getActivityTitle() {
        // A missing title becomes an empty string, so getCurrentScreen falls back to "LAYOUT".
        return (Strings.nullToEmpty(getIntent().getStringExtra(EXTRA_TITLE)));
    }

    /**
     * The title extra is only added when title is not null. The layout id also drives the tab
     * redirect in onCreate.
     */
    public static Intent makeViewLayoutIntent(Context context, String layoutId, String title,
                                              boolean isModal, String event) {
        Intent viewIntent = new Intent(context, SingleLayoutActivity.class);
        viewIntent.putExtra(SingleLayoutActivity.EXTRA_LAYOUT_ID, layoutId);
        if (title != null)
            viewIntent.putExtra(SingleLayoutActivity.EXTRA_TITLE, title);
        viewIntent.putExtra(SingleLayoutActivity.EXTRA_IS_MODAL, isModal);
        viewIntent.putExtra(SingleLayoutActivity.EXTRA_EVENT, event);
        return viewIntent;
    }

    /**
     * The JSON is stored as a string for LayoutFragment.makeInstanceFromJsonString. No modal flag
     * is set, so the menu code reads it as not modal.
     */
    public static Intent makeViewLayoutIntentFromJson(Context context,
                                                       JSONObject layoutJson, String event) {
        Intent viewIntent = new Intent(context, SingleLayoutActivity.class);
        viewIntent.putExtra(SingleLayoutActivity.EXTRA_LAYOUT_JSON, layoutJson.toString());
        viewIntent.putExtra(SingleLayoutActivity.EXTRA_EVENT, event);
        return viewIntent;
    }

    @Override
    protected String getCurrentScreen() {
        String title = getActivityTitle();
        // The null check is kept although getActivityTitle returns an empty string instead of
        // null.
        if (title == null || title.isEmpty()) {
            return "LAYOUT";
        }
        return title;
    }
}
