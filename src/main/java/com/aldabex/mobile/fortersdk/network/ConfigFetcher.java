/*
 * Fetches a remote prop file for a site and user and classifies it by its signature. fetchConfig
 * fills in defaults for empty ids and starts up to three attempts. Each attempt builds the URL
 * from the static template, including the current minute and the remaining retry count, then reads
 * the signature field. That field is compared against hashes of the minute plus a fixed salt
 * combined with the PRIMARY or SECONDARY constant. A non-success status or any exception triggers
 * a recursive retry with one fewer attempt.
 */
package com.aldabex.mobile.fortersdk.network;

import android.text.TextUtils;

import com.aldabex.mobile.fortersdk.utils.CommonUtils;
import com.aldabex.mobile.fortersdk.utils.SDKLogger;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.UUID;

import org.json.JSONObject;

public class ConfigFetcher {
    public static final int UNDEFINED = -1;
    public static final int SECONDARY = 2;
    public static final int PRIMARY = 8;

    private static final String LOG_TAG = "ftrCF";
    /**
     * Shared by all instances; the constructor sets its rounding mode each time an instance is
     * created.
     */
    private static final DecimalFormat MINUTE_FORMAT = new DecimalFormat("#");
    private static String configUrl = "https://%SITE_ID%.cdn4.forter.com/sn/%SITE_ID%/prop.json?t=%TS%&s=%BS%&u=%USER_ID%&r=%RT%&seed=%SEED%";

    public static void setConfigUrl(String urlTemplate) {
        ConfigFetcher.configUrl = urlTemplate;
    }

    public ConfigFetcher() {
        MINUTE_FORMAT.setRoundingMode(RoundingMode.UP);
    }

    private int fetchConfigWithRetry(String siteId, String userId, HttpRequestHelper http, int retries) {
        HttpRequestHelper.HttpExchange exchange = null;
        // The retry budget ends here: with retries starting at 3, attempts are sent with r=3, 2
        // and 1, then UNDEFINED is returned.
        if (retries <= 0) return UNDEFINED;
        try {
            // Minutes since the epoch, already an integer by long division; for example, 120000 ms
            // gives "2". The same value is reused below for the signature check.
            String ts = MINUTE_FORMAT.format(System.currentTimeMillis() / (60 * 1000L));
            String randomString = UUID.randomUUID().toString();
            String url = configUrl
                    .replace("%SITE_ID%", siteId)
                    .replace("%USER_ID%", userId)
                    .replace("%TS%", String.valueOf(ts))
                    .replace("%RT%", String.valueOf(retries))
                    .replace("%BS%", "CONFIG_SALT_PLACEHOLDER")
                    .replace("%SEED%", randomString);
            exchange = http.get(url);
            // The response is built from the raw connection held by the exchange; the finally
            // block closes it.
            NetworkResponse response = new NetworkResponse(exchange.connection);
            if (response.isSuccessful()) {
                JSONObject json = new JSONObject(response.getBody());
                String fetchedSignature = json.getString("signature");

                String compositeKey = ts + "CONFIG_SALT_PLACEHOLDER";
                // The hash input is the string concatenation of the minute, the salt and the
                // constant's digits; for minute "2", PRIMARY hashes "2" + salt + "8".
                String primarySignature = CommonUtils.computeHash(compositeKey + PRIMARY);
                String secondarySignature = CommonUtils.computeHash(compositeKey + SECONDARY);

                if (fetchedSignature.equals(primarySignature)) {
                    return PRIMARY;
                } else if (fetchedSignature.equals(secondarySignature)) {
                    // A successful response whose signature matches neither value falls through to
                    // UNDEFINED without a retry.
                    return SECONDARY;
                }
            } else {
                // Only non-success status codes retry on this branch.
                return fetchConfigWithRetry(siteId, userId, http, --retries);
            }
        } catch (Exception e) {
            // This also covers a body that is not JSON or lacks a signature field, so those cases
            // are retried as well.
            SDKLogger.error(LOG_TAG, "Failed to fetch configuration", e);
            // release the failed connection before retrying
            Transport.closeQuietly(exchange);
            // Nulling it keeps the finally block from closing the same exchange a second time.
            exchange = null;
            return fetchConfigWithRetry(siteId, userId, http, --retries);
        } finally {
            Transport.closeQuietly(exchange);
        }
        return UNDEFINED;
    }

    public int fetchConfig(String siteId, String userId) {
        if (TextUtils.isEmpty(siteId)) {
            siteId = "deadbeefcafe";
        }
        if (TextUtils.isEmpty(userId)) {
            userId = "null";
        }
        // Three attempts in total; see the countdown in fetchConfigWithRetry.
        int retries = 3;
        HttpRequestHelper http = new HttpRequestHelper(new ConnectionFactory());
        return fetchConfigWithRetry(siteId, userId, http, retries);
    }

}
