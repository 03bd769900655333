/*
 * Holds one payment card as mapped by Gson and answers validation questions about it, using its
 * number, its type and the mobile config singleton. Setting the number runs fillType, which
 * derives the type from the number's prefix and length. The PLCC checks in isCvvOptional,
 * isValidCvc and isValidExpiration then read that type back, so the number should be set before
 * they are asked. isValidNumber can also overwrite the type. Instances move between Android
 * components as JSON inside a Bundle, through toBundle and fromBundle.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CustomerCardModel {

  /**
   * Type labels that fillType assigns from the number. JCB covers 16- and 19-digit numbers
   * starting with 35.
   */
  public static final String VISA = "Visa";
  public static final String MASTERCARD = "MasterCard";
  public static final String AMEX = "Amex";
  public static final String DISCOVER = "Discover";
  public static final String JCB = "JCB";
  public static final String DINERS = "DINERS";

  /**
   * Alternate spellings that fillType never assigns. isMatch compares MASTERCARD2
   * case-insensitively, and isValidCvc checks the same Amex spellings as string literals.
   */
  public static final String AMEX2 = "AmericanExpress";
  public static final String AMEX3 = "American Express";
  public static final String MASTERCARD2 = "Master Card";
  /**
   * Fallback that fillType assigns when no rule matches, for example a 15-digit number starting
   * with 4.
   */
  public static final String UNKNOWN = "Unknown";


  @SerializedName("paymentId")
  private String paymentId;
  @SerializedName("cardOwner")
  private String owner;
  @SerializedName("cardType")
  private String type;
  @SerializedName("cardNumber")
  private String number;

  @SerializedName("cardToken")
  private String cardToken;

  @SerializedName("cardCvc")
  private String cvc;
  @SerializedName("encryptedCardNumber")
  private String encryptedNumber;
  @SerializedName("encryptedCvv")
  private String encryptedCvc;


  @SerializedName("cardExpirationMonth")
  private Integer expirationMonth;
  @SerializedName("cardExpirationYear")
  private Integer expirationYear;

  @SerializedName("cardId")
  private String cardId;

  @SerializedName("billingAddressId")
  private String billingAddressId;

  public boolean isLocallySaved() {
    return locallySaved;
  }

  public void setLocallySaved(boolean locallySaved) {
    this.locallySaved = locallySaved;
  }

  /**
   * Has no SerializedName, so Gson maps it under its field name, and toBundle carries it along.
   */
  private boolean locallySaved;


  @SerializedName("preferred")
  private boolean isPreferredCard;


  @SerializedName("thirdPartyToken")
  private String thirdPartyToken;

  public CustomerCardModel() {

  }

  /**
   * Copies field by field through the getters; cardId, the two encrypted values and locallySaved
   * are not copied and keep their defaults.
   */
  public CustomerCardModel(CustomerCardModel cardModel) {
    this.paymentId = cardModel.getPaymentId();
    this.owner = cardModel.getOwner();
    this.type = cardModel.getType();
    this.number = cardModel.getNumber();
    this.cardToken = cardModel.getCardToken();
    this.cvc = cardModel.getCvc();
    this.expirationMonth = cardModel.getExpirationMonth();
    this.expirationYear = cardModel.getExpirationYear();
    this.billingAddressId = cardModel.getBillingAddressId();
    this.isPreferredCard = cardModel.isPreferredCard();
    this.thirdPartyToken = cardModel.getThirdPartyToken();
  }

  public boolean isPreferredCard() {
    return isPreferredCard;
  }

  public void setPreferredCard(boolean isPreferredCard) {
    this.isPreferredCard = isPreferredCard;
  }

  public String getBillingAddressId() {
    return billingAddressId;
  }

  public void setCardId(String cardId) {
    this.cardId = cardId;
  }

  public void setThirdPartyToken(String thirdPartyToken) {
    this.thirdPartyToken = thirdPartyToken;
  }

  public String getThirdPartyToken() {
    return thirdPartyToken;
  }

  /**
   * True when the config turns CVV prompting off, or when this card is a PLCC and the config makes
   * the PLCC CVV optional. isTypePLCC may fill the type from the number first.
   */
  public boolean isCvvOptional() {
    MobileConfig mobileConfig = MobileConfigManager.getInstance().getMobileConfig();
    return !mobileConfig.shouldPromptCvv() ||
        (isTypePLCC() && mobileConfig.isPlccCvvOptional());
  }

  /**
   * Tries rules based on the number first, then rules based on the type name, and the first rule
   * that holds returns true. Example: 4111111111111111 (16 digits, not 34/37) with cvc 123 passes
   * the second rule. A 13-digit number starting with 4 fits no number rule, but it passes the last
   * rule because its type is not an Amex spelling and its cvc has 3 digits.
   */
  public boolean isValidCvc() {
    if (isTypePLCC() && MobileConfigManager.getInstance().getMobileConfig().isPlccCvvOptional()) {
      return true;

    }
    // Unless the PLCC exemption above applied, an empty CVC or an empty number fails here.
    if (TextUtils.isEmpty(cvc) || TextUtils.isEmpty(number)) {
      return false;
    }
    else if ((number.startsWith("37") || number.startsWith("34")) && number.length() == 15 && cvc.length() == 4)
      // Amex: 4-digit security code
    {
      return true;
    }
    else if (!number.startsWith("37") && !number.startsWith("34") && number.length() == 16
        && cvc.length() == 3)
      // other cards:
    {
      return true;
    }
    else if (number.startsWith("35") && number.length() == 19 && cvc.length() == 3) {
      return true;
    }
    else if (number.startsWith("36") || number.startsWith("30") || 
          ((number.startsWith("38") && (number.length() > 13 && number.length() < 20)))) {
      return true;
    }
    else if (("American Express".equalsIgnoreCase(type)
        || "AmericanExpress".equalsIgnoreCase(type)
        || "Amex".equalsIgnoreCase(type)) && cvc.length() == 4) {
      return true;
    }
    else if (!"American Express".equalsIgnoreCase(type)
        && !"AmericanExpress".equalsIgnoreCase(type)
        && !"Amex".equalsIgnoreCase(type) && cvc.length() == 3) {
      return true;
    }
    return false;
  }

  /**
   * A PLCC card passes when the config makes expiry optional. Otherwise a later year passes, and
   * the current year passes when the month is not before the current month. Example: if the
   * current month is 6, month 6 of this year passes and month 5 fails. A null year returns false.
   */
  public boolean isValidExpiration() {
    if (isTypePLCC() && MobileConfigManager.getInstance().getMobileConfig().isPlccExpiryOptional()) {
      return true;
    }

    Calendar calendar = Calendar.getInstance();

    int currentYear = calendar.get(Calendar.YEAR);

    // Formats today's month as two digits and parses it, so "01" to "12" gives 1 to 12. If parsing
    // fails it falls back to 1.
    SimpleDateFormat sdf = new SimpleDateFormat("MM");

    int currentMonth = 1;
    try {
      currentMonth = Integer.parseInt(sdf.format(new Date()));
    }
    catch (NumberFormatException nfe) {
      currentMonth = 1;
    }

    if (expirationYear != null && expirationYear.intValue() == currentYear) {
      if (expirationMonth.intValue() >= currentMonth) {
        return true;
      }
    }

    if (expirationYear != null && expirationYear.intValue() > currentYear) {
      return true;
    }

    return false;

  }

  /**
   * Only the character count is checked, not the digits. A PLCC number also overwrites type with
   * the config's PLCC name as a side effect.
   */
  public boolean isValidNumber() {
    if (number == null || number.isEmpty()) {
      return false;
    }
    else if (CalvaFenApplication.isPLCC(this.number)) {
      type = MobileConfigManager.getInstance().getMobileConfig().getPLCC();
      return true;
    }

    return number.length() >= 13;
  }

  public String getPaymentId() {
    return paymentId;
  }

  public void setPaymentId(String paymentId) {
    this.paymentId = paymentId;
  }

  public String getOwner() {
    return owner;
  }

  public void setOwner(String owner) {
    this.owner = owner;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getNumber() {
    return number;
  }

  /**
   * Re-derives the type from the new number and replaces any type set earlier. To keep a custom
   * type, call setType after setNumber.
   */
  public void setNumber(String number) {
    this.number = number;
    fillType();
  }

  public String getCvc() {
    return cvc;
  }

  public void setCvc(String cvc) {
    this.cvc = cvc;
  }

  public Integer getExpirationMonth() {
    return expirationMonth;
  }

  public void setExpirationMonth(Integer expirationMonth) {
    this.expirationMonth = expirationMonth;
  }

  public Integer getExpirationYear() {
    return expirationYear;
  }

  public void setExpirationYear(Integer expirationYear) {
    this.expirationYear = expirationYear;
  }

  public void setCardToken(String cardToken) {
    this.cardToken = cardToken;
  }

  public String getCardToken() {
    return cardToken;
  }

  /**
   * Strings of four characters or fewer come back whole; longer ones give their last four. Null
   * becomes an empty string, so the result is never null.
   */
  public String getCardNumberLastFour() {
    String cardNumber = Strings.nullToEmpty(getNumber());
    if (cardNumber.length() < 5) {
      return cardNumber;
    }

    return cardNumber.substring(cardNumber.length() - 4);
  }

  /**
   * Fills the type from the number when it is missing, then compares it exactly with the config's
   * PLCC name. With no number and no type, the result is false.
   */
  public boolean isTypePLCC() {

    if (type == null || type.isEmpty()) fillType();

    return type != null && type.equals(MobileConfigManager.getInstance().getMobileConfig().getPLCC());
  }

  /**
   * The PLCC check runs first, so a PLCC number is never labelled by its prefix. Any number
   * starting with 36, 30 or 38 becomes DINERS at any length. An empty number leaves the type
   * unchanged.
   */
  public void fillType() {

    if (TextUtils.isEmpty(number)) return;

    if (CalvaFenApplication.isPLCC(this.number)) {
      setType(MobileConfigManager.getInstance().getMobileConfig().getPLCC());
    }
    else if (number.startsWith("4") && number.length() == 16) {
      setType(VISA);
    }
    else if (number.startsWith("5") && number.length() == 16) {
      setType(MASTERCARD);
    }
    else if (number.startsWith("6") && number.length() == 16) {
      setType(DISCOVER);
    }
    else if ((number.startsWith("37") || number.startsWith("34")) && number.length() == 15) {
      setType(AMEX);
    }
    else if (number.startsWith("35") && (number.length() == 16 || number.length() == 19)) {
      setType(JCB);
    }
    else if ((number.startsWith("36") || number.startsWith("30") ||
          ((number.startsWith("38"))))) {
      setType(DINERS);
    }
    else {
      setType(UNKNOWN);
    }

  }

  public void setEncryptedNumber(String encryptedNumber) {
    this.encryptedNumber = encryptedNumber;
  }

  public void setEncryptedCvc(String encryptedCvc) {
    this.encryptedCvc = encryptedCvc;
  }

  /**
   * Compares paymentId, owner, type, number, cvc, expiry month and year, and billingAddressId. It
   * ignores the tokens, cardId, the encrypted values and both flags.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    CustomerCardModel that = (CustomerCardModel) o;

    if (paymentId != null ? !paymentId.equals(that.paymentId) : that.paymentId != null)
      return false;
    if (owner != null ? !owner.equals(that.owner) : that.owner != null) return false;
    if (type != null ? !type.equals(that.type) : that.type != null) return false;
    if (number != null ? !number.equals(that.number) : that.number != null) return false;
    if (cvc != null ? !cvc.equals(that.cvc) : that.cvc != null) return false;
    if (expirationMonth != null ? !expirationMonth.equals(that.expirationMonth) :
        that.expirationMonth != null) return false;
    if (expirationYear != null ? !expirationYear.equals(that.expirationYear) :
        that.expirationYear != null) return false;
    return billingAddressId != null ? billingAddressId.equals(that.billingAddressId) :
        that.billingAddressId == null;
  }

  /**
   * Hashes the same eight fields that equals compares, so equal cards get equal hashes.
   */
  @Override
  public int hashCode() {
    int result = paymentId != null ? paymentId.hashCode() : 0;
    result = 31 * result + (owner != null ? owner.hashCode() : 0);
    result = 31 * result + (type != null ? type.hashCode() : 0);
    result = 31 * result + (number != null ? number.hashCode() : 0);
    result = 31 * result + (cvc != null ? cvc.hashCode() : 0);
    result = 31 * result + (expirationMonth != null ? expirationMonth.hashCode() : 0);
    result = 31 * result + (expirationYear != null ? expirationYear.hashCode() : 0);
    result = 31 * result + (billingAddressId != null ? billingAddressId.hashCode() : 0);
    return result;
  }

  /**
   * Matches on type, expiry month and year, and last four digits. When this card's type is a
   * MasterCard spelling, the other card's type is not compared. A null type or expiry on this card
   * gives false.
   */
  public boolean isMatch(CustomerCardModel someCard) {
    if (someCard == null) {
      return false;
    }
    boolean isMatch = false;
    if (getType() != null &&
        getExpirationMonth() != null &&
        getExpirationYear() != null &&
        getCardNumberLastFour() != null &&
        someCard != null) {
      isMatch =
          (MASTERCARD.equalsIgnoreCase(getType()) || MASTERCARD2.equalsIgnoreCase(getType()) ||
              getType().equals(someCard.getType())) &&
              getExpirationMonth().equals(someCard.getExpirationMonth()) &&
              getExpirationYear().equals(someCard.getExpirationYear()) &&
              getCardNumberLastFour().equals(someCard.getCardNumberLastFour());
    }

    return isMatch;
  }

  /**
   * Reads the JSON that toBundle stores under "cardModel". A null bundle or a missing or empty
   * string gives null.
   */
  public static CustomerCardModel fromBundle(Bundle bundle) {
    if (bundle == null) {
      return null;
    }
    String cardModelJson = bundle.getString("cardModel", "");
    Gson gson = new Gson();
    if (!TextUtils.isEmpty(cardModelJson)) {
      return gson.fromJson(cardModelJson, CustomerCardModel.class);
    }
    else {
      return null;
    }
  }

  /**
   * Gson writes every non-transient field into the JSON, including number and cvc.
   */
  public Bundle toBundle() {
    Gson gson = new Gson();
    Bundle bundle = new Bundle();
    bundle.putString("cardModel", gson.toJson(this));
    return bundle;
  }
}
