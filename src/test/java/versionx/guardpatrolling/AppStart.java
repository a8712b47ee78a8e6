package versionx.guardpatrolling;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import versionx.guardpatrolling.Activity.SplashScreenActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, its host here: loads the stand-in data, opens the splash
 * screen, lets its 1.5 s pass and prints the screen it opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleApiAvailability.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        StandInData.load();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("SplashScreenActivity opened " + next.getComponent().getClassName());
    }
}
