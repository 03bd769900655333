/*
 * Renders one form button from a ButtonConfig and a MobileConfig: it chooses colours, border,
 * corners, underline and font, and can load a leading icon. For most actions, a click just hands
 * the action, deeplink and clear-on-success flag to the Listener. For a NOTIFYME action with a
 * push registration id, init builds a subscription key from the deeplink and fetches the
 * subscribed list through NotifyMeFacade. notifyMeChecked then restyles the button and installs a
 * subscribe or unsubscribe click handler. Each successful subscribe or unsubscribe fetches the
 * list again and calls notifyMeChecked anew, so the button follows the server state.
 */
package com.calvafen.mobile.consumer.views.form.button;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.TextViewCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.controllers.GoogleCloudMessagingController;
import com.calvafen.mobile.consumer.layouts.LayoutUtils;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.predictspringapi.util.ActivityViewListenerWrapper;
import com.calvafen.mobile.consumer.predictspringapi.util.SimplePSErrorListener;
import com.calvafen.mobile.consumer.util.ErrorHelper;
import com.calvafen.mobile.consumer.util.FontManager;
import com.calvafen.mobile.consumer.util.PSUtils;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.Category;
import com.calvafen.mobile.consumer.util.analytics.mapping.Action;
import com.calvafen.mobile.consumer.v2.data.repo.notifyMe.NotifyMeFacade;
import com.calvafen.mobile.consumer.v2.data.repo.notifyMe.NotifyMeSubscribed;
import com.calvafen.mobile.consumer.v2.data.repo.notifyMe.NotifyMeSubscribedListResponse;

import java.util.Set;

/**
 * Button view used for layout CTAs and deeplinks.
 *
 * It has three internal states with respect to the notifyMe layout
 * 1. Default style config without a GCM registration id, same as a usual button click
 * 2. NOTIFYME button when a GCM registration id is present. The button is linked with a CampaignId
 * or VariantGroupId; a click subscribes it and then refreshes the button style.
 * 3. When the subscription is already present, the button shows the success style and a click
 * offers to unsubscribe, after which the button style is set up again.
 */
public class ButtonForm extends AppCompatButton {

    /**
     * Display style names, compared case-insensitively in setStyle with the displayStyle of the
     * style model.
     */
    private static final String DISPLAY_STYLE_LINK = "link";
    public static final String DISPLAY_STYLE_PRIMARY = "primary";
    private static final String DISPLAY_STYLE_SECONDARY = "secondary";
    private static final String DISPLAY_STYLE_TRANSACTION = "transaction";
    private static final String DISPLAY_STYLE_HOLLOW = "hollow";
    private static final String DISPLAY_STYLE_HOLLOW_BORDER = "hollowBorder";
    private static final String DISPLAY_STYLE_CUSTOM = "custom";

    /**
     * Bundle keys under which onSaveInstanceState stores the parent view state and the config.
     */
    private static String CONFIG_KEY = "CONFIG_KEY";
    private static String SUPER_STATE_KEY = "SUPER_STATE_KEY";

    /**
     * Replaced on state restore, but init reads it only once, during construction.
     */
    private ButtonConfig config;

    /**
     * All setup happens in init. textSize is in sp, and the context must be an Activity on the
     * notify-me path because init casts it.
     */
    public ButtonForm(Context context, NotifyMeFacade notifyMeFacade, Listener listener, ButtonConfig config,
                      MobileConfig mobileConfig, int textSize) {
        super(context);
        this.config = config;
        init(notifyMeFacade, listener, textSize, mobileConfig);
    }

    private void init(NotifyMeFacade notifyMeFacade, Listener listener, int textSize, MobileConfig mobileConfig) {
        // Only the read-reviews and pickup-in-store buttons get fixed resource ids; every other
        // action keeps the default id.
        if (config.getAction() == ButtonConfig.Action.READREVIEW)
            setId(R.id.read_reviews_button);
        else if (config.getAction() == ButtonConfig.Action.PICKUPINSTORE)
            setId(R.id.pickup_in_store_button);

        // Without an explicit text size, the label shrinks uniformly between 8 and 20 sp in 1 sp
        // steps to fit its single line.
        if (this.config.getDefaultStyleConfig() == null ||
                this.config.getDefaultStyleConfig().getTextSize() == null) {
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this,
                    8, 20, 1, TypedValue.COMPLEX_UNIT_SP);
        }
        // setPadding takes left, top, right, bottom, so this gives 5 dp left and right and 2 dp
        // top and bottom.
        int paddingTop = LayoutUtils.dpToPx(5, getContext());
        int paddingBottom = LayoutUtils.dpToPx(2, getContext());
        setPadding(paddingTop, paddingBottom, paddingTop, paddingBottom);
        setMaxLines(1);
        // The label must be set before setStyle, because setStyle underlines whatever text is
        // already present.
        setText(config.getDisplay());
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        setStyle(this.config.getDefaultStyleConfig(), mobileConfig);
        // Clearing the transformation method removes the default all-caps transformation of
        // buttons, so the label shows in the case given.
        setTransformationMethod(null);
        String customFont = mobileConfig.getLayoutCellDisplayTextFont();
        // The custom font applies only when MobileConfig names one and that asset is available;
        // otherwise the default typeface stays.
        if (customFont != null && (FontManager.isAvailableCustomFont(getContext().getAssets(), customFont))) {
            setTypeface(FontManager.getCustomFont(getContext().getAssets(), customFont), Typeface.NORMAL);
        }
        // The icon loads asynchronously and is placed at the left with its intrinsic size when
        // ready. Both branches of notifyMeChecked replace all compound drawables, which removes it
        // again.
        if (!TextUtils.isEmpty(config.getLeadingButtonIconUrl())) {
            Glide.with(getContext()).load(config.getLeadingButtonIconUrl())
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            setCompoundDrawablesWithIntrinsicBounds(resource, null, null,null);
                        }
                    });
        }
        Optional<String> gcmToken = GoogleCloudMessagingController.getRegistrationId();

        // Both the NOTIFYME action and a registration id are needed; without a token, a NOTIFYME
        // button behaves like any other and only reports its click to the Listener.
        if (config.getAction() == ButtonConfig.Action.NOTIFYME && gcmToken.isPresent()) {
            Uri notifyMeUri = Uri.parse(config.getDeeplinkString());
            NotifyMeSubscribed notifyMeFacadeSubscribed;
            // A variantGroupId query parameter takes priority; otherwise the last path segment
            // becomes the campaign id. For example, a deeplink whose path ends in 42 and has no
            // query yields campaign id 42.
            if (notifyMeUri.getQueryParameter("variantGroupId") != null) {
                notifyMeFacadeSubscribed = new NotifyMeSubscribed();
                notifyMeFacadeSubscribed.setVariantGroupId(notifyMeUri.getQueryParameter("variantGroupId"));
            } else {
                notifyMeFacadeSubscribed = new NotifyMeSubscribed();
                notifyMeFacadeSubscribed.setCampaignId(notifyMeUri.getLastPathSegment());
            }

            NotifyMeSubscribed finalNotifyMeFacadeSubscribed = notifyMeFacadeSubscribed;
            // No click listener is set on this path, so until the subscribed list arrives, or if
            // it arrives as null, clicking does nothing. The context is cast to Activity for the
            // wrapper.
            notifyMeFacade.getMasterList(null, new ActivityViewListenerWrapper<>((Activity) getContext(),
                    (data) -> {
                        if (data != null) {
                            notifyMeChecked(mobileConfig, data, finalNotifyMeFacadeSubscribed, notifyMeFacade);
                        }
                    }), null);
        } else {
            // With a null listener, the click does nothing.
            setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClicked(config.getAction(), config.getDeeplinkString(), config.isClearFormOnSuccess());
                }
            });
        }
    }

    /**
     * Picks the background and text colour, applies the border, corners and underline, and returns
     * the text colour it chose, which may be null. A named display style overrides any explicit
     * colours in the model. The transaction style uses the transaction button colour for the
     * background and the transaction button text colour for the text.
     */
    private Integer setStyle(StyleConfigModel styleConfigModel, MobileConfig mobileConfig) {
        // Each colour falls back on its own to the primary button colours. For example, a model
        // with only a text colour gets the primary background and its own text colour.
        Integer buttonColor = styleConfigModel != null && styleConfigModel.getBgColor() != null ? styleConfigModel.getBgColor() : mobileConfig.getPrimaryButtonColor();
        Integer buttonTextColor = styleConfigModel != null && styleConfigModel.getTextColor() != null ? styleConfigModel.getTextColor() : mobileConfig.getPrimaryButtonTextColor();
        if (styleConfigModel != null && DISPLAY_STYLE_PRIMARY.equalsIgnoreCase(styleConfigModel.getDisplayStyle())) {
            buttonColor = mobileConfig.getPrimaryButtonColor();
            buttonTextColor = mobileConfig.getPrimaryButtonTextColor();
        } else if (styleConfigModel != null && DISPLAY_STYLE_SECONDARY.equalsIgnoreCase(styleConfigModel.getDisplayStyle())) {
            buttonColor = mobileConfig.getSecondaryButtonColor();
            buttonTextColor = mobileConfig.getSecondaryButtonTextColor();
        } else if (styleConfigModel != null && DISPLAY_STYLE_TRANSACTION.equalsIgnoreCase(styleConfigModel.getDisplayStyle())) {
            buttonColor = mobileConfig.getCheckoutTransactionButtonColor();
            buttonTextColor = mobileConfig.getCheckoutTransactionButtonTextColor();
        } else if (styleConfigModel != null && DISPLAY_STYLE_HOLLOW.equalsIgnoreCase(styleConfigModel.getDisplayStyle())) {
            buttonColor = Color.TRANSPARENT;
            buttonTextColor = Color.BLACK;
        } else if (styleConfigModel != null && DISPLAY_STYLE_HOLLOW_BORDER.equalsIgnoreCase(styleConfigModel.getDisplayStyle())) {
            // The null still yields a transparent gradient below, but this style takes its
            // background from the border resource instead.
            buttonColor = null;
            buttonTextColor = Color.BLACK;
        } else if (styleConfigModel != null && DISPLAY_STYLE_LINK.equalsIgnoreCase(styleConfigModel.getDisplayStyle())) {
            buttonColor = Color.TRANSPARENT;
            buttonTextColor = Color.BLACK;
        }

        GradientDrawable buttonFormDrawable;
        if (buttonColor != null) {
            buttonFormDrawable = new GradientDrawable();
            buttonFormDrawable.setColor(buttonColor);
        } else {
            buttonFormDrawable = new GradientDrawable();
            buttonFormDrawable.setColor(Color.TRANSPARENT);
        }
        // A border is drawn only when the width is positive and a colour is given; the width is in
        // dp and converted to pixels.
        if (styleConfigModel != null) {
            if (styleConfigModel.getBorderWidth() > 0 &&
                    styleConfigModel.getBorderColor() != null) {
                buttonFormDrawable.setStroke(
                        LayoutUtils.dpToPx(styleConfigModel.getBorderWidth(), getContext()),
                        styleConfigModel.getBorderColor());
            }
            // Rounded corners always use a fixed 2 dp radius.
            if (styleConfigModel.isRoundedCorners()) {
                buttonFormDrawable.setCornerRadius(LayoutUtils.dp2px(getResources(), 2));
            }
            // Underlines the whole current text, so it affects only text set before this call. The
            // link style is always underlined; other styles only when the underline flag is on.
            if (DISPLAY_STYLE_LINK.equalsIgnoreCase(styleConfigModel.getDisplayStyle()) ||
                    styleConfigModel.isUnderlinedTitle()) {
                SpannableString content = new SpannableString(getText());
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                setText(content);
            }
        }

        // For hollowBorder, the gradient is replaced by the border_form_element drawable, so the
        // model's border width, border colour and rounded corners do not show.
        if (styleConfigModel == null || !DISPLAY_STYLE_HOLLOW_BORDER.equalsIgnoreCase(styleConfigModel.getDisplayStyle())) {
            setBackground(buttonFormDrawable);
        } else {
            setBackgroundResource(R.drawable.border_form_element);
        }

        setTextColor(buttonTextColor);
        // The colour is returned so notifyMeChecked can tint the success checkmark to match the
        // text.
        return buttonTextColor;
    }

    /**
     * Shows the subscribed look only when the response is non-null, the key is in its subscribed
     * set and a success style exists; otherwise it restores the default look and sets up a
     * subscribe click. It runs from init and again after each subscribe or unsubscribe, so it must
     * leave the button fully set up either way.
     */
    public void notifyMeChecked(MobileConfig mobileConfig, NotifyMeSubscribedListResponse notifyMeSubscribedListResponse, NotifyMeSubscribed notifyMeSubscribed, NotifyMeFacade facade) {
        if (notifyMeSubscribedListResponse != null &&
                notifyMeContains(notifyMeSubscribedListResponse.getSubscribedNotifications(), notifyMeSubscribed) &&
                config.getSuccessStyleConfig() != null) {
            // Posting runs the work on the UI thread after layout, when getHeight is known, and
            // the work is skipped once the activity is gone.
            post(() -> {
                if (!PSUtils.isActivityAlive(getContext())) {
                    return;
                }
                Integer textColor = setStyle(this.config.getSuccessStyleConfig().getStyle(), mobileConfig);
                if (config.getSuccessStyleConfig().hasSuccessCheck()) {
                    // The checkmark side is the height minus height/1.7, about 41% of it. A 100 px
                    // button gives 100 − 58.8 = 41.2, truncated to 41 px.
                    double imageViewSize = getHeight() - (getHeight() / 1.7);
                    int height = (int) imageViewSize;
                    Drawable checkmark = getResources().getDrawable(R.drawable.checkmark_custom);
                    // mutate gives this drawable its own state, so the tint does not change other
                    // users of the same resource.
                    checkmark.mutate();
                    checkmark.setBounds(0, 0, height, height);
                    if (textColor != null) {
                        DrawableCompat.setTint(checkmark, textColor);
                    } else {
                        DrawableCompat.setTint(checkmark, Color.BLACK);
                    }
                    // Puts the checkmark at the right edge and clears the other sides, including
                    // any leading icon.
                    setCompoundDrawables(null, null,checkmark, null);
                }

                String successText = config.getSuccessStyleConfig().getSuccessText();
                // An empty success text keeps the current label.
                if (!TextUtils.isEmpty(successText)) {
                    setText(successText);
                }

                // With neither id there is nothing to unsubscribe, so clicks are turned off.
                if (TextUtils.isEmpty(notifyMeSubscribed.getCampaignId()) && TextUtils.isEmpty(notifyMeSubscribed.getVariantGroupId())) {
                    setOnClickListener(null);
                } else {
                    setOnClickListener(view -> {
                        CalvaFenApplication.getInstance().getAnalyticsHelper().sendEvent(
                                new AnalyticsEvent("", Category.EVENT, Action.UNSUBSCRIBE_NOTIFY_ME_ENGAGEMENT, "", 0));
                        // Inside an AppCompatActivity, the user confirms in a dialog whose
                        // callback fetches the list again. Other contexts delete the subscription
                        // directly, then fetch the list.
                        if(getContext() instanceof AppCompatActivity) {
                            PSUtils.showDialogFragment(((AppCompatActivity) getContext()).getSupportFragmentManager(),
                                    UnsubscribeNotificationDialog.createInstance(notifyMeSubscribed.getCampaignId(), notifyMeSubscribed.getVariantGroupId(),
                                        () -> facade.getMasterList(null, new ActivityViewListenerWrapper<>((Activity) getContext(),
                                                            (data) -> {
                                                                if (data != null) {
                                                                    notifyMeChecked(mobileConfig, data, notifyMeSubscribed, facade);
                                                                }
                                                            }), null)), "UnsubscribeNotificationDialog");
                        } else {
                            // Any display message from the delete call is shown before the
                            // refresh. The error listener does nothing, so after an error the
                            // button keeps its subscribed look.
                            facade.callDeleteNotifyMe(notifyMeSubscribed.getCampaignId(), notifyMeSubscribed.getVariantGroupId(), (response) -> {
                                if (!TextUtils.isEmpty(response.getDisplayMessage())) {
                                    ErrorHelper.alertUser(response.getDisplayMessage());
                                }
                                facade.getMasterList(null, new ActivityViewListenerWrapper<>((Activity) getContext(),
                                        (data) -> {
                                            if (data != null) {
                                                notifyMeChecked(mobileConfig, data, notifyMeSubscribed, facade);
                                            }
                                        }), null);
                            }, new SimplePSErrorListener() {
                                @Override
                                public void onResponse() {
                                }
                            });
                        }
                    });
                }
            });
        } else {
            // Restores the default style, drops the checkmark and any leading icon, and puts back
            // the configured label unless it is empty.
            post(() -> {
                setStyle(this.config.getDefaultStyleConfig(), mobileConfig);
                setCompoundDrawables(null, null, null, null);
                String defaultText = config.getDisplay();
                if (!TextUtils.isEmpty(defaultText)) {
                    setText(defaultText);
                }
            });
            // The listener is set immediately rather than posted, so a click can arrive before the
            // posted restyle has run.
            setOnClickListener(view -> {
                // The engagement event is sent on every click, even when no request follows.
                CalvaFenApplication.getInstance().getAnalyticsHelper().sendEvent(new AnalyticsEvent("", Category.EVENT, Action.NOTIFY_ME_ENGAGEMENT, "", 0));
                if (notifyMeSubscribed != null) {
                    // A product or variant group id goes to callNotifyProduct. Only when both are
                    // empty is the campaign id sent with callNotifyMe. With none of the three ids,
                    // the click only sends the analytics event.
                    if (!TextUtils.isEmpty(notifyMeSubscribed.getProductId()) || !TextUtils.isEmpty(notifyMeSubscribed.getVariantGroupId())) {
                        // On success the list is fetched again, so notifyMeChecked can switch the
                        // button to its subscribed look; the error listener does nothing.
                        facade.callNotifyProduct(null, notifyMeSubscribed.getProductId(), notifyMeSubscribed.getVariantGroupId(), (data) -> {
                            facade.getMasterList(null, new ActivityViewListenerWrapper<>((Activity) getContext(),
                                    (response) -> {
                                        if (response != null) {
                                            notifyMeChecked(mobileConfig, response, notifyMeSubscribed, facade);
                                        }
                                    }), null);
                        }, new SimplePSErrorListener() {
                            @Override
                            public void onResponse() {
                            }
                        });
                    } else if (!TextUtils.isEmpty(notifyMeSubscribed.getCampaignId())) {
                        // Any display message from the subscribe call is shown before the list is
                        // fetched again and the button restyled.
                        facade.callNotifyMe(notifyMeSubscribed.getCampaignId(), (response) -> {
                            if (!TextUtils.isEmpty(response.getDisplayMessage())) {
                                ErrorHelper.alertUser(response.getDisplayMessage());
                            }
                            facade.getMasterList(null, new ActivityViewListenerWrapper<>((Activity) getContext(),
                                    (data) -> {
                                        if (data != null) {
                                            notifyMeChecked(mobileConfig, data, notifyMeSubscribed, facade);
                                        }
                                    }), null);
                        }, new SimplePSErrorListener() {
                            @Override
                            public void onResponse() {
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Scans the subscribed set and returns true on a match of a non-empty campaign id or, failing
     * that, a non-empty variant group id; a null key returns false. Empty ids never match, so a
     * key with variant group id v1 and no campaign id matches only an entry whose variant group id
     * is v1.
     */
    public boolean notifyMeContains(Set<NotifyMeSubscribed> appSubscribeCheckList, NotifyMeSubscribed config) {
        if (config == null) {
            return false;
        }
        for (NotifyMeSubscribed notifyMeSubscribed : appSubscribeCheckList) {
            if (!TextUtils.isEmpty(config.getCampaignId()) && config.getCampaignId().equals(notifyMeSubscribed.getCampaignId())) {
                return true;
            } else if (!TextUtils.isEmpty(config.getVariantGroupId()) && config.getVariantGroupId().equals(notifyMeSubscribed.getVariantGroupId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Wraps the parent state and the config in one Bundle, so the config survives recreation
     * through ButtonConfig's Parcelable support.
     */
    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        Bundle buttonFormState = new Bundle();
        buttonFormState.putParcelable(SUPER_STATE_KEY, superState);
        buttonFormState.putParcelable(CONFIG_KEY, config);
        return buttonFormState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Only a Bundle from onSaveInstanceState is unwrapped; any other state goes to the parent
        // unchanged. Only the config field is replaced here; the text, style and listeners set up
        // by init are not applied again.
        if (state instanceof Bundle) {
            Bundle buttonFormState = (Bundle) state;
            config = buttonFormState.getParcelable(CONFIG_KEY);
            state = buttonFormState.getParcelable(SUPER_STATE_KEY);
        }
        super.onRestoreInstanceState(state);
    }

    /**
     * Receives the action, deeplink and clear-form flag when the button is clicked outside the
     * notify-me path.
     */
    public interface Listener {
        void onClicked(ButtonConfig.Action action, String deeplinkAction, boolean clearFormOnSuccess);
    }
}
