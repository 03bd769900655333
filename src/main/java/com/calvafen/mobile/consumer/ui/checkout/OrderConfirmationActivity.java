/*
 * Shows the receipt screen after an order is placed. Callers build the launch intent with
 * makeOrderConfirmationIntent, which packs the address as JSON, the payment summary, the wallet
 * flag, the order id, the pickup stores, the phone number and a numeric total. onCreate reads
 * these back in setOrderDetails and shows or hides each section to match. On creation it may also
 * open a configured survey screen, reloads the loyalty profile, resets order and address state,
 * and refetches the payment and address lists when a customer id exists. The continue button
 * returns to the main screen.
 */
package com.calvafen.mobile.consumer.ui.checkout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.controllers.UserAccountController;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerAddressModel;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.ui.layout.LayoutActivityNoActionbar;
import com.calvafen.mobile.consumer.ui.misc.MainActivity;
import com.calvafen.mobile.consumer.v2.data.repo.address.AddressFacade;
import com.calvafen.mobile.consumer.v2.data.repo.loyalty.LoyaltyFacade;
import com.calvafen.mobile.consumer.v2.data.repo.orders.OrderFacade;
import com.calvafen.mobile.consumer.v2.data.repo.payment.PaymentFacade;
import com.calvafen.mobile.consumer.views.AddressView;

import dagger.android.AndroidInjection;

import java.util.ArrayList;

import javax.inject.Inject;

public class OrderConfirmationActivity extends AbstractStyledActivity {

  /**
   * Extra keys shared by makeOrderConfirmationIntent and setOrderDetails; the phone number travels
   * under Intent.EXTRA_PHONE_NUMBER instead.
   */
  private static final String EXTRA_SHIPPING_ADDRESS_KEY = "EXTRA_SHIPPING_ADDRESS_KEY";
  private static final String EXTRA_PAYMENT_KEY = "EXTRA_PAYMENT_KEY";
  private static final String EXTRA_GOOGLE_PAY = "EXTRA_GOOGLE_PAY";
  private static final String EXTRA_ORDER_ID_KEY = "EXTRA_ORDER_ID_KEY";
  private static final String EXTRA_PHONE_NUM = "EXTRA_PHONE_NUM";
  private static final String EXTRA_PICK_UP_STORES = "EXTRA_PICK_UP_STORES";
  private static final String EXTRA_STORE_CREDIT = "EXTRA_STORE_CREDIT";

  /**
   * Decodes the address JSON written by makeOrderConfirmationIntent.
   */
  private final Gson gson = new Gson();

  @BindView(R.id.payment_parent) View paymentParent;
  @BindView(R.id.payment) TextView paymentDetails;
  @BindView(R.id.address_container) View addressContainer;
  @BindView(R.id.shipping_address) AddressView addressView;
  @BindView(R.id.phone) TextView phoneTextView;
  @BindView(R.id.order_number) TextView orderNumberView;
  @BindView(R.id.google_pay) ImageView googlePayAndroid;
  @BindView(R.id.after_pay) ImageView afterPay;
  @BindView(R.id.pick_up_store_parent) View pickUpInStoreParent;
  @BindView(R.id.pick_up_store_linear) LinearLayout pickUpInStoreLL;
  @BindView(R.id.storecredit) View storeCreditTv;

  @Inject
  LoyaltyFacade loyaltyFacade;
  @Inject
  OrderFacade orderFacade;
  @Inject
  AddressFacade addressFacade;
  @Inject
  PaymentFacade paymentFacade;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Injection runs before super.onCreate, so the facade fields are filled before anything below
    // uses them.
    AndroidInjection.inject(this);

    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_checkout_order_confirmation);
    // Binding must follow setContentView, since the fields are looked up in the inflated layout.
    ButterKnife.bind(this);

    CalvaFenApplication.getInstance().refreshProfileLayout = true;

    showExitSurvey();
    setOrderDetails();

    // Reloads the loyalty profile, then clears order and address state now that the receipt is
    // shown.
    loyaltyFacade.getLoyaltyProfile(null, null);
    orderFacade.resetState();
    addressFacade.resetState();

    // Both master lists are refetched only when a customer id exists; a blank id skips both calls.
    if (!TextUtils.isEmpty(UserAccountController.getUserCustomerIdOrBlank())) {
      paymentFacade.getMasterList(UserAccountController.getUserCustomerIdOrBlank(),
          null, new PSErrorListener());
      addressFacade.getMasterList(UserAccountController.getUserCustomerIdOrBlank(),
          null, new PSErrorListener());
    }
  }

  private void showExitSurvey() {
    // The survey opens only when the config names a non-empty layout, and the order id is
    // forwarded to it even if absent.
    String orderConfirmationSurveyLayout = getMobileConfig().getSurveyAfterOrderLayout();
    if (orderConfirmationSurveyLayout != null &&
        !TextUtils.isEmpty(orderConfirmationSurveyLayout)) {
      startActivity(LayoutActivityNoActionbar.createExitSurveyIntent(this,
          orderConfirmationSurveyLayout,
          getIntent().getStringExtra(EXTRA_ORDER_ID_KEY)));
    }
  }

  private void setOrderDetails() {
    // A missing address hides the whole address container rather than leaving an empty view.
    String jsonAddress = getIntent().getStringExtra(EXTRA_SHIPPING_ADDRESS_KEY);
    if (jsonAddress != null) {
      CustomerAddressModel address = gson.fromJson(jsonAddress, CustomerAddressModel.class);
      addressView.setAddress(address);
    } else {
      addressContainer.setVisibility(View.GONE);
    }

    String phoneNum = getIntent().getStringExtra(Intent.EXTRA_PHONE_NUMBER);
    if (phoneNum != null) {
      phoneTextView.setText(getString(R.string.order_confirmation_phone_number, phoneNum));
    }

    // One payment display is chosen, in this order. The wallet flag wins. Next, a summary equal to
    // "afterpay", ignoring case, shows that image. Any other non-null summary is shown as text.
    // With neither a flag nor a summary, the whole payment section is hidden.
    String paymentKey = getIntent().getStringExtra(EXTRA_PAYMENT_KEY);
    if (getIntent().getBooleanExtra(EXTRA_GOOGLE_PAY, false)) {
      googlePayAndroid.setVisibility(View.VISIBLE);
      paymentDetails.setVisibility(View.GONE);
      afterPay.setVisibility(View.GONE);
    } else if ("afterpay".equalsIgnoreCase(paymentKey)) {
      afterPay.setVisibility(View.VISIBLE);
      paymentDetails.setVisibility(View.GONE);
      googlePayAndroid.setVisibility(View.GONE);
    } else if (paymentKey != null) {
      paymentDetails.setText(paymentKey);
      googlePayAndroid.setVisibility(View.GONE);
      afterPay.setVisibility(View.GONE);
    } else {
      paymentParent.setVisibility(View.GONE);
      paymentDetails.setVisibility(View.GONE);
      googlePayAndroid.setVisibility(View.GONE);
      afterPay.setVisibility(View.GONE);
    }

    // store credit information
    double storeCredit = getIntent().getDoubleExtra(EXTRA_STORE_CREDIT, -1);
    // The extra defaults to -1 when absent, so only a positive amount shows the row. For example,
    // 25.0 shows it and re-shows a payment section hidden above, while 0 or an absent value hides
    // it.
    if (storeCredit > 0) {
      storeCreditTv.setVisibility(View.VISIBLE);
      // make the payments view visible anyway
      paymentParent.setVisibility(View.VISIBLE);
    } else {
      storeCreditTv.setVisibility(View.GONE);
    }

    String orderId = getIntent().getStringExtra(EXTRA_ORDER_ID_KEY);
    if (orderId != null) {
      orderNumberView.setText(getResources().getString(R.string.view_order_id_label, orderId));
    }

    // Each store gets its own inflated row, and after the loop only the last row's divider is
    // hidden. For example, stores A and B give two rows, and only B's divider is hidden. A null or
    // empty list hides the pickup section.
    final ArrayList<String> listPickUpStores = getIntent().getStringArrayListExtra(EXTRA_PICK_UP_STORES);
    if (listPickUpStores != null && listPickUpStores.size() > 0) {
      View storNameDivider = null;
      for (String store : listPickUpStores) {
        // Inflating with no parent means the row root's layout params are not applied; addView
        // then gives it the container's defaults.
        final View storeName = getLayoutInflater().inflate(
            R.layout.layout_checkout_pick_up_store, null);
        ((TextView) storeName.findViewById(R.id.store_name_textview)).setText(store);

        pickUpInStoreLL.addView(storeName);

        storNameDivider = storeName.findViewById(R.id.store_name_divider);
      }

      if (storNameDivider != null) {
        storNameDivider.setVisibility(View.GONE);
      }
    } else {
      pickUpInStoreParent.setVisibility(View.GONE);
    }
  }

  @OnClick(R.id.continue_shopping_button)
  public void continueShoppingOnClick() {
    // CLEAR_TOP closes any activities above an existing main screen in the task, and finish closes
    // this one, so Back does not return to the receipt.
    Intent intent = new Intent(OrderConfirmationActivity.this, MainActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
    finish();
  }

  @Override
  protected String getCurrentScreen() {
    return "ORDER_RECEIPT";
  }

  /**
   * The address and total are added only when non-null, while the other extras are always put,
   * even when null. orderTotal is stored under EXTRA_STORE_CREDIT, which setOrderDetails reads as
   * the store credit amount.
   */
  public static Intent makeOrderConfirmationIntent(Context context,
                                                   CustomerAddressModel address,
                                                   boolean hasUsedGooglePay,
                                                   String paymentSummary,
                                                   String orderId,
                                                   final ArrayList<String> listPickUpStores,
                                                   String phoneNum,
                                                   Double orderTotal) {

    Intent intent = new Intent(context, OrderConfirmationActivity.class);
    if (address != null) {
      Gson gson = new Gson();
      String jsonAddress = gson.toJson(address, CustomerAddressModel.class);
      intent.putExtra(EXTRA_SHIPPING_ADDRESS_KEY, jsonAddress);
    }

    if (orderTotal != null) {
      intent.putExtra(EXTRA_STORE_CREDIT, orderTotal);
    }

    intent.putExtra(EXTRA_PAYMENT_KEY, paymentSummary)
        .putExtra(EXTRA_GOOGLE_PAY, hasUsedGooglePay)
        .putExtra(EXTRA_ORDER_ID_KEY, orderId)
        .putExtra(EXTRA_PICK_UP_STORES, listPickUpStores)
        .putExtra(Intent.EXTRA_PHONE_NUMBER, phoneNum);
    return intent;
  }
}
