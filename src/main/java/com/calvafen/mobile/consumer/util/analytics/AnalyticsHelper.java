package com.calvafen.mobile.consumer.util.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerAddressModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.DollarReward;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.GiftCard;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.util.analytics.dmp.MasterDMPWrapper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.inject.Inject;

/**
 * Forwards to a GoogleAnalyticsService while it has a tracker; otherwise the calls are dropped.
 */
public class AnalyticsHelper implements AnalyticsService {

    private AnalyticsService analyticsService = null;
    public ArrayList<String> pendingScreens = new ArrayList<>();
    public ArrayList<AnalyticsEvent> pendingEvents = new ArrayList<>();

    @Nonnull
    private final String merchantId;
    @Nonnull
    private final String region;

    @Inject
    public AnalyticsHelper(String merchantId, String region) {
        this.merchantId = merchantId;
        this.region = region;

        // Builds the underlying service right away, so pending items can flush only when a later
        // reset finds a tracker.
        resetAnalyticsHelper();
    }

    /**
     * Builds the semicolon-separated product string "category;id;quantity;price" with an empty
     * category. Example: ("A1", 2, 9.999) gives ";A1;2;" followed by the rounded price.
     */
    public static String getProductString(String productId, int quantity, double price) {
        String productString = ";";// product category
        productString += productId + ";";//product id
        productString += quantity + ";";//product quantity
        // new BigDecimal(double) takes the binary value exactly, so the price is rounded to 2
        // places before it is appended.
        productString += GoogleAnalyticsService.round(new BigDecimal(price), 2);//round to 2 decimal places
        return productString;
    }

    /**
     * Running this again replaces the service. If no tracker is found, the service becomes null
     * and later calls queue or drop instead of forwarding.
     */
    public void resetAnalyticsHelper() {
        GoogleAnalyticsService googleAnalyticsService = new GoogleAnalyticsService(merchantId, region);
        if (googleAnalyticsService.hasTracker()) {
            analyticsService = googleAnalyticsService;
            // Assigned before flushing because flush_pending sends through analyticsService.
            flush_pending();
        } else {
            analyticsService = null;
        }

    }

    @Override
    @Nullable
    public MasterDMPWrapper getMasterDMPWrapper() {
        if (analyticsService != null) {
            return analyticsService.getMasterDMPWrapper();
        }
        return null;
    }

    @Override
    public void setInstallationId(String installationId) {
        if (analyticsService != null) {
            analyticsService.setInstallationId(installationId);
        }
    }

    @Override
    public void setCurrentScreen(Context context, final String trackerName) {
        setCurrentScreenWithData(context, trackerName, new HashMap<>());
    }

    @Override
    public void setCurrentScreenWithData(Context context, String trackerName, Map<Object, Object> analyticsData) {
        // The screen name is written to the crash log whether or not analytics is available.
        FirebaseCrashlytics.getInstance().log(trackerName);
        if (analyticsService != null) {
            analyticsService.setCurrentScreenWithData(context, trackerName, analyticsData);
        } else {
            // Queued screens lose their data map; only the name is replayed.
            pendingScreens.add(trackerName);
        }
    }

    @Override
    public void sendEvent(AnalyticsEvent event) {
        if (analyticsService != null) {
            analyticsService.sendEvent(event);
        } else {
            pendingEvents.add(event);
        }
    }

    @Override
    public void sendEventWithData(AnalyticsEvent event, Map<Object, Object> data) {
        // Unlike sendEvent, this drops the event when no service is set rather than queuing it.
        if (analyticsService != null) {
            analyticsService.sendEventWithData(event, data);
        }
    }

    @Override
    public void sendProductEventWithData(AnalyticsEvent analyticsData, Map<Object, Object> data, Product product, Product chatProduct) {
        if (analyticsService != null) {
            analyticsService.sendProductEventWithData(analyticsData, data, product, chatProduct);
        }
    }

    @Override
    public void sendSearchImpressionsEvent(final List<Product> response, final int totalResultsFound) {
        if (analyticsService != null) {
            analyticsService.sendSearchImpressionsEvent(response, totalResultsFound);
        }
    }

    /**
     * Called when a user views the cart
     */
    @Override
    public void sendCartViewEvent(List<Product> products) {
        if (analyticsService != null) {
            analyticsService.sendCartViewEvent(products);
        }
    }

    /**
     * Called when a customer starts the checkout process.
     *
     * @param products the last cached version of the cart, one by one product
     */
    @Override
    public void sendProceedToCheckoutEvent(List<Product> products, Boolean fromBuyNowButton) {
        if (analyticsService != null) {
            analyticsService.sendProceedToCheckoutEvent(products, fromBuyNowButton);
        }
    }

    /**
     * Add products to an existing analyticsData
     *
     * @param analyticsData An existing analyticsData to append to
     * @param products      The last cached version of the cart, one by one product
     * @param discount      The discount on the cart
     */
    @Override
    public void addProductsToAnalyticsData(Map<Object, Object> analyticsData, List<Product> products, BigDecimal discount) {
        if (analyticsService != null) {
            analyticsService.addProductsToAnalyticsData(analyticsData, products, discount);
        }
    }


    /**
     * Called when a user completes the checkout process. This should be called after Checkout, but before cart is wiped
     * out.
     *
     * @param productsCopied         the last cached version of the cart, one by one product
     * @param orderId                the order ID of this checkout completion
     * @param discount               The amount of discount (if any). This may be null if there is no discount
     * @param fromBuyNowButton       true if the buy now button was used, false otherwise
     * @param shipTo                 The shipping details of this checkout
     * @param couponCode             The coupon code of this checkout
     * @param giftTotal              The amount of giftcard (if any)
     * @param appliedCodes           The appliedCodes (if any)
     * @param giftCards              The giftCards (if any)
     * @param paymentType            The payment method for this checkout
     * @param totalPaid              The totalPaid for this checkout
     * @param totalTenderAmountsEarn The dollar rewards of this checkout
     */
    @Override
    public void sendCheckoutCompleteEvent(
            List<Product> productsCopied, String orderId, BigDecimal discount, BigDecimal tax, BigDecimal shipping,
            BigDecimal total, Boolean fromBuyNowButton, CustomerAddressModel shipTo, String couponCode,
            BigDecimal giftTotal, BigDecimal storeCreditAmount, List<String> appliedCodes, List<GiftCard> giftCards,
            String paymentType, BigDecimal totalPaid, List<DollarReward> totalTenderAmountsEarn, String lastPaymentReference,
            boolean isReturning) {
        if (analyticsService != null) {
            analyticsService.sendCheckoutCompleteEvent(
                    productsCopied, orderId, discount, tax, shipping, total, fromBuyNowButton, shipTo, couponCode,
                    giftTotal, storeCreditAmount, appliedCodes, giftCards, paymentType, totalPaid,
                    totalTenderAmountsEarn, lastPaymentReference, isReturning);
        }
    }

    /**
     * Screens are replayed before events, so the original order between the two kinds is not kept.
     * Screens are replayed with a null Context.
     */
    private void flush_pending() {
        for (String trackerName : pendingScreens) {
            analyticsService.setCurrentScreen(null, trackerName);
        }
        for (AnalyticsEvent event : pendingEvents) {
            analyticsService.sendEvent(event);
        }
        // The queues are cleared after sending so nothing is sent twice on the next reset.
        pendingScreens.clear();
        pendingEvents.clear();
    }

    @Override
    public void setTrackerId() {
        if (analyticsService != null) {
            analyticsService.setTrackerId();
        }
    }

    @Override
    public void collectLifecycleData(Activity activity) {
        if (analyticsService != null) {
            analyticsService.collectLifecycleData(activity);
        }
    }

    @Override
    public void pauseCollectingLifecycleData() {
        if (analyticsService != null) {
            analyticsService.pauseCollectingLifecycleData();
        }
    }


    @Override
    public void processReferrer(Context context, Intent intent) {
        if (analyticsService != null) {
            analyticsService.processReferrer(context, intent);
        }
    }

    @Override
    public void initializeKrux(Context context, String p13nUserIdToken) {
        if (analyticsService != null) {
            analyticsService.initializeKrux(context, p13nUserIdToken);
        }
    }

    @Override
    public void initializeAldabex(Context context, String siteID) {
        if (analyticsService != null) {
            analyticsService.initializeAldabex(context, siteID);
        }
    }

    @Override
    public void initializePSAnalytics(Context context) {
        if (analyticsService != null) {
            analyticsService.initializePSAnalytics(context);
        }
    }

    @Override
    public void initializeBranchAnalytics(Context context) {
        if (analyticsService != null) {
            analyticsService.initializeBranchAnalytics(context);
        }
    }

    @Nullable
    public GoogleAnalyticsService getAnalyticsService() {
        // Returns null when no tracker was available. The cast holds because only
        // GoogleAnalyticsService is ever assigned.
        return (GoogleAnalyticsService) analyticsService;
    }
}
