/*
 * Room database with a single Image table, the upload queue. getInstance builds it once per
 * process on the application context and returns the same instance afterward.
 */
package versionx.guardpatrolling.RoomDatabase;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;

/**
 * Local database holding the upload queue.
 */
@Database(entities = {Image.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends androidx.room.RoomDatabase {

    private static volatile AppDatabase instance;

    public abstract ImageDao imageDao();

    public static AppDatabase getInstance(Context context) {
        // Double-checked locking: volatile makes the second null check see an instance built by
        // another thread, so only one database is built.
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(),
                            AppDatabase.class, "guard_patrol.db").build();
                }
            }
        }
        return instance;
    }
}
