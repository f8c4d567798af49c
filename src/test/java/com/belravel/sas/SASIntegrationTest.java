/*
 * Runs the app's marketing-SDK integration under Robolectric against a local stub tag server and
 * checks which requests reach it. Before each test a SasTagServer is started, its address is set
 * in the tag-server system property, and the integration is initialized with an icon. After each
 * test the property is cleared and the server closed. Tests drive the app through the third-party
 * integration manager, the RxBus, the Firebase messaging service or the application's
 * configuration callback. They then poll the server's received list and parse each body as JSON.
 */
package com.belravel.sas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;

import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.thirdparty.YinzFirebaseMessagingService;
import com.belravel.common.android.thirdparty.YinzThirdPartyIntegrationManager;
import com.belravel.common.android.util.RxBus;
import com.belravel.nba.mobile.accounts.events.UserSSOEvent;
import com.belravel.nba.mobile.application.MagicApplication;
import com.google.firebase.iid.FirebaseInstanceIdReceiver;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralnoro.mkt.mobile.sdk.SASCollector;
import com.selrodor.live.CueTestSupportKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import stubs.StubServer;
import stubs.sas.SasTagServer;

@RunWith(RobolectricTestRunner.class)
public class SASIntegrationTest {

    private SasTagServer server;
    /**
     * Comes from getInstance(), so the tests call the same manager that SASIntegration was
     * initialized against rather than a private copy.
     */
    private final YinzThirdPartyIntegrationManager integrations = YinzThirdPartyIntegrationManager.getInstance();

    @Before
    public void startTagServer() throws Exception {
        server = new SasTagServer(0);
        // The property must be set before initSASIntegration so the collector set up during init
        // posts to this stub and not to a real tag server.
        System.setProperty(SASCollector.TAG_SERVER_PROPERTY, server.baseUrl());
        // The icon passed here is the one mobileMessagesAreShownAndOtherPushesLeft expects as the
        // small icon of the shown notification.
        SASIntegration.initSASIntegration(RuntimeEnvironment.getApplication(), android.R.drawable.ic_dialog_info);
    }

    @After
    public void stopTagServer() {
        // Cleared so a later test class does not inherit the URL of a server that is already
        // closed.
        System.clearProperty(SASCollector.TAG_SERVER_PROPERTY);
        server.close();
    }

    @Test
    public void linkedProfileBindsTheTicketingIdAndSendsTheLoginEventOnce() throws Exception {
        // The same linked profile arrives twice; exactly one login may follow it.
        integrations.linkedProfileAvailable(false, false, "fan-7", ticketing("tm-1"));
        integrations.linkedProfileAvailable(false, false, "fan-7", ticketing("tm-1"));
        // A marker event sent after both calls: if the duplicate profile had produced a second
        // login, it would sit at index 2 and the "after" check below would fail.
        SASCollector.getInstance().addAppEvent("after", new HashMap<>());
        List<StubServer.Request> received = requests(3);

        // Index 0 is the binding of the ticketing id to the device under the tenant path, with the
        // id in the body's "value".
        assertTrue(received.get(0).path.startsWith("/device/magic-tenant/"));
        assertEquals("tm-1", json(received.get(0)).get("value").getAsString());
        JsonObject login = json(received.get(1));
        assertEquals("login", login.get("type").getAsString());
        JsonObject properties = login.getAsJsonObject("properties");
        assertEquals("fan-7", properties.get("yinz_id").getAsString());
        assertEquals("true", properties.get("ticketing_account_linked").getAsString());
        // The login carries the advertising id as its device_id, read back from AnalyticsManager
        // rather than from a fixed value.
        assertEquals(AnalyticsManager.getAdvertisingId(), properties.get("device_id").getAsString());
        assertEquals("after", json(received.get(2)).get("type").getAsString());
    }

    @Test
    public void logoutLetsTheNextProfileLogInAgain() throws Exception {
        integrations.linkedProfileAvailable(false, false, "fan-7", ticketing("tm-1"));
        // A UserSSOEvent with false on the RxBus acts as the logout. Without it the second profile
        // would not produce a login of its own.
        RxBus.getInstance().post(new UserSSOEvent(false));
        integrations.linkedProfileAvailable(false, false, "fan-8", ticketing("tm-2"));
        // Expected order: 0 bind tm-1, 1 login fan-7, 2 bind tm-2, 3 login fan-8. So index 3 is
        // the new profile's login.
        List<StubServer.Request> received = requests(4);

        assertEquals("fan-8", json(received.get(3)).getAsJsonObject("properties").get("yinz_id").getAsString());
    }

    @Test
    public void firebasePushTokensAndPushesReachTheTagServerAndSwrveThroughTheAppsMessagingService() throws Exception {
        // Firebase hands the service its intents on the service's own thread
        YinzFirebaseMessagingService service = Robolectric.buildService(YinzFirebaseMessagingService.class).create().get();
        // Calling handleIntent directly runs the new-token path on the test thread, so the token
        // PUT can be awaited with requests(1).
        service.handleIntent(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-9"));
        StubServer.Request request = requests(1).get(0);

        JsonObject token = json(request);
        // The device id in the path is taken from the body itself, so the test checks that path
        // and body agree without knowing the id in advance.
        assertEquals("PUT /tokens/magic-tenant/" + token.get("deviceId").getAsString(), request.method + " " + request.path);
        // The SDK prefixes the raw Firebase token with "Android-".
        assertEquals("Android-token-9", token.get("token").getAsString());
        assertEquals("magic-mobile-app", token.get("appId").getAsString());

        // Google Play services broadcasts a push to the manifest's Firebase receiver, which hands it to the messaging service
        MagicApplication app = (MagicApplication) RuntimeEnvironment.getApplication();
        // The push carries a "_p" extra and the "text" that must later appear as the notification
        // text.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName()).putExtra("_p", "42").putExtra("text", "Tip-off in 10");
        // Checks that the manifest routes the RECEIVE broadcast to Firebase's receiver and not to
        // an app receiver.
        assertEquals(FirebaseInstanceIdReceiver.class.getName(), app.getPackageManager().queryBroadcastReceivers(push, 0).get(0).activityInfo.name);
        // Android binds the app's messaging service, as the package manager resolves it, for the receiver
        Intent bind = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        assertEquals(YinzFirebaseMessagingService.class.getName(), app.getPackageManager().resolveService(bind, 0).serviceInfo.name);
        // Robolectric does not bind services on its own, so the shadow is told to hand out the
        // already-created service's binder when the receiver binds the MESSAGING_EVENT intent.
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, YinzFirebaseMessagingService.class), service.onBind(bind));
        app.sendBroadcast(push);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // The notification is posted asynchronously after the broadcast, so the main looper is
        // idled until one exists, with a limit of 10000.
        CueTestSupportKt.idleUntil(10000, () -> !Shadows.shadowOf(manager).getAllNotifications().isEmpty());
        assertEquals("Tip-off in 10", Shadows.shadowOf(manager).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void mobileMessagesAreShownAndOtherPushesLeft() {
        // A push whose data holds SASCollector.MESSAGE_ID is claimed (true) and shown, with its
        // "title" used as the notification title. A push without it is refused (false) and left
        // for other handlers.
        assertTrue(integrations.handleThirdPartyPush(new RemoteMessage.Builder("app")
                .addData(SASCollector.MESSAGE_ID, "m1").addData("title", "Game night").build()));
        assertFalse(integrations.handleThirdPartyPush(new RemoteMessage.Builder("app").addData("from", "another sender").build()));

        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        List<Notification> shown = Shadows.shadowOf(manager).getAllNotifications();
        // Exactly one notification: the refused push must not post anything.
        assertEquals(1, shown.size());
        assertEquals(android.R.drawable.ic_dialog_info, shown.get(0).getSmallIcon().getResId());
        assertEquals("Game night", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void theAppHandsAConfigurationChangeToTheMarketingSdk() throws Exception {
        // Copies the current configuration so the only change handed over is the locale.
        Configuration french = new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        french.setLocale(Locale.FRENCH);
        ((MagicApplication) RuntimeEnvironment.getApplication()).onConfigurationChanged(french);
        // An event sent after the change; its body's "locale" shows whether the SDK received the
        // new configuration.
        SASCollector.getInstance().addAppEvent("after", new HashMap<>());

        assertEquals("fr", json(requests(1).get(0)).get("locale").getAsString());
    }

    /**
     * Builds the extra-properties map with a single TICKETING_ID entry, as linkedProfileAvailable
     * reads it.
     */
    private static HashMap<String, String> ticketing(String id) {
        HashMap<String, String> properties = new HashMap<>();
        properties.put(YinzThirdPartyIntegrationManager.TICKETING_ID, id);
        return properties;
    }

    /**
     * Polls at most 200 times 25 ms, about 5 s. It returns whatever has arrived even if fewer than
     * count, so a shortfall surfaces as an index error in the caller's get().
     */
    private List<StubServer.Request> requests(int count) throws InterruptedException {
        for (int i = 0; i < 200 && server.received().size() < count; i++) {
            Thread.sleep(25);
        }
        return server.received();
    }

    /** The request's JSON object, or the first of its events. */
    private static JsonObject json(StubServer.Request request) {
        // A body starting with "[" is a batch of events and only its first element is examined.
        // Any other body is parsed as a single object.
        return request.body.startsWith("[") ? new Gson().fromJson(request.body, JsonArray.class).get(0).getAsJsonObject()
                : new Gson().fromJson(request.body, JsonObject.class);
    }
}
