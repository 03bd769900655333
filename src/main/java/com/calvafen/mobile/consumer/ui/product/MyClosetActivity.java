/*
 * Shows the current customer's closet products. onCreate picks a layout model and checks that a
 * loyalty ID or a backend session is available, then startMyClosetRequest fetches the products
 * through productSearchFacade. showProducts adds one grid cell per product. A tap opens a review
 * form in review mode and the product detail otherwise. closetRequestPending ties the request to
 * the lifecycle: onStop cancels all search requests, and onRestart sends the request again if
 * neither a response nor an error had arrived.
 */
package com.calvafen.mobile.consumer.ui.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.CalvaFenSettings;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.controllers.BackendSessionController;
import com.calvafen.mobile.consumer.controllers.UserAccountController;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.SearchLayoutModel;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorResponse;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.ui.layout.LayoutActivityNoActionbar;
import com.calvafen.mobile.consumer.ui.layout.LayoutFragment;
import com.calvafen.mobile.consumer.ui.login.MerchantSignInActivity;
import com.calvafen.mobile.consumer.util.ErrorHelper;
import com.calvafen.mobile.consumer.util.PsLog;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.Category;
import com.calvafen.mobile.consumer.util.analytics.mapping.Action;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductSearchFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductWishListFacade;
import com.calvafen.mobile.consumer.views.GridViewGroup;
import com.calvafen.mobile.consumer.views.ProductSummaryGridView;

import dagger.android.AndroidInjection;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class MyClosetActivity extends AbstractStyledActivity {

    /**
     * Intent extra for review mode, written by newInstance and read in onCreate; it defaults to
     * false.
     */
    private static final String EXTRA_REVIEW_MODE = "EXTRA_REVIEW_MODE";

    private static final PsLog log = new PsLog(MyClosetActivity.class);

    public static Intent newInstance(Context context, boolean isReviewMode) {
        return new Intent(context, MyClosetActivity.class).putExtra(EXTRA_REVIEW_MODE, isReviewMode);
    }

    @BindView(R.id.products_area)
    GridViewGroup productsArea;

    @BindView(R.id.closet_view)
    View myClosetParentView;

    @BindView(R.id.no_results_layout_fragment_area)
    View noResultsReview;

    /**
     * Decides both the tap action and the activity title, and is passed to every grid cell.
     */
    private boolean isInReviewMode;

    /**
     * Loyalty ID from settings; it gates onCreate and serves as the customer ID when the account
     * has none.
     */
    private String savedLoyaltyId;
    private SearchLayoutModel closetLayoutModel;
    /**
     * True from the start of a closet request until its response or error listener runs.
     */
    private boolean closetRequestPending;

    @Inject
    ProductSearchFacade productSearchFacade;

    @Inject
    ProductWishListFacade productWishListFacade;

    @Inject
    CheckoutFacade checkoutFacade;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection comes before super.onCreate, the usual dagger.android order, so the facades
        // are set before anything else uses them.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        isInReviewMode = getIntent().getBooleanExtra(EXTRA_REVIEW_MODE, false);
        setContentView( R.layout.activity_mycloset);
        ButterKnife.bind(this);
        savedLoyaltyId = CalvaFenSettings.getString(CalvaFenSettings.Setting.LOYALTY_ID);
        setUpMenu = true;
        // Falls back to the search layout model when no closet model is configured; the background
        // color and grid cells below dereference it, so one of the two must be set.
        closetLayoutModel = MobileConfigManager.getInstance().getMobileConfig().getMyClosetLayoutModel();
        if (closetLayoutModel == null) {
            closetLayoutModel = MobileConfigManager.getInstance().getMobileConfig().getSearchLayoutModel();
        }
        // When the loyalty ID doubles as the login and none is saved, the user is alerted and the
        // activity closes before any request is made.
        if (CalvaFenSettings.getBoolean(CalvaFenSettings.Setting.USE_LOYALTY_ID_AS_LOGIN) && TextUtils.isEmpty(savedLoyaltyId)) {
            ErrorHelper.alertUser(R.string.no_closet_message);
            finish();
            return;
        }
        // A backend session is required only when loyalty ID login is off; otherwise sign-in is
        // opened and this activity closes.
        if (!BackendSessionController.hasValidBackendSession() && !CalvaFenSettings.getBoolean(CalvaFenSettings.Setting.USE_LOYALTY_ID_AS_LOGIN)) {
            ErrorHelper.alertUser(R.string.ui_login_must_login_err);
            startActivity(MerchantSignInActivity.makeSignInIntent(this, false, true));
            finish();
            return;
        }
        myClosetParentView.setBackgroundColor(closetLayoutModel.getImageAreaBackgroundColor().toAndroidColor());
        isInReviewMode = getIntent().getBooleanExtra(EXTRA_REVIEW_MODE,false);
        startMyClosetRequest();
    }

    private void  startMyClosetRequest() {
        showProgressView();
        closetRequestPending = true;
        // The account's customer ID takes precedence; savedLoyaltyId is used only when none is
        // present.
        String customerId = UserAccountController.getUserCustomerId().isPresent() ?
                UserAccountController.getUserCustomerId().get() : savedLoyaltyId;

        productSearchFacade.myCloset(customerId,
            new Response.Listener<List<Product>>() {
                @Override
                public void onResponse(List<Product> response) {
                    closetRequestPending = false;
                    // A null or empty list shows the configured no-closet layout in review mode
                    // when a layout ID exists; in every other case it alerts and finishes.
                    if (response == null || response.isEmpty()) {
                        log.e("response returned is null while calling my closet");
                        if (isInReviewMode && !TextUtils.isEmpty(getMobileConfig().getNoClosetReviewLayoutId())) {
                            addNoResultsLayout();
                        } else {
                            ErrorHelper.alertUser(R.string.empty_closet_error);
                            finish();
                        }
                        hideProgressView();
                        return;
                    }
                    MyClosetActivity.this.hideProgressView();
                    MyClosetActivity.this.showProducts(response);
                }
            }, new PSErrorListener() {
                @Override
                public void onError(PSErrorResponse error) {
                    // An error only hides progress and logs. With the pending flag cleared,
                    // onRestart will not retry.
                    closetRequestPending = false;
                    MyClosetActivity.this.hideProgressView();
                    log.e(error.getErrorMessage());
                }
            });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A request cancelled by onStop never reaches either listener, so the flag is still true
        // and the request is sent again.
        if (closetRequestPending) {
            startMyClosetRequest();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling leaves closetRequestPending unchanged, which is what lets onRestart resend
        // the request.
        productSearchFacade.cancelAllRequests();
    }

    /**
     * Adds one cell per product in list order without clearing productsArea first, so it expects a
     * single call per shown result.
     */
    private void showProducts(List<Product> productList) {
        for (Product product : productList) {
            ProductSummaryGridView productSummaryGridView = new ProductSummaryGridView.Builder()
                    .setContext(this)
                    .setMc(getMobileConfig())
                    .setSearchLayoutModel(closetLayoutModel)
                    .setInReviewMode(isInReviewMode)
                    .setIsInline(true)
                    .setProductWishlistFacade(productWishListFacade)
                    .setCheckoutFacade(checkoutFacade)
                    .build();
            productSummaryGridView.setProduct(product);
            // The listener reads isInReviewMode when tapped, not when the cell is built.
            productSummaryGridView.setOnClickListener(v -> {
                if (isInReviewMode) {
                    showReviewDialog(product);
                } else {
                    startActivity(ProductDetailActivity.makeViewProductVariantIntent(MyClosetActivity.this, product));
                }
            });
            productsArea.addView(productSummaryGridView);
        }
    }

    private void showReviewDialog(Product product) {
        // A product without a review form type ignores the tap.
        if (!TextUtils.isEmpty(product.getReviewFormType())) {
            Action action = Action.ADD_REVIEW;
            // Only the exact string "EDIT" is logged as EDIT_REVIEW; any other value is logged as
            // ADD_REVIEW. The event is sent before the form opens.
            if ("EDIT".equals(product.getReviewAction())) {
                action = Action.EDIT_REVIEW;
            }
            CalvaFenApplication.getInstance().getAnalyticsHelper().sendProductEventWithData(new AnalyticsEvent(getCurrentScreen(),
                    Category.NAVIGATION, action, product.getProductID(), 0),
                    new HashMap<>(), product, null);
            startActivity(LayoutActivityNoActionbar.createProductReviewIntent(this, product.getReviewFormType(), product));
        }

    }

    private void addNoResultsLayout() {
        // Nothing is shown and no fragment transaction is committed unless isActivityActive is
        // true.
        if (isActivityActive) {
            noResultsReview.setVisibility(View.VISIBLE);
            LayoutFragment layoutFragment = LayoutFragment.makeInstance(getMobileConfig().getNoClosetReviewLayoutId(), null, true, false);
            getSupportFragmentManager().beginTransaction().add(R.id.no_results_layout_fragment_area, layoutFragment).commit();
        }
    }
    @Override
    protected String getActivityTitle() {
        // The title is set only in review mode; otherwise it is an empty string.
        return isInReviewMode ?  getString(R.string.reviews_title_activity): "";
    }

    @Override
    protected String getCurrentScreen() {
        // Also used as the screen name of the review analytics event in showReviewDialog.
        return "SEARCH";
    }
}
