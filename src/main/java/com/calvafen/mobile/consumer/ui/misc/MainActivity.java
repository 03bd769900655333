/*
 * Hosts the app's main tabbed screen. Tabs come from the mobile config through a shared pager
 * adapter and appear either as a swipeable top tab bar over a ViewPager or as a bottom navigation
 * bar that swaps fragments into one container. onCreate picks the mode, wires the listeners and
 * calls onNewIntent, so intent extras can set a pending tab, a pending conversation or a deep link
 * to launch. onResume moves the bar between its full-bleed and default containers, then rebuilds
 * or refreshes the tabs and applies any pending tab. Every tab switch goes through
 * changeCurrentTab, which updates the action bar, the drawer filler and analytics. The activity
 * also paces notification and location permission prompts with stored timestamps, and it starts
 * geofence updates once location access is granted.
 */
package com.calvafen.mobile.consumer.ui.misc;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.MainActivitySectionsPagerAdapter;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.CalvaFenSettings;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.cart.CartIconHelper;
import com.calvafen.mobile.consumer.cart.CartManager;
import com.calvafen.mobile.consumer.controllers.BackendSessionController;
import com.calvafen.mobile.consumer.controllers.UserAccountController;
import com.calvafen.mobile.consumer.deeplinks.DeepLink;
import com.calvafen.mobile.consumer.deeplinks.MainActivityDeepLink;
import com.calvafen.mobile.consumer.deeplinks.MessageCenterDeepLink;
import com.calvafen.mobile.consumer.deeplinks.MessageInboxDeepLink;
import com.calvafen.mobile.consumer.deeplinks.StoreSearchDeepLink;
import com.calvafen.mobile.consumer.deeplinks.WishlistDeepLink;
import com.calvafen.mobile.consumer.intentservices.UpdateGeofencesListenableWorker;
import com.calvafen.mobile.consumer.layouts.LayoutUiOptions;
import com.calvafen.mobile.consumer.layouts.LayoutUtils;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.Tab;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LoginResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.StoreModel;
import com.calvafen.mobile.consumer.predictspringapi.util.ActivityViewListenerWrapper;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorResponse;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.ui.base.AbstractDrawerActivity;
import com.calvafen.mobile.consumer.ui.layout.LayoutActivityNoActionbar;
import com.calvafen.mobile.consumer.ui.layout.LayoutFragment;
import com.calvafen.mobile.consumer.ui.login.MerchantSignUpActivity;
import com.calvafen.mobile.consumer.ui.login.SignInFragment;
import com.calvafen.mobile.consumer.ui.product.ProductBundleActivity;
import com.calvafen.mobile.consumer.ui.product.ProductDetailActivity;
import com.calvafen.mobile.consumer.ui.search.SearchResultsFragment;
import com.calvafen.mobile.consumer.ui.store.StoreDetailActivity;
import com.calvafen.mobile.consumer.ui.store.StoreLocatorFragmentHost;
import com.calvafen.mobile.consumer.ui.waitformobileconfig.WaitForMobileConfigActivity;
import com.calvafen.mobile.consumer.updates.UpdateManager;
import com.calvafen.mobile.consumer.updates.UpdateType;
import com.calvafen.mobile.consumer.util.FontManager;
import com.calvafen.mobile.consumer.util.PSUtils;
import com.calvafen.mobile.consumer.util.PsLog;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsHelper;
import com.calvafen.mobile.consumer.util.analytics.Category;
import com.calvafen.mobile.consumer.util.analytics.mapping.Action;
import com.calvafen.mobile.consumer.util.analytics.mapping.Property;
import com.calvafen.mobile.consumer.util.analytics.mapping.Variable;
import com.calvafen.mobile.consumer.v2.ADSWrapper;
import com.calvafen.mobile.consumer.v2.data.repo.LayoutRepo;
import com.calvafen.mobile.consumer.v2.data.repo.conversations.ConversationFacade;
import com.calvafen.mobile.consumer.v2.data.repo.delivery.DeliveryFacade;
import com.calvafen.mobile.consumer.v2.data.repo.delivery.OrderSubscriptionFacade;
import com.calvafen.mobile.consumer.v2.data.repo.geofence.GeofenceFacade;
import com.calvafen.mobile.consumer.v2.data.repo.messageInbox.MessageInboxFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductWishListFacade;
import com.calvafen.mobile.consumer.v2.messageCenter.MessageCenterFragment;
import com.calvafen.mobile.consumer.views.form.button.ButtonConfig;
import com.calvafen.mobile.consumer.wishlist.WishlistFragment;

import dagger.android.AndroidInjection;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import org.json.JSONArray;

/**
 * Implements the host callbacks of the fragments it shows (store locator, search, sign in,
 * wishlist, message center, layouts) and of the location permission dialog. Those fragments reach
 * navigation and the permission flow through this activity.
 */
public class MainActivity extends AbstractDrawerActivity implements StoreLocatorFragmentHost,
        SearchResultsFragment.Host, SignInFragment.Host, WishlistFragment.Host, MessageCenterFragment.Host,
        LayoutFragment.LoginResponseActionListener, LocationPermissionDialogFragment.LocationPermissionCallbacks {

    /**
     * Intent extra with the tab position to select. createIntent writes it, and onNewIntent reads
     * and then removes it.
     */
    public static final String TAB_NUMBER_INTENT_EXTRA = "TabNumber";
    /**
     * Intent extra with a conversation id that updateTabs opens in the message center once that
     * tab is shown.
     */
    public static final String MESSAGE_CENTER_CONVO_ID = "ConvoId";
    /**
     * Deep link URI string. Any link that is not a main-activity link is launched as a separate
     * activity from onNewIntent.
     */
    private static final String DEEPLINK_URI_INTENT_EXTRA = "DEEPLINK_URI_INTENT_EXTRA";
    private static final PsLog log = new PsLog(MainActivity.class);
    /**
     * Static, so every MainActivity instance and the static lookups below share it, and each
     * onCreate replaces it. The two position lookups return -1 until an instance has built it.
     */
    private static MainActivitySectionsPagerAdapter pagerAdapter;
    /**
     * Preference key holding when notifications were first seen disabled. A value of 0 means no
     * timer is running.
     */
    public static final String NOTIFICAITONS_PERMISSION_TIME_SINCE_DISABLE = "NOTIFICAITONS_PERMISSION_TIME_SINCE_DISABLE";
    /**
     * Preference key with the time the location prompt was first offered. A value of 0 means
     * nothing is recorded.
     */
    private static final String LAST_ASKED_FOR_LOCATION = "LAST_ASKED_FOR_LOCATION";
    /**
     * Separate request codes let onRequestPermissionsResult tell the foreground request (7) apart
     * from the background-only request (8).
     */
    private static final int LOCATION_REQUEST_CODE = 7;
    private static final int LOCATION_BACKGROUND_REQUEST_CODE = 8;

    /**
     * These facades serve unread badges, wishlist state, deliveries, geofences and back handling.
     * AndroidInjection fills them in onCreate before anything reads them.
     */
    @Inject
    OrderSubscriptionFacade orderSubscriptionFacade;
    @Inject
    ConversationFacade conversationFacade;
    @Inject
    LayoutRepo layoutRepo;
    @Inject
    ProductWishListFacade productWishListFacade;
    @Inject
    MessageInboxFacade messageInboxFacade;
    @Inject
    ADSWrapper adsWrapper;
    @Inject
    DeliveryFacade deliveryFacade;
    @Inject
    GeofenceFacade geofenceFacade;

    /**
     * ButterKnife.bind in onCreate fills these view bindings. They are null before that call.
     */
    @BindView(R.id.left_drawer)
    LinearLayout leftDrawer;
    @BindView(R.id.drawer_layout)
    ViewGroup drawerLayout;
    @BindView(R.id.main_content)
    FrameLayout mainContent;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appbarlayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.pager)
    CustomSwipeViewPager viewPager;
    @BindView(R.id.tab_parent_layout)
    LinearLayout tabParentLayout;
    /**
     * The top tab strip (tabParentLayout) can sit in either of these two containers. onResume
     * moves it to the one that matches the full-bleed setting.
     */
    @BindView(R.id.tabs_container_top)
    FrameLayout tabLayoutContainer;
    @BindView(R.id.tabs_container_full_bleed)
    FrameLayout tabLayoutContainerFullBleed;
    @BindView(R.id.bottom_navigation)
    CustomFontBottomNavigationView bottomNavigationView;
    /**
     * The bottom navigation view can likewise sit in either of these containers, and onResume
     * moves it the same way.
     */
    @BindView(R.id.bottom_navigation_container_default)
    LinearLayout containerBottomNavDefault;
    @BindView(R.id.bottom_navigation_container_full_bleed)
    LinearLayout containerBottomNavFullBleed;

    /**
     * If this optional has a value present, this is the position of
     * the tab we should view on creation. Otherwise, do nothing.
     */
    private Optional<Integer> tabToView = Optional.absent();
    /**
     * Handle of the update check started in updateTabs. onPause passes it to
     * UpdateManager.cancelRequest.
     */
    private String appUpdateRequestId;
    /**
     * Tab title colour from config. It is set in onCreate before any tab view is built.
     */
    private int tabTextColor;
    Optional<String> optMenuFont;
    /**
     * Conversation to open once the message center tab is visible. It is cleared after updateTabs
     * posts the open.
     */
    private String messageCenterConvoId = null;

    /**
     * The bottom-nav listener, shared by the view and by the first selection that onCreate
     * triggers by hand.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener itemReselectedListener;
    /**
     * When this is set, onResume re-applies the cart icon to this menu.
     */
    private MenuItem savedMenu = null;
    /**
     * Label of the shown tab. It also serves as the activity title and the analytics screen name,
     * and it stays null until tabs are set up or a tab is chosen.
     */
    private String currentTabName = null;

    /**
     * Id of the invisible drawer filler view. It stays -1 until a filler is created.
     */
    private int drawerLayoutFillerId = -1;

    /**
     * Chooses top tabs or bottom nav. onCreate recomputes it only when config turns bottom nav
     * off.
     */
    private boolean hasBottomNav = true;
    /**
     * Limits the custom location dialog to one showing per activity instance.
     */
    private boolean hasShowedLocationPermissionsDialogFragment;

    /**
     * Cleared in onPause.
     */
    @Nonnull
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Returns a tab's index by name from the shared adapter, or -1 when no adapter exists yet.
     */
    public static int getTabPosition(String name) {
        if (pagerAdapter == null) {
            return -1;
        }
        return pagerAdapter.getTabPosition(name);
    }

    /**
     * changeCurrentTab uses this to find the message center and store locator positions. It
     * returns -1 before the adapter exists.
     */
    public static int getTabPositionByDeeplink(DeepLink deepLink) {
        if (pagerAdapter == null) {
            return -1;
        }
        return pagerAdapter.getDeeplinkPosition(deepLink);
    }

    /**
     * Unlike the two lookups above, this one does not check the adapter. Call it only after an
     * onCreate has built the adapter.
     */
    public static JSONArray getSubtabs(int position){
        return pagerAdapter.getSubtabs(position);
    }

    @Override
    public void onStoreClicked(final StoreModel store) {
        startActivity(StoreDetailActivity.makeIntent(MainActivity.this, store));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection must come before super.onCreate. Fragments restored by super can call back
        // into the activity, and they need the facades to exist already.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        log.d("Started up with intent: " + PsLog.prettyPrint(getIntent()));
        // NOTE: onNewIntent() is NOT called on first initialization (onResume() is called), so we need to call it from here so that any tab number specified in the intent extras can be noted.
        this.setContentViewWithDrawer(R.layout.activity_misc_main);
        this.setUpMenu = true;
        // The content view must be set before binding, or the bound views stay null.
        ButterKnife.bind(this);
        onNewIntent(getIntent()); // need to be parsing deeplinks here.

        // The dialog only shows once shouldShowNotificationPermission has seen notifications
        // disabled for the configured number of days.
        if (shouldShowNotificationPermission()) {
            NotificationPermissionDialogFragment dialog = NotificationPermissionDialogFragment.newInstance();
            PSUtils.showDialogFragment(getSupportFragmentManager(), dialog, "NotificationPermissionDialogFragment");
            dialog.resetSavedTimeStamp();
        }
        CartManager.initFromCache(); // In case our Cart demands we recheck its contents after app restart.

        // Create the adapter that will return a fragment for each of the configured tabs.
        pagerAdapter = new MainActivitySectionsPagerAdapter(getMobileConfig().getTabs(), getSupportFragmentManager(),
                deliveryFacade, orderSubscriptionFacade, getMobileConfig().isLoyaltyEnabled());

        tabTextColor = getMobileConfig().getTabTextColor();
        optMenuFont = getMobileConfig().getMenuFontTextStyle().getFont();

        // Bottom nav is still used when config turns it off if any tab has subtabs. Config false
        // with subtabs gives true; config false with no subtabs gives false and the top tab bar.
        if(!getMobileConfig().hasBottomNav()) {
            hasBottomNav = getMobileConfig().hasBottomNav() || pagerAdapter.hasSubtabs();
        }

        // Posted so it runs after the first layout pass. The initial screen is reported here only
        // when no tab was requested or tab 0 was; a requested tab reports itself through
        // changeCurrentTab once updateTabs selects it.
        tabLayout.post(()->{
            if (!tabToView.isPresent() || tabToView.get() == 0) {
                // this is important for analytics reasons!
                if (currentTabName != null) {
                    CalvaFenApplication.getInstance().getAnalyticsHelper().setCurrentScreen(this, currentTabName);
                }
            }
        });

        // Top nav mode: the pager is shown and the single fragment container is hidden.
        if(!hasBottomNav){
            //Top nav settings
            mainContent.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            viewPager.setAdapter(pagerAdapter);
            // Keeps up to four pages on either side of the current one alive, so with five tabs no
            // page is destroyed while switching.
            viewPager.setOffscreenPageLimit(4);
            tabLayout.setupWithViewPager(viewPager);


            // Only selection drives changeCurrentTab. Unselecting or reselecting a tab does
            // nothing.
            TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    int index = tab.getPosition();
                    changeCurrentTab(index);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            };

            tabLayout.addOnTabSelectedListener(tabSelectedListener);
            // Must run after setupWithViewPager, because it puts custom views on the tabs that
            // call created.
            setUpTabs();
            viewPager.setSwipeEnabled(true);
            containerBottomNavDefault.setVisibility(View.GONE);
            containerBottomNavFullBleed.setVisibility(View.GONE);

            if (getMobileConfig().shouldHaveFullBleedOnMain()) {
                tabLayoutContainerFullBleed.setVisibility(View.VISIBLE);
            } else {
                tabLayoutContainer.setVisibility(View.VISIBLE);
            }

        }else{
            // Bottom nav mode: the pager is hidden and swiping is off. Each item instead swaps its
            // fragment into main_content.
            if(getMobileConfig().shouldHaveFullBleedOnMain()) {
                containerBottomNavFullBleed.setVisibility(View.VISIBLE);
            }
            else{
                containerBottomNavDefault.setVisibility(View.VISIBLE);
            }

            bottomNavigationView.setVisibility(View.VISIBLE);
            tabLayoutContainerFullBleed.setVisibility(View.GONE);
            tabLayoutContainer.setVisibility(View.GONE);

            viewPager.setSwipeEnabled(false);
            viewPager.setVisibility(View.GONE);

            //Bottom nav settings
            itemReselectedListener = menuItem -> {
                // Menu ids map back to tab positions through getIndexFromIds.
                int newPosition = getIndexFromIds(menuItem.getItemId());
                Fragment fragment =  pagerAdapter.getFragmentPerPosition(newPosition);
                // Ignore reselection of the current item once its fragment is shown
                if (bottomNavigationView.getSelectedItemId() == menuItem.getItemId()
                        && getSupportFragmentManager().findFragmentById(R.id.main_content) != null) {
                    return true;
                }
                // changeTabForBottom reports the switch and replaces the fragment in the
                // container.
                changeTabForBottom(newPosition, fragment);
                return true;
            };

            bottomNavigationView.setOnNavigationItemSelectedListener(itemReselectedListener);
            // Nothing has selected an item yet, so the first fragment is shown by calling the
            // listener directly below.
            setupMenuItems(bottomNavigationView);

            // Falls back to the first item when the selected id has no item. main_content is still
            // empty at this point, so the reselect guard lets the fragment be attached.
            MenuItem selectedItem = bottomNavigationView.getMenu().findItem(bottomNavigationView.getSelectedItemId());
            if(selectedItem != null) {
                itemReselectedListener.onNavigationItemSelected(selectedItem);
            }
            else{
                itemReselectedListener.onNavigationItemSelected(bottomNavigationView.getMenu().getItem(0));
            }
        }


        // Resize mode shrinks the window when the keyboard opens, so input on the ADS tab stays
        // visible.
        if(pagerAdapter.hasADSTab()  && getWindow() != null){
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        if (getMobileConfig().isGeofencingEnabled()) {
            //To show custom location permission dialog screen where user explicitly should give permission to app for location updates
            requestLocationPermission();
        }
    }

    /**
     * Order matters here. changeCurrentTab sets currentTabName first, so the title set below is
     * the new tab's label.
     */
    private void changeTabForBottom(int newPosition, Fragment fragment) {

        changeCurrentTab(newPosition);

        // commitAllowingStateLoss lets the swap run even after state has been saved, for example
        // from a posted refresh. The cost is that the change is not kept in the saved state.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.main_content, fragment)
                .commitAllowingStateLoss();

        if (this.getSupportActionBar() == null) {
            return;
        }

        // The title is set only when the fragment is not a ParentTabFragment.
        if (!(fragment instanceof ParentTabFragment)) {
            setTitleOnActionBar(currentTabName);
        }
    }

    @Override
    public void onBackPressed() {
        // When the ADS wrapper reports a back press, the whole activity finishes instead of using
        // the default back handling.
        if (adsWrapper.adsSensedBackPress()) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected String getActivityTitle() {
        return currentTabName;
    }

    @Override
    public void onResume() {
        super.onResume();

        updateActionbar();
        // Since we cannot judge if the LayoutUIOptions are available for Store/Wishlist screens residing in the Tabs (For either Top Nav or Bottom Nav having transparent status bar)
        boolean hasTransparentBar = false;
        // Config can change while the activity is paused, so the bar is moved into the container
        // that matches the current full-bleed setting. The findViewById check skips the move when
        // the bar is already there, so a view that already has a parent is never added.
        if (hasBottomNav) {
            if (getMobileConfig().shouldHaveFullBleedOnMain()) {
                containerBottomNavFullBleed.setVisibility(View.VISIBLE);
                containerBottomNavDefault.setVisibility(View.GONE);

                if(containerBottomNavFullBleed.findViewById(R.id.bottom_navigation) == null) {
                    containerBottomNavDefault.removeView(bottomNavigationView);
                    containerBottomNavFullBleed.addView(bottomNavigationView);
                    containerBottomNavFullBleed.requestLayout();
                }
            } else {
                containerBottomNavFullBleed.setVisibility(View.GONE);
                containerBottomNavDefault.setVisibility(View.VISIBLE);

                if(containerBottomNavDefault.findViewById(R.id.bottom_navigation) == null) {
                    containerBottomNavFullBleed.removeView(bottomNavigationView);
                    containerBottomNavDefault.addView(bottomNavigationView);
                    containerBottomNavDefault.requestLayout();
                }
            }
        }
        else{
            // The top tab strip is moved the same way, using the tab layout id to find which
            // container holds it.
            if (getMobileConfig().shouldHaveFullBleedOnMain()) {
                tabLayoutContainerFullBleed.setVisibility(View.VISIBLE);
                tabLayoutContainer.setVisibility(View.GONE);

                if(tabLayoutContainerFullBleed.findViewById(R.id.tabs) == null) {
                    tabLayoutContainer.removeView(tabParentLayout);
                    tabLayoutContainerFullBleed.addView(tabParentLayout);
                    tabLayoutContainerFullBleed.requestLayout();
                }
            } else {
                tabLayoutContainerFullBleed.setVisibility(View.GONE);
                tabLayoutContainer.setVisibility(View.VISIBLE);

                if(tabLayoutContainer.findViewById(R.id.tabs) == null) {
                    tabLayoutContainerFullBleed.removeView(tabParentLayout);
                    tabLayoutContainer.addView(tabParentLayout);
                    tabLayoutContainer.requestLayout();
                }
            }
        }

        if (BackendSessionController.hasInvalidBackendSessionButAutologin()) {
            // wish at least the menu was at the top of the hierarchy, and we could
            // just reset the activity stack and let the MainActivity reconstruct
            // the tab stacks. Another day, perhaps.
            this.startActivity(WaitForMobileConfigActivity.makeMobileConfigWithoutResetIntent(MainActivity.this));
            this.finish();
            // Returns early so that tab and menu work never run on an activity that is finishing.
            return;
        }
        // Runs only after the session check passes. On the non-recreate path it applies any
        // pending tab from onNewIntent through updateTabs.
        refreshTabs();
        if (savedMenu != null) {
            CartIconHelper.setUpCartIcon(this, savedMenu);
        }
        // Forces the options menu to be prepared again, so the share and store icons match the
        // current tab.
        invalidateOptionsMenu();
        // this handles store search / wish list detail cases
        adjustHamburgerMenuAccordinglyForTransparentNavbar(getCurrentTab() != null && getCurrentTab().hasTransparentNavBar() ? true : hasTransparentBar);
    }

    /**
     * Chooses between the custom dialog and starting geofences. Without coarse access the dialog
     * is offered. With coarse and background access (background counts as granted below Android
     * 10), geofence updates start unless they were already started from main; otherwise the dialog
     * is offered. Either way the dialog appears at most once per instance, and
     * shouldShowLocationPermission still paces it.
     */
    private void requestLocationPermission() {
        boolean coarseLocation = (ActivityCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED);
        if (!coarseLocation) {
            if (!hasShowedLocationPermissionsDialogFragment) {
                showLocationPermissionsDialogFragment();
            }
            return;
        }

        //Here foreground is granted
        boolean backgroundLocation = (ActivityCompat.checkSelfPermission(this, "android.permission.ACCESS_BACKGROUND_LOCATION") == PackageManager.PERMISSION_GRANTED) ||
                Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;//Below Android 10 there is no separate background location permission

        // wasCalledFromMain is a static flag that startUpdateForGeofences sets, so geofence
        // updates are started once per process run and not on every create.
        if (backgroundLocation && !UpdateGeofencesListenableWorker.wasCalledFromMain) {
            //Here fore and background location permission is granted
            startUpdateForGeofences();
        } else if (!hasShowedLocationPermissionsDialogFragment) {
            showLocationPermissionsDialogFragment();
        }
    }

    private void showLocationPermissionsDialogFragment() {
        // The flag is set only when the dialog really shows. A call turned away by the 30-day
        // pacing leaves it false, so a later call in the same instance can try again.
        if (shouldShowLocationPermission()) {
            hasShowedLocationPermissionsDialogFragment = true;
            LocationPermissionDialogFragment locationPermissionDialogFragment = new LocationPermissionDialogFragment();
            PSUtils.showDialogFragment(getSupportFragmentManager(), locationPermissionDialogFragment, "LocationPermissionDialogFragment");
        }
    }

    /**
     * Background location can only be asked for once foreground access exists. If coarse is
     * missing, fine and background are requested together below Android 11, and only foreground
     * from Android 11 on; the result comes back under LOCATION_REQUEST_CODE.
     */
    @Override
    public void showPermissionsDialogClicked() {
        boolean coarseLocation = (ActivityCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED);
        if (coarseLocation) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_BACKGROUND_LOCATION"}, LOCATION_BACKGROUND_REQUEST_CODE);
        } else {
            ActivityCompat.requestPermissions(this, Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    ? new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}
                    : new String[]{"android.permission.ACCESS_BACKGROUND_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}, LOCATION_REQUEST_CODE);
        }
    }

    /**
     * The static flag is set after starting, so requestLocationPermission does not start updates a
     * second time.
     */
    private void startUpdateForGeofences() {
        geofenceFacade.startUpdateForGeofences();
        UpdateGeofencesListenableWorker.wasCalledFromMain = true;
    }

    /**
     * Takes one of two paths depending on application flags. When tabs must be recreated, the
     * adapter gets the config's tab list, the pager is told its data changed, and the top tabs or
     * bottom menu are rebuilt. Otherwise updateTabs only applies a pending tab and refreshes
     * badges. Tab fragments are refreshed on both paths when required.
     */
    public void refreshTabs() {
        if (CalvaFenApplication.getInstance().getRecreateTabs()) {
            // The flag is cleared first, so each request causes only one rebuild.
            CalvaFenApplication.getInstance().setRecreateTabs(false);
            pagerAdapter.pageAdapterSetTabs(getMobileConfig().getTabs(), getMobileConfig().isLoyaltyEnabled()); //Add tabs
            if (viewPager.getAdapter() != null) {
                viewPager.getAdapter().notifyDataSetChanged();
            }
            CartManager.initFromCache(); // In case our Cart demands we recheck its contents on a tab refresh.

            if(!hasBottomNav) {
                setUpTabs();
            }
            else {
                // Rebuild the bottom menu and reselect the previously selected item
                bottomNavigationView.post(new Runnable() {
                    @Override
                    public void run() {
                        int selectedIndex = bottomNavigationView.getSelectedItemId();
                        int newPosition = getIndexFromIds(selectedIndex);
                        changeTabForBottom(newPosition, pagerAdapter.getFragmentPerPosition(newPosition));
                        setupMenuItems(bottomNavigationView);
                        bottomNavigationView.setSelectedItemId(selectedIndex);
                    }
                });
            }

            // Recreated tabs always get their fragments refreshed, so the separate layouts flag is
            // cleared without being checked.
            CalvaFenApplication.getInstance().refreshTabFragments();
            CalvaFenApplication.getInstance().setRefreshLayouts(false);
        } else {
            updateTabs();
            if (CalvaFenApplication.getInstance().isRefreshLayouts()) {
                CalvaFenApplication.getInstance().refreshTabFragments();
                CalvaFenApplication.getInstance().setRefreshLayouts(false);
            }
        }
    }

    @Override
    protected String getSubjectForShare() {
        return getResources().getString(R.string.wishlist_share_subject);
    }

    @Override
    protected String getTextForShare() {
        // Returns null when the current tab has no wishlist fragment or that fragment is detached.
        WishlistFragment wishlistFragment = pagerAdapter.getWishlistFragment(getCurrentTab());
        if (wishlistFragment == null) {
            return null;
        }
        if (wishlistFragment.isDetached()) {
            return null;
        }
        return pagerAdapter.getWishlistFragment(getCurrentTab()).getShareText();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item;
        // At most one of the two items is hidden. Share is hidden when it should not show; store
        // locator is hidden on the wishlist screen, where share shows instead.
        if (!shouldShowShareIcon()) {
            item = menu.findItem(R.id.action_share);
        } else { //Handles the wishlist screen case
            item = menu.findItem(R.id.action_store_locator);
        }
        if (item != null) {
            item.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected String getTitleForShare() {
        return getResources().getString(R.string.ui_wishlist_share_msg);
    }

    @Override
    protected boolean shouldShowShareIcon() {
        // Returns true only for a wishlist tab whose fragment exists, whose facade holds a
        // non-empty saved list, and whose config does not hide wishlist share.
        Tab currentTab = getCurrentTab();
        if (currentTab == null) {
            return false;
        }

        if (getCurrentTab().getDeepLink().isPresent() && !getMobileConfig().shouldHideWishlistShare()) {
            DeepLink deepLink = DeepLink.fromUri(Uri.parse(getCurrentTab().getDeepLink().get()));
            String customerId = UserAccountController.getUserCustomerId().isPresent() ? UserAccountController.getUserCustomerId().get():CalvaFenSettings.getString(CalvaFenSettings.Setting.LOYALTY_ID);
            // Each call also asks the facade for the master list. It uses the customer id when one
            // is present and otherwise the stored loyalty id.
            productWishListFacade.getMasterList(customerId, null, new PSErrorListener());
            if (deepLink instanceof WishlistDeepLink) {
                return pagerAdapter.getWishlistFragment(getCurrentTab()) != null && productWishListFacade.getSavedProducts() != null && !productWishListFacade.getSavedProducts().isEmpty();
            }
        }
        return false;
    }

    public void updateBadgeToMessageInbox() {
        // Refreshes the unread badge on each top tab whose deep link is a message inbox link. Tabs
        // with no tab view or no custom view are skipped, which covers bottom nav mode where the
        // tab layout has no tabs.
        for(int i=0; i<pagerAdapter.getTabs().size(); i++){
            Tab tab = pagerAdapter.getTab(i);
            if(tab!=null) {
                if (tab.getDeepLink().isPresent()) {
                    DeepLink deepLink = DeepLink.fromUri(Uri.parse(tab.getDeepLink().get()));
                    if (deepLink instanceof MessageInboxDeepLink) {
                        if(tabLayout!=null && tabLayout.getTabAt(i)!=null) {
                            if (tabLayout.getTabAt(i).getCustomView() != null) {
                                View customView = tabLayout.getTabAt(i).getCustomView();
                                TextView tvTitle = customView.findViewById(R.id.tv_title);
                                TextView tvUnread = customView.findViewById(R.id.tv_count);
                                addBadgeToMessageInbox(tvTitle, tvUnread);
                            }
                        }
                    }
                }
            }
        }
    }

    private void setUpTabs() {
        // Styles the top tab strip and gives each tab a custom view from prepareTabView.
        // setupWithViewPager must already have created the tabs; otherwise getTabAt returns null
        // and that view is dropped.
        MobileConfig config = getMobileConfig();
        log.d("Setting up tabs");
        // The indicator is 3dp tall, for example 9px at density 3.
        tabLayout.setSelectedTabIndicatorHeight(LayoutUtils.dpToPx(3, this));
        tabLayout.setSelectedTabIndicatorColor(config.getPrimaryButtonColor());
        tabLayout.setBackgroundColor(config.getTabColor());

        for (int i = 0; i < pagerAdapter.getTabs().size(); i++) {
            Tab tab = pagerAdapter.getTabs().get(i);
            View view = prepareTabView(tab);
            if (tabLayout.getTabAt(i) != null) {
                tabLayout.getTabAt(i).setCustomView(view);
            }
            // Only the first tab sets the name, and only while nothing is chosen yet.
            if (currentTabName == null) {
                currentTabName = tab.getLabel();
            }
        }

        // With more than four tabs, titles drop from 15sp to 12sp. Five tabs take this branch;
        // four do not.
        if (tabLayout.getTabCount() > 4) {
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TextView title = tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tv_title);
                title.setTextColor(tabTextColor);
                title.setTextSize(12);
            }
        }
        if (getCurrentTab() != null) {
            addPreviousPage(getCurrentTab().getLabel());
        }
    }

    private void setupMenuItems(BottomNavigationView bottomNavigationView) {
        //Bottom nav settings
        Menu menu = bottomNavigationView.getMenu();
        menu.clear();

        int size = pagerAdapter.getTabs().size();
        if (size > bottomNavigationView.getMaxItemCount()) {
            size = bottomNavigationView.getMaxItemCount();
        }
        for (int i = 0; i < size; i++) {
            Tab tab = pagerAdapter.getTab(i);
            MenuItem menuItem = menu.add(0, getIdsfromIndex(menu.size()), 0, tab.getLabel());
            loadIconsforMenuItems(menuItem, tab.getUrl(), false);
        }

        if (getCurrentTab() != null) {
            addPreviousPage(getCurrentTab().getLabel());
        }
    }

    /**
     * Keeps drawer content below a transparent status bar by inserting a 40dp invisible spacer at
     * index 0, and removes it when the bar is opaque. The work is posted to the drawer so it runs
     * after pending layout. The id check stops a second spacer being stacked, and each new spacer
     * gets a freshly generated id.
     */
    private void adjustHamburgerMenuAccordinglyForTransparentNavbar(boolean hasTransparentNavBar) {
        if (leftDrawer == null) {
            return;
        }
        leftDrawer.post(() -> {
            if (hasTransparentNavBar) { // Add an invisible filler at the top of the drawer
                if (drawerLayoutFillerId == -1 || leftDrawer.findViewById(drawerLayoutFillerId) == null) {
                    View filler = new View(this);
                    // Width is 0 because only the 40dp height matters.
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(0, LayoutUtils.dpToPx(40, this));
                    filler.setVisibility(View.INVISIBLE);
                    filler.setLayoutParams(params);
                    drawerLayoutFillerId = View.generateViewId();
                    filler.setId(drawerLayoutFillerId);//Unique id
                    leftDrawer.addView(filler, 0);
                    leftDrawer.requestLayout();
                }
            } else { // Remove the filler if present
                if (leftDrawer.findViewById(drawerLayoutFillerId) != null) {
                    View filler = leftDrawer.findViewById(drawerLayoutFillerId);
                    if (filler != null) {
                        leftDrawer.removeView(filler);
                        leftDrawer.requestLayout();
                    }
                }
            }
        });
    }

    /**
     * Handles a switch to a position in both nav modes. The action bar and drawer spacer follow
     * the tab's transparency, the app bar is expanded, and the page-tracking fields advance.
     * updateTabs then applies any pending tab and refreshes badges, and the analytics events are
     * sent last.
     */
    private void changeCurrentTab(int position) {
        updateActionbar();

        Tab tab = pagerAdapter.getTabs().get(position); // can be null
        adjustHamburgerMenuAccordinglyForTransparentNavbar((tab != null && tab.hasTransparentNavBar()));
        updateActionbarBasedOnLayoutUIOptions(null, tab); // Set to default..
        // Expands the app bar again so a bar collapsed on the previous tab does not carry over.
        appBarLayout.setExpanded(true, true);
        Map data = new HashMap<>();
        Action action = null;
        String tabName = tab == null ? "" : tab.getLabel();
        invalidateOptionsMenu();
        if (tabName != null) {
            // For example, prefix "shop" and tab "Home" give "SHOP: APP Footer > Home".
            String tabKey = getString(R.string.adobe_prefix).toUpperCase() + ": APP Footer > " + tabName;
            data.put(Property.ROOT_PAGE_TABS, tabKey);
            BASE_PAGE = tabName;
        }
        // previousPage keeps its old value while there is no current page yet.
        if (currentPage != null) {
            previousPage = currentPage;
        }
        currentPage = tabName;

        // Only positions 0 to 4 have an action. Any other position leaves it null, which skips the
        // tab event and screen report below but not the change-tab event.
        if (position == 0) {
            action = Action.TAB_0;
        } else if (position == 1) {
            action = Action.TAB_1;
        } else if (position == 2) {
            action = Action.TAB_2;
        } else if (position == 3) {
            action = Action.TAB_3;
        } else if (position == 4) {
            action = Action.TAB_4;
        }
        // Runs before the null check, so a pending tab and badges are still applied when the label
        // is missing.
        updateTabs();
        // no tab name available, unable to track event
        if (tabName == null) {
            return;
        }
        currentTabName = tabName;

        //Analytics mapping
        AnalyticsHelper analyticsHelper = CalvaFenApplication.getInstance().getAnalyticsHelper();
        String pageTitle = tabName;

        if (action != null) {
            data.put(Property.PAGE_CATEGORY_VALUE, pageTitle);
            analyticsHelper.sendEventWithData(new AnalyticsEvent(tabName, Category.NAVIGATION, action, null, 0), data);
            // The root tab property is removed after the event, so the screen report that follows
            // does not carry it.
            data.remove(Property.ROOT_PAGE_TABS);
            // The message center and store locator tabs report fixed screen names instead of the
            // tab label. The store locator report also drops the page category.
            if (position == getTabPositionByDeeplink(new MessageCenterDeepLink())) {
                String categoryValue = "STYLE_CHAT > HOME";
                data.put(Property.PAGE_CATEGORY_VALUE, categoryValue);
                analyticsHelper.setCurrentScreenWithData(this, categoryValue, data);
            } else if (position == getTabPositionByDeeplink(new StoreSearchDeepLink())) {
                String screenName = "Store Locator";
                data.remove(Property.PAGE_CATEGORY_VALUE);
                analyticsHelper.setCurrentScreenWithData(this, screenName, data);
            } else {
                analyticsHelper.setCurrentScreenWithData(this, pageTitle, data);
            }
        }
        // Starts fresh data for the change-tab event, which is sent for every named tab whatever
        // its position.
        data.clear();
        String mainScreenSubUrl = "HOME";
        if (position == getTabPositionByDeeplink(new MessageCenterDeepLink())) {
            analyticsHelper.sendEventWithData(new AnalyticsEvent("STYLE_CHAT > HOME", Category.NAVIGATION, Action.CHAT_LAYOUT, null, 0), data);
        }
        data.put(Variable.MINI_NAV_LINK_NAME, tabName);
        data.put(Property.CHANGE_TAB, tabName);
        analyticsHelper.sendEventWithData(new AnalyticsEvent(mainScreenSubUrl, Category.NAVIGATION, Action.CHANGE_TAB, null, 0), data);

        // Send the store search location analytic when switching to the store locator tab
        Tab storeSearchResultsTab = pagerAdapter.getTab(position);
        // Only a store search tab with an existing store locator fragment resends its location
        // analytic.
        if (storeSearchResultsTab != null && storeSearchResultsTab.getDeepLink() != null && storeSearchResultsTab.getDeepLink().isPresent()) {
            DeepLink deepLink = DeepLink.fromUri(Uri.parse(storeSearchResultsTab.getDeepLink().get()));
            if (deepLink instanceof StoreSearchDeepLink) {
                if (pagerAdapter.getStoreLocatorFragment(storeSearchResultsTab) != null) {
                    pagerAdapter.getStoreLocatorFragment(storeSearchResultsTab).sendStoreSearchLocationAnalytic(pagerAdapter.getStoreLocatorFragment(storeSearchResultsTab).getLocationForAnalytic());
                }
            }
        }
        //Analytics mapping - end
    }

    @NonNull
    private View prepareTabView(Tab tab) {
        View view = getLayoutInflater().inflate(R.layout.custom_tab, null);
        TextView title = view.findViewById(R.id.tv_title);
        TextView unreadCount = view.findViewById(R.id.tv_count);
        title.setText(tab.getLabel());
        if (tab.getDeepLink().isPresent() && DeepLink.fromUri(Uri.parse(tab.getDeepLink().get())) instanceof MessageCenterDeepLink) {
            addBadgeToMessageCenter(title, unreadCount);
        } else if (tab.getDeepLink().isPresent() && DeepLink.fromUri(Uri.parse(tab.getDeepLink().get())) instanceof MessageInboxDeepLink) {
            addBadgeToMessageInbox(title, unreadCount);
        } else {
            unreadCount.setVisibility(View.GONE);
        }

        title.setTextColor(tabTextColor);
        title.setTextSize(15);
        if (optMenuFont.isPresent() && FontManager.isAvailableCustomFont(getAssets(), optMenuFont.get())) {
            title.setTypeface(FontManager.getCustomFont(getAssets(), optMenuFont.get()), Typeface.NORMAL);
        }
        return view;
    }

    @Override
    public void updateActionbarBasedOnLayoutUIOptions(LayoutUiOptions uiOptions, Tab tab){
        super.updateActionbarBasedOnLayoutUIOptions(uiOptions, tab);
        // Stops here before views are bound, after the base class has run.
        if(appBarLayout == null) return;

        // Tab options take precedence over layout options
        boolean useTransparentStatusBar = false;
        if (tab != null) {
            useTransparentStatusBar = tab.hasTransparentNavBar();
        } else if (uiOptions != null) {
            useTransparentStatusBar = uiOptions.hasTransparentNavBar();
        }

        adjustHamburgerMenuAccordinglyForTransparentNavbar(useTransparentStatusBar);
        if (useTransparentStatusBar) {
            // Posted to the app bar so the change lands after the current layout pass.
            appBarLayout.post(() -> {
                CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) drawerLayout.getLayoutParams();
                layoutParams.setBehavior(null); // removing the scrolling behavior
                drawerLayout.requestLayout();
            });

        } else {
            // reintroduce the scrolling behavior
            appBarLayout.post(() -> {
                CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) drawerLayout.getLayoutParams();
                layoutParams.setBehavior(new AppBarLayout.ScrollingViewBehavior());
                drawerLayout.requestLayout();
            });
        }
    }

    private void addBadgeToMessageCenter(TextView title, TextView unreadCount) {
        // Asks the conversation facade for the unread count. When the call returns false, the
        // badge is hidden right away, and only the callback can show it again. Badge padding is
        // 10dp on the left and 20dp on the right, for example 20px and 40px at density 2.
        boolean cachedValues = conversationFacade.getConversations(UserAccountController.getUserCustomerIdOrBlank(), UserAccountController.getUserLoyaltyTierName(), response -> {
            if (response.getUnreadCount() > 0) {
                unreadCount.setVisibility(View.VISIBLE);
                unreadCount.setText(Integer.toString(response.getUnreadCount()));
                int padding = LayoutUtils.dpToPx(10, MainActivity.this);
                title.setPadding(padding, 0, padding + padding, 0);
            } else {
                unreadCount.setVisibility(View.GONE);
            }
        }, new PSErrorListener() {
            @Override
            public void onError(PSErrorResponse errorResponse) {
                unreadCount.setVisibility(View.GONE);
            }
        });

        if (!cachedValues) unreadCount.setVisibility(View.GONE);

    }

    private void addBadgeToMessageInbox(TextView title, TextView unreadCount) {
        String customerId = UserAccountController.getUserCustomerIdOrBlank();
        // Uses the same badge logic for the inbox. The listener is wrapped with this activity and
        // also returns early if the activity is destroyed or finishing, since the response can
        // arrive after the screen is gone. No error listener is passed.
        messageInboxFacade.getMasterList(customerId, new ActivityViewListenerWrapper<>(this, response -> {
            if(isDestroyed() || isFinishing()) return;
            if (response.getUnreadCount() > 0) {
                unreadCount.setVisibility(View.VISIBLE);
                unreadCount.setText(Integer.toString(response.getUnreadCount()));
                int padding = LayoutUtils.dpToPx(10, MainActivity.this);
                title.setPadding(padding, 0, padding + padding, 0);
            } else {
                unreadCount.setVisibility(View.GONE);
            }
        }), null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code used in ActivityCompat.requestPermissions()
        // and returned in the Activity's onRequestPermissionsResult()

        switch (requestCode) {
            // At Android 11 and later with coarse access granted, this chains straight into the
            // background-only request, which is answered under code 8.
            case LOCATION_REQUEST_CODE: {
                // From Android 11 background access has to be requested on its own once foreground is granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                        && ActivityCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                    showPermissionsDialogClicked();
                } else {
                    // Reached below Android 11 or when coarse access is still missing.
                    // hasShowedLocationPermissionsDialogFragment is already true from the dialog
                    // that led here, so this pass can start geofences but never shows the dialog
                    // again.
                    requestLocationPermission();
                }
                break;
            }
            case LOCATION_BACKGROUND_REQUEST_CODE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Starts geofences only when the first result is a grant.
                    startUpdateForGeofences();
                }
                break;
            }
        }
    }

    /**
     * Shows the update button just below the bar: a 56dp top margin under a transparent nav bar,
     * 4dp otherwise. The button's parent must be a RelativeLayout for the cast. Tapping it reloads
     * the pager pages, refreshes a LayoutFragment found in main_content, and hides the button.
     */
    private void showUpdateLayoutsMessage() {
        View button = findViewById(R.id.update_button);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) button.getLayoutParams();
        if (getCurrentTab() != null && getCurrentTab().hasTransparentNavBar()) {
            layoutParams.setMargins(0, LayoutUtils.dpToPx(56, this), 0, 0); // If it has transparent navbar, then make sure the tray doesn't overlap with the status bar
        } else {
            // otherwise move it down slightly
            layoutParams.setMargins(0, LayoutUtils.dpToPx(4, this), 0, 0);
        }

        button.setLayoutParams(layoutParams);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(v -> {
            pagerAdapter.notifyDataSetChanged();
            viewPager.postInvalidate();
            Fragment fragment;
            if(getSupportFragmentManager() == null) {
                fragment = null;
            } else{
                fragment = getSupportFragmentManager().findFragmentById(R.id.main_content);
            }
            if(fragment instanceof LayoutFragment){
                ((LayoutFragment) fragment).refreshView();
            }
            button.setVisibility(View.GONE);
        });
    }

    /**
     * Applies a pending tab and refreshes message center badges, then starts a new update check
     * and keeps its id so onPause can cancel it.
     */
    private void updateTabs() {
        if (tabToView.isPresent()) {
            // Slight race condition here. It's possible that the viewpager has not being drawn at this point
            // Hence we post to be safe
            viewPager.post(() -> {
                if (tabToView.isPresent()) {
                    int tabNumber = tabToView.get();
                    log.d("Setting tabLayout to position: " + tabNumber);
                    log.d("viewPager child count: " + viewPager.getChildCount());
                    //Bottom and Top nav changes
                    if(!hasBottomNav) {
                        // Top nav: moving the pager selects the linked tab, which fires the tab
                        // listener and so changeCurrentTab.
                        viewPager.setCurrentItem(tabNumber, true);
                    }
                    else{
                        // Bottom nav: selecting the id runs the item listener, which swaps the
                        // fragment.
                        bottomNavigationView.setSelectedItemId(getIdsfromIndex(tabNumber));
                    }
                    Tab tab = pagerAdapter.getTab(tabNumber);

                    // In bottom nav the message center is the fragment in main_content. In top nav
                    // it comes from the adapter.
                    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_content);
                    MessageCenterFragment messageCenterFragment;

                    if(fragment instanceof MessageCenterFragment)
                        messageCenterFragment = (MessageCenterFragment)  fragment;
                    else
                        messageCenterFragment = pagerAdapter.getMessageCenterFragment(tab);

                    if (tab != null && tab.getDeepLink() != null && tab.getDeepLink().isPresent()) {
                        DeepLink deepLink = DeepLink.fromUri(Uri.parse(tab.getDeepLink().get()));
                        if (deepLink instanceof MessageCenterDeepLink) {
                            if (messageCenterFragment != null) {
                                if (messageCenterFragment.getView() != null) {
                                    if (messageCenterConvoId != null) {
                                        // final variable for lambda
                                        MessageCenterFragment finalFragment = messageCenterFragment;
                                        // Posted to the fragment's view so the conversation opens
                                        // after that view is processed. The id is cleared only
                                        // once it has been used.
                                        messageCenterFragment.getView().post(() -> {
                                            finalFragment.goToSpecificConvo(messageCenterConvoId, false, false);
                                            messageCenterConvoId = null;
                                        });
                                    }
                                }
                            }
                        }
                    }
                }
                tabToView = Optional.absent(); // Prevent future calls of this function from selecting the same tab
            });
        }

        // Lastly, update the tabs even if we don't update the tabLayout
        for (int i = 0; i < pagerAdapter.getTabs().size(); i++) {
            // Badges refresh on every call, whether or not a tab is pending.
            Tab tab = pagerAdapter.getTabs().get(i);
            if (tab.getDeepLink().isPresent()) {
                DeepLink deepLink = DeepLink.fromUri(Uri.parse(tab.getDeepLink().get()));
                if (deepLink instanceof MessageCenterDeepLink) {
                    if (tabLayout.getTabAt(i) != null) {
                        if (tabLayout.getTabAt(i).getCustomView() != null) {
                            View customView = tabLayout.getTabAt(i).getCustomView();
                            TextView tvTitle = customView.findViewById(R.id.tv_title);
                            TextView tvUnread = customView.findViewById(R.id.tv_count);
                            addBadgeToMessageCenter(tvTitle, tvUnread);
                        }
                    }
                }
            }
        }

        // When the version names differ, a FORCED update starts the forced flow and stops before
        // the layout check. A MAJOR update only suggests updating and continues. When the names
        // match, neither is offered.
        appUpdateRequestId = UpdateManager.checkForUpdates(layoutRepo, (currentVersion, updateType, updatedLayouts) -> {
            String appVersion = CalvaFenApplication.getInstance().getAppVersionName();
            if (!appVersion.equals(currentVersion)) {
                if (updateType == UpdateType.FORCED) {
                    UpdateManager.forceAppUpdate(this);
                    return;
                } else if (updateType == UpdateType.MAJOR) {
                    UpdateManager.suggestAppUpdate(this);
                }
            }

            log.i(updatedLayouts.size() + " layouts updated");
            if (updatedLayouts.isEmpty()) {
                return;
            }
            // The update button is offered only when at least one layout changed.
            showUpdateLayoutsMessage();
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the check that updateTabs started; a later updateTabs call starts a new one.
        UpdateManager.cancelRequest(appUpdateRequestId);
        compositeDisposable.clear();
    }

    @Override
    public void onProductClicked(Product product, View view) {
        // Bundles open the bundle screen by bundle id. Any other product opens variant detail.
        if (product.isProductBundle()) {
            startActivity(ProductBundleActivity.createProductBundleIntent(this, product.getProductBundleId()));
        } else {
            startActivity(ProductDetailActivity.makeViewProductVariantIntent(MainActivity.this, product));
        }
    }

    @Override
    protected String getCurrentScreen() {
        return currentTabName;
    }

    /**
     * Layout id of the shown tab, or null when there is none.
     */
    public String getCurrentLayoutId() {
        Tab currentTab = getCurrentTab();
        if (currentTab == null) {
            return null;
        }
        return currentTab.getLayoutId();
    }

    @Nullable
    public Tab getCurrentTab() {
        if(pagerAdapter  == null || viewPager == null){
            return null;
        }
        if(hasBottomNav) {
            return pagerAdapter.getTab(getIndexFromIds(bottomNavigationView.getSelectedItemId()));
        }
        else{
            return pagerAdapter.getTab(viewPager.getCurrentItem());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        log.d("Got new intent: " + PsLog.prettyPrint(getIntent()));
        if (intent.hasExtra(MESSAGE_CENTER_CONVO_ID)) {
            messageCenterConvoId = intent.getStringExtra(MESSAGE_CENTER_CONVO_ID);
            intent.removeExtra(MESSAGE_CENTER_CONVO_ID);
        }
        if (intent.hasExtra(TAB_NUMBER_INTENT_EXTRA)) {
            // The default of 0 is used only when the extra holds no int.
            tabToView = Optional.of(intent.getIntExtra(TAB_NUMBER_INTENT_EXTRA, 0));
            intent.removeExtra(TAB_NUMBER_INTENT_EXTRA);
            setIntent(intent);
        }
        if (intent.hasExtra(DEEPLINK_URI_INTENT_EXTRA)) {
            String deepLinkUriString = intent.getStringExtra(DEEPLINK_URI_INTENT_EXTRA);
            intent.removeExtra(DEEPLINK_URI_INTENT_EXTRA);
            if (!TextUtils.isEmpty(deepLinkUriString)) {
                try {
                    Uri deepLinkUri = Uri.parse(deepLinkUriString);

                    DeepLink deepLink = DeepLink.fromUri(deepLinkUri);
                    // A main activity link needs nothing launched. Any other link reports its
                    // query parameters to analytics and then starts its own activity. Parse
                    // failures are logged and otherwise ignored.
                    if (!(deepLink instanceof MainActivityDeepLink)) {
                        Intent deepLinkIntent = deepLink.getIntent(this);
                        PSUtils.sendAnalyticsFromUriQueryParameter(CalvaFenApplication.getInstance().getAnalyticsHelper(), deepLinkUri);
                        setIntent(intent);
                        startActivity(deepLinkIntent);
                    }
                } catch (Exception e) {
                    log.e("failed to parse uri", e);
                }
            }
        }
    }

    @Override
    public void signUpOnClick() {
        startActivity(MerchantSignUpActivity.createIntent(this));
    }

    @Override
    public void signInOnClick() {

    }

    @Override
    public void guestOnClick() {

    }

    @Override
    public void loginSuccessAction(LoginResponse response, ButtonConfig.Action action, Action analyticsAction) {
        if (action == ButtonConfig.Action.LOGIN) {
            if (response.isIncompleteProfile()) {
                startActivity(LayoutActivityNoActionbar.createIntent(this, getMobileConfig().getCompleteProfileV2LayoutId(), true, false));
            } else {
                startActivity(WaitForMobileConfigActivity.makeMobileConfigWithoutResetIntent(MainActivity.this));
                finish();
            }
        }
    }

    @Override
    public void updateCartBadge() {
        invalidateOptionsMenu();
    }

    @Override
    public void onSearchHintChange(String hint) {

    }

    @Override
    public void navigateToProductDetailsScreen(Product product) {
        startActivity(ProductDetailActivity.makeViewProductVariantIntent(MainActivity.this, product));
    }

    @Override
    public String getMessageCenterConvoId() {
        return messageCenterConvoId;
    }

    /**
     * Builds the launch intent. A null tab number or an empty deep link adds no extra, so (ctx, 2,
     * null) sets only TabNumber to 2.
     */
    public static Intent createIntent(Context context, Integer tabNumber, String deepLinkUri) {
        Intent intent = new Intent(context, MainActivity.class);
        if (tabNumber != null) {
            intent.putExtra(TAB_NUMBER_INTENT_EXTRA, tabNumber);
        }
        if (!TextUtils.isEmpty(deepLinkUri)) {
            intent.putExtra(DEEPLINK_URI_INTENT_EXTRA, deepLinkUri);
        }
        return intent;
    }

    /**
     * Paces the custom location prompt. Full access resets the stamp and returns false. The first
     * call without full access records the current time and returns true. Later calls return false
     * until 30 whole days have passed; the stamp is not renewed when a call returns true.
     */
    private boolean shouldShowLocationPermission() {
        boolean coarseLocation = (ActivityCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED);
        boolean backgroundLocation = (ActivityCompat.checkSelfPermission(this, "android.permission.ACCESS_BACKGROUND_LOCATION") == PackageManager.PERMISSION_GRANTED) ||
                Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;//Below Android 10 there is no separate background location permission

        // Everything is already granted, no need to ask
        if (coarseLocation && backgroundLocation) {
            CalvaFenSettings.storePreference(LAST_ASKED_FOR_LOCATION, 0L);
            return false;
        }

        long timestamp = CalvaFenSettings.getLongPreference(LAST_ASKED_FOR_LOCATION);
        long currentTimeStamp = System.currentTimeMillis();
        if (timestamp == 0) {
            CalvaFenSettings.storePreference(LAST_ASKED_FOR_LOCATION, currentTimeStamp);
            return true;
        }

        // toDays truncates, so a stamp 29 days and 23 hours old counts as 29 and gives false,
        // while 31 days gives true.
        long timeDiffInDays = TimeUnit.MILLISECONDS.toDays(currentTimeStamp - timestamp);
        if (timeDiffInDays < 30) {
            return false;
        }

        return true;
    }

    /**
     * Paces the notification prompt by the configured day count. A count below 1 disables the
     * prompt, and enabled notifications reset the stamp. The first time notifications are seen
     * disabled, it only records the time and returns false. It returns true once the configured
     * days have passed; with a delay of 3, a stamp 2 days old gives false and one 3 days old gives
     * true.
     */
    private boolean shouldShowNotificationPermission() {
        int notificationDaysDelay = getMobileConfig().getNotificationPermissionAfterDays();

        if (notificationDaysDelay < 1) {
            return false;
        }

        boolean notificationsEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
        if (notificationsEnabled) {
            CalvaFenSettings.storePreference(NOTIFICAITONS_PERMISSION_TIME_SINCE_DISABLE, 0L);
            return false;
        }
        long timestamp = CalvaFenSettings.getLongPreference(NOTIFICAITONS_PERMISSION_TIME_SINCE_DISABLE);
        long currentTimeStamp = System.currentTimeMillis();
        if (timestamp == 0) {
            CalvaFenSettings.storePreference(NOTIFICAITONS_PERMISSION_TIME_SINCE_DISABLE, currentTimeStamp);
            return false;
        }

        long timeDiffInDays = TimeUnit.MILLISECONDS.toDays(currentTimeStamp - timestamp);
        if (timeDiffInDays < notificationDaysDelay) {
            return false;
        }

        return true;
    }

    /**
     * Maps tab positions 0 to 4 to fixed menu ids, so at most five bottom items get distinct ids.
     * Any other index gives -1.
     */
    private int getIdsfromIndex(int index) {
        switch (index) {
            case 0:
                return R.id.tab_item_0;
            case 1:
                return R.id.tab_item_1;
            case 2:
                return R.id.tab_item_2;
            case 3:
                return R.id.tab_item_3;
            case 4:
                return R.id.tab_item_4;
        }
        return -1;
    }

    /**
     * Inverse of getIdsfromIndex. Unknown ids give -1, which callers pass on to the adapter as a
     * position.
     */
    private int getIndexFromIds(int id) {
        switch (id) {
            case R.id.tab_item_0:
                return 0;
            case R.id.tab_item_1:
                return 1;
            case R.id.tab_item_2:
                return 2;
            case R.id.tab_item_3:
                return 3;
            case R.id.tab_item_4:
                return 4;
        }
        return -1;
    }
}
