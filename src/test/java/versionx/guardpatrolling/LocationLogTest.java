/*
 * Drives the staff home screen through its three ways of logging a patrol location, then checks
 * what lands in today's log in the secondary database. Setup stores signed-in state and reports
 * NFC hardware before open() builds the activity, so the screen sees both while it is created.
 * scan() goes through the scanner's activity result, and rounds() reads the log back ordered by
 * start time. Each test compares the rounds as text such as "[[loc1, loc2, loc3], [loc2]]".
 */
package versionx.guardpatrolling;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import versionx.guardpatrolling.Activity.CustomScannerActivity;
import versionx.guardpatrolling.Activity.MainActivity;
import versionx.guardpatrolling.Firebase.PersistentDatabase;
import versionx.guardpatrolling.Utils.Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A location logged by barcode, NFC tag or code into today's round. */
public class LocationLogTest extends PatrolTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void openStaffHome() {
        StandInData.signedIn(context).apply();
        // Set before open(), so the screen's NFC setup finds the feature;
        // nfcTextTagLogsTheLocation needs NFC dispatch enabled for this activity.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        open();
    }

    private void open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Lets the screen's database reads answer before a test clicks anything.
        idle();
    }

    private void scan(String contents) {
        activity.findViewById(R.id.btn_scan_location).performClick();
        // The started request both proves the scanner was launched and is the request that
        // receiveResult below answers.
        ShadowActivity.IntentForResult scanner = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CustomScannerActivity.class.getName(), scanner.intent.getComponent().getClassName());
        // The screen takes the scanned text from the SCAN_RESULT extra of an OK result.
        shadowOf(activity).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", contents));
        idle();
    }

    /** Today's rounds in start order, each as the keys of its locations. */
    private static List<String> rounds() {
        DatabaseReference log = PersistentDatabase.getSecondaryDatabase()
                .getReference("guardPatrol/log/biz1/grp1/" + Common.getTodayDate() + "/duty1/seq1");
        List<String> rounds = new ArrayList<>();
        // Ordering by "st" puts the earliest-started round first; the location keys inside come
        // back in key order, so loc1, loc3, loc2 scanned reads as [loc1, loc2, loc3].
        for (DataSnapshot round : read(log.orderByChild("st")).getChildren()) {
            List<String> locations = new ArrayList<>();
            for (DataSnapshot location : round.child("loc").getChildren()) {
                locations.add(location.getKey());
            }
            // Each round becomes text like "[loc1, loc2]", so the outer list prints as "[[loc1,
            // loc2]]".
            rounds.add(locations.toString());
        }
        return rounds;
    }

    @Test
    public void scannedBarcodeLogsTheLocation() {
        activity.findViewById(R.id.btn_scan_location).performClick();
        Intent scanner = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A scanner built from the launch intent stays open, so the screen launches it with an
        // intent it accepts.
        assertFalse(Robolectric.buildActivity(CustomScannerActivity.class, scanner).setup().get().isFinishing());
        scan("loc2");
        assertEquals("[[loc2]]", rounds().toString());
    }

    @Test
    public void aFullRoundMakesTheNextScanStartANewRound() {
        // Trace: loc1 is logged, the second loc1 adds nothing, loc3 and loc2 complete the round of
        // three, and the last loc2 opens a second round.
        for (String location : new String[]{"loc1", "loc1", "loc3", "loc2", "loc2"}) {
            scan(location);
        }
        assertEquals("[[loc1, loc2, loc3], [loc2]]", rounds().toString());
    }

    @Test
    public void aKeyOutsideTheRoundIsNotLogged() {
        // loc9 is not one of the round's locations, so it only toasts and no round is created.
        scan("loc9");
        assertEquals("Location is not in this round...", ShadowToast.getTextOfLatestToast());
        assertTrue(rounds().isEmpty());
    }

    @Test
    public void nfcTextTagLogsTheLocation() {
        // Runs the screen's background tasks at once, so the tag is handled within the next idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // onResume sends tags to this screen
        assertSame(activity, shadowOf(NfcAdapter.getDefaultAdapter(activity)).getEnabledActivity());
        NdefMessage loc1 = new NdefMessage(NdefRecord.createTextRecord("en", "loc1"));
        // Delivered as a new intent, as the system does for the foreground activity; card state 2
        // makes the tag read-write.
        controller.newIntent(NfcTags.intent(NfcAdapter.ACTION_NDEF_DISCOVERED, NfcTags.ndef(loc1, 2)));
        idle();
        assertEquals("[[loc1]]", rounds().toString());
    }

    /** Offered only where this device's node allows it; codes are matched upper-cased. */
    @Test
    public void manualCodeLogsTheLocation() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar_home);
        assertFalse(toolbar.getMenu().findItem(R.id.menu_staff_dutyManual).isVisible());
        // Menu visibility is settled when the screen opens, so the screen is reopened after the
        // device node changes.
        PersistentDatabase.getPrimaryDatabase().getReference("device/biz1/guardPatrol/dev1/manualLog").setValue(true);
        open();
        toolbar = activity.findViewById(R.id.toolbar_home);
        assertTrue(toolbar.getMenu().findItem(R.id.menu_staff_dutyManual).isVisible());
        shadowOf(activity).clickMenuItem(R.id.menu_staff_dutyManual);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText code = dialog.findViewById(R.id.et_manual_log_code);
        // Submitting with the field empty only sets the field error.
        dialog.findViewById(R.id.btn_manual_log_btn).performClick();
        assertEquals("Field is required...", ((TextInputLayout) dialog.findViewById(R.id.tl_manual_log_code)).getError().toString());
        code.setText("NOPE");
        dialog.findViewById(R.id.btn_manual_log_btn).performClick();
        idle();
        assertEquals("Location code not exists....", ShadowToast.getTextOfLatestToast());
        // Surrounding spaces and lower case still match: " park2 " is accepted and logs loc2.
        code.setText(" park2 ");
        dialog.findViewById(R.id.btn_manual_log_btn).performClick();
        idle();
        assertEquals("Attendance logged successfully....", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertEquals("[[loc2]]", rounds().toString());
    }
}
