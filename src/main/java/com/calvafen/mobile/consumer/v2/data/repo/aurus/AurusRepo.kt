/*
 * Builds and sends three request types to a card payment gateway: a key exchange, a card
 * tokenization and a card-identifier lookup. Each call takes one timestamp from getDateTime and
 * puts it in both an outer envelope (buildParentBase plus a transaction code) and an inner payload
 * (buildPayloadBase plus call-specific fields). It then encrypts the serialized payload into the
 * envelope's payload field and posts the envelope through AsyncNetworkManager. Replies are
 * decrypted with the same key the request used, parsed with Gson, and passed to the listener on
 * success or to the error listener with null otherwise. The key exchange must come first, because
 * its result supplies the key identifiers, dynamic AES key and RSA public key that the other two
 * calls take.
 */
package com.calvafen.mobile.consumer.v2.data.repo.aurus

import android.annotation.SuppressLint
import com.android.volley.Response
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener
import org.json.JSONObject
import java.text.SimpleDateFormat

/**
 * Separator that joins card fields before RSA encryption and splits the key strings the key
 * exchange returns; both the concatenation and split(String) use it as literal text, not as a
 * format pattern.
 */
const val AURUS_DELIMITER = "%1d"

/**
 * Holds the endpoint, the merchant, store and terminal identifiers copied into every payload, the
 * API version, and the static AES key that encrypts only the key-exchange request and its reply.
 */
class AurusRepo(
        private val asyncNetworkManager: AsyncNetworkManager,
        private val url: String,
        private val corporateId: String,
        private val merchantId: String,
        private val storeId: String,
        private val terminalId: String,
        private val apiVersion: String,
        private val aesKey: String) {

    /**
     * Collects the value doGsonRequestWithFullURL returns for every request sent by any of the
     * three calls, not only key exchanges; the code here only adds to it.
     */
    private val requestKeyExchangeRequests = mutableListOf<String>()

    /**
     * Sent in every envelope and passed to encryptPayload for every request; replies carry their
     * own flag, and that reply flag is what decryptPayload receives.
     */
    private val encryptionFlag = "3"
    /**
     * Transaction codes 3, 4 and 5 go in the envelope and mark which of the three calls a request
     * belongs to.
     */
    private val keyExchangeTransactionCode = "3"
    private val tokenizationTransactionCode = "4"
    private val cardIdTransactionCode = "5"
    private val aesKeyFlag = "1"
    private val rsaKeyFlag = "1"

    /**
     * Success needs a reply flag other than "0" and a decrypted responseCode of "000"; every other
     * reply reaches errorListener with null, and errorListener is also handed to the network
     * manager.
     */
    fun performKeyExchange(listener: Response.Listener<AurusKeyExchangeResponse>, errorListener: PSErrorListener) {
        val dateTime = getDateTime()

        val parentObject = buildParentBase(dateTime)
        parentObject.put("transactionCode", keyExchangeTransactionCode)

        val payloadObject = buildPayloadBase(dateTime)
        payloadObject.put("aesKeyFlag", aesKeyFlag)
        payloadObject.put("rsaKeyFlag", rsaKeyFlag)

        val payload = payloadObject.toString()

        // The payload is encrypted with the static constructor key because no dynamic key exists
        // before this exchange.
        parentObject.put("payload", encryptPayload(payload, aesKey, dateTime, encryptionFlag))

        requestKeyExchangeRequests.add(asyncNetworkManager.doGsonRequestWithFullURL(parentObject.toString(), url, { response ->
            val encryptionFlagValue = response.get("encryptionFlag").asString

            // A reply flag of "0" counts as failure before any decryption is tried.
            if (encryptionFlagValue == "0") {
                // send error
                errorListener.onError(null)
            } else {
                val encryptedPayload = response.get("payload").asString
                val dateTimeValue = response.get("dateTime").asString
                // Decryption uses the reply's own dateTime and flag, not the values sent, together
                // with the same static key.
                val payloadText = decryptPayload(encryptedPayload, aesKey, dateTimeValue, encryptionFlagValue)
                val payloadJson = Gson().fromJson<JsonObject>(payloadText, JsonObject::class.java)
                val payloadResponseCode = payloadJson.get("responseCode").asString

                if ("000" == payloadResponseCode) {
                    // Each key string is split on AURUS_DELIMITER; the first piece is the key and
                    // the last is the identifier. For example, "abc%1dxy%1d42" gives key "abc" and
                    // identifier "42". With no delimiter, both are the whole string.
                    val aesKeyList = payloadJson.get("aurusPayCurrAESKey").asString.split(AURUS_DELIMITER)
                    val aesDynamicKey = aesKeyList[0]
                    val aesKeyIndentifier = aesKeyList[aesKeyList.size - 1]

                    val rsaKeyList = payloadJson.get("aurusPayCurrRSAKey").asString.split(AURUS_DELIMITER)
                    val rsaPublicKey = rsaKeyList[0]
                    val rsaKeyIdentifier = rsaKeyList[rsaKeyList.size - 1]

                    // The constructor takes the identifier before the key for both AES and RSA,
                    // the reverse of the order the pieces are read above.
                    listener.onResponse(AurusKeyExchangeResponse(aesKeyIndentifier, aesDynamicKey, rsaKeyIdentifier, rsaPublicKey))
                } else {
                    errorListener.onError(null)
                }
            }
        }, errorListener, JsonObject::class.java, false, null, 1, null))
    }

    /**
     * Needs the four key values from an earlier performKeyExchange.
     */
    fun performCardTokenization(cardNumber: String, cardExpMonth: String, cardExpYear: String, cardCvv: String,
                                cardHolderName: String, aesKeyIdentifier: String, aesKeyDynamic: String,
                                rsaKeyIdentifier: String, rsaPublicKey: String,
                                listener: Response.Listener<AurusTokenizationResponse>, errorListener: PSErrorListener) {
        val dateTime = getDateTime()

        val parentObject = buildParentBase(dateTime)
        parentObject.put("transactionCode", tokenizationTransactionCode)
        // The AES key identifier goes in the envelope, outside the encrypted payload, while the
        // RSA identifier goes inside it.
        parentObject.put("aesKeyIdentifier", aesKeyIdentifier)

        val payloadObject = buildPayloadBase(dateTime)
        payloadObject.put("cardHolderName", cardHolderName)
        // Month and year are joined with no separator, e.g. "03" and "27" give "0327";
        // encryptCardModel then joins number, expiry and CVV and encrypts the result with the RSA
        // public key.
        payloadObject.put("encryptedCardDetails",
                encryptCardModel(rsaPublicKey, cardNumber, cardExpMonth + cardExpYear, cardCvv))
        payloadObject.put("rsaKeyIdentifier", rsaKeyIdentifier)

        val payload = payloadObject.toString()

        // From here on, the dynamic AES key from the exchange encrypts the payload and decrypts
        // the reply instead of the constructor key.
        parentObject.put("payload", encryptPayload(payload, aesKeyDynamic, dateTime, encryptionFlag))

        requestKeyExchangeRequests.add(asyncNetworkManager.doGsonRequestWithFullURL(parentObject.toString(), url, { response ->
            val encryptionFlagValue = response.get("encryptionFlag").asString

            if (encryptionFlagValue == "0") {
                // send error
                errorListener.onError(null)
            } else {
                val encryptedPayload = response.get("payload").asString
                val dateTimeValue = response.get("dateTime").asString
                val payloadText = decryptPayload(encryptedPayload, aesKeyDynamic, dateTimeValue, encryptionFlagValue)
                val payloadJson = Gson().fromJson<JsonObject>(payloadText, JsonObject::class.java)
                val payloadResponseCode = payloadJson.get("responseCode").asString

                // Success here is "000"; the branch reads all six fields below, so each must be
                // present in a successful reply.
                if ("000" == payloadResponseCode) {
                    val oneTimeToken = payloadJson.get("oneTimeToken").asString
                    val aurusTransactionIdentifier = payloadJson.get("aurusPayTransIdentifier").asString
                    val cardType = payloadJson.get("cardType").asString
                    // Shadows the outer payloadText with the decrypted payload re-serialized by
                    // Gson; the whole text is passed on in the response.
                    val payloadText = payloadJson.toString()
                    val maskedCardNumber = payloadJson.get("maskedCardNumber").asString
                    val thirdPartyToken = payloadJson.get("thirdPartyToken").asString

                    listener.onResponse(AurusTokenizationResponse(oneTimeToken, aurusTransactionIdentifier, cardType, payloadText, maskedCardNumber, thirdPartyToken))
                } else {
                    errorListener.onError(null)
                }
            }
        }, errorListener, JsonObject::class.java, false, null, 1, null))

    }

    /**
     * Builds the same request as performCardTokenization plus lookupFlag, but with transaction
     * code 5; the reply yields only the card identifier string.
     */
    fun retrieveCardId(cardNumber: String, cardExpMonth: String, cardExpYear: String, cardCvv: String,
                       cardHolderName: String, aesKeyIdentifier: String, aesKeyDynamic: String,
                       rsaKeyIdentifier: String, rsaPublicKey: String,
                       listener: Response.Listener<String>, errorListener: PSErrorListener) {
        val dateTime = getDateTime()

        val parentObject = buildParentBase(dateTime)
        parentObject.put("transactionCode", cardIdTransactionCode)
        parentObject.put("aesKeyIdentifier", aesKeyIdentifier)

        val payloadObject = buildPayloadBase(dateTime)
        payloadObject.put("encryptedCardDetails",
                encryptCardModel(rsaPublicKey, cardNumber, cardExpMonth + cardExpYear, cardCvv))
        payloadObject.put("rsaKeyIdentifier", rsaKeyIdentifier)
        payloadObject.put("cardHolderName", cardHolderName)
        payloadObject.put("lookupFlag", "2") // Always do 2

        val payload = payloadObject.toString()

        parentObject.put("payload", encryptPayload(payload, aesKeyDynamic, dateTime, encryptionFlag))

        requestKeyExchangeRequests.add(asyncNetworkManager.doGsonRequestWithFullURL(parentObject.toString(), url, { response ->
            val encryptionFlagValue = response.get("encryptionFlag").asString

            if (encryptionFlagValue == "0") {
                // send error
                errorListener.onError(null)
            } else {
                val encryptedPayload = response.get("payload").asString
                val dateTimeValue = response.get("dateTime").asString
                val payloadText = decryptPayload(encryptedPayload, aesKeyDynamic, dateTimeValue, encryptionFlagValue)
                val payloadJson = Gson().fromJson<JsonObject>(payloadText, JsonObject::class.java)
                val payloadResponseCode = payloadJson.get("responseCode").asString

                // This call compares against the four-character "0000", not the "000" the other
                // two calls accept, so a "000" reply here goes to errorListener.
                if ("0000" == payloadResponseCode) {
                    val cardIdentifier = payloadJson.get("cardIdentifier")
                    listener.onResponse(cardIdentifier.asString)
                } else {
                    errorListener.onError(null)
                }
            }
        }, errorListener, JsonObject::class.java, false, null, 1, null))

    }

    //region helper functions

    private fun encryptCardModel(rsaPublicKey: String, cardNumber: String, cardExp: String, cvv: String): String {
        // For example, number "1234", expiry "0327" and CVV "123" become "1234%1d0327%1d123"
        // before encryptCardData receives them.
        return encryptCardData(rsaPublicKey, cardNumber + AURUS_DELIMITER + cardExp + AURUS_DELIMITER + cvv)
    }

    /**
     * Envelope fields shared by all three requests; the caller adds transactionCode and payload,
     * and the two calls after the key exchange also add aesKeyIdentifier.
     */
    private fun buildParentBase(dateTime: String): JSONObject {
        val parentObject = JSONObject()
        parentObject.put("encryptionFlag", encryptionFlag)
        parentObject.put("corporateID", corporateId)
        parentObject.put("dateTime", dateTime)
        return parentObject
    }

    /**
     * Fields every inner payload starts with; dateTime must be the same string placed in the
     * envelope, so each call computes it once and passes it to both builders.
     */
    private fun buildPayloadBase(dateTime: String): JSONObject {
        val payloadObject = JSONObject()
        payloadObject.put("merchantId", merchantId)
        payloadObject.put("storeId", storeId)
        payloadObject.put("terminalId", terminalId)
        // dateTime comes from getDateTime as "MMddyyyyHHmmss", so the first 8 characters are the
        // date, e.g. "03152024".
        val transactionDate = dateTime.substring(0, 8)
        payloadObject.put("transactionDate", transactionDate)
        // The rest is the 6-character time "HHmmss"; a dateTime shorter than 8 characters would
        // throw here.
        val transactionTime = dateTime.substring(8)
        payloadObject.put("transactionTime", transactionTime)
        payloadObject.put("apiVersion", apiVersion)
        return payloadObject
    }

    /**
     * The annotation silences lint's warning about a SimpleDateFormat built without an explicit
     * Locale.
     */
    @SuppressLint("SimpleDateFormat")
    private fun getDateTime(): String {
        // "HH" is the 24-hour clock, so 01:05:09 gives "010509" and 13:05:09 gives
        // "130509". Uses the device's default time zone.
        return SimpleDateFormat("MMddyyyyHHmmss").format(System.currentTimeMillis())
    }

    //endregion
}
