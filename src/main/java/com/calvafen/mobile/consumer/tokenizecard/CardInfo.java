/*
 * Converts a CustomerCardModel into the shape the tokenize request sends: number, three-digit type
 * code, two-digit month and year, all as strings under Gson names. A null model leaves all four
 * fields null.
 */
package com.calvafen.mobile.consumer.tokenizecard;

import android.text.TextUtils;

import com.google.common.base.Strings;
import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerCardModel;

public class CardInfo   {

    /**
     * Three-digit string codes chosen by getCardTypeInteger; the Visa code is also the fallback
     * for names it does not recognise.
     */
    private final String VISA_CARD_TYPE = "001";
    private final String MASTER_CARD_TYPE = "002";
    private final String AMERICANEXPRESS_CARD_TYPE = "003";
    private final String DISCOVER_CARD_TYPE = "004";
    private final String DINERSCLUB_CARD_TYPE = "005";
    private final String JCB_CARD_TYPE = "007";

    @SerializedName("cardNumber")
    private String cardNumber;

    @SerializedName("cardExpirationMonth")
    private String cardExpirationMonth;

    @SerializedName("cardExpirationYear")
    private String cardExpirationYear;

    @SerializedName("cardType")
    private String cardType;

    public CardInfo(CustomerCardModel customerCardModel) {

        // With no model, the object is left with all serialized fields null.
        if(customerCardModel==null)return;

        this.cardNumber = customerCardModel.getNumber();
        // The model's type name must not be null, because getCardTypeInteger calls toLowerCase on
        // it.
        this.cardType = getCardTypeInteger(customerCardModel.getType());
        // For example, month 3 becomes "03".
        this.cardExpirationMonth = appendZeroInExpiryMonth(customerCardModel.getExpirationMonth());
        this.cardExpirationYear = String.valueOf(customerCardModel.getExpirationYear());
    }


    public String getCardNumber() {
        return cardNumber;
    }

    public String getCardExpirationMonth() {
        return cardExpirationMonth;
    }

    public String getCardExpirationYear() {
        return cardExpirationYear;
    }

    public String getCardType() {
        return cardType;
    }

    /**
     * Get card type code by matching the card type name
     * e.g. Amex/American express is return as "003" and MasterCard is returned as "002"
     */
    private String getCardTypeInteger(String cardTypeName) {
        // default to visa card type
        String cardTypeCode = VISA_CARD_TYPE;

        // Matching ignores case, so "AMEX" gives "003". A name not listed, such as "Maestro",
        // falls through and keeps the Visa code "001".
        switch (cardTypeName.toLowerCase()){

            case "visa":
                cardTypeCode = VISA_CARD_TYPE;
                break;

            case "mastercard":
                cardTypeCode = MASTER_CARD_TYPE;
                break;

            case "amex":
            // Both spellings map to the same code, as do the two Diners spellings below.
            case "american express":
                cardTypeCode = AMERICANEXPRESS_CARD_TYPE;
                break;

            case "discover":
                cardTypeCode = DISCOVER_CARD_TYPE;
                break;

            case "diners":
            case "diners club":
                cardTypeCode = DINERSCLUB_CARD_TYPE;
                break;

            case "jcb":
                cardTypeCode = JCB_CARD_TYPE;
                break;

        }

        return cardTypeCode;
    }


    /**
     * Month is expected to be a zero-padded 2-digit month
     * @return zero padded 2-digit expiry month if not already zero padded
     */
    private String appendZeroInExpiryMonth(Integer expiryMonth){

        // A null Integer becomes the text "null", which is four characters long and so is returned
        // without padding.
        String expiryMonthString = String.valueOf(expiryMonth);

        if(!TextUtils.isEmpty(expiryMonthString) && expiryMonthString.length() < 2){
            // A one-character month is padded, so 7 becomes "07". Month 12 is already two
            // characters and is returned as is.
            expiryMonthString = Strings.padStart(expiryMonthString,2,'0');
        }

        return expiryMonthString;
    }
}
