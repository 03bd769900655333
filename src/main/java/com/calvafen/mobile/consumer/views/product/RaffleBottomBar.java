/*
 * Shows one call-to-action in a product page's raffle bar, chosen from the raffle's state and the
 * user's entry, and turns taps into sign-up, store selection, detail and decline dialogs, or an
 * entry status change. The host first calls changeViewVisibilityBaseOnState, which stores the
 * size, entry and raffle id that the click handlers read later. The host also supplies the options
 * helper, scroll helper and raffle facade through setters. Each show method either hides the whole
 * bar or makes it visible with exactly one child shown.
 */
package com.calvafen.mobile.consumer.views.product;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.controllers.BackendSessionController;
import com.calvafen.mobile.consumer.controllers.UserAccountController;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.raffle.RaffleEntry;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.StoreModel;
import com.calvafen.mobile.consumer.predictspringapi.util.SimplePSErrorListener;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.products.variants.ProductOptionsHelper;
import com.calvafen.mobile.consumer.products.variants.ProductSelectionState;
import com.calvafen.mobile.consumer.ui.login.MerchantSignInActivity;
import com.calvafen.mobile.consumer.ui.product.dialog.RaffleDeclineDialog;
import com.calvafen.mobile.consumer.ui.product.dialog.RaffleSubmissionDetailsDialog;
import com.calvafen.mobile.consumer.ui.product.v2.ProductDetailV2Activity;
import com.calvafen.mobile.consumer.ui.product.v2.ProductDetailsFragment;
import com.calvafen.mobile.consumer.ui.store.StoresActivity;
import com.calvafen.mobile.consumer.util.ErrorHelper;
import com.calvafen.mobile.consumer.util.PSUtils;
import com.calvafen.mobile.consumer.util.ScrollToViewHelper;
import com.calvafen.mobile.consumer.v2.data.repo.raffle.RaffleFacade;

/**
 * View for the raffle sticky bottom bar
 */
public class RaffleBottomBar extends FrameLayout {
    /**
     * Bound by ButterKnife.bind in init; each show method other than showNotOpenButton leaves
     * exactly one of these six visible.
     */
    @BindView(R.id.raffle_cta_not_open) View notOpenButton;
    @BindView(R.id.raffle_cta_enter_raffle) View enterRaffleButton;
    @BindView(R.id.raffle_cta_view_details) View viewDetailsButton;
    @BindView(R.id.raffle_cta_confirmation_container) View confirmationContainer;
    @BindView(R.id.raffle_cta_directions) View directionsButton;
    @BindView(R.id.raffle_cta_closed) View raffleClosedButton;
    private ProductOptionsHelper productOptionsHelper;
    private ScrollToViewHelper scrollToViewHelper;
    /**
     * Set by changeViewVisibilityBaseOnState and handed unchanged to the submission details
     * dialog.
     */
    private String size;
    /**
     * The user's entry, or null when they have none; the confirm and decline handlers do nothing
     * while it is null, and the details handler then shows no stores.
     */
    private RaffleEntry raffleEntry;
    /**
     * Passed to the store picker when the user enters the raffle.
     */
    private String raffleId;
    /**
     * Must be set before a confirm tap reaches doStatusChange, which calls it without a null
     * check.
     */
    private RaffleFacade raffleFacade;

    /**
     * Both constructors go through init, so the bound fields are ready once construction returns.
     */
    public RaffleBottomBar(Context context)  {
        super(context);
        init();
    }
    public RaffleBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflating with this as root attaches the layout's views as children, which
        // ButterKnife.bind(this) needs in order to find the ids it binds.
        inflate(getContext(), R.layout.view_raffle_bottom_bar, this);
        ButterKnife.bind(this);

    }

    /**
     * base on current state of the raffle
     * and the raffle the user has entry if any
     * show the appropriate button
     * @param raffleState current state of the raffle
     * @param raffleDetails user raffle details
     * @param raffleId id of the raffle
     * @param size size shown in the submission details
     * @param isProductDrawDeleted whether the product this raffle belong to has been deleted
     */
    public void changeViewVisibilityBaseOnState(String raffleState, RaffleEntry raffleDetails, String raffleId, String size, boolean isProductDrawDeleted) {
        // Stored before the branches, so the click handlers see this call's values even when no
        // branch below matches.
        this.size = size;
        this.raffleEntry = raffleDetails;
        this.raffleId = raffleId;
        // A null entry is treated the same as an empty status.
        String entryState = (raffleDetails == null)
                ? null
                : raffleDetails.getEntryStatus();

        // PENDING hides the whole bar without touching the children's own visibility.
        if ("PENDING".equals(raffleState)) {
            showNotOpenButton();
        } else if ("OPEN".equals(raffleState)) {
            // An OPEN raffle with no entry status offers entry; any non-empty status, whatever its
            // value, shows the submission details.
            if (TextUtils.isEmpty(entryState)) {
                showEnterButton();
            } else if (!TextUtils.isEmpty(entryState)) {
                showViewSubmissionDetails();
            }
        } else if ("CLOSED".equals(raffleState)) {
            // For a CLOSED raffle, no status or a settled one such as CONFIRMED shows the closed
            // button, WINNER shows the confirmation container and ENTRY shows details. Any other
            // status matches no branch and leaves the visibility from the previous call.
            if (TextUtils.isEmpty(entryState) || ("NOT_SELECTED".equals(entryState)
                    || "DECLINED".equals(entryState)
                    || "NOT_CONFIRMED".equals(entryState)
                    || "CONFIRMED".equals(entryState))) {
                    showRaffleClosedButton(isProductDrawDeleted);
            } else if ("WINNER".equals(entryState)) {
                showConfirmationContainer();
            } else if ("ENTRY".equals(entryState)) {
                showViewSubmissionDetails();
            }
        } else if ("COMPLETE".equals(raffleState)) {
            // COMPLETE is handled like a closed raffle whatever the entry; a raffle state outside
            // these four reaches no branch and changes nothing.
            showRaffleClosedButton(isProductDrawDeleted);
        }
    }

    private void showNotOpenButton() {
        setVisibility(GONE);
    }

    /**
     * Every child is set explicitly because the bar can move between states, and a child left
     * visible by an earlier call must be hidden again.
     */
    private void showEnterButton() {
        setVisibility(VISIBLE);
        notOpenButton.setVisibility(GONE);
        enterRaffleButton.setVisibility(VISIBLE);
        viewDetailsButton.setVisibility(GONE);
        confirmationContainer.setVisibility(GONE);
        directionsButton.setVisibility(GONE);
        raffleClosedButton.setVisibility(GONE);
    }

    private void showViewSubmissionDetails() {
        setVisibility(VISIBLE);
        notOpenButton.setVisibility(GONE);
        enterRaffleButton.setVisibility(GONE);
        viewDetailsButton.setVisibility(VISIBLE);
        confirmationContainer.setVisibility(GONE);
        directionsButton.setVisibility(GONE);
        raffleClosedButton.setVisibility(GONE);
    }

    private void showConfirmationContainer() {
        setVisibility(VISIBLE);
        notOpenButton.setVisibility(GONE);
        enterRaffleButton.setVisibility(GONE);
        viewDetailsButton.setVisibility(GONE);
        confirmationContainer.setVisibility(VISIBLE);
        directionsButton.setVisibility(GONE);
        raffleClosedButton.setVisibility(GONE);
    }

    /**
     * A deleted product draw hides the whole bar instead of showing the closed button.
     */
    private void showRaffleClosedButton(boolean isProductDrawDeleted) {
        if (isProductDrawDeleted) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            notOpenButton.setVisibility(GONE);
            enterRaffleButton.setVisibility(GONE);
            viewDetailsButton.setVisibility(GONE);
            confirmationContainer.setVisibility(GONE);
            directionsButton.setVisibility(GONE);
            raffleClosedButton.setVisibility(VISIBLE);
        }
    }

    public void setProductOptionsHelper(ProductOptionsHelper productOptionsHelper) {
        this.productOptionsHelper = productOptionsHelper;
    }

    public void setScrollToViewHelper(ScrollToViewHelper scrollToViewHelper) {
        this.scrollToViewHelper = scrollToViewHelper;
    }

    public void setRaffleFacade(RaffleFacade raffleFacade) {
        this.raffleFacade = raffleFacade;
    }


    /**
     * A signed-out user goes to sign-up. A signed-in user with every option chosen goes to the
     * store picker for this raffle and variant. With an option missing, the user gets an alert and
     * a scroll. With no options helper, or no resolved variant, the tap does nothing after the
     * session check.
     */
    @OnClick(R.id.raffle_cta_enter_raffle)
    public void enterRaffleOnClick() {
        // Assumes the bar lives in an Activity; any other context makes this cast throw.
        Activity activity = (Activity) getContext();
        // Launch sign up flow if not signed in.
        if (!BackendSessionController.hasValidBackendSession()) {
            activity.startActivity(MerchantSignInActivity.makeSignInIntentToLaunchSignUp(activity, false));
        } else if (productOptionsHelper != null) {
            if (productOptionsHelper.getVariantSelectionState() == ProductSelectionState.OPTIONS_UNSELECTED) {
                // Only the first option the helper reports as unselected is named; with both size
                // and color missing, the message names just one of them.
                String unSelectedSize = PSUtils.getUnSelectedVariantText(productOptionsHelper.getUnselectedOptions().get(0));
                ErrorHelper.alertUser(getResources().getString(R.string.ui_product_detail_variant_unselected_err, unSelectedSize));

                if (scrollToViewHelper != null) {
                    // The scroll helper is optional; without it the alert is shown with no scroll.
                    scrollToViewHelper.scrollToView();
                }
            } else if (productOptionsHelper.getSelectedProductVariant().isPresent()) {
                Product selectedVariant = productOptionsHelper.getSelectedProductVariant().get();
                // REQUEST_CODE_RAFFLE is how the hosting activity tells this result apart.
                activity.startActivityForResult(StoresActivity.makeRaffleIntent(activity, raffleId, selectedVariant.getProductID(),
                        selectedVariant.getVariantGroupId()), ProductDetailsFragment.REQUEST_CODE_RAFFLE);
            }
        }
    }

    @OnClick(R.id.raffle_cta_view_details)
    public void viewRaffleDetailsOnClick() {
        // Each store is formatted and followed by a blank line, so two stores give "A\n\nB\n\n";
        // with no entry the dialog gets an empty string.
        StringBuilder stores = new StringBuilder();
        if (raffleEntry != null) {
            for (StoreModel storeModel : raffleEntry.getStoreList()) {
                stores.append(PSUtils.raffleStoreFormat(storeModel)).append("\n\n");
            }
        }
        // This handler and the decline handler cast to AppCompatActivity because they need the
        // support fragment manager to show their dialogs.
        AppCompatActivity activity = (AppCompatActivity) getContext();

        if (activity != null && activity.getFragmentManager() != null
                && activity.getFragmentManager().findFragmentByTag("RaffleSubmissionDetailsDialog") == null) {
            // The dialog is only created when no fragment with this tag is found.
            RaffleSubmissionDetailsDialog raffleSubmissionDetailsDialog =
                    RaffleSubmissionDetailsDialog.newInstance(size, stores.toString());

            PSUtils.showDialogFragment(activity.getSupportFragmentManager(),
                    raffleSubmissionDetailsDialog, "RaffleSubmissionDetailsDialog");
        }
    }

    /**
     * Confirming pickup sends the CONFIRMED status; with no entry the tap is ignored.
     */
    @OnClick(R.id.raffle_cta_confirm_pickup)
    public void viewRaffleConfirmPickupOnClick() {
        if (raffleEntry == null) {
            return;
        }
        doStatusChange("CONFIRMED");
    }

    @OnClick(R.id.raffle_cta_view_decline)
    public void viewRaffleDeclineOnClick() {
        if (raffleEntry == null) {
            return;
        }

        AppCompatActivity activity = (AppCompatActivity) getContext();

        if (activity != null && activity.getFragmentManager() != null
                && activity.getFragmentManager().findFragmentByTag("RaffleDeclineDialog") == null) {
            // The first and last name are passed as null when the profile lacks them, while the
            // customer id falls back to blank rather than null.
            RaffleDeclineDialog raffleDeclineDialog =
                    RaffleDeclineDialog.newInstance(raffleEntry.getProductId(),
                            raffleEntry.getRaffleId(),
                            raffleEntry.getVariantGroupId(),
                            UserAccountController.getFirstNameFromProfile().isPresent() ? UserAccountController.getFirstNameFromProfile().get() : null,
                            UserAccountController.getLastNameFromProfile().isPresent() ? UserAccountController.getLastNameFromProfile().get() : null,
                            UserAccountController.getUserCustomerIdOrBlank(),
                            raffleEntry.pickupStoreId());

            PSUtils.showDialogFragment(activity.getSupportFragmentManager(), raffleDeclineDialog, "RaffleDeclineDialog");
        }
    }

    /**
     * Only acts when hosted by ProductDetailV2Activity; under any other context no status is sent
     * and no progress is shown.
     */
    private void doStatusChange(String entryStatus) {
        if (raffleEntry == null) {
            return;
        }

        ProductDetailsFragment raffleFragment = (getContext() instanceof ProductDetailV2Activity) ?
                ((ProductDetailV2Activity) getContext()).getProductDetailsFragment() :
                null;

        // Refresh the screen once the status has changed
        if(raffleFragment != null) {
            // Progress is shown before the request and hidden in both the success and the error
            // callback.
            raffleFragment.showProgressView();

            raffleFacade.changeStatus(
                    raffleEntry,
                    entryStatus,
                    UserAccountController.getFirstNameFromProfile().isPresent() ? UserAccountController.getFirstNameFromProfile().get() : null,
                    UserAccountController.getLastNameFromProfile().isPresent() ? UserAccountController.getLastNameFromProfile().get() : null,
                    UserAccountController.getUserCustomerIdOrBlank(),
                    Void -> {
                        // On success the fragment refreshes first and the progress view is hidden
                        // afterwards.
                        raffleFragment.refreshView();
                        raffleFragment.hideProgressView();
                    },
                    new SimplePSErrorListener() {
                        @Override
                        public void onResponse() {
                            // On failure only the progress view is hidden, and the screen is not
                            // refreshed.
                            raffleFragment.hideProgressView();
                        }
                    }
            );
        }
    }

}
