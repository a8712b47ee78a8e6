/*
 * Shows the staff login or staff home and writes each patrolled location into the patrol log.
 * onCreate first checks the stored subscription expiry and stops at an expired screen if it has
 * passed. Otherwise it fills the drawer header from the login preferences, sets up NFC, picks a
 * fragment and reads the device's manual-log flag. Locations can arrive as a barcode result in
 * onActivityResult, as an NFC tag through onNewIntent and readNFCData, or as a hand-picked key
 * from the home fragment. All three end in logLocation, which reads its business, group, staff
 * sequence and duty keys from the same login preferences.
 */
package versionx.guardpatrolling.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.HashMap;
import java.util.Map;

import team.why.nfclibrary.NFCAsyncTaskCompleteListner;
import team.why.nfclibrary.NFCReaderWriter;
import versionx.guardpatrolling.BuildConfig;
import versionx.guardpatrolling.Firebase.PersistentDatabase;
import versionx.guardpatrolling.Fragment.StaffHomeFragment;
import versionx.guardpatrolling.Fragment.StaffLoginFragment;
import versionx.guardpatrolling.R;
import versionx.guardpatrolling.Utils.Common;
import versionx.guardpatrolling.databinding.ActivityMainBinding;
import versionx.guardpatrolling.databinding.LayoutAppExpiredBinding;
import versionx.guardpatrolling.databinding.NavHeaderHomeBinding;

import static versionx.guardpatrolling.Utils.Global.APP_NAME;
import static versionx.guardpatrolling.Utils.Global.BIZ_EXPIRY_DATE;
import static versionx.guardpatrolling.Utils.Global.BIZ_ID;
import static versionx.guardpatrolling.Utils.Global.GROUP_ID;
import static versionx.guardpatrolling.Utils.Global.LOGIN_SP;

/**
 * Hosts the staff login or the staff home, and logs each location that is scanned, read from an
 * NFC tag or entered by hand into today's log of the selected duty and round.
 */
public class MainActivity extends AppCompatActivity implements StaffLoginFragment.LoginFragInteractionListener,
        StaffHomeFragment.StaffHomeFragInteractionListener, NFCAsyncTaskCompleteListner {

    /**
     * The login preference file. It supplies every id used in database paths and stores the
     * manual_logs flag fetched here.
     */
    private SharedPreferences loginSp;
    /**
     * Stays null when the expired screen is shown, because onCreate returns before creating it;
     * the lifecycle methods below check for that.
     */
    private NFCReaderWriter nfcReaderWriter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginSp = getSharedPreferences(LOGIN_SP, MODE_PRIVATE);
        // Once the business's subscription has expired, only the expired screen shows.
        if (isExpired()) {
            setContentView(LayoutAppExpiredBinding.inflate(getLayoutInflater()).getRoot());
            // Returning here leaves no fragment, NFC reader or toolbar set up.
            return;
        }
        ActivityMainBinding binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbarHome);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Binds the first header view of the navigation drawer, where the business, group, device
        // and version names go.
        NavHeaderHomeBinding header = NavHeaderHomeBinding.bind(binding.navView.getHeaderView(0));
        header.navHeaderBusinessName.setText(loginSp.getString("biz_company_name", ""));
        header.navHeaderGroupName.setText(loginSp.getString("groupName", ""));
        header.navHeaderDeviceName.setText(loginSp.getString("device_name", ""));
        header.navHeaderAppVersion.setText(BuildConfig.VERSION_NAME);
        nfcReaderWriter = new NFCReaderWriter(this, loginSp);
        showStaffScreen();
        getManualLogSetting();
    }

    /**
     * The expiry is a millisecond timestamp stored as text. An empty value counts as not expired;
     * a stored "1000" against a clock of 2000 counts as expired.
     */
    private boolean isExpired() {
        String expiryDate = loginSp.getString(BIZ_EXPIRY_DATE, "");
        return !expiryDate.isEmpty() && Long.parseLong(expiryDate) < System.currentTimeMillis();
    }

    private void showStaffScreen() {
        // Replacing the container's content keeps a single staff fragment shown. Login and logout
        // both call this again, so the choice follows whatever staff_logged_in holds at that
        // moment.
        Fragment fragment = loginSp.getBoolean("staff_logged_in", false) ? new StaffHomeFragment() : new StaffLoginFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_home_container, fragment).commit();
    }

    /**
     * The device node's "manualLog" decides whether the staff menu offers manual logging.
     */
    private void getManualLogSetting() {
        // Reads device/<biz id>/guardPatrol/<uuid>/manualLog once, not as a live listener. A
        // missing or non-boolean value is stored as false, and the menu is rebuilt so it uses the
        // new flag.
        PersistentDatabase.getPrimaryDatabase().getReference("device/" + loginSp.getString(BIZ_ID, "") + "/" + APP_NAME + "/" + loginSp.getString("uuid", ""))
                .child("manualLog").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                loginSp.edit().putBoolean("manual_logs", Boolean.TRUE.equals(dataSnapshot.getValue(Boolean.class))).apply();
                invalidateOptionsMenu();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tags go to this activity only while it is resumed; onPause stops the dispatch so the two
        // calls stay paired.
        if (nfcReaderWriter != null && nfcReaderWriter.isNFCAvailable()) {
            nfcReaderWriter.setupForegroundDispatch(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (nfcReaderWriter != null && nfcReaderWriter.isNFCAvailable()) {
            nfcReaderWriter.stopForegroundDispatch(this, nfcReaderWriter.getNfcAdapter());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (nfcReaderWriter != null) {
            // Passes the tag intent to the reader with this activity as listener; the tag's text
            // comes back through readNFCData.
            nfcReaderWriter.readNFC(intent, this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for results that are not a scan; those go to super. A
        // cancelled scan returns a result with null contents and logs nothing.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (result.getContents() != null) {
                logLocation(result.getContents());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void readNFCData(String data) {
        logLocation(data);
    }

    @Override
    public void manualAttendance(String selectedLocKey) {
        logLocation(selectedLocKey);
    }

    @Override
    public void onUserLoggedIn() {
        showStaffScreen();
    }

    @Override
    public void onUserLoggedOut() {
        showStaffScreen();
    }

    /**
     * Logs locKey into the latest round of today's log (the path StaffHomeFragment listens to).
     * A new round starts when there is none yet or the latest already holds every location.
     */
    private void logLocation(final String locKey) {
        final String bizId = loginSp.getString(BIZ_ID, "");
        final String groupId = loginSp.getString(GROUP_ID, "");
        final String seqKey = loginSp.getString("staff_seq_key", "");
        final DatabaseReference guardPatrolRef = PersistentDatabase.getSecondaryDatabase().getReference("guardPatrol");
        // First checks that locKey is listed under guardPatrol/seq/<biz>/<group>/<seq>/loc, so
        // only locations of the staff's sequence are logged.
        guardPatrolRef.child("seq").child(bizId).child(groupId).child(seqKey).child("loc").child(locKey)
                .addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot locSnapshot) {
                if (!locSnapshot.exists()) {
                    Common.showToast(MainActivity.this, "Location is not in this round...");
                    return;
                }
                // The round list lives at guardPatrol/log/<biz>/<group>/<yyyyMMdd>/<duty>/<seq>.
                // Because the day key comes from today's date, rounds begin again under a new key
                // after midnight.
                final DatabaseReference logRef = guardPatrolRef.child("log").child(bizId).child(groupId)
                        .child(String.valueOf(Common.getTodayDate()))
                        .child(loginSp.getString("staff_duty_key", "")).child(seqKey);
                // Orders rounds by start time "st" and fetches only the latest one, so the loop
                // below runs at most once.
                logRef.orderByChild("st").limitToLast(1).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot roundSnapshot) {
                        long now = System.currentTimeMillis();
                        Map<String, Object> log = new HashMap<>();
                        String roundKey = null;
                        for (DataSnapshot round : roundSnapshot.getChildren()) {
                            // A round stays open while it holds fewer locations than the duty's
                            // count. With a count of 5, a round holding 3 is reused and one
                            // holding 5 is closed. With a stored count of 0, no round is open, so
                            // each log starts a new round. Logging a location that is already in
                            // the round overwrites its time and does not raise the count.
                            if (round.child("loc").getChildrenCount() < loginSp.getLong("staff_duty_location_count", 0)) {
                                roundKey = round.getKey();
                            }
                        }
                        if (roundKey == null) {
                            // The push key is made on the device; "st" is written only for a new
                            // round, so an open round keeps its first start time.
                            roundKey = logRef.push().getKey();
                            log.put(roundKey + "/st", now);
                        }
                        log.put(roundKey + "/loc/" + locKey + "/dt", now);
                        // Both paths go in one multi-path update, so a new round's start and its
                        // first location are written together.
                        logRef.updateChildren(log);
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }
}
