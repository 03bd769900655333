/*
 * Builds Google Pay API version 2 requests as JSON and converts the returned PaymentData into the
 * app's address and payment models. initatePaymentWithGooglePay picks a tokenization specification
 * for Braintree, Stripe or the default gateway. It combines that with the card method, the base
 * request and the cart total into a PaymentDataRequest, then starts it so the result returns to
 * the activity under LOAD_PAYMENT_DATA_REQUEST_CODE. createIsReadyToPayRequest builds the lighter
 * availability check, and getEnviornment picks the test or production environment from mobile
 * config. After the user pays, convertToCustomerAddressModel and convertToPaymentDataModel read
 * fields from PaymentData.toJson().
 */
package com.calvafen.mobile.consumer.util.googleplayservices;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.WalletConstants;
import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.CalvaFenSettings;
import com.calvafen.mobile.consumer.cart.CartManager;
import com.calvafen.mobile.consumer.controllers.BackendSessionController;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerAddressModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerCardModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.PaymentDataModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.PaymentType;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.util.PSUtils;
import com.calvafen.mobile.consumer.util.PsLog;
import com.stripe.android.GooglePayConfig;
import com.stripe.android.model.GooglePayResult;
import com.stripe.android.model.Token;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.spongycastle.util.encoders.Base64;

public class GooglePayUtil {
  /**
   * Request code passed to AutoResolveHelper. The activity's result handler must check for this
   * same value to receive the PaymentData.
   */
  public static final int LOAD_PAYMENT_DATA_REQUEST_CODE = 991;
  private static final PsLog log = new PsLog(GooglePayUtil.class);
  private static final String PAYEEZY_GATEWAY = "firstdata";

  /**
   * Shared by the readiness check and the payment request, so both offer the same four card
   * networks. The JSON arrays built from this list keep its order.
   */
  public static final List<String> ALLOWED_CARD_NETWORKS = Arrays.asList(
          "AMEX",
          "DISCOVER",
          "MASTERCARD",
          "VISA");

  /**
   * Private constructor, because the class holds only static helpers and is never instantiated.
   */
  private GooglePayUtil() {
  }

  /**
   * Start loading the payment data through Google Pay
   */
  public static void initatePaymentWithGooglePay(boolean isBraintree, boolean isStripe, PaymentsClient paymentsClient,
                                                 Context context,
                                                 List<Product> products, boolean shippingDetailsRequired) throws JSONException {
    // isBraintree takes priority over isStripe, and when both are false the default gateway
    // parameters are used. If createPaymentDataRequest catches a JSONException, it returns null,
    // and that null is what gets passed to loadPaymentData.
    PaymentDataRequest request = createPaymentDataRequest(products,
            isBraintree ? getBraintreeTokenizationParameters() : isStripe ? new GooglePayConfig(context).getTokenizationSpecification() : getPayeezyTokenizationParameters(), shippingDetailsRequired);
    Task<PaymentData> task = paymentsClient.loadPaymentData(request);
    // The cast requires context to be an Activity. Any other Context throws a ClassCastException
    // here, after loadPaymentData has already been called.
    AutoResolveHelper.resolveTask(task, (Activity) context, LOAD_PAYMENT_DATA_REQUEST_CODE);

  }

  /**
   * Both flags only add optional keys to the version 2.0 base. With both false, just apiVersion
   * and apiVersionMinor are set, which is the form the readiness check uses.
   */
  private static JSONObject getBaseRequest(boolean emailRequired, boolean phoneRequired) throws JSONException {
    JSONObject baseRequest = new JSONObject()
            .put("apiVersion", 2)
            .put("apiVersionMinor", 0);
    if (emailRequired) {
      baseRequest.put("emailRequired", true);
    }

    // Despite its name, phoneRequired turns on shipping address collection and asks for a phone
    // number along with it. createPaymentDataRequest passes shippingDetailsRequired into this
    // parameter.
    if (phoneRequired) {
      baseRequest.put("shippingAddressRequired", true);
      JSONObject object = new JSONObject().put("phoneNumberRequired", true);
      baseRequest.put("shippingAddressParameters", object);
    }

    return baseRequest;
  }

  private static JSONObject getCardPaymentMethod(JSONObject tokenizationSpecification)
          throws JSONException {
    JSONObject cardPaymentMethod = getBaseCardPaymentMethod();
    // The tokenization specification is the only part that differs between gateways. Everything
    // else in the card method comes unchanged from getBaseCardPaymentMethod.
    cardPaymentMethod.put("tokenizationSpecification", tokenizationSpecification);
    return cardPaymentMethod;
  }

  private static JSONObject getBaseCardPaymentMethod() throws JSONException {
    JSONObject cardPaymentMethod = new JSONObject();
    cardPaymentMethod.put("type", "CARD");

    JSONObject parameters = new JSONObject();
    parameters.put(
            "allowedAuthMethods", new JSONArray(Arrays.asList("PAN_ONLY", "CRYPTOGRAM_3DS")));
    parameters.put("allowedCardNetworks", new JSONArray(ALLOWED_CARD_NETWORKS));
    // Request the billing address and phone number associated with the CARD payment method.
    parameters.put("billingAddressRequired", true);
    // The FULL format returns the complete billing address. convertToPaymentDataModel later reads
    // this billingAddress to get the cardholder's name.
    JSONObject billingAddressParameters = new JSONObject();
    billingAddressParameters.put("format", "FULL");
    billingAddressParameters.put("phoneNumberRequired", true);
    parameters.put("billingAddressParameters", billingAddressParameters);

    cardPaymentMethod.put("parameters", parameters);
    return cardPaymentMethod;
  }

  /**
   * Returns null when building the JSON fails, so callers must check the result before passing it
   * to isReadyToPay.
   */
  public static IsReadyToPayRequest createIsReadyToPayRequest() {
    try {
      JSONObject isReadyToPayRequestJson = getBaseRequest(false, false);
      isReadyToPayRequestJson.put(
              "allowedPaymentMethods", new JSONArray().put(createIsReadyToPayCards()));
      return IsReadyToPayRequest.fromJson(isReadyToPayRequestJson.toString());
    } catch (JSONException e) {
      return null;
    }
  }


  /**
   * Uses the same auth methods and card networks as getBaseCardPaymentMethod, but leaves out the
   * billing address and tokenization, which the readiness check does not use.
   */
  private static JSONObject createIsReadyToPayCards() throws JSONException {
    JSONObject paymentMethod = new JSONObject();
    JSONObject parameters = new JSONObject();
    parameters.put(
            "allowedAuthMethods", new JSONArray(Arrays.asList("PAN_ONLY", "CRYPTOGRAM_3DS")));
    parameters.put("allowedCardNetworks", new JSONArray(ALLOWED_CARD_NETWORKS));

    paymentMethod.put("type", "CARD");
    paymentMethod.put("parameters", parameters);
    return paymentMethod;
  }

  /**
   * Always requests the payer's email, and asks for a shipping address only when
   * shippingDetailsRequired is true. Returns null if any JSON step throws.
   */
  private static PaymentDataRequest createPaymentDataRequest(List<Product> productList, JSONObject tokenizationSpecification, boolean shippingDetailsRequired) {
    try {
      JSONObject paymentDataRequestJson = getBaseRequest(true, shippingDetailsRequired);
      JSONObject cardPaymentMethod = getCardPaymentMethod(tokenizationSpecification);
      paymentDataRequestJson.put(
              "allowedPaymentMethods", new JSONArray().put(cardPaymentMethod));
      paymentDataRequestJson.put("transactionInfo", createTransaction(productList));
      return PaymentDataRequest.fromJson(paymentDataRequestJson.toString());
    } catch (JSONException e) {
      return null;
    }
  }

  /**
   * Sums cart prices at two decimals using HALF_EVEN rounding. For example, prices of 10.005 and
   * 2.335 round to 10.00 and 2.34, giving a totalPrice of "12.34". An empty list gives "0.00".
   */
  private static JSONObject createTransaction(List<Product> productList) {
    try {
      //Get the total price to show in Card
      BigDecimal priceTotal = BigDecimal.valueOf(0).setScale(2, RoundingMode.HALF_EVEN);

      for (Product product : productList) {
        // Changes the caller's Product objects: any quantity of zero is set to 1 before the price
        // is read.
        if (product.getQuantity() == 0) {
          product.setQuantity(1);
        }
        // Both the addend and the running sum are rescaled, so the total always has exactly two
        // decimal places.
        priceTotal = priceTotal.add(product.getCartPriceBigDecimal().setScale(2, RoundingMode.HALF_EVEN)).setScale(2, RoundingMode.HALF_EVEN);

      }

      JSONObject transaction = new JSONObject();
      transaction.put("currencyCode", CalvaFenApplication.getMerchantCurrency());
      // ESTIMATED tells Google Pay that the amount shown may still change before the final charge.
      transaction.put("totalPriceStatus", "ESTIMATED");
      // toPlainString avoids scientific notation, so the API receives a plain decimal string such
      // as "12.34".
      transaction.put("totalPrice", priceTotal.toPlainString());

      return transaction;
    } catch (JSONException e) {
      return null;
    }

  }

  private static JSONObject getBraintreeTokenizationParameters() throws JSONException {
    // Reads the gateway values from a Bundle held on the application instance, which must be
    // filled before a Braintree payment starts. Bundle.getString returns null for any key that is
    // missing.
    Bundle parameters = CalvaFenApplication.getInstance().braintreeTokenizationParameters.getParameters();
    return new JSONObject()
            .put("type", "PAYMENT_GATEWAY")
            .put("parameters", new JSONObject()
                    .put("gateway", parameters.getString("gateway"))
                    .put("braintree:sdkVersion", parameters.getString("braintree:sdkVersion"))
                    .put("braintree:apiVersion", parameters.getString("braintree:apiVersion"))
                    .put("braintree:clientKey", parameters.getString("braintree:clientKey"))
                    .put("braintree:merchantId", parameters.getString("braintree:merchantId"))
                    .put("braintree:authorizationFingerprint", parameters.getString("braintree:authorizationFingerprint")));
  }

  /**
   * For the default gateway, the gateway name comes from PAYEEZY_GATEWAY and the merchant ID from
   * PSUtils.googePayPayeezyKey().
   */
  private static JSONObject getPayeezyTokenizationParameters() throws JSONException {
    return new JSONObject()
            .put("type", "PAYMENT_GATEWAY")
            // Payeezy gateway
            .put("parameters", new JSONObject()
                    .put("gateway", PAYEEZY_GATEWAY)
                    .put("gatewayMerchantId", PSUtils.googePayPayeezyKey()));
  }

  /**
   * Matching is exact and case-sensitive: only "Prod" selects production, while "Test", "prod" or
   * any other string falls back to test. A null config value makes the string switch throw a
   * NullPointerException.
   */
  public static int getEnviornment() {

    /**
     * Set the enviornment we are running in
     */
    switch (MobileConfigManager.getInstance().getMobileConfig().getAndroidPayEnviornment()) {
      case "Prod":
        log.i("Starting Android pay in Production Environment");
        return WalletConstants.ENVIRONMENT_PRODUCTION;
      case "Test":
      default:
        log.i("Starting Android pay in Test Environment");
        return WalletConstants.ENVIRONMENT_TEST;

    }
  }

  /**
   * Create the customer model from the Android pay account
   */
  public static CustomerAddressModel convertToCustomerAddressModel(JSONObject addressObject, PaymentData paymentData) throws JSONException {
    // PaymentData is parsed here only to read the email for guest checkout. The address itself
    // comes from addressObject, which the caller extracts separately.
    JSONObject paymentDataObject = new JSONObject(paymentData.toJson());
    CustomerAddressModel androidPayAddress = new CustomerAddressModel();

    // When addressObject is null, an empty CustomerAddressModel is returned.
    if (addressObject != null) {
      // A missing key makes getString throw. The catch only logs, so the returned model keeps
      // whatever fields were set before the failing key.
      try {
        String name = null;
        name = addressObject.getString("name").trim();
        // Splits the trimmed name on single spaces. "A B C D E" gives first name A, second name B
        // and last name "C D E"; two words fill only the first and last names. A double space
        // creates an empty token, so "A  B" gives first name A, an empty second name and last name
        // B.
        String[] fullname = name.split(" ");

        if (fullname.length == 1) {
          androidPayAddress.setFirstName(fullname[0]);
        } else if (fullname.length == 2) {
          androidPayAddress.setFirstName(fullname[0]);
          androidPayAddress.setLastName(fullname[1]);
        } else if (fullname.length == 3) {
          androidPayAddress.setFirstName(fullname[0]);
          androidPayAddress.setSecondName(fullname[1]);
          androidPayAddress.setLastName(fullname[2]);
        } else if (fullname.length >= 4) {
          androidPayAddress.setFirstName(fullname[0]);
          androidPayAddress.setSecondName(fullname[1]);
          StringBuilder builder = new StringBuilder();
          for (int i = 2; i < fullname.length; i++) {
            builder.append(fullname[i]).append(" ");
          }
          androidPayAddress.setLastName(builder.toString().trim());
        }


        //If the String is empty or null convert to a null object to make translation easier
        androidPayAddress.setAddressLine1(Strings.emptyToNull(addressObject.getString("address1")));
        androidPayAddress.setAddressLine2(Strings.emptyToNull(addressObject.getString("address2")));
        androidPayAddress.setState(Strings.emptyToNull(addressObject.getString("administrativeArea")));
        androidPayAddress.setCountryCode(Strings.emptyToNull(addressObject.getString("countryCode")));
        androidPayAddress.setCity(Strings.emptyToNull(addressObject.getString("locality")));
        androidPayAddress.setPhone(Strings.emptyToNull(addressObject.getString("phoneNumber")));
        androidPayAddress.setPostalCode(Strings.emptyToNull(addressObject.getString("postalCode")));

        // Email and phone are stored in CartManager only for guests. optString returns "" for a
        // missing key, so the Optional is present even then.
        if (!BackendSessionController.hasValidBackendSession()) {
          CartManager.guestEmail = Optional.fromNullable(paymentDataObject.optString("email"));
          CartManager.guestPhone = Optional.fromNullable(addressObject.optString("phoneNumber"));
        }

      } catch (JSONException e) {
        log.e("Error getting user address information in Google Pay");

      }
    }
    return androidPayAddress;
  }

  /**
   * Convert the payment data gathered from the Google Pay API to the payment data model
   *
   * @param paymentData from the Google Pay API user selected card information
   */
  public static PaymentDataModel convertToPaymentDataModel(PaymentData paymentData) {
    // Logs and returns null when any expected key is missing or the token string fails to parse as
    // JSON.
    try {
      JSONObject fullPaymentData = new JSONObject(paymentData.toJson());
      CustomerCardModel customerCardModel = new CustomerCardModel();
      PaymentDataModel paymentDataModel = new PaymentDataModel();

      String cardNumber;
      String name;
      String cardType;
      String paymentToken;
      // paymentMethodData.info carries the card details, card network and billing address, while
      // the token sits in the sibling tokenizationData object.
      JSONObject paymentMethodJsonObject = fullPaymentData.getJSONObject("paymentMethodData").getJSONObject("info");
      //The object name is "info"; the billingAddress is related to the credit card
      //and the name is that of the person who owns the card
      JSONObject billingAddressObject = paymentMethodJsonObject.getJSONObject("billingAddress");
      name = billingAddressObject.getString("name");

      paymentToken = fullPaymentData.getJSONObject("paymentMethodData").getJSONObject("tokenizationData").getString("token");
      // In Google Pay responses, cardDetails holds the card's last four digits, which are stored
      // here as the card number.
      cardNumber = paymentMethodJsonObject.getString("cardDetails");
      cardType = paymentMethodJsonObject.getString("cardNetwork");

      customerCardModel.setOwner(name);
      customerCardModel.setNumber(cardNumber);
      customerCardModel.setType(cardType);

      //Set the customer card model
      paymentDataModel.setPaymentCard(customerCardModel);
      //Set the payment type of the payment data model
      paymentDataModel.setPaymentType(PaymentType.ANDROID_PAY);

      // The gateway is chosen from CalvaFenSettings here, not from the flags given to
      // initatePaymentWithGooglePay, so the two must agree. The Braintree branch ignores
      // paymentToken and uses the nonce held on the application instance.
      if (CalvaFenSettings.hasBraintree()) {
        paymentDataModel.setToken(CalvaFenApplication.getInstance().braintreeNonce.getNonce());
        log.d("Nonce set");
      } else if (CalvaFenSettings.hasStripeGooglePay()) {
        // The token ID comes from the result parsed from the full payment data. If the token is
        // null, no token is set and the model is returned without one.
        GooglePayResult result = GooglePayResult.fromJson(fullPaymentData);
        Token token = result.getToken();

        if (token != null) {
          paymentDataModel.setToken(token.getId());
        }

      } else {
        // In the default branch, the token string is itself JSON. Its protocolVersion,
        // signedMessage and signature are copied into the keys version, data and signature, and
        // that JSON text is Base64-encoded using the platform's default charset.
        JSONObject paymentTokenInfo = new JSONObject(paymentToken);
        String signedMessage = paymentTokenInfo.getString("signedMessage");
        String protocolVersion = paymentTokenInfo.getString("protocolVersion");
        String signature = paymentTokenInfo.getString("signature");

        JSONObject payload = new JSONObject();

        payload.put("version", protocolVersion);
        payload.put("data", signedMessage);
        payload.put("signature", signature);

        paymentDataModel.setToken(Base64.toBase64String(payload.toString().getBytes()));
      }


      return paymentDataModel;
    } catch (JSONException e) {
      log.e("Error in JSON whehn creating PaymentDataModel", e);
    }
    return null;
  }
}
