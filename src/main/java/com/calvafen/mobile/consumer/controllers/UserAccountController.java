/*
 * Keeps the signed-in customer's state on the client: it applies a login response to app-wide
 * state, logs in again from stored credentials, stores those credentials, reads profile and
 * loyalty values, and fills ":ps_" tokens in display text. The state it reads and writes lives in
 * the CalvaFenApplication singleton, CartManager, BackendSessionController and CalvaFenSettings
 * preferences; the class itself holds only a logger. autoLogin reads the preferences that store
 * writes, and on success passes the response to parseLoginResponse and then calls store again.
 * fillInlineDeeplinkTags uses the session, profile and loyalty data set by parseLoginResponse, and
 * blanks the tokens when there is no valid backend session.
 */
package com.calvafen.mobile.consumer.controllers;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.google.common.base.Optional;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.CalvaFenSettings;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.cart.CartManager;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.AddAddressResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.AddCardResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CookieModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerAddressModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerProfileModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LoginRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LoginResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LoyaltyProfileModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LoyaltyRewardsModel;
import com.calvafen.mobile.consumer.predictspringapi.util.ActivityViewListenerWrapper;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorResponse;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.ui.base.AbstractBaseActivity;
import com.calvafen.mobile.consumer.ui.misc.MainActivity;
import com.calvafen.mobile.consumer.util.ErrorHelper;
import com.calvafen.mobile.consumer.util.MoneyHelper;
import com.calvafen.mobile.consumer.util.PsLog;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.Category;
import com.calvafen.mobile.consumer.util.analytics.mapping.Action;
import com.calvafen.mobile.consumer.v2.data.PSTextSubstitution;
import com.calvafen.mobile.consumer.v2.data.repo.address.AddressFacade;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * User Account Controller
 * used to store user account information
 */
public class UserAccountController {
    /**
     * Used only by store, to log a failed password encryption.
     */
    private static final PsLog log = new PsLog(UserAccountController.class);

    /**
     * Every member is static, so the class is never instantiated.
     */
    private UserAccountController() {
    }

    /**
     * Login response.
     *
     * @param loginResponse the login response
     * @param logAnalytics  whether or not to send analytics
     */
    public static void parseLoginResponse(LoginResponse loginResponse, boolean logAnalytics) {
        // reset the quiz profile
        CalvaFenApplication.getInstance().clearCustomerQuizProfile();
        // Quiz, cart and wishlist state is cleared before anything from the response is applied,
        // so nothing from an earlier user survives into the new session.
        CalvaFenApplication.getInstance().setCurrentQuizProfile(null);

        CartManager.resetUser();
        // The cart is reset and flagged as logged out here; it is refilled further down only when
        // the response carries a cart product list.
        CartManager.setWasLoggedOut(true);

        CalvaFenApplication.getInstance().getProductWishListFacade().resetState();

        if (loginResponse.getLoginMessage() != null) {
            ErrorHelper.alertUser(loginResponse.getLoginMessage());
        }

        JsonObject mobileConfig = loginResponse.getMobileConfig();

        if (mobileConfig != null) {
            try {
                // The flag is set before the new config is applied. If the JSON does not parse,
                // the exception is ignored and the config manager keeps its previous config.
                CalvaFenApplication.loadMobileConfigAfterLogOut = true;
                MobileConfigManager.getInstance()
                    .setCurrentConfig(new JSONObject(mobileConfig.toString()));
            } catch (JSONException ignored) {
            }
            // Runs even when parsing failed, and then uses whichever config the manager currently
            // holds.
            CalvaFenApplication.getInstance()
                .appRaterMobileConfigRefresh(MobileConfigManager.getInstance().getMobileConfig());
        }

        CalvaFenApplication.getInstance()
            .setLoyaltyProfile(loginResponse.getLoyaltyProfile());
        // The customer id comes only from the profile. Without a profile, the collections fetch
        // below is skipped unless an id was already set.
        if (loginResponse.getProfile().isPresent()) {
            setCustomerProfile(loginResponse.getProfile());
            setUserCustomerId(loginResponse.getProfile().get().getCustomerId());

            if (CalvaFenApplication.getInstance().getAnalyticsHelper() != null &&
                CalvaFenApplication.getInstance().getAnalyticsHelper()
                    .getMasterDMPWrapper() != null) {
                // The account id is forwarded only when both the analytics helper and its DMP
                // wrapper exist; otherwise this step is skipped without error.
                CalvaFenApplication.getInstance().getAnalyticsHelper().getMasterDMPWrapper()
                    .setAccountId(loginResponse.getProfile().get().getCustomerId());
            }
        }

        // The session id and lifetime set here are what hasValidBackendSession later checks before
        // tokens are filled.
        BackendSessionController.setBackendSession(loginResponse.getSessionId(),
            loginResponse.getSessionLifetime());

        CalvaFenApplication.getInstance()
            .setCustomerGroups(loginResponse.getCustomerGroups());

        CalvaFenApplication.getInstance()
            .setUpdateLoyaltyProfile(loginResponse.shouldUpdateLoyalty());

        // The cookie list is stored as given. clearCookies removes it again on logout.
        setAccountManagementCookies(loginResponse.getCookieList());

        CalvaFenApplication calvaFenApplication = CalvaFenApplication.getInstance();
        calvaFenApplication.setInCompleteProfile(loginResponse.isIncompleteProfile());

        // cartInitialized is set only when the response carries a cart list. An absent list leaves
        // the cart empty from the reset above.
        if (loginResponse.getCartProductList().isPresent()) {
            List<Product> productList =
                loginResponse.getCartProductList().get();
            setProductsList(productList, logAnalytics);
            calvaFenApplication.cartInitialized = true;
        }

        if (loginResponse.getWishListProducts() != null) {
            calvaFenApplication.getProductWishListFacade()
                .setSavedProducts(loginResponse.getWishListProducts());
        }

        // Addresses are loaded before cards because AddCardResponse is built with the address
        // facade's list. Swapping the two blocks would pair the cards with stale or empty
        // addresses.
        AddressFacade addressFacade = calvaFenApplication.getAddressFacade();
        if (loginResponse.getAddressList() != null) {
            addressFacade.setFromLoginResponse(new AddAddressResponse(loginResponse.getAddressList()));
        }

        if (loginResponse.getCardList() != null) {
            calvaFenApplication.getPaymentFacade()
                .setFromLoginResponse(new AddCardResponse(loginResponse.getCardList(),
                    addressFacade.getCustomerAddressModelList()));
        }

        //Collection fetching when user logins
        if (MobileConfigManager.getInstance().getMobileConfig().isCollectionsEnabled() &&
            UserAccountController.getUserCustomerId().isPresent()) {
            // The master list is fetched with an empty success callback, so the fetch only primes
            // the collection facade's state.
            calvaFenApplication.getCollectionFacade().getMasterList(
                UserAccountController.getUserCustomerId().get(),
                new ActivityViewListenerWrapper<>((collectionOverviewList) -> {
                }), new PSErrorListener()
            );
        }

        // The delivery subscription facade is initialised before the subscription and delivery
        // lists below are handed to it.
        calvaFenApplication.getDeliverySubscriptionFacade().init();

        if (loginResponse.getOrderSubscriptionList() != null) {
            calvaFenApplication.getDeliverySubscriptionFacade()
                .setOrderSubscription(loginResponse.getOrderSubscriptionList());

            calvaFenApplication.getOrderSubscriptionFacade()
                .setOrderSubscriptionListFromLoginResponse(loginResponse.getOrderSubscriptionList());
        }

        if (loginResponse.getDeliveryList() != null) {
            calvaFenApplication.getDeliverySubscriptionFacade()
                .setDelivery(loginResponse.getDeliveryList());

            calvaFenApplication.getDeliveryFacade()
                .setDeliveryListFromLoginResponse(loginResponse.getDeliveryList());
        }

        // The logged-in flag and the tab rebuild come last, so the tabs are recreated only after
        // all of the state above is in place.
        calvaFenApplication.loggedIn = true;
        calvaFenApplication.setRecreateTabs(true);
        calvaFenApplication.refreshTabFragments();
    }

    /**
     * Handle auto logins
     *
     * @param listener   the listener to handle successful login
     * @param errorListener  the listener to handle a failed login
     */
    public static void autoLogin(final PSErrorResponse psErrorResponse,
        final Response.Listener<LoginResponse> listener, final PSErrorListener errorListener) {
        // The attribution flag stays true until a successful response resets it to null. A failed
        // login leaves it set.
        CalvaFenApplication.getInstance().setAutoLoginAttribution(true);
        final String email = CalvaFenSettings.getStringPreference("myproperty1");
        final String v1Password = CalvaFenSettings.retrievePassword();
        final String v2Password = CalvaFenSettings.retrievePasswordV2();
        String token = CalvaFenSettings.retrieveToken();
        // A non-empty v2 password decides both the login branch below and which preference key
        // store writes the password back to.
        final boolean isV2 = (v2Password != null && !v2Password.isEmpty());

        // When the caller passes a psErrorResponse, the caller's listener gets that response
        // instead of the actual login error. The cart is flagged as logged out on any failure.
        final PSErrorListener loginErrorListener = new PSErrorListener(true) {
            @Override
            public void onError(PSErrorResponse error) {
                CartManager.setWasLoggedOut(true);
                if (errorListener != null && psErrorResponse != null) {
                    errorListener.onError(psErrorResponse);
                } else if (errorListener != null) {
                    errorListener.onError(error);
                }
            }
        };

        // Success passes through parseLoginResponse with analytics on, then re-stores the
        // credentials, logs a SIGN_IN event and only then tells the caller's listener.
        final Response.Listener<LoginResponse> loginListener =
            new Response.Listener<LoginResponse>() {
                @Override
                public void onResponse(LoginResponse response) {
                    CalvaFenApplication.getInstance().setAutoLoginAttribution(null);

                    // throw it to the parser code that's being used by all of the login sites
                    UserAccountController.parseLoginResponse(response, true);

                    // store the username and password in shared preferences (i.e. for login after
                    // crash)
                    String storePassword = isV2 ? v2Password : v1Password;
                    // The token argument is null, so the stored token preference is left as it is.
                    // Only the email and the chosen password key are written.
                    UserAccountController.store(email, storePassword, null, isV2);

                    CalvaFenApplication.getInstance().getAnalyticsHelper().sendEvent(
                        new AnalyticsEvent("SIGN_IN", Category.NAVIGATION,
                            Action.SIGN_IN, UserAccountController.getEmailFromProfile(), 0));

                    if (listener != null) {
                        listener.onResponse(response);
                    }

                    // When a psErrorResponse was supplied, the caller's error listener also
                    // receives a generic error message after the success listener has run.
                    if (errorListener != null && psErrorResponse != null) {
                        errorListener.onError(new PSErrorResponse("",
                            CalvaFenApplication.getInstance().getString(R.string
                                .ui_misc_generic_err)));
                    }
                }
            };

        // The mobile config decides which of the three login paths runs.
        MobileConfig mobileConfig = MobileConfigManager.getInstance().getMobileConfig();

        // The device token is the developer-settings mobile config token when one is set,
        // otherwise null.
        String deviceToken =
            DevSettingsController.getMobileConfigToken().isPresent() ?
                DevSettingsController.getMobileConfigToken().get() :
                null;

        // The v2 path needs a v2 login layout, no OAuth flag and a stored v2 password. With a v2
        // layout but no v2 password, the code falls through to the v1 login in the last branch.
        if ((mobileConfig != null && mobileConfig.getLoginLayoutV2LayoutId() != null) &&
            !mobileConfig.hasOAuth2() && !mobileConfig.hasAuthOAuth() && isV2) {
            boolean fail = true;
            try {
                Gson g = new Gson();
                // The v2 password is stored as a JSON object and is parsed back into a map of
                // login fields.
                HashMap<String, Object> hashMap =
                    g.fromJson(v2Password, new TypeToken<HashMap<String, Object>>() {
                    }.getType());

                // A JSON literal null parses to a null map. It is treated like a syntax error, so
                // fail stays true.
                if (hashMap != null) {
                    fail = false;
                    CalvaFenApplication.getInstance().getAccountMgmtFacade()
                        .login(hashMap, deviceToken, loginListener, loginErrorListener);
                }
            } catch (JsonSyntaxException ignored) {
                fail = true;
            }

            // On failure the stored v2 password is removed, so the next auto login does not retry
            // it, and the error listener gets "Please Try Again".
            if (fail) {
                CalvaFenSettings.removePreference("myproperty4");
                loginErrorListener.onError(new PSErrorResponse("", "Please Try Again"));
            }

        } else if (mobileConfig != null && (mobileConfig.hasOAuth2() ||
            mobileConfig.hasAuthOAuth()) && !TextUtils.isEmpty(token)) {
            boolean fail = true;
            try {
                Gson g = new Gson();
                HashMap<String, Object> hashMap =
                    g.fromJson(token, new TypeToken<HashMap<String, Object>>() {
                    }.getType());

                // Unlike the v2 branch, this branch has no null check on the parsed map, so the
                // login call runs whenever parsing does not throw.
                fail = false;
                CalvaFenApplication.getInstance().getAccountMgmtFacade()
                    .login(hashMap, deviceToken, loginListener, loginErrorListener);
            } catch (JsonSyntaxException ignored) {
                fail = true;
            }

            if (fail) {
                // On a token parse failure the token preference that store writes is removed, so
                // the next auto login does not retry it.
                CalvaFenSettings.removePreference("myproperty5");
                loginErrorListener.onError(new PSErrorResponse("", "Please Try Again"));
            }

        } else {
            // Use standard login screen API call
            LoginRequest request = new LoginRequest(email, v1Password);

            // The v1 path sends the stored email and v1 password directly, whether or not either
            // is present.
            CalvaFenApplication.getInstance().getAccountMgmtFacade()
                .callLoginV1(request, loginListener, loginErrorListener);
        }
    }

    /**
     * Sets products from Customer to Cart
     *
     * @param products : Customer Saved products fetched from API
     * @param logAnalytics boolean to log analytics
     */
    private static void setProductsList(final List<Product> products,
        final boolean logAnalytics) {

        // Customer-group pricing is reset only when the customer has groups, which
        // parseLoginResponse sets before the cart is loaded.
        CartManager.setProductsFromLoginOrCache(products, logAnalytics);

        if (!CalvaFenApplication.getInstance().getCustomerGroups().isEmpty()) {
            CartManager.resetProductJsonCustomerGroups();
        }
    }

    /**
     * Clear the login cookie in order to log a user out
     */
    public static void clearCookies() {
        // Delegates to the application. Used to log a user out.
        CalvaFenApplication.getInstance().clearAccountManagementCookies();
    }

    /**
     * Getter for Email
     *
     * @return user email
     */
    public static String getEmailFromProfile() {
        // Returns an empty string, never null, when no profile is set, so the result can go
        // straight into analytics and token replacement.
        if (CalvaFenApplication.getInstance().getCustomerProfile() != null &&
            CalvaFenApplication.getInstance().getCustomerProfile().isPresent()) {
            return CalvaFenApplication.getInstance().getCustomerProfile().get().getEmail();
        }
        return "";
    }

    /**
     * Getter for first and last name
     *
     * @return user first and last name
     */
    public static String getFullNameFromProfile() {
        // Joins the parts with a single space only when both are present. For example, "Ann" and
        // "Lee" give "Ann Lee", "Ann" alone gives "Ann", and "Lee" alone gives "Lee" with no
        // leading space.
        String nameConcat = "";
        if (getFirstNameFromProfile().isPresent()) {
            nameConcat += getFirstNameFromProfile().get();
        }
        if (getLastNameFromProfile().isPresent()) {
            if (!TextUtils.isEmpty(nameConcat)) {
                nameConcat += " ";
            }
            nameConcat += getLastNameFromProfile().get();
        }
        return nameConcat;
    }

    /**
     * Getter for FirstName
     *
     * @return Customer FirstName
     */
    public static Optional<String> getFirstNameFromProfile() {
        // Both a null holder and an absent profile give Optional.absent().
        if (CalvaFenApplication.getInstance().getCustomerProfile() != null &&
            CalvaFenApplication.getInstance().getCustomerProfile().isPresent()) {
            return CalvaFenApplication.getInstance().getCustomerProfile().get().getFirstName();
        }
        return Optional.absent();
    }

    /**
     * Getter for lastName
     *
     * @return Customer LastName
     */
    public static Optional<String> getLastNameFromProfile() {
        if (CalvaFenApplication.getInstance().getCustomerProfile() != null &&
            CalvaFenApplication.getInstance().getCustomerProfile().isPresent()) {
            return CalvaFenApplication.getInstance().getCustomerProfile().get().getLastName();
        }
        return Optional.absent();
    }

    /**
     * Getter for mobile phone number
     *
     * @return Customer phoneMobile in optional
     */
    public static Optional<String> getPhoneNumberFromProfile() {
        // Wraps the phone value with fromNullable, so a profile with no mobile number also gives
        // absent.
        if (CalvaFenApplication.getInstance().getCustomerProfile() != null &&
            CalvaFenApplication.getInstance().getCustomerProfile().isPresent()) {
            return Optional.fromNullable(
                CalvaFenApplication.getInstance().getCustomerProfile().get().getPhoneMobile());
        }
        return Optional.absent();
    }

    /**
     * Sets user id
     *
     * @param userId  the id to set
     */
    public static void setUserCustomerId(String userId) {
        // Optional.of rejects null, so a profile without a customer id throws here instead of
        // storing absent.
        CalvaFenApplication.getInstance().setUserCustomerId(Optional.of(userId));
    }

    /**
     * Sets the profile
     *
     * @param profileModel   the profile to set
     */
    public static void setCustomerProfile(Optional<CustomerProfileModel> profileModel) {
        CalvaFenApplication.getInstance().setCustomerProfile(profileModel);
    }

    /**
     * Gives "" when no id is set, while getUserCustomerIdString gives null and getUserCustomerId
     * gives the Optional itself.
     */
    public static String getUserCustomerIdOrBlank() {
        if (CalvaFenApplication.getInstance().getUserCustomerId().isPresent()) {
            return CalvaFenApplication.getInstance().getUserCustomerId().get();
        } else {
            return "";
        }
    }

    public static Optional<String> getUserCustomerId() {
        return CalvaFenApplication.getInstance().getUserCustomerId();
    }

    public static String getUserCustomerIdString() {
        return CalvaFenApplication.getInstance().getUserCustomerId().isPresent() ?
            CalvaFenApplication.getInstance().getUserCustomerId().get() : null;
    }

    /**
     * Checks the loyalty holder for both null and absence; a null loyalty id also gives absent.
     */
    public static Optional<String> getUserLoyaltyId() {
        Optional<LoyaltyProfileModel> loyaltyProfileModelOptional =
                CalvaFenApplication.getInstance().getLoyaltyProfile();
        if (loyaltyProfileModelOptional != null && loyaltyProfileModelOptional.isPresent()) {
            return Optional.fromNullable(loyaltyProfileModelOptional.get().getLoyaltyId());
        } else {
            return Optional.absent();
        }
    }

    /**
     * Gives "" when there is no loyalty profile, otherwise the current tier's name.
     */
    public static String getUserLoyaltyTierName() {
        String loyaltyTier = "";
        Optional<LoyaltyProfileModel> loyaltyProfileModelOptional =
            CalvaFenApplication.getInstance().getLoyaltyProfile();
        if (loyaltyProfileModelOptional != null && loyaltyProfileModelOptional.isPresent()) {
            loyaltyTier = loyaltyProfileModelOptional.get().getCurrentTier().getName();
        }
        return loyaltyTier;
    }

    public static List<CookieModel> getAccountManagementCookies() {
        return CalvaFenApplication.getInstance().getAccountManagementCookies();
    }

    public static void setAccountManagementCookies(List<CookieModel> cookies) {
        CalvaFenApplication.getInstance().setAccountManagementCookies(cookies);
    }

    /**
     * Goes to the main activity
     *
     * @param activity used to launch new activity
     */
    public static void goToMain(AbstractBaseActivity activity) {
        // NEW_TASK together with CLEAR_TASK clears the existing task, so MainActivity starts as
        // the root. The extras mark it as the first activity and open tab 0.
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
            | Intent.FLAG_ACTIVITY_CLEAR_TOP
            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("com.calvafen.isFirstActivity",
            true);
        intent.putExtra("TabNumber", 0);
        activity.startActivity(intent);
    }

    /**
     * Uses the logged in session to substitute user-based tokens.
     * Ex: Hi, :ps_first_name ->  Hi, (the customer's first name)
     *
     * @param mInlineString  the string to substitute
     * @param mView          in case view is needed
     * @return string with substituted tokens
     */
    @SuppressWarnings("checkstyle:MethodLength")
    public static String fillInlineDeeplinkTags(String mInlineString, View mView) {
        // Without a valid backend session, no profile data is used and every token is blanked
        // through substituteWithEmptyValues.
        if (BackendSessionController.hasValidBackendSession()) {
            String strippedString = fillFromSession(mInlineString);

            // The view gets the session-filled text right away; the substitution calls below
            // receive the same text along with the view.
            PSTextSubstitution.setTextSafely(mView, strippedString);

            // Payment substitutions
            if (CalvaFenApplication.getInstance().getUserCustomerId().isPresent()) {
                PSTextSubstitution.textSubstitutionForNumPayments(
                    CalvaFenApplication.getInstance().getPaymentFacade(),
                    CalvaFenApplication.getInstance().getUserCustomerId().get(), mView,
                    strippedString);
            }

            // The customer id falls back to the stored LOYALTY_ID setting, which may be empty or
            // null.
            String customerId;
            if (getUserCustomerId().isPresent()) {
                customerId = getUserCustomerId().get();
            } else {
                customerId = CalvaFenSettings.getString(CalvaFenSettings.Setting.LOYALTY_ID);
            }

            // Order tokens are handled only with a non-empty id. Wishlist and address substitution
            // run even when customerId is empty or null.
            if(!TextUtils.isEmpty(customerId)) {
                // Order Substitutions
                PSTextSubstitution.textSubstitutionOrders(
                        CalvaFenApplication.getInstance().getOrderFacade(), customerId, mView, strippedString);
            }

            // wishlist substitution
            PSTextSubstitution.textSubstitutionWishlist(
                CalvaFenApplication.getInstance().getProductWishListFacade(), customerId, mView,
                strippedString);

            // address substitutions
            PSTextSubstitution.textSubstitutionAddress(
                CalvaFenApplication.getInstance().getAddressFacade(), customerId, mView,
                strippedString);

            // Returns the text from fillFromSession; the payment, order, wishlist and address
            // calls do not change this returned value.
            return strippedString;
        } else {
            return PSTextSubstitution.substituteWithEmptyValues(mView, mInlineString);
        }
    }

    /**
     * Replaces every ":ps_" token that comes from the profile, loyalty profile or delivery facade.
     * The order of replacements matters: a token is always replaced before any shorter token that
     * is its prefix, or the shorter one would eat the start of the longer one and leave a suffix
     * such as "_no_dec" in the text.
     */
    public static String fillFromSession(String mInlineString) {

        CalvaFenApplication app = CalvaFenApplication.getInstance();

        // Names come from the customer profile first; the loyalty profile's names fill in further
        // down only when these stay empty.
        Optional<CustomerProfileModel> profile = app.getCustomerProfile();
        String firstName = "";
        if (profile.isPresent() && profile.get().getFirstName().isPresent()) {
            firstName = app.getCustomerProfile().get().getFirstName().get();
        }

        String lastName = "";
        if (profile.isPresent() && profile.get().getLastName().isPresent()) {
            lastName = app.getCustomerProfile().get().getLastName().get();
        }

        // Without a loyalty profile an empty model is used, so the loyalty tokens below are filled
        // from its default values and are not left in the text.
        LoyaltyProfileModel loyaltyProfile;
        if (app.getLoyaltyProfile().isPresent()) {
            loyaltyProfile = app.getLoyaltyProfile().get();
        } else {
            loyaltyProfile = new LoyaltyProfileModel();
        }

        int pointsLeftToNextReward;
        // A next-reward value of -1 is shown as 0; any other value, including other negatives, is
        // shown as it is.
        if (loyaltyProfile.getNextRewardPoints() == -1) {
            pointsLeftToNextReward = 0;
        } else {
            pointsLeftToNextReward = loyaltyProfile.getNextRewardPoints();
        }

        // A missing cash rewards total is formatted as zero, not skipped.
        BigDecimal totalCashRewards = BigDecimal.ZERO;
        if (loyaltyProfile.getTotalCashRewards() != null) {
            totalCashRewards = loyaltyProfile.getTotalCashRewards();
        }

        // substitute number of cash rewards showing with no decimals
        mInlineString =
            replaceAll(mInlineString, ":ps_num_cash_rewards_total_no_dec",
                MoneyHelper.bigDecimalToMoneyString(totalCashRewards,
                app.getCurrency(null), 0));

        // substitute number of cash rewards showing with decimals
        mInlineString =
            replaceAll(mInlineString, ":ps_num_cash_rewards_total", MoneyHelper
                .bigDecimalToMoneyString(totalCashRewards));

        // substitute number of cash rewards
        mInlineString = replaceAll(mInlineString, ":ps_num_cash_rewards",
                Integer.toString(loyaltyProfile.getCashRewardsList().size()));

        // Sums the amounts of all rewards in the list, for example 5 and 10.5 give 15.5. Only
        // ":ps_num_rewards_total" uses this sum; the "_2" tokens use the profile's own total.
        BigDecimal totalRewards = BigDecimal.ZERO;
        for (LoyaltyRewardsModel reward : loyaltyProfile.getRewardsList()) {
            totalRewards = totalRewards.add(new BigDecimal(reward.getAmount()));
        }

        // substitute number of rewards showing with no decimals
        mInlineString =
            replaceAll(mInlineString, ":ps_num_rewards_total_2_no_dec",
                MoneyHelper.bigDecimalToMoneyString(loyaltyProfile.getTotalRewards(),
                app.getCurrency(null), 0));

        // substitute number of rewards showing with decimals
        mInlineString = replaceAll(mInlineString, ":ps_num_rewards_total_2",
                MoneyHelper.bigDecimalToMoneyString(loyaltyProfile.getTotalRewards()));


        // substitute number of rewards
        mInlineString = replaceAll(mInlineString, ":ps_num_rewards_total",
                MoneyHelper.bigDecimalToMoneyString(totalRewards));

        // substitute number of rewards
        mInlineString = mInlineString
            .replaceAll(":ps_num_rewards", String.valueOf(loyaltyProfile.getRewardsList().size()))
            .replaceAll(":ps_points_to_next_reward", String.valueOf(pointsLeftToNextReward))
            .replaceAll(":ps_account_number", loyaltyProfile.getAccountNumber())
            .replaceAll(":ps_points_to_next_tier",
                    String.valueOf(loyaltyProfile.getRemainingNextTierPoints()))
            .replaceAll(":ps_current_loyalty_tier_name", loyaltyProfile.getCurrentTier().getName())
            .replaceAll(":ps_next_loyalty_tier_name", loyaltyProfile.getNextTier().getName())
                .replaceAll(":ps_current_loyalty_tier_display", loyaltyProfile.getCurrentTier().getDisplay())
                .replaceAll(":ps_next_loyalty_tier_display", loyaltyProfile.getNextTier().getDisplay())
            .replaceAll(":ps_current_tier_date",
                    app.getDateFromLong(loyaltyProfile.getCurrentTier().getMemberSinceDate()))
            .replaceAll(":ps_current_tier_expiry_date",
                    app.getDateFromLong(loyaltyProfile.getCurrentTier().getMembershipExpiryDate()));
        // Uses the helper's loop and not String.replaceAll, so the value is inserted literally.
        mInlineString = replaceAll(mInlineString, ":ps_points_total_to_next_tier",
                    String.valueOf(loyaltyProfile.getNextTier().getPoints()));
        mInlineString = replaceAll(mInlineString, ":ps_current_loyalty_tier_title",
                loyaltyProfile.getCurrentTier().getTitle());
        mInlineString = replaceAll(mInlineString, ":ps_current_loyalty_tier_subtitle",
                loyaltyProfile.getCurrentTier().getSubTitle());
        mInlineString = replaceAll(mInlineString, ":ps_next_loyalty_tier_title",
                loyaltyProfile.getNextTier().getTitle());
        mInlineString = replaceAll(mInlineString, ":ps_next_loyalty_tier_subtitle",
                loyaltyProfile.getNextTier().getSubTitle());
        mInlineString = replaceAll(mInlineString, ":ps_next_delivery_date",
                        app.getDateFromLong(app.getDeliveryFacade().getNextDeliveryDate()));

        // The store credit is formatted with the app's decimal setting. A null credit shows as
        // zero in the same currency format.
        String currentStoreCredit;
        if (loyaltyProfile.getCurrentStoreCredit() == null) {
            currentStoreCredit = MoneyHelper.bigDecimalToMoneyString(BigDecimal.ZERO,
                app.getCurrency(null), app.getShowDecimal());
        } else {
            currentStoreCredit =
                MoneyHelper
                    .bigDecimalToMoneyString(loyaltyProfile.getCurrentStoreCredit(),
                        app.getCurrency(null), app.getShowDecimal());
        }

        // String.replace already replaces every literal match; the loop repeats only while a match
        // remains in the result.
        while (mInlineString.contains(":ps_current_credits")) {
            mInlineString = mInlineString.replace(":ps_current_credits", currentStoreCredit);
        }

        // These replaceAll calls, like those above, take the token as a regular expression and the
        // value as a replacement pattern.
        mInlineString = mInlineString
                .replaceAll(":ps_current_reward_points",
                        String.valueOf(loyaltyProfile.getCurrentPoints()))
                .replaceAll(":ps_total_points", String.valueOf(loyaltyProfile.getLifetimePoints()));

        // Loyalty names are used only when the profile gave no name; a profile name always wins.
        String loyaltyFirstName = loyaltyProfile.getFirstName();

        if (TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(loyaltyFirstName)) {
            firstName = loyaltyFirstName;
        }

        String loyaltyLastName = loyaltyProfile.getLastName();

        if (TextUtils.isEmpty(lastName) && !TextUtils.isEmpty(loyaltyLastName)) {
            lastName = loyaltyLastName;
        }

        String email = getEmailFromProfile();

        // With no profile email, ":ps_email" is not replaced and stays in the text.
        if (!TextUtils.isEmpty(email)) {
            mInlineString = mInlineString
                .replaceAll(":ps_email", email);
        }

        // ":ps_customer_name" is built from the resource format with the first and last name,
        // after the loyalty fallbacks above have been applied.
        mInlineString = mInlineString
            .replaceAll(":ps_first_name", firstName)
            .replaceAll(":ps_last_name", lastName)
                .replaceAll(":ps_customer_name",
                        CalvaFenApplication.getInstance().getResources()
                        .getString(R.string.customer_name_display, firstName,lastName));

        // Phone, gender, birthday and profile address tokens are handled only when a profile
        // exists; without one, these tokens are left in the text.
        if (profile.isPresent()) {
            String phoneHome = "";
            if (profile.get().getPhoneHome() != null) {
                phoneHome = profile.get().getPhoneHome();
            }
            mInlineString = mInlineString
                .replaceAll(":ps_profile_home_phone_number", phoneHome);

            // Gender and birthday become "" when null or empty, so the token is removed and not
            // filled with "null".
            CustomerProfileModel customerProfile = profile.get();
            String gender = "";
            if (!TextUtils.isEmpty(customerProfile.getGender())) {
                gender = customerProfile.getGender();
            }
            mInlineString = mInlineString
                    .replaceAll(":ps_gender", gender);

            String birthday = "";
            if (!TextUtils.isEmpty(customerProfile.getBirthday())) {
                birthday = customerProfile.getBirthday();
            }
            mInlineString = mInlineString
                    .replaceAll(":ps_birthday", birthday);

            // With no profile address, the else branch replaces each address token with "" so none
            // of them stays visible.
            CustomerAddressModel address = customerProfile.getAddress();
            if (address != null) {
                String countryCode = "";
                if (address.getCountryCode() != null) {
                    countryCode = address.getCountryCode();
                }
                // The country code must be replaced before ":ps_profile_country", which is its
                // prefix. Reversed, ":ps_profile_country_code" would become the country followed
                // by "_code".
                mInlineString = mInlineString
                    .replaceAll(":ps_profile_country_code", countryCode);

                String country = "";
                if (address.getCountry() != null) {
                    country = address.getCountry();
                }
                mInlineString = mInlineString
                    .replaceAll(":ps_profile_country", country);

                String addressline1 = "";
                if (address.getAddressLine1() != null) {
                    addressline1 = address.getAddressLine1();
                }
                mInlineString = mInlineString
                    .replaceAll(":ps_profile_addressline1", addressline1);

                String addressline2 = "";
                if (address.getAddressLine2().isPresent()) {
                    addressline2 = address.getAddressLine2().get();
                }
                mInlineString = mInlineString.replaceAll(":ps_profile_addressline2", addressline2);

                String city = "";
                if (address.getCity() != null) {
                    city = address.getCity();
                }
                mInlineString = mInlineString.replaceAll(":ps_profile_city", city);

                String state = "";
                if (address.getState() != null) {
                    state = address.getState();
                }
                mInlineString = mInlineString.replaceAll(":ps_profile_state", state);

                String zipcode = "";
                if (address.getPostalCode() != null) {
                    zipcode = address.getPostalCode();
                }
                mInlineString = mInlineString.replaceAll(":ps_profile_zip", zipcode);

                String addressphone = "";
                if (address.getPhone().isPresent()) {
                    addressphone = address.getPhone().get();
                }
                mInlineString =
                    mInlineString.replaceAll(":ps_profile_address_phone_number", addressphone);
            } else {
                // Same order as above: the code token before the shorter country token.
                mInlineString = mInlineString.replaceAll(":ps_profile_country_code", "");
                mInlineString = mInlineString.replaceAll(":ps_profile_country", "");
                mInlineString = mInlineString.replaceAll(":ps_profile_addressline1", "");
                mInlineString = mInlineString.replaceAll(":ps_profile_addressline2", "");
                mInlineString = mInlineString.replaceAll(":ps_profile_city", "");
                mInlineString = mInlineString.replaceAll(":ps_profile_state", "");
                mInlineString = mInlineString.replaceAll(":ps_profile_zip", "");
                mInlineString = mInlineString.replaceAll(":ps_profile_address_phone_number", "");
            }
        }

        // custom attribute substitution
        Pattern pattern = Pattern.compile(":ps_loyalty_custom_(.+?)_(?!\\w)");
        // The matcher scans the text as it is at this point, while each literal replace writes to
        // a new string. Every found token is therefore removed by name, not by match position.
        Matcher matcher = pattern.matcher(mInlineString);

        // The group ends at the first underscore not followed by a word character, so
        // ":ps_loyalty_custom_a_ and :ps_loyalty_custom_b_" yields "a" and "b"; each found name is
        // looked up as is in the
        // custom attributes, and a name with no entry is replaced by an empty string.
        if (loyaltyProfile.getCustomAttributes() != null &&
            mInlineString.contains("ps_loyalty_custom")) {
            // Names may contain underscores: in ":ps_loyalty_custom_tier_level_ " the underscore
            // after "tier" is followed by "l", so the lazy group grows to "tier_level".
            while (matcher.find()) {
                String name = matcher.group(1);
                String tokenName = ":ps_loyalty_custom_" + name + "_";
                JsonElement el = loyaltyProfile.getCustomAttributes().get(name);
                mInlineString = mInlineString.replace(tokenName, el == null ? "" : el.getAsString());
            }
        }

        // this is a fail safe in the case that we don't have the custom_attributes and the token
        // still exists, we do not want to show the token to the user
        matcher = pattern.matcher(mInlineString);
        if (matcher.find()) {
            // A fresh matcher on the updated text removes any leftover custom tokens, including
            // every one of them when the profile has no custom attributes.
            mInlineString = matcher.replaceAll("");
        }

        return mInlineString;
    }

    /**
     * Replaces the token as a literal string, not as a regex, and repeats while the result still
     * contains it.
     */
    public static String replaceAll(String str, String token, String value) {
        while (str.contains(token)) {
            str = str.replace(token, value);
        }
        return str;
    }

    /**
     * Store the user credentials. Make sure they're encrypted first.
     *
     * @param email    to store
     * @param password to store
     * @param token    to store
     * @param isV2Password to store
     */
    public static void store(String email, String password, Map<String, Object> token,
        boolean isV2Password) {
        // Only a non-null, non-empty password is encrypted. If encryption throws, the failure is
        // logged, the value stays null and no password key is written.
        String encryptedPassword = null;
        if (password != null) {
            try {
                if (!password.isEmpty()) {
                    encryptedPassword = CalvaFenApplication.getInstance().getEncryptionUtil()
                        .encryptData(password);
                }
            } catch (Exception e) {
                log.e("Failed to encrypt data", e);
            }
        }

        // A null email removes the stored email instead of storing null.
        if (email == null) {
            CalvaFenSettings.removePreference("myproperty1");
        } else {
            CalvaFenSettings.storePreference("myproperty1", email);
        }

        if (encryptedPassword != null && !encryptedPassword.isEmpty()) {
            // The v2 flag chooses the key: "myproperty4", which autoLogin deletes after a failed
            // v2 parse, or "myproperty3" for v1.
            if (isV2Password) {
                CalvaFenSettings.storePreference("myproperty4", encryptedPassword);
            } else {
                CalvaFenSettings.storePreference("myproperty3", encryptedPassword);
            }
        }

        // The token step runs last and removes both password keys, so a password stored in the
        // same call does not remain. For example, store("a@b", "pw", {"k":"v"}, true) writes
        // "myproperty4", then removes it and keeps {"k":"v"} in "myproperty5".
        if (token != null && !token.isEmpty()) {
            CalvaFenSettings.removePreference("myproperty3");
            CalvaFenSettings.removePreference("myproperty4");
            Gson g = new Gson();
            String tokenStr = g.toJson(token);
            CalvaFenSettings.storePreference("myproperty5", tokenStr);
        }
    }
}
