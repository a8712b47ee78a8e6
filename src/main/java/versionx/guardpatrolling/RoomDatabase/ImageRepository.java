package versionx.guardpatrolling.RoomDatabase;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Queues media rows for upload. Inserts run on one background thread, in call order.
 */
public class ImageRepository {

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final ImageDao imageDao;

    public ImageRepository(Context context) {
        imageDao = AppDatabase.getInstance(context).imageDao();
    }

    public void insert(final Image image) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                imageDao.insert(image);
            }
        });
    }
}
