/*
 * Room access to the upload queue: insert adds one row and getAll returns every row, unordered by
 * the query. Both block, so callers run them off the main thread.
 */
package versionx.guardpatrolling.RoomDatabase;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface ImageDao {

    @Insert
    void insert(Image image);

    @Query("SELECT * FROM image")
    List<Image> getAll();
}
