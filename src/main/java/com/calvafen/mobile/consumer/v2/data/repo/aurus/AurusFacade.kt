/*
 * Tokenizes card details through the repository, keeping the key material that a key exchange
 * returns. The four key fields start null and are filled by the exchange callback. Nothing in this
 * class clears them, so later calls skip the exchange. performCardTokenization decides whether to
 * exchange first, and both paths end in tokenize, which forwards the card data and all four keys.
 * tokenize and retrieveCardId assert every key is non-null, so they must run only after an
 * exchange has filled all four.
 */
package com.calvafen.mobile.consumer.v2.data.repo.aurus

import com.android.volley.Response
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener
import org.json.JSONException
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

class AurusFacade(val aurusRepo: AurusRepo) {
    /**
     * Shared across calls on this instance; set together from one exchange response and read by
     * tokenize and retrieveCardId.
     */
    private var aesKeyIdentifier: String? = null
    private var aesKeyDynamic: String? = null
    private var rsaKeyIdentifier: String? = null
    private var rsaPublicKey: String? = null

    fun performCardTokenization(
        cardNumber: String,
        cardExpMonth: String,
        cardExpYear: String,
        cardCvv: String,
        cardHolderName: String,
        listener: Response.Listener<AurusTokenizationResponse>,
        errorListener: PSErrorListener
    ) {
        // Keys from a key exchange are kept and reused; exchange only when one is missing
        if (aesKeyIdentifier == null || rsaPublicKey == null || rsaKeyIdentifier == null || aesKeyDynamic == null) {
            aurusRepo.performKeyExchange(object : Response.Listener<AurusKeyExchangeResponse> {
                    override fun onResponse(response: AurusKeyExchangeResponse) {
                        // All four are stored before the check, so a response with any null key
                        // leaves the instance incomplete and the next call repeats the exchange.
                        aesKeyIdentifier = response.aesKeyIdentifier
                        aesKeyDynamic = response.aesKeyDynamic
                        rsaKeyIdentifier = response.rsaKeyIdentifier
                        rsaPublicKey = response.rsaPublicKey

                        if (aesKeyIdentifier == null || rsaPublicKey == null || rsaKeyIdentifier == null || aesKeyDynamic == null) {
                            // A missing key fails the request with no error object and never
                            // reaches tokenization.
                            errorListener.onError(null)
                        } else {
                            tokenize(cardNumber, cardExpMonth, cardExpYear, cardCvv, cardHolderName, listener, errorListener)
                        }
                    }
                }, errorListener)
        } else {
           // Every key is already held, so tokenization proceeds without a new exchange.
           tokenize(cardNumber, cardExpMonth, cardExpYear, cardCvv, cardHolderName, listener, errorListener)
        }
    }

    @Suppress("unused")
    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        InvalidKeySpecException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class,
        JSONException::class
    )
    /**
     * Requires all four keys; called before an exchange has filled them, the !! assertions throw
     * NullPointerException.
     */
    private fun retrieveCardId(
        cardNumber: String,
        cardExpMonth: String,
        cardExpYear: String,
        cardCvv: String,
        cardHolderName: String,
        listener: Response.Listener<String>,
        errorListener: PSErrorListener
    ) {
        aurusRepo.retrieveCardId(
            cardNumber, cardExpMonth, cardExpYear, cardCvv, cardHolderName, aesKeyIdentifier!!,
            aesKeyDynamic!!, rsaKeyIdentifier!!, rsaPublicKey!!, listener, errorListener
        )
    }

    private fun tokenize(
        cardNumber: String,
        cardExpMonth: String,
        cardExpYear: String,
        cardCvv: String,
        cardHolderName: String,
        listener: Response.Listener<AurusTokenizationResponse>,
        errorListener: PSErrorListener
    ) {
        // Reached only after every key is confirmed non-null; the result goes straight to the
        // caller's listener or errorListener.
        aurusRepo.performCardTokenization(
            cardNumber, cardExpMonth, cardExpYear, cardCvv, cardHolderName, aesKeyIdentifier!!,
            aesKeyDynamic!!, rsaKeyIdentifier!!, rsaPublicKey!!, listener, errorListener
        )
    }
}
