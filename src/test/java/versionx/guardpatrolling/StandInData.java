package versionx.guardpatrolling;

import com.google.firebase.auth.FirebaseAuth;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import versionx.guardpatrolling.Firebase.PersistentDatabase;

/**
 * Loads stubs/seed.json into the stand-in databases and the stand-in sign-in accounts.
 */
public class StandInData {

    public static void load() throws Exception {
        JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/seed.json")), StandardCharsets.UTF_8));
        PersistentDatabase.getPrimaryDatabase().getReference().setValue(toMap(seed.getJSONObject("primary")));
        PersistentDatabase.getSecondaryDatabase().getReference().setValue(toMap(seed.getJSONObject("secondary")));
        JSONObject accounts = seed.getJSONObject("accounts");
        for (Iterator<String> it = accounts.keys(); it.hasNext(); ) {
            String email = it.next();
            FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, accounts.getString(email));
        }
    }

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
