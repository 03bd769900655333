/*
 * Builds the two server calls behind the mobile config. getMobileConfig sends a GET to
 * activemobileconfig with the merchant id and device type as query parameters, plus a developer
 * config token when one is set. retrieveMobileConfigByAddresses POSTs the device type, address
 * list and cookie list to a customer profile endpoint under the backend session id, and gets a
 * LoginResponse back. The device type is ANDROID_TABLET or ANDROID, chosen by the isTablet flag
 * given at construction.
 */
package com.calvafen.mobile.consumer.v2.data.repo.mobileConfig;

import com.android.volley.Response;
import com.calvafen.mobile.consumer.controllers.BackendSessionController;
import com.calvafen.mobile.consumer.controllers.DevSettingsController;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CookieModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerAddressModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LoginResponse;
import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

public class MobileConfigRepo {
    private static final String ACTIVE_MOBILE_CONFIG_URL = "activemobileconfig";
    private static final String PARAM_MERCHANT_ID = "merchantID";
    private static final String PARAM_DEVICE_OS = "deviceOS";
    private static final String PARAM_MOBILE_CONFIG_TOKEN = "mobileConfigToken";
    private static final String PARAM_VALUE_DEVICE = "ANDROID";
    private static final String PARAM_VALUE_DEVICE_TABLET = "ANDROID_TABLET";

    private final AsyncNetworkManager asyncNetworkManager;
    private final boolean isTablet;
    /**
     * Query parameters shared by every getMobileConfig call: merchant id and device type are set
     * once here, while the token entry is added or removed on each call.
     */
    private final Map<String, String> getConfigParams = new HashMap<>();

    @Inject
    public MobileConfigRepo(String merchantId, boolean isTablet, AsyncNetworkManager asyncNetworkManager) {
        this.isTablet = isTablet;
        getConfigParams.put(PARAM_MERCHANT_ID, merchantId);
        getConfigParams.put(PARAM_DEVICE_OS, isTablet ? PARAM_VALUE_DEVICE_TABLET : PARAM_VALUE_DEVICE);
        this.asyncNetworkManager = asyncNetworkManager;
    }

    /**
     * Gets the active mobile config from the server.
     */
    public void getMobileConfig(final Response.Listener<JSONObject> responseListener,
            final PSErrorListener errorListener) {

        // Because the map lives across calls, a token added earlier must be taken out once the
        // developer token is gone. Otherwise a later fetch would still send the old token.
        if (DevSettingsController.getMobileConfigToken().isPresent()) {
            getConfigParams.put(PARAM_MOBILE_CONFIG_TOKEN, DevSettingsController.getMobileConfigToken().get());
        } else if (getConfigParams.get(PARAM_MOBILE_CONFIG_TOKEN) != null) {
            getConfigParams.remove(PARAM_MOBILE_CONFIG_TOKEN);
        }
        asyncNetworkManager
                .doJsonGet(ACTIVE_MOBILE_CONFIG_URL, true, getConfigParams, ACTIVE_MOBILE_CONFIG_URL, responseListener,
                        errorListener);
    }

    /**
     * Retrieve a mobile config for a set of addresses patched together.
     */
    public void retrieveMobileConfigByAddresses(
            final String customerId, final List<CustomerAddressModel> addressList,
            final List<CookieModel> cookieList,
            Response.Listener<LoginResponse> listener, PSErrorListener errorListener) {
        // Only the device type, address list and cookie list go into the POST body. The customer
        // id is placed in the URL path, and the URL also serves as the request tag.
        Map<String, Object> parameters = new HashMap<>();
        parameters.put(PARAM_DEVICE_OS, isTablet ? PARAM_VALUE_DEVICE_TABLET : PARAM_VALUE_DEVICE);
        parameters.put("addressList", addressList);
        parameters.put("cookieList", cookieList);

        String getUrl = String.format("/service/v1/customer/%s/order/subscription/getProfile", customerId);
        asyncNetworkManager
                .doGsonPost(getUrl, parameters, getUrl, listener, errorListener, LoginResponse.class, true, BackendSessionController.getBackendSessionId());
    }
}
