package versionx.guardpatrolling.Firebase;

import com.google.firebase.database.FirebaseDatabase;

/**
 * The primary database holds device login ("biz", "access", "device"); the secondary one holds
 * everything under "guardPatrol".
 */
public class PersistentDatabase {
    private static final String SECONDARY_URL = "https://guard-patrol-log.firebaseio.com";

    public static FirebaseDatabase getPrimaryDatabase() {
        return FirebaseDatabase.getInstance();
    }

    public static FirebaseDatabase getSecondaryDatabase() {
        return FirebaseDatabase.getInstance(SECONDARY_URL);
    }
}
