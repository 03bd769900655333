/*
 * Sends device registration data to two backend endpoints, device and appsettings. Both are POST
 * requests that expect a DeviceRegistrationResponse. Each method passes the body, session id,
 * extra headers and listeners to the network manager unchanged; the facade decides which endpoint
 * to call and which headers to add.
 */
package com.calvafen.mobile.consumer.v2.data.repo.registration;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.DeviceRegistrationRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.DeviceRegistrationResponse;
import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;

import java.util.Map;

import javax.inject.Inject;

public class RegistrationRepo {
    private final AsyncNetworkManager asyncNetworkManager;

    @Inject
    public RegistrationRepo(final AsyncNetworkManager asyncNetworkManager) {
        this.asyncNetworkManager = asyncNetworkManager;
    }

    public void callRegisterDevice(DeviceRegistrationRequest deviceRegistrationRequest,
            final Optional<String> backSessionId,
            final Map<String, String> headerMap,
            final Response.Listener<DeviceRegistrationResponse>
                    deviceRegistrationResponseListener,
            PSErrorListener errorListener) {
        // A null request becomes an absent Optional here instead of failing. The endpoint name is
        // also passed as the second string argument.
        asyncNetworkManager.doGsonRequest(Request.Method.POST,
                "device",
                Optional.fromNullable(deviceRegistrationRequest),
                "device",
                deviceRegistrationResponseListener,
                errorListener,
                DeviceRegistrationResponse.class,
                true,
                backSessionId,
                headerMap);
    }

    /**
     * Same shape as callRegisterDevice; only the endpoint name differs, so both accept the same
     * listener type.
     */
    public void callUpdateDeviceSettings(DeviceRegistrationRequest deviceRegistrationRequest,
            final Optional<String> backSessionId,
            final Map<String, String> headerMap,
            final Response.Listener<DeviceRegistrationResponse>
                    deviceRegistrationResponseListener,
            PSErrorListener errorListener) {

        // The facade in this document always passes a null header map to this endpoint.
        asyncNetworkManager.doGsonRequest(Request.Method.POST,
                "appsettings",
                Optional.fromNullable(deviceRegistrationRequest),
                "appsettings",
                deviceRegistrationResponseListener,
                errorListener,
                DeviceRegistrationResponse.class,
                true,
                backSessionId,
                headerMap);
    }
}
