package com.calvafen.mobile.consumer.util.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerAddressModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.DollarReward;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.GiftCard;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.util.analytics.dmp.MasterDMPWrapper;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * The operations that an analytics back end implements. AnalyticsHelper forwards each one to its
 * current service or ignores it.
 */
public interface AnalyticsService {

    MasterDMPWrapper getMasterDMPWrapper();
    void setInstallationId(String installationId);
    /**
     * AnalyticsHelper replays queued screens with a null context, so implementations must accept
     * null here.
     */
    void setCurrentScreen(Context context, final String trackerName);
    void setCurrentScreenWithData(Context context, String trackerName, Map<Object, Object> analyticsData);
    void sendEvent(AnalyticsEvent analyticsEvent);
    void sendEventWithData(AnalyticsEvent analyticsEvent, Map<Object, Object> data);
    void sendProductEventWithData(AnalyticsEvent analyticsEvent, Map<Object, Object> analyticsData, Product product, Product chatProduct);
    void sendSearchImpressionsEvent(final List<Product> responseItems, final int totalResultsFound);
    void sendCartViewEvent(List<Product> products);
    void sendProceedToCheckoutEvent(List<Product> products, Boolean fromBuyNowButton);
    void addProductsToAnalyticsData(Map<Object, Object> analyticsData, List<Product> products, BigDecimal discount);

    /**
     * Called when a user completes the checkout process. This should be called after Checkout, but before cart is wiped
     * out.
     * @param productsCopied the last cached version of the cart, one by one product
     * @param orderId  the order ID of this checkout completion
     * @param discount The amount of discount (if any). This may be null if there is no discount
     * @param fromBuyNowButton true if the buy now button was used, false otherwise
     * @param shipTo The shipping details of this checkout
     * @param couponCode The coupon code of this checkout
     * @param giftTotal The amount of giftcard (if any)
     * @param appliedCodes The appliedCodes (if any)
     * @param giftCards The giftCards (if any)
     * @param paymentType The payment method for this checkout
     * @param totalPaid The totalPaid for this checkout
     * @param totalTenderAmountsEarn The dollar rewards of this checkout
     */
    void sendCheckoutCompleteEvent(List<Product> productsCopied, String orderId, BigDecimal discount,
                                   BigDecimal tax, BigDecimal shipping, BigDecimal total,
                                   Boolean fromBuyNowButton, CustomerAddressModel shipTo, String couponCode,
                                   BigDecimal giftTotal, BigDecimal storeCreditAmount,
                                   List<String> appliedCodes, List<GiftCard> giftCards, String paymentType,
                                   BigDecimal totalPaid, List<DollarReward> totalTenderAmountsEarn, String lastPaymentReference, boolean isNewUser);
    /**
     * Takes no arguments, so the tracker id comes from the implementation's own state.
     */
    void setTrackerId();

    void collectLifecycleData(Activity activity);

    void processReferrer(Context context, Intent intent);

    void initializeKrux(Context context, String p13nUserIdToken);

    void initializeAldabex(Context context, String siteID);

    void initializePSAnalytics(Context context);

    void initializeBranchAnalytics(Context context);

    /**
     * Paired with collectLifecycleData: collection starts with an activity and stops with this
     * call.
     */
    void pauseCollectingLifecycleData();

}
