/*
 * Extends the shared layout options with PDP v2 properties that Gson parses from the layout's
 * "pdpProperties" object.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

import com.google.gson.Gson;
import com.calvafen.mobile.consumer.layouts.LayoutUiOptions;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductLayoutUIOptions extends LayoutUiOptions {
    private PDPV2Properties pdpv2Properties;

    public ProductLayoutUIOptions(MobileConfig mobileConfig, JSONObject layout) {
        super(mobileConfig, layout);
        // If that key is missing or not an object, getJSONObject throws JSONException, which is
        // swallowed, so getPdpv2Properties returns null.
        try {
            pdpv2Properties = new Gson().fromJson(layout.getJSONObject("pdpProperties").toString(), PDPV2Properties.class);
        } catch (JSONException ignore) {

        }
    }

    public PDPV2Properties getPdpv2Properties() {
        return pdpv2Properties;
    }
}
