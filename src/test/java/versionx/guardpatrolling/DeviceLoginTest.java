/*
 * Checks LoginActivity's device sign-in under Robolectric. Each test opens a new login screen,
 * fills the code and password fields through the layout binding and presses login. It then idles
 * so the authentication and database callbacks run, and inspects the outcome: the stored login
 * preferences, the device node in the primary database, toasts, dialogs and the next started
 * activity.
 */
package versionx.guardpatrolling;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.ViewGroup;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import versionx.guardpatrolling.Activity.LoginActivity;
import versionx.guardpatrolling.Activity.MainActivity;
import versionx.guardpatrolling.Firebase.PersistentDatabase;
import versionx.guardpatrolling.Utils.Global;
import versionx.guardpatrolling.databinding.ActivityLoginBinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The device signs in with its code and password. */
public class DeviceLoginTest extends PatrolTest {
    private LoginActivity activity;
    private ActivityLoginBinding form;
    private SharedPreferences loginSp;

    @Before
    public void openLogin() {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The content view's first child is the inflated layout's root, so the binding refers to
        // the same views the activity uses.
        form = ActivityLoginBinding.bind(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        loginSp = context.getSharedPreferences(Global.LOGIN_SP, 0);
    }

    /**
     * Idles after the click so asynchronous sign-in and database reads finish before the test
     * asserts.
     */
    private void submit(String code, String password) {
        form.etLoginCode.setText(code);
        form.etLoginPassword.setText(password);
        form.btnCodeLogin.performClick();
        idle();
    }

    @Test
    public void rightCodeAndPasswordStoreTheBusinessRegisterTheDeviceAndOpenMain() {
        // Spaces around the code must be trimmed before sign-in. The stored business, group,
        // expiry and logged-in flag show a complete login.
        submit(" DEV100 ", "patrol123");
        assertEquals("biz1", loginSp.getString(Global.BIZ_ID, ""));
        assertEquals("grp1", loginSp.getString(Global.GROUP_ID, ""));
        assertEquals("North Gate", loginSp.getString("groupName", ""));
        assertEquals(String.valueOf(SUBSCRIBED_UNTIL), loginSp.getString(Global.BIZ_EXPIRY_DATE, ""));
        assertTrue(loginSp.getBoolean(Global.IS_LOGGED_IN, false));
        // The device node is keyed by the Android ID, with the group, a true status and the stored
        // device name.
        String deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        DataSnapshot device = read(PersistentDatabase.getPrimaryDatabase().getReference("device/biz1/" + Global.APP_NAME + "/" + deviceId));
        assertEquals("grp1", device.child("gId").getValue());
        assertEquals(true, device.child("status").getValue());
        assertEquals(loginSp.getString("device_name", ""), device.child("nm").getValue());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void blankFieldsShowBothErrorsAndSignNothingIn() {
        // A code of only spaces counts as blank, and both field errors show at once. No dialog
        // opens and nothing is stored.
        submit(" ", "");
        assertEquals("Enter device code...", form.tlLoginCode.getError().toString());
        assertEquals("Enter password...", form.tlLoginPassword.getError().toString());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(loginSp.contains(Global.BIZ_ID));
    }

    @Test
    public void wrongPasswordFailsAuthentication() {
        submit("DEV100", "wrong");
        assertEquals("Authentication failed.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void accountWithoutABusinessIsAnInvalidCode() {
        // Creates an account whose code has no business, so authentication succeeds but the lookup
        // that follows fails.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("DEV999@devices.example", "spare999");
        submit("DEV999", "spare999");
        assertEquals("Invalid code!", ShadowToast.getTextOfLatestToast());
        assertFalse(loginSp.getBoolean(Global.IS_LOGGED_IN, false));
    }

    @Test
    public void businessWithoutGroupsIsNotLoggedInto() {
        // Removes every group of the business, so login stops after showing the toast and closes
        // its progress dialog.
        PersistentDatabase.getPrimaryDatabase().getReference("biz/biz1/grp").setValue(null);
        submit("DEV100", "patrol123");
        assertEquals("No group found!", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(loginSp.getBoolean(Global.IS_LOGGED_IN, false));
    }

    @Test
    public void withSeveralGroupsTheChosenGroupIsStored() {
        // A second group makes the login ask which group to use; no activity starts until an item
        // is chosen.
        PersistentDatabase.getPrimaryDatabase().getReference("biz/biz1/grp/grp2/nm").setValue("South Gate");
        submit("DEV100", "patrol123");
        assertNull(shadowOf(activity).getNextStartedActivity());
        AlertDialog groups = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 is the added group, so choosing it must store grp2 and its name along with the
        // business details.
        assertEquals("South Gate", groups.getListView().getAdapter().getItem(1));
        shadowOf(groups).clickOnItem(1);
        idle();
        assertEquals("grp2", loginSp.getString(Global.GROUP_ID, ""));
        assertEquals("South Gate", loginSp.getString("groupName", ""));
        assertEquals("Asha Rao", loginSp.getString(Global.BIZ_PERSON_NAME, ""));
        assertEquals(String.valueOf(SUBSCRIBED_UNTIL), loginSp.getString(Global.BIZ_EXPIRY_DATE, ""));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
