package com.calvafen.mobile.consumer.tokenizecard;

import com.android.volley.Response;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerCardModel;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;

import javax.inject.Inject;

/**
 * Runs the two-step card tokenization: first it gets a key, then it sends the card with that key.
 */
public class TokenizeCardFacade {

    final TokenizeCardUtil tokenizeCardUtil;
    private final TokenizeCardRepo tokenizeCardRepo;

    @Inject
    public TokenizeCardFacade(TokenizeCardRepo tokenizeCardRepo, TokenizeCardUtil tokenizeCardUtil ) {
        this.tokenizeCardUtil = tokenizeCardUtil;
        this.tokenizeCardRepo = tokenizeCardRepo;

    }

    /**
     * Generate {GenerateKeyResponse} so that it be used for generating {TokenizeCardRequest}
     * @param generateKeyUrl : The endpoint for generating key.
     * @param csMerchantId : Cybersource merchant ID.
     * @param csKeyId : Cybersource key ID.
     * @param csSharedSecretId : Cybersource shared secret id
     * @param listener : Listener to get the response of the {GenerateKeyRequest}.
     * @param errorListener : Listener to handle errors for listener.
     */
    private void generateKey(String generateKeyUrl, String csMerchantId, String csKeyId, String csSharedSecretId,
                                            Response.Listener<GenerateKeyResponse> listener, PSErrorListener errorListener){


       tokenizeCardRepo. generateKey(generateKeyUrl, tokenizeCardUtil, csMerchantId, csKeyId, csSharedSecretId, listener, errorListener);

    }

    /**
     * Get {TokenizeCardResponse} from {TokenizeCardRequest}. The {TokenizeCardRequest} is generated using {GenerateKeyResponse} and {CardInfo}
     * @param cardInfo : {CustomerCardModel} to be used to generate tokenize card request.
     * @param generateKeyUrl : The endpoint for generating key.
     * @param generateTokenUrl : The endpoint for called getting token for a card.
     * @param csMerchantId : Cybersource merchant ID.
     * @param csKeyId : Cybersource key ID.
     * @param csSharedSecretId : Cybersource shared secret id.
     * @param listener : Listener to get the response of the {TokenizeCardRequest}.
     * @param errorListener : Listener to handle errors for listener.
     */
    public void getTokenForCard(CustomerCardModel cardInfo, String generateKeyUrl,
                                String generateTokenUrl, String csMerchantId, String csKeyId, String csSharedSecretId,
                                Response.Listener<TokenizeCardResponse> listener, PSErrorListener errorListener) {

        // The token request is made only after the key response arrives, because it needs the
        // keyId.
        generateKey(generateKeyUrl, csMerchantId, csKeyId, csSharedSecretId,
                (response) -> {

                    // A null key response ends the flow with no listener or error callback, so the
                    // caller is never notified.
                    if (response != null) {
                        // The card is converted inside the callback. A null card type therefore
                        // throws on the network callback thread, not in the caller.
                        CardInfo convertedCardInfo = new CardInfo(cardInfo);

                        TokenizeCardRequest tokenizeCardRequest = new TokenizeCardRequest(response.getKeyId(), convertedCardInfo);
                        tokenizeCardRepo.getTokenForCard(generateTokenUrl, tokenizeCardRequest, listener, errorListener);
                    }

                }, errorListener);
    }


    /////////////////////Wrappers for the Repo to clean its own requests////////////////////
    public void cancelNetworkRequests() {
        tokenizeCardRepo.cancelNetworkRequests();
    }
}
