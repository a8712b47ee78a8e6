/*
 * Checks IncidentReportActivity under Robolectric: saving typed reports, adding photos from
 * CameraActivity, and recording, playing and deleting an audio clip. Helpers press and hold the
 * record button while advancing the main looper's clock. They read the activity's private recorder
 * fields by reflection and read back what was saved. Saved reports are read from the secondary
 * database's incident log for biz1/grp1. Queued uploads are read from Room on ImageRepository's
 * own executor, so every insert already queued has run first.
 */
package versionx.guardpatrolling;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.database.DataSnapshot;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.regex.Pattern;

import versionx.guardpatrolling.Activity.IncidentReportActivity;
import versionx.guardpatrolling.Camera.CameraActivity;
import versionx.guardpatrolling.Firebase.PersistentDatabase;
import versionx.guardpatrolling.RoomDatabase.AppDatabase;
import versionx.guardpatrolling.RoomDatabase.Image;
import versionx.guardpatrolling.RoomDatabase.ImageRepository;
import versionx.guardpatrolling.databinding.ActivityIncidentReportBinding;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The incident report, its photos and its audio clip. */
public class IncidentReportTest extends PatrolTest {
    private IncidentReportActivity activity;
    private ActivityIncidentReportBinding form;

    @Before
    public void openReport() {
        // Every media source reports a 3000 ms length, which fixes the player's seek bar maximum.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Stores a signed-in device and staff before the activity starts, since the report reads
        // them.
        StandInData.signedIn(context).apply();
        // Not made visible: no frames move the clock, so a hold lasts exactly its ms.
        activity = Robolectric.buildActivity(IncidentReportActivity.class).create().start().resume().get();
        // Binds the same views the activity inflated, through its content root.
        form = ActivityIncidentReportBinding.bind(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    private void touch(int action) {
        long now = SystemClock.uptimeMillis();
        // Down and event times are equal, and the point 10,10 lies inside the button.
        form.recordButton.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    private void hold(long ms) {
        touch(MotionEvent.ACTION_DOWN);
        // Advancing the looper by ms runs the recorder's delayed tasks, such as the 11 s cap, that
        // fall within the hold.
        ShadowLooper.idleMainLooper(ms, MILLISECONDS);
        touch(MotionEvent.ACTION_UP);
    }

    /**
     * Reads a private field by reflection; the cast to T is unchecked, so the caller's type must
     * match.
     */
    private <T> T field(String name) {
        return ReflectionHelpers.getField(activity, name);
    }

    private View player(int id) {
        return form.llMediaPlayer.findViewById(id);
    }

    /** The queued rows of report refId (all if null), once earlier inserts have run. */
    private List<Image> queued(String refId) throws Exception {
        // Running the query on the repository's single-thread executor orders it after every
        // insert submitted before.
        ExecutorService executor = ReflectionHelpers.getStaticField(ImageRepository.class, "executor");
        List<Image> rows = executor.submit(() -> AppDatabase.getInstance(context).imageDao().getAll()).get();
        // A null refId keeps every row; otherwise only rows of that report remain.
        rows.removeIf(row -> refId != null && !refId.equals(row.getRefId()));
        return rows;
    }

    private static DataSnapshot log() {
        return read(PersistentDatabase.getSecondaryDatabase().getReference("guardPatrol/incidentLog/biz1/grp1"));
    }

    /** Checks a row's paths for report key and kind ("img"/"aud"); returns its millis. */
    private static String millis(Image row, String key, String kind, String ext) {
        // Checks a row's paths and returns its millisecond part. For key K, millis 123 and kind
        // img, the database path is guardPatrol/incidentLog/biz1/grp1/K/img/123 and the storage
        // path is biz1/grp1/guardPatrol/incidentLog/K/123.img.
        assertEquals(key, row.getRefId());
        assertEquals(PersistentDatabase.getSecondaryDatabase().getReference().toString(), row.getRoot_database_path());
        String prefix = "guardPatrol/incidentLog/biz1/grp1/" + key + "/" + kind + "/";
        assertTrue(row.getDatabase_path(), row.getDatabase_path().matches(Pattern.quote(prefix) + "\\d+"));
        String ms = row.getDatabase_path().substring(prefix.length());
        assertEquals("biz1/grp1/guardPatrol/incidentLog/" + key + "/" + ms + ext, row.getStorage_path());
        return ms;
    }

    private void photo(String path) {
        // Delivers a camera result with request code 1 without running the camera; no file exists
        // at the path.
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("path", path));
    }

    /** Takes a picture with the camera, which closes; returns its shadow. */
    private static ShadowActivity shoot(Intent request) {
        // Starts the camera with the given intent and clicks the shutter. Idling lets the picture
        // callback write the file and finish the activity.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, request).setup().get();
        camera.findViewById(R.id.take_picture).performClick();
        idle();
        assertTrue(camera.isFinishing());
        return shadowOf(camera);
    }

    // The report

    @Test
    public void typedReportIsLoggedWithPhotosAndClipQueuedAndTheScreenCloses() throws Exception {
        form.cpRepInf.setChecked(true);
        form.etReportComments.setText("Gate left open");
        photo("/p/a.jpg");
        photo("/p/b.jpg");
        // A 3 s hold passes the 2 s minimum, so the clip is kept for the report.
        hold(3000);
        String clip = field("mediaRecorderPath");
        // Creates the clip file at the recorder's path so the save has a file to queue.
        assertTrue(new File(clip).createNewFile());
        // Marks the time before saving so the report's "dt" can be bounded on both sides.
        long before = System.currentTimeMillis();
        form.btnReportSave.performClick();
        DataSnapshot log = log();
        assertEquals(1, log.getChildrenCount());
        DataSnapshot report = log.getChildren().iterator().next();
        String key = report.getKey();
        assertEquals("Gate left open", report.child("cmt").getValue());
        assertEquals("inf", report.child("typ").getValue());
        long dt = (Long) report.child("dt").getValue();
        assertTrue(dt >= before && dt <= System.currentTimeMillis());
        assertEquals("staff1", report.child("st/id").getValue());
        assertEquals("Ravi Kumar", report.child("st/nm").getValue());
        assertEquals(0L, report.child("o").getValue());
        List<Image> rows = queued(key);
        // Rows come back in insert order: the two photos as added, then the clip.
        assertEquals(3, rows.size());
        assertEquals("/p/a.jpg", rows.get(0).getFile_path());
        assertEquals("/p/b.jpg", rows.get(1).getFile_path());
        // Each photo gets its own millisecond key, so the two photos do not share a node.
        assertNotEquals(millis(rows.get(0), key, "img", ".img"), millis(rows.get(1), key, "img", ".img"));
        assertEquals(clip, rows.get(2).getFile_path());
        millis(rows.get(2), key, "aud", ".3gpp");
        assertTrue(activity.isFinishing());
        assertEquals("Saved Successfully...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutATypeNothingIsSaved() throws Exception {
        // Counts rows before saving, so only rows added by this save would change the count.
        int rowsBefore = queued(null).size();
        photo("/p/a.jpg");
        form.btnReportSave.performClick();
        assertEquals("Select Incident/Information...", ShadowToast.getTextOfLatestToast());
        // With no type chosen, no incident log node is written at all.
        assertFalse(log().exists());
        assertEquals(rowsBefore, queued(null).size());
        assertFalse(activity.isFinishing());
    }

    // Photos

    @Test
    public void photoTakenForTheReportIsSavedAndListed() throws Exception {
        // Tapping the photo icon opens CameraActivity for a result, with a file path the report
        // chose.
        form.ivReportPhoto.performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), request.getComponent().getClassName());
        String path = request.getStringExtra("path");
        ShadowActivity camera = shoot(request);
        byte[] jpeg = Files.readAllBytes(new File(path).toPath());
        // A JPEG file starts with the bytes FF D8, so the camera wrote the picture's bytes.
        assertEquals(0xFFD8, (jpeg[0] & 0xFF) << 8 | jpeg[1] & 0xFF);
        assertEquals(Activity.RESULT_OK, camera.getResultCode());
        assertEquals(path, camera.getResultIntent().getStringExtra("path"));
        // A cancelled camera adds nothing.
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertEquals(0, form.rvReportPhotos.getAdapter().getItemCount());
        // Only an OK result with its path adds a photo to the grid.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, camera.getResultIntent());
        assertEquals(1, form.rvReportPhotos.getAdapter().getItemCount());
    }

    @Test
    public void photoThatCannotBeWrittenIsCancelled() {
        // The "missing" folder does not exist, so the camera cannot create the file.
        String path = new File(context.getFilesDir(), "missing/p.jpg").getPath();
        ShadowActivity camera = shoot(new Intent(context, CameraActivity.class).putExtra("path", path));
        assertEquals(Activity.RESULT_CANCELED, camera.getResultCode());
        assertNull(camera.getResultIntent());
        assertFalse(new File(path).exists());
    }

    // The audio clip

    @Test
    public void clipOfTwoSecondsGetsAPlayerThatPlaysPausesAndSeeks() throws Exception {
        // A shorter clip gets no player, and its file is deleted so no report takes it.
        touch(MotionEvent.ACTION_DOWN);
        // Held for 1999 ms, just under the 2 s minimum.
        ShadowLooper.idleMainLooper(1999, MILLISECONDS);
        File clip = new File((String) field("mediaRecorderPath"));
        assertTrue(clip.createNewFile());
        touch(MotionEvent.ACTION_UP);
        assertEquals(0, form.llMediaPlayer.getChildCount());
        assertFalse(clip.exists());
        // Exactly 2000 ms is enough, and the record card hides while a clip exists.
        hold(2000);
        assertEquals(1, form.llMediaPlayer.getChildCount());
        assertEquals(View.GONE, form.cvAudio.getVisibility());
        player(R.id.play).performClick();
        assertEquals(View.VISIBLE, player(R.id.pause).getVisibility());
        assertEquals(View.GONE, player(R.id.play).getVisibility());
        // After playing for one second the time reads 0:01.
        ShadowLooper.idleMainLooper(1000, MILLISECONDS);
        TextView time = (TextView) player(R.id.playback_time);
        assertEquals("0:01", time.getText().toString());
        player(R.id.pause).performClick();
        assertEquals(View.VISIBLE, player(R.id.play).getVisibility());
        SeekBar seek = (SeekBar) player(R.id.media_seekbar);
        assertEquals(3000, seek.getMax());
        // Seeking to 2500 ms shows 0:02, since the display drops part seconds.
        shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 2500, true);
        assertEquals("0:02", time.getText().toString());
    }

    @Test
    public void deleteAsksFirstThenDropsTheClipFromPlayerAndReport() throws Exception {
        hold(3000);
        assertTrue(new File((String) field("mediaRecorderPath")).createNewFile());
        // Cancel first, which must leave the clip in place, then confirm, which removes it.
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            player(R.id.aud_delete).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Are you sure ?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            assertEquals(1, form.llMediaPlayer.getChildCount());
            dialog.getButton(button).performClick();
            idle();
        }
        assertEquals(0, form.llMediaPlayer.getChildCount());
        assertEquals(View.VISIBLE, form.cvAudio.getVisibility());
        form.cpRepInc.setChecked(true);
        form.btnReportSave.performClick();
        DataSnapshot report = log().getChildren().iterator().next();
        assertEquals("inc", report.child("typ").getValue());
        // The deleted clip is not queued with the report.
        assertTrue(queued(report.getKey()).isEmpty());
    }

    @Test
    public void underOneSecondIsDroppedAndTheNextRecordingIsFreshAndUncapped() {
        // A hold under 1 s releases the recorder and clears the field, and no player appears.
        hold(999);
        assertNull(field("mediaRecorder"));
        assertEquals(0, form.llMediaPlayer.getChildCount());
        touch(MotionEvent.ACTION_DOWN);
        // The next press creates a new recorder that records to the current clip path.
        ShadowMediaRecorder next = shadowOf((MediaRecorder) field("mediaRecorder"));
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, next.getState());
        assertEquals(field("mediaRecorderPath"), next.getOutputPath());
        // The dropped clip's 11 s cap must not cut this one.
        ShadowLooper.idleMainLooper(10500, MILLISECONDS);
        touch(MotionEvent.ACTION_UP);
        // 10.5 s of recording passes the 2 s minimum, so this clip gets a player.
        assertEquals(1, form.llMediaPlayer.getChildCount());
    }

    /** A recorder whose stop() throws, as a real one does when no valid audio was captured. */
    @Implements(MediaRecorder.class)
    public static class ShadowFailingRecorder extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void stop() {
            throw new RuntimeException("stop failed");
        }
    }

    @Test
    @Config(shadows = ShadowFailingRecorder.class)
    public void recorderIsReleasedWhenStopThrowsAndTheNextRecordingStarts() {
        touch(MotionEvent.ACTION_DOWN);
        MediaRecorder first = field("mediaRecorder");
        ShadowLooper.idleMainLooper(500, MILLISECONDS);
        touch(MotionEvent.ACTION_UP);
        // The recorder is released even though stop throws.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(first).getState());
        touch(MotionEvent.ACTION_DOWN);
        // The next press builds a new recorder instead of reusing the released one.
        assertNotSame(first, field("mediaRecorder"));
    }

    @Test
    public void heldPastElevenSecondsIsCancelled() {
        touch(MotionEvent.ACTION_DOWN);
        ShadowMediaRecorder recorder = shadowOf((MediaRecorder) field("mediaRecorder"));
        ShadowLooper.idleMainLooper(10999, MILLISECONDS);
        // At 10999 ms the recorder is still recording; one more millisecond reaches the 11 s cap
        // and releases it.
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        ShadowLooper.idleMainLooper(1, MILLISECONDS);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
        touch(MotionEvent.ACTION_UP);
        // Releasing after the cap adds no player, and the record card stays visible.
        assertEquals(0, form.llMediaPlayer.getChildCount());
        assertEquals(View.VISIBLE, form.cvAudio.getVisibility());
    }
}
