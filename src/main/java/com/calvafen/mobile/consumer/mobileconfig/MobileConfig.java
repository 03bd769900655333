/*
 * Wraps one mobile configuration payload and turns it into typed answers for the rest of the app:
 * flags, strings, colors, enums, layout models and tab lists. The constructor keeps the raw object
 * and parses its nested "MobileConfigJSON" string into a second object. Most getters read that
 * second object and fall back to a fixed default. Tabs, the "SpecialActions" layouts, the PDP
 * layout, currency and id come from the raw object instead, and several answers also depend on
 * build resources or on two runtime setters. Only three resource values are cached at
 * construction; every other result, including Gson-mapped layout models, is rebuilt on each call.
 */
package com.calvafen.mobile.consumer.mobileconfig;

import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.google.common.base.Optional;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.deeplinks.DeepLink;
import com.calvafen.mobile.consumer.layouts.LayoutCellBorderThickness;
import com.calvafen.mobile.consumer.layouts.LayoutCellCornerRoundness;
import com.calvafen.mobile.consumer.layouts.LayoutUtils;
import com.calvafen.mobile.consumer.mobileconfig.menu.NavMenuItem;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.pdpmapping.PDPMapping;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CategoryLayoutModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.ColorModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.ImageFitMode;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.InstagramRowType;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LayoutTextModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LoyaltyLayoutModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.PdpLayoutModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.QuizLayoutModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.RequestAttribution;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.ReviewType;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.SearchLayoutModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.SignUpLayoutModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.TextStylesModel;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.ui.product.ProductDetailActivity;
import com.calvafen.mobile.consumer.util.JSONHelper;
import com.calvafen.mobile.consumer.util.PsLog;
import com.calvafen.mobile.consumer.v2.messageCenter.ChatLayout;
import com.calvafen.mobile.consumer.v2.messageCenter.data.ChatLayoutDeserializer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps a mobile config
 */
@SuppressWarnings("SameParameterValue")
public class MobileConfig {
    private static final PsLog log = new PsLog(MobileConfig.class);
    /**
     * Static, so it is shared by every MobileConfig instance. It starts true and is cleared by
     * getLayoutModel when the search layout path is missing; no shown code sets it back to true.
     */
    private static boolean searchLayoutAvailable = true;

    /**
     * Raw configuration object as passed to the constructor. It is the source for tabs,
     * "SpecialActions" layouts, "PdpLayoutJSON", "Currency" and "MobileConfigID".
     */
    private final JSONObject json;
    /**
     * Parsed form of the "MobileConfigJSON" string. It is not final because the constructor first
     * assigns an empty object and only replaces it if parsing succeeds. Because it is never null,
     * getters can call optString and similar methods on it without a null check.
     */
    private JSONObject mCJson;
    /**
     * Copied from build resources once in the constructor, so these three values do not change
     * with the JSON. hasAuthOAuth requires hasAuth0 in addition to its JSON checks.
     */
    private final boolean hasAuth0;
    private final boolean hasTreatWebAsMaster;
    private final String productStoreInventory;

    /**
     * Lowercased brand key set by setCustomerBrandDefault. It stays null until that setter accepts
     * a key.
     */
    private String customerBrandDefault;
    /**
     * Runtime switches, both true by default, that the app can clear through setHasAndroidPay and
     * setHasAfterPay. While a switch is false, the matching getter returns false whatever the JSON
     * flags say.
     */
    private boolean hasAndroidPay = true;
    private boolean hasAfterPay = true;

    /**
     * Parsed from the "AddressSaveMode" and "PaymentSaveMode" strings with valueOf, so values must
     * match these constant names exactly, including case.
     */
    public enum SaveMode {
        ALWAYS,
        OPTIONAL,
        USE
    }

    /**
     * Parsed from "ShippingOption" by getShippingOption. A missing or unknown value becomes
     * SHIP_TO_HOME.
     */
    public enum ShippingOption {
        SHIP_TO_HOME,
        SHIP_TO_STORE,
        BOTH
    }

    /**
     * The caller must supply a non-null object, because optString is called on it at once.
     * Construction also reaches the application singleton for resources, so that singleton has to
     * be available before any config is built.
     */
    public MobileConfig(JSONObject json) {
        this.json = json;
        // "MobileConfigJSON" holds a JSON document encoded as a string, not a nested object.
        // optString returns "" when the key is missing, and the empty-check below then skips
        // parsing.
        String mCJsonString = json.optString("MobileConfigJSON");
        mCJson = new JSONObject();
        if(!mCJsonString.isEmpty()) {
            try {
                // If this parse throws, the exception is only logged. mCJson stays the empty
                // object assigned above, so every extra-option getter returns its default instead
                // of failing.
                mCJson = new JSONObject(mCJsonString);
            } catch (JSONException e) {
                log.e("Problem parsing MobileConfigJSON", e);
            }

        }
        // The returned list is discarded. The call only runs the country parsing once during
        // construction.
        getCountryList();
        hasAuth0 = CalvaFenApplication.getInstance().getResources().getBoolean(R.bool.hasAuth0);
        hasTreatWebAsMaster = CalvaFenApplication.getInstance().getResources().getBoolean(R.bool.hasWebAsMaster);
        productStoreInventory = CalvaFenApplication.getInstance().getResources().getString(R.string.productStoreInventory);
    }


    public JSONObject getJson() {
        return json;
    }

    /**
     * Returns the live object that every extra-option getter reads, not a copy. Anything a caller
     * writes into it changes the answers those getters give later.
     */
    public JSONObject getExtraConfigOptions() {
        return mCJson;
    }

    public String getHomeScreenLogo() {
        return mCJson.optString("HomeScreenLogoURL", "");
    }

    public boolean hasTreatWebAsMaster() {
        return hasTreatWebAsMaster;
    }

    public String productStoreInventory() {
        return productStoreInventory;
    }

    /**
     * Builds one Tab per array entry and sorts them by Tab's own ordering. A null array gives an
     * empty list. An entry that is not a JSON object reaches the Tab constructor as null.
     */
    public List<Tab> getTabs(JSONArray mobileConfigLayout) {

        if (mobileConfigLayout == null) {
            return new ArrayList<>();
        }

        List<Tab> tabs = new ArrayList<>(mobileConfigLayout.length());

        for (int i = 0; i < mobileConfigLayout.length(); ++i) {
            JSONObject tabsJson = mobileConfigLayout.optJSONObject(i);
            Tab tab = new Tab(tabsJson);
            tabs.add(tab);
        }

        // The sort uses Tab's natural ordering, so the result order comes from Tab's compareTo and
        // not from the array position.
        Collections.sort(tabs);
        return tabs;
    }

    /**
     * The raffle text getters return the configured text or a built-in English default.
     */
    public String getRaffleConfirmationHeaderOne() {
        return mCJson.optString("RaffleConfirmationHeaderOne", "CONGRATS!");
    }

    public String getRaffleConfirmationHeaderTwo() {
        return mCJson.optString("RaffleConfirmationHeaderTwo", "ONE MORE STEP!");
    }

    public String getRaffleConfirmationDescriptionOne() {
        // This default and getRaffleConfirmedDescriptionOne carry the literal tokens
        // ps_product_name and ps_raffle_drop_time. Nothing here replaces them; that is left to
        // whoever displays the text.
        return mCJson.optString(
            "RaffleConfirmationDescriptionOne",
            "You won the opportunity to purchase \"ps_product_name\"!"
        );
    }

    public String getRaffleConfirmationDescriptionTwo() {
        return mCJson.optString(
            "RaffleConfirmationDescriptionTwo",
            "Confirm pickup before the clock expires to reserve your item."
        );
    }

    public String getRaffleConfirmedHeaderOne() {
        return mCJson.optString("RaffleConfirmedHeaderOne", "THANK YOU!");
    }

    public String getRaffleConfirmedDescriptionOne() {
        return mCJson.optString(
            "RaffleConfirmedDescriptionOne",
            "You have from 10am through 2pm local store time on ps_raffle_drop_time to go to the store and purchase your shoes. You must present a government-issued photo ID and bring your phone showing this confirmation message. The name on your ID must match the Winner Name below."
        );
    }

    public String getRaffleDidNotConfirmHeaderOne() {
        return mCJson.optString("RaffleDidNotConfirmHeaderOne", "RAFFLE ENDED");
    }

    public String getRaffleDidNotConfirmDescriptionOne() {
        return mCJson.optString(
            "RaffleDidNotConfirmDescriptionOne",
            "Unfortunately, you didn't confirm your pickup"
        );
    }

    /**
     * A missing key counts as "DOTS" and gives true; any other configured value gives false. The
     * comparison ignores case.
     */
    public boolean hasCarouselDotsIndicator() {
        return mCJson.optString("CarouselIndicator", "DOTS").equalsIgnoreCase("DOTS");
    }

    public boolean hasAddressMobileConfig() {
        return isExtraConfigOptionChecked("HasAddressMobileConfig");
    }
    /*This is used to set visibility of the option to add new addresses.*/
    public boolean hasHideAddAddress() {
        return isExtraConfigOptionChecked("HideAddAddressButton");
    }

    /**
     * These three coupling getters each read a single string flag through
     * isExtraConfigOptionChecked, and the key each one reads is the one written in its own line.
     */
    public boolean areDeliveriesCoupledWithSubscription() {
        return isExtraConfigOptionChecked("OrderSubscriptionsCoupledWithPreferredAddress");
    }

    public boolean areDeliveriesCoupledWithPreferredAddress() {
        return isExtraConfigOptionChecked("DeliveriesCoupledWithPreferredAddress");
    }

    public boolean areOrderSubscriptionsCoupledWithPreferredAddress() {
        return isExtraConfigOptionChecked("DeliveriesCoupledWithSubscription");
    }

    public boolean showSkipDelivery() {
        return isExtraConfigOptionChecked("ShowSkipDelivery");
    }
    public boolean hasProductCellAccordion() {
        return isExtraConfigOptionChecked("ShowProductCellAccordion");
    }

    public boolean hasPSAnalytics() {
        return isExtraConfigOptionChecked("AllowPSEvents");
    }

    /**
     * Returns null when "PdpMappings" is missing or empty. Otherwise Gson maps the whole
     * extra-options object, not only the "PdpMappings" value, so PDPMapping's fields are matched
     * against mCJson's top-level keys. A new Gson is built on every call.
     */
    public PDPMapping getPDPMapping(){
        Gson gson = new Gson();
        if (TextUtils.isEmpty(mCJson.optString("PdpMappings"))){
            return null;
        }
        return gson.fromJson(mCJson.toString(), PDPMapping.class);
    }

    public boolean hasCreditCardTokenization() {
        return isExtraConfigOptionChecked("IsCreditCardTokenizationEnabled");
    }

    public String getBraintreeTokenizationKey() {
        return mCJson.optString("BraintreeTokenizationKey", "");
    }

    public String getStripeTokenizationKey(){
        return mCJson.optString("StripeApiKey", "");
    }

    /**
     * True only when all six values are non-empty. The API version is not part of the check.
     * Because optString without a fallback returns "" for a missing key, any missing key makes the
     * result false.
     */
    public boolean hasAurusCardEncryption() {
        return !TextUtils.isEmpty(getAurusUrl()) &&
                !TextUtils.isEmpty(getAurusCorporateId()) &&
                !TextUtils.isEmpty(getAurusMerchantId()) &&
                !TextUtils.isEmpty(getAurusStoreId()) &&
                !TextUtils.isEmpty(getAurusTerminalId()) &&
                !TextUtils.isEmpty(getAurusAESKey());
    }

    public String getAurusUrl() {
        return mCJson.optString("AurusUrl");
    }
    public String getAurusCorporateId() {
        return mCJson.optString("AurusCorporateId");
    }
    public String getAurusMerchantId() {
        return mCJson.optString("AurusMerchantId");
    }
    public String getAurusStoreId() {
        return mCJson.optString("AurusStoreId");
    }
    public String getAurusTerminalId() {
        return mCJson.optString("AurusTerminalId");
    }
    public String getAurusApiVersion() {
        return mCJson.optString("AurusApiVersion");
    }
    public String getAurusAESKey() {
        return mCJson.optString("AurusAESKey");
    }

    /**
     * The local is named seconds but holds the raw "AppRatingDaysToReprompt" value. A missing or
     * non-numeric key, zero or any negative number all give Long.MAX_VALUE; for example -1 gives
     * Long.MAX_VALUE and 30 gives 30.
     */
    public long getAppRatingDaysToReprompt() {
        long seconds = mCJson.optLong("AppRatingDaysToReprompt", Long.MAX_VALUE);
        if (seconds>0){
            return seconds;
        } else {
            return Long.MAX_VALUE;
        }
    }

    /**
     * A missing or empty "AppRatingEnable" turns the rater on. Once the key is set, only a
     * case-insensitive "true" keeps it on, so "false" or "no" turn it off.
     */
    public boolean isAppRaterEnabled() {
        if (TextUtils.isEmpty(mCJson.optString("AppRatingEnable"))) {
            return true;
        }
        return isExtraConfigOptionChecked("AppRatingEnable");
    }

    /**
     * The app-rating thresholds that follow use optLong with fixed fallbacks (3, 7, 3, 5, 10). A
     * missing or non-numeric value yields the fallback.
     */
    public long getAppRatingNumSuccessfulCheckout() {
        return mCJson.optLong("AppRatingNumSuccessfulCheckout", 3);
    }

    public long getAppRatingOnlyCountScreenAfterDays() {
        return mCJson.optLong("AppRatingOnlyCountScreenAfterDays", 7);
    }

    public long getAppRatingCountScreenAfterSuccessfulCheckouts() {
        return mCJson.optLong("AppRatingCountScreenAfterSuccessfulCheckouts", 3);
    }

    public long getAppRatingNumLaunches() {
        return mCJson.optLong("AppRatingNumLaunches", 5);
    }

    public long getAppRatingNumOtherScreenVisits() {
        return mCJson.optLong("AppRatingNumOtherScreenVisits", 10);
    }

    /**
     * The start icon is HAMBURGER when at least one hamburger menu item parses, and SEARCH
     * otherwise. Each call re-parses the menu JSON through hasHamburgerItems.
     */
    public String getSubtabIconStart() {
        if (hasHamburgerItems()) {
            return "HAMBURGER";
        } else {
            return "SEARCH";
        }
    }
    /**
     * Works with getSubtabIconStart so that search appears exactly once: here when the start slot
     * holds the hamburger, and nowhere else.
     */
    public String getSubtabIconSecondEnd() {
        if(!"SEARCH".equals(getSubtabIconStart())) {
            return "SEARCH";
        } else {
            return null;
        }
    }
    /**
     * The cart wins over the store locator. The cart shows when "HideCartIcon" is not true and
     * "CartContainer" contains "NAV_BAR", a case-sensitive substring check. Failing that, LOCATION
     * is returned if the store locator is enabled, otherwise null.
     */
    public String getSubtabIconEnd() {

        boolean isHideCart = isExtraConfigOptionChecked("HideCartIcon");
        String cartContainer = mCJson.optString("CartContainer");
        boolean hasCart = !isHideCart && !TextUtils.isEmpty(cartContainer) && cartContainer.contains("NAV_BAR");
        if (hasCart) {
            return "CART";
        } else if (isStoreLocatorEnabled()) {
            return "LOCATION";
        }
        return null;
    }

    /**
     * Reads "MobileConfigLayout" from the raw object, not from the extra options. A missing array
     * produces an empty list through the overload above.
     */
    public List<Tab> getTabs() {
        JSONArray mobileConfigLayout = json.optJSONArray("MobileConfigLayout");
        return getTabs(mobileConfigLayout);
    }

    public boolean hasVoiceSearch() {
        return isExtraConfigOptionChecked("HasVoiceSearch");
    }

    public String getDefaultSearchLayout() {
        return mCJson.optString("DefaultSearchLayout", "GRID");
    }

    public String getSearchLayoutGridType() {
        return mCJson.optString("SearchLayoutGridType", "TWO_COLUMN");
    }

    public boolean areBarcodesOnCartVisible() {
        return isExtraConfigOptionChecked("BarcodesOnCartVisible");
    }

    public boolean isKruxDMPEnabled() { return isExtraConfigOptionChecked("SalesforceDMP"); }

    /**
     * Returns "" whenever the feature flag is off, even if a config id is present.
     */
    public String getKruxDMPConfig() {
        return isKruxDMPEnabled() ? mCJson.optString("AndroidSalesforceDMPConfigId", "") : "";
    }

    public boolean hasOnlineInventory() {
        return isExtraConfigOptionChecked("HasOnlineInventory");
    }

    public String getLoadingSpinnerImage() {
        return mCJson.optString("ActivityIndicatorLarge");
    }

    /**
     * Absent when "UrlCheckout" is missing or empty. The null test never fires, because optString
     * without a fallback returns "" for a missing key.
     */
    public com.google.common.base.Optional<String> getCheckoutUrl() {
        String checkoutUrl = mCJson.optString("UrlCheckout");
        if ((checkoutUrl != null) && (!checkoutUrl.isEmpty())) {
            return com.google.common.base.Optional.of(checkoutUrl);
        } else {
            return com.google.common.base.Optional.absent();
        }
    }

    public String getNoSearchResultsLayoutId() {
        return mCJson.optString("NoSearchResultsLayoutID");
    }

    public String getNoClosetReviewLayoutId() {
        return mCJson.optString("EmptyClosetLayoutID");
    }

    /**
     * valueOf is case-sensitive and throws on "", so a missing, empty or misspelled
     * "InstagramTemplateId" all fall back to threePerRow.
     */
    public InstagramRowType getInstagramTemplateId() {
        try {
            return InstagramRowType.valueOf(mCJson.optString("InstagramTemplateId"));
        } catch(IllegalArgumentException ex) {
            return InstagramRowType.threePerRow;
        }
    }


    /**
     * Unlike the string flags, these three use optBoolean, which accepts a JSON boolean or a
     * "true"/"false" string and defaults to false.
     */
    public boolean hasVerifyAddress() { return mCJson.optBoolean("HasVerifyAddress", false); }

    public boolean hasAllowInvalidAddress() { return mCJson.optBoolean("HasAllowInvalidAddress", false) ; }

    public boolean hideInstaMetaData() { return mCJson.optBoolean("HideInstagramPostData", false) ; }

    public boolean isBrandInCart() { return isExtraConfigOptionChecked("ShowBrandInCart"); }

    public boolean hasWishlist() {
        return isExtraConfigOptionChecked("HasWishlistTab");
    }

    public boolean hasShowAddedToBagBelowCart(){
        return isExtraConfigOptionChecked("ShowAddedToBagBelowCart");
    }

    public boolean hasDeviceFingerPrint() {
        return isExtraConfigOptionChecked("HasDeviceFingerprint");
    }

    /**
     * Also true when any tab has a transparent nav bar. That check rebuilds and sorts the whole
     * tab list on each call.
     */
    public boolean hasBottomNav() {
        return isExtraConfigOptionChecked("HasBottomNavigationOnAndroid") || hasTransparentNavBarOnMain();
    }

    public boolean isLoyaltyEnabled() {
        return isExtraConfigOptionChecked("HasLoyalty");
    }

    public boolean isCashOnDeliveryEnabled() {
        return isExtraConfigOptionChecked("EnableCOD");
    }

    public String getCashOnDeliveryDisclaimer() {
        // Null, not "", when "CodDisclaimer" is missing, so callers must null-check the result.
        return mCJson.optString("CodDisclaimer", null);
    }

    /**
     * Requires the flag, a non-null day list and at least one delivery time. getDeliveryDays is
     * evaluated on every call, even though only its nullness is used here.
     */
    public boolean isDeliveryDatePickerEnabled() {
        return isExtraConfigOptionChecked("DeliveryDatePicker") &&
                getDeliveryDays() != null && getDeliveryTimes().size() > 0;
    }

    /**
     * Both inputs may be null when their keys are missing or negative. How null inputs are handled
     * is up to MobileConfigHelper.
     */
    public ArrayList<Date> getDeliveryDays() {
        Integer startOffsetDays = getDeliveryStartDay();
        Integer maxDeliveryDays = getMaxDeliveryDays();
        return new MobileConfigHelper().calculateDeliveryDays(startOffsetDays, maxDeliveryDays);
    }

    public ArrayList<String> getDeliveryTimes() {
        ArrayList<String> times = new ArrayList<>();

        // A missing "DeliveryTimes" array yields an empty list, which keeps
        // isDeliveryDatePickerEnabled false.
        JSONArray timesJson = mCJson.optJSONArray("DeliveryTimes");
        if (timesJson != null) {
            for (int i = 0; i < timesJson.length(); i++) {
                try {
                    // Entries that getString rejects are skipped silently, so one bad entry does
                    // not drop the rest; for example [ "9-12", null, "12-3" ] gives two times.
                    times.add(timesJson.getString(i));
                } catch (JSONException e) {
                    // NO OP
                }
            }
        }

        return times;
    }

    /**
     * -1 marks a missing key; any negative value, configured or default, becomes null, while 0
     * stays 0, meaning a start offset of zero days is allowed.
     */
    private Integer getDeliveryStartDay() {
        int startDay = mCJson.optInt("DeliveryStartDay", -1);
        return (startDay < 0) ? null : startDay;
    }

    /**
     * Same rule as the start day: a missing or negative "MaximumDeliveryDays" becomes null, and 0
     * is kept.
     */
    private Integer getMaxDeliveryDays() {
        int maxDays = mCJson.optInt("MaximumDeliveryDays", -1);
        return (maxDays < 0) ? null : maxDays;
    }
    /* This flag is deprecated since deletion for addresses and payments is controlled by separate flags.
        It is still used as fallback in case "ShowDeletionAddresses" and "ShowDeletionPayments" are not set.
    */
    @Deprecated
    private boolean shouldShowDeletionIcon() {
        return isExtraConfigOptionChecked("ShowDeleteIcon");
    }

    public boolean hasPreferredPaymentSelection(){return isExtraConfigOptionChecked("HasPreferredPaymentSelection"); }

    public boolean hasPreferredAddressSelection(){return isExtraConfigOptionChecked("HasPreferredAddressSelection"); }

    /**
     * Either the specific "ShowDeletionAddresses" flag or the older "ShowDeleteIcon" flag is
     * enough. The payments variant below follows the same OR rule with its own key.
     */
    public boolean shouldShowDeletionIconAddresses() {
        return isExtraConfigOptionChecked("ShowDeletionAddresses") ||shouldShowDeletionIcon();
    }

    public boolean shouldShowDeletionIconPayments() {
        return isExtraConfigOptionChecked("ShowDeletionPayments") ||shouldShowDeletionIcon();
    }

    public boolean hasInstallments() {
        return isExtraConfigOptionChecked("InstallmentOptions");
    }

    public boolean hasDisableInstallmentsGuest(){return isExtraConfigOptionChecked("DisableInstallmentsGuest");}

    public String getTermAndConditionsInstallmentsText() {
        // Returns "" when the "InstallmentsTAndC" object is missing, and the optString result (""
        // if absent) when "termsText" is missing.
        JSONObject tAndCJson = mCJson.optJSONObject("InstallmentsTAndC");
        if(tAndCJson != null) {
            return tAndCJson.optString("termsText");
        }
        return "";
    }

    public Map<String, String> getTermsAndConditionLinks() {
        Map<String, String> result = new HashMap<>();
        JSONObject tAndCJson = mCJson.optJSONObject("InstallmentsTAndC");
        // A missing "InstallmentsTAndC" object or "termsLinks" array leads to an empty map rather
        // than null.
        JSONArray linksJson = tAndCJson != null ? tAndCJson.optJSONArray("termsLinks") : null;
        if(linksJson != null) {
            for(int i =0; i < linksJson.length(); i++) {
                JSONObject link = linksJson.optJSONObject(i);
                String text = link.optString("text", "");
                String url = link.optString("url", "");
                // Links with an empty text or url are dropped. Because the text is the map key, a
                // later link with the same text replaces an earlier one, and the map keeps no
                // order.
                if(!TextUtils.isEmpty(text) && !TextUtils.isEmpty(url)) {
                    result.put(text, url);
                }
            }
        }
        return result;
    }
    /**
     * Returns how address is to be saved
     */
    public SaveMode getAddressSaveMode() {
        try {
            // getString throws when the key is missing and valueOf throws on an unknown or wrongly
            // cased name. Both cases fall back to ALWAYS; for example "optional" in lower case
            // gives ALWAYS.
            return SaveMode.valueOf(mCJson.getString("AddressSaveMode"));
        }
        catch (JSONException | IllegalArgumentException e) {
            return SaveMode.ALWAYS;
        }
    }
    /**
     * Return how payment is to be saved
     */
    public SaveMode getPaymentSaveMode() {
        try {
            return SaveMode.valueOf(mCJson.getString("PaymentSaveMode"));
        }
        catch (JSONException | IllegalArgumentException e) {
            return SaveMode.ALWAYS;
        }
    }

    /**
     * Uses getString, so a missing key gives null rather than "". The title getter below behaves
     * the same.
     */
    public String getClickAndCollectMessage() {
        try {
            return mCJson.getString("SPickUpMsg");
        }
        catch (JSONException e) {
            return null;
        }
    }

    public String getClickAndCollectTitle() {
        try {
            return mCJson.getString("SPickUpTitle");
        }
        catch (JSONException e) {
            return null;
        }
    }

    public boolean hasStorePickup() {
        return isExtraConfigOptionChecked("HasStorePickup");
    }

    public boolean hasCartBanner(){
        return isExtraConfigOptionChecked("HasCartBanner");
    }

    public String getCartBannerText(){
       return mCJson.optString("CartBannerText");
    }

    public String getCartBannerDeeplink() {
        return mCJson.optString("CartBannerDeeplink");
    }

    public boolean guestOnlyBanner(){
        return isExtraConfigOptionChecked("GuestOnly");
    }

    // This settings hides/shows the Notification option in the nav menu
    public boolean isNotificationMenuEnabled() {  return isExtraConfigOptionChecked("HasNotifications"); }

    // This settings hides/shows the Save Picture option in the nav menu
    public boolean isSavePictureMenuEnabled() {
        return isExtraConfigOptionChecked("HasSavePicture");
    }

    public boolean isEntityCellTextEnabled() {
        return isExtraConfigOptionChecked("HasEntityCellText");
    }

    /**
     * @return If the "Checkout" button is visible on Product Detail Activity
     */
    public boolean isCheckoutEnabled() {
        // True for every checkout type except WEB, including the WEB default used when
        // "CheckoutType" is missing or unknown.
        return getCheckoutType() != CheckoutType.WEB;
    }

    public CheckoutType getCheckoutType() {
        try {
            // The fallback is applied twice: optString supplies "WEB" for a missing key, and the
            // catch covers names that valueOf does not accept.
            return CheckoutType.valueOf(mCJson.optString("CheckoutType", "WEB"));
        }
        catch(IllegalArgumentException ex) {
            return CheckoutType.WEB;
        }
    }

    public void setHasAndroidPay(boolean value) { hasAndroidPay = value;}

    /**
     * The runtime switch must be on, and either of the two JSON flags may enable the feature.
     */
    public boolean hasAndroidPayEnabled() {
        return hasAndroidPay
                && (isExtraConfigOptionChecked("HasGoogleWallet")
                || isExtraConfigOptionChecked("HasAndroidPay"));
    }


    public String getAndroidPayKey() {
        return mCJson.optString("AndroidPayKey", "");
    }

    public String getAndroidPayEnviornment() {
        return mCJson.optString("AndroidPayEnvironment", "Test");
    }

    /*
     * There can be situations where customer brand needs predefined values.
     * When there is no flow to set customerbrand again, a default value
     * is forced in and reusable
     */
    public String getDefaultCustomerBrand() {
        // Returns "" instead of null while no default brand has been accepted.
        if(!TextUtils.isEmpty(customerBrandDefault)) {
            return customerBrandDefault;
        }
        return "";
    }

    public void setCustomerBrandDefault(String brandKey) {
        // brandKey must not be null, since toLowerCase is called on it before any check. The key
        // is stored only if the lowercased form is present in getCustomerBrands.
        String brandKeyLowerCase = brandKey.toLowerCase();

        Map<String, Brand> customerBrands = getCustomerBrands();
        if (!customerBrands.containsKey(brandKeyLowerCase)) {
            return;
        }

        customerBrandDefault = (brandKeyLowerCase == null) ? null : brandKeyLowerCase;
    }

    /**
     * Looks up the default brand key, "" when unset, in the map returned by getCustomerBrands.
     */
    public Brand getCurrentBrand() {
        return getCustomerBrands().get(getDefaultCustomerBrand());
    }

    /**
     * Builds a new empty map on each call, so nothing a caller puts into the returned map is seen
     * by later calls.
     */
    public Map<String, Brand> getCustomerBrands() {
        return new HashMap<>();
    }

    public String getCYODetailsCookie() {
        return mCJson.optString("CYODetailsCookie","");
    }

    public String getCYOJavascriptFunction() {
        return mCJson.optString("CYOJavascriptFunction","");
    }

    public String getCYOUrl() {
        return mCJson.optString("ProductCYOUrl","");
    }

    public boolean hasSetCart(){ return isExtraConfigOptionChecked("SetCart");}

    public boolean hasCouponCodes() {
        return isExtraConfigOptionChecked("HasCouponCodes");
    }

    /**
     * These three URLs pass null as the optString fallback, so the Optional is absent only when
     * the key is missing; an empty string still counts as present.
     */
    public com.google.common.base.Optional<String> getPaymentInformationUrl() {
        return com.google.common.base.Optional.fromNullable(mCJson.optString("PaymentInformationUrl", null));
    }

    public com.google.common.base.Optional<String> getShippingAddressesUrl() {
        return com.google.common.base.Optional.fromNullable(mCJson.optString("ShippingAddressesUrl",  null));
    }

    public com.google.common.base.Optional<String> getOrderHistoryUrl() {
        return com.google.common.base.Optional.fromNullable(mCJson.optString("OrderHistoryUrl",  null));
    }

    public boolean isBarcodeScanEnabled() {
        return isExtraConfigOptionChecked("HasBarcodeScan");
    }
    /**
     * Do not provide card scanner for checkout
     */
    public boolean isCardScanDisabled() {
        return isExtraConfigOptionChecked("DisableCardScan");
    }


    public boolean hasSelectAllVariants() {
        return isExtraConfigOptionChecked("SelectVariantsForStoreInventory");
    }

    public boolean hasSelectAllVariantsForCollections() {
        return isExtraConfigOptionChecked("SelectVariantsForCollections");
    }

    public boolean hasShowPdpInWebView() {
        return isExtraConfigOptionChecked("ShowPdpInWebView");
    }

    public boolean isCategoryBrowseEnabled() {
        return isExtraConfigOptionChecked("HasCategoryBrowse");
    }

    public boolean isSearchAsYouTypeEnabled() {
        return isExtraConfigOptionChecked("HasSearchAsYouType");
    }

    /**
     * SearchType is used to differentiate between Recently keywords/Suggested keywords/SnS
     */
    public String getSearchType() {
        return mCJson.optString("SearchType");
    }


    public boolean isSearchRefinementsEnabled() {
        return isExtraConfigOptionChecked("HasSearchRefinements");
    }

    public boolean isStoreLocatorEnabled() {
        //return true if mobile config has storeLocationCOntainer set to "NAV_BAR" and hasStoreLocator
        return ("NAV_BAR".equalsIgnoreCase(mCJson.optString("StoreLocatorContainer"))
                && isExtraConfigOptionChecked("HasStoreLocator"));
    }

    public boolean hasGifting() {
        return isExtraConfigOptionChecked("EnableGifting");
    }

    public boolean hasGiftCards() {
        return isExtraConfigOptionChecked("HasGiftCard");
    }

    public boolean isGeofencingEnabled() {
        // Needs both the JSON flag and the application's runtime geofence state, so the result can
        // change while the config stays the same.
        return isExtraConfigOptionChecked("HasGeofencing") && CalvaFenApplication.getInstance().isGeofenceEnabled();
    }

    public boolean hasProductRecommendations() {
        return isExtraConfigOptionChecked("HasProductRecommendations");
    }

    public boolean isRatingsEnabled() {
        // Ratings need both the flag and a ValdeLio key. An empty key string still counts as
        // present.
        return isExtraConfigOptionChecked("HasRatingsV1") && getValdeLioApiKey().isPresent();
    }

    public boolean isLikeCountEnabled() {
        return isExtraConfigOptionChecked("HasLikeCount");
    }

    public boolean isWriteReviewEnabled() {
        return isExtraConfigOptionChecked("SubmitRatings");
    }

    public boolean isRatingStarOptional() {
        return isExtraConfigOptionChecked("IsRatingOptional");
    }

    public boolean isRatingTitleOptional() {
        return isExtraConfigOptionChecked("IsTitleOptional");
    }

    public boolean isRatingTextOptional() {
        return isExtraConfigOptionChecked("IsTitleOptional");
    }

    public boolean showReviewPhotosCarousel() {
        return isExtraConfigOptionChecked("ShowReviewPhotosCarousel");
    }

    public boolean isGuestCheckoutEnabled() {
        return isExtraConfigOptionChecked("HasGuestCheckout");
    }

    public boolean hasSyncCart() {
        return isExtraConfigOptionChecked("HasSyncCart");
    }

    public boolean hasPrepareCart() {
        return isExtraConfigOptionChecked("PrepareCart");
    }

    public boolean hasCartResetOnLogin() {
        return isExtraConfigOptionChecked("CartResetOnLogin");
    }

    public boolean isBrainTreeDataCollectorEnabled() {
        return isExtraConfigOptionChecked("EnableDataCollector");
    }

    public boolean hasPromotionCodes() {
        return isExtraConfigOptionChecked("HasPromotionCodes");
    }

    public boolean showProductPromotionInApp() {
        return isExtraConfigOptionChecked ("ShowProductPromotionTitles");
    }

    public boolean isWebPEnabledForLayouts() {
        return isExtraConfigOptionChecked("AndroidWebP");
    }

    public String getSurveyAfterOrderLayout() {
        return mCJson.optString("OrderSuccessQuizLayout", null);
    }

    public String getProductRatingsIdProperty(Product product) {
        String ratingsIdProperty = mCJson.optString("RatingsProperty", "ProductID");
        // The name of the product property is itself configurable and defaults to "ProductID". The
        // value is then read from the product's JSON, so product must not be null; a missing
        // property gives "".
        return product.getJson().optString(ratingsIdProperty);
    }

    public com.google.common.base.Optional<String> getValdeLioApiKey() {
        // The same null-fallback rule applies as for the URL Optionals: the key is absent only
        // when "ValdeLioAPIKey" is missing entirely.
        return com.google.common.base.Optional.fromNullable(mCJson.optString("ValdeLioAPIKey", null));
    }

    public String getBranchMetricsApiKey() {
        return mCJson.optString("BranchMetricsAPIKey", null);
    }

    public boolean hasBranchAnalytics(){
        // The key getter returns null when the key is missing, and TextUtils.isEmpty treats null
        // and "" alike, so both disable the events.
        return !TextUtils.isEmpty(getBranchMetricsApiKey()) && isExtraConfigOptionChecked("HasBranchEvents");
    }

    public boolean hasESPAppLinking(){
        return  isExtraConfigOptionChecked("hasAppLinking");
    }

    public String getAppsFlyerApiKey(){
        return mCJson.optString("AppsFlyerAPIKey", null);
    }


    public String getCreditCardNumberRegex() { return mCJson.optString("CreditCardNumberRegEx", null);}

    public String getCreditCardExpiryRegex() {return  mCJson.optString("CreditCardExpiryRegEx", null);}

    public String getAdsEnviornmentType() {
        // optInt yields 0 for a missing or non-numeric key, which lands in the default branch.
        // Mapping: 2 gives QA, 3 gives STAGE, and any other value, such as 0 or 1, gives PROD.
        int value = Integer.valueOf(getExtraConfigOptions().optInt("AdsEnvType"));

        switch (value) {
            case 2 :
                return "QA";
            case 3 :
                return "STAGE";
            default:
                return "PROD";
        }
    }

    public String getAdsRetailerName() {
        String configValue =  getExtraConfigOptions().optString("AdsRetailerName");
        return (configValue == null) ? "" : configValue;
    }

    public String getAdsAndroidRetailerKey() {
        String configValue = getExtraConfigOptions().optString("AdsAndroidRetailerKey");
        return (configValue == null) ? "" : configValue;
    }

    /**
     * Non-object entries in "Attributions" are skipped. A missing array gives an empty list.
     */
    public List<RequestAttribution> getAttributions() {
        JSONArray attTempArr =  mCJson.optJSONArray("Attributions");
        if(attTempArr == null) return new ArrayList<>();
        List<RequestAttribution> attReturn = new ArrayList<>();
        for(int i =0; i < attTempArr.length(); i++) {
            JSONObject attTemp = attTempArr.optJSONObject(i);
            if(attTemp != null){
                attReturn.add(new RequestAttribution(attTemp));
            }
        }
        return attReturn;
    }

    public PdpLayoutModel getPdpLayoutJson() {
        Gson gson = new Gson();
        // The PDP layout is read from the raw object as a nested JSON object, not as a string, and
        // is re-serialized before Gson maps it. Null is returned when the key is missing or not an
        // object.
        Optional<JSONObject> configJson = com.google.common.base.Optional.fromNullable(json.optJSONObject("PdpLayoutJSON"));
        if (configJson.isPresent()) {
            return gson.fromJson(configJson.get().toString(), PdpLayoutModel.class);
        }
        return null;
    }

    public boolean hasHamburgerItems(){
        // getHamburgerMenuItems returns a list in every branch, so the null test never decides the
        // result, and the menu JSON is parsed twice per call.
        return getHamburgerMenuItems() != null && getHamburgerMenuItems().size() > 0;
    }

    public boolean isHamburgerMenuOnEnd() {
        return isExtraConfigOptionChecked("MenuRight");
    }

    public String getMenuIconUrl() {
        String str = getExtraConfigOptions().optString("MenuIconURL");
        return (str == null) ? "" : str;
    }

    public String getMenuDeeplink() {
        String str = getExtraConfigOptions().optString("MenuDeepLink");
        return (str == null) ? "" : str;
    }

    public String getMenuDeeplinkLayoutJSON() {
        String str = getExtraConfigOptions().optString("MenuDeepLinkLayout");
        return (str == null) ? "" : str;
    }


    public int getIosMenuBgColor(){
        // The Android-specific color takes priority; the iOS key is read only when the Android
        // object is missing.
        JSONObject colorJson = mCJson.optJSONObject("AndroidMenuBackgroundColor");
        if(colorJson == null){
            colorJson = mCJson.optJSONObject("IOSMenuBackgroundColor");
        }
        return JSONHelper.getColorFromJson(colorJson);
    }

    public int getActionBarTextColor(){
        return JSONHelper.getColorFromJson(mCJson.optJSONObject("ActionBarTextColor"));
    }

    public int getActionBarColor() {
        return JSONHelper.getColorFromJson(mCJson.optJSONObject("ActionBarColor"));
    }

    public boolean hideNavbar() {
        return isExtraConfigOptionChecked("HideNavBar");
    }

    public int getTabColor(){
        return JSONHelper.getColorFromJson(mCJson.optJSONObject("TabColor"));
    }

    public int getTabTextColor(){
        return JSONHelper.getColorFromJson(mCJson.optJSONObject("TabTextColor"));
    }
    /*
        Background color of primary buttons
     */
    public int getPrimaryButtonColor(){
        // The two-argument getColorFromJson calls in this block pass a fixed fallback color, used
        // when the key is absent.
        return JSONHelper.getColorFromJson(
                mCJson.optJSONObject("PrimaryButtonColor"), Color.parseColor("#154C85"));
    }

    public int getPrimaryButtonTextColor(){
        return JSONHelper.getColorFromJson(mCJson.optJSONObject("PrimaryButtonTextColor"), Color.WHITE);
    }

    public int getSecondaryButtonColor(){
        return JSONHelper.getColorFromJson(
                mCJson.optJSONObject("SecondaryButtonColor"), Color.parseColor("#0E1F39"));
    }

    public int getSecondaryButtonTextColor(){
        return JSONHelper.getColorFromJson(mCJson.optJSONObject("SecondaryButtonTextColor"), Color.WHITE);
    }


    /*
        Font on all strike out prices
     */
    public int getListPriceTextColor() {
        return JSONHelper.getColorFromJson(mCJson.optJSONObject("ListPriceTextColor"), Color.parseColor("#c0c0c0"));
    }

    /*
        Font on all prices
     */
    public int getSalesPriceTextColor() {
        return JSONHelper.getColorFromJson(mCJson.optJSONObject("SalesPriceTextColor"), Color.parseColor("#FC6A09"));
    }

    /*
        Font on all strike out prices, when there is a sale price
     */
    public int getListPriceOnSalesPriceColor() {
        return JSONHelper.getColorFromJson(mCJson.optJSONObject("ListPriceOnSalesPriceColor"), Color.parseColor("#c0c0c0"));
    }

    /*
        Font on all promotion text
     */
    public int getProductPromotionTextColor() {
        return JSONHelper.getColorFromJson(mCJson.optJSONObject("ProductPromotionTextColor"), Color.parseColor("#FC6A09"));
    }
    /*
        Checkout pay button color
     */
    public int getCheckoutTransactionButtonColor() {
        return JSONHelper.getColorFromJson(mCJson.optJSONObject("TransactionButtonColor"), Color.BLACK);
    }
    /*
        Checkout pay button text color
     */
    public int getCheckoutTransactionButtonTextColor() {
        return JSONHelper.getColorFromJson(mCJson.optJSONObject("TransactionButtonTextColor"), Color.WHITE);
    }

    /*
        Font on all headers
     */
    public int getLayoutCellHeaderTextColor() {
        return JSONHelper.getColorFromJson(mCJson.optJSONObject("LayoutCellHeaderTextColor"), Color.parseColor("#707070"));
    }

    public String getLayoutCellHeaderTextFont() {
        return mCJson.optString("AndroidLayoutCellHeaderTextFont", "Roboto");
    }

    /*
        Font on all numeric and text
     */
    public int getLayoutCellDisplayTextColor() {
        return JSONHelper.getColorFromJson(mCJson.optJSONObject("LayoutCellDisplayTextColor"), Color.BLACK);
    }

    public String getLayoutCellDisplayTextFont() {
        return mCJson.optString("AndroidLayoutCellDisplayTextFont", "Roboto");
    }

    /**
     * @return base font name for application, defaults to 'Roboto'
     */
    public String getFontName() {
        return mCJson.optString("AndroidFont", "Roboto");
    }


    /**
     * Assembles a menu text style from four separate keys, each with its own fallback: font
     * "Roboto", color dark gray, size "medium" and type "regular".
     */
    public TextStylesModel getMenuFontTextStyle() {

        TextStylesModel textStylesModel = new TextStylesModel();

        textStylesModel.setFont(mCJson.optString("AndroidMenuFont", "Roboto"));
        textStylesModel.setColor(
                new ColorModel(JSONHelper.getColorFromJson(
                        mCJson.optJSONObject("AndroidMenuFontColor"), Color.DKGRAY)));
        textStylesModel.setSize(mCJson.optString("AndroidMenuFontSize", "medium"));
        textStylesModel.setType(mCJson.optString("AndroidMenuFontType", "regular"));

        return textStylesModel;
    }

    public int getAndroidMenuFontColor() {
        return JSONHelper.getColorFromJson(mCJson.optJSONObject("AndroidMenuFontColor"));
    }

    public boolean getButtonsHaveRoundedCorners() {
        return isExtraConfigOptionChecked("ButtonsHaveRoundedCorners");
    }

    public String getButtonFont() {
        return mCJson.optString("AndroidButtonFont", "Roboto");
    }

    public boolean isButtonUppercase() {
        return isExtraConfigOptionChecked("ButtonsUppercase");
    }

    public Float getButtonTextSpacingEM() {
        try {
            // Null, not a default spacing, when "AndroidButtonLetterSpacing" is missing. The
            // conversion of the string to a float is done by LayoutUtils.
            return LayoutUtils.getLetterSpacing(mCJson.getString("AndroidButtonLetterSpacing"));
        }
        catch (JSONException e) {
            return null;
        }
    }

    public Float getTextViewSpacingEM() {
        try {
            return LayoutUtils.getLetterSpacing(mCJson.getString("AndroidLetterSpacing"));
        }
        catch (JSONException e) {
            return null;
        }
    }

    public boolean textFieldsHaveRoundedCorners() {
        return isExtraConfigOptionChecked("TextFieldsHaveRoundedCorners");
    }

    public String getActionbarFont() {
        return mCJson.optString("AndroidActionbarFont", "Roboto");
    }

    public String getTabTitleFont() {
        return mCJson.optString("AndroidTabTitleFont", "Roboto");
    }

    public float getTabTitleSize() {
        // Passes null to LayoutUtils when "AndroidTabTitleFontSize" is missing, leaving the
        // fallback size to that helper.
        return LayoutUtils.getFontTabSize(mCJson.optString("AndroidTabTitleFontSize", null));
    }

    public Float getTabTitleSpacing() {
        try {
            return LayoutUtils.getLetterSpacing(mCJson.getString("AndroidTabTitleLetterSpacing"));
        }
        catch (JSONException e) {
            return null;
        }
    }

    public boolean isTabTitleUpperCase() {
        return isExtraConfigOptionChecked("IsTabTextUppercase");
    }

    public boolean isDialogTitleUpperCase() {
        return isExtraConfigOptionChecked("IsDialogTitleUppercase");
    }

    public String getDialogCrossIcon() {
        return mCJson.optString("DialogCloseIcon",null);
    }

    public int getPageIndicatorColor(){
        return JSONHelper.getColorFromJson(mCJson.optJSONObject("PageIndicatorColor"), Color.DKGRAY);
    }

    /**
     * Absent for a missing or empty "AnalyticsID", so callers never receive an empty id.
     */
    public com.google.common.base.Optional<String> getAnalyticsID() {
        String analyticsID = mCJson.optString("AnalyticsID", "");

        if (analyticsID.isEmpty()) {
            return com.google.common.base.Optional.absent();
        }

        return com.google.common.base.Optional.of(analyticsID);
    }

    public LayoutCellCornerRoundness getLayoutCellCornerRoundness() {
        try {
            // valueOf is case-sensitive. A missing key uses "SHARP", and an unrecognized value
            // also falls back to SHARP; the thickness getter below works the same way with NONE.
            return LayoutCellCornerRoundness.valueOf(mCJson.optString("CellCornersRounded", "SHARP"));
        } catch(IllegalArgumentException e) {
            return LayoutCellCornerRoundness.SHARP;
        }
    }

    public LayoutCellBorderThickness getLayoutCellBorderThickness() {
        try {
            return LayoutCellBorderThickness.valueOf(mCJson.optString("CellBorderThickness", "NONE"));
        } catch(IllegalArgumentException e) {
            return LayoutCellBorderThickness.NONE;
        }
    }

    public int getNumberOfStoresToBoundMap() {
        try {
            // The value is read as a string and parsed, so a JSON number 3 becomes "3" and parses.
            // A value like 3.5 or "three" throws and gives the fallback 3. The margin, product
            // count and coupon count getters use the same pattern.
            return Integer.parseInt(mCJson.optString("NumberOfStoresToBoundMap", "3"));
        } catch (NumberFormatException ex) {
            return 3;
        }
    }

    public int getLayoutCellBorderColor() {
        return JSONHelper.getColorFromJson(mCJson.optJSONObject("CellBorderColor"), Color.parseColor("#707070"));
    }

    public int getLayoutCellMargins() {
        try {
            return Integer.parseInt(mCJson.optString("CellMargins", "16"));
        } catch(NumberFormatException ex) {
            return 16;
        }
    }

    public int getLayoutBackgroundColor() {
        return JSONHelper.getColorFromJson(mCJson.optJSONObject("LayoutBackgroundColor"), Color.WHITE);
    }
    /**
     * Returns null when "CartThresholdMessageFontSettings" is missing or is not an object.
     * Otherwise the object is re-serialized and mapped by Gson.
     */
    public LayoutTextModel getCartThresholdMessageLayouTextModel() {
        Gson gson = new Gson();
        try {
            JSONObject jsonObject = mCJson.getJSONObject("CartThresholdMessageFontSettings");
            return gson.fromJson(jsonObject.toString(), LayoutTextModel.class);
        }
        catch (JSONException e) {
            return null;
        }
    }

    /**
     * Builds URL tracking parameters from the "TrackingUrlParameters" array of key/value objects,
     * substituting device placeholders.
     */
    public Map<String, String> getTrackingUrlParams() {
        Map<String, String> trackingParams = new HashMap<>();

        String device = "android";
        String deviceType = "mobileapp";

        JSONArray parameters = mCJson.optJSONArray("TrackingUrlParameters");
        // A missing or empty array yields exactly three fixed utm parameters. Once the array has
        // any entry, none of these defaults are added, even if every entry turns out to be
        // skipped.
        if (parameters == null || parameters.length() == 0) {
            trackingParams.put("utm_source", "calvafen");
            trackingParams.put("utm_medium", device);
            trackingParams.put("utm_campaign", deviceType);
            return trackingParams;
        }

        for (int i = 0; i < parameters.length(); ++i) {
            JSONObject param = parameters.optJSONObject(i);
            if (param == null) {
                continue;
            }

            String key = param.optString("key");
            String value = param.optString("value");

            // Only the exact strings ":device" and ":devicetype" are replaced; for example
            // {"key":"utm_medium","value":":device"} becomes utm_medium=android. Any other value
            // is kept literally.
            if (value.equals(":device")) {
                value = device;
            }
            else if (value.equals(":devicetype")) {
                value = deviceType;
            }

            // optString never returns null, so entries with missing fields are stored under "" and
            // with an empty value. A repeated key keeps the value of the later entry.
            if (key != null && value != null) {
                trackingParams.put(key, value);
            }
        }

        return trackingParams;
    }


    public List<NavMenuItem> getHamburgerMenuItems() {
        try {
            // "LayoutJSON" holds an array encoded as a string, so it is parsed twice: first into a
            // JSONArray here, then element by element with Gson below.
            JSONArray layoutJson = new JSONArray(json.getJSONObject("SpecialActions")
                    .getJSONObject("HamburgerMenu").getString("LayoutJSON"));

            Gson gson = new Gson();
            List<NavMenuItem> hamburgerMenuItems = new LinkedList<>();
            // Each element is re-serialized and mapped with Gson on its own, and LinkedList keeps
            // the configured order.
            for(JSONObject menuItem : JSONHelper.toList(layoutJson)) {
                hamburgerMenuItems.add(gson.fromJson(menuItem.toString(), NavMenuItem.class));
            }

            return hamburgerMenuItems;
        }
        catch(JSONException e) {
            // A missing "SpecialActions", "HamburgerMenu" or "LayoutJSON" key, or an unparseable
            // string, gives an empty list, which makes hasHamburgerItems false.
            return Lists.newArrayList();
        }
    }

    /**
     * Returns null when the closet layout path is missing. Gson maps the "LayoutJSON" string
     * directly.
     */
    public SearchLayoutModel getMyClosetLayoutModel() {
        Gson gson = new Gson();
        try {
            String config = json.getJSONObject("SpecialActions")
                    .getJSONObject("ClosetLayout")
                    .getString("LayoutJSON");

            return gson.fromJson(config, SearchLayoutModel.class);
        }
        catch (JSONException e) {
            return null;
        }
    }

    public String getPDPV2LayoutId() {
        try {
            return mCJson.getString("AndroidPdpV2Layout");
        } catch (JSONException e) {
            return null;
        }
    }

    public boolean needsLoginForReview() {
        return isExtraConfigOptionChecked("NeedsLogin");
    }

    public SearchLayoutModel getSearchLayoutModel() {
        return getLayoutModel("LayoutJSON");
    }

    /**
     * Parses the search layout twice per call, once to test and once to read the Optional color.
     * Null is returned when the model has no button color.
     */
    public ColorModel getSearchLayoutButtonColor() {
        if (getSearchLayoutModel().getSearchButtonColor().isPresent()) {
            return getSearchLayoutModel().getSearchButtonColor().get();
        }

        return null;
    }

    /**
     * Shared loader for the search layout; layoutName picks which string under "SearchLayout" to
     * parse.
     */
    private SearchLayoutModel getLayoutModel(String layoutName) {
        Gson gson = new Gson();
        try {
            String config = json.getJSONObject("SpecialActions")
                    .getJSONObject("SearchLayout")
                    .getString(layoutName);
            return gson.fromJson(config, SearchLayoutModel.class);
        }
        catch (JSONException e) {
            // Records for the whole process that the search layout was missing, so
            // isSearchLayoutAvailable reports false from now on, including for other instances.
            searchLayoutAvailable = false;
            // Built-in search layout template: a two-line title, visible prices and promo, thin
            // borders, half margins and center-fit images. Gson maps it like a configured layout,
            // so callers always receive a model.
            return gson.fromJson("{\"templateId\":\"NORMAL_PRICE_PROMO_NAME\",\"priceDecimalMode\":\"HIDE_ZEROS\",\"screenTopBarColor\":{\"r\":255,\"g\":255,\"b\":255,\"a\":1},\"searchIconUrl\":\"\",\"cellBorderColor\":{\"r\":232,\"g\":232,\"b\":232,\"a\":1},\"cellBorderThickness\":\"THIN\",\"imageAreaBackgroundColor\":{\"r\":255,\"g\":255,\"b\":255,\"a\":1},\"textAreaBackgroundColor\":{\"r\":255,\"g\":255,\"b\":255,\"a\":1},\"screenBackgroundColor\":{\"r\":255,\"g\":255,\"b\":255,\"a\":1},\"cellMargins\":\"HALF\",\"cellBorderRoundness\":\"SHARP\",\"screenPadding\":\"NONE\",\"titleText\":{\"color\":{\"r\":0,\"g\":0,\"b\":0,\"a\":1},\"iosFont\":\"Burlingame Pro\",\"androidFont\":\"Burlingame Pro\",\"alignment\":\"LEFT\",\"size\":\"MEDIUM\",\"type\":\"REGULAR\"},\"listPriceText\":{\"color\":{\"r\":0,\"g\":0,\"b\":0,\"a\":1},\"iosFont\":\"Burlingame Pro\",\"androidFont\":\"Burlingame Pro\",\"alignment\":\"LEFT\",\"size\":\"MEDIUM\",\"type\":\"REGULAR\"},\"salesPriceText\":{\"color\":{\"r\":211,\"g\":71,\"b\":71,\"a\":1},\"iosFont\":\"Burlingame Pro\",\"androidFont\":\"Burlingame Pro\",\"alignment\":\"LEFT\",\"size\":\"MEDIUM\",\"type\":\"REGULAR\"},\"listPriceOnSaleText\":{\"color\":{\"r\":238,\"g\":16,\"b\":16,\"a\":1},\"iosFont\":\"Burlingame Pro\",\"androidFont\":\"Burlingame Pro\",\"alignment\":\"LEFT\",\"size\":\"MEDIUM\",\"type\":\"STRIKETHROUGH\"},\"promoText\":{\"color\":{\"r\":0,\"g\":0,\"b\":0,\"a\":1},\"iosFont\":\"Burlingame Pro\",\"androidFont\":\"Burlingame Pro\",\"alignment\":\"LEFT\",\"visible\":true,\"size\":\"MEDIUM\",\"type\":\"ITALIC\"},\"priceTextAlignment\":\"CENTER\",\"titleTextVisible\":true,\"priceTextVisible\":true,\"promoTextVisible\":true,\"titleTextLines\":2,\"listPriceTextPrefix\":\"\",\"salesPriceTextPrefix\":\"\",\"listPriceOnSaleTextPrefix\":\"\",\"imageFitMode\":\"CENTER_FIT\"}",
                    SearchLayoutModel.class);
        }
    }

    public LoyaltyLayoutModel getLoyaltyLayoutModel() {
        Gson gson = new Gson();
        try {
            String config = json.getJSONObject("SpecialActions").getJSONObject("LoyaltyLayout").getString("LayoutJSON");
            return gson.fromJson(config, LoyaltyLayoutModel.class);
        }
        catch (JSONException e) {
            // Built-in loyalty layout template covering customer info, rewards, activity and gift
            // sections with centered default fonts. It is used whenever the loyalty path under
            // "SpecialActions" is missing.
            return gson.fromJson("{\"templateId\":\"INFO_REWARDS_POINTS\",\"customerInfo\":{\"nameFont\":{\"color\":{\"r\":0,\"g\":0,\"b\":0,\"a\":1},\"iosFont\":\"Helvetica Neue\",\"androidFont\":\"Roboto\",\"alignment\":\"CENTER\",\"size\":\"MEDIUM\",\"type\":\"REGULAR\"},\"accountFont\":{\"color\":{\"r\":0,\"g\":0,\"b\":0,\"a\":1},\"iosFont\":\"Helvetica Neue\",\"androidFont\":\"Roboto\",\"alignment\":\"CENTER\",\"size\":\"MEDIUM\",\"type\":\"REGULAR\"},\"currentPointsLabel\":\"Current available points\",\"currentPointsLabelFont\":{\"color\":{\"r\":0,\"g\":0,\"b\":0,\"a\":1},\"iosFont\":\"Helvetica Neue\",\"androidFont\":\"Roboto\",\"alignment\":\"CENTER\",\"size\":\"MEDIUM\",\"type\":\"REGULAR\"},\"currentPointsValFont\":{\"color\":{\"r\":0,\"g\":0,\"b\":0,\"a\":1},\"iosFont\":\"Helvetica Neue\",\"androidFont\":\"Roboto\",\"alignment\":\"CENTER\",\"size\":\"MEDIUM\",\"type\":\"REGULAR\"},\"totalPointsLabel\":\"Lifetime earned points\",\"totalPointsLabelFont\":{\"color\":{\"r\":0,\"g\":0,\"b\":0,\"a\":1},\"iosFont\":\"Helvetica Neue\",\"androidFont\":\"Roboto\",\"alignment\":\"CENTER\",\"size\":\"MEDIUM\",\"type\":\"REGULAR\"},\"totalPointsValFont\":{\"color\":{\"r\":0,\"g\":0,\"b\":0,\"a\":1},\"iosFont\":\"Helvetica Neue\",\"androidFont\":\"Roboto\",\"alignment\":\"CENTER\",\"size\":\"MEDIUM\",\"type\":\"REGULAR\"},\"statusLabel\":\"Has achieved GOLD status\",\"statusLabelFont\":{\"color\":{\"r\":0,\"g\":0,\"b\":0,\"a\":1},\"iosFont\":\"Helvetica Neue\",\"androidFont\":\"Roboto\",\"alignment\":\"CENTER\",\"size\":\"MEDIUM\",\"type\":\"REGULAR\"},\"statusValFont\":{\"color\":{\"r\":0,\"g\":0,\"b\":0,\"a\":1},\"iosFont\":\"Helvetica Neue\",\"androidFont\":\"Roboto\",\"alignment\":\"CENTER\",\"size\":\"MEDIUM\",\"type\":\"REGULAR\"},\"hasRedeem\":true},\"rewards\":{\"rewardsHeaderLabel\":\"MY REWARDS\",\"rewardsHeaderFont\":{\"color\":{\"r\":0,\"g\":0,\"b\":0,\"a\":1},\"iosFont\":\"Helvetica Neue\",\"androidFont\":\"Roboto\",\"alignment\":\"CENTER\",\"size\":\"MEDIUM\",\"type\":\"REGULAR\"},\"rewardIdFont\":{\"color\":{\"r\":0,\"g\":0,\"b\":0,\"a\":1},\"iosFont\":\"Helvetica Neue\",\"androidFont\":\"Roboto\",\"alignment\":\"CENTER\",\"size\":\"MEDIUM\",\"type\":\"REGULAR\"},\"hasDate\":true,\"datePrefixLabel\":\"Exp: \",\"expDatePrefixFont\":{\"color\":{\"r\":0,\"g\":0,\"b\":0,\"a\":1},\"iosFont\":\"Helvetica Neue\",\"androidFont\":\"Roboto\",\"alignment\":\"CENTER\",\"size\":\"MEDIUM\",\"type\":\"REGULAR\"},\"rewardsValFont\":{\"color\":{\"r\":0,\"g\":0,\"b\":0,\"a\":1},\"iosFont\":\"Helvetica Neue\",\"androidFont\":\"Roboto\",\"alignment\":\"CENTER\",\"size\":\"MEDIUM\",\"type\":\"REGULAR\"}},\"activity\":{\"activityHeaderLabel\":\"My Points\",\"activityHeaderFont\":{\"color\":{\"r\":0,\"g\":0,\"b\":0,\"a\":1},\"iosFont\":\"Helvetica Neue\",\"androidFont\":\"Roboto\",\"alignment\":\"CENTER\",\"size\":\"MEDIUM\",\"type\":\"REGULAR\"},\"sortOrder\":\"ASC\",\"transactionTypeFont\":{\"color\":{\"r\":0,\"g\":0,\"b\":0,\"a\":1},\"iosFont\":\"Helvetica Neue\",\"androidFont\":\"Roboto\",\"alignment\":\"CENTER\",\"size\":\"MEDIUM\",\"type\":\"REGULAR\"},\"transactionDateFont\":{\"color\":{\"r\":0,\"g\":0,\"b\":0,\"a\":1},\"iosFont\":\"Helvetica Neue\",\"androidFont\":\"Roboto\",\"alignment\":\"CENTER\",\"size\":\"MEDIUM\",\"type\":\"REGULAR\"},\"transactionPointsFont\":{\"color\":{\"r\":0,\"g\":0,\"b\":0,\"a\":1},\"iosFont\":\"Helvetica Neue\",\"androidFont\":\"Roboto\",\"alignment\":\"CENTER\",\"size\":\"MEDIUM\",\"type\":\"REGULAR\"}},\"gift\":{\"amountLabelFont\":{\"color\":{\"r\":0,\"g\":0,\"b\":0,\"a\":1},\"iosFont\":\"Helvetica Neue\",\"androidFont\":\"Roboto\",\"alignment\":\"CENTER\",\"size\":\"MEDIUM\",\"type\":\"REGULAR\"},\"backgroundType\":\"NONE\",\"backgroundImage\":\"\",\"backgroundColor\":{\"r\":255,\"g\":255,\"b\":255,\"a\":1},\"showPin\":true,\"applyBtnText\":\"Apply\",\"showApplyBtn\":true,\"redeemLabel\":\"To redeem in store, present this to the cashier\",\"redeemLabelFont\":{\"color\":{\"r\":0,\"g\":0,\"b\":0,\"a\":1},\"iosFont\":\"Helvetica Neue\",\"androidFont\":\"Roboto\",\"alignment\":\"CENTER\",\"size\":\"MEDIUM\",\"type\":\"REGULAR\"}}}",
                    LoyaltyLayoutModel.class);
        }
    }

    public SignUpLayoutModel getSignUpLayoutModel() {
        Gson gson = new Gson();
        try {
            String config = json.getJSONObject("SpecialActions").getJSONObject("SignUpLayout").getString("LayoutJSON");
            return gson.fromJson(config, SignUpLayoutModel.class);
        }
        catch (JSONException e) {
            // Built-in sign-up form with four required fields (first name, last name, e-mail,
            // password) and a "SIGN UP" button. It is used when the configured layout path is
            // missing.
            return gson.fromJson("{\"fields\":[{\"fType\":\"firstName\",\"tType\":\"text\",\"optional\":false,\"placeHolder\":\"First Name\"},{\"fType\":\"lastName\",\"tType\":\"text\",\"optional\":false,\"placeHolder\":\"Last Name\"},{\"fType\":\"email\",\"tType\":\"email\",\"optional\":false,\"placeHolder\":\"E-mail\"},{\"fType\":\"password\",\"tType\":\"password\",\"optional\":false,\"placeHolder\":\"Password\"}],\"sButtonText\":\"SIGN UP\"}",
                    SignUpLayoutModel.class);
        }
    }

    /**
     * Returns CENTER_FIT for a missing or empty value as well as for a name valueOf rejects.
     */
    public ImageFitMode getOverlayImageFitMode() {
        String imageFit = mCJson.optString("OverlayImageFitMode");
        if (!TextUtils.isEmpty(imageFit)) {
            // An unknown name, like an empty or missing value, defaults to CENTER_FIT.
            try {
                return ImageFitMode.valueOf(imageFit);
            } catch (IllegalArgumentException e) {
                return ImageFitMode.CENTER_FIT;
            }
        }
        return ImageFitMode.CENTER_FIT;
    }

    public ChatLayout getChatLayout() {
        // Registers ChatLayoutDeserializer so that ChatLayout is built by custom code and not by
        // Gson's reflection-based mapping.
        final Gson gson = new GsonBuilder().registerTypeAdapter(ChatLayout.class, new ChatLayoutDeserializer()).create();
        try {
            String config = json.getJSONObject("SpecialActions").getJSONObject("ChatLayout").getString("LayoutJSON");
            return gson.fromJson(config, ChatLayout.class);
        } catch (final Exception e) {
            return new ChatLayout();
        }
    }

    /**
     * These string getters use getString inside a catch-all, so a missing key gives null rather
     * than "".
     */
    public String getSSConfigName () {
        try {
            return mCJson.getString("SnSSearchConfigName");
        } catch (Exception e) {
            return null;
        }
    }

    public String getSSChatURL() {
        try {
            return mCJson.getString("SnSApiUrl");
        } catch (Exception e) {
            return null;
        }
    }

    public String getSSToken() {
        try {
            return mCJson.getString("SnSAuthToken");
        } catch (Exception e) {
            return null;
        }
    }

    public String getForgotPasswordUrl(){
        try {
            return mCJson.getString("ForgotPwdUrl");
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Returns the "SignUpLayoutV2" object, or null when it or "SpecialActions" is missing. The
     * login, complete-profile and forgot-password helpers below follow the same pattern.
     */
    private JSONObject getSignUpV2() {
        try{
            return json.getJSONObject("SpecialActions").getJSONObject("SignUpLayoutV2");
        } catch (JSONException e){
            return null;
        }
    }

    public String getSignUpV2LayoutId(){
        try {
            // The helper is called up to three times and walks the JSON path again each time. A
            // missing "LayoutID" throws and is swallowed, and an empty one fails the check, so
            // both give null. The three LayoutID getters below use the same logic.
            if (getSignUpV2() != null && !getSignUpV2().getString("LayoutID").isEmpty()){
                return getSignUpV2().getString("LayoutID");
            }
        } catch (JSONException e){

        }

        return null;
    }

    private JSONObject getLoginLayoutV2() {
        try{
            return json.getJSONObject("SpecialActions").getJSONObject("LoginLayout");
        } catch (JSONException e){
            return null;
        }
    }

    public String getLoginLayoutV2LayoutId(){
        try {
            if (getLoginLayoutV2() != null && !getLoginLayoutV2().getString("LayoutID").isEmpty()){
                return getLoginLayoutV2().getString("LayoutID");
            }
        } catch (JSONException e){

        }

        return null;
    }

    private JSONObject getCompleteProfileV2() {
        try{
            return json.getJSONObject("SpecialActions").getJSONObject("CompleteProfileLayout");
        } catch (JSONException e){
            return null;
        }
    }

    public String getCompleteProfileV2LayoutId(){
        try {
            if (getCompleteProfileV2() != null && !getCompleteProfileV2().getString("LayoutID").isEmpty()){
                return getCompleteProfileV2().getString("LayoutID");
            }
        } catch (JSONException e){

        }

        return null;
    }

    private JSONObject getForgotPasswordV2() {
        try{
            return json.getJSONObject("SpecialActions").getJSONObject("ForgotPasswordLayout");
        } catch (JSONException e){
            return null;
        }
    }

    public String getForgotPasswordV2LayoutId(){
        try {
            if (getForgotPasswordV2() != null && !getForgotPasswordV2().getString("LayoutID").isEmpty()){
                return getForgotPasswordV2().getString("LayoutID");
            }
        } catch (JSONException e){

        }

        return null;
    }

    public String getQuizExitLayoutId(){
        return mCJson.optString("QuizExitLayoutId");
    }

    /**
     * Turns "CountriesAllowed" into display strings. The result is never null.
     */
    @Nonnull
    public List<String> getCountryList() {
        Resources res = CalvaFenApplication.getInstance().getResources();
        try {
            List<String> countryListConfig = new ArrayList<>();
            // A missing "CountriesAllowed" array throws here and leads to the empty list.
            JSONArray countriesJson = mCJson.getJSONArray("CountriesAllowed");
            for(int i =0; i < countriesJson.length(); i++) {
                JSONObject cObj = countriesJson.getJSONObject(i);
                String code = cObj.getString("code");
                String name = cObj.getString("name");
                // Each entry is formatted through a string resource with the name first and the
                // code second. An entry missing either field throws, and the whole list is then
                // discarded, including countries already added.
                countryListConfig.add(res.getString(R.string.order_country_list_format, name, code));
            }
            return countryListConfig;
        } catch(JSONException ex) {
            return new ArrayList<>();
        }
    }

    public CategoryLayoutModel getCategoryLayoutModel() {
        Gson gson = new Gson();
        try {
            // Uses optString for "LayoutJSON", so a missing key yields "", and Gson maps an empty
            // string to null. Only a missing "SpecialActions" or "CategoryLayout" reaches the
            // catch.
            String config = json.getJSONObject("SpecialActions")
                .getJSONObject("CategoryLayout")
                .optString("LayoutJSON");

            return gson.fromJson(config, CategoryLayoutModel.class);
        }
        catch (JSONException e) {
            return null;
        }
    }

    public ProductDetailActivity.RecommendationTemplate getRecommendationTemplate(){
        // Only the exact lowercase string "carousel" selects the carousel; any other value, or
        // none, gives the grid.
        if (mCJson.optString("RecTemplate").equals("carousel")){
            return ProductDetailActivity.RecommendationTemplate.CAROUSEL;
        } else {
            return ProductDetailActivity.RecommendationTemplate.GRID;
        }
    }

    public boolean shouldPrepareOrderOnGiftWrap() {
        return isExtraConfigOptionChecked("PrepareOrderOnGiftWrap");
    }

    public boolean shouldPrepareOrderOnPLCC() {
        return isExtraConfigOptionChecked("HasUpdateTotalsWithPLCC");
    }

    public boolean shouldHideFacetCounts() {
        return isExtraConfigOptionChecked("HideFacetCounts");
    }

    /**
     * @return if true, the "Find in Store" button is visible on Product Detail Activity
     */
    public boolean shouldShowFindInStoreButton(){
        return isExtraConfigOptionChecked("HasLocalInventory");
    }

    /**
     * @return if true, the "SKU Availibility/Store Invetory" button is visible on Product Detail Activity
     */
    public boolean shouldShowStoreInventory(){
        return isExtraConfigOptionChecked("HasStoreInventory");
    }


    /**
     * Central flag reader. A flag counts as set when its string form equals "true", ignoring case,
     * so both the JSON boolean true and the string "TRUE" pass. A missing key gives "" and
     * therefore false.
     */
    private boolean isExtraConfigOptionChecked(String key) {
        return mCJson.optString(key).equalsIgnoreCase("true");
    }

    public String getId(){
        return json.optString("MobileConfigID");
    }
    /**
     * Reflects whether any getLayoutModel call on any instance failed to find the search layout
     * since the process started.
     */
    public static boolean isSearchLayoutAvailable() {
        return searchLayoutAvailable;
    }

    /**
     * Returns an empty QuizLayoutModel rather than null when the quiz path is missing.
     */
    public QuizLayoutModel getQuizLayoutModel(){
        Gson gson = new Gson();
        try {
            String config = json.getJSONObject("SpecialActions")
                    .getJSONObject("QuizLayout")
                    .getString("LayoutJSON");

            return gson.fromJson(config, QuizLayoutModel.class);
        }
        catch (JSONException e) {
            return new QuizLayoutModel();
        }
    }

    public String getQuizStartLayoutId(){
        return mCJson.optString("QuizStartLayoutID", "");
    }

    public String getStyleProfileLayoutId(){
        return mCJson.optString("StyleProfileLayoutID", "");
    }

    public String getMiniQuizLayoutId(){
        return mCJson.optString("MiniQuizLayoutID", "");
    }


    public String getPLCC(){
        return mCJson.optString("PlccLabel");
    }

    /**
     * These three PLCC getters invert their flags: the field is optional unless the flag is
     * "true". A missing key therefore means optional.
     */
    public boolean isPlccCvvOptional(){
        return !isExtraConfigOptionChecked("PlccCvv");
    }

    public boolean isPlccBillingOptional(){
        return !isExtraConfigOptionChecked("PlccBilling");
    }

    public boolean isPlccExpiryOptional(){return !isExtraConfigOptionChecked("PlccExpiry");}

    public boolean shouldPromptCvv(){ return isExtraConfigOptionChecked("Cvv");}

    public boolean shouldPromptCvvAlways(){ return isExtraConfigOptionChecked("PromptCVVAlways"); }

    public int getMaxProductCount(){
        try{
            return Integer.parseInt(mCJson.optString("MaxProductCount", "5"));
        } catch (NumberFormatException ex) {
            return 5;
        }
    }

    public JSONArray getPlccCards(){ return mCJson.optJSONArray("Cards");}

    public boolean hideTabTitle() {
        return isExtraConfigOptionChecked("HideTabText");
    }

    public boolean hideTabIcon() {
        return isExtraConfigOptionChecked("HideTabIcon");
    }

    public boolean hasHideTax(){
        return isExtraConfigOptionChecked("HideTax");
    }

    public boolean hasHideShipping(){
        return isExtraConfigOptionChecked("HideShipping");
    }

    public boolean onlyCallPrepareOrder() {
        return isExtraConfigOptionChecked("PrepareOrderOnly");
    }

    public boolean hasPreviewOrder() { return isExtraConfigOptionChecked("HasPreviewOrder"); }

    public boolean hideGiftPin(){
        // A non-empty "PinSetting" decides the result: only "NONE", in any case, hides the pin.
        // The "GiftPinOptional" flag is consulted only when "PinSetting" is missing or empty.
        if(!TextUtils.isEmpty(mCJson.optString("PinSetting"))){
            return "NONE".equalsIgnoreCase(mCJson.optString("PinSetting"));
        }
        return isExtraConfigOptionChecked("GiftPinOptional");
    }

    public boolean isGiftPinRequired(){
        // Only "REQUIRED", ignoring case, makes the pin required; "OPTIONAL", "NONE" or a missing
        // setting all give false.
        if ("REQUIRED".equalsIgnoreCase(mCJson.optString("PinSetting"))) {
            return true;
        }
        return false;
    }

    public boolean hasShippingMethodTaxCall(){
        return isExtraConfigOptionChecked("ShippingMethodTaxCall");
    }

    public String getTAccount(){
        return mCJson.optString("TAAccount");
    }

    public String getTProfile(){
        return mCJson.optString("TAProfile");
    }

    public String getTEnv(){
        return mCJson.optString("TAEnv");
    }

    public boolean getHideSingleValueVariant(){
        return isExtraConfigOptionChecked("HideSingleValueVariant");
    }

    public boolean hasShipStore() {
        return isExtraConfigOptionChecked("HasShipStore");
    }

    public int getTintColor(){
        return JSONHelper.getColorFromJson(mCJson.optJSONObject("IOSTintColor"));
    }

    public String getMerchantCurrency(){
        return json.optString("Currency");
    }

    public boolean hasAutoLogin(){
        return isExtraConfigOptionChecked("AutoLogin");
    }

    public boolean hasSingleColumnGridForList() {return isExtraConfigOptionChecked("SingleColumnGridForList");}

    public boolean isBillingRequiredForGiftCardOrder() { return isExtraConfigOptionChecked("IsBillingAddressRequired");}

    public boolean isHideGeoLocatorIcon(){
        return isExtraConfigOptionChecked("HideGeoLocatorIcon");
    }

    /**
     * The logo always shows without bottom navigation. With bottom navigation it shows only when
     * "ShowLogoInAllScreens" is set.
     */
    public boolean showLogoInActionbar(){
        if(hasBottomNav()){
            return isExtraConfigOptionChecked("ShowLogoInAllScreens");
        }

        return true;
    }

    /**
     * -1 is returned for a missing or non-integer value; any other integer, including 0, is passed
     * through unchanged.
     */
    public int getMaxCouponCount() {
        try {
            return Integer.parseInt(mCJson.optString("MaxCouponCount", "-1"));
        } catch (NumberFormatException ex) {
            return -1;
        }
    }

    public boolean shouldHideWishlistShare() {
        return isExtraConfigOptionChecked("HideWishlistShare");
    }


    public boolean shouldEnableEmojiInput() {
        return isExtraConfigOptionChecked("EnableEmojiInput");
    }

    /**
     * Both the URL and the cookie name must be non-empty.
     */
    public boolean hasSinglePixelEnabled() {
        return !TextUtils.isEmpty(getSinglePixelURL()) && !TextUtils.isEmpty(getSinglePixelCookieName());
    }

    public String getSinglePixelURL(){
        return mCJson.optString("SinglePixelURL", "");
    }

    public String getSinglePixelCookieName() {
        return mCJson.optString("SinglePixelCookieName", "");
    }

    public boolean hasCheckoutDeviceFingerPrintEnabled() {
        return !TextUtils.isEmpty(getCheckoutDeviceFingerPrintURL());
    }

    public String getCheckoutDeviceFingerPrintURL(){
        return mCJson.optString("CheckoutDeviceFingerPrintURL", "");
    }

    public boolean shouldIngestDomainInHybirdCheckout() { return isExtraConfigOptionChecked("HasHybridPaypalDomainIngest"); }

    public void setHasAfterPay(boolean value) { hasAfterPay = value; }

    public boolean hasAfterPay() {
        return hasAfterPay && isExtraConfigOptionChecked("HasAfterPay");
    }

    public Integer afterPayCheckoutNumberOfInstallments() {
        int installments = mCJson.optInt("AfterPayCheckoutNumberOfInstallments", -1);
        // Only the -1 sentinel, meaning a missing or non-numeric key, becomes 4. Other values,
        // including 0 or -2, are returned unchanged.
        return installments == -1 ? 4 : installments;
    }

    public String afterPayCheckoutTOCDeeplink() {
        return mCJson.optString("AfterPayCheckoutTOC");
    }

    public boolean hasNativePaypalExpress() {
        // "HasPaypalPayment" is always required. Either the plain native flag or the variant that
        // needs a non-empty tokenization key then enables the feature.
        return  (isExtraConfigOptionChecked("HasNativePayPalExpress") || hasNativePaypalExpressWithBraintree()) && isExtraConfigOptionChecked("HasPaypalPayment");
    }

    public boolean hasNativePaypalExpressWithBraintree() {
        return isExtraConfigOptionChecked("HasNativePayPalExpressWithBraintree") && !TextUtils.isEmpty(getPaypalBraintreeKey()) && isExtraConfigOptionChecked("HasPaypalPayment");
    }

    public String getPaypalBraintreeKey() {
        return mCJson.optString("PaypalTokenizationKey");
    }

    public boolean hasGuestWishlist() {
        return isExtraConfigOptionChecked("HasGuestWishlist");
    }

    public MobileConfig.ShippingOption getShippingOption() {
        try {
            // A missing key or a name valueOf rejects, including wrong case, gives SHIP_TO_HOME.
            return MobileConfig.ShippingOption.valueOf(mCJson.getString("ShippingOption"));
        }
        catch (JSONException | IllegalArgumentException e) {
            return ShippingOption.SHIP_TO_HOME;
        }
    }

    public boolean hasSaveForLater() {
        return isExtraConfigOptionChecked("HasProductLevelSaveForLaterInCart");
    }


    /**
     * How many days after the device is updated do we show notification
     * permission dialog
     */
    public int getNotificationPermissionAfterDays() {
        return mCJson.optInt("DaysToShowNotificationPermission", -1);
    }

    public boolean shouldBlockRootedUser() {
        return isExtraConfigOptionChecked("ShouldBlockRootedUser");
    }

    public boolean hasAutoCompletePlaces() {
        // An opt-out flag: autocomplete is on unless "NoAutoCompletePlaces" is "true".
        return !isExtraConfigOptionChecked("NoAutoCompletePlaces");
    }

    public long getTimeForMoblieRefresh() {
        // Ten minutes in seconds, 600, serves both as the minimum and as the base for the
        // six-times default.
        long defaultTime = TimeUnit.SECONDS.convert(10, TimeUnit.MINUTES);
        long refreshTime = mCJson.optLong("UpdateTimeSeconds", -1);
        // A missing key gives 3600 seconds, which is six times the minimum. A configured value is
        // clamped up to 600: 300 gives 600, 900 gives 900, and a negative value other than -1,
        // such as -5, gives 600.
        if (refreshTime == -1) {
            return defaultTime * 6;
        } else if (refreshTime >= defaultTime) {
            return refreshTime;
        } else {
            return defaultTime;
        }
    }

    /**
     * Returns false whatever the configuration says.
     */
    public boolean shouldHaveFullBleedOnOther() {
        return false;
    }


    public boolean shouldHaveFullBleedOnMain() {
        // Full bleed on the main screen is turned off whenever any tab has a transparent nav bar,
        // even if the flag is set.
        return isExtraConfigOptionChecked("MainShouldBeFullBleed") && !hasTransparentNavBarOnMain();
    }

    public boolean hasTransparentNavBarOnMain() {
        // Builds and sorts the full tab list on each call and stops at the first tab that reports
        // a transparent nav bar.
        for (Tab tab : getTabs()) {
            if (tab.hasTransparentNavBar()) return true;
        }
        return false;
    }

    /**
     * Falls back to the black_overlay color resource, read through the application context, when
     * "AndroidStatusbarColor" is missing.
     */
    public ColorModel getStatusBarColor(){
        return new ColorModel(JSONHelper.getColorFromJson(
                mCJson.optJSONObject("AndroidStatusbarColor"),
                ContextCompat.getColor(CalvaFenApplication.getInstance(), R.color.black_overlay)
        ));
    }

    public String getCSTokenizationMerchantId(){ return mCJson.optString("CardTokenizationMerchantId", "");}

    public String getCSTokenizationKeyId(){ return mCJson.optString("CardTokenizationKeyId", "");}

    public String getCSTokenizationSharedSecret(){ return mCJson.optString("CardTokenizationSharedSecret", "");}

    public String getCSGenerateKeyUrl(){ return mCJson.optString("CyberSourceKeyGenerationUrl", "");}
    public String getCSTokenizeCardUrl(){ return mCJson.optString("CyberSourceTokenizationUrl", "");}

    public boolean isCollectionsEnabled() { return isExtraConfigOptionChecked("HasCollections"); }

    /**
     * Enabled only when all five values are non-empty. There is no separate flag, so setting every
     * value switches the feature on.
     */
    public boolean isCyberSourceTokenizationEnabled() {
        return  !TextUtils.isEmpty(getCSTokenizationMerchantId()) &&
                !TextUtils.isEmpty(getCSTokenizationKeyId()) &&
                !TextUtils.isEmpty(getCSTokenizationSharedSecret()) &&
                !TextUtils.isEmpty(getCSGenerateKeyUrl()) &&
                !TextUtils.isEmpty(getCSTokenizeCardUrl());
    }

    public DeepLink getSizeGuideDeeplink() {
        try {
            // Returns null when "SizeGuideLayoutDeeplink" is missing. An existing value is parsed
            // as a Uri and converted by DeepLink.fromUri.
            return DeepLink.fromUri(Uri.parse(mCJson.getString("SizeGuideLayoutDeeplink")));
        } catch (JSONException e) {
            return null;
        }
    }

    public boolean showLogoutConfirmation() {
        return isExtraConfigOptionChecked("ShowLogoutConfirmation");
    }

    public String getLogoutConfirmationTitle() {
        return mCJson.optString("LogoutConfirmationTitle", "");
    }

    public String getLogoutConfirmationMessage() {
        return mCJson.optString("LogoutConfirmationMessage", "");
    }

    public boolean showLoggedOutConfirmation() {
        return isExtraConfigOptionChecked("ShowLoggedOutConfirmation");
    }

    public String getLoggedOutConfirmationMessage() {
        return mCJson.optString("LoggedOutConfirmationMessage", "");
    }

    public boolean hasAuthOAuth() {

        // Combines the build-time hasAuth0 resource with the "HasOAuth2" flag and three provider
        // values. It does not check the secret, auth URL or scope that hasOAuth2 below requires.
        return hasAuth0 && isExtraConfigOptionChecked("HasOAuth2")
                        && !TextUtils.isEmpty(getOAuth2ConsumerKey())
                        && !TextUtils.isEmpty(getOAuthRedirectUrl())
                        && !TextUtils.isEmpty(getOAuth2AccessTokenUrl());
    }

    public boolean hasOAuth2() {
        // Needs the flag, a consumer key, a secret, both URLs, a non-empty scope list and a
        // redirect URL. Each getter rescans the provider array, so one call walks it many times.
        return isExtraConfigOptionChecked("HasOAuth2")
                && !TextUtils.isEmpty(getOAuth2ConsumerKey())
                && !TextUtils.isEmpty(getOAuth2ConsumerSecret())
                && !TextUtils.isEmpty(getOAuth2AuthUrl())
                && !TextUtils.isEmpty(getOAuth2AccessTokenUrl())
                && getOAuth2AccessScope() != null
                && !getOAuth2AccessScope().isEmpty()
                && !TextUtils.isEmpty(getOAuthRedirectUrl());
    }

    /**
     * Searches "OAuthConfigs" for the first entry whose providerName equals "SALESFORCE_IDENTITY",
     * ignoring case. Null is returned when the array is missing or has no match.
     */
    private JSONObject salesForceOAuthProvider() {
        JSONArray providers = mCJson.optJSONArray("OAuthConfigs");
        if (providers == null) {
            return null;
        }
        for (int i = 0; i < providers.length(); i++) {
            // optJSONObject returns null for a non-object element, and calling optString on that
            // result would throw a NullPointerException.
            String providerName = providers.optJSONObject(i).optString("providerName");
            if ("SALESFORCE_IDENTITY".equalsIgnoreCase(providerName)) {
                return providers.optJSONObject(i);
            }
        }
        return null;
    }

    public String getOAuth2ConsumerKey() {
        // The OAuth getters each call the provider lookup twice, once to test and once to read.
        // When the provider exists, a missing field gives "", not null.
        return (salesForceOAuthProvider() != null) ? salesForceOAuthProvider().optString("clientId") : null;
    }

    public String getOAuth2ConsumerSecret() {
        return (salesForceOAuthProvider() != null) ? salesForceOAuthProvider().optString("clientSecret") : null;
    }

    public String getOAuth2AuthUrl() {
        return (salesForceOAuthProvider() != null) ? salesForceOAuthProvider().optString("authorizeUrl") : null;
    }

    public String getOAuth2AccessTokenUrl() {
        return (salesForceOAuthProvider() != null) ? salesForceOAuthProvider().optString("accessTokenUrl") : null;
    }

    public String getOAuth2UserInfoUrl() {
        return (salesForceOAuthProvider() != null) ? salesForceOAuthProvider().optString("userInfoUrl") : null;
    }

    public String getOAuth2AccessScopeString() {
        return (salesForceOAuthProvider() != null) ? salesForceOAuthProvider().optString("accessScope") : null;
    }

    public List<String> getOAuth2AccessScope() {
        // Splits on commas without trimming, so "openid, email" gives ["openid", " email"], with
        // the space kept on the second scope.
        return (salesForceOAuthProvider() != null && getOAuth2AccessScopeString() != null) ? Arrays.asList(getOAuth2AccessScopeString().split(",")) : null;
    }

    public String getOAuthRedirectUrl () {
        return (salesForceOAuthProvider() != null) ? salesForceOAuthProvider().optString("redirectUrl") : null;
    }

    public int getReviewBarGraphBackgroundColor() {
        return JSONHelper.getColorFromJson(mCJson.optJSONObject("ReviewBarGraphBackgroundColor"), Color.LTGRAY);
    }

    public int getReviewStarColor() {
        // Falls back to the primary button color, which has its own fixed default. The bar graph
        // color below falls back in turn to this star color, forming a three-step chain.
        return JSONHelper.getColorFromJson(mCJson.optJSONObject("ReviewStarColor"), getPrimaryButtonColor());
    }

    public int getReviewSectionBgColor() {
        return JSONHelper.getColorFromJson(mCJson.optJSONObject("ReviewSectionBgColor"), Color.WHITE);
    }

    public int getReviewBarGraphColor() {
        return JSONHelper.getColorFromJson(mCJson.optJSONObject("ReviewBarGraphColor"), getReviewStarColor());
    }

    public ReviewType getReviewLayoutType() {
        try {
            // The value is upper-cased before valueOf, so "bar" and "BAR" match the same constant.
            // Any exception, including a missing key, gives LINE.
            return ReviewType.valueOf(mCJson.getString("ReviewLayoutType").toUpperCase());
        } catch (Exception ex) {
            return ReviewType.LINE;
        }
    }

    public String getAldabexSiteId() {
       return mCJson.optString("AldabexSiteId","");
    }

    public boolean isAldabexSDKEnabled() {
        return isExtraConfigOptionChecked("EnableAldabexFraudDetection");
    }

    public boolean isVimeoEnabled() {
        // Needs both the flag and a non-empty access token.
        return isExtraConfigOptionChecked("VimeoVideoEnabled") && !TextUtils.isEmpty(getVimeoAccessToken());
    }

    public String getVimeoAccessToken() { return mCJson.optString("VimeoAccessToken", ""); }

    /**
     * Both of these return false whatever the configuration says.
     */
    public boolean isNavbarTransparent() {
        return false;
    }

    public boolean hasCustomerBrands() {
        return false;
    }
}
