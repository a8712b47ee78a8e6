package versionx.guardpatrolling;

import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import org.junit.Test;
import org.robolectric.Robolectric;

import versionx.guardpatrolling.Activity.MainActivity;
import versionx.guardpatrolling.Fragment.StaffLoginFragment;
import versionx.guardpatrolling.Utils.Global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The main screen, and the expiry check in front of it. */
public class MainScreenTest extends PatrolTest {

    private MainActivity open(long expiry) {
        // With staff_logged_in false, the container holds the staff login rather than the staff
        // home.
        StandInData.signedIn(context).putBoolean("staff_logged_in", false)
                .putString(Global.BIZ_EXPIRY_DATE, String.valueOf(expiry)).apply();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void headerShowsTheStoredDeviceAndTheContainerTheStaffLogin() {
        // One minute from now counts as not expired; the other test uses one minute ago.
        MainActivity activity = open(System.currentTimeMillis() + 60000);
        assertEquals("Northwind Security", text(activity, R.id.nav_header_businessName));
        assertEquals("North Gate", text(activity, R.id.nav_header_groupName));
        assertEquals("09:45 PM", text(activity, R.id.nav_header_deviceName));
        assertEquals(BuildConfig.VERSION_NAME, text(activity, R.id.nav_header_app_version));
        assertEquals(context.getString(R.string.app_name), text(activity, R.id.toolbar_title));
        // The title flag is cleared; the title is shown in toolbar_title instead.
        assertEquals(0, activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_SHOW_TITLE);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl_home_container) instanceof StaffLoginFragment);
    }

    @Test
    public void expiredBusinessShowsOnlyTheExpiredScreen() {
        MainActivity activity = open(System.currentTimeMillis() - 60000);
        assertEquals(context.getString(R.string.app_expired), text(activity, R.id.tv_ver_update));
        // With no container view, the expired case uses a different layout altogether.
        assertNull(activity.findViewById(R.id.fl_home_container));
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
    }
}
