/*
 * Checks which screen the splash routes to once its delay has passed, with the Play services check
 * shadowed by the base class. openedAfterSplash builds the splash, advances the main looper,
 * checks that the splash finished and returns the intent it started. The two tests differ only in
 * whether signed-in state is stored before the splash is built.
 */
package versionx.guardpatrolling;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import versionx.guardpatrolling.Activity.LoginActivity;
import versionx.guardpatrolling.Activity.MainActivity;
import versionx.guardpatrolling.Activity.SplashScreenActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** With Play services, the splash screen routes after 1.5 s. */
public class LaunchTest extends PatrolTest {

    private Intent openedAfterSplash() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Advancing the full 1500 ms runs the delayed routing; with less, no activity would have
        // started and the callers would get null.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        // Back from the next screen doesn't return to a blank splash.
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void opensLoginWhenNotLoggedIn() {
        Intent next = openedAfterSplash();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The whole flag set is compared, so any extra flag added to the login intent fails this
        // test.
        assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY, next.getFlags());
    }

    @Test
    public void opensMainWhenLoggedIn() {
        StandInData.signedIn(context).apply();
        assertEquals(MainActivity.class.getName(), openedAfterSplash().getComponent().getClassName());
    }
}
