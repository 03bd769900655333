/*
 * Loads, caches and applies the app's mobile config. A network fetch goes through
 * MobileConfigRepo, and every successful response is written to SharedPreferences along with an
 * auto-login flag and a fetch time in seconds. Its layouts are also pushed into LayoutRepo. If the
 * fetch fails, the code retries once the developer token has been reset, or else falls back to the
 * cached copy. A separate path, activeMobileConfig, asks the server for a profile built from the
 * customer's address list. It spreads the result across the address, delivery and subscription
 * facades and sets the returned config as current, without caching it.
 */
package com.calvafen.mobile.consumer.v2.data.repo.mobileConfig;

import android.content.SharedPreferences;

import com.android.volley.Response;
import com.google.gson.JsonObject;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.controllers.DevSettingsController;
import com.calvafen.mobile.consumer.controllers.UserAccountController;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.AddAddressResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CookieModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerAddressModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LoginResponse;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorResponse;
import com.calvafen.mobile.consumer.util.JSONHelper;
import com.calvafen.mobile.consumer.util.PsLog;
import com.calvafen.mobile.consumer.v2.data.repo.LayoutRepo;
import com.calvafen.mobile.consumer.v2.data.repo.address.AddressFacade;
import com.calvafen.mobile.consumer.v2.data.repo.delivery.DeliveryFacade;
import com.calvafen.mobile.consumer.v2.data.repo.delivery.DeliverySubscriptionFacade;
import com.calvafen.mobile.consumer.v2.data.repo.delivery.OrderSubscriptionFacade;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileConfigFacade {
    /**
     * Preference key holding the raw JSON text of the last cached config; its presence is what
     * hasCachedResponse and getLocalMobileConfig test.
     */
    private static final String MOBILE_CONFIG_PREFERENCES_KEY = "MobileConfig";
    /**
     * Preference key for the epoch time, in whole seconds, of the last cacheResponse call.
     */
    private static final String LAST_MOBILE_CONFIG_UPDATE_SEC = "LAST_MOBILE_CONFIG_UPDATE_SEC";

    private final PsLog log = new PsLog(MobileConfigFacade.class);

    private final MobileConfigRepo mobileConfigRepo;
    private final SharedPreferences sharedPreferences;

    private final AddressFacade addressFacade;
    private final DeliverySubscriptionFacade deliverySubscriptionFacade;
    private final OrderSubscriptionFacade orderSubscriptionFacade;
    private final DeliveryFacade deliveryFacade;
    private final LayoutRepo layoutRepo;

    @Inject
    public MobileConfigFacade(SharedPreferences sharedPreferences,
            MobileConfigRepo mobileConfigRepo, AddressFacade addressFacade,
            DeliverySubscriptionFacade deliverySubscriptionFacade,
            OrderSubscriptionFacade orderSubscriptionFacade, DeliveryFacade deliveryFacade,
            LayoutRepo layoutRepo) {
        this.mobileConfigRepo = mobileConfigRepo;
        this.sharedPreferences = sharedPreferences;

        this.addressFacade = addressFacade;
        this.deliverySubscriptionFacade = deliverySubscriptionFacade;
        this.orderSubscriptionFacade = orderSubscriptionFacade;
        this.deliveryFacade = deliveryFacade;
        this.layoutRepo = layoutRepo;
    }

    /**
     * Get mobile config from cloud.
     */
    public void getMobileConfigFromCloud(final Response.Listener<JSONObject> listener,
            final PSErrorListener psErrorListener) {
        // Caches before notifying, so the caller's listener sees the stored config already in
        // SharedPreferences and LayoutRepo.
        final Response.Listener<JSONObject> listenerWrapper = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                cacheResponse(response);
                listener.onResponse(response);
            }
        };
        // On a network failure there are two routes. With a developer config token set, the
        // developer mode and token are reset and the whole fetch runs again with the caller's
        // original listeners. Without a token, the cached config is used instead.
        final PSErrorListener errorListenerWrapper = new PSErrorListener() {
            @Override
            public void onError(PSErrorResponse error) {
                log.w("Unable to load mobile config from network");
                if (DevSettingsController.getMobileConfigToken().isPresent()) {
                    DevSettingsController.resetModeAndToken();
                    getMobileConfigFromCloud(listener, psErrorListener);
                } else {
                    // The fallback goes through listenerWrapper, so a cached config read from
                    // preferences passes through cacheResponse again; that rewrites the same JSON
                    // and sets the update time to now. If nothing is cached, psErrorListener gets
                    // null.
                    getLocalMobileConfig(listenerWrapper, psErrorListener);
                }
            }
        };

        mobileConfigRepo.getMobileConfig(listenerWrapper, errorListenerWrapper);
    }

    /**
     * Get the most recently cached mobile config response.
     */
    public void getLocalMobileConfig(final Response.Listener<JSONObject> listener,
            final PSErrorListener errorListener) {
        // With no cached entry the error listener is called with null rather than an error object,
        // and the success listener is not called.
        if (!sharedPreferences.contains(MOBILE_CONFIG_PREFERENCES_KEY)) {
            errorListener.onError(null);
            return;
        }

        try {
            // The default is only used if the key disappears between the contains check and this
            // read, and it is not valid JSON, so that case ends in the catch below.
            String jsonConfig = sharedPreferences
                    .getString(MOBILE_CONFIG_PREFERENCES_KEY, "invalid json because this should never happen");
            listener.onResponse(new JSONObject(jsonConfig));
        } catch (JSONException e) {
            log.wtf("Problem loading cached mobile config json", e);
            errorListener.onError(null);
        }
    }

    /**
     * Check if a mobile config response has been previously cached.
     */
    public boolean hasCachedResponse() {
        return sharedPreferences.contains(MOBILE_CONFIG_PREFERENCES_KEY);
    }

    /**
     * Cache the provided mobile config response.
     */
    public void cacheResponse(final JSONObject response) {
        // Writes three values in one commit, which blocks until they are saved: the JSON text,
        // HasAutoLogin taken from a MobileConfig built on the response, and the time in seconds.
        // TimeUnit.convert truncates, so for example 5999 ms becomes 5 s.
        sharedPreferences.edit().putString(MOBILE_CONFIG_PREFERENCES_KEY, response.toString())
                .putBoolean("HasAutoLogin", new MobileConfig(response).hasAutoLogin())
                .putLong(LAST_MOBILE_CONFIG_UPDATE_SEC, TimeUnit.SECONDS
                        .convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS))
                .commit();

        // Layout caching runs after the preferences commit. A missing MobileConfigLayout array or
        // LayoutDetails object is only logged: the config stays cached and any layouts added
        // before the failing entry stay in LayoutRepo.
        try {
            log.d("Caching layouts from mobile config");
            cacheLayoutsFromMobileConfig(response);
        } catch (JSONException e) {
            log.e(response, e);
        }
    }

    /**
     * Each element of the MobileConfigLayout array must be an object with a LayoutDetails object;
     * that inner object is what LayoutRepo receives.
     */
    private void cacheLayoutsFromMobileConfig(JSONObject mobileConfig) throws JSONException {
        List<JSONObject> layoutList = JSONHelper
                .toList(mobileConfig.getJSONArray("MobileConfigLayout"));
        for (JSONObject jsonLayout : layoutList) {
            layoutRepo.addLayoutToCache(jsonLayout.getJSONObject("LayoutDetails"));
        }
    }

    /**
     * Returns the timestamp in seconds of the most recently cached mobile config response, or -1 if none.
     */
    public long getLastCachedResponseTime() {
        return sharedPreferences.getLong(LAST_MOBILE_CONFIG_UPDATE_SEC, -1);
    }

    /**
     * Activate a mobile config for a list of addresses rather than caching the mobile config.
     */
    public void activeMobileConfig(String accountId, String defaultAddressId,
            List<CustomerAddressModel> addressList, List<CookieModel> cookieList,
            final Response.Listener<LoginResponse> listener,
            final PSErrorListener errorListener) {
        // On success each part of the LoginResponse is handed on only if it is non-null. Order
        // subscriptions and deliveries each go to two facades.
        Response.Listener<LoginResponse> listenerWrapper =
                new Response.Listener<LoginResponse>() {
                    @Override
                    public void onResponse(LoginResponse response) {
                        if (response.getAddressList() != null) {
                            AddAddressResponse addAddressResponse =
                                    new AddAddressResponse(response.getAddressList());
                            addressFacade.setFromLoginResponse(addAddressResponse);
                        }
                        if (response.getOrderSubscriptionList() != null) {
                            deliverySubscriptionFacade.setOrderSubscription(response.getOrderSubscriptionList());
                            orderSubscriptionFacade.setOrderSubscriptionListFromLoginResponse(response.getOrderSubscriptionList());
                        }

                        if (response.getDeliveryList() != null) {
                            deliverySubscriptionFacade.setDelivery(response.getDeliveryList());
                            deliveryFacade.setDeliveryListFromLoginResponse(response.getDeliveryList());
                        }

                        // The Gson JsonObject is turned into an org.json JSONObject by a round
                        // trip through its string form, since MobileConfigManager takes the
                        // latter. If parsing fails, the current config is not replaced and the
                        // rest of the handler still runs.
                        JsonObject mobileConfig = response.getMobileConfig();
                        if (mobileConfig != null) {
                            try {
                                JSONObject jsonMobileConfigObject =
                                        new JSONObject(mobileConfig.toString());
                                MobileConfigManager.getInstance().setCurrentConfig(jsonMobileConfigObject);
                            } catch (JSONException e) {
                            }
                        }

                        UserAccountController.setAccountManagementCookies(response.getCookieList());

                        // Tabs are flagged for recreation and refreshed only after the account
                        // data above is set, and the caller's listener, which may be null, is told
                        // last.
                        CalvaFenApplication application = CalvaFenApplication.getInstance();
                        application.setRecreateTabs(true);
                        application.refreshTabFragments();

                        if (listener != null) {
                            listener.onResponse(response);
                        }
                    }
                };

        // Exactly one address is marked preferred, the one whose id equals defaultAddressId, and
        // every other address is set not preferred. defaultAddressId must be non-null because
        // equals is called on it.
        for (CustomerAddressModel address : addressList) {
            address.setPreferred(defaultAddressId.equals(address.getAddressId()));
        }

        mobileConfigRepo.retrieveMobileConfigByAddresses(accountId, addressList, cookieList, listenerWrapper, errorListener);
    }
}
