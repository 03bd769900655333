/*
 * Base activity that runs shared startup and screen-chrome setup for the app's screens. onCreate
 * reports rooted devices, updates the rating-prompt counters and installs a font-changing inflater
 * factory. Each of the three setContentView overloads ends in setContentViewCommon, which styles
 * the root view, installs the toolbar as action bar, draws the logo or title, applies layout UI
 * options and colours the status bar. The options-menu callbacks inflate one of two menu resources
 * depending on the protected flags, wire the share, store locator, profile, search, cart and
 * delivery items, and keep the cart item in a field that showAddToBagView later anchors a
 * short-lived banner to. Subclasses steer all this by setting the flags before the menu is built
 * and by overriding the share, title, full-screen and full-bleed hooks at the end.
 */
package com.calvafen.mobile.consumer.ui.base;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.TextViewCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.crashlytics.internal.common.CommonUtils;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.CalvaFenSettings;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.cart.CartIconHelper;
import com.calvafen.mobile.consumer.layouts.LayoutUiOptions;
import com.calvafen.mobile.consumer.layouts.LayoutUtils;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.mobileconfig.Tab;
import com.calvafen.mobile.consumer.navigation.ProfileIconHelper;
import com.calvafen.mobile.consumer.ui.account.DeliverySubscriptionIconHelper;
import com.calvafen.mobile.consumer.ui.account.delivery.DeliveryDetailActivity;
import com.calvafen.mobile.consumer.ui.account.ordersubscription.OrderSubscriptionDetailActivity;
import com.calvafen.mobile.consumer.ui.checkout.CartActivity;
import com.calvafen.mobile.consumer.ui.checkout.OrderConfirmationActivity;
import com.calvafen.mobile.consumer.ui.checkout.PlaceOrderActivity;
import com.calvafen.mobile.consumer.ui.layout.LayoutActivityNoActionbar;
import com.calvafen.mobile.consumer.ui.layout.SingleLayoutActivity;
import com.calvafen.mobile.consumer.ui.misc.MainActivity;
import com.calvafen.mobile.consumer.ui.product.ProductDetailActivity;
import com.calvafen.mobile.consumer.ui.product.v2.ProductDetailV2Activity;
import com.calvafen.mobile.consumer.ui.search.ProductInstantSearchActivity;
import com.calvafen.mobile.consumer.ui.store.StoresActivity;
import com.calvafen.mobile.consumer.util.ActivityColorHelper;
import com.calvafen.mobile.consumer.util.FontChangingLayoutInflaterFactory;
import com.calvafen.mobile.consumer.util.FontManager;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.Category;
import com.calvafen.mobile.consumer.util.analytics.mapping.Action;
import com.calvafen.mobile.consumer.v2.data.AppRaterUtil;
import com.calvafen.mobile.consumer.v2.data.repo.ImageRepo;
import com.calvafen.mobile.consumer.v2.data.repo.delivery.DeliverySubscriptionFacade;

import java.util.List;

/**
 * Base Activity class for activities, Preforms all the setup for actionBar, Actionbar icons, Cart Icon, Share Icon, Store Locator Icons.
 */
public abstract class AbstractStyledActivity extends AbstractLoggingActivity {
    /**
     * Cart menu item captured in onPrepareOptionsMenu. It stays null until the menu has been
     * prepared, and is reset to null when the menu has no cart item; while null, showAddToBagView
     * does nothing.
     */
    private MenuItem cartIcon;
    /**
     * Banner most recently attached to the content layout by showAddToBagView; it is overwritten
     * each time a new banner is inflated.
     */
    private View addedToBagView;
    /**
     * Delayed removal task of the last banner, kept so a repeated add can cancel and reschedule
     * it, extending the display instead of stacking a second banner.
     */
    private Runnable previousRunnable;
    /**
     * Last positive top margin seen on the content view. It lets
     * updateActionbarBasedOnLayoutUIOptions restore the margin after replacing it with a small
     * negative one; it starts at 0, so if no positive margin was ever seen, a restore sets 0.
     */
    private int originalMargin = 0;

    //to be true if an activity should set up its options menu
    protected boolean setUpMenu;

    //to be true if an activity's menu should include a share option.
    //if true, setUpMenu must also be true
    protected boolean setUpMenuShare;

    //whether clicking the logo navigates to home
    protected boolean enableLogoToMainClick = true;


    /**
     * Applies the app theme, tracks screens for the app rating dialog and installs the custom font.
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires super.onCreate to be called before anything else, including the
        // finish() below.
        super.onCreate(savedInstanceState);

        // rooted devices are reported, and blocked if the mobile config says so
        if (CommonUtils.isRooted()) {
            // The rooted state is recorded as a non-fatal exception each time any subclass is
            // created, whether or not the device is then blocked.
            FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("device was detected as rooted"));

            // Returning right after finish() keeps the theme, rating counters and font factory
            // from being applied to an activity that is already closing.
            if (getMobileConfig().shouldBlockRootedUser()) {
                finish();
                return;
            }
        }

        // Rating bookkeeping splits screens into groups: the main screen counts launches, order
        // confirmation counts checkouts, and every other screen counts as an other screen. Cart
        // and place-order match none of the branches and touch no counter.
        AppRaterUtil appRaterUtil = CalvaFenApplication.getInstance().getAppRaterUtil();
        if (this instanceof MainActivity) {
            // The launch counter is bumped before the threshold check, so the launch that reaches
            // the threshold is the one that shows the dialog.
            appRaterUtil.appLaunched();
            if (appRaterUtil.shouldShowDialogAfterLaunches()) {
                appRaterUtil.showRateDialog(this);
            }
        } else if (!(this instanceof CartActivity) && !(this instanceof PlaceOrderActivity) && !(this instanceof OrderConfirmationActivity)) {
            appRaterUtil.incrementOtherScreenCount();
            if (appRaterUtil.shouldShowDialogAfterOtherScreens()) {
                appRaterUtil.showRateDialog(this);
            }
        } else if (this instanceof OrderConfirmationActivity) {
            appRaterUtil.incrementCheckoutCount();
            if (appRaterUtil.shouldShowDialogAfterCheckout()) {
                appRaterUtil.showRateDialog(this);
            }
        }

        // to set the app theme to the NotActionBarTheme
        setTheme(R.style.NoActionBarTheme);

        // set the custom font
        if (getMobileConfig() != null && FontManager.isAvailableCustomFont(getAssets(), getMobileConfig().getFontName())) {
            // The factory is built only when the font named in the mobile config exists in the app
            // assets; otherwise views inflate with their default typefaces.
            FontChangingLayoutInflaterFactory mFontChanger = new FontChangingLayoutInflaterFactory(FontManager.getCustomFont(getAssets(), MobileConfigManager.getInstance().getMobileConfig().getFontName()), this);
            LayoutInflater inflater = LayoutInflater.from(this);
            // An inflater accepts setFactory only once, so when the shared inflater already has a
            // factory, the factory is set on a clone for this context instead.
            LayoutInflater newInf = inflater.getFactory() != null ? inflater.cloneInContext(this) : inflater;
            newInf.setFactory(mFontChanger);
        }
    }

    /**
     * Setups the ActionBar, hides the back arrow, displays the logo or the title as configured and sets the activity colors based on mobile config
     */
    public void setupActionBar() {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(true);

            // This custom view holds both the logo image and the title text view.
            // setTitleOnActionBar and updateActionbar look them up by id later, so this call must
            // come before either of them.
            actionBar.setCustomView(R.layout.action_bar_logo160);
            if (getMobileConfig().showLogoInActionbar()) {
                ImageView img = actionBar.getCustomView().findViewById(R.id.action_bar_logo);
                final TextView title = actionBar.getCustomView().findViewById(R.id.action_bar_title);
                title.setVisibility(View.GONE);
                img.setVisibility(View.VISIBLE);
                // Brand Logo in Action Bar
                if (getMobileConfig().hasCustomerBrands()) {
                    // With customer brands, the logo is a bundled asset of the current brand.
                    // Otherwise a remote home-screen logo is loaded, with the built-in logo as
                    // placeholder and error image. If that URL is empty, the image keeps whatever
                    // the layout gave it.
                    img.setImageBitmap(ImageRepo.getBitmapFromAsset(this, getMobileConfig().getCurrentBrand().logoImageUrl));
                } else if (!TextUtils.isEmpty(getMobileConfig().getHomeScreenLogo())) {
                    Glide.with(this)
                            .load(getMobileConfig().getHomeScreenLogo())
                            .apply(new RequestOptions()
                                    .error(R.drawable.logo)
                                    .placeholder(R.drawable.logo)
                                    .fitCenter())
                            .into(img);
                }

                actionBar.setDisplayShowCustomEnabled(true);
                getSupportActionBar().setTitle(null);
                // The logo navigates only when enableLogoToMainClick is set. The content
                // description changes with it, so screen readers announce an action only when one
                // exists.
                if (enableLogoToMainClick) {
                    img.setOnClickListener(v -> onActionBarLogoClicked());
                    img.setContentDescription(getString(R.string.actionbar_logo_action));
                } else {
                    img.setContentDescription(getString(R.string.actionbar_logo));
                }
            } else {
                // In title mode the text comes from getActivityTitle, which returns an empty
                // string unless a subclass overrides it.
                setTitleOnActionBar(getActivityTitle());
            }

            // The custom view is enabled and the platform title cleared on both branches, so the
            // default title never shows beside the custom view.
            actionBar.setDisplayShowCustomEnabled(true);
            getSupportActionBar().setTitle(null);
        }
        // Colours are applied even when there is no action bar, so screens without a toolbar still
        // get the configured colours.
        ActivityColorHelper.setActivityColors(this);
    }

    /**
     * Repeats the logo/title part of setupActionBar on an existing custom view, without touching
     * home-button flags, the logo click listener or colours. It relies on setupActionBar having
     * set the custom view first, because getCustomView is dereferenced directly.
     */
    public void updateActionbar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (getMobileConfig().showLogoInActionbar()) {
                ImageView img = actionBar.getCustomView().findViewById(R.id.action_bar_logo);
                final TextView title = actionBar.getCustomView().findViewById(R.id.action_bar_title);
                title.setVisibility(View.GONE);
                img.setVisibility(View.VISIBLE);

                if (getMobileConfig().hasCustomerBrands()) {
                    img.setImageBitmap(ImageRepo.getBitmapFromAsset(this, getMobileConfig().getCurrentBrand().logoImageUrl));
                } else if (!TextUtils.isEmpty(getMobileConfig().getHomeScreenLogo())) {
                    Glide.with(this)
                            .load(getMobileConfig().getHomeScreenLogo())
                            .apply(new RequestOptions()
                                    .error(R.drawable.logo)
                                    .placeholder(R.drawable.logo)
                                    .fitCenter())
                            .into(img);
                }
                actionBar.setDisplayShowCustomEnabled(true);
                getSupportActionBar().setTitle(null);
            } else {
                setTitleOnActionBar(getActivityTitle());
            }

            actionBar.setDisplayShowCustomEnabled(true);
            getSupportActionBar().setTitle(null);
        }
    }

    /**
     * Titles are ignored in logo mode. Otherwise the text goes into the custom title view only
     * while that view is visible; if the custom view or title view is absent or hidden, the
     * platform title is used instead.
     */
    public void setTitleOnActionBar(String title) {
        if (getMobileConfig().showLogoInActionbar()) {
            return;
        }
        TextView titleView = null;
        if (getSupportActionBar() != null && getSupportActionBar().getCustomView() != null) {
            titleView = getSupportActionBar().getCustomView().findViewById(R.id.action_bar_title);
        }
        if (titleView != null && titleView.getVisibility() == View.VISIBLE) {
            getSupportActionBar().setTitle(null);
            titleView.setText(title);
            titleView.setTextColor(getMobileConfig().getTabTextColor());

            // Auto-sizing lets long titles shrink from 20sp down to 15sp in 1sp steps so they fit
            // the bar.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(titleView, 15, 20, 1, TypedValue.COMPLEX_UNIT_SP);
            if (getMobileConfig().getActionbarFont() != null) {
                if (FontManager.isAvailableCustomFont(getAssets(), (getMobileConfig().getActionbarFont()))) {
                    // The action-bar font and spacing are applied only when the configured font
                    // file exists in the assets; a configured but missing font leaves the default
                    // typeface and spacing.
                    titleView.setTypeface(FontManager.getCustomFont(getAssets(), getMobileConfig().getActionbarFont()), Typeface.BOLD);
                    LayoutUtils.setSpacing(titleView, getMobileConfig().getTextViewSpacingEM());
                }
            }
        } else if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    /**
     * Uses LayoutInflator to convert xml to view
     * @param layoutResID
     */
    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent drops the layout_* attributes of the XML root. Routing
        // through setContentView(View) gives XML layouts the same toolbar wrapping as views passed
        // in directly.
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    /**
     * Sets the content view and applies the common styling, action bar and status bar setup
     * @param view
     * @param params
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // When the caller supplies layout params, the view is set as is: no toolbar wrapping or
        // scroll-flag setup, only the common styling.
        super.setContentView(view, params);
        setContentViewCommon();
    }

    /**
     * Wraps the view in the toolbar layout when it has no toolbar of its own and sets the toolbar scroll behaviour for full bleed
    */
    @Override
    public void setContentView(View view) {
        // The caller's view is searched for its own toolbar to decide whether it needs wrapping.
        Toolbar toolbar = view.findViewById(R.id.toolbar);

        // Views without their own toolbar are placed inside toolbar_layout's content frame, so
        // non-full-screen screens still get an app bar. Full-screen subclasses and views that
        // bring a toolbar are set directly.
        if (toolbar == null && !isFullScreen()) {
            LayoutInflater inflater = getLayoutInflater();
            ViewGroup wrappedLayout = (ViewGroup) inflater.inflate(R.layout.toolbar_layout, null);
            FrameLayout container = wrappedLayout.findViewById(R.id.content_view);
            if (toolbar != null) {
                CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) container.getLayoutParams();
                // Full bleed lets the content scroll under the app bar with no top margin.
                // Otherwise the margin equals the action bar height and the content stays below
                // the bar.
                if (getMobileConfig().shouldHaveFullBleedOnOther() && isFullBleedCapable()) {
                    layoutParams.topMargin = 0;
                    layoutParams.setBehavior(new AppBarLayout.ScrollingViewBehavior());
                    container.setLayoutParams(layoutParams);
                    container.requestLayout();
                } else {
                    // The action bar height is read from the theme once and cached in a static
                    // field shared by all instances; the TypedArray must be recycled after
                    // reading.
                    if (actionbarSize == 0) {
                        TypedArray actionbarSizeTypedArray = getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
                        actionbarSize = (int) actionbarSizeTypedArray.getDimension(0, 0);
                        actionbarSizeTypedArray.recycle();
                    }

                    layoutParams.setBehavior(null);
                    layoutParams.topMargin = actionbarSize;
                    container.setLayoutParams(layoutParams);
                }
            }

            // The caller's view goes into the frame before the wrapper becomes the content, so
            // later findViewById calls see both the toolbar and the content.
            container.addView(view);
            super.setContentView(wrappedLayout);
        } else {
            super.setContentView(view);
        }
        // Scroll flags exist only on AppBarLayout params, hence the type check. Only a toolbar
        // found in the caller's own view is handled here; for wrapped views the flags from
        // toolbar_layout are left as they are.
        if (toolbar != null && toolbar.getLayoutParams() instanceof AppBarLayout.LayoutParams) {
            // The main screen follows the main-screen full-bleed flag; other screens need both the
            // other-screens flag and isFullBleedCapable. With full bleed, the toolbar scrolls off
            // and comes back on any downward scroll; otherwise flag 0 pins it in place.
            if ((getMobileConfig().shouldHaveFullBleedOnMain() && this instanceof MainActivity) ||
                    (getMobileConfig().shouldHaveFullBleedOnOther() && !(this instanceof MainActivity) && isFullBleedCapable())) {
                //noinspection WrongConstant
                ((AppBarLayout.LayoutParams) toolbar.getLayoutParams()).setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
                toolbar.requestLayout();
            } else {
                ((AppBarLayout.LayoutParams) toolbar.getLayoutParams()).setScrollFlags(0);
                toolbar.requestLayout();
            }
        }
        setContentViewCommon();
    }


    /**
     * Runs in this order because setupActionBar and updateActionbarBasedOnLayoutUIOptions read
     * getSupportActionBar, which only returns the toolbar after setSupportActionBar has been
     * called.
     */
    private void setContentViewCommon() {
        MobileConfigManager.getInstance().getViewGroupStyler().applyStyles(getRootView());
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        setupActionBar();
        // Search, store and single-layout screens skip the default options; every other screen
        // gets options built from the mobile config alone, with no tab.
        if (!(this instanceof ProductInstantSearchActivity) && !(this instanceof StoresActivity) && !(this instanceof SingleLayoutActivity)) {
            updateActionbarBasedOnLayoutUIOptions(new LayoutUiOptions(getMobileConfig(), null), null);
        }
        Window window = getWindow();
        // The status bar is coloured only when there is an action bar. The platform ignores
        // setStatusBarColor unless the translucent flag is cleared and the window draws system bar
        // backgrounds.
        if (getSupportActionBar() != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // This line sets the actualy color of the status bar
            window.setStatusBarColor(getMobileConfig().getStatusBarColor().toAndroidColor());
        }

    }

    /**
     * Gives the views a top padding of 56dp so they are not covered by the transparent nav bar, and makes the action bar transparent
     * @param viewsToIgnore
     * @param layoutUiOptions
     */
    public void updateLayoutWithCorrectPaddingForTransparentNav(List<View> viewsToIgnore, LayoutUiOptions layoutUiOptions) {
        // Does nothing unless the options ask for a transparent nav bar. On the main screen, a
        // current tab that has no transparent nav bar also stops it; a null tab does not.
        if (layoutUiOptions != null && layoutUiOptions.hasTransparentNavBar()) {
            if (this instanceof MainActivity) {
                Tab tab = ((MainActivity) this).getCurrentTab();
                if (tab != null && !tab.hasTransparentNavBar()) {
                    return;
                }
            }
            if (!(this instanceof ProductInstantSearchActivity) && !(this instanceof StoresActivity) && !(this instanceof LayoutActivityNoActionbar)) {
                // 56dp is converted to pixels for this display, for example 168px at density 3.
                // setPadding replaces all four values, so left, right and bottom padding of each
                // view become 0.
                int toolbarOverlap = (int) LayoutUtils.dp2px(getResources(), 56);
                for (View view : viewsToIgnore) {
                    view.setPadding(0, toolbarOverlap, 0, 0);
                }
                View appBarLayOut = findViewById(R.id.appbarlayout);
                if (appBarLayOut != null) {
                    // Elevation is removed so no shadow is drawn under the now transparent bar.
                    appBarLayOut.setElevation(0);
                }
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    getSupportActionBar().setElevation(0);
                }
            }
        }
    }

    /**
     * Shows, hides or makes the action bar transparent according to the tab or layout options, and adjusts the top margin of the content
     * @param layoutUiOptions
     * @param tab
     */
    public void updateActionbarBasedOnLayoutUIOptions(LayoutUiOptions layoutUiOptions, final Tab tab) {
        // These screens manage their own top area, so nothing is changed for them.
        if ((this instanceof ProductInstantSearchActivity) || (this instanceof StoresActivity) || (this instanceof LayoutActivityNoActionbar)) {
            return;
        }
        View appBarLayOut = findViewById(R.id.appbarlayout);
        View topMargin = findViewById(R.id.top_margin);
        // Screens without an app bar layout are left untouched; the lambdas below use this view,
        // so it must exist.
        if (appBarLayOut == null) {
            return;
        }
        boolean transparentNav;
        boolean shouldHideNav;
        // Tab settings take priority over layout options. If both are null, the result is a
        // visible, opaque bar.
        if (tab != null) {
            transparentNav = tab.hasTransparentNavBar();
            shouldHideNav = tab.isHideNavBar();
        } else if (layoutUiOptions != null) {
            transparentNav = layoutUiOptions.hasTransparentNavBar();
            shouldHideNav = layoutUiOptions.hideNavBar();
        } else {
            transparentNav = false;
            shouldHideNav = false;
        }
        View mainView = findViewById(R.id.content_view);
        boolean removeMargin = false;
        final View rootView = getRootView();
        ActionBar bar = getSupportActionBar();
        // Hiding also removes the actionbar_padding view from its parent. A later show() does not
        // put it back.
        if (shouldHideNav && bar != null) {
            removeMargin = true;
            View padding = findViewById(R.id.actionbar_padding);
            if (padding != null) {
                ((ViewGroup) padding.getParent()).removeView(padding);
            }
            bar.hide();
        } else {
            if (bar != null) {
                bar.show();
            }
        }
        if (transparentNav && bar != null) {
            final ActionBar finalBar = bar;
            // The elevation and background changes are posted to the root view, so they run after
            // the current setup call returns. Transparent mode shows the top_margin view; opaque
            // mode hides it and restores a 4dp elevation and the configured action bar colour.
            rootView.post(() -> {
                finalBar.setElevation(0);
                appBarLayOut.setElevation(0);
                finalBar.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                if (topMargin != null) {
                    topMargin.setVisibility(View.VISIBLE);
                }
            });
            // Both hidden and transparent bars let the content start at the top of the screen, so
            // the saved margin is not applied.
            removeMargin = true;
        } else if (bar != null) {
            final ActionBar finalBar = bar;
            rootView.post(() -> {
                float height = LayoutUtils.dp2px(getResources(), 4);
                finalBar.setElevation(height);
                appBarLayOut.setElevation(height);
                finalBar.setBackgroundDrawable(new ColorDrawable(getMobileConfig().getActionBarColor()));
                if (topMargin != null) {
                    topMargin.setVisibility(View.GONE);
                }
            });
        }
        if (mainView != null && mainView.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mainView.getLayoutParams();
            // Only a positive margin is remembered, so the negative margin set below is never
            // stored as the original. Example: margin 168 is saved; a transparent call sets -5dp
            // (-15px at density 3); a later opaque call restores 168.
            if (layoutParams.topMargin > 0) {
                originalMargin = layoutParams.topMargin;
            }
            if (removeMargin) {
                layoutParams.setMargins(0, -LayoutUtils.dpToPx(5, this), 0, 0);
            } else {
                layoutParams.setMargins(0, originalMargin, 0, 0);
            }
            mainView.setLayoutParams(layoutParams);

        }
    }

    /**
     * Sets up the menu items: share, store locator, profile, search, cart icon and the delivery or order subscription icon with its count.
     * @param menu
     * @return
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Two menu resources are possible. The share flags select the product detail menu.
        // Otherwise the main menu is used only on the main screen or when the top-menu-bar setting
        // is on. With neither, nothing is inflated here, and only search visibility and super run.
        boolean showCartAndShareIcon = this instanceof MainActivity || CalvaFenSettings.getBoolean(CalvaFenSettings.Setting.HAS_TOP_MENU_BAR_IN_LAYOUT);
        MenuItem shareMenuItem = null;
        if (setUpMenu && setUpMenuShare) {
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.product_detail, menu);
            shareMenuItem = menu.findItem(R.id.action_share);
        } else if (setUpMenu && showCartAndShareIcon) {
            getMenuInflater().inflate(R.menu.main, menu);

            // setup action for store locator
            MenuItem storeLocatorMenuItem = menu.findItem(R.id.action_store_locator);
            shareMenuItem = menu.findItem(R.id.action_share);
            // The store locator shows only when enabled in the config and not hidden by the
            // application flag. The needsStoreIdForSearch resource boolean picks the set-my-store
            // flow over the plain locator.
            if (MobileConfigManager.getInstance().getMobileConfig().isStoreLocatorEnabled() && !CalvaFenApplication.getInstance().hideStoreLocatorAction) {

                if (getResources().getBoolean(R.bool.needsStoreIdForSearch)) {
                    storeLocatorMenuItem.setIntent(StoresActivity.makeSetMyStoreIntent(this));
                } else {
                    storeLocatorMenuItem.setIntent(StoresActivity.makeStoreLocatorIntent(this));
                }
            } else {
                storeLocatorMenuItem.setVisible(false);
            }

            MenuItem profileMenuItem = menu.findItem(R.id.action_profile);
            if (this instanceof MainActivity) {
                // The profile icon appears only on the main screen, when there are no hamburger
                // items and a menu icon URL is configured.
                if (!getMobileConfig().hasHamburgerItems() && !getMobileConfig().getMenuIconUrl().isEmpty()) {
                    profileMenuItem.setVisible(true);
                    ProfileIconHelper.setUpProfileIcon(this, profileMenuItem);
                } else {
                    profileMenuItem.setVisible(false);
                }
            } else {
                profileMenuItem.setVisible(false);
            }
        }

        MenuItem searchMenuItem = menu.findItem(R.id.action_search);

        if(searchMenuItem != null){
            // A search type of "HideIcon" hides search; any other value, including null, shows it.
            if("HideIcon".equals(getMobileConfig().getSearchType())){
                searchMenuItem.setVisible(false);
            }else{
                searchMenuItem.setVisible(true);
            }
        }

        // Same conditions as the inflation branches above, so this block runs only when one of the
        // two menus was inflated.
        if ((setUpMenuShare && setUpMenu) || (setUpMenu && showCartAndShareIcon)) {

            //setup share menu item
            if (TextUtils.isEmpty(getSubjectForShare()) || TextUtils.isEmpty(getTextForShare()) || !shouldShowShareIcon()) {
                shareMenuItem.setVisible(false);
            } else {
                shareMenuItem.setIntent(getShareItemIntent(getTextForShare(), getSubjectForShare(), getTitleForShare()));
            }

            MenuItem menuItem = menu.findItem(R.id.action_cart);
            CartIconHelper.setUpCartIcon(this, menuItem);
            //update Delivery or Order Subscription icon in the action bar
            int tintColor = getMobileConfig().getTintColor();

            MenuItem deliverySubMenuItem = menu.findItem(R.id.delivery_subscription);
            if (deliverySubMenuItem != null) {
                DeliverySubscriptionFacade facade = CalvaFenApplication.getInstance().getDeliverySubscriptionFacade();
                // A pending delivery takes priority over a pending subscription. With neither, the
                // icon is hidden. The count shown is the product count of whichever one was
                // chosen.
                if (facade.hasPendingDelivery()) {
                    int numOfItems = facade.getDeliveryProductCount();
                    DeliverySubscriptionIconHelper.INSTANCE.setUpIcon(this, deliverySubMenuItem, numOfItems);
                } else if (facade.hasPendingSubscription()) {
                    int numOfItems = facade.getOrderSubscriptionProductCount();
                    DeliverySubscriptionIconHelper.INSTANCE.setUpIcon(this, deliverySubMenuItem, numOfItems);
                } else {
                    deliverySubMenuItem.setVisible(false);
                }
            }

            // update the color of the search icon and cart icon for dark menu and dark background
            loadSearchMenuItemImage(menu);
            // Tinting goes by position, not id: it relies on the inflated menu listing search,
            // cart and subscription as its first three items. mutate() keeps the tint from
            // reaching other users of the same drawable resource.
            Drawable searchIcon = menu.getItem(0).getIcon();
            searchIcon.mutate();
            searchIcon.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
            Drawable cartIcon = menu.getItem(1).getIcon();
            cartIcon.mutate();
            cartIcon.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
            Drawable subscriptionIcon = menu.getItem(2).getIcon();
            subscriptionIcon.mutate();
            subscriptionIcon.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
        }

        return super.onCreateOptionsMenu(menu);
    }

    public Intent getShareItemIntent(String message, String subject, String title) {

        // A plain-text send intent carrying text and subject, wrapped in a chooser whose title is
        // empty unless getTitleForShare is overridden.
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, message);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

        shareIntent.setType("text/plain");

        return Intent.createChooser(shareIntent, title);
    }

    /**
     * Keeps a reference to the Cart icon and updates it each time the menu is prepared.
     * @param menu
     * @return
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is shown or invalidated. The cart icon is refreshed, and the
        // reference is stored for showAddToBagView; a menu without a cart item sets it to null.
        MenuItem menuItem = menu.findItem(R.id.action_cart);
        this.cartIcon = menuItem;
        if (menuItem != null) {
            CartIconHelper.setUpCartIcon(this, menuItem);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Perfoms the back actions, share and store locator analytics, and opens the delivery or subscription details
     * @param item
     * @return
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // While a progress view is showing, every item is swallowed, including Up, and super is
        // not called.
        if (isProgressViewShowing()) {
            //prevent user from doing action if a progress view is already showing
            return false;
        }

        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up/Home simply finishes this activity.
                finish();
                return true;
            // Store locator and share only send analytics and then fall through to super. Since
            // nothing returns true, the platform then launches the intent attached to the item in
            // onCreateOptionsMenu.
            case R.id.action_store_locator:
                CalvaFenApplication.getInstance().getAnalyticsHelper().sendEvent(new AnalyticsEvent("HOME", Category.NAVIGATION, Action.STORE_LOCATOR, "", 0));
                break;
            case (R.id.action_share):
                // Product detail screens send no share analytics event here.
                if (!(this instanceof ProductDetailActivity) && !(this instanceof ProductDetailV2Activity)) {
                    CalvaFenApplication.getInstance().getAnalyticsHelper().sendEvent(new AnalyticsEvent("HOME", Category.NAVIGATION, Action.SOCIAL_SHARES, "", 0));
                }
                break;
            case (R.id.delivery_subscription): {

                DeliverySubscriptionFacade facade = CalvaFenApplication.getInstance().getDeliverySubscriptionFacade();
                // The delivery screen opens only for a pending delivery with a non-empty id;
                // otherwise the subscription screen opens for a pending subscription with a
                // non-empty id. Otherwise the tap does nothing.
                if (facade.hasPendingDelivery() && facade.getDeliveryRequest() != null && !TextUtils.isEmpty(facade.getDeliveryRequest().getDeliveryId())) {
                    Intent intent = DeliveryDetailActivity.Companion.newInstance(this, facade.getDeliveryRequest().getDeliveryId());
                    startActivity(intent);
                } else if (facade.hasPendingSubscription() && facade.getOrderSubscriptionRequest() != null && !TextUtils.isEmpty(facade.getOrderSubscriptionRequest().getSubscriptionId())) {
                    Intent intent = OrderSubscriptionDetailActivity.Companion.newInstance(this, facade.getOrderSubscriptionRequest().getSubscriptionId());
                    startActivity(intent);
                }
                break;
            }

        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Needs the cart item from onPrepareOptionsMenu and the config flag. If a banner from an
     * earlier call is still attached, its removal is pushed back to 5 seconds from now instead of
     * adding another.
     */
    public void showAddToBagView() {
        if (this.cartIcon != null && getMobileConfig().hasShowAddedToBagBelowCart()) {
            final ViewGroup contentLayout = findViewById(android.R.id.content);
            if (previousRunnable != null && contentLayout.findViewById(R.id.add_to_bag_tv) != null) {
                contentLayout.removeCallbacks(previousRunnable);
                contentLayout.postDelayed(previousRunnable, 5000);
                return;
            }
            final int screenWidth = LayoutUtils.getScreenWidth();
            View actionView = this.cartIcon.getActionView();
            addedToBagView = getLayoutInflater().inflate(R.layout.view_add_to_bag, null);
            contentLayout.addView(addedToBagView);
            // The banner is added invisible so it gets measured in a layout pass; the posted block
            // runs after that, when its width is known.
            addedToBagView.setVisibility(View.INVISIBLE);
            contentLayout.post(() -> {
                float textLength = addedToBagView.findViewById(R.id.add_to_bag_tv).getMeasuredWidth();
                // Places the text's right end near the middle of the cart icon. Example: screen
                // 1080, cart width 144, text 300, 5dp = 15px gives 1080 - 72 - 300 + 15 = 723.
                float translationX = screenWidth - actionView.getWidth() / 2 - textLength + LayoutUtils.dpToPx(5, this);
                addedToBagView.setX(translationX);
                final Toolbar toolbar = findViewById(R.id.toolbar);
                if (toolbar != null) {
                    // The banner sits just below the toolbar; without one, its y stays 0.
                    addedToBagView.setY(toolbar.getHeight());
                }
                addedToBagView.setVisibility(View.VISIBLE);

                // make the view focusable so accessibility services announce it
                addedToBagView.setFocusable(true);
                addedToBagView.setFocusableInTouchMode(true);
                addedToBagView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                // The removal task is stored in previousRunnable so the next call can find it and
                // reschedule it.
                contentLayout.postDelayed(previousRunnable = () -> {
                    if (addedToBagView != null) {
                        contentLayout.removeView(addedToBagView);
                    }
                }, 5000);

            });
        }
    }

    protected void loadIconsforMenuItems(final MenuItem menuItem, String menuIcon, boolean shouldAdjustIconSizeForSearch) {

        // Loads a remote icon as a bitmap into the menu item. When the flag is true the
        // placeholder is the white home icon, otherwise the light search icon.
        Glide.with(this)
                .asBitmap()
                .load(menuIcon)
                .apply(new RequestOptions()
                        .placeholder(shouldAdjustIconSizeForSearch ? R.drawable.ic_home_white : R.drawable.ic_search_light))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> b) {
                        // Scaling uses integer division, so factors are whole numbers. Example:
                        // 48dp = 144px with a 64px bitmap gives 144 / 64 = 2, producing 128px.
                        // Bitmaps wider or taller than 144px give 0 and are set unscaled.
                        int size = LayoutUtils.dpToPx(48, getApplicationContext());
                        if (shouldAdjustIconSizeForSearch && size / resource.getWidth() != 0 && size / resource.getHeight() != 0) {
                            Matrix matrix = new Matrix();
                            matrix.postScale(size / resource.getWidth(), size / resource.getHeight());
                            Bitmap bb = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight(), matrix, true);
                            menuItem.setIcon(new BitmapDrawable(getResources(), bb));
                        } else {
                            menuItem.setIcon(new BitmapDrawable(getResources(), resource));
                        }
                    }
                });
    }

    protected void loadSearchMenuItemImage(Menu menu) {
        // A configured search icon URL is loaded asynchronously. The tint below is applied to the
        // icon present now, and the intent makes a tap open the instant search screen through the
        // platform.
        MenuItem menuItem = menu.findItem(R.id.action_search);
        if (getMobileConfig().getSearchLayoutModel() != null && !TextUtils.isEmpty(getMobileConfig().getSearchLayoutModel().getSearchIconUrl())) {
            loadIconsforMenuItems(menuItem, MobileConfigManager.getInstance().getMobileConfig().getSearchLayoutModel().getSearchIconUrl(), true);
        }
        Drawable searchIcon = menuItem.getIcon();
        searchIcon.mutate();
        searchIcon.setColorFilter(MobileConfigManager.getInstance().getMobileConfig().getTintColor(), PorterDuff.Mode.SRC_IN);

        menuItem.setIntent(new Intent(AbstractStyledActivity.this, ProductInstantSearchActivity.class));
    }

    private void onActionBarLogoClicked() {
        // Starts the main screen activity when the action-bar logo is tapped.
        Intent intent = MainActivity.createIntent(this, 0, null);
        startActivity(intent);
    }

    /**
     * Subclasses return true to skip the toolbar wrapper in setContentView.
     */
    protected boolean isFullScreen() {
        return false;
    }

    /**
     * Subclasses return false to opt out of full bleed on non-main screens.
     */
    protected boolean isFullBleedCapable() {
        return true;
    }

    /**
     * Whether the share icon should be shown
     * @return false
     */
    protected boolean shouldShowShareIcon() {
        return false;
    }

    /**
     * Chooser title for the share intent; an empty string by default.
     */
    protected String getTitleForShare() {
        return "";
    }

    /**
     * Share text; while it is empty, the share item stays hidden.
     */
    protected String getTextForShare() {
        return "";
    }

    /**
     * Share subject; while it is empty, the share item stays hidden.
     */
    protected String getSubjectForShare() {
        return "";
    }

    /**
     * Title shown in title mode; an empty string by default.
     */
    protected String getActivityTitle() {
        return "";
    }
    /**
     * Theme action bar height in pixels, cached once and shared by all instances; 0 means it has
     * not been read yet.
     */
    private static int actionbarSize;
}
