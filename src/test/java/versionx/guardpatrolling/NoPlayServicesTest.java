/*
 * Runs the splash screen outside PatrolTest, so the Play services check is not shadowed and finds
 * no Play services on the test host. No next screen starts; instead an error dialog is shown, and
 * dismissing it finishes the splash.
 */
package versionx.guardpatrolling;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import versionx.guardpatrolling.Activity.SplashScreenActivity;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Without Play services: the real check, with no Play services app on this host. */
@RunWith(RobolectricTestRunner.class)
public class NoPlayServicesTest {

    @Test
    public void showsTheErrorDialogAndFinishesOnDismiss() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Two seconds is past the 1.5 s routing delay, so a missing next intent means routing was
        // skipped, not still pending.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        // Lets the dismiss handling run before checking that the splash is finishing.
        ShadowLooper.idleMainLooper();
        assertTrue(splash.isFinishing());
    }
}
