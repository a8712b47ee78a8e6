package versionx.guardpatrolling;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.auth.FirebaseAuth;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import versionx.guardpatrolling.Firebase.PersistentDatabase;
import versionx.guardpatrolling.Utils.Global;

/**
 * Loads stubs/seed.json into the stand-in databases and the stand-in sign-in accounts.
 */
public class StandInData {

    public static void load() throws Exception {
        // The path is relative to the working directory of the test run; if the file is missing,
        // readAllBytes throws and load() passes the exception on.
        JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/seed.json")), StandardCharsets.UTF_8));
        // Setting the root replaces each database's whole tree.
        PersistentDatabase.getPrimaryDatabase().getReference().setValue(toMap(seed.getJSONObject("primary")));
        PersistentDatabase.getSecondaryDatabase().getReference().setValue(toMap(seed.getJSONObject("secondary")));
        JSONObject accounts = seed.getJSONObject("accounts");
        // Each key of "accounts" is an e-mail address, and its value is that account's password.
        for (Iterator<String> it = accounts.keys(); it.hasNext(); ) {
            String email = it.next();
            FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, accounts.getString(email));
        }
    }

    /**
     * The preferences of the seeded device, signed in, with its staff member on duty1's round
     * seq1 (three locations), its business's subscription running; apply() them, after any change.
     */
    public static SharedPreferences.Editor signedIn(Context context) {
        // Nothing is applied here: callers change or add keys on the returned editor, as
        // StaffHomeTest.open does, and then call apply().
        return context.getSharedPreferences(Global.LOGIN_SP, Context.MODE_PRIVATE).edit()
                .putBoolean(Global.IS_LOGGED_IN, true).putString(Global.BIZ_ID, "biz1")
                .putString(Global.BIZ_EXPIRY_DATE, String.valueOf(PatrolTest.SUBSCRIBED_UNTIL))
                .putString(Global.GROUP_ID, "grp1").putString("biz_company_name", "Northwind Security")
                .putString("groupName", "North Gate").putString("device_name", "09:45 PM")
                .putString("uuid", "dev1").putBoolean("staff_logged_in", true)
                .putString("staff_key", "staff1").putString("staff_name", "Ravi Kumar")
                .putString("staff_duty_key", "duty1").putString("staff_seq_key", "seq1")
                .putString("staff_seq_name", "Perimeter Round").putLong("staff_duty_location_count", 3);
    }

    /**
     * Turns nested JSONObjects into nested HashMaps, so {"a":{"b":1}} becomes {a={b=1}}. All other
     * values, including any JSONArray, are stored as they are.
     */
    private static Map<String, Object> toMap(JSONObject object) throws Exception {
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> it = object.keys(); it.hasNext(); ) {
            String key = it.next();
            Object value = object.get(key);
            map.put(key, value instanceof JSONObject ? toMap((JSONObject) value) : value);
        }
        return map;
    }
}
