/*
 * Opens the HPD entry with tokens the server rejects, then destroys the main screen before the
 * failed hospital request returns. The test has no assertions and passes if nothing throws while
 * the 2000 ms idle delivers the failure.
 */
package co.rx71.health.hpd;

import android.content.Context;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import co.rx71.health.MainActivity;
import co.rx71.health.R;
import co.rx71.health.TestSupport;


@RunWith(RobolectricTestRunner.class)
public class HPDFragmentTest {

    @Test
    public void aFailureArrivingAfterTheScreenIsGoneIsLetBe() throws Exception {
        TestSupport.signUp("Rina", "rina@mail.example");
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        TextView user = main.nvDrawer.getHeaderView(0).findViewById(R.id.tvUserName);
        // Waiting for the header name means the startup load is finished before the tokens are
        // replaced.
        TestSupport.waitFor(() -> "Rina".equals(user.getText().toString()));

        // Tokens the server no longer knows make the hospital data request fail.
        main.getSharedPreferences("token_prefs", Context.MODE_PRIVATE).edit()
                .putString("access_token", "gone").putString("refresh_token", "gone").commit();
        main.nvDrawer.getMenu().performIdentifierAction(R.id.menuHPD, 0);
        // This attaches the HPD fragment now, so its request is on its way before the screen is
        // destroyed.
        main.getSupportFragmentManager().executePendingTransactions();
        screen.pause().stop().destroy();
        TestSupport.idleFor(2000);
    }
}
