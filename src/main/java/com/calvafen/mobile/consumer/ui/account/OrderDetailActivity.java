/*
 * Loads one order's details by id for the current customer and fills a content view that stays
 * hidden until the backend answers. onCreate shows a progress view and calls the order facade. On
 * success it hides progress and hands the model to render; on failure it hides progress and alerts
 * the user with the server's message. render fills each section straight from the model and hides
 * sections whose data is missing. The date extra, when given, replaces the order's creation date.
 */
package com.calvafen.mobile.consumer.ui.account;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.common.base.Strings;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.controllers.UserAccountController;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.OrderDetailsModel;
import com.calvafen.mobile.consumer.predictspringapi.util.ActivityViewListenerWrapper;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorResponse;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.ui.misc.WebViewActivity;
import com.calvafen.mobile.consumer.util.ErrorHelper;
import com.calvafen.mobile.consumer.util.MoneyHelper;
import com.calvafen.mobile.consumer.util.PSUtils;
import com.calvafen.mobile.consumer.v2.data.repo.orders.OrderFacade;
import com.calvafen.mobile.consumer.views.AddressView;
import com.calvafen.mobile.consumer.views.CheckoutTotalsView;

import dagger.android.AndroidInjection;

import java.math.BigDecimal;
import java.util.Currency;

import javax.inject.Inject;

/**
 * One past order from the order history: status, items, shipping and billing, payment card,
 * totals, shipment tracking and, when allowed, a link to start a return.
 */
public class OrderDetailActivity extends AbstractStyledActivity {

    /**
     * Both keys are set by makeViewOrderIntent and read back in onCreate and render.
     */
    private static final String EXTRA_ORDER_ID = makeIntentKey("orderId");
    private static final String EXTRA_ORDER_DATE = makeIntentKey("orderDate");

    @Inject OrderFacade orderFacade;

    /**
     * The date is shown as given; pass null to fall back on the order's own creation date.
     */
    public static Intent makeViewOrderIntent(Context context, String orderId, String date) {
        return new Intent(context, OrderDetailActivity.class)
                .putExtra(EXTRA_ORDER_ID, orderId)
                .putExtra(EXTRA_ORDER_DATE, date);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // orderFacade is used further down in onCreate, so it is injected first, even ahead of
        // super.onCreate.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_order_detail);
        // Kept hidden so empty fields don't show while loading; render makes it visible.
        findViewById(R.id.order_detail_content).setVisibility(View.GONE);

        String orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        // Without an order id nothing can be fetched, so the screen stops through panic and no
        // request is sent.
        if (orderId == null) {
            panic("Missing order id");
            return;
        }
        showProgressView(R.string.ui_account_order_detail_loading_msg);
        // The customer id may be blank; the success callback is handed over wrapped together with
        // this activity.
        orderFacade.getOrderDetails(UserAccountController.getUserCustomerIdOrBlank(), orderId,
                new ActivityViewListenerWrapper<>(this, order -> {
                    hideProgressView();
                    render(order);
                }), new PSErrorListener() {
                    @Override
                    public void onError(PSErrorResponse error) {
                        hideProgressView();
                        ErrorHelper.alertUser(error.getErrorMessage());
                    }
                });
    }

    private void render(OrderDetailsModel order) {
        findViewById(R.id.order_detail_content).setVisibility(View.VISIBLE);
        Currency currency = order.getCurrencyCode();
        // An empty or null display id falls back to the internal id: display "" and id "A1" shows
        // A1.
        String id = TextUtils.isEmpty(order.getDisplayOrderId()) ? order.getId() : order.getDisplayOrderId();
        ((TextView) findViewById(R.id.order_number)).setText(getString(R.string.view_order_id_label, id));
        String date = getIntent().getStringExtra(EXTRA_ORDER_DATE);
        ((TextView) findViewById(R.id.date)).setText(date != null ? date : order.getCreationDate());
        ((TextView) findViewById(R.id.status)).setText(order.getOrderStatusText() != null ? order.getOrderStatusText() : order.getStatus());

        LinearLayout products = findViewById(R.id.order_products);
        // Cleared first so that calling render again doesn't stack duplicate rows.
        products.removeAllViews();
        for (OrderDetailsModel.Product product : order.getProductList()) {
            // Inflated with the container as parent for its layout params but not attached;
            // addView below attaches it. A null quantity shows as 0 and a null price as no text.
            // The store name is appended after a dot only when present.
            View row = getLayoutInflater().inflate(R.layout.list_item_order_product, products, false);
            ((TextView) row.findViewById(R.id.title)).setText(product.getName());
            ((TextView) row.findViewById(R.id.qty)).setText(getString(R.string.cart_quantity_ada, product.getQuantity() != null ? product.getQuantity() : 0));
            ((TextView) row.findViewById(R.id.price)).setText(product.getPrice() != null ? MoneyHelper.bigDecimalToMoneyString(product.getPrice(), currency) : null);
            ((TextView) row.findViewById(R.id.status)).setText(product.getStoreName() != null
                    ? product.getOrderStatusText() + " · " + product.getStoreName() : product.getOrderStatusText());
            ImageView image = row.findViewById(R.id.image);
            // The image is loaded only while PSUtils.isActivityAlive reports this activity alive;
            // otherwise the row gets no image.
            if (PSUtils.isActivityAlive(this)) {
                Glide.with(this).load(product.getImageUrl()).into(image);
            }
            products.addView(row);
        }

        ((AddressView) findViewById(R.id.shipping_address)).setAddress(order.getShippingAddress());
        // Each address block is hidden when its address is null.
        findViewById(R.id.shipping_address_container).setVisibility(order.getShippingAddress() != null ? View.VISIBLE : View.GONE);
        ((AddressView) findViewById(R.id.billing_address)).setAddress(order.getBillingAddress());
        findViewById(R.id.billing_address_container).setVisibility(order.getBillingAddress() != null ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.shipping_method)).setText(order.getShippingMethod());
        TextView payment = findViewById(R.id.payment);
        // With no card on the order, the payment line is hidden rather than left blank.
        if (order.getPaymentCard() != null) {
            payment.setText(getString(R.string.payment_option_card_text, order.getPaymentCard().getType(),
                    order.getPaymentCard().getCardNumberLastFour()));
        } else {
            payment.setVisibility(View.GONE);
        }

        CheckoutTotalsView totals = findViewById(R.id.totals_view);
        // Gift card and installment rows are hidden. Each amount except gift wrap goes through
        // orZero, so a missing value shows as zero.
        totals.hideGiftCardsView();
        totals.hideInstallments();
        totals.setProductsTotal(orZero(order.getProductSubTotal()));
        totals.setShippingTotal(orZero(order.getShippingSubTotal()));
        totals.setTaxTotal(orZero(order.getTaxSubTotal()));
        totals.setDiscountTotalView(orZero(order.getDiscount()));
        totals.setGiftWrapTotal(order.getGiftWrapTotal());
        totals.setCashRewardsTotal(orZero(order.getCashRewardTotal()));
        totals.setGrandTotal(orZero(order.getTotalAmount()));

        TextView tracking = findViewById(R.id.tracking);
        // Hidden unless a shipment has a tracking link. Each such shipment overwrites the text and
        // the click target, so the last one wins: with shipments A (link), B (none) and C (link),
        // C's number and link are used. A null number shows as empty text.
        tracking.setVisibility(View.GONE);
        for (OrderDetailsModel.OrderDetailsShipment shipment : order.getShipments()) {
            if (!TextUtils.isEmpty(shipment.getTrackingLink())) {
                tracking.setVisibility(View.VISIBLE);
                tracking.setText(getString(R.string.ui_account_order_detail_tracking, Strings.nullToEmpty(shipment.getTrackingNumber())));
                tracking.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(shipment.getTrackingLink()))));
            }
        }

        View returnButton = findViewById(R.id.order_return);
        // Shown only when returns are allowed and the return URL is non-empty; a click opens that
        // URL in a signed-in web view tagged ORDER_RETURN.
        returnButton.setVisibility(order.isCanReturn() && !TextUtils.isEmpty(order.getReturnUrl()) ? View.VISIBLE : View.GONE);
        returnButton.setOnClickListener(v -> startActivity(WebViewActivity.makeLoggedInUrlIntent(this, order.getReturnUrl(), "ORDER_RETURN")));
    }

    /**
     * Treats a missing amount as zero, so a null tax becomes 0.
     */
    private static BigDecimal orZero(BigDecimal value) {
        return value != null ? value : BigDecimal.ZERO;
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.ui_account_order_detail_title);
    }

    @Override
    protected String getCurrentScreen() {
        return "ORDER_DETAIL";
    }
}
