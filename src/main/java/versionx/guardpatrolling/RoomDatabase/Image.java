/*
 * One Room row of the upload queue: a local media file and where its upload goes. refId links the
 * row to its incident report's key.
 */
package versionx.guardpatrolling.RoomDatabase;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A media file waiting to be uploaded, with where it goes in the database and in storage.
 */
@Entity(tableName = "image")
public class Image {

    /**
     * Room fills the id on insert; before that it is 0.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String file_path;
    private String refId;
    /**
     * Holds the database root as a reference string, with database_path as the node under it and
     * storage_path as the file's name in storage.
     */
    private String root_database_path;
    private String database_path;
    private String storage_path;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public String getRoot_database_path() {
        return root_database_path;
    }

    public void setRoot_database_path(String root_database_path) {
        this.root_database_path = root_database_path;
    }

    public String getDatabase_path() {
        return database_path;
    }

    public void setDatabase_path(String database_path) {
        this.database_path = database_path;
    }

    public String getStorage_path() {
        return storage_path;
    }

    public void setStorage_path(String storage_path) {
        this.storage_path = storage_path;
    }
}
