/*
 * Checks that starting the app, with no activity built, registers the device for push messages.
 * Once "registration_id" appears in the "MainActivity" preferences, its value must equal
 * DataPassUtility.DeviceId, and appVersion must be stored as 112.
 */
package co.rx71.health.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import co.rx71.health.TestSupport;
import co.rx71.health.utility.DataPassUtility;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

/** Job 2: the app's start registers the device for push messages. */
@RunWith(RobolectricTestRunner.class)
public class RegisterAppTest {

    @BeforeClass
    public static void startPushBackend() throws Exception {
        // The stub server starts before any test runs, so the registration made at app start has a
        // server to reach.
        StubServer.ensureStarted();
    }

    @Test
    public void appStartRegistersTheDeviceAndSetsDeviceId() {
        SharedPreferences stored = RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", Context.MODE_PRIVATE);
        TestSupport.waitFor(() -> stored.contains("registration_id"));
        assertEquals(stored.getString("registration_id", ""), DataPassUtility.DeviceId);
        // A default of 0 would mean the version was never stored.
        assertEquals(112, stored.getInt("appVersion", 0));
    }
}
