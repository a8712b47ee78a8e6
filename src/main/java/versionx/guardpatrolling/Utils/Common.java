package versionx.guardpatrolling.Utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import versionx.guardpatrolling.Activity.CustomScannerActivity;

public class Common {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static String getCurrentTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /**
     * A duty's "HH:mm" time as "hh:mm a", e.g. "22:00" becomes "10:00 PM". Anything else is
     * shown as it came.
     */
    public static String formatTime(String time) {
        try {
            Date date = new SimpleDateFormat("HH:mm", Locale.getDefault()).parse(time);
            return new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(date);
        } catch (ParseException | NullPointerException e) {
            return time;
        }
    }

    /**
     * Creates the folder under the app's files and returns the path of the file named name in it.
     */
    public static String createFileFolder(String name, String folder, Context context) {
        File dir = new File(context.getFilesDir(), folder);
        dir.mkdirs();
        return new File(dir, name).getAbsolutePath();
    }

    public static void deleteImages(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }

    /**
     * Today as yyyyMMdd, e.g. 20261217: the day key of the patrol log.
     */
    public static long getTodayDate() {
        return Long.parseLong(getCurrentTime("yyyyMMdd"));
    }

    /**
     * Opens the scanner; the result comes back to activity's onActivityResult.
     */
    public void scanBarCode(Activity activity) {
        new IntentIntegrator(activity).setCaptureActivity(CustomScannerActivity.class)
                .setBeepEnabled(false).initiateScan();
    }
}
