/*
 * Checks that a backend session expires once its lifetime in seconds has passed since the last
 * recorded activity, using Robolectric's shadow clock. It also checks that a session with no id or
 * a zero lifetime is never stored.
 */
package com.calvafen.mobile.consumer.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.calvafen.mobile.consumer.mobileconfig.BackendAnswer;
import com.calvafen.mobile.consumer.start.AppStartRunner;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(AppStartRunner.class)
public class BackendSessionControllerTest {

    @Test
    public void aSessionLastsItsLifetimeInSecondsFromTheLastActivity() throws Exception {
        BackendAnswer.loadMobileConfig();
        BackendSessionController.clearBackendSession();
        // Neither a null id nor a zero lifetime produces a session, so no id is present
        // afterwards.
        BackendSessionController.setBackendSession(null, 60);
        BackendSessionController.setBackendSession("S-0", 0);
        assertFalse(BackendSessionController.getBackendSessionId().isPresent());

        BackendSessionController.setBackendSession("S-1", 60);
        // Activity at 50 s resets the clock. At 100 s from the start, only 50 s have passed since
        // that activity, so the 60 s session is still valid.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(50));
        BackendSessionController.updateActivityTime();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(50));
        assertTrue(BackendSessionController.hasValidBackendSession());
        assertEquals("S-1", BackendSessionController.getBackendSessionId().get());

        // 61 s without activity exceeds the 60 s lifetime, so the session counts as expired.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(11));
        assertTrue(BackendSessionController.hasExpiredBackendSession());
        // Recording activity after expiry does not bring the session back.
        BackendSessionController.updateActivityTime();
        assertFalse(BackendSessionController.hasValidBackendSession());
        assertFalse(BackendSessionController.hasInvalidBackendSessionButAutologin());
    }
}
