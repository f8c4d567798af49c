package stubs.signin;

import android.app.Activity;
import android.os.Bundle;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for the app's sign-in service (a sign-in service is not rebuilt): its screen, which the app's
 * com.belravel.common.android.action.YC_LOGIN starts for its result. It signs the user in as the service leaves
 * it: the run's access ticket (-Dstart.accessTicket) and the account's id (here the ticket's name-based UUID)
 * stored where the app's BelravelAccountManager reads them, UserSSOEvent(true) on the app's RxBus, RESULT_OK.
 * Without a ticket for the run nobody signs in: RESULT_CANCELED, as when the user backs out. This module is
 * built before the app, so it names the app's preferences, bus and event by their names.
 */
public class SignInActivity extends Activity {
    public static final String ACCESS_TICKET_PROPERTY = "start.accessTicket";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String ticket = System.getProperty(ACCESS_TICKET_PROPERTY, "");
        if (ticket.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            getSharedPreferences("BelravelAccountManager", MODE_PRIVATE).edit()
                    .putString("access_ticket", ticket)
                    .putString("yinz_id", UUID.nameUUIDFromBytes(ticket.getBytes(StandardCharsets.UTF_8)).toString())
                    .commit();
            try {
                Object bus = Class.forName("com.belravel.common.android.util.RxBus").getMethod("getInstance").invoke(null);
                Object signedIn = Class.forName("com.belravel.nba.mobile.accounts.events.UserSSOEvent")
                        .getConstructor(boolean.class).newInstance(true);
                bus.getClass().getMethod("post", Object.class).invoke(bus, signedIn);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("the app's RxBus or UserSSOEvent is missing", e);
            }
            setResult(RESULT_OK);
        }
        finish();
    }
}
