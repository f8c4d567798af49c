package com.ralnoro.mkt.mobile.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Notification;
import android.app.NotificationManager;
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
import org.robolectric.Shadows;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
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
    public void appEventsGoToTheTenantWithTheDeviceIdKeptAcrossLaunches() throws Exception {
        HashMap<String, String> properties = new HashMap<>();
        properties.put("yinz_id", "fan-7");
        collector.addAppEvent("login", properties);
        StubServer.Request request = requests(1).get(0);
        assertEquals("POST /e/magic-tenant", request.method + " " + request.path);
        assertEquals("SASCollector", request.header("User-Agent"));
        JsonObject event = event(request);
        assertEquals("login", event.get("type").getAsString());
        assertEquals("fan-7", event.getAsJsonObject("properties").get("yinz_id").getAsString());
        assertEquals("magic-mobile-app", event.get("applicationId").getAsString());

        collector.initialize(RuntimeEnvironment.getApplication());
        collector.addAppEvent("start", new HashMap<>());
        assertEquals(event.get("deviceId"), event(requests(2).get(1)).get("deviceId"));
    }

    @Test
    public void sessionCookieSetsTheSessionItsTimesAndIsSentBack() throws Exception {
        server.sessionTimeoutMinutes = 5;
        server.sessionMaxMinutes = 60;
        collector.addAppEvent("first", new HashMap<>());
        assertFalse(event(requests(1).get(0)).has("sessionId"));
        collector.addAppEvent("second", new HashMap<>());
        StubServer.Request second = requests(2).get(1);

        assertEquals("session1", event(second).get("sessionId").getAsString());
        assertTrue(second.header("Cookie").contains("_SI_M_SID=session1.5.60"));
        assertEquals(5 * 60000L, OfflineEventManager.sessionTimeout);
        assertEquals(60 * 60000L, OfflineEventManager.sessionMax);
        assertTrue(MidtierServices.get().hasSession());
    }

    @Test
    public void identityIsBoundToTheDeviceAndA404FailsIt() throws Exception {
        assertTrue(identity("sdk-1"));
        StubServer.Request request = requests(1).get(0);
        assertTrue(request.path.startsWith("/device/magic-tenant/"));
        JsonObject identity = new Gson().fromJson(request.body, JsonObject.class);
        assertEquals("login_id", identity.get("type").getAsString());
        assertEquals("sdk-1", identity.get("value").getAsString());

        server.answer("device", 404);
        assertFalse(identity("sdk-2"));
    }

    @Test
    public void pushTokenIsRegisteredForTheDevice() throws Exception {
        collector.registerForMobileMessages("token-9");
        StubServer.Request request = requests(1).get(0);
        JsonObject token = new Gson().fromJson(request.body, JsonObject.class);
        assertEquals("PUT /tokens/magic-tenant/" + token.get("deviceId").getAsString(), request.method + " " + request.path);
        assertEquals("Android-token-9", token.get("token").getAsString());
        assertEquals("magic-mobile-app", token.get("appId").getAsString());
    }

    @Test
    public void tagServer422ShutsTheCollectorDown() throws Exception {
        server.answer("e", 422);
        collector.addAppEvent("first", new HashMap<>());
        collector.addAppEvent("second", new HashMap<>());
        assertFalse(identity("sdk-1"));
        assertEquals(1, server.received().size());
    }

    @Test
    public void mobileMessagesAreShownAndOtherPushesLeft() {
        collector.setMobileMessagingIcon(android.R.drawable.ic_dialog_info);
        Map<String, String> message = new HashMap<>();
        message.put(SASCollector.MESSAGE_ID, "m1");
        message.put("title", "Game night");
        assertTrue(collector.handleMobileMessage(message));
        assertFalse(collector.handleMobileMessage(Map.of("from", "another sender")));

        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        List<Notification> shown = Shadows.shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals(android.R.drawable.ic_dialog_info, shown.get(0).getSmallIcon().getResId());
        assertEquals("Game night", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void geofences404IsAnEmptyListAndOtherErrorsThrow() {
        try {
            assertNotNull(MidtierServices.get().getGeofences(28.54, -81.38));
            server.answer("geofences", 500);
            MidtierServices.get().getGeofences(28.54, -81.38);
            fail();
        } catch (MidtierServicesException e) {
            assertEquals(500, e.getErrorData().getCode());
        }
    }

    private boolean identity(String value) throws Exception {
        CompletableFuture<Boolean> result = new CompletableFuture<>();
        collector.identity(value, "login_id", result::complete);
        return result.get(10, TimeUnit.SECONDS);
    }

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
