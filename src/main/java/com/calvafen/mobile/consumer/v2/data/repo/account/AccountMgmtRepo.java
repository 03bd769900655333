/*
 * Builds and sends the account HTTP requests through AsyncNetworkManager and keeps the tag string
 * that each tracked call returns, so cancelAllNetworkCalls can cancel them together. Most
 * map-based POSTs go through doNetworkCall, which serializes the params map with Gson. Login,
 * sign-up and profile completion first add a psDevice entry to that map through
 * insertLoginHeaders. Profile updates and password changes use PUT with a customer token, and
 * several paths build the URL from the customer id. The tag lists grow with each tracked call and
 * are read only by the cancel loop.
 */
package com.calvafen.mobile.consumer.v2.data.repo.account;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.common.base.Optional;
import com.google.gson.Gson;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.ForgotPasswordResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LoginRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LoginResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LoyaltyResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.SignUpResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.UpdateProfileResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.UploadProfileImageRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.UploadProfileImageResponse;
import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class AccountMgmtRepo {

   private final AsyncNetworkManager asyncNetworkManager;
   private final Gson gson;

   /**
    * One list per request kind; each tracked call appends the tag returned by the network manager.
    */
   private final List<String> completeProfileTags = new ArrayList<>();
   private final List<String> loginTags = new ArrayList<>();
   private final List<String> signUpTags = new ArrayList<>();
   private final List<String> forgotPasswordV2Tags = new ArrayList<>();
   private final List<String> resetPasswordTags = new ArrayList<>();
   private final List<String> uploadProfileImageTags = new ArrayList<>();
   private final List<String> updateProfileTags = new ArrayList<>();
   private final List<String> updateLoyaltyProfileTags = new ArrayList<>();
   private final List<String> newsLetterSignupTags = new ArrayList<>();

   /**
    * Groups the nine tag lists so the cancel loop can walk them without naming each one. A new
    * list must be added here in the constructor, or its requests will not be cancelled.
    */
   private final List<List<String>> allSets = new ArrayList<>();

   private static final String DEVICE_OS = "deviceOS";
   private static final String TOKEN = "token";
   private static final String PS_DEVICE = "psDevice";
   private static final String ANDROID = "ANDROID";

   @Inject
   public AccountMgmtRepo(AsyncNetworkManager asyncNetworkManager, Gson gson) {

      allSets.add(completeProfileTags);
      allSets.add(loginTags);
      allSets.add(signUpTags);
      allSets.add(resetPasswordTags);
      allSets.add(uploadProfileImageTags);
      allSets.add(updateProfileTags);
      allSets.add(updateLoyaltyProfileTags);
      allSets.add(forgotPasswordV2Tags);
      allSets.add(newsLetterSignupTags);

      this.asyncNetworkManager = asyncNetworkManager;
      this.gson = gson;
   }

   public void logout(Optional<String> customerId) {
      // Posts an empty body with a no-op success listener and a fresh PSErrorListener. The
      // returned tag is not stored, so cancelAllNetworkCalls does not cover this request.
      asyncNetworkManager.doGsonPost("v1/customer/logout",
            new HashMap<String, Object>(),
            "v1/customer/logout",
            (Void aVoid) -> {
            },
            new PSErrorListener(),
            Void.class,
            true,
            customerId);
   }

   void completeProfile(Map<String, Object> params, String tokenId, Response.Listener<LoginResponse> onResponse, PSErrorListener onError) {
      // insertLoginHeaders must run before doNetworkCall, because doNetworkCall serializes the map
      // to JSON; an entry added afterwards would not reach the request.
      insertLoginHeaders(params, tokenId);

      completeProfileTags.add(doNetworkCall("v2/customer/completeprofile", params, onResponse, onError, LoginResponse.class));
   }

   void signUp(Map<String, Object> params, String tokenId, Response.Listener<LoginResponse> onResponse, PSErrorListener onError) {
      insertLoginHeaders(params, tokenId);

      signUpTags.add(doNetworkCall("v2/customer", params, onResponse, onError, LoginResponse.class));
   }

   /**
    * The captcha argument is used only as the psDevice token, not as a field of its own.
    */
   public void login(Map<String, Object> params, String captcha, Response.Listener<LoginResponse> onResponse, PSErrorListener onError) {
      insertLoginHeaders(params, captcha);

      loginTags.add(doNetworkCall("v2/customer/login", params, onResponse, onError, LoginResponse.class));
   }

   void callCustomerForgotPasswordV2(Map<String, Object> params,
                                     Response.Listener<ForgotPasswordResponse> onResponse,
                                     PSErrorListener errorListener) {
      forgotPasswordV2Tags.add(doNetworkCall("v2/customer/forgot", params, onResponse, errorListener, ForgotPasswordResponse.class));
   }

   void callResetPassword(String customerId, Map<String, Object> params, Optional<String> customerToken,
                          Response.Listener<Void> onResponse, PSErrorListener errorListener) {
      // String.format inserts the id as text: customerId "42" gives v1/customer/42/changePassword,
      // and a null id gives the literal segment null.
      String url = String.format("v1/customer/%s/changePassword", customerId);
      // Unlike doNetworkCall, this sends a PUT with the params map itself rather than a serialized
      // string, and it passes the customer token in the last position.
      resetPasswordTags.add(asyncNetworkManager.doGsonPut(url, params, url, onResponse, errorListener, Void.class, true, customerToken));
   }

   void saveProfile(Map<String, Object> params, Optional<String> customerToken,
                    Response.Listener<UpdateProfileResponse> launchingPad, PSErrorListener errorListener) {
      updateProfileTags.add(asyncNetworkManager.doGsonPut("v2/customer", params, "v2/customer", launchingPad, errorListener, UpdateProfileResponse.class, true, customerToken));
   }

   void uploadProfileImage(UploadProfileImageRequest request, String customerId, Optional<String> customerToken,
                           Response.Listener<UploadProfileImageResponse> launchingPad, PSErrorListener errorListener) {
      String url = String.format("v1/customer/%s/profileImage", customerId);
      // Posts the request object rather than a map, with the customer token in the last position.
      uploadProfileImageTags.add(asyncNetworkManager.doGsonPost(url, request, url, launchingPad, errorListener, UploadProfileImageResponse.class, true, customerToken));
   }

   void updateLoyaltyPreference(String customerId, Map<String, Object> params, Response.Listener<LoyaltyResponse> launchingPad, PSErrorListener errorListener) {
      String url = String.format("v1/loyalty/customer/%s/preferences", customerId);
      updateLoyaltyProfileTags.add(doNetworkCall(url, params, launchingPad, errorListener, LoyaltyResponse.class));
   }

   void callNewLetterSignup(Map<String, Object> params, Response.Listener<Void> launchingPad, PSErrorListener errorListener) {
      newsLetterSignupTags.add(doNetworkCall("v1/newsletter", params, launchingPad, errorListener, Void.class));
   }

   /**
    * Adds or replaces the psDevice key in the caller's map, so the map must be mutable. For
    * example, token "abc" gives psDevice = {deviceOS=ANDROID, token=abc}, while a null or empty
    * token gives only {deviceOS=ANDROID}.
    */
   private void insertLoginHeaders(Map<String, Object> params, String mobileConfigToken) {
      Map<String, Object> deviceMap = new HashMap<>();
      deviceMap.put(DEVICE_OS, ANDROID);
      if (mobileConfigToken != null && !mobileConfigToken.isEmpty()) {
         deviceMap.put(TOKEN, mobileConfigToken);
      }
      params.put(PS_DEVICE, deviceMap);
   }

   void callLoginV1(LoginRequest request, Response.Listener<LoginResponse> launchingPad, PSErrorListener errorListener) {
      // Not tag-tracked; it sends the LoginRequest object with an absent Optional in the last
      // position.
      asyncNetworkManager.doGsonPost("v1/customer/login", request, "v1/customer/login",
            launchingPad, errorListener, LoginResponse.class, true, Optional.absent());
   }

   /**
    * The parameter named JSONObject is an already serialized string and is sent as the POST body
    * without Gson.
    */
   void callSignUpV1(String JSONObject, Response.Listener<SignUpResponse> launchingPad, PSErrorListener errorListener) {
      asyncNetworkManager.doGsonRequest(Request.Method.POST, "v1/customer", JSONObject, "v1/customer",
            launchingPad, errorListener, SignUpResponse.class, true, Optional.absent());
   }

   void cancelAllNetworkCalls() {
      // Cancels every tag recorded in any of the nine lists, whichever request kind it came from.
      for (List<String> tagList : allSets) {
         for (String tag : tagList) {
            asyncNetworkManager.cancelRequestWithTag(tag);
         }
      }
   }

   /**
    * Shared POST path. The map is converted to a JSON string with the injected Gson, the endpoint
    * string fills two argument positions, and an absent Optional fills the last slot, where the
    * token-carrying calls pass their customer token. It returns the tag string that callers store.
    * responseParser is a raw Class, so T is not checked against it.
    */
   private <T> String doNetworkCall(String endpoint,
                                    Map<String, Object> params,
                                    Response.Listener<T> launchingPad,
                                    PSErrorListener errorListener,
                                    Class responseParser) {
      return asyncNetworkManager.doGsonRequest(Request.Method.POST, endpoint, gson.toJson(params), endpoint,
            launchingPad, errorListener, responseParser, true, Optional.absent());
   }
}
