/*
 * Shows a product's raffle state in one reusable panel. It can show a future release date, a
 * countdown to the raffle close with a label chosen by status, and, once results exist, result
 * texts taken from the mobile config. For a confirmed entry it adds the pickup store, store phone,
 * profile name, email and pickup day. init inflates the layout, binds the child views and reads
 * the config once; after that, callers drive everything through changeRaffleDetailsAccordingly,
 * which may be called again with new data. Each call first hides the optional parts and detaches
 * the previous countdown, so repeated calls neither stack timers nor leave old sections showing.
 */
package com.calvafen.mobile.consumer.views.product;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.controllers.UserAccountController;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LayoutTimerModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.StoreModel;
import com.calvafen.mobile.consumer.ui.store.DialNumberClickListener;
import com.calvafen.mobile.consumer.ui.store.GetDirectionsClickListener;
import com.calvafen.mobile.consumer.util.PSUtils;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.Category;
import com.calvafen.mobile.consumer.util.analytics.mapping.Action;
import com.calvafen.mobile.consumer.util.analytics.mapping.Property;
import com.calvafen.mobile.consumer.views.timer.CountDownTimerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Must be hosted in an Activity context, because the location and phone tap handlers cast
 * getContext() to Activity.
 */
public class RaffleDetailView extends FrameLayout {

    @BindView(R.id.raffle_product_release)
    TextView releaseTV;

    @BindView(R.id.raffle_result)
    LinearLayout raffleResultContainer;

    @BindView(R.id.raffle_result_header)
    TextView resultHeader;

    @BindView(R.id.raffle_result_description)
    TextView resultsDescription;

    @BindView(R.id.raffle_result_instructions_header)
    TextView resultInstructionsHeader;

    @BindView(R.id.raffle_result_instructions_description)
    TextView resultInstructionsDescription;

    @BindView(R.id.raffle_result_confirmation_detail)
    View resultConfirmationContainer;

    @BindView(R.id.raffle_result_variant_container)
    LinearLayout variantResultContainer;

    @BindView(R.id.raffle_result_variant_tv)
    TextView variantTv;

    @BindView(R.id.raffle_result_location_container)
    LinearLayout locationResultContaier;

    @BindView(R.id.raffle_result_location_tv)
    TextView locationTv;

    @BindView(R.id.raffle_result_store_phone_container)
    LinearLayout storePhoneResultContaier;

    @BindView(R.id.raffle_result_store_phone_tv)
    TextView storePhoneTv;

    @BindView(R.id.raffle_result_name_container)
    LinearLayout customerResultNameContainer;

    @BindView(R.id.raffle_result_winner_name_tv)
    TextView customerNameTv;

    @BindView(R.id.raffle_result_email_container)
    LinearLayout emailResultContainer;

    @BindView(R.id.raffle_result_email_tv)
    TextView emailTv;

    @BindView(R.id.raffle_result_pickup_time_container)
    LinearLayout pickupTimeContainer;

    @BindView(R.id.raffle_result_pickup_tv)
    TextView pickupTv;

    @BindView(R.id.raffle_timer_label)
    TextView timerLabel;

    @BindView(R.id.results_timer_container)
    LinearLayout timerContainer;

    /**
     * Config snapshot read once in init; a config loaded later is not seen by an existing
     * instance.
     */
    private MobileConfig mc;

    /**
     * This pattern and the companion string below are passed together into every LayoutTimerModel
     * built in changeRaffleDetailsAccordingly.
     */
    private final String COUNTDOWN_TIMER_FORMAT = "%DD : %HH : %MM : %SS";

    private final String COUNTDOWN_TIMER_EXPIRY = "00 : 00 : 00 : 00";

    /**
     * Release-line pattern with full weekday name, abbreviated month and day; no Locale is passed,
     * so names follow the device default locale.
     */
    private final String DROP_FORMAT = "EEEE MMM d";

    /**
     * Shorter pattern with abbreviated weekday, used only for the pickup day in the confirmed
     * details.
     */
    private final String PICKUP_FORMAT = "EEE MMM d";

    /**
     * The countdown currently attached to timerContainer, or null; hideViews uses it to detach the
     * previous timer before a new one is built.
     */
    private CountDownTimerView countDownTimerView;

    public RaffleDetailView(Context context) {
        super(context);
        init();
    }

    public RaffleDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Inflation must come before ButterKnife.bind, since the required-view lookups need the
     * children to exist.
     */
    private void init() {
        inflate(getContext(), R.layout.view_pdp_raffle, this);
        ButterKnife.bind(this);
        mc = MobileConfigManager.getInstance().getMobileConfig();
    }

    /**
     * Status strings are matched exactly and case-sensitively, and the dates are epoch
     * milliseconds where null means absent. An unrecognised raffleStatus leaves at most the
     * release line and an unlabelled countdown visible. PENDING and OPEN only label the timer.
     * CLOSED shows results for WINNER or CONFIRMED and otherwise shows the draws label. COMPLETE
     * always goes to setRaffleResults.
     */
    public void changeRaffleDetailsAccordingly(
            String raffleStatus,
            String resultStatus,
            Long closeDate,
            Long releaseDate,
            Long dropDate,
            String variant,
            String productName,
            StoreModel customerSelectedStore) {
        // Must run before countDownTimerView is reassigned, because it detaches the view that
        // field still points to.
        hideViews();
        formatProductReleaseDate(releaseDate);
        // A countdown is built whenever closeDate exists, whatever the status, even in branches
        // that show no label; index 0 puts it before any other children of timerContainer.
        if (closeDate != null) {
            LayoutTimerModel layoutTimerModel = new LayoutTimerModel(null,
                    closeDate, null, null, 75, COUNTDOWN_TIMER_FORMAT, COUNTDOWN_TIMER_EXPIRY, true, true);
            countDownTimerView = new CountDownTimerView(getContext(), layoutTimerModel);
            timerContainer.addView(countDownTimerView, 0);
        } else {
            // Clearing the field makes the label branches below skip, and gives the next hideViews
            // nothing of this class's to detach.
            countDownTimerView = null;
        }
        if ("PENDING".equals(raffleStatus)) {
            if (countDownTimerView != null) {
                showTimerLabel(R.string.raffle_timer_label_pending);
            }
        } else if ("OPEN".equals(raffleStatus)) {
            if (countDownTimerView != null) {
                // For an OPEN raffle, a null or empty resultStatus picks the closes label and any
                // other value picks the draws label.
                if (TextUtils.isEmpty(resultStatus)) {
                    showTimerLabel(R.string.raffle_timer_label_closes);
                } else {
                    showTimerLabel(R.string.raffle_timer_label_draws);
                }
            }
        } else if ("CLOSED".equals(raffleStatus)) {
            if ("WINNER".equals(resultStatus)) {
                setRaffleResults(resultStatus, dropDate, variant, productName, customerSelectedStore);
            } else if ("CONFIRMED".equals(resultStatus)) {
                setRaffleResults(resultStatus, dropDate, variant, productName, customerSelectedStore);
            } else {
                if (countDownTimerView != null) {
                    showTimerLabel(R.string.raffle_timer_label_draws);
                }
            }
        } else if ("COMPLETE".equals(raffleStatus)) {
            // COMPLETE shows results whatever the timer state; a countdown built above stays
            // attached but gets no label.
            setRaffleResults(resultStatus, dropDate, variant, productName, customerSelectedStore);
        }
    }

    private void showTimerLabel(int resId) {
        timerLabel.setText(resId);
        timerLabel.setVisibility(VISIBLE);
    }

    private void formatProductReleaseDate(Long releaseDate) {
        // Shown only while the release instant is now or later; a release one hour ahead is shown,
        // one a second in the past is hidden.
        if (releaseDate != null && System.currentTimeMillis() <= releaseDate) {
            SimpleDateFormat dateFormat = new SimpleDateFormat(DROP_FORMAT);
            String dateString = dateFormat.format(new Date(releaseDate));
            releaseTV.setText(getContext().getString(R.string.product_release_date, dateString));
            releaseTV.setVisibility(VISIBLE);
        } else {
            releaseTV.setVisibility(GONE);
        }
    }

    private void hideViews() {
        raffleResultContainer.setVisibility(GONE);
        releaseTV.setVisibility(GONE);
        timerLabel.setVisibility(GONE);
        // Detaches the countdown added by the previous call; the label and result texts are only
        // hidden here, and setRaffleResults later overwrites the texts it shows.
        timerContainer.removeView(countDownTimerView);
    }

    /**
     * Fills the four result texts from config for the given result, substitutes placeholders,
     * shows each non-empty text, and adds contact and pickup details for a confirmed entry with a
     * store.
     */
    private void setRaffleResults(String result, Long dropDate, String variant, String productName,
            StoreModel customerSelectedStore) {
        String resultHeaderTxt = null;
        String resultDescriptionTxt = null;
        String instructionsHeaderTxt = null;
        String instructionsDescriptionTxt = null;
        // WINNER fills all four texts. CONFIRMED and NOT_CONFIRMED fill only the instruction pair,
        // so header and description stay null and are hidden. Any other unlisted result leaves all
        // four null.
        if ("WINNER".equals(result)) {
            resultHeaderTxt = mc.getRaffleConfirmationHeaderOne();
            resultDescriptionTxt = mc.getRaffleConfirmationDescriptionOne();
            instructionsHeaderTxt = mc.getRaffleConfirmationHeaderTwo();
            instructionsDescriptionTxt = mc.getRaffleConfirmationDescriptionTwo();
        } else if ("NOT_SELECTED".equals(result)) {
            // Returning early keeps raffleResultContainer hidden, as hideViews left it; DECLINED
            // below does the same.
            return;
        } else if ("CONFIRMED".equals(result)) {
            instructionsHeaderTxt = mc.getRaffleConfirmedHeaderOne();
            instructionsDescriptionTxt = mc.getRaffleConfirmedDescriptionOne();
        } else if ("DECLINED".equals(result)) {
            return;
        } else if ("NOT_CONFIRMED".equals(result)) {
            instructionsHeaderTxt = mc.getRaffleDidNotConfirmHeaderOne();
            instructionsDescriptionTxt = mc.getRaffleDidNotConfirmDescriptionOne();
        }
        // With no dropDate the placeholder is replaced by an empty string, so it never appears raw
        // in the text.
        String dropDateFormatted = "";
        if (dropDate != null) {
            dropDateFormatted = new SimpleDateFormat("MM/dd/yy").format(new Date(dropDate));
        }
        // The drop date is substituted before the product name. With productName "Runner", "Win
        // ps_product_name" becomes "Win Runner". A null text stays null and is hidden by the
        // TextUtils.isEmpty checks below.
        resultHeaderTxt = replaceRaffleDropTime(resultHeaderTxt, dropDateFormatted);
        resultDescriptionTxt = replaceRaffleDropTime(resultDescriptionTxt, dropDateFormatted);
        instructionsHeaderTxt = replaceRaffleDropTime(instructionsHeaderTxt, dropDateFormatted);
        instructionsDescriptionTxt =
                replaceRaffleDropTime(instructionsDescriptionTxt, dropDateFormatted);
        resultHeaderTxt = replaceProductName(resultHeaderTxt, productName);
        resultDescriptionTxt = replaceProductName(resultDescriptionTxt, productName);
        instructionsHeaderTxt = replaceProductName(instructionsHeaderTxt, productName);
        instructionsDescriptionTxt = replaceProductName(instructionsDescriptionTxt, productName);
        if (TextUtils.isEmpty(resultHeaderTxt)) {
            resultHeader.setVisibility(GONE);
        } else {
            resultHeader.setText(resultHeaderTxt);
            resultHeader.setVisibility(VISIBLE);
        }
        if (TextUtils.isEmpty(resultDescriptionTxt)) {
            resultsDescription.setVisibility(GONE);
        } else {
            resultsDescription.setText(resultDescriptionTxt);
            resultsDescription.setVisibility(VISIBLE);
        }
        if (TextUtils.isEmpty(instructionsHeaderTxt)) {
            resultInstructionsHeader.setVisibility(GONE);
        } else {
            resultInstructionsHeader.setText(instructionsHeaderTxt);
            resultInstructionsHeader.setVisibility(VISIBLE);
        }
        if (TextUtils.isEmpty(instructionsDescriptionTxt)) {
            resultInstructionsDescription.setVisibility(GONE);
        } else {
            resultInstructionsDescription.setText(instructionsDescriptionTxt);
            resultInstructionsDescription.setVisibility(VISIBLE);
        }
        // Contact and pickup details appear only for CONFIRMED with a known store; without a store
        // the whole confirmation block is hidden even for CONFIRMED.
        if (customerSelectedStore != null && "CONFIRMED".equals(result)) {
            if (!TextUtils.isEmpty(variant)) {
                variantResultContainer.setVisibility(VISIBLE);
                variantTv.setText(variant);
            } else {
                variantResultContainer.setVisibility(GONE);
            }
            // The store line is underlined to look tappable; a tap opens directions through
            // GetDirectionsClickListener, invoked with a null view.
            locationTv.setText(PSUtils.raffleStoreFormat(customerSelectedStore));
            locationTv.setPaintFlags(locationTv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            locationTv.setOnClickListener(view -> new GetDirectionsClickListener((Activity) getContext(),
                    customerSelectedStore).onClick(null));
            // The profile name is read twice, once for the emptiness test and once for display;
            // the email below works the same way.
            if (TextUtils.isEmpty(UserAccountController.getFullNameFromProfile())) {
                customerResultNameContainer.setVisibility(GONE);
            } else {
                customerResultNameContainer.setVisibility(VISIBLE);
                customerNameTv.setText(UserAccountController.getFullNameFromProfile());
            }
            // The phone is optional: shown only when present and non-empty, formatted for the
            // device default country.
            if (customerSelectedStore != null
                    && customerSelectedStore.getPhone().isPresent()
                    && !TextUtils.isEmpty(customerSelectedStore.getPhone().get())) {
                storePhoneResultContaier.setVisibility(VISIBLE);
                String number = customerSelectedStore.getPhone().get();
                storePhoneTv.setText(
                        PhoneNumberUtils.formatNumber(number,
                                Locale.getDefault().getCountry()));
                // A tap first sends an analytics event carrying the raw number as its label and
                // under DIAL_NUMBER in the data map, then passes the number to
                // DialNumberClickListener.
                storePhoneTv.setOnClickListener(view -> {
                    HashMap<Object, Object> data = new HashMap<>();
                    data.put(Property.DIAL_NUMBER, number);
                    CalvaFenApplication.getInstance().getAnalyticsHelper().sendEventWithData(
                            new AnalyticsEvent(
                                    "PRODUCT_DETAIL",
                                    Category.NAVIGATION,
                                    Action.DIAL_NUMBER,
                                    number,
                                    0
                            ),
                            data
                    );
                    new DialNumberClickListener((Activity) getContext(), number).onClick(view);
                });
            } else {
                storePhoneResultContaier.setVisibility(GONE);
            }
            if (TextUtils.isEmpty(UserAccountController.getEmailFromProfile())) {
                emailResultContainer.setVisibility(GONE);
            } else {
                emailResultContainer.setVisibility(VISIBLE);
                emailTv.setText(UserAccountController.getEmailFromProfile());
            }
            // The pickup day uses PICKUP_FORMAT, unlike the MM/dd/yy form substituted into the
            // config texts.
            if (dropDate != null) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(PICKUP_FORMAT);
                String formattedDate = simpleDateFormat.format(new Date(dropDate));
                pickupTv.setText(formattedDate);
                pickupTimeContainer.setVisibility(VISIBLE);
            } else {
                pickupTimeContainer.setVisibility(GONE);
            }
            resultConfirmationContainer.setVisibility(VISIBLE);
        } else {
            resultConfirmationContainer.setVisibility(GONE);
        }
        // Shown last, after every child is set; for an unlisted result it appears with all four
        // texts hidden.
        raffleResultContainer.setVisibility(VISIBLE);
    }

    /**
     * Replaces every occurrence of the literal placeholder; if text or replacement is null, text
     * comes back unchanged.
     */
    private String replaceRaffleDropTime (String text, String replacement) {
        if (text != null && replacement != null) {
            return text.replace("ps_raffle_drop_date", replacement);
        }
        return text;
    }

    /**
     * Same contract for the product-name placeholder; a null productName leaves the placeholder in
     * place.
     */
    private String replaceProductName (String text, String replacement) {
        if (text != null && replacement != null) {
            return text.replace("ps_product_name", replacement);
        }
        return text;
    }
}
