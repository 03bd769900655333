/*
 * Builds the rows of a navigation drawer inside a LinearLayout. The config-driven overload gathers
 * its inputs from the mobile config, the merchant-login setting and whether a backend session
 * exists, then delegates to the full overload. The full overload either renders the configured nav
 * items, filtered by sign-in visibility, or falls back to a fixed list of Home, sign in/out,
 * categories, cart and account pages. Private factories build each default row, and a row for the
 * screen already showing gets no click listener. The first row added gets a known id, and a
 * trailing invisible spacer may be appended once the UI thread runs its queue.
 */
package com.calvafen.mobile.consumer.navigation;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.CalvaFenSettings;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.cart.CartManager;
import com.calvafen.mobile.consumer.controllers.BackendSessionController;
import com.calvafen.mobile.consumer.deeplinks.DeepLink;
import com.calvafen.mobile.consumer.layouts.LayoutUtils;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.mobileconfig.menu.NavMenuItem;
import com.calvafen.mobile.consumer.mobileconfig.menu.NavMenuItemVisibilityType;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.TextStylesModel;
import com.calvafen.mobile.consumer.ui.account.ManageAddressesActivity;
import com.calvafen.mobile.consumer.ui.account.ManageCardsActivity;
import com.calvafen.mobile.consumer.ui.account.OrderHistoryActivity;
import com.calvafen.mobile.consumer.ui.checkout.CartActivity;
import com.calvafen.mobile.consumer.ui.login.LoginActivity;
import com.calvafen.mobile.consumer.ui.misc.MainActivity;
import com.calvafen.mobile.consumer.ui.misc.WebViewActivity;
import com.calvafen.mobile.consumer.ui.search.CategoryBrowseActivity;
import com.calvafen.mobile.consumer.userprofile.UserProfileManager;
import com.calvafen.mobile.consumer.util.ErrorHelper;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsHelper;
import com.calvafen.mobile.consumer.views.NavigationMenuItemView;

import java.util.ArrayList;
import java.util.List;

/** Helps set up the initial top-level menu for an Activity. */
public class TopLevelMenuHelper {

    /**
     * Login state is sampled once here, from whether a backend session id is present. The built
     * rows, including the sign in/out row, therefore reflect the state at build time until the
     * menu is rebuilt.
     */
    public static void addTopLevelMenuItems(
            Activity hostActivity,
            final AnalyticsHelper analyticsHelper,
            LinearLayout menuLayout,
            final MobileConfig mobileConfig,
            final Runnable onLoggedOut,
            final Runnable onMenuItemSelected) {
        addTopLevelMenuItems(
                hostActivity,
                analyticsHelper,
                menuLayout,
                mobileConfig.getHamburgerMenuItems(),
                CalvaFenSettings.getBoolean(CalvaFenSettings.Setting.HAS_MERCHANT_LOGIN),
                BackendSessionController.getBackendSessionId().isPresent(),
                onLoggedOut,
                mobileConfig.isCategoryBrowseEnabled(),
                mobileConfig.isCheckoutEnabled(),
                mobileConfig.getPaymentInformationUrl(),
                mobileConfig.getShippingAddressesUrl(),
                mobileConfig.getOrderHistoryUrl(),
                mobileConfig.getMenuFontTextStyle(),
                onMenuItemSelected);

        // add a blank view at the end of the menu
        if ((mobileConfig.shouldHaveFullBleedOnMain() && hostActivity instanceof MainActivity)
                || (mobileConfig.shouldHaveFullBleedOnOther()
                        && !(hostActivity instanceof MainActivity))) {
            // The full-bleed flag is chosen by host: a MainActivity uses the main-screen flag and
            // any other activity uses the other flag. Posting delays the check until the UI thread
            // processes its queue, after every row has been added by the call above.
            menuLayout.post(
                    () -> {
                        // This reads the last child in the layout, which is the final row added or
                        // whatever the layout already held. When that child is not visible, an
                        // INVISIBLE spacer is appended. The spacer takes 100 dp of height,
                        // converted to pixels for the host, while drawing nothing.
                        View lastView = menuLayout.getChildAt(menuLayout.getChildCount() - 1);
                        if (!LayoutUtils.isVisible(lastView)) {
                            View blankView = new View(hostActivity);
                            ViewGroup.LayoutParams params =
                                    new ViewGroup.LayoutParams(
                                            0, LayoutUtils.dpToPx(100, hostActivity));
                            blankView.setVisibility(View.INVISIBLE);
                            blankView.setLayoutParams(params);
                            menuLayout.addView(blankView);
                        }
                    });
        }
    }

    /**
     * Adds the items defined in navItems to the top level menu if there are any. Otherwise
     * creates a menu containing at least Home.
     */
    public static void addTopLevelMenuItems(
            Activity hostActivity,
            final AnalyticsHelper analyticsHelper,
            LinearLayout menuLayout,
            List<NavMenuItem> navItems,
            boolean hasMerchantLogin,
            boolean loggedIn,
            final Runnable onLoggedOut,
            boolean categoryBrowseEnabled,
            boolean checkoutEnabled,
            Optional<String> paymentInformationUrl,
            Optional<String> shippingAddressesUrl,
            Optional<String> orderHistoryUrl,
            TextStylesModel textStyleModel,
            Runnable onMenuItemSelected) {

        // Active-screen checks below use exact class equality, so a subclass of MainActivity or
        // CartActivity does not count as the active screen.
        Class<? extends Activity> activeClass = hostActivity.getClass();

        // This holds the first row actually added. In the configured-list branch it stays null
        // when every item is filtered out by visibility.
        View topMenuItem = null;

        if (!navItems.isEmpty()) {
            // This flag turns true at the first item whose deep link would go to the host
            // activity, so isSelected is true for at most that one item per build.
            boolean deeplinkSelected = false;
            for (NavMenuItem navItem : navItems) {
                // Every configured item gets a view wired with analytics, its NavMenuItem, the
                // selection callback and the text style before the visibility filter runs.
                // Filtered items are built but never added to the layout.
                NavigationMenuItemView itemView = new NavigationMenuItemView(hostActivity);
                itemView.setAnalyticsHelper(analyticsHelper);
                itemView.setNavMenuItem(navItem, hostActivity, onMenuItemSelected);
                itemView.setTextStyle(textStyleModel);
                if (navItem.getDeepLinkUri().isPresent()) {
                    DeepLink deepLink = DeepLink.fromUri(Uri.parse(navItem.getDeepLinkUri().get()));
                    boolean isSelected = deepLink.wouldGoTo(hostActivity) && !deeplinkSelected;
                    itemView.setSelected(
                            false,
                            MobileConfigManager.getInstance()
                                    .getMobileConfig()
                                    .getAndroidMenuFontColor());
                    if (isSelected) {
                        deeplinkSelected = true;
                    }
                } else {
                    itemView.setSelected(
                            false,
                            MobileConfigManager.getInstance()
                                    .getMobileConfig()
                                    .getAndroidMenuFontColor());
                }

                // check visibility settings
                if (navItem.getVisibilityType().equals(NavMenuItemVisibilityType.SIGNED_IN)
                        && !loggedIn) {
                    // A SIGNED_IN item is dropped while logged out.
                    continue;
                } else if (navItem.getVisibilityType().equals(NavMenuItemVisibilityType.SIGNED_OUT)
                        && loggedIn) {
                    // A SIGNED_OUT item is dropped while logged in. Any other visibility type
                    // falls through and is always added.
                    continue;
                }

                // Only items that pass the filter reach this point, so the id set below lands on
                // the first row that was actually added.
                if (topMenuItem == null) {
                    topMenuItem = itemView;
                }

                menuLayout.addView(itemView);
            }
        } else {
            // add the default items
            topMenuItem =
                    makeHomeMenuItem(
                            hostActivity, activeClass.equals(MainActivity.class), textStyleModel);
            // Home always leads the default menu and becomes the top item, so topMenuItem is never
            // null in this branch.
            menuLayout.addView(topMenuItem);

            // The sign in/out row appears only when the merchant-login setting is on.
            if (hasMerchantLogin) {
                menuLayout.addView(
                        makeLoginOptionsMenuItem(hostActivity, loggedIn, onLoggedOut, textStyleModel));
            }

            if (categoryBrowseEnabled) {
                menuLayout.addView(
                        makeCategoryMenuItem(
                                hostActivity,
                                activeClass.equals(CategoryBrowseActivity.class),
                                textStyleModel));
            }

            // Cart and the three account rows need checkout, and the account rows also need a
            // login. For example, with checkout enabled, category browse off and no session, the
            // menu is Home, an optional sign-in row and Cart.
            if (checkoutEnabled) {
                menuLayout.addView(
                        makeCartMenuItem(
                                hostActivity, activeClass.equals(CartActivity.class), textStyleModel));

                // Account rows are added in a fixed order: payment, shipping, then order history.
                if (loggedIn) {
                    menuLayout.addView(
                            makePaymentInfoMenuItem(
                                    hostActivity,
                                    activeClass.equals(ManageCardsActivity.class),
                                    paymentInformationUrl,
                                    textStyleModel));
                    menuLayout.addView(
                            makeShippingInfoMenuItem(
                                    hostActivity,
                                    activeClass.equals(ManageAddressesActivity.class),
                                    shippingAddressesUrl,
                                    textStyleModel));
                    menuLayout.addView(
                            makeOrderHistoryMenuItem(
                                    hostActivity,
                                    activeClass.equals(OrderHistoryActivity.class),
                                    orderHistoryUrl,
                                    textStyleModel));
                }
            }
        }

        // In the configured-list branch this is null when every item was filtered, and then no row
        // carries the marker id.
        if (topMenuItem != null) {
            // mark the first visible menu item with a known id
            topMenuItem.setId(R.id.first_item_in_hamburger_menu);
        }
    }

    /**
     * Builds the Home row. When itemIsActive is true no listener is attached, so tapping Home
     * while on MainActivity does nothing.
     */
    private static NavigationMenuItemView makeHomeMenuItem(
            final Activity hostActivity, boolean itemIsActive, TextStylesModel textStyleModel) {
        NavigationMenuItemView itemView = new NavigationMenuItemView(hostActivity);
        itemView.setTextResource(R.string.menu_drawer_home);
        itemView.setIconDrawableResource(R.drawable.ic_home_white);
        // Every default row is drawn unselected in the Android menu font color. That color is read
        // from the MobileConfigManager singleton, not from a config passed in by the caller.
        itemView.setSelected(
                false,
                MobileConfigManager.getInstance().getMobileConfig().getAndroidMenuFontColor());
        itemView.setTextStyle(textStyleModel);

        if (!itemIsActive) {
            itemView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(hostActivity, MainActivity.class);
                            hostActivity.startActivity(intent);
                        }
                    });
        }

        return itemView;
    }

    /**
     * The label, icon and click action all depend on the loggedIn value captured when the row is
     * built, not on the session at tap time.
     */
    private static NavigationMenuItemView makeLoginOptionsMenuItem(
            final Activity hostActivity,
            final boolean loggedIn,
            final Runnable onLoggedOut,
            TextStylesModel textStyleModel) {
        int titleId;
        int iconId;

        if (loggedIn) {
            titleId = R.string.menu_drawer_sign_out;
            iconId = R.drawable.ic_log_out_white;
        } else {
            titleId = R.string.menu_drawer_sign_in;
            iconId = R.drawable.ic_log_in_white;
        }

        NavigationMenuItemView itemView = new NavigationMenuItemView(hostActivity);
        itemView.setTextResource(titleId);
        itemView.setIconDrawableResource(iconId);
        itemView.setSelected(
                false,
                MobileConfigManager.getInstance().getMobileConfig().getAndroidMenuFontColor());
        itemView.setTextStyle(textStyleModel);
        itemView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sign-out resets the cart's dollar rewards to an empty list, clears the
                        // backend session and empties the app's customer groups. It then runs
                        // onLoggedOut and finally shows the logged-out alert. The row itself is
                        // not changed here, so any refresh of the menu is left to onLoggedOut.
                        if (loggedIn) {
                            CartManager.setDollarRewards(new ArrayList<>());
                            BackendSessionController.clearBackendSession();
                            CalvaFenApplication.getInstance().getCustomerGroups().clear();
                            onLoggedOut.run();
                            ErrorHelper.alertUser(R.string.successfully_logged_out);
                        } else {
                            // A signed-out tap only opens the login screen and changes no state in
                            // this class.
                            hostActivity.startActivity(
                                    LoginActivity.makeLoginActivityIntent(hostActivity, false));
                        }
                    }
                });

        return itemView;
    }

    /**
     * Builds the categories row. No listener is attached when CategoryBrowseActivity is the host,
     * so the tap is a no-op there.
     */
    private static NavigationMenuItemView makeCategoryMenuItem(
            final Activity hostActivity, boolean itemIsActive, TextStylesModel textStyle) {
        NavigationMenuItemView itemView = new NavigationMenuItemView(hostActivity);
        itemView.setTextResource(R.string.menu_drawer_categories);
        itemView.setIconDrawableResource(R.drawable.ic_category);
        itemView.setSelected(
                false,
                MobileConfigManager.getInstance().getMobileConfig().getAndroidMenuFontColor());
        itemView.setTextStyle(textStyle);

        if (!itemIsActive) {
            itemView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent =
                                    new Intent(hostActivity, CategoryBrowseActivity.class);
                            hostActivity.startActivity(intent);
                        }
                    });
        }

        return itemView;
    }

    /**
     * Builds the cart row. It gets no listener when CartActivity is already the host.
     */
    private static NavigationMenuItemView makeCartMenuItem(
            final Activity hostActivity, boolean itemIsActive, TextStylesModel textStyleModel) {
        NavigationMenuItemView itemView = new NavigationMenuItemView(hostActivity);
        itemView.setTextResource(R.string.menu_drawer_cart);
        itemView.setIconDrawableResource(R.drawable.ic_cart_menu);
        itemView.setSelected(
                false,
                MobileConfigManager.getInstance().getMobileConfig().getAndroidMenuFontColor());
        itemView.setTextStyle(textStyleModel);

        if (!itemIsActive) {
            itemView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(hostActivity, CartActivity.class);
                            hostActivity.startActivity(intent);
                        }
                    });
        }

        return itemView;
    }

    /**
     * Builds the payment row. On a tap, a configured URL opens in a logged-in web view tagged
     * "MANAGE_PAYMENT_CARDS", and an absent URL falls back to the native cards screen.
     */
    private static NavigationMenuItemView makePaymentInfoMenuItem(
            final Activity hostActivity,
            boolean itemIsActive,
            final Optional<String> optUrl,
            TextStylesModel textStyleModel) {
        NavigationMenuItemView itemView = new NavigationMenuItemView(hostActivity);
        itemView.setTextResource(R.string.menu_drawer_payment);
        itemView.setIconDrawableResource(R.drawable.ic_card_white);
        itemView.setSelected(
                false,
                MobileConfigManager.getInstance().getMobileConfig().getAndroidMenuFontColor());
        itemView.setTextStyle(textStyleModel);

        if (!itemIsActive) {
            itemView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // When maybePromptForLogin returns true, the tap ends here and no
                            // payment screen opens.
                            if (UserProfileManager.maybePromptForLogin(hostActivity)) {
                                return;
                            }

                            if (optUrl.isPresent()) {
                                Intent intent =
                                        WebViewActivity.makeLoggedInUrlIntent(
                                                hostActivity,
                                                optUrl.get(),
                                                "MANAGE_PAYMENT_CARDS");
                                hostActivity.startActivity(intent);
                            } else {
                                hostActivity.startActivity(
                                        ManageCardsActivity.makeManageCardsIntent(hostActivity));
                            }
                        }
                    });
        }

        return itemView;
    }

    /**
     * Builds the shipping row, like the payment row. A configured URL opens in a web view tagged
     * "MANAGE_ADDRESSES", and otherwise the native addresses screen opens.
     */
    private static NavigationMenuItemView makeShippingInfoMenuItem(
            final Activity hostActivity,
            boolean itemIsActive,
            final Optional<String> optUrl,
            TextStylesModel textStyleModel) {
        NavigationMenuItemView itemView = new NavigationMenuItemView(hostActivity);
        itemView.setTextResource(R.string.menu_drawer_shipping);
        itemView.setIconDrawableResource(R.drawable.ic_truck);
        itemView.setSelected(
                false,
                MobileConfigManager.getInstance().getMobileConfig().getAndroidMenuFontColor());
        itemView.setTextStyle(textStyleModel);

        if (!itemIsActive) {
            itemView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A true result from the login prompt stops the tap before any screen
                            // is opened.
                            if (UserProfileManager.maybePromptForLogin(hostActivity)) {
                                return;
                            }

                            if (optUrl.isPresent()) {
                                Intent intent =
                                        WebViewActivity.makeLoggedInUrlIntent(
                                                hostActivity, optUrl.get(), "MANAGE_ADDRESSES");
                                hostActivity.startActivity(intent);
                            } else {
                                Intent intent =
                                        ManageAddressesActivity.makeManageAddressesIntent(
                                                hostActivity);
                                hostActivity.startActivity(intent);
                            }
                        }
                    });
        }

        return itemView;
    }

    /**
     * Builds the order-history row. A configured URL opens in a web view tagged "ORDER_HISTORY",
     * and otherwise OrderHistoryActivity starts directly with a plain intent.
     */
    private static NavigationMenuItemView makeOrderHistoryMenuItem(
            final Activity hostActivity,
            boolean itemIsActive,
            final Optional<String> optUrl,
            TextStylesModel textStyleModel) {
        NavigationMenuItemView itemView = new NavigationMenuItemView(hostActivity);
        itemView.setTextResource(R.string.menu_drawer_order_history);
        itemView.setIconDrawableResource(R.drawable.ic_history_white);
        itemView.setSelected(
                false,
                MobileConfigManager.getInstance().getMobileConfig().getAndroidMenuFontColor());
        itemView.setTextStyle(textStyleModel);

        if (!itemIsActive) {
            itemView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // As in the other account rows, a true result from the login prompt
                            // ends the tap here.
                            if (UserProfileManager.maybePromptForLogin(hostActivity)) {
                                return;
                            }

                            if (optUrl.isPresent()) {
                                Intent intent =
                                        WebViewActivity.makeLoggedInUrlIntent(
                                                hostActivity, optUrl.get(), "ORDER_HISTORY");
                                hostActivity.startActivity(intent);
                            } else {
                                Intent intent =
                                        new Intent(hostActivity, OrderHistoryActivity.class);
                                hostActivity.startActivity(intent);
                            }
                        }
                    });
        }

        return itemView;
    }
}
