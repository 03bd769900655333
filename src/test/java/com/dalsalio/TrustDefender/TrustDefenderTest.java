package com.dalsalio.TrustDefender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.start.AppStartRunner;
import com.calvafen.mobile.consumer.util.PSUtils;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import sdkservers.TrustDefenderServerStub;

@RunWith(AppStartRunner.class)
public class TrustDefenderTest {

    @Test
    public void appProfileReachesServerAndNotifierGetsStatus() throws Exception {
        TrustDefenderServerStub server = TrustDefenderServerStub.start(0);
        TrustDefender td = TrustDefender.getInstance();
        assertEquals(THMStatusCode.THM_ConfigurationError, td.init(new Config().setFPServer(server.getFPServer())));
        assertEquals(THMStatusCode.THM_OK, td.init(new Config().setFPServer(server.getFPServer())
                .setContext(CalvaFenApplication.getInstance()).setOrgId("org-1")));

        PSUtils.makeTrustDefenderCall("order-7", "merchant-3", "org-1");
        assertEquals(THMStatusCode.THM_Already_Initialised, td.init(new Config().setFPServer("h.online-metrix.net")
                .setContext(CalvaFenApplication.getInstance()).setOrgId("org-2")));
        long end = System.currentTimeMillis() + 30_000;
        while (server.profiles.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertTrue(server.configRequests.toString(), server.configRequests.get(0).contains("session_id=merchant-3order-7"));
        assertTrue(server.profiles.toString(), server.profiles.get(0).contains("org_id=org-1")
                && server.profiles.get(0).contains("session_id=merchant-3order-7"));

        BlockingQueue<Profile.Result> results = new ArrayBlockingQueue<>(2);
        td.doProfileRequest("s2", results::add);
        Profile.Result ok = results.poll(30, TimeUnit.SECONDS);
        assertEquals("s2", ok.getSessionID());
        assertEquals(THMStatusCode.THM_OK, ok.getStatus());

        server.stop();
        td.doProfileRequest("s3", results::add);
        assertEquals(THMStatusCode.THM_Connection_Error, results.poll(30, TimeUnit.SECONDS).getStatus());
    }
}
