/*
 * Looks up the device advertising id through Google Play services and keeps it in adID once found,
 * so getAdID can then read it synchronously.
 */
package com.calvafen.mobile.consumer.v2.data.repo;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;

import java.io.IOException;

public class GoogleAdIDRepo {
    private Context context;
    /**
     * Null until a subscription to init() succeeds; later subscriptions return this value without
     * a new lookup.
     */
    private String adID = null;

    public GoogleAdIDRepo(Context context) {
        this.context = context;
    }

    /**
     * The lookup is blocking, so it runs only when the Observable is subscribed, on whatever
     * scheduler the caller chooses. A failed lookup completes without an id.
     */
    public Observable<String> init() {
        return Maybe.fromCallable(() -> {
            if (adID != null) {
                return adID;
            }

            AdvertisingIdClient.Info adInfo = null;
            try {
                // Any of the three caught exceptions leaves adInfo null. A null id from getId is
                // handled the same way, so the next subscription tries the lookup again.
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            } catch (IOException e) {
            } catch (GooglePlayServicesNotAvailableException e) {
            } catch (GooglePlayServicesRepairableException e) {
            }

            if (null == adInfo) {
                return null;
            }

            adID = adInfo.getId();
            return adID;
        }).toObservable();
    }

    public String getAdID() {
        return adID;
    }

}
