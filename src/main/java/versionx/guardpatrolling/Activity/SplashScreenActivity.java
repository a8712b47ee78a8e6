/*
 * Shows the splash screen, checks that Google Play services are usable, and after a delay opens
 * MainActivity if IS_LOGGED_IN is set, or LoginActivity if not. When Play services are missing, no
 * navigation is scheduled and the activity closes, either after the error dialog is dismissed or
 * after a toast. The handler is shared: onCreate posts the delayed navigation and onDestroy
 * removes it.
 */
package versionx.guardpatrolling.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import versionx.guardpatrolling.R;
import versionx.guardpatrolling.Utils.Common;
import versionx.guardpatrolling.Utils.Global;

public class SplashScreenActivity extends AppCompatActivity {

    private SharedPreferences sp;
    /**
     * Created on the main thread, so the delayed navigation runs there.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        sp = getSharedPreferences(Global.LOGIN_SP, Context.MODE_PRIVATE);
        if (checkPlayServices()) {
            // Waits 1500 ms before choosing the next screen, then closes so back doesn't return
            // here.
            handler.postDelayed(() -> {
                // The flag defaults to false, so a fresh install goes to the login screen.
                if (sp.getBoolean(Global.IS_LOGGED_IN, false)) {
                    startActivity(new Intent(this, MainActivity.class));
                    overridePendingTransition(0, 0);
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    // With NO_HISTORY, LoginActivity leaves the back stack once the user moves
                    // away from it, so Back from MainActivity does not return to login.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }
                finish();
            }, 1500);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving within the 1500 ms cancels the pending navigation.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Returns true only on SUCCESS. A resolvable error shows the Play services dialog, and closing
     * that dialog finishes the activity. Any other error shows a toast and finishes at once. Both
     * failure cases return false, so onCreate posts nothing.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(resultCode)) {
                Dialog dialog = googleApiAvailability.getErrorDialog(this, resultCode, 12345);
                dialog.show();
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                });
            } else {
                Common.showToast(this, "Google Play Service issue!");
                finish();
            }
            return false;
        }
        return true;
    }
}
