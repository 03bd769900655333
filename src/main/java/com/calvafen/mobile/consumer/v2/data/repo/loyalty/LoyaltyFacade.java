/*
 * Gives screens one entry point for loyalty data and delegates each network call to LoyaltyRepo.
 * It finds the member's loyalty id from the profile cached on CalvaFenApplication, falling back to
 * the saved LOYALTY_ID setting. After a successful profile fetch it refreshes that cached profile
 * and the injected reward list, which later calls and other holders of the list depend on.
 * Activity lookup needs the cached profile to exist, so getLoyaltyProfile is normally called
 * first. Several methods accept a null listener or error listener and substitute defaults.
 */
package com.calvafen.mobile.consumer.v2.data.repo.loyalty;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.Response;
import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.CalvaFenSettings;
import com.calvafen.mobile.consumer.controllers.DevSettingsController;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LoyaltyActivityResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LoyaltyProfileMobileConfig;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LoyaltyProfileModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LoyaltyResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LoyaltyRewardsModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.PSDevice;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorResponse;
import com.calvafen.mobile.consumer.util.PsLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Repository facade for handling retrieval of loyalty data
 */
public class LoyaltyFacade {
    private static final PsLog log = new PsLog(LoyaltyFacade.class);
    private final LoyaltyRepo loyaltyRepo;
    /**
     * This list is injected and shared; a profile fetch replaces its contents in place instead of
     * swapping the reference, so every holder sees the new rewards.
     */
    private final List<LoyaltyRewardsModel> rewardList;

    @Inject
    public LoyaltyFacade(final LoyaltyRepo loyaltyRepo,
                         final List<LoyaltyRewardsModel> rewardList) {
        this.loyaltyRepo = loyaltyRepo;
        this.rewardList = rewardList;
    }

    /*
     * This method pulls cachedLoyaltyProfile or CustomerLoyaltyId and uses
     * the id to return the loyalty_profile
     */
    public void getLoyaltyProfile(final Response.Listener<LoyaltyResponse> listener,
                                  final PSErrorListener errorListener) {
        // Starts empty so that, when neither source has an id, the emptiness check below sends the
        // call to the error branch.
        String loyaltyId = "";
        Optional<LoyaltyProfileModel> loyaltyProfileModelOptional = CalvaFenApplication
                .getInstance().getLoyaltyProfile();

        // The cached profile's id wins; the LOYALTY_ID setting is used only when there is no
        // cached profile or its id is empty.
        if (loyaltyProfileModelOptional.isPresent()
                && !TextUtils.isEmpty(loyaltyProfileModelOptional.get().getLoyaltyId())) {
            loyaltyId = loyaltyProfileModelOptional.get().getLoyaltyId();
        } else if (!TextUtils.isEmpty(CalvaFenSettings.getString(CalvaFenSettings.Setting.LOYALTY_ID))) {
            loyaltyId = CalvaFenSettings.getString(CalvaFenSettings.Setting.LOYALTY_ID);
        }

        // A null errorListener is replaced by a fresh PSErrorListener so the repo call and the
        // no-id branch always have something to report to.
        PSErrorListener errors;
        if (errorListener == null) {
            errors = new PSErrorListener();
        } else {
            errors = errorListener;
        }

        // A network request is made only when an id was found.
        if (!(TextUtils.isEmpty(loyaltyId))) {
            loyaltyRepo.getLoyaltyProfile(loyaltyId, new Response.Listener<LoyaltyResponse>() {
                @Override
                public void onResponse(final LoyaltyResponse loyaltyResponse) {
                    final LoyaltyProfileModel loyaltyProfile = loyaltyResponse.getLoyaltyProfile();
                    if (loyaltyProfile != null) {
                        // The list is cleared and refilled rather than reassigned because the
                        // field is final and shared. The cached profile is updated only when the
                        // response actually carries a profile.
                        rewardList.clear();
                        rewardList.addAll(loyaltyProfile.getRewardsList());
                        CalvaFenApplication
                                .getInstance()
                                .setLoyaltyProfile(
                                        Optional.of(
                                                loyaltyResponse.getLoyaltyProfile()));
                    }

                    // The caller's listener is optional and is still called when the response has
                    // no profile.
                    if (listener != null) {
                        listener.onResponse(loyaltyResponse);
                    }
                }
            }, errors);
        } else {
            // With no id, the failure goes straight to the error listener as a response with empty
            // fields, and no request is made.
            errors.onError(
                    new PSErrorResponse("", ""));
        }
    }

    /**
     * Returns false, without any request, when no loyalty profile is cached; otherwise it returns
     * the repo's result, which is also false when there is no valid backend session.
     */
    public boolean getLoyaltyActivity(int startIndex,
                                      @NonNull final Response.Listener<LoyaltyActivityResponse> listener,
                                      @NonNull final PSErrorListener errorListener) {
        log.i("getting user loyalty activity");
        final Optional<LoyaltyProfileModel> loyaltyProfileModelOptional = CalvaFenApplication
                .getInstance().getLoyaltyProfile();
        if (!loyaltyProfileModelOptional.isPresent()) {
            return false;
        } else {
            final LoyaltyProfileModel loyaltyProfileModel
                    = loyaltyProfileModelOptional.get();

            return loyaltyRepo.getLoyaltyActivity(
                    loyaltyProfileModel.getLoyaltyId(), startIndex,
                    new Response.Listener<LoyaltyActivityResponse>() {
                        @Override
                        public void onResponse(final LoyaltyActivityResponse response) {
                            listener.onResponse(response);
                        }
                    }, errorListener);
        }
    }

    /**
     * Attaches device info carrying the mobile config token when dev settings have one. The device
     * info is added only to a non-null params map, so passing null sends an enrollment with an
     * empty body map built by the repo and no device info.
     */
    public void enrollLoyalty(String loyaltyId,
                              @Nullable Map<String, Object> params,
                              @NonNull final Response.Listener<LoyaltyProfileMobileConfig> listener,
                              @NonNull final PSErrorListener errorListener) {

        final PSDevice psDevice = new PSDevice();
        if (DevSettingsController.getMobileConfigToken().isPresent()) {
            psDevice.setToken(DevSettingsController.getMobileConfigToken().get());
        }
        if (params != null) {
            params.put("psDevice", psDevice);
        }

        loyaltyRepo.loyaltyEnroll(loyaltyId,
                params,

                new Response.Listener<LoyaltyProfileMobileConfig>() {
                    @Override
                    public void onResponse(final LoyaltyProfileMobileConfig loyaltyProfileMobileConfig) {
                        listener.onResponse(loyaltyProfileMobileConfig);
                    }
                }, errorListener);
    }

    /**
     * Converts the Object-valued request params to strings and drops null values; for example
     * {points=500, note=null} becomes {points="500"}. A null or empty map is passed on as null,
     * and the repo replaces it with an empty map. Returns the repo's result, which is false when
     * there is no valid backend session.
     */
    public boolean redeemPoints(@NonNull final String loyaltyId,
                                @Nullable final Map<String, Object> requestParams,
                                @NonNull final Response.Listener<LoyaltyResponse> listener,
                                @NonNull final PSErrorListener errorListener) {

        log.i("redeeming loyalty points");
        Map<String, String> finalParam = null;
        if (requestParams != null && !requestParams.isEmpty()) {
            finalParam = new HashMap<>();
            for (final Map.Entry<String, Object> param : requestParams.entrySet()) {
                Object value = param.getValue();
                if (value != null) {
                    finalParam.put(param.getKey(), value.toString());
                }
            }
        }

        return loyaltyRepo.redeem(loyaltyId, finalParam,
                (response) -> {
                    listener.onResponse(response);
                },
                errorListener);
    }

    /**
     * Both listeners may be null: a default error listener is used and a null success listener is
     * just skipped. The repo returns true on every path, so this method does too.
     */
    public boolean doLoyaltyLookup(final Map<String, Object> requestParam,
                                   final Response.Listener<LoyaltyProfileModel> listener,
                                   final PSErrorListener errorListener) {

        PSErrorListener errors = errorListener;
        if (errorListener == null) {
            errors = new PSErrorListener();
        }

        return loyaltyRepo.doLoyaltyLookUp(requestParam, new Response.Listener<LoyaltyProfileModel>() {
            @Override
            public void onResponse(final LoyaltyProfileModel loyaltyProfileModel) {
                if (listener != null) {
                    listener.onResponse(loyaltyProfileModel);
                }
            }
        }, errors);
    }

    /**
     * Cancels only the request kinds LoyaltyRepo tracks; enrollment requests are not among them.
     */
    public void cancelAllNetworkRequests() {
        loyaltyRepo.cancelNetworkRequests();
    }
}
