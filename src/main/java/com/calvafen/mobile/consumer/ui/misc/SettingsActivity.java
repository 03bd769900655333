/*
 * Shows a menu list built from nav menu items passed as JSON in the intent. When flagged as a
 * system menu, it adds notification and license entries. makeSettingsActivityIntent serializes the
 * items with Gson, and onCreate reads them back, stopping early if they are missing. onResume
 * rebuilds the list on every resume, so item visibility follows the current login state.
 */
package com.calvafen.mobile.consumer.ui.misc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.controllers.BackendSessionController;
import com.calvafen.mobile.consumer.mobileconfig.menu.NavMenuItem;
import com.calvafen.mobile.consumer.mobileconfig.menu.NavMenuItemVisibilityType;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsHelper;
import com.calvafen.mobile.consumer.views.NavigationMenuItemView;

import java.util.Arrays;
import java.util.List;

public class SettingsActivity extends AbstractStyledActivity {
    /**
     * Keys are built with makeIntentKey and must match between makeSettingsActivityIntent and
     * loadIntentData.
     */
    private static final String EXTRA_NAV_MENU_ITEMS = makeIntentKey("navMenuItems");
    private static final String EXTRA_IS_SYSTEM_MENU = makeIntentKey("isSystemMenu");
    
    private LinearLayout contentList;

    private List<NavMenuItem> navMenuItems;
    private boolean isSystemMenu;
    /**
     * Recomputed on every resume from whether a backend session id is present.
     */
    private boolean isLoggedIn;
    private AnalyticsHelper analyticsHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the items can't be read, onCreate stops before the layout or analytics helper is
        // set.
        if (!loadIntentData()) {
            return;
        }

        setContentView(R.layout.activity_misc_settings);
        findAllViews();

        analyticsHelper = CalvaFenApplication.getInstance().getAnalyticsHelper();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The list is cleared first, so repeated resumes do not add duplicate rows.
        contentList.removeAllViews();

        isLoggedIn = BackendSessionController.getBackendSessionId().isPresent();

        addNavMenuItems();

        if (isSystemMenu) {
            addSystemMenuItems();
        }
    }

    private void addNavMenuItems() {
        for (NavMenuItem navMenuItem : navMenuItems) {
            // A view is built and configured for every item, even one the visibility check below
            // leaves out.
            NavigationMenuItemView navMenuItemView = new NavigationMenuItemView(this);

            navMenuItemView.setNavMenuItem(navMenuItem, this, null);
            navMenuItemView.setSelected(false, getMobileConfig().getAndroidMenuFontColor());
            navMenuItemView.setAnalyticsHelper(analyticsHelper);

            // SIGNED_OUT items are shown only when logged out, SIGNED_IN items only when logged
            // in, and any other type always. Example: a SIGNED_IN item with isLoggedIn false fails
            // the second clause and is skipped.
            if ((!navMenuItem.getVisibilityType().equals(NavMenuItemVisibilityType.SIGNED_OUT) || !isLoggedIn) &&
                (!navMenuItem.getVisibilityType().equals(NavMenuItemVisibilityType.SIGNED_IN) || isLoggedIn)) {
                contentList.addView(navMenuItemView);
            }
        }
    }


    private void addSystemMenuItems()
    {
        // Both system entries use the gear icon and open their own activity from this one.
        NavigationMenuItemView navNotificationMenuItemView = new NavigationMenuItemView(this);

        navNotificationMenuItemView.setIconDrawableResource(R.drawable.ic_gear_white);
        navNotificationMenuItemView.setTextResource(R.string.ui_settings_notifications_button);
        navNotificationMenuItemView.setSelected(false, getMobileConfig().getAndroidMenuFontColor());
        navNotificationMenuItemView.setAnalyticsHelper(analyticsHelper);
        
        navNotificationMenuItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingsActivity.this, NotificationPreferenceActivity.class);
                startActivity(intent);
            }
        });

        contentList.addView(navNotificationMenuItemView);

        NavigationMenuItemView navLicenseMenuItemView = new NavigationMenuItemView(this);

        navLicenseMenuItemView.setIconDrawableResource(R.drawable.ic_gear_white);
        navLicenseMenuItemView.setTextResource(R.string.ui_settings_licenses_button);
        navLicenseMenuItemView.setSelected(false, getMobileConfig().getAndroidMenuFontColor());
        navLicenseMenuItemView.setAnalyticsHelper(analyticsHelper);

        navLicenseMenuItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingsActivity.this, LicenseActivity.class);
                startActivity(intent);
            }
        });

        contentList.addView(navLicenseMenuItemView);
    }

    private void findAllViews() {
        contentList = (LinearLayout)findViewById(R.id.content_list);
        
        // The background colour comes from the config's menu background value.
        findViewById(R.id.settings_layout).setBackgroundColor(getMobileConfig().getIosMenuBgColor());
    }

    private boolean loadIntentData() {
        NavMenuItem[] navMenuItemsArray = getGsonArrayExtraOrPanic(EXTRA_NAV_MENU_ITEMS, NavMenuItem[].class);
        
        if (navMenuItemsArray == null) {
            return false;
        }

        // Arrays.asList gives a fixed-size list backed by the decoded array.
        navMenuItems = Arrays.asList(navMenuItemsArray);
        isSystemMenu = getIntent().getBooleanExtra(EXTRA_IS_SYSTEM_MENU, false);
        return true;
    }

    @Override
    protected String getCurrentScreen() {
        return "";
    }

    public static Intent makeSettingsActivityIntent(Context context, List<NavMenuItem> navMenuItems, boolean isSystemItems) {
        Intent intent = new Intent(context, SettingsActivity.class);

        Gson gson = new Gson();
        // The list is converted to an array so Gson writes a JSON array, which loadIntentData
        // reads back as NavMenuItem[].
        intent.putExtra(EXTRA_NAV_MENU_ITEMS, gson.toJson(navMenuItems.toArray()));
        intent.putExtra(EXTRA_IS_SYSTEM_MENU, isSystemItems);
        
        return intent;
    }
}
