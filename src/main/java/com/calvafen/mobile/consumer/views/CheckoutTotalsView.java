/*
 * Renders checkout or cart amounts into the rows of the inflated view_checkout_totals layout.
 * Callers push each amount through its own setter. Most setters format the BigDecimal with
 * bigDecimalToMoneyString, using the currency fetched from the application instance at call time.
 * The optional rows (discounts, gift cards, rewards, cash rewards, gift wrap) hide themselves when
 * the amount is null or compares equal to zero. Discount-like rows go through negateIfNecessary so
 * positive reductions display as negative amounts, while the TBD setters and resetTotals show the
 * no-data label until real values arrive.
 */
package com.calvafen.mobile.consumer.views;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindBool;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.layouts.DeepLinkClickListener;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LoyaltyProfileModel;

import java.math.BigDecimal;
import java.util.Currency;

import static com.calvafen.mobile.consumer.util.MoneyHelper.bigDecimalToMoneyString;

/**
 * Represents the visual representation of the current state of the PsCheckout or Cart and provides
 * methods to set the various amounts.
 */
public class CheckoutTotalsView extends FrameLayout {

    /**
     * Assigned during init by the generated binding; each annotated id must exist in the inflated
     * layout or binding throws.
     */
    @BindView(R.id.products_total)
    TextView productsTotal;

    @BindView(R.id.discounts_total)
    TextView discountTotalView;

    @BindView(R.id.discounts_section)
    View discountTotalSectionView;

    @BindView(R.id.coupon_warning_image)
    ImageView couponWarningImage;

    @BindView(R.id.shipping_container)
    View shippingContainer;

    @BindView(R.id.shipping_total)
    TextView shippingTotal;

    @BindView(R.id.tax_total)
    TextView taxTotal;

    @BindView(R.id.tax_container)
    View taxContainer;

    @BindView(R.id.grand_total)
    TextView grandTotal;

    @BindView(R.id.gift_card_total)
    TextView giftTotal;

    @BindView(R.id.rewards_total)
    TextView rewardTotal;

    @BindView(R.id.gift_section)
    View giftTotalView;

    @BindView(R.id.rewards_section)
    View rewardView;

    @BindView(R.id.rewards_label)
    TextView rewardLabel;

    @BindView(R.id.gift_wrap_total_container)
    View giftWrapContainer;

    @BindView(R.id.giftwrap_total)
    TextView giftWrapTextview;

    // Cash Rewards Section
    @BindView(R.id.cash_rewards_section)
    View cashRewardsSection;

    @BindView(R.id.cash_rewards_total)
    TextView cashRewardsTotalTV;

    // Place Order Only Screen
    @BindView(R.id.placeorder_screenonly)
    View parentPlaceOrderScreenContainer;

    // Due today section
    @BindView(R.id.due_today_container)
    View dueTodayContainer;

    @BindView(R.id.due_today_label)
    View dueTodayLabel;

    @BindView(R.id.due_today)
    TextView dueTodayValue;

    @BindView(R.id.cod_disclaimer)
    TextView codDisclaimerTV;

    // after pay section
    @BindView(R.id.after_pay_container)
    View afterPayContainer;

    @BindView(R.id.after_pay_text)
    TextView afterPayText;

    @BindView(R.id.after_pay_informationIcon)
    View afterPayIcon;

    /**
     * Read from a boolean resource at bind time; decides whether a zero shipping amount shows the
     * free-shipping label instead of a formatted zero.
     */
    @BindBool(R.bool.hasShippingFreeValue)
    boolean hasFreeShippingValue;

    public CheckoutTotalsView(@NonNull Context context) {
        super(context);
        init();
    }

    public CheckoutTotalsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The layout must be inflated into this view before ButterKnife.bind, because the binding
     * looks up each id among this view's own children.
     */
    private void init() {
        inflate(getContext(), R.layout.view_checkout_totals, this);
        ButterKnife.bind(this);
    }

    public void setProductsTotal(@NonNull BigDecimal productTotal) {
        Currency currencyType = CalvaFenApplication.getInstance().getCurrency(null);
        productsTotal.setText(bigDecimalToMoneyString(productTotal, currencyType));
    }

    public void setProductsTotalTBD() {
        productsTotal.setText(R.string.view_checkout_totals_no_data_label);
    }

    /**
     * Shorthand for the two-argument form with no coupon error, so the warning icon ends up
     * hidden.
     */
    public void setDiscountTotalView(@NonNull BigDecimal discountTotal){
        setDiscountTotalView(discountTotal, null);
    }

    /**
     * The discount row shows when the amount is nonzero or a coupon error is present; compareTo is
     * used so that 0 and 0.00 both count as zero.
     */
    public void setDiscountTotalView(@NonNull BigDecimal discountTotal, String couponError) {
        if ((discountTotal == null || discountTotal.compareTo(BigDecimal.ZERO) == 0)
                && TextUtils.isEmpty(couponError)) {

            //Don't show if there is no discount and no coupon error
            discountTotalView.setVisibility(GONE);
            discountTotalSectionView.setVisibility(GONE);
        } else {
            discountTotalView.setVisibility(VISIBLE);
            discountTotalSectionView.setVisibility(VISIBLE);
            discountTotalView.setText(negateIfNecessary(discountTotal));
            // Tapping the warning icon opens a dialog with this call's error text; the listener
            // captures the message, and a later call replaces it.
            if (!TextUtils.isEmpty(couponError)) {
                couponWarningImage.setVisibility(VISIBLE);
                couponWarningImage.setOnClickListener(v -> {
                    showCouponErrorDialog(couponError);
                });
            } else {
                couponWarningImage.setVisibility(GONE);
            }
        }
    }

    /**
     * Cash rewards are hidden for null or zero; otherwise they are shown negated, e.g. 10.00
     * displays as -10.00 in the current currency.
     */
    public void setCashRewardsTotal(@NonNull BigDecimal cashRewardsTotal){
        if (cashRewardsTotal == null || cashRewardsTotal.compareTo(BigDecimal.ZERO) == 0){
            //hide section
            cashRewardsSection.setVisibility(GONE);
        } else {

            //show section
            cashRewardsSection.setVisibility(VISIBLE);
            cashRewardsTotalTV.setText(negateIfNecessary(cashRewardsTotal));
        }
    }

    /**
     * Gift wrap is formatted as given, without the negation applied to discounts and rewards.
     */
    public void setGiftWrapTotal(BigDecimal giftWrapTotal) {
        if(giftWrapTotal == null || BigDecimal.ZERO.compareTo(giftWrapTotal) == 0) {
            giftWrapContainer.setVisibility(GONE);
        }else {
            giftWrapContainer.setVisibility(VISIBLE);
            giftWrapTextview.setText(bigDecimalToMoneyString(giftWrapTotal, CalvaFenApplication.getInstance().getCurrency(null)));
        }
    }

    public void hideShippingTotal() {
        shippingContainer.setVisibility(GONE);
    }

    /**
     * Sets shipping total text view. If the value is zero and {@code @bool/hasShippingFreeValue}
     * is true (i.e. has free shipping value) the free shipping label will be shown,
     * else the zero amount.
     *
     * @param shippingTotalValue shipping amount
     */
    public void setShippingTotal(@NonNull BigDecimal shippingTotalValue) {
        Currency currency = CalvaFenApplication.getInstance().getCurrency(null);
        // The zero test uses compareTo, so 0.00 matches as well as 0; with the flag false, or for
        // any nonzero amount, the formatted money string is shown.
        if (hasFreeShippingValue &&
                shippingTotalValue != null && BigDecimal.ZERO.compareTo(shippingTotalValue) == 0) {
            shippingTotal.setText(R.string.free_shipping);
        } else {
            shippingTotal.setText(bigDecimalToMoneyString(shippingTotalValue, currency));
        }
    }

    public void setShippingTotalTBD() {
        shippingTotal.setText(R.string.view_checkout_totals_no_data_label);
    }

    /**
     * Gift card amounts follow the same rule as discounts: hidden on null or zero, otherwise shown
     * as a negative amount.
     */
    public void setGiftTotal(@NonNull BigDecimal gcTotal) {
        if (gcTotal == null ||
                gcTotal.compareTo(BigDecimal.ZERO) == 0) {
            giftTotalView.setVisibility(GONE);
        } else {
            giftTotal.setText(negateIfNecessary(gcTotal));
            giftTotalView.setVisibility(VISIBLE);
        }
    }

    /**
     * Hides both the amount text and its surrounding section.
     */
    public void hideGiftCardsView() {
        giftTotal.setVisibility(GONE);
        giftTotalView.setVisibility(GONE);
    }

    public void setRewardTotal(@NonNull BigDecimal reTotal,
                               Optional<LoyaltyProfileModel> loyaltyProfile) {

        if (reTotal == null ||
                reTotal.compareTo(BigDecimal.ZERO) == 0) {
            rewardView.setVisibility(GONE);
        } else {
            rewardTotal.setText(negateIfNecessary(reTotal));
            rewardView.setVisibility(VISIBLE);
            // The label switches to the credit summary text only when a loyalty profile is present
            // and its redemption type is exactly "CREDIT"; otherwise the label keeps whatever text
            // it already had.
            if ((loyaltyProfile != null) &&
                    loyaltyProfile.isPresent() &&
                    ("CREDIT".equals(loyaltyProfile.get().getRewardRedemptionType()))) {
                rewardLabel.setText(R.string.ui_checkout_credit_summary_text);
            }
        }
    }

    public void setTaxTotal(@NonNull BigDecimal taxTotalValue) {
        Currency currency = CalvaFenApplication.getInstance().getCurrency(null);
        taxTotal.setText(bigDecimalToMoneyString(taxTotalValue, currency));
    }

    public void setTaxTBD() {
        taxTotal.setText(R.string.view_checkout_totals_no_data_label);
    }

    public void hideTax() {
        taxContainer.setVisibility(GONE);
    }

    public void setGrandTotal(@NonNull BigDecimal grandTotalValue) {
        Currency currency = CalvaFenApplication.getInstance().getCurrency(null);
        grandTotal.setText(bigDecimalToMoneyString(grandTotalValue, currency));
    }

    public void setGrandTotalTBD() {
        grandTotal.setText(R.string.view_checkout_totals_no_data_label);
    }

    /**
     * Only makes the place-order container visible; nothing in this class hides it again.
     */
    public void setViewsForPlaceOrder() {
        //setup view for placeorder
        parentPlaceOrderScreenContainer.setVisibility(VISIBLE);
    }

    /**
     * A null or empty disclaimer hides the text view instead of showing blank text.
     */
    public void setCodDisclaimer(String disclaimer){
        if (!TextUtils.isEmpty(disclaimer)) {
            codDisclaimerTV.setText(disclaimer);
            codDisclaimerTV.setVisibility(View.VISIBLE);
        } else {
            // hide section
            codDisclaimerTV.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the due-today row with the per-period amount; hideInstallments is the matching call
     * that removes it.
     */
    public void setInstallments(BigDecimal installmentPerPeriod) {
        dueTodayContainer.setVisibility(View.VISIBLE);
        Currency currency = CalvaFenApplication.getInstance().getCurrency(null);
        dueTodayValue.setText(bigDecimalToMoneyString(installmentPerPeriod, currency));
    }

    public void hideInstallments() {
        dueTodayContainer.setVisibility(View.GONE);
    }

    /**
     * Shows the installment line only when visible is true and both amount and count are non-null;
     * otherwise no view is touched, so a line shown earlier stays as it was.
     */
    public void setAfterPayInstallments(boolean visible, BigDecimal nonLocalizedAmount, Integer numberOfInstallments, String afterpayInfoUrl){
        if(visible && nonLocalizedAmount != null && numberOfInstallments != null ){
            afterPayContainer.setVisibility(VISIBLE);
            Currency currency = CalvaFenApplication.getInstance().getCurrency(null);

            // The per-payment amount is computed in double arithmetic, e.g. 100.00 over 4
            // installments gives 25.0, which is wrapped back into a BigDecimal for formatting.
            final double installmentAmount = nonLocalizedAmount.doubleValue() / numberOfInstallments.intValue();
            String fourPayments = bigDecimalToMoneyString(new BigDecimal(installmentAmount), currency);

            // The string resource receives the installment count and the formatted per-payment
            // amount as its two format arguments.
            afterPayText.setText(getContext().getResources().getString(R.string.after_pay_checkout_totals, numberOfInstallments, fourPayments));
            // With a URL, the info icon opens it through a deep-link listener; without one the
            // icon is hidden.
            if(!TextUtils.isEmpty(afterpayInfoUrl)) {
                afterPayIcon.setVisibility(VISIBLE);
                DeepLinkClickListener deeplinkLinkInstruction = new DeepLinkClickListener(getContext(), Uri.parse(afterpayInfoUrl), null);
                afterPayIcon.setOnClickListener(deeplinkLinkInstruction);
            }else{
                afterPayIcon.setVisibility(GONE);
            }
        }
    }

    /**
     * Only the shipping, tax and grand totals return to the no-data label; the products total and
     * the optional rows keep their current state.
     */
    public void resetTotals() {
        String noDataLabel = getContext().getString(R.string.view_checkout_totals_no_data_label);
        shippingTotal.setText(noDataLabel);
        taxTotal.setText(noDataLabel);
        grandTotal.setText(noDataLabel);
    }

    /**
     * Positive values are negated before formatting so reductions read as subtractions, e.g. 5.00
     * becomes -5.00; zero and already-negative values are formatted unchanged.
     */
    private String negateIfNecessary(BigDecimal value) {
        Currency currency = CalvaFenApplication.getInstance().getCurrency(null);
        if (value.doubleValue() > 0) {
            return bigDecimalToMoneyString(value.negate(), currency);
        }
        return bigDecimalToMoneyString(value, currency);
    }

    /**
     * Builds and shows a titled dialog whose only button dismisses it.
     */
    private void showCouponErrorDialog(String errorMessage) {
        new AlertDialog.Builder(getContext())
                .setTitle(getResources().getString(R.string.coupon_error_title))
                .setMessage(errorMessage)
                .setPositiveButton(R.string.ui_ok, (dialog, whichButton) -> {
                    dialog.dismiss();
                })
                .show();
    }
}
