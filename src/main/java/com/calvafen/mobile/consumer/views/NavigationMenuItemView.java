/*
 * Renders one configurable navigation-menu entry as an icon plus a label, and wires up what a tap
 * does. setNavMenuItem reads a NavMenuItem to choose the icon and fill the label with the
 * signed-in customer's name. It also attaches a click listener that either follows the item's deep
 * link or opens a settings screen listing the item's children. Each tap first runs the caller's
 * onClicked callback and then sends an analytics event through the helper given to
 * setAnalyticsHelper, so that setter must be called before the view can be tapped. setSelected
 * recolours the entry, and setTextStyle stores the style that the unselected branch reads.
 */
package com.calvafen.mobile.consumer.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.deeplinks.DeepLink;
import com.calvafen.mobile.consumer.deeplinks.SignOutDeepLink;
import com.calvafen.mobile.consumer.layouts.LayoutUtils;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.mobileconfig.menu.NavMenuItem;
import com.calvafen.mobile.consumer.mobileconfig.menu.NavMenuItemIconType;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.TextStylesModel;
import com.calvafen.mobile.consumer.ui.login.LogoutDialogFragment;
import com.calvafen.mobile.consumer.ui.misc.SettingsActivity;
import com.calvafen.mobile.consumer.util.JSONHelper;
import com.calvafen.mobile.consumer.util.PSUtils;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsHelper;
import com.calvafen.mobile.consumer.util.analytics.Category;
import com.calvafen.mobile.consumer.util.analytics.mapping.Action;
import com.calvafen.mobile.consumer.util.analytics.mapping.Property;

import java.util.HashMap;
import java.util.Map;

public class NavigationMenuItemView extends FrameLayout {
    private NetworkImageView imageView;
    private TextView textView;
    /**
     * Kept so setSelected(false) can look up the configured text colour; it stays null until
     * setTextStyle is called.
     */
    private TextStylesModel textStyle;
    /**
     * Supplied from outside through setAnalyticsHelper, and both click listeners call it directly
     * without a null check.
     */
    private AnalyticsHelper analyticsHelper;

    public NavigationMenuItemView(Context context) {
        super(context);
        init();
    }

    public NavigationMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NavigationMenuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor ends here, so the image and text children exist before any setter runs;
     * the inflated layout must contain views with ids image and text, and image must be a
     * NetworkImageView for the cast to succeed.
     */
    private void init() {
        inflate(getContext(), R.layout.list_item_navigation, this);
        imageView = (NetworkImageView) findViewById(R.id.image);
        textView = (TextView) findViewById(R.id.text);
    }

    public void setNavMenuItem(final NavMenuItem navMenuItem, final Activity hostActivity, final Runnable onClicked) {

        // A CUSTOM icon is loaded from its URL only when one is given; a CUSTOM item without a
        // URL, or any icon type other than these two, leaves whatever image the view already
        // showed.
        if(navMenuItem.getIconType() == NavMenuItemIconType.CUSTOM && navMenuItem.getIconUrl().isPresent()) {
            imageView.setImageUrl(navMenuItem.getIconUrl().get());
        } else if(navMenuItem.getIconType() == NavMenuItemIconType.DEFAULT) {
            imageView.setImageUrl("fakeurlhack"); //This will force it to recreate the Image Loader which will post a callback for OnLayout of the ImageView
            // The built-in icon comes from the item's deep link and serves as both placeholder and
            // error image; the gear drawable covers items that have no deep link.
            if(navMenuItem.getDeepLink().isPresent()) {
                imageView.setDefaultImageResId(navMenuItem.getDeepLink().get().getDefaultMenuIcon());
                imageView.setErrorImageResId(navMenuItem.getDeepLink().get().getDefaultMenuIcon());
            } else {
                imageView.setDefaultImageResId(R.drawable.ic_gear_white);
                imageView.setErrorImageResId(R.drawable.ic_gear_white);
            }
        }

        if(navMenuItem.getText().isPresent()){
            String text = navMenuItem.getText().get();
            Optional<String> firstName = Optional.absent();
            Optional<String> lastName = Optional.absent();
            // The name parts stay absent when no customer profile is loaded, so the tokens are
            // replaced with empty strings; for example a label of "Hi #firstName" becomes "Hi "
            // for a signed-out user, and "Hi " followed by the stored first name otherwise.
            if(CalvaFenApplication.getInstance().getCustomerProfile().isPresent()){
                firstName = CalvaFenApplication.getInstance().getCustomerProfile().get().getFirstName();
                lastName = CalvaFenApplication.getInstance().getCustomerProfile().get().getLastName();
            }
            text = text.replace("#firstName", firstName.or("")).replace("#lastName", lastName.or(""));
            textView.setText( text );
        } else {
            // Items without text fall back to the menu_drawer_more string resource.
            textView.setText(R.string.menu_drawer_more);
        }

        // Only a DEEP_LINK item that actually has a deep link, or a SUB_MENU item with at least
        // one child, gets a click listener here; other types set none.
        switch (navMenuItem.getType()) {
            case DEEP_LINK:
                if(navMenuItem.getDeepLink().isPresent()) {
                    setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The caller's callback may be null, and it runs before analytics and
                            // navigation.
                            if (onClicked != null) {
                                onClicked.run();
                            }

                            Map<Object, Object> eventData = new HashMap<>();
                            // The item's label is added to the event data only when it is present
                            // and non-empty, but the event itself is sent on every tap.
                            if (navMenuItem.getText().isPresent() && !TextUtils.isEmpty(navMenuItem.getText().get()))
                                eventData.put(Property.CATEGORY_NAME_HAMBURGER_SUBMENU, navMenuItem.getText().get());
                            analyticsHelper.sendEventWithData(new AnalyticsEvent("HOME", Category.NAVIGATION, Action.HAMBURGER_OPTION, navMenuItem.getDeepLinkUri().toString(), 0), eventData);

                            DeepLink deepLink = navMenuItem.getDeepLink().get();
                            // The intent is built before the sign-out check so that the
                            // non-confirmation path can use it; when it is null, the tap starts
                            // nothing.
                            Intent deepLinkIntent = deepLink.getIntent(hostActivity);

                            //If the deeplink is a SignOutDeepLink, see if we should show some confirmation to the user.
                            if (deepLink instanceof SignOutDeepLink
                                    &&  MobileConfigManager.getInstance().getMobileConfig().showLogoutConfirmation()
                                    && hostActivity instanceof FragmentActivity) {
                                    // A SignOutDeepLink opens a confirmation dialog instead of
                                    // starting its intent when the mobile config asks for
                                    // confirmation and the host can supply a support fragment
                                    // manager; the dialog receives the item's deep-link URI, or
                                    // null when there is none.
                                    LogoutDialogFragment logoutDialogFragment = LogoutDialogFragment.newInstance(navMenuItem.getDeepLinkUri().isPresent() ? navMenuItem.getDeepLinkUri().get() : null, true);
                                    PSUtils.showDialogFragment(((FragmentActivity) hostActivity).getSupportFragmentManager(),
                                            logoutDialogFragment, "LogoutDialogFragment");
                            } else if (deepLinkIntent != null) {
                                hostActivity.startActivity(deepLinkIntent);
                            }
                        }
                    });
                }
                break;
            case SUB_MENU:
                // A sub-menu tap starts a new SettingsActivity built from this item's children, so
                // each nesting level appears as its own activity on top of the host.
                if(!navMenuItem.getChildren().isEmpty()) {
                    setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (onClicked != null) {
                                onClicked.run();
                            }

                            Map<Object, Object> eventData = new HashMap<>();
                            if (navMenuItem.getText() != null && navMenuItem.getText().isPresent())
                                eventData.put(Property.IOSMORE_OPTION_MENU, navMenuItem.getText().get());
                            analyticsHelper.sendEventWithData(new AnalyticsEvent("HOME", Category.NAVIGATION, Action.HAMBURGER_SUBMENU, navMenuItem.getText().toString(), 0), eventData);

                            Intent subMenuIntent = SettingsActivity.makeSettingsActivityIntent(hostActivity, navMenuItem.getChildren(), false);
                            hostActivity.startActivity(subMenuIntent);
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    public void setTextResource(int textResource) {
        textView.setText(textResource);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setIconDrawableResource(int iconResource) {
        imageView.setImageResource(iconResource);
    }

    /**
     * Selected entries show a white icon and label on a selectionColor background; unselected
     * entries tint the icon with selectionColor and clear the background to transparent.
     */
    public void setSelected(boolean selected, int selectionColor) {
        if (selected) {
            imageView.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            textView.setTextColor(Color.WHITE);
            setBackgroundColor(selectionColor);
        } else {
            imageView.setColorFilter(selectionColor, PorterDuff.Mode.SRC_ATOP);
            if(textStyle != null && textStyle.getColor().isPresent()) {
                textView.setTextColor(JSONHelper.getColorFromJson(textStyle.getColor().get(), Color.DKGRAY));
            }else{
                textView.setTextColor(Color.DKGRAY);
            }
            textView.setTextColor(selectionColor);
            setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * The style is stored before it is applied so that later setSelected(false) calls can read its
     * colour; call this before setSelected for that colour to be consulted.
     */
    public void setTextStyle(TextStylesModel textStyle) {
        this.textStyle = textStyle;
        LayoutUtils.applyTextStyles(getContext().getAssets(), textView, textStyle);
    }

    public void setAnalyticsHelper(AnalyticsHelper analyticsHelper){
        this.analyticsHelper = analyticsHelper;
    }

}
