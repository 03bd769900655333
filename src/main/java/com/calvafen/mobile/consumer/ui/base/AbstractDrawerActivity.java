/*
 * Builds an optional navigation drawer from the mobile config, with subclasses calling
 * setContentViewWithDrawer in place of setContentView. When the config has hamburger items, the
 * layout is inflated, a DrawerLayout and an ActionBarDrawerToggle are wired up, and left_drawer is
 * filled through TopLevelMenuHelper; otherwise the drawer is locked closed. Once created, the
 * toggle receives post-create, configuration-change and options-item callbacks. The drawer sits on
 * the start edge, driven by the home button, or on the end edge, driven by a hamburger_end menu
 * item. Later resumes rebuild the drawer and the options menu.
 */
package com.calvafen.mobile.consumer.ui.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.navigation.TopLevelMenuHelper;

public abstract class AbstractDrawerActivity extends AbstractStyledActivity {
    /**
     * Refreshed in setContentViewWithDrawer and onResume; null until one of them runs.
     */
    private MobileConfig config = null;

    private DrawerLayout drawerLayout;

    /**
     * Stays null unless the config had hamburger items at setup, which is why every use checks for
     * null first.
     */
    private ActionBarDrawerToggle drawerToggle;

    /**
     * Read only here and set only in setContentViewWithDrawer, so activities that never call it
     * keep the start-edge behaviour.
     */
    private boolean hasHamburgerEnd = false;

    /**
     * Set during setup and cleared at the end of the next onResume, so the first resume after the
     * drawer is built does not rebuild it a second time.
     */
    private boolean calledSetContentViewWithDrawer = false;

    /**
     * Requires that the passed content view contains the layout id: drawer_layout
     */
    protected void setContentViewWithDrawer(int layoutId) {
        config = getMobileConfig();
        hasHamburgerEnd = this.getMobileConfig().isHamburgerMenuOnEnd();
        calledSetContentViewWithDrawer = true;
        if (config.hasHamburgerItems()) {
            // setupNavigationDrawer dereferences drawer_layout, drawer_scroll and the support
            // action bar without null checks, so this layout must provide all three.
            setContentView(getLayoutInflater().inflate(layoutId, null));
            setupNavigationDrawer();
        } else {
            setContentView(layoutId);
            // make sure the hamburger is disabled
            drawerLayout = findViewById(R.id.drawer_layout);
            if (drawerLayout != null) {
                // Locking it closed stops an empty drawer from being swiped open; the toggle stays
                // null on this path.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        config = getMobileConfig();
        // The config is read again on every resume, so the drawer follows the current config, not
        // the one seen at setup.
        if (config.hasHamburgerItems() ) {
            // skip the rebuild when setContentViewWithDrawer has just built the drawer
            if (!calledSetContentViewWithDrawer) {
                invalidateOptionsMenu();
                refreshNavDrawer();
            }
        }
        // Cleared whether or not the config has items, so the skip applies to one resume only.
        calledSetContentViewWithDrawer = false;
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);

        if (hasHamburgerEnd) {
            MenuItem hamburgerEnd = menu.findItem(R.id.hamburger_end);
            if (hamburgerEnd != null) {
                hamburgerEnd.setVisible(true);
            }
        }
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // On the start edge the toggle consumes the home-button event, and returning here bypasses
        // the end-edge handling below.
        if ((drawerToggle != null) && drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        // The hamburger_end item toggles the end drawer: a visible drawer is closed, otherwise it
        // is opened. The item is still passed to super afterwards.
        if (hasHamburgerEnd) {
            if ((item != null) && (item.getItemId() == R.id.hamburger_end)) {
                if (drawerLayout != null) {
                    if (drawerLayout.isDrawerVisible(Gravity.END)) {
                        drawerLayout.closeDrawer(Gravity.END);
                    } else {
                        drawerLayout.openDrawer(Gravity.END);
                    }
                }
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the toggle's indicator with the drawer's open or closed state after the activity
        // restores its state.
        if (drawerToggle != null) {
            drawerToggle.syncState();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (drawerToggle != null) {
            drawerToggle.onConfigurationChanged(newConfig);
        }
    }

    private void setupNavigationDrawer() {
        drawerLayout = findViewById(R.id.drawer_layout);
        // The shadow is set for the start edge only, even when the drawer is moved to the end edge
        // below.
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        ScrollView drawerScroll = findViewById(R.id.drawer_scroll);
        if(hasHamburgerEnd) {
            // The cast requires drawer_scroll to be a direct child of the DrawerLayout.
            DrawerLayout.LayoutParams scrollParams = (DrawerLayout.LayoutParams)drawerScroll.getLayoutParams();
            scrollParams.gravity = Gravity.END;
            drawerScroll.setLayoutParams(scrollParams);
        }

        if (config != null) {
            drawerScroll.setBackgroundColor(config.getIosMenuBgColor());
        }

        // In end mode the home button is turned off, because the hamburger_end menu item opens the
        // drawer instead.
        if (!hasHamburgerEnd) {
            // enable ActionBar app icon to behave as action to toggle nav drawer
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        } else {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(false);
        }

        // The same app_name string serves as both the open and the close accessibility
        // description.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
                R.string.app_name,  // nav drawer open - description for accessibility
                R.string.app_name  // nav drawer close - description for accessibility
        ) {
            @Override
            public void onDrawerClosed(View view) {
                invalidateOptionsMenu(); // calls onPrepareOptionsMenu()
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                invalidateOptionsMenu(); // calls onPrepareOptionsMenu()

                // The first item may be absent from the inflated menu, hence the check. After 500
                // ms it is made focusable, given focus, and announced to accessibility services.
                View firstMenuItem = drawerLayout.findViewById(R.id.first_item_in_hamburger_menu);
                if (firstMenuItem != null) {
                    firstMenuItem.postDelayed(() -> {
                        firstMenuItem.setFocusable(true);
                        firstMenuItem.setFocusableInTouchMode(true);
                        firstMenuItem.requestFocus();
                        // Forces accessibility to focus on this item:
                        firstMenuItem.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    }, 500);
                }
            }
        };
        /*
         * Set the drawer toggle as the DrawerListener
         */
        drawerLayout.addDrawerListener(drawerToggle);

        // Fills the drawer only after the toggle listener is attached.
        refreshNavDrawer();
    }

    protected void refreshNavDrawer() {
        // the menu items get callbacks to rebuild the drawer and to close it

        final LinearLayout mDrawer = findViewById(R.id.left_drawer);
        // Returns silently when the layout has no left_drawer.
        if (mDrawer == null) {
            return;
        }

        // Clearing first keeps repeated refreshes from appending duplicate items.
        mDrawer.removeAllViews();

        // The helper receives two callbacks: one re-runs this method to rebuild the drawer, and
        // the other closes every open drawer.
        TopLevelMenuHelper.addTopLevelMenuItems(this, CalvaFenApplication.getInstance().getAnalyticsHelper(), mDrawer, getMobileConfig(),
				new Runnable() {
            @Override
            public void run() {
                refreshNavDrawer();
            }
        }, () -> drawerLayout.closeDrawers());
    }

    /**
     * Returns null before setup, or when the layout lacks drawer_layout.
     */
    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }
}
