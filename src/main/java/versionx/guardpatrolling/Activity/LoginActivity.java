/*
 * Signs a device in with its code and password, finds the business whose "code" child equals that
 * code, stores that business's details and one of its groups in the login preferences, registers
 * the device under the business, and opens MainActivity. Tapping the button or pressing Done on
 * the password field runs validateForm and then verifyDevice. After Firebase Auth accepts the
 * sign-in, a one-time query on "biz" either stores the single group directly or hands the groups
 * to openDialogForGroupSelection, whose click handler repeats the same finishing steps. Both
 * finishing paths call updateDevice after the group id is stored, and both set IS_LOGGED_IN before
 * starting MainActivity.
 */
package versionx.guardpatrolling.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import versionx.guardpatrolling.BuildConfig;
import versionx.guardpatrolling.Firebase.PersistentDatabase;
import versionx.guardpatrolling.Model.Groups;
import versionx.guardpatrolling.R;
import versionx.guardpatrolling.Utils.Common;
import versionx.guardpatrolling.Utils.Global;

import static versionx.guardpatrolling.Utils.Global.APP_NAME;
import static versionx.guardpatrolling.Utils.Global.BIZ_EXPIRY_DATE;
import static versionx.guardpatrolling.Utils.Global.BIZ_ID;
import static versionx.guardpatrolling.Utils.Global.BIZ_PERSON_NAME;
import static versionx.guardpatrolling.Utils.Global.BIZ_TYPE;
import static versionx.guardpatrolling.Utils.Global.GROUP_ID;
import static versionx.guardpatrolling.Utils.Global.IS_LOGGED_IN;
import static versionx.guardpatrolling.Utils.Global.LOGIN_SP;

/**
 * The activity is its own click listener, and onClick routes only the login button.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds the login preferences, which are written during verification and read back by
     * updateDevice for BIZ_ID and GROUP_ID.
     */
    SharedPreferences loginSp;
    TextInputEditText et_login_pwd,et_login_code;
    Button btn_verify;
    /**
     * A new progress dialog is created on each verifyDevice call, and the callbacks dismiss
     * whichever one the field holds.
     */
    ProgressDialog dialog;
    TextInputLayout tl_login_pwd,tl_login_code;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initUI();
    }

    public void initUI() {
        loginSp = getSharedPreferences(LOGIN_SP, Context.MODE_PRIVATE);
        et_login_pwd = findViewById(R.id.et_login_password);
        et_login_code = findViewById(R.id.et_login_code);
        btn_verify = findViewById(R.id.btn_code_login);
        btn_verify.setOnClickListener(this);
        tl_login_pwd=findViewById(R.id.tl_login_password);
        tl_login_code=findViewById(R.id.tl_login_code);

        // Done on the password field hides the keyboard and clicks the button, so validation still
        // runs; returning true consumes Done, while other actions return false and keep their
        // default handling.
        et_login_pwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(),0);
                    btn_verify.callOnClick();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Returns at once, because sign-in and the business lookup finish later in callbacks; the
     * completion listener is registered with this activity, so it is scoped to the activity's
     * lifecycle.
     */
    public void verifyDevice() {
        ArrayList<Groups> groupList = new ArrayList<>();
        dialog = new ProgressDialog(LoginActivity.this);
        dialog.show();
        dialog.setMessage("Verifying...");
        // Both inputs are trimmed, so a code typed as " ab12 " signs in and queries as "ab12".
        final String devCode = et_login_code.getText().toString().trim();
        String devPassword = et_login_pwd.getText().toString().trim();

        // The device code is used as the account name of the sign-in e-mail
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        mAuth.signInWithEmailAndPassword(devCode + "@devices.example", devPassword)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Filters the "biz" node on its "code" child and reads the result
                            // once, so later changes to the data don't call this listener again.
                            final DatabaseReference databaseReference = PersistentDatabase.getPrimaryDatabase().getReference().getDatabase().getReference("biz");
                            databaseReference.orderByChild("code").equalTo(devCode).addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(@NonNull DataSnapshot mainSnapshot) {
                                    if (mainSnapshot.exists()) {
                                        for (DataSnapshot snapshot : mainSnapshot.getChildren()) {
                                            // Keeps the matched business node synced locally.
                                            databaseReference.child(snapshot.getKey()).keepSynced(true);
                                            // Each of these puts uses its own editor and apply, so
                                            // each value lands in memory immediately and is
                                            // written to disk in the background.
                                            loginSp.edit().putString(BIZ_ID, snapshot.getKey()).apply();
                                            loginSp.edit().putString(BIZ_TYPE, snapshot.child("typ").getValue(String.class)).apply();
                                            loginSp.edit().putString("biz_company_name", snapshot.child("nm").getValue(String.class)).apply();
                                            loginSp.edit().putInt("logged_in_version_code", BuildConfig.VERSION_CODE).apply();
                                            // Each child of "grp" becomes a Groups entry, with the
                                            // child key as its id and its "nm" value as its name.
                                            for (DataSnapshot groupSnapshot : snapshot.child("grp").getChildren()) {
                                                Groups group = new Groups();
                                                group.setGroupId(groupSnapshot.getKey());
                                                group.setGroupName(groupSnapshot.child("nm").getValue().toString());
                                                groupList.add(group);
                                                dialog.dismiss();
                                            }
                                            // With more than one group, the user picks one and the
                                            // rest of the login finishes in the dialog's click
                                            // handler. A business without groups can't be logged
                                            // into. Otherwise the first group is stored directly.
                                            if (groupList.size() > 1) {
                                                openDialogForGroupSelection(groupList, snapshot);
                                            } else if (groupList.isEmpty()) {
                                                dialog.dismiss();
                                                Toast.makeText(LoginActivity.this, "No group found!", Toast.LENGTH_SHORT).show();
                                            } else {
                                                // For the single-group path, one editor batches the
                                                // group id, the group name, and the optional expiry
                                                // date and image.
                                                SharedPreferences.Editor editor = loginSp.edit();
                                                editor.putString(GROUP_ID, groupList.get(0).getGroupId());
                                                editor.putString("groupName", groupList.get(0).getGroupName());
                                                if (snapshot.hasChild("expDt")) {
                                                    editor.putString(BIZ_EXPIRY_DATE, snapshot.child("expDt").getValue().toString());
                                                }
                                                if (snapshot.hasChild("img")) {
                                                    editor.putString("ProfileImg", snapshot.child("img").getValue().toString());
                                                }
                                                editor.apply();
                                                // This call comes after editor.apply because
                                                // updateDevice reads GROUP_ID and BIZ_ID from
                                                // loginSp, and apply has already made those values
                                                // visible in memory.
                                                updateDevice();
                                                dialog.dismiss();
                                                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                                // IS_LOGGED_IN is set just before MainActivity
                                                // starts; this activity is not finished here.
                                                loginSp.edit().putBoolean(IS_LOGGED_IN, true).apply();
                                                startActivity(intent);
                                            }
                                        }

                                    } else {
                                        // No business has this code, so a centered "Invalid code!"
                                        // toast is shown.
                                        dialog.dismiss();
                                        Toast toast = Toast.makeText(LoginActivity.this, "Invalid code!", Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
                                    }

                                }

                                @Override
                                public void onCancelled(@NonNull DatabaseError databaseError) {
                                    // The query was cancelled or rejected by the database, so its
                                    // error message is shown.
                                    dialog.dismiss();
                                    Toast.makeText(LoginActivity.this, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            });

                        } else {
                            // If sign in fails, display a message to the user.
                            dialog.dismiss();
                            Toast.makeText(LoginActivity.this, "Authentication failed.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // Sign-in failures also reach this listener, which shows the same message as the
                // unsuccessful-task branch.
                dialog.dismiss();
                Toast.makeText(LoginActivity.this, "Authentication failed.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Writes the device record at device/<bizId>/<APP_NAME>/<ANDROID_ID>; the record is read once
     * first so that an existing name is kept.
     */
    private void updateDevice() {
        // ANDROID_ID identifies the device; it is also saved locally as "uuid".
        final String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        final DatabaseReference deviceRef = PersistentDatabase.getPrimaryDatabase().getReference("device/" + loginSp.getString(Global.BIZ_ID, "") + "/" + APP_NAME + "/" + deviceId);
        loginSp.edit().putString("uuid", deviceId).apply();
        // The default device name is the current time in "hh:mm a" form, for example "09:45 AM".
        final String deviceName = Common.getCurrentTime("hh:mm a");
        loginSp.edit().putString("device_name", deviceName).apply();
        deviceRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Map<String, Object> taskMap = new HashMap<>();
                taskMap.put("status", true);
                taskMap.put("del", false);
                // A device that already has "nm" keeps its name; only a new record gets the
                // time-based default.
                if (!dataSnapshot.hasChild("nm")) {
                    taskMap.put("nm", deviceName);
                }
                taskMap.put("ver", BuildConfig.VERSION_NAME);
                // "dt" holds the current time in epoch milliseconds.
                taskMap.put("dt", Calendar.getInstance().getTimeInMillis());
                taskMap.put("app", APP_NAME);
                // updateChildren merges these keys and leaves the record's other children
                // unchanged, and "gId" is then set separately to the stored group id.
                deviceRef.updateChildren(taskMap);
                deviceRef.child("gId").setValue(loginSp.getString(GROUP_ID, ""));
            }

            // If the read is cancelled, no device record is written, and login still proceeds.
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }


    /**
     * Lists the group names in groupList order, so the tapped index i maps straight back to the
     * same Groups entry.
     */
    public void openDialogForGroupSelection(final ArrayList<Groups> groupList, final DataSnapshot dataSnapshot) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Group");
        final String[] groupListName = new String[groupList.size()];
        for (int i = 0; i < groupList.size(); i++) {
            groupListName[i] = groupList.get(i).getGroupName();
        }
        // Item 0 starts checked, but nothing is stored until the user taps an item.
        builder.setSingleChoiceItems(groupListName, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                loginSp.edit().putString(GROUP_ID, groupList.get(i).getGroupId()).apply();
                // Only this multi-group path stores BIZ_PERSON_NAME, taken from "person"/"nm".
                loginSp.edit().putString(BIZ_PERSON_NAME, dataSnapshot.child("person").child("nm").getValue().toString()).apply();
                SharedPreferences.Editor editor = loginSp.edit();
                // The group name is applied here, and the same editor is applied again below to
                // commit the expiry date and image.
                editor.putString("groupName", groupListName[i]).apply();
                if (dataSnapshot.hasChild("expDt")) {
                    editor.putString(BIZ_EXPIRY_DATE, dataSnapshot.child("expDt").getValue().toString());
                }
                if (dataSnapshot.hasChild("img")) {
                    editor.putString("ProfileImg", dataSnapshot.child("img").getValue().toString());
                }
                editor.apply();
                updateDevice();
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                loginSp.edit().putBoolean(IS_LOGGED_IN, true).apply();
                startActivity(intent);
                // The chooser closes after MainActivity has been started.
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_code_login:
                if(validateForm()) {
                    verifyDevice();
                }
                break;
        }
    }

    /**
     * Checks both fields before returning, so both error messages can show at once; input that is
     * only whitespace counts as empty.
     */
    private boolean validateForm() {
        List<Boolean> validate = new ArrayList<>();

        if (et_login_code.getText().toString().trim().isEmpty()) {
            tl_login_code.setError("Enter device code...");
            tl_login_code.setErrorEnabled(true);
            validate.add(false);
        }else{
            tl_login_code.setErrorEnabled(false);
            validate.add(true);
        }

        if (et_login_pwd.getText().toString().trim().isEmpty()) {
            tl_login_pwd.setError("Enter password...");
            tl_login_pwd.setErrorEnabled(true);
            validate.add(false);
        }else{
            tl_login_pwd.setErrorEnabled(false);
            validate.add(true);
        }

        // Returns true only when neither check recorded false.
        return !validate.contains(false);
    }

}
