package com.calvafen.mobile.consumer.v2.data.repo.geofence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.location.Location;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.models.PSRegion;
import com.calvafen.mobile.consumer.start.AppStartRunner;
import com.calvafen.mobile.consumer.v2.data.repo.Call;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppStartRunner.class)
public class GeofenceFacadeTest {

    /**
     * The stand-in config switches geofencing on; the nearby geofences come nearest first with
     * their distance in kilometres, which the update worker turns into its exit fence's radius.
     */
    @Test
    public void nearbyGeofencesComeNearestFirstWithTheirDistanceInKilometres() {
        // Loads the mobile config, which the next line requires to have geofencing on.
        Call.mobileConfig();
        assertTrue(MobileConfigManager.getInstance().isGeofencingEnabled());
        Location nearUnionSquare = new Location("test");
        nearUnionSquare.setLatitude(37.7880);
        nearUnionSquare.setLongitude(-122.3946);
        Call<List<PSRegion>> regions = new Call<>();
        CalvaFenApplication.getInstance().getGeofenceFacade().getNearbyGeofences(nearUnionSquare, regions.ok, regions.err);
        // The list runs nearest first, so its last entry is the furthest.
        List<PSRegion> found = regions.get();
        // GF-S1 is the nearest, about 1 km away.
        assertEquals("GF-S1", found.get(0).getId());
        assertEquals(1.0, found.get(0).getDistanceInKilometers(), 0.01);
        // New York's store, the furthest
        assertEquals(4127, found.get(found.size() - 1).getDistanceInKilometers(), 1);
    }
}
