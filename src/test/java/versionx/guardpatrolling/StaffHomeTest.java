package versionx.guardpatrolling;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.database.DatabaseReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import me.drozdzynski.library.steppers.SteppersView;
import versionx.guardpatrolling.Activity.DutyInfoActivity;
import versionx.guardpatrolling.Activity.MainActivity;
import versionx.guardpatrolling.Firebase.PersistentDatabase;
import versionx.guardpatrolling.Fragment.StaffLoginFragment;
import versionx.guardpatrolling.Model.Duty;
import versionx.guardpatrolling.Utils.Common;
import versionx.guardpatrolling.Utils.Global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The staff home's duty, round, progress and menu. */
public class StaffHomeTest extends PatrolTest {
    /**
     * The three locations of round seq1 in the seeded data, numbered in their shown order, as
     * steps() renders them when nothing has been scanned.
     */
    private static final String PERIMETER = "[1. Main Gate, 2. Car Park, 3. Warehouse]";
    private MainActivity activity;

    /**
     * With dutyChosen false the duty key, round key and round name are blanked, so the activity
     * has no saved choice and must ask for a duty.
     */
    private MainActivity open(boolean dutyChosen) {
        SharedPreferences.Editor prefs = StandInData.signedIn(context);
        if (!dutyChosen) {
            // The keys are set to empty strings instead of being removed, overriding the values
            // StandInData.signedIn put on the same editor.
            prefs.putString("staff_duty_key", "").putString("staff_seq_key", "").putString("staff_seq_name", "");
        }
        // The preferences have to be applied before the activity is built, because setup() runs
        // the start-up that reads them.
        prefs.apply();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Prefixes the path with "guardPatrol/" in the secondary database; for example
     * guardPatrol("staffDuty") refers to "guardPatrol/staffDuty".
     */
    private static DatabaseReference guardPatrol(String path) {
        return PersistentDatabase.getSecondaryDatabase().getReference("guardPatrol/" + path);
    }

    /**
     * Arguments alternate key and value, so map("a", 1, "b", 2) gives {a=1, b=2}. An odd count
     * throws at keysAndValues[i + 1], a non-String key throws ClassCastException and a repeated
     * key keeps its last value. Keys that contain "/" are only treated as paths by updateChildren.
     */
    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** The items of the latest list dialog; with pick >= 0, that item is tapped. */
    private static String choose(int pick) {
        // Expects the latest dialog to be an AlertDialog with a list: with no dialog this throws
        // NullPointerException, and with another kind of dialog it throws ClassCastException.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        String[] items = new String[list.getCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = list.getAdapter().getItem(i).toString();
        }
        // choose(-1) only reads the items and leaves the dialog open. A pick of 0 or more builds
        // that row's view and clicks it, then idles so the choice takes effect.
        if (pick >= 0) {
            list.performItemClick(list.getAdapter().getView(pick, null, list), pick, pick);
            idle();
        }
        // Arrays.toString gives the "[A, B]" form that the assertions compare against.
        return Arrays.toString(items);
    }

    private String steps() {
        return rows((SteppersView) activity.findViewById(R.id.steppersView)).toString();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void sharedDutyWithOneRoundLoadsItsLocationsInOrder() {
        // The seeded staff member has one duty with a single round, so choosing it selects seq1
        // directly, without a round dialog, and stores the location count of 3.
        open(false);
        assertEquals("[Night Shift]", choose(0));
        SharedPreferences loginSp = context.getSharedPreferences(Global.LOGIN_SP, 0);
        assertEquals("duty1", loginSp.getString("staff_duty_key", ""));
        assertEquals("seq1", loginSp.getString("staff_seq_key", ""));
        assertEquals(3, loginSp.getLong("staff_duty_location_count", 0));
        assertEquals("Perimeter Round", text(R.id.tv_round_name));
        assertEquals(PERIMETER, steps());
    }

    @Test
    public void ownDutiesJoinTheSharedOnesOnceAndSeveralRoundsAskForTheRound() {
        // duty1 is written to both the staff member's own duties and the seeded shared ones, but
        // it is listed only once. Day Shift, at index 1, has two rounds (seq3 and seq4), so a
        // second list dialog appears and is read without being chosen.
        guardPatrol("staffDuty/biz1/grp1/staff1/dty").setValue(map(
                "duty1", map("nm", "Night Shift", "seq", map("seq1", map("nm", "Perimeter Round"))),
                "duty2", map("nm", "Day Shift", "seq", map("seq3", map("nm", "East Round"), "seq4", map("nm", "West Round")))));
        open(false);
        assertEquals("[Night Shift, Day Shift]", choose(1));
        assertEquals("[East Round, West Round]", choose(-1));
    }

    @Test
    public void savedChoiceIsRestoredWithoutAsking() {
        open(true);
        // A saved duty and round mean no dialog is shown at all.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("Perimeter Round", text(R.id.tv_round_name));
        assertEquals(PERIMETER, steps());
    }

    @Test
    public void noDutyHidesScanning() {
        // Removing the whole staffDuty branch before start-up leaves the staff member with no
        // duty.
        guardPatrol("staffDuty").setValue(null);
        open(false);
        assertEquals("No duty has been assigned...", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_scan_location).getVisibility());
    }

    @Test
    public void todaysLogMarksScannedLocationsAndANewerRoundClearsThem() {
        open(true);
        DatabaseReference log = guardPatrol("log/biz1/grp1/" + Common.getTodayDate() + "/duty1/seq1");
        long at = System.currentTimeMillis();
        // A log for round1 of duty1/seq1 under today's date, scanned only at loc1, marks step 1
        // with a tick and its scan time in "hh:mm a" format.
        log.child("round1").setValue(map("st", at, "loc", map("loc1", map("dt", at))));
        idle();
        String time = new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(new Date(at));
        assertEquals("[1. Main Gate \u2713 | Scanned at " + time + ", 2. Car Park, 3. Warehouse]", steps());
        // The start button stays hidden while a round has only part of its locations scanned.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_start_seq).getVisibility());
        // After loc2 and loc3 are also scanned, all three locations are done and the start button
        // shows again.
        log.child("round1/loc").updateChildren(map("loc2/dt", at, "loc3/dt", at));
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_start_seq).getVisibility());
        // round2's st is one millisecond later than round1's, so its marks replace round1's: only
        // step 2 is ticked.
        log.child("round2").setValue(map("st", at + 1, "loc", map("loc2", map("dt", at + 1))));
        idle();
        assertEquals("[1. Main Gate, 2. Car Park \u2713 | Scanned at " + time + ", 3. Warehouse]",
                steps().replace(new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(new Date(at + 1)), time));
        assertEquals(View.GONE, activity.findViewById(R.id.btn_start_seq).getVisibility());
    }

    @Test
    public void dutyInfoShowsTheSelectedDuty() {
        // The menu item only starts DutyInfoActivity, so its intent is taken and used to build
        // that screen.
        shadowOf(open(true)).clickMenuItem(R.id.menu_staff_dutyInfo);
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(DutyInfoActivity.class.getName(), info.getComponent().getClassName());
        DutyInfoActivity screen = Robolectric.buildActivity(DutyInfoActivity.class, info).setup().get();
        String[] shown = new String[7];
        // The order of these ids matches the order of the expected values, which come from the
        // seeded duty1.
        int[] ids = {R.id.tv_duty_name, R.id.tv_duty_sTm, R.id.tv_duty_eTm, R.id.tv_duty_seqNm, R.id.tv_duty_dur, R.id.tv_duty_gap, R.id.tv_duty_count};
        for (int i = 0; i < ids.length; i++) {
            shown[i] = ((TextView) screen.findViewById(ids[i])).getText().toString();
        }
        assertEquals("[Night Shift, 10:00 PM, 06:00 AM, Perimeter Round, 45 min, 30 min, 4]", Arrays.toString(shown));
    }

    /** Rounds reserved ("res") or assigned to this staff member are offered; others' are not. */
    @Test
    public void changeRoundOffersThisStaffMembersRoundsAndReloadsTheSteppers() {
        // seq2 is assigned to staff1 and seq3 to staff9, so only seq2 joins the list.
        guardPatrol("duty/biz1/grp1/duty1/seq").updateChildren(map(
                "seq2", map("nm", "Inner Round", "p", map("id", "staff1"), "rep", map("cnt", 2, "gap", 15)),
                "seq3", map("nm", "Other Round", "p", map("id", "staff9"))));
        // The locations are written out of order: loc3 has o 2 and loc2 has o 1. The steps
        // therefore come out as Car Park, then Warehouse, which is order by o rather than by key.
        guardPatrol("seq/biz1/grp1/seq2").setValue(map("nm", "Inner Round", "dur", 20,
                "loc", map("loc3", map("nm", "Warehouse", "o", 2), "loc2", map("nm", "Car Park", "o", 1))));
        shadowOf(open(true)).clickMenuItem(R.id.menu_select_round);
        assertEquals("[Perimeter Round, Inner Round]", choose(1));
        assertEquals("seq2", context.getSharedPreferences(Global.LOGIN_SP, 0).getString("staff_seq_key", ""));
        assertEquals("Inner Round", text(R.id.tv_round_name));
        assertEquals("[1. Car Park, 2. Warehouse]", steps());
        // The first round's log no longer marks steps.
        long at = System.currentTimeMillis();
        // A scan logged for the old round seq1 leaves the steps unchanged, because the steps now
        // follow seq2.
        guardPatrol("log/biz1/grp1/" + Common.getTodayDate() + "/duty1/seq1/round1").setValue(map("st", at, "loc", map("loc2", map("dt", at))));
        idle();
        assertEquals("[1. Car Park, 2. Warehouse]", steps());
    }

    @Test
    public void dutyKeepsItsRoundsAndReservationThroughAParcel() {
        Duty duty = Duty.getDutyObj(read(guardPatrol("duty/biz1/grp1/duty1")), "staff1", false);
        duty.setReserved(true);
        Parcel parcel = Parcel.obtain();
        // The read position must be rewound to 0 after writing, or createFromParcel would start
        // reading at the end of the data.
        duty.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Duty copy = Duty.CREATOR.createFromParcel(parcel);
        assertTrue(copy.isReserved());
        assertEquals("Perimeter Round", copy.getSequences().get(0).getNm());
        assertEquals("seq1", copy.getSequences().get(0).getKey());
    }

    @Test
    public void logoutClearsTheStaffAndShowsTheStaffLogin() {
        shadowOf(open(true)).clickMenuItem(R.id.menu_staff_logout);
        idle();
        SharedPreferences loginSp = context.getSharedPreferences(Global.LOGIN_SP, 0);
        // The default of true makes the assertion fail if the key is missing rather than set to
        // false.
        assertFalse(loginSp.getBoolean("staff_logged_in", true));
        // The concatenation equals "" only if all three keys exist and are empty; a removed key
        // would add its "?" default.
        assertEquals("", loginSp.getString("staff_key", "?") + loginSp.getString("staff_duty_key", "?") + loginSp.getString("staff_seq_key", "?"));
        assertEquals(0, loginSp.getLong("staff_duty_location_count", -1));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl_home_container) instanceof StaffLoginFragment);
        // The business id is kept, so only the staff member is signed out.
        assertEquals("biz1", loginSp.getString(Global.BIZ_ID, ""));
    }
}
