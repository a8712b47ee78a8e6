/*
 * Lets a staff member log in by entering a phone number, which is matched against entries under
 * "access", then the business id, then the group id, with both ids read from the login shared
 * preferences. The login button, or the keyboard's Done action routed through that button, rejects
 * empty input and otherwise calls checkStaffExists, which runs a one-shot Firebase query. While
 * the query runs, a progress bar is shown and the window ignores touches; each of the two
 * callbacks undoes both. On a match, a logged-in flag, the staff key and the staff name are saved
 * to preferences and the host activity is told through LoginFragInteractionListener.
 */
package versionx.guardpatrolling.Fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import versionx.guardpatrolling.Firebase.PersistentDatabase;
import versionx.guardpatrolling.R;
import versionx.guardpatrolling.Utils.Global;

public class StaffLoginFragment extends Fragment implements View.OnClickListener {

    private ProgressBar progressBar;
    private EditText et_staff_login_code;

    private LoginFragInteractionListener mListener;
    private SharedPreferences loginSP;

    public StaffLoginFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The preferences are opened here, before any view exists, because checkStaffExists reads
        // the business and group ids from them and writes the login result back.
        loginSP = getActivity().getSharedPreferences(Global.LOGIN_SP, Context.MODE_PRIVATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_staff_login, container, false);
        initGUI(view);
        return view;
    }

    private void initGUI(View view) {

        et_staff_login_code = view.findViewById(R.id.et_staff_login_code);
        Button btn_staff_login_btn = view.findViewById(R.id.btn_staff_login);
        btn_staff_login_btn.setOnClickListener(this);
        progressBar = view.findViewById(R.id.pb_staff_login);


        // On Done, the keyboard is hidden and the same click path as the button runs. Returning
        // true consumes every editor action, not only Done.
        et_staff_login_code.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    btn_staff_login_btn.callOnClick();
                }
                return true;
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener, or attaching fails at once with a RuntimeException
        // rather than later at login.
        if (context instanceof LoginFragInteractionListener) {
            mListener = (LoginFragInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement LoginFragInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that a query result arriving after detach skips the preference writes and the
        // callback; onDataChange checks for null.
        mListener = null;
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btn_staff_login) {
            String loginCode = et_staff_login_code.getText().toString().trim();
            // Input that is only whitespace trims to length 0 and gets the inline error instead of
            // a query.
            if (loginCode.length() == 0) {
                et_staff_login_code.setError("Enter your phone number..");
            } else {
                checkStaffExists(loginCode);
            }
        }
    }

    private void checkStaffExists(String code) {
        DatabaseReference accessReference = PersistentDatabase.getPrimaryDatabase().getReference("access").child(loginSP.getString(Global.BIZ_ID, "")).child(loginSP.getString(Global.GROUP_ID, ""));
        // keepSynced keeps this subtree mirrored in Firebase's local cache, so later queries on it
        // can be answered locally.
        accessReference.keepSynced(true);
        // The activity is captured now, because the callbacks run later and getActivity() returns
        // null once the fragment is detached.
        final FragmentActivity activity = getActivity();
        progressBar.setVisibility(View.VISIBLE);
        // FLAG_NOT_TOUCHABLE blocks all touches, which prevents a second submission. Both
        // callbacks must clear it, or the screen stays frozen.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // Matches children whose f/mob/val equals the entered text exactly. limitToFirst(1)
        // returns at most one entry, so if two staff share a number only the first in query order
        // is used.
        accessReference.orderByChild("f/mob/val").equalTo(code).limitToFirst(1).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                progressBar.setVisibility(View.GONE);

                //Staff exists with given phone number
                if (dataSnapshot.exists()) {
                    // exists() on the query result means at least one child came back, so next()
                    // has an element.
                    DataSnapshot currentAccess = dataSnapshot.getChildren().iterator().next(); // first item from iterator
                    if (mListener != null) {
                        // Each value is written in its own edit and applied asynchronously. The
                        // name is taken from the child path f/nm/val of the matched entry.
                        loginSP.edit().putBoolean("staff_logged_in", true).apply();
                        loginSP.edit().putString("staff_key", currentAccess.getKey()).apply();
                        loginSP.edit().putString("staff_name", currentAccess.child("f").child("nm").child("val").getValue().toString()).apply();
                        mListener.onUserLoggedIn();
                    }
                    //Staff does not exists with given phone number
                } else {
                    et_staff_login_code.setError("Invalid number..");
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                progressBar.setVisibility(View.GONE);
                Toast.makeText(activity, "Error in saving data...", Toast.LENGTH_SHORT).show();
            }
        });
    }


    public interface LoginFragInteractionListener {
        void onUserLoggedIn();

    }
}
