/*
 * Tests SASCollector and MidtierServices against a stub tag server: the device id kept across
 * launches, the session cookie, and the handling of 404, 422 and 500 answers. Before each test the
 * stub's URL is set as the tag-server property. The WebView cookies and the stored session id are
 * then cleared, so each test starts without a session, and the collector is initialized. Helpers
 * poll the stub for requests, turn the identity callback into a future, and read the first event
 * of a JSON-array body.
 */
package com.ralnoro.mkt.mobile.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.webkit.CookieManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralnoro.mkt.mobile.sdk.offline.OfflineEventManager;
import com.ralnoro.mkt.mobile.sdk.server.MidtierServices;
import com.ralnoro.mkt.mobile.sdk.server.MidtierServicesException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import stubs.StubServer;
import stubs.sas.SasTagServer;

@RunWith(RobolectricTestRunner.class)
public class SASCollectorTest {

    private SasTagServer server;
    private final SASCollector collector = SASCollector.getInstance();

    @Before
    public void startTagServer() throws Exception {
        server = new SasTagServer(0);
        System.setProperty(SASCollector.TAG_SERVER_PROPERTY, server.baseUrl());
        // Both the cookie and the stored session id are reset. Otherwise a session left by an
        // earlier test would make the first event carry a sessionId.
        CookieManager.getInstance().removeAllCookie();
        InternalSingleton.get().getSessionData().setCurrentSessionId(null);
        collector.initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopTagServer() {
        System.clearProperty(SASCollector.TAG_SERVER_PROPERTY);
        server.close();
    }

    @Test
    public void initializeKeepsTheDeviceIdAcrossLaunches() throws Exception {
        collector.addAppEvent("first", new HashMap<>());
        JsonObject first = event(requests(1).get(0));
        // A second initialize stands in for a new launch. The device id sent afterwards must equal
        // the one sent before.
        collector.initialize(RuntimeEnvironment.getApplication());
        collector.addAppEvent("second", new HashMap<>());

        assertNotNull(first.get("deviceId"));
        assertEquals(first.get("deviceId"), event(requests(2).get(1)).get("deviceId"));
    }

    @Test
    public void sessionCookieSetsTheSessionItsTimesAndIsSentBack() throws Exception {
        // The stub is told to issue a session with a 5-minute timeout and a 60-minute maximum.
        // They come back in the cookie as "session1.5.60".
        server.sessionTimeoutMinutes = 5;
        server.sessionMaxMinutes = 60;
        collector.addAppEvent("first", new HashMap<>());
        // The first event goes out before any cookie exists. Its response sets the session that
        // the second event carries.
        assertFalse(event(requests(1).get(0)).has("sessionId"));
        collector.addAppEvent("second", new HashMap<>());
        StubServer.Request second = requests(2).get(1);

        assertEquals("session1", event(second).get("sessionId").getAsString());
        assertTrue(second.header("Cookie").contains("_SI_M_SID=session1.5.60"));
        // The minutes from the cookie are stored in milliseconds, e.g. 5 × 60000 = 300000.
        assertEquals(5 * 60000L, OfflineEventManager.sessionTimeout);
        assertEquals(60 * 60000L, OfflineEventManager.sessionMax);
        assertTrue(MidtierServices.get().hasSession());
    }

    @Test
    public void identityFailsOnA404() throws Exception {
        // Only the device path answers 404. The identity callback must then report false.
        server.answer("device", 404);
        assertFalse(identity("sdk-1"));
    }

    @Test
    public void tagServer422ShutsTheCollectorDown() throws Exception {
        // After a 422 on the event path the collector stops: the second event and the identity
        // request are never sent, so the stub sees just one request.
        server.answer("e", 422);
        collector.addAppEvent("first", new HashMap<>());
        collector.addAppEvent("second", new HashMap<>());
        assertFalse(identity("sdk-1"));
        assertEquals(1, server.received().size());
    }

    @Test
    public void geofences404IsAnEmptyListAndOtherErrorsThrow() {
        try {
            // The first call uses the stub's default geofences answer and must return a list.
            // After the 500 is configured, the second call must throw, and fail() catches the case
            // where it returns.
            assertNotNull(MidtierServices.get().getGeofences(28.54, -81.38));
            server.answer("geofences", 500);
            MidtierServices.get().getGeofences(28.54, -81.38);
            fail();
        } catch (MidtierServicesException e) {
            // The HTTP status is carried in the exception's error data.
            assertEquals(500, e.getErrorData().getCode());
        }
    }

    /**
     * Bridges the callback to a future. get() waits at most 10 s and throws TimeoutException if
     * the callback never runs.
     */
    private boolean identity(String value) throws Exception {
        CompletableFuture<Boolean> result = new CompletableFuture<>();
        collector.identity(value, "login_id", result::complete);
        return result.get(10, TimeUnit.SECONDS);
    }

    /**
     * Same polling as the integration test: up to 200 × 25 ms, then whatever has arrived.
     */
    private List<StubServer.Request> requests(int count) throws InterruptedException {
        for (int i = 0; i < 200 && server.received().size() < count; i++) {
            Thread.sleep(25);
        }
        return server.received();
    }

    private static JsonObject event(StubServer.Request request) {
        return new Gson().fromJson(request.body, com.google.gson.JsonArray.class).get(0).getAsJsonObject();
    }
}
