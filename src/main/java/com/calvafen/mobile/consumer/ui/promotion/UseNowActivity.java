/*
 * Shows a promotion's details, with an in-store barcode and an online code, and lets the user
 * apply that online code to the cart. Callers build the launching intent with createIntent, which
 * packs the promotion bundle and, for a one-time code, the code plus its store code and type.
 * onCreate reads those extras, falls back to the promotion's own codes for any that are missing,
 * renders the barcode off the main thread and fills the text views. The click listener then saves
 * the code into CartManager and asks checkoutFacade to prepare the order, and it removes the saved
 * code again if that call fails.
 */
package com.calvafen.mobile.consumer.ui.promotion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.cart.CartManager;
import com.calvafen.mobile.consumer.controllers.UserAccountController;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CartRequestV2;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.OneTimePromoResponse;
import com.calvafen.mobile.consumer.predictspringapi.util.SimplePSErrorListener;
import com.calvafen.mobile.consumer.promotions.PromotionDetails;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.util.ErrorHelper;
import com.calvafen.mobile.consumer.util.PsLog;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.Category;
import com.calvafen.mobile.consumer.util.analytics.GoogleAnalyticsService;
import com.calvafen.mobile.consumer.util.analytics.mapping.Action;
import com.calvafen.mobile.consumer.util.analytics.mapping.Property;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutFacade;
import com.calvafen.mobile.consumer.views.basic.StyleableButtonView;

import dagger.android.AndroidInjection;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.inject.Inject;

/**
 * Activity for displaying the details from a promotion and barcode, to be scanned from the screen when in a retail location.
 */
public class UseNowActivity extends AbstractStyledActivity {

    private static final PsLog log = new PsLog(UseNowActivity.class);
    /**
     * Extra keys written by createIntent and read back in onCreate; all three are set together,
     * and only when a non-empty one-time code is passed.
     */
    private static final String ONE_TIME_PROMO_KEY = "OneTimePromo";
    private static final String ONE_TIME_PROMO_KEY1 = "OneTimePromoType";
    private static final String ONE_TIME_PROMO_KEY2 = "OneTimePromoStore";

    @Inject CheckoutFacade checkoutFacade;
    @Nonnull private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    private PromotionDetails promo;
    /**
     * Code applied by the button and shown in the online section; it is taken from the one-time
     * extra first, else from the promotion's online code.
     */
    private String onLineCode;
    /**
     * Barcode type and value; a barcode is rendered only when both are non-null and the type is
     * non-empty.
     */
    private String storeCodeType;
    private String storeCode;

    private View.OnClickListener useNowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The checks run in order: a missing code or an empty cart each show an alert and stop
            // before anything is saved to the cart.
            if (onLineCode == null || onLineCode.isEmpty()) {
                ErrorHelper.alertUser(R.string.ui_promotion_use_now_no_code_label);
                return;
            }

            if (CartManager.getProducts().isEmpty()) {
                ErrorHelper.alertUser(R.string.coupon_no_items_in_cart);
                return;
            }

            // One-time codes and ordinary coupon codes go into separate CartManager slots; the
            // same check on the failure path removes the code from the slot it went into.
            if (promo.hasOneTimeCodes()) {
                CartManager.saveOneTimePromoCode(onLineCode);
            } else {
                CartManager.saveCouponCode(onLineCode);
            }

            // The request is built only after the save above, from the cart's current product
            // list.
            CartRequestV2 cartRequest = checkoutFacade.buildCartRequestBase(getMobileConfig(), null, null)
                    .setCartItemList(CartManager.getProducts())
                    .build();

            checkoutFacade.callPrepareOrder(getMobileConfig(), UserAccountController.getUserCustomerIdOrBlank(), false,
                    cartRequest, (cartResponse) -> {
                        // On success the user is told the code was applied, and an analytics event
                        // is sent carrying the code under two keys along with the user id.
                        ErrorHelper.alertUser(R.string.ui_promotion_use_now_message);
                        Map dataMap = new HashMap();
                        dataMap.put(Property.PROMO_APPLIED, onLineCode);
                        dataMap.put(GoogleAnalyticsService.varPrefix + "var18", onLineCode);
                        // The user id is the profile email, or "Guest" when the email is empty; it
                        // goes both into the data map and into the event itself.
                        String userId = "Guest";
                        if (!UserAccountController.getEmailFromProfile().isEmpty()) {
                            userId = UserAccountController.getEmailFromProfile();
                        }
                        dataMap.put(Property.SUC_ASSIGNED, userId);
                        CalvaFenApplication.getInstance().getAnalyticsHelper().sendEventWithData(
                                new AnalyticsEvent("PROMOTION_DETAIL",Category.PROMOTION, Action.PROMO_APPLIED,  userId, 0), dataMap);
                    }, new SimplePSErrorListener() {
                        @Override
                        public void onResponse() {
                            // On failure the code saved before the request is removed again, so a
                            // rejected code does not stay in the cart.
                            if (promo.hasOneTimeCodes()) {
                                CartManager.removeOneTimePromoCode(onLineCode);
                            } else {
                                CartManager.removeCouponCode(onLineCode);
                            }
                        }
                    });
        }
    };

    @Override
    protected String getCurrentScreen() {
        return "PROMOTION_USE_NOW";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection comes first so that checkoutFacade is set before the click listener can use
        // it.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion_use_now);

        // Without the promotion extra there is nothing to show, so the activity logs and closes
        // before fromBundle is called.
        if (!getIntent().hasExtra("PROMOTION_INTENT_KEY")) {
            log.e("Should always be called with an item_id");
            finish();
            return;
        }

        promo = PromotionDetails.fromBundle(getIntent().getExtras());
        StyleableButtonView styleableButtonView = findViewById(R.id.btn_use_now);
        findViewById(R.id.btn_use_now).setOnClickListener(useNowClickListener);
        // For a one-time promotion the intent's code extras take precedence and the button is
        // relabelled for applying the code; if createIntent got an empty code these extras are
        // absent, and the fields stay null for the fallbacks below.
        if (promo.hasOneTimeCodes()) {
            this.onLineCode = getIntent().getStringExtra(ONE_TIME_PROMO_KEY);
            this.storeCodeType = getIntent().getStringExtra(ONE_TIME_PROMO_KEY1);
            this.storeCode = getIntent().getStringExtra(ONE_TIME_PROMO_KEY2);
            styleableButtonView.setText(R.string.ui_promotion_apply_code);
        }

        // Each field missing from the intent is filled from the promotion; storeCodeType also
        // falls back when it is empty, while the other two fall back only on null, so an empty
        // extra string is kept.
        if(this.onLineCode == null && promo.getOnlineCode().isPresent())
            this.onLineCode = promo.getOnlineCode().get();
        if((storeCodeType == null || storeCodeType.isEmpty()) && promo.getInStoreCodeType().isPresent())
            this.storeCodeType = promo.getInStoreCodeType().get();
        if(storeCode == null && promo.getInStoreCode().isPresent())
            this.storeCode = promo.getInStoreCode().get();

        // The bitmap is built lazily on the io scheduler at 1000 by 500 and delivered on the main
        // thread. A null bitmap or an error hides the barcode section; success shows the image
        // with the code text under it.
        if (storeCode != null && this.storeCodeType != null && !storeCodeType.isEmpty()) {
                    compositeDisposable.add(
                            Observable
                                    .defer(() -> CalvaFenApplication.getBarCodeBitmap(this.storeCodeType, storeCode, 1000,500))
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe((bm) -> {
                                        if (bm == null) {
                                            hideBarcodeInfo();
                                        } else {
                                            ImageView barcodeImage = findViewById(R.id.barcode_image);
                                            barcodeImage.setImageBitmap(bm);
                                            final TextView barcodeText = (TextView)findViewById(R.id.barcode_text);
                                            barcodeText.setText(storeCode);
                                        }
                                    }, (err) -> {
                                        hideBarcodeInfo();
                                    })
                    );
        } else {
            hideBarcodeInfo();
        }

        ((TextView)findViewById(R.id.title)).setText(promo.getTitle());
        ((TextView)findViewById(R.id.expires)).setText(": " + promo.getDistributionDatesString());
        ((TextView)findViewById(R.id.terms)).setText(": " + promo.getTerms());
        // Without a PIN the whole pin section is hidden.
        if (promo.getPin().isPresent())
            ((TextView)findViewById(R.id.pin)).setText(promo.getPin().get());
        else
            findViewById(R.id.pin_section).setVisibility(View.GONE);

        // The online label and text are shown only for a non-empty code, matching the check the
        // button makes.
        if (onLineCode != null && !onLineCode.isEmpty()) {
            ((TextView)findViewById(R.id.online_text)).setText(onLineCode);
            findViewById(R.id.online_label).setVisibility(View.VISIBLE);
            findViewById(R.id.online_text).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.online_label).setVisibility(View.GONE);
            findViewById(R.id.online_text).setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the barcode area with the no-code-required text; used when there is no store code
     * or type, or when bitmap creation fails or yields null.
     */
    private void hideBarcodeInfo() {
        findViewById(R.id.barcode_image).setVisibility(View.GONE);
        findViewById(R.id.instore_label).setVisibility(View.GONE);
        findViewById(R.id.barcode_text).setVisibility(View.GONE);
        findViewById(R.id.no_code_required_text).setVisibility(View.VISIBLE);
    }

    /**
     * response is read only when oneTimeCode is non-empty, so it may be null otherwise; its code
     * type and store promotion code become the barcode type and value in onCreate.
     */
    public static Intent createIntent(Context context, PromotionDetails promo, String oneTimeCode, OneTimePromoResponse response) {
        Intent i = new Intent(context, UseNowActivity.class);
        i.putExtras(promo.toBundle());
        if (oneTimeCode != null && !oneTimeCode.isEmpty()) {
            i.putExtra(ONE_TIME_PROMO_KEY, oneTimeCode);
            i.putExtra(ONE_TIME_PROMO_KEY1, response.getCodeType());
            i.putExtra(ONE_TIME_PROMO_KEY2, response.getStorePromotionCode());
        }
        return i;
    }
}
