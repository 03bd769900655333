/*
 * Builds the start intents and, when a fresh activity is created, reads their extras back to
 * choose which LayoutFragment to add: product review, exit survey, or plain form. As the
 * fragment's LoginResponseActionListener it then decides how the activity ends, reading the same
 * intent flags again. The start intent is the only state shared between creation and that final
 * decision.
 */
package com.calvafen.mobile.consumer.ui.layout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LoginResponse;
import com.calvafen.mobile.consumer.controllers.UserAccountController;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.ui.login.MerchantSignInActivity;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.Category;
import com.calvafen.mobile.consumer.util.analytics.mapping.Action;
import com.calvafen.mobile.consumer.views.form.button.ButtonConfig;

import dagger.android.AndroidInjection;

/**
 * Shows one configured layout full screen, without an action bar: the v2 login, sign-up,
 * complete-profile and forgot-password forms, the after-order survey and product review forms.
 * A successful sign-in either goes to the main screen or reports back to the caller.
 */
public class LayoutActivityNoActionbar extends AbstractStyledActivity implements LayoutFragment.LoginResponseActionListener {

    /**
     * These keys tie the intent builders to onCreate and loginSuccessAction; both sides read the
     * same constants.
     */
    private static final String EXTRA_LAYOUT_ID = "EXTRA_LAYOUT_ID";
    private static final String EXTRA_SHOULD_GO_TO_MAIN = "EXTRA_SHOULD_GO_TO_MAIN";
    private static final String EXTRA_IS_MODAL = "EXTRA_IS_MODAL";
    private static final String EXTRA_ORDER_ID = "EXTRA_ORDER_ID";
    private static final String EXTRA_PRODUCT_JSON = "EXTRA_PRODUCT_JSON";

    /**
     * @param shouldGoToMain open the main screen after a successful sign-in instead of returning
     * @param isModal just close after the form succeeds (e.g. forgot password)
     */
    public static Intent createIntent(Context context, String layoutId, boolean shouldGoToMain, boolean isModal) {
        return new Intent(context, LayoutActivityNoActionbar.class)
                .putExtra(EXTRA_LAYOUT_ID, layoutId)
                .putExtra(EXTRA_SHOULD_GO_TO_MAIN, shouldGoToMain)
                .putExtra(EXTRA_IS_MODAL, isModal);
    }

    /**
     * The sign-in form; this app has no one-time offer redemption step to skip, so the last flag
     * changes nothing.
     */
    public static Intent createIntent(Context context, String layoutId, boolean shouldGoToMain, boolean isModal,
                                      boolean skipOTRedemptionIntent) {
        return createIntent(context, layoutId, shouldGoToMain, isModal);
    }

    public static Intent createExitSurveyIntent(Context context, String layoutId, String orderId) {
        // Marked modal, so finishing the survey only closes the activity, and the order id extra
        // selects the survey branch in onCreate.
        return createIntent(context, layoutId, false, true).putExtra(EXTRA_ORDER_ID, orderId);
    }

    public static Intent createProductReviewIntent(Context context, String reviewFormType, Product product) {
        return createIntent(context, reviewFormType, false, true)
                .putExtra(EXTRA_PRODUCT_JSON, product.getJson() != null ? product.getJson().toString() : null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_no_actionbar);
        // On recreation the fragment manager restores the existing fragment, so none is built
        // again.
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = getIntent();
        String layoutId = intent.getStringExtra(EXTRA_LAYOUT_ID);
        LayoutFragment fragment;
        // The order of checks matters: product JSON wins over an order id, and only an intent with
        // neither gets the plain form.
        if (intent.hasExtra(EXTRA_PRODUCT_JSON)) {
            fragment = LayoutFragment.makeProductReviewInstance(layoutId, intent.getStringExtra(EXTRA_PRODUCT_JSON));
        } else if (intent.hasExtra(EXTRA_ORDER_ID)) {
            fragment = LayoutFragment.makeInstance(layoutId, null, null, intent.getStringExtra(EXTRA_ORDER_ID));
        } else {
            fragment = LayoutFragment.makeInstance(layoutId, null, true, false);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_container, fragment).commit();
    }

    @Override
    public void loginSuccessAction(@Nullable LoginResponse loginResponse, ButtonConfig.Action action, Action eventAnalyticAction) {
        // The event is sent only when an analytics action is given, with screen "LAYOUT", category
        // NAVIGATION, an empty label and value 0.
        if (eventAnalyticAction != null) {
            CalvaFenApplication.getInstance().getAnalyticsHelper().sendEvent(
                    new AnalyticsEvent(getCurrentScreen(), Category.NAVIGATION, eventAnalyticAction, "", 0));
        }
        // The modal test comes first, so an intent with both flags true closes without opening
        // main. For example, exit survey and review intents are always modal and simply finish
        // with no result set.
        if (action == ButtonConfig.Action.FORGOTPASSWORD || getIntent().getBooleanExtra(EXTRA_IS_MODAL, false)) {
            finish();
        } else if (getIntent().getBooleanExtra(EXTRA_SHOULD_GO_TO_MAIN, false)) {
            UserAccountController.goToMain(this);
            finish();
        } else {
            // Only this path sets a result, so a caller that started this activity for a result
            // learns of the sign-in from RESULT_USER_SIGNED_IN.
            setResult(MerchantSignInActivity.RESULT_USER_SIGNED_IN);
            finish();
        }
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected String getCurrentScreen() {
        return "LAYOUT";
    }
}
