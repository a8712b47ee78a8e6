/*
 * Robolectric tests of the staff phone-number login in MainActivity. Before each test the device
 * is signed in with the staff member logged out and no staff or duty key, so the activity opens on
 * StaffLoginFragment. enter() types a number, clicks login and idles, then returns the field so a
 * test can read its error. Tests check the stored staff keys and which fragment fills
 * fl_home_container.
 */
package versionx.guardpatrolling;

import android.content.SharedPreferences;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import versionx.guardpatrolling.Activity.MainActivity;
import versionx.guardpatrolling.Fragment.StaffHomeFragment;
import versionx.guardpatrolling.Fragment.StaffLoginFragment;
import versionx.guardpatrolling.Utils.Global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A staff member signs in with a phone number. */
public class StaffLoginTest extends PatrolTest {
    private MainActivity activity;
    private SharedPreferences loginSp;

    @Before
    public void openStaffLogin() {
        // Later puts on the same editor override signedIn's values, so staff_logged_in ends up
        // false and both keys end up empty.
        StandInData.signedIn(context).putBoolean("staff_logged_in", false).putString("staff_key", "")
                .putString("staff_duty_key", "").apply();
        loginSp = context.getSharedPreferences(Global.LOGIN_SP, 0);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    private EditText enter(String number) {
        EditText code = activity.findViewById(R.id.et_staff_login_code);
        code.setText(number);
        activity.findViewById(R.id.btn_staff_login).performClick();
        idle();
        return code;
    }

    @Test
    public void knownNumberStoresTheStaffMemberAndOpensTheStaffHome() {
        // This number belongs to the seeded staff member staff1.
        enter("9876543210");
        assertTrue(loginSp.getBoolean("staff_logged_in", false));
        assertEquals("staff1", loginSp.getString("staff_key", ""));
        assertEquals("Ravi Kumar", loginSp.getString("staff_name", ""));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl_home_container) instanceof StaffHomeFragment);
    }

    @Test
    public void blankAndUnknownNumbersShowTheirErrors() {
        // A single space counts as a blank number. The unknown number that follows leaves the
        // staff member logged out and the login fragment in place.
        assertEquals("Enter your phone number..", enter(" ").getError().toString());
        assertEquals("Invalid number..", enter("1112223334").getError().toString());
        assertFalse(loginSp.getBoolean("staff_logged_in", false));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl_home_container) instanceof StaffLoginFragment);
    }
}
