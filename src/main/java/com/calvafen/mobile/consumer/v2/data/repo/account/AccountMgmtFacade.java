/*
 * Wraps the account repository for UI callers by forwarding each account call to AccountMgmtRepo.
 * Profile completion, sign-up and both login paths go through a local listener that sends a null
 * response body to the error callback with a retry message. The v1 sign-up path first adds a
 * device block to the caller's JSON and then passes it on as a string. Logout posts to the backend
 * through the repository and, when all browser-auth inputs are present, also starts the Auth0 web
 * logout. The injected repository is the only state, so calls may come in any order.
 */
package com.calvafen.mobile.consumer.v2.data.repo.account;

import android.content.Context;

import com.android.volley.Response;
import com.auth0.android.Auth0;
import com.auth0.android.Auth0Exception;
import com.auth0.android.provider.VoidCallback;
import com.auth0.android.provider.WebAuthProvider;
import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.controllers.DevSettingsController;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.ForgotPasswordResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LoginRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LoginResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LoyaltyResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.SignUpResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.UpdateProfileResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.UploadProfileImageRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.UploadProfileImageResponse;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorResponse;

import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountMgmtFacade {

   /**
    * The only collaborator; every public method delegates to it.
    */
   private AccountMgmtRepo accountMgmtRepo;

   @Inject
   public AccountMgmtFacade(AccountMgmtRepo accountMgmtRepo) {
      this.accountMgmtRepo = accountMgmtRepo;
   }

   /**
    * The backend logout request is always sent. The Auth0 browser logout runs only when auth, ctx
    * and a non-empty scheme are all given, so a null for any of them gives a server-only logout.
    * The scheme becomes the return-to URL after the browser session ends.
    */
   public void logout(Optional<String> customerId, Auth0 auth, Context ctx, String scheme) {
      accountMgmtRepo.logout(customerId);

      if (auth != null && scheme != null && !scheme.isEmpty() && ctx != null) {
         WebAuthProvider.logout(auth)
               .withReturnToUrl(scheme)
               .start(ctx, new VoidCallback() {
                  @Override
                  public void onSuccess(Void payload) {

                  }

                  @Override
                  public void onFailure(Auth0Exception error) {

                  }
               });
      }
   }

   // Profile creation
   public void completeProfile(Map<String, Object> params, String tokenId, Response.Listener<LoginResponse> completeProfile, PSErrorListener onError) {
      // Wrapping the caller's listener sends a successful but empty response to onError instead of
      // the success path.
      Response.Listener<LoginResponse> onResponse = new Response.Listener<LoginResponse>() {
         @Override
         public void onResponse(LoginResponse pojo) {
            if (pojo != null) {
               completeProfile.onResponse(pojo);
            } else {
               onError.onError(new PSErrorResponse("", "Please Try Again"));
            }
         }
      };

      // params is passed on as-is, and the repository adds its psDevice entry to this same map, so
      // the caller's map is changed.
      accountMgmtRepo.completeProfile(params, tokenId, onResponse, onError);
   }

   /**
    * Same null-to-error wrapping as completeProfile, but it posts to the repository's sign-up
    * endpoint, and tokenId becomes the token inside the psDevice entry.
    */
   public void signUp(Map<String, Object> params, String tokenId, Response.Listener<LoginResponse> signUpComplete, PSErrorListener onError) {
      Response.Listener<LoginResponse> onResponse = customer -> {
         if (customer != null) {
            signUpComplete.onResponse(customer);
         } else {
            onError.onError(new PSErrorResponse("", "Please Try Again"));
         }
      };

      accountMgmtRepo.signUp(params, tokenId, onResponse, onError);
   }

   public void callSignUpV1(JSONObject jsonObject, Response.Listener<SignUpResponse> signUpResponse, PSErrorListener onError) {
      // A null body becomes an error only when a success listener was given; if signUpResponse is
      // null, neither callback fires.
      Response.Listener<SignUpResponse> onResponse = (SignUpResponse signUpResponse1) -> {
         if (signUpResponse != null) {
            if (signUpResponse1 != null) {
               signUpResponse.onResponse(signUpResponse1);
            } else {
               onError.onError(new PSErrorResponse("", "Please Try again."));
            }
         }
      };

      // Builds psDevice in place on the caller's JSONObject as
      // {"deviceOS":"ANDROID","token":<mobile config token>}. The token is left out when
      // DevSettingsController holds none, and any existing psDevice key is replaced.
      JSONObject deviceObject = new JSONObject();

      try {
         deviceObject.put("deviceOS", "ANDROID");
         if (DevSettingsController.getMobileConfigToken().isPresent()) {
            deviceObject.put("token", DevSettingsController.getMobileConfigToken().get());
         }
         jsonObject.put("psDevice", deviceObject);
      } catch (JSONException e) {
      }

      // The object is serialized here, so later changes to jsonObject do not affect the request.
      accountMgmtRepo.callSignUpV1(jsonObject.toString(), onResponse, onError);
   }

   /**
    * customerId goes to the repository's second login parameter, where it becomes the token field
    * of the psDevice entry rather than part of the URL.
    */
   public void login(Map<String, Object> params, String customerId, Response.Listener<LoginResponse> loginResponse, PSErrorListener onError) {
      Response.Listener<LoginResponse> onResponse = (loginResponse1) -> {
         if (loginResponse != null) {
            if (loginResponse1 != null) {
               loginResponse.onResponse(loginResponse1);
            } else {
               onError.onError(new PSErrorResponse("", "Please Try Again"));
            }
         }
      };

      accountMgmtRepo.login(params, customerId, onResponse, onError);
   }

   /**
    * Posts the prebuilt LoginRequest to the v1 login endpoint. Null bodies are handled as in
    * login, and nothing is reported when loginResponse is null.
    */
   public void callLoginV1(LoginRequest request, Response.Listener<LoginResponse> loginResponse, PSErrorListener psErrorListener) {
      Response.Listener<LoginResponse> onResponse = (LoginResponse loginResponse1) -> {
         if (loginResponse != null) {
            if (loginResponse1 != null) {
               loginResponse.onResponse(loginResponse1);
            } else {
               psErrorListener.onError(new PSErrorResponse("", "Please Try again."));
            }
         }
      };
      accountMgmtRepo.callLoginV1(request, onResponse, psErrorListener);
   }

   /**
    * Here and in the pass-throughs below, results and errors go straight to the caller's listeners
    * with no null-body check.
    */
   public void callCustomerForgotPasswordV2(Map<String, Object> params,
                                            Response.Listener<ForgotPasswordResponse> forgotPasswordResponse,
                                            PSErrorListener errorListener) {
      accountMgmtRepo.callCustomerForgotPasswordV2(params, forgotPasswordResponse, errorListener);
   }

   /**
    * The Optional customerId reaches the repository's customerToken parameter, which is passed to
    * the PUT call. The argument order changes from (id, params) to (params, id).
    */
   public void saveProfile(Optional<String> customerId, Map<String, Object> params,
                           Response.Listener<UpdateProfileResponse> saveProfileResponse,
                           PSErrorListener psErrorListener) {
      accountMgmtRepo.saveProfile(params, customerId, saveProfileResponse, psErrorListener);
   }

   public void updateLoyaltyPreference(String customerId, Map<String, Object> params,
                                       Response.Listener<LoyaltyResponse> updateLoyaltyResponse,
                                       PSErrorListener errorListener) {
      accountMgmtRepo.updateLoyaltyPreference(customerId, params, updateLoyaltyResponse, errorListener);
   }

   public void uploadProfileImage(UploadProfileImageRequest request, String customerId,
                                  Optional<String> customerToken,
                                  Response.Listener<UploadProfileImageResponse> profileImageResponse,
                                  PSErrorListener psErrorListener) {
      accountMgmtRepo.uploadProfileImage(request, customerId, customerToken, profileImageResponse, psErrorListener);
   }

   public void callResetPassword(String customerId,
                                 Optional<String> customerToken,
                                 Map<String, Object> params,
                                 Response.Listener<Void> voidResponse,
                                 PSErrorListener psErrorListener) {
      // Arguments are reordered because the repository takes params before customerToken.
      accountMgmtRepo.callResetPassword(customerId, params, customerToken, voidResponse, psErrorListener);
   }

   public void callNewLetterSignup(Map<String, Object> params,
                                   Response.Listener<Void> newsLetterResponse,
                                   PSErrorListener psErrorListener) {
      accountMgmtRepo.callNewLetterSignup(params, newsLetterResponse, psErrorListener);
   }

   /**
    * Cancels only the requests the repository recorded by tag. Logout and the two v1 calls are not
    * recorded, so they keep running.
    */
   public void cancelAllNetworkCalls() {
      accountMgmtRepo.cancelAllNetworkCalls();
   }
}
