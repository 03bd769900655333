/*
 * A single-method callback that is handed a Location.
 */
package com.dalsalio.TrustDefender.internal;

import android.location.Location;

interface LocationCallback2 {

    void onLocationChanged(Location location);
}
