/*
 * Shows a guard's patrol round as a list of stepper rows, one per location, and marks each row as
 * scanned from today's patrol log. When the view is created, a duty key saved in the login
 * preferences is reloaded directly. Without one, the shared and personal duty lists are read in
 * turn and the user picks a duty, and also a round when the duty has several. getDutyDetails then
 * loads the duty and sequence records, writes the round settings to the preferences, builds the
 * sorted stepper and attaches a listener to the newest log entry. The login SharedPreferences is
 * the shared state, and the chosen duty and sequence keys must be written there before
 * getDutyDetails and getDutyHistory read them to build their database paths.
 */
package versionx.guardpatrolling.Fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drozdzynski.library.steppers.SteppersItem;
import me.drozdzynski.library.steppers.SteppersView;

import versionx.guardpatrolling.Activity.DutyInfoActivity;
import versionx.guardpatrolling.Activity.IncidentReportActivity;
import versionx.guardpatrolling.Firebase.PersistentDatabase;
import versionx.guardpatrolling.Model.Duty;
import versionx.guardpatrolling.Model.DutySequence;
import versionx.guardpatrolling.Model.Location;
import versionx.guardpatrolling.Model.SeqRepeat;
import versionx.guardpatrolling.Model.Sequence;
import versionx.guardpatrolling.R;
import versionx.guardpatrolling.Utils.Common;
import versionx.guardpatrolling.Utils.Global;

public class StaffHomeFragment extends Fragment implements View.OnClickListener {

    /**
     * The host activity, cast in onAttach and cleared in onDetach; logout and manual logging
     * report back through it.
     */
    private StaffHomeFragInteractionListener mListener;
    private SteppersView steppersView;
    /**
     * Rows in ascending location order; the log listener marks them and checkSeqCompleted reads
     * their scanned flags.
     */
    private ArrayList<SteppersItem> steppersItems;
    /**
     * Holds the business and group ids, the staff key and the chosen duty and round; every
     * database path here is built from these values.
     */
    private SharedPreferences loginSP;
    /**
     * Starts as an empty Duty from initGUI and is replaced by the full duty once getDutyDetails
     * loads it; the duty info menu reads its sequence and repeat values.
     */
    private Duty selectedDuty;
    private Button btn_scan_location;
    private Button btn_start_seq;
    private TextView tv_round_name;
    /**
     * logRef and logRefListener are kept as a pair so the listener can be removed from the same
     * query it was added to.
     */
    private DatabaseReference logRef;
    private ChildEventListener logRefListener;
    /**
     * Both items are assigned in onCreateOptionsMenu; getDutiesList hides them when no duty is
     * assigned.
     */
    private MenuItem menu_duty_info;
    private MenuItem menu_duty_manual;

    /**
     * The host activity must implement this, otherwise onAttach throws.
     */
    public interface StaffHomeFragInteractionListener {
        void onUserLoggedOut();

        /**
         * Receives the key of the location matched by code in manualEntryLog.
         */
        void manualAttendance(String selectedLocKey);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Without this call, onCreateOptionsMenu would not run and the two menu fields would stay
        // null.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
        // Loaded here so that it is ready before onCreateView builds any database path from it.
        loginSP = getActivity().getSharedPreferences(Global.LOGIN_SP, Context.MODE_PRIVATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_staff_home, container, false);
        // initGUI must run first, because the database callbacks started by getDutiesList write to
        // tv_round_name, steppersItems and steppersView.
        initGUI(v);
        getDutiesList();
        return v;
    }

    private void getDutiesList() {

        // A saved duty key means a duty was chosen earlier, so the selection dialogs are skipped
        // and the stepper is built fresh with isUpdate false.
        if (!loginSP.getString("staff_duty_key", "").isEmpty()) {
            Duty duty = new Duty();
            duty.setKey(loginSP.getString("staff_duty_key", ""));
            tv_round_name.setText(loginSP.getString("staff_seq_name", ""));
            getDutyDetails(duty, false);
        } else {
            // Duties under key "0" are shared by all staff; the others belong to the logged-in staff member
            DatabaseReference dutyRef = PersistentDatabase.getSecondaryDatabase().getReference("guardPatrol").child("staffDuty").child(loginSP.getString(Global.BIZ_ID, "")).child(loginSP.getString(Global.GROUP_ID, "")).child("0").child("dty");
            DatabaseReference staffDutyRef = PersistentDatabase.getSecondaryDatabase().getReference("guardPatrol").child("staffDuty").child(loginSP.getString(Global.BIZ_ID, "")).child(loginSP.getString(Global.GROUP_ID, "")).child(loginSP.getString("staff_key", "")).child("dty");
            // keepSynced keeps both paths mirrored in the local cache, so the single reads below
            // can be answered while offline.
            staffDutyRef.keepSynced(true);
            dutyRef.keepSynced(true);
            // Captured before the async reads so the Toast can still use a Context inside the
            // callbacks.
            final Context context = getActivity();

            // The personal list is read inside the general list's callback, so the combined list
            // is complete before the dialog opens.
            dutyRef.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    final List<Duty> generalDutyList = new ArrayList<>();
                    if (dataSnapshot.exists()) {
                        // At this point the passed list is still empty, so every general duty that
                        // has a seq child is returned and then appended.
                        List<Duty> generalDuties = addDuties(dataSnapshot, generalDutyList, true);
                        generalDutyList.addAll(generalDuties);
                    }
                    staffDutyRef.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            if (dataSnapshot.exists()) {
                                // Personal duties equal to a general duty already in the list are
                                // dropped, so such a duty is offered once. For example, two
                                // general duties plus one personal copy of the first give a
                                // two-item dialog.
                                List<Duty> staffDuties = addDuties(dataSnapshot, generalDutyList, false);
                                generalDutyList.addAll(staffDuties);
                            }
                            if (generalDutyList.size() > 0) {
                                selectDutyListDialog(generalDutyList);
                            } else {
                                // When neither list yields a duty, scanning, duty info and manual
                                // logging are all hidden.
                                btn_scan_location.setVisibility(View.GONE);
                                menu_duty_info.setVisible(false);
                                menu_duty_manual.setVisible(false);
                                Toast.makeText(context, "No duty has been assigned...", Toast.LENGTH_LONG).show();
                            }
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

    /**
     * Builds a new list and leaves the passed list unchanged; the caller appends the result.
     * Children with no seq child are skipped, and each remaining child becomes a Duty through
     * getDutyObj using the logged-in staff key.
     */
    private List<Duty> addDuties(DataSnapshot dataSnapshot, List<Duty> generalDutyList, boolean isGeneralDuty) {
        List<Duty> dutyList = new ArrayList<>();
        for (DataSnapshot data : dataSnapshot.getChildren()) {
            if (!data.hasChild("seq")) {
                continue;
            }
            Duty duty = Duty.getDutyObj(data, loginSP.getString("staff_key", ""), true);
            if (!generalDutyList.contains(duty)) {
                dutyList.add(duty);
            }
        }
        return dutyList;
    }

    /**
     * Item positions match the indexes of dutiesList, so the clicked index maps straight back to a
     * duty. Index 0 is shown preselected, but nothing is saved until a row is tapped, and the
     * dialog cannot be cancelled.
     */
    private void selectDutyListDialog(final List<Duty> dutiesList) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        String[] items = new String[dutiesList.size()];
        for (int i = 0; i < dutiesList.size(); i++) {
            items[i] = dutiesList.get(i).getNm();
        }
        alertDialog.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                selectedDuty = dutiesList.get(which);
                // A duty with one sequence is saved and loaded at once. Otherwise a second dialog
                // opens and closes this one once a round is picked.
                if (selectedDuty.getSequences().size() == 1) {
                    // Each apply updates the in-memory preferences right away, so staff_seq_key is
                    // readable when getDutyDetails builds its sequence path a few lines below.
                    loginSP.edit().putString("staff_duty_key", selectedDuty.getKey()).apply();
                    loginSP.edit().putString("staff_seq_key", selectedDuty.getSequences().get(0).getKey()).apply();
                    loginSP.edit().putString("staff_seq_name", selectedDuty.getSequences().get(0).getNm()).apply();
                    tv_round_name.setText(selectedDuty.getSequences().get(0).getNm());
                    getDutyDetails(selectedDuty, false);
                    dialogInterface.dismiss();
                } else {
                    selectSequenceListDialog(selectedDuty, dialogInterface);
                }
            }
        });
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * parentDialog is null when this is opened from the select round menu item. In that case
     * isUpdate is true and the existing stepper is refreshed instead of rebuilt.
     */
    private void selectSequenceListDialog(final Duty selectedDuty, final DialogInterface parentDialog) {
        // Shows a Toast instead of a dialog when the duty has no key or no sequence list, such as
        // the empty Duty left by initGUI.
        if (selectedDuty.key != null && selectedDuty.getSequences() != null) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
            final List<Sequence> sequenceList = selectedDuty.getSequences();
            String[] items = new String[sequenceList.size()];
            for (int i = 0; i < sequenceList.size(); i++) {
                items[i] = sequenceList.get(i).getNm();
            }
            alertDialog.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    Sequence sequence = sequenceList.get(which);
                    loginSP.edit().putString("staff_duty_key", selectedDuty.getKey()).apply();
                    loginSP.edit().putString("staff_seq_key", sequence.getKey()).apply();
                    loginSP.edit().putString("staff_seq_name", sequence.getNm()).apply();
                    tv_round_name.setText(sequence.getNm());
                    // isUpdate is true only when no parent duty dialog exists, that is, when the
                    // round is chosen from the menu.
                    getDutyDetails(selectedDuty, parentDialog == null);
                    dialogInterface.dismiss();
                    // The duty dialog stays open under this one until a round is chosen, and is
                    // then closed along with it.
                    if (parentDialog != null) {
                        parentDialog.dismiss();
                    }
                }
            });
            alertDialog.setCancelable(false);
            alertDialog.show();
        } else {
            Toast.makeText(getActivity(), "No duty has been assigned...", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Chains two single reads: the duty record, then the sequence record. The sequence path uses
     * staff_seq_key as it stands at call time, so the caller must save that key first.
     */
    private void getDutyDetails(final Duty duty, final boolean isUpdate) {
        DatabaseReference dutyRef = PersistentDatabase.getSecondaryDatabase().getReference("guardPatrol").child("duty").child(loginSP.getString(Global.BIZ_ID, "")).child(loginSP.getString(Global.GROUP_ID, ""));
        final DatabaseReference seqRef = PersistentDatabase.getSecondaryDatabase().getReference("guardPatrol").child("seq").child(loginSP.getString(Global.BIZ_ID, "")).child(loginSP.getString(Global.GROUP_ID, "")).child(loginSP.getString("staff_seq_key", ""));
        seqRef.keepSynced(true);
        dutyRef.keepSynced(true);
        dutyRef.child(duty.getKey()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull final DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    // The loaded duty replaces selectedDuty; getDutyObj is given false here, while
                    // the list loading passes true.
                    selectedDuty = Duty.getDutyObj(dataSnapshot, loginSP.getString("staff_key", ""), false);
                    final String selectedSeqKey = loginSP.getString("staff_seq_key", "");
                    // Repeat settings are stored only when this duty lists the chosen sequence
                    // under seq. For example, cnt 3 and gap 30 are saved as longs 3 and 30.
                    if (dataSnapshot.child("seq").hasChild(selectedSeqKey)) {
                        int rep_cnt = dataSnapshot.child("seq").child(selectedSeqKey).child("rep").child("cnt").getValue(Integer.class);
                        int rep_gap = dataSnapshot.child("seq").child(selectedSeqKey).child("rep").child("gap").getValue(Integer.class);
                        loginSP.edit().putLong("staff_duty_round_count", rep_cnt).apply();
                        loginSP.edit().putLong("staff_seq_gap", rep_gap).apply();
                    }
                    seqRef.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot seqSnapShot) {
                            if (seqSnapShot.exists()) {
                                DutySequence dutySequence = seqSnapShot.getValue(DutySequence.class);
                                // The repeat settings come from the duty record and not from the
                                // sequence record, so they are copied onto the DutySequence for
                                // the duty info screen.
                                dutySequence.setRep(dataSnapshot.child("seq").child(selectedSeqKey).child("rep").getValue(SeqRepeat.class));
                                // The location count is the number of entries in the sequence's
                                // loc map.
                                loginSP.edit().putLong("staff_duty_location_count", dutySequence.getLoc().size()).apply();
                                loginSP.edit().putLong("staff_seq_dur", seqSnapShot.child("dur").getValue(Long.class)).apply();
                                // The stepper rows must exist before getDutyHistory attaches its
                                // listener, because that listener marks the existing rows.
                                initSteppersView(dutySequence.getLoc(), isUpdate);
                                getDutyHistory();
                                selectedDuty.setSeq(dutySequence);
                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {

                        }
                    });
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    /**
     * Watches today's log for the chosen duty and sequence. Each child of that path is one round,
     * holding a start time st and a loc map of scanned locations, each with a dt time.
     */
    private void getDutyHistory() {
        // The earlier round's listener is removed from its own log before logRef moves on.
        if (logRefListener != null) {
            logRef.removeEventListener(logRefListener);
        }
        logRef = PersistentDatabase.getSecondaryDatabase().getReference("guardPatrol").child("log")
                .child(loginSP.getString(Global.BIZ_ID, "")).child(loginSP.getString(Global.GROUP_ID, ""))
                .child(String.valueOf(Common.getTodayDate()))
                .child(loginSP.getString("staff_duty_key", ""))
                .child(loginSP.getString("staff_seq_key", ""));
        // Only the latest round (by start time) is tracked
        logRefListener = logRef.orderByChild("st").limitToLast(1).addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String previousChildKey) {
                // Marks every row whose location key appears under loc and copies its dt time.
                // Rows missing from this entry keep their current state.
                if (dataSnapshot.exists()) {
                    for (SteppersItem item : steppersItems) {
                        if (dataSnapshot.child("loc").hasChild(item.getLocKey())) {
                            item.setScanned(true);
                            item.setScannedTime(dataSnapshot.child("loc").child(item.getLocKey()).child("dt").getValue(Long.class));
                        }
                    }
                    checkSeqCompleted();
                    steppersView.notifyAdapter();
                }
            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String previousChildKey) {
                if (dataSnapshot.exists()) {
                    for (SteppersItem item : steppersItems) {
                        if (dataSnapshot.child("loc").hasChild(item.getLocKey())) {
                            item.setScanned(true);
                            item.setScannedTime(dataSnapshot.child("loc").child(item.getLocKey()).child("dt").getValue(Long.class));
                        }
                    }
                    steppersView.notifyAdapter();
                    checkSeqCompleted();
                }
            }

            // With limitToLast(1), the previous round leaves the query when a newer round starts.
            // All rows are then reset before onChildAdded marks the new round's scans.
            @Override
            public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {
                for (SteppersItem item : steppersItems) {
                    item.setScanned(false);
                    item.setScannedTime(0);
                }
                steppersView.notifyAdapter();
            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String previousChildKey) {

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    /**
     * The start button is shown only when no row is unscanned. For example, two of three scanned
     * rows keep it hidden, and an empty row list shows it.
     */
    private void checkSeqCompleted() {
        List<Boolean> isScannedList = new ArrayList<>();
        for (SteppersItem item : steppersItems) {
            isScannedList.add(item.isScanned());
        }
        if (!isScannedList.contains(false)) {
            btn_start_seq.setVisibility(View.VISIBLE);
        } else {
            btn_start_seq.setVisibility(View.GONE);
        }
    }

    private void initGUI(View v) {
        // A fresh empty Duty keeps selectedDuty non-null before any duty has loaded.
        selectedDuty = new Duty();
        steppersItems = new ArrayList<>();
        steppersView = v.findViewById(R.id.steppersView);
        btn_scan_location = v.findViewById(R.id.btn_scan_location);
        btn_scan_location.setOnClickListener(this);
        btn_start_seq = v.findViewById(R.id.btn_start_seq);
        btn_start_seq.setOnClickListener(this);
        tv_round_name = v.findViewById(R.id.tv_round_name);
        v.findViewById(R.id.fab_add_report).setOnClickListener(this);
    }

    /**
     * Each location becomes a row labelled with its name and ordered by its o value cast to int.
     * The rows are appended to steppersItems and sorted ascending, so o values 2, 1, 3 give rows
     * in the order 1, 2, 3.
     */
    private void initSteppersView(HashMap<String, Location> loc, boolean isUpdate) {
        SteppersView.Config stepViewConfig = new SteppersView.Config();
        steppersView.clearView();
        for (Map.Entry<String, Location> entry : loc.entrySet()) {
            SteppersItem item = new SteppersItem();
            item.setSubLabel(entry.getValue().getNm());
            item.setLocKey(entry.getKey());
            item.setOrder((int) entry.getValue().getO());
            steppersItems.add(item);
        }
        Collections.sort(steppersItems, new Comparator<SteppersItem>() {
            @Override
            public int compare(SteppersItem lhs, SteppersItem rhs) {
                return Integer.compare(lhs.getOrder(), rhs.getOrder());
            }
        });
        // On an update the items list is already attached to the view by an earlier build, so
        // notifying the adapter is enough. Otherwise the config and items are set and the view is
        // built.
        if (isUpdate) {
            steppersView.notifyAdapter();
        } else {
            steppersView.setConfig(stepViewConfig);
            steppersView.setItems(steppersItems);
            steppersView.build();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast when the host cannot receive logout and manual attendance calls.
        if (context instanceof StaffHomeFragInteractionListener) {
            mListener = (StaffHomeFragInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement StaffHomeFragInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached activity is no longer called; the logout branch checks it for
        // null.
        mListener = null;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.staff_home_menu, menu);
        menu_duty_info = menu.findItem(R.id.menu_staff_dutyInfo);
        menu_duty_manual = menu.findItem(R.id.menu_staff_dutyManual);
        // Manual logging is offered only when the manual_logs preference is true, and it defaults
        // to false.
        menu_duty_manual.setVisible(loginSP.getBoolean("manual_logs", false));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        SharedPreferences.Editor editor;
        switch (item.getItemId()) {
            case R.id.menu_staff_dutyInfo:
                // Every extra comes from selectedDuty, whose seq and rep values are set only after
                // getDutyDetails has finished loading.
                Intent dutyInfoIntent = new Intent(getActivity(), DutyInfoActivity.class);
                dutyInfoIntent.putExtra("dutyNm", selectedDuty.getNm());
                dutyInfoIntent.putExtra("dutyStm", selectedDuty.getsTm());
                dutyInfoIntent.putExtra("dutyEtm", selectedDuty.geteTm());
                dutyInfoIntent.putExtra("dutySeqNm", selectedDuty.getSeq().getNm());
                dutyInfoIntent.putExtra("dutySeqDur", selectedDuty.getSeq().getDur());
                dutyInfoIntent.putExtra("dutySeqCount", selectedDuty.getSeq().getRep().getCnt());
                dutyInfoIntent.putExtra("dutySeqGap", selectedDuty.getSeq().getRep().getGap());
                startActivity(dutyInfoIntent);
                return true;
            case R.id.menu_select_round:
                // Passing null makes the round dialog stand alone and refresh the existing
                // stepper.
                selectSequenceListDialog(selectedDuty, null);
                return true;
            case R.id.menu_staff_dutyManual:
                manualEntryLog();
                return true;
            case R.id.menu_staff_logout:
                editor = loginSP.edit();
                // The logout values are written only while a listener is attached. Every staff key
                // is reset to empty or zero, so the next login starts again from the duty
                // selection.
                if (mListener != null) {
                    editor.putBoolean("staff_logged_in", false);
                    editor.putString("staff_name", "");
                    editor.putString("staff_key", "");
                    editor.putString("staff_duty_key", "");
                    editor.putString("staff_seq_key", "");
                    editor.putString("staff_seq_name", "");
                    editor.putLong("staff_duty_location_count", 0);
                    editor.putLong("staff_duty_round_count", 0);
                    editor.putLong("staff_seq_gap", 0);
                    editor.putLong("staff_seq_dur", 0);
                    editor.apply();
                    mListener.onUserLoggedOut();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Queries locations by their code field, limited to one match, and passes the matched key to
     * the host. Typed input is trimmed and upper-cased, so " a12 " is queried as "A12".
     */
    public void manualEntryLog() {
        DatabaseReference locRef = PersistentDatabase.getSecondaryDatabase().getReference("guardPatrol").child("loc").child(loginSP.getString(Global.BIZ_ID, "")).child(loginSP.getString(Global.GROUP_ID, ""));
        locRef.keepSynced(true);

        final FragmentActivity fragmentActivity = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(fragmentActivity);
        builder.setTitle("Manual Log");
        View locCodeView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_manual_log, null);
        builder.setView(locCodeView);
        final TextInputLayout textInputLayout = locCodeView.findViewById(R.id.tl_manual_log_code);
        final TextInputEditText textInputEditText = locCodeView.findViewById(R.id.et_manual_log_code);
        Button btn_manual_log = locCodeView.findViewById(R.id.btn_manual_log_btn);
        AlertDialog alertDialog = builder.create();
        btn_manual_log.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input shows an error and sends no query.
                if (textInputEditText.getText().toString().trim().isEmpty()) {
                    textInputLayout.setError("Field is required...");
                    textInputLayout.setErrorEnabled(true);
                } else {
                    final String locCode = textInputEditText.getText().toString().trim();
                    locRef.orderByChild("code").equalTo(locCode.toUpperCase()).limitToFirst(1).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            if (dataSnapshot.exists()) {
                                // The query returns at most one child, and its key is the location
                                // key.
                                String selectedLocKey = dataSnapshot.getChildren().iterator().next().getKey();
                                mListener.manualAttendance(selectedLocKey);
                                alertDialog.dismiss();
                                Toast.makeText(fragmentActivity, "Attendance logged successfully....", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(fragmentActivity, "Location code not exists....", Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {

                        }
                    });
                }
            }
        });
        alertDialog.show();
    }


    @Override
    public void onClick(View view) {
        // Both the scan and start buttons launch the same barcode scan through Common.
        switch (view.getId()) {
            case R.id.btn_scan_location:
            case R.id.btn_start_seq:
                markAttendance();
                break;
            case R.id.fab_add_report:
                addIncidentReport();
                break;
            default:
                break;
        }
    }

    private void addIncidentReport() {
        Intent intent = new Intent(getActivity(), IncidentReportActivity.class);
        startActivity(intent);
    }

    private void markAttendance() {
        new Common().scanBarCode(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The log listener is removed here so that later log events no longer reach this
        // fragment's destroyed views.
        if (logRef != null) {
            if (logRefListener != null) {
                logRef.removeEventListener(logRefListener);
            }
        }
    }
}
