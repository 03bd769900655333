/*
 * Turns a storesearch deeplink into a store-locator Intent, and back into a URI part. The
 * constructor reads an optional location text and optional lat/long coordinates. Both getIntent
 * and getUriPart give the location priority, use the coordinates only when both of them parsed,
 * and otherwise fall back to the plain locator. Each serialization of a filtered search also sends
 * an analytics event.
 */
package com.calvafen.mobile.consumer.deeplinks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.ui.store.StoresActivity;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.Category;
import com.calvafen.mobile.consumer.util.analytics.mapping.Action;

import java.util.Locale;

public class StoreSearchDeepLink extends DeepLink {

    /**
     * All three fields are immutable Optionals; the no-argument constructor leaves them absent,
     * which gives an unfiltered store search.
     */
    private final Optional<String> location;
    private final Optional<Double> latitude;
    private final Optional<Double> longitude;

    public StoreSearchDeepLink(Uri uri) {
        // URIs of any other resource type, compared case-insensitively, are rejected with
        // IllegalArgumentException.
        if (!getResource(uri).equalsIgnoreCase("storesearch")) {
            throw new IllegalArgumentException("Resource type isn't storesearch");
        }

        this.location = Optional.fromNullable(uri.getQueryParameter("location"));
        this.latitude = nullableStringToOptDouble(uri.getQueryParameter("lat"));
        this.longitude = nullableStringToOptDouble(uri.getQueryParameter("long"));
    }

    public StoreSearchDeepLink() {
        this.location = Optional.absent();
        this.latitude = Optional.absent();
        this.longitude = Optional.absent();
    }

    /**
     * Missing or unparseable values become absent instead of throwing: "40.7" gives 40.7, and
     * "abc" gives absent.
     */
    private static Optional<Double> nullableStringToOptDouble(String s) {
        if (s == null) {
            return Optional.absent();
        }
        try {
            double d = Double.parseDouble(s);
            return Optional.of(d);
        } catch (NumberFormatException e) {
            return Optional.absent();
        }
    }

    @Override
    public Intent getIntent(Context context) {
        if (location.isPresent()) {
            return StoresActivity.makeStoreLocatorIntent(context, location.get());
        } else if (latitude.isPresent() && longitude.isPresent()) {
            return StoresActivity.makeStoreLocatorIntent(context,
                    latitude.get(),
                    longitude.get());
        } else {
            return StoresActivity.makeStoreLocatorIntent(context);
        }
    }

    @Override
    protected String getUriPart() {
        if (location.isPresent()) {
            // This event is sent on every call, so each serialization of a location search logs
            // one zip-code lookup.
            CalvaFenApplication.getInstance().getAnalyticsHelper().
                    sendEvent(new AnalyticsEvent("LAYOUT", Category.STORE,
                            Action.ZIPCODE_LOOKUP, "", 0));
            // The location is URI-encoded so that spaces and ampersands survive, e.g. "New York"
            // becomes New%20York.
            return String.format(Locale.US, "storesearch?location=%s", Uri.encode(location.get()));
        } else if (latitude.isPresent() && longitude.isPresent()) {
            CalvaFenApplication.getInstance().getAnalyticsHelper().
                    sendEvent(new AnalyticsEvent("LAYOUT", Category.STORE,
                            Action.CURRENT_LOCATION, "", 0));
            // %f writes six decimals with a dot under Locale.US, e.g. lat 40.5 and long -74 give
            // storesearch?lat=40.500000&long=-74.000000.
            return String.format(Locale.US, "storesearch?lat=%f&long=%f", latitude.get(), longitude.get());
        } else {
            return "storesearch";
        }
    }
}
