/*
 * Tokenizes a card through one of three providers chosen by constructor flags, checked in the
 * order CyberSource, Aurus, then Braintree. CyberSource and Aurus need no setup and are called
 * straight from tokenize. Braintree works only after initializeTokenizationParameters has created
 * its fragment, and its result reaches the callback through the listeners attached there, not from
 * tokenize. Each outcome is reported through CardTokenizationCallback.
 */
package com.calvafen.mobile.consumer.util;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.Card;
import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.interfaces.BraintreeCancelListener;
import com.braintreepayments.api.interfaces.BraintreeErrorListener;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.CardBuilder;
import com.braintreepayments.api.models.CardNonce;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerAddressModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerCardModel;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorResponse;
import com.calvafen.mobile.consumer.tokenizecard.TokenizeCardFacade;
import com.calvafen.mobile.consumer.v2.data.repo.aurus.AurusFacade;

/**
 * Turns an entered card into a payment token through the configured provider: CyberSource
 * (generate key, then tokenize), Aurus encryption, or Braintree card tokenization.
 */
public class CardTokenizationWrapper {

    /**
     * CyberSource and Braintree results arrive on the two-argument onSuccess and Aurus results on
     * the four-argument one; this class never calls the one-argument form.
     */
    public interface CardTokenizationCallback {
        void onError(String responseMessage);

        void onCancel();

        void onSuccess(String paymentToken);

        void onSuccess(String paymentToken, String paymentBrand);

        void onSuccess(String paymentToken, String paymentBrand, String encryptedNumber, String thirdPartyPaymentToken);
    }

    private final AppCompatActivity activity;
    private final boolean cyberSource;
    private final boolean creditCardTokenization;
    private final boolean aurusEncryption;
    private final AurusFacade aurusFacade;
    private final TokenizeCardFacade tokenizeCardFacade;
    /**
     * Set only by initializeTokenizationParameters; while it is null the Braintree path is off and
     * canTokenizeCard rests on the other two flags.
     */
    private BraintreeFragment braintreeFragment;

    public CardTokenizationWrapper(AppCompatActivity activity, boolean cyberSource, boolean creditCardTokenization,
                                   boolean aurusEncryption, AurusFacade aurusFacade, TokenizeCardFacade tokenizeCardFacade) {
        this.activity = activity;
        this.cyberSource = cyberSource;
        this.creditCardTokenization = creditCardTokenization;
        this.aurusEncryption = aurusEncryption;
        this.aurusFacade = aurusFacade;
        this.tokenizeCardFacade = tokenizeCardFacade;
    }

    public boolean canTokenizeCard() {
        // Before initializeTokenizationParameters has run, a wrapper set up only for Braintree
        // returns false here.
        return cyberSource || aurusEncryption || braintreeFragment != null;
    }

    /**
     * Sets up the Braintree client when card tokenization is on; its nonce, error and cancel
     * events go to the callback.
     */
    public void initializeTokenizationParameters(CardTokenizationCallback callback) {
        // The mobile config must already be loaded, because it is read before any flag is checked.
        String key = MobileConfigManager.getInstance().getMobileConfig().getBraintreeTokenizationKey();
        // Braintree is set up only when card tokenization is on, neither CyberSource nor Aurus is
        // chosen, and a key is configured, which matches the precedence tokenize uses.
        if (!creditCardTokenization || cyberSource || aurusEncryption || TextUtils.isEmpty(key)) {
            return;
        }
        try {
            braintreeFragment = BraintreeFragment.newInstance(activity, key);
            // A brand is passed only for card nonces; other nonce kinds give a null brand.
            braintreeFragment.addListener((PaymentMethodNonceCreatedListener) nonce -> callback.onSuccess(nonce.getNonce(),
                    nonce instanceof CardNonce ? ((CardNonce) nonce).getCardType() : null));
            braintreeFragment.addListener((BraintreeErrorListener) error -> callback.onError(error.getMessage()));
            braintreeFragment.addListener((BraintreeCancelListener) requestCode -> callback.onCancel());
        } catch (InvalidArgumentException e) {
            // A rejected key leaves the Braintree path off instead of throwing, so a later
            // tokenize call reports an error with a null message.
            braintreeFragment = null;
        }
    }

    public void tokenize(CustomerCardModel card, CustomerAddressModel address, CardTokenizationCallback callback) {
        MobileConfig mc = MobileConfigManager.getInstance().getMobileConfig();
        PSErrorListener errorListener = new PSErrorListener() {
            @Override
            public void onError(PSErrorResponse error) {
                // Errors from CyberSource and Aurus both go through this one listener, which
                // passes a null message when no error response is given.
                callback.onError(error != null ? error.getErrorMessage() : null);
            }
        };
        String month = String.valueOf(card.getExpirationMonth());
        String year = String.valueOf(card.getExpirationYear());
        // The first enabled flag wins, so CyberSource takes precedence over Aurus and both over
        // Braintree.
        if (cyberSource) {
            tokenizeCardFacade.getTokenForCard(card, mc.getCSGenerateKeyUrl(), mc.getCSTokenizeCardUrl(),
                    mc.getCSTokenizationMerchantId(), mc.getCSTokenizationKeyId(), mc.getCSTokenizationSharedSecret(),
                    response -> {
                        if (response == null) {
                            callback.onError(null);
                        } else {
                            callback.onSuccess(response.getToken(), response.getCardType());
                        }
                    }, errorListener);
        } else if (aurusEncryption) {
            aurusFacade.performCardTokenization(card.getNumber(), month, year, card.getCvc(), card.getOwner(),
                    response -> callback.onSuccess(response.getTokenId(), response.getCardType(),
                            response.getAurusPayload(), response.getThirdPartyToken()), errorListener);
        } else if (braintreeFragment != null) {
            CardBuilder cardBuilder = new CardBuilder()
                    .cardNumber(card.getNumber())
                    .expirationMonth(month)
                    .expirationYear(year)
                    .cvv(card.getCvc())
                    .cardholderName(card.getOwner());
            if (address != null) {
                cardBuilder.postalCode(address.getPostalCode());
            }
            // Returns at once; the nonce, error or cancel reaches the callback through the
            // listeners added in initializeTokenizationParameters.
            Card.tokenize(braintreeFragment, cardBuilder);
        } else {
            // No provider is usable, which is reported as an error with a null message.
            callback.onError(null);
        }
    }
}
