package com.calvafen.mobile.consumer.controllers;

import com.google.common.base.Optional;
import com.google.common.collect.Lists;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CartItemModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CartResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerAddressModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerCardModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.ShippingMethodModel;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.util.PsLog;

import java.math.BigDecimal;
import java.util.List;

/**
 * The controller for the checkout process
 */
public class CheckoutProcessController {

    private static final PsLog log = new PsLog(CheckoutProcessController.class);

    /**
     * Checkout state lives in static fields that are shared app wide until cleared.
     */
    private static Optional<CartResponse> optCartResponseModel = Optional.absent();

    private static Optional<CustomerAddressModel> optShippingAddressModel = Optional.absent();
    private static Optional<CustomerCardModel> optPaymentCardModel = Optional.absent();
    private static Optional<CustomerAddressModel> optBillingAddressModel = Optional.absent();

    /**
     * Sets the cart and related information for the checkout process
     * @param optCartResponse the cart
     * @param optShippingAddress shipping address selected by user
     * @param optPaymentCard Payment card for the given payment method
     * @param optBillingAddress Address associated with the payment card for the given payment
     *                          method
     */
    public static void saveCartDetails(Optional<CartResponse> optCartResponse,
            Optional<CustomerAddressModel> optShippingAddress,
            Optional<CustomerCardModel> optPaymentCard,
            Optional<CustomerAddressModel> optBillingAddress) {
        // Values are stored as given; a null argument is stored as null, not as absent.
        optCartResponseModel = optCartResponse;
        optShippingAddressModel = optShippingAddress;
        optPaymentCardModel = optPaymentCard;
        optBillingAddressModel = optBillingAddress;
    }

    /**
     * @param optShippingAddressModel Shipping address selected by user
     */
    public static void setOptShippingAddressModel(
            Optional<CustomerAddressModel> optShippingAddressModel) {
        CheckoutProcessController.optShippingAddressModel = optShippingAddressModel;
    }

    /**
     * @param optBillingAddressModel Address associated with the payment card for the given payment
     *                               method
     */
    public static void setOptBillingAddressModel(
            Optional<CustomerAddressModel> optBillingAddressModel) {
        CheckoutProcessController.optBillingAddressModel = optBillingAddressModel;
    }

    /**
     * @param optPaymentCardModel Payment card for the given payment method
     */
    public static void setOptPaymentCardModel(Optional<CustomerCardModel> optPaymentCardModel) {
        CheckoutProcessController.optPaymentCardModel = optPaymentCardModel;
    }

    /**
     * Clears the current cart and related information
     */
    public static void clearSavedCart() {
        optCartResponseModel = Optional.absent();
        optShippingAddressModel = Optional.absent();
        optPaymentCardModel = Optional.absent();
        optBillingAddressModel = Optional.absent();
    }

    /**
     * Clears the current addresses
     */
    public static void clearSavedAddresses(){
        optShippingAddressModel = Optional.absent();
        optBillingAddressModel = Optional.absent();
    }

    /**
     * Clears the current card
     */
    public static void clearCardModel(){
        optPaymentCardModel = Optional.absent();
    }

    /**
     * @return Optional CartResponse
     */
    public static Optional<CartResponse> getOptCartResponseModel() {
        return optCartResponseModel;
    }

    /**
     * @return shipping address selected by user
     */
    public static Optional<CustomerAddressModel> getOptShippingAddressModel() {
        return optShippingAddressModel;
    }

    /**
     * @return payment card for the given payment method
     */
    public static Optional<CustomerCardModel> getOptPaymentCardModel() {return optPaymentCardModel;}

    /**
     * @return address properly associated with the payment card for the given payment method
     */
    public static Optional<CustomerAddressModel> getOptBillingAddressModel() {
        return optBillingAddressModel;
    }

    private CheckoutProcessController() {
    }

    /**
     * Convert list of products to list of cart items
     *
     * @param products The list of products
     * @return The list of cart items
     */
    public static List<CartItemModel> getProductsAsCartItemModels(List<Product> products) {
        List<CartItemModel> cartItemModels = Lists.newArrayList();
        // A null list throws; an empty list gives an empty result.
        for (Product product : products) {
            cartItemModels.add(new CartItemModel(
                    product.getProductID(),
                    product.getVariantGroupId(),
                    product.getQuantity(),
                    product.getCartPriceBigDecimal(),
                    product.getOrderItemId(),
                    product.hasGiftBox()
            ));
        }

        return cartItemModels;
    }

    /**
     * Updates the checkout device fingerprint url
     * @param checkoutUrl the current checkout url
     * @param fpSessionId the device fingerprint value to insert
     * @return the updated checkout url
     */
    public static String updateCheckoutDeviceFingerPrintUrl(String checkoutUrl, String fpSessionId) {
        // replaceAll treats the id as a replacement string, so a "$" or "\\" in it is read
        // specially; every placeholder is replaced.
        return checkoutUrl.replaceAll(":ps_deviceFingerprint", fpSessionId);
    }

    /**
     *If user has valid backend session then it means he is a member
     * @return true if member flow
     */
    public static boolean isMemberFlow() {
        return BackendSessionController.hasValidBackendSession();
    }

    /**
     * Returns a BigDecimal that is negated (e.g. 10 becomes -10) if the original value is greater
     * than zero (i.e. positive); null is returned as zero
     * @param aBigDecimal the value to negate if necessary
     * @return the new BigDecimal
     */
    public static BigDecimal negateIfNecessary(BigDecimal aBigDecimal) {
        if(aBigDecimal == null) {
            return BigDecimal.ZERO;
        }
        else if(aBigDecimal.doubleValue() > 0.0) {
            return aBigDecimal.negate();
        } else {
            return aBigDecimal;
        }
    }

    /**
     * Calculates the grandTotal for submitting - negative totals are returned as zero balance
     * transactions
     * @param cartResponse the cart
     * @param selectedDeliveryMethod the selected shipping method, may be null
     * @return the grandTotal to submit
     */
    public static BigDecimal calculateGrandTotalForOrderSubmission(CartResponse cartResponse,
                                                                   ShippingMethodModel selectedDeliveryMethod) {
        BigDecimal grandTotal;
        // Example: subtotal 50, shipping tax 1 and price 5, gift wrap 2, discount 10 gives 48.
        grandTotal = cartResponse.getSubTotal()
                .add((selectedDeliveryMethod==null) ? BigDecimal.ZERO : selectedDeliveryMethod.getTax())
                .add((selectedDeliveryMethod==null) ? BigDecimal.ZERO : selectedDeliveryMethod.getPrice())
                .add((cartResponse.getGiftWrapTotal() == null) ? BigDecimal.ZERO : cartResponse.getGiftWrapTotal())
                .add(negateIfNecessary(cartResponse.getRewardApplied()))
                .add(negateIfNecessary(cartResponse.getCashRewardTotal()))
                .add(negateIfNecessary(cartResponse.getDiscount()));

        // A negative result, as when credits exceed the total, is submitted as zero.
        grandTotal = grandTotal.compareTo(BigDecimal.ZERO) < 0
                ? BigDecimal.ZERO : grandTotal;

        return grandTotal;
    }

}
