/*
 * Sends the boot-completed broadcast twice and checks that WorkManager holds exactly one unique
 * "geoupdate" job. That job must be tagged with the geofence worker class and not yet finished.
 */
package com.calvafen.mobile.consumer.broadcastreceivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.calvafen.mobile.consumer.intentservices.UpdateGeofencesListenableWorker;
import com.calvafen.mobile.consumer.start.AppStartRunner;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppStartRunner.class)
public class BootBroadcastReceiverTest {

    @Test
    public void bootCompletedQueuesOneGeofenceUpdate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idling the main looper after each broadcast lets the receiver run before the next step.
        shadowOf(Looper.getMainLooper()).idle();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();

        // One unique update that waits for the network; a second boot does not queue another.
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("geoupdate").get();
        assertEquals(1, work.size());
        assertTrue(work.get(0).getTags().contains(UpdateGeofencesListenableWorker.class.getName()));
        // A job waiting on its network constraint is still enqueued, so its state is not finished.
        assertFalse(work.get(0).getState().isFinished());
    }
}
