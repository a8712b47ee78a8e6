/*
 * Collects an incident report and saves it under the secondary Firebase database: a chosen type
 * chip, a comment, any number of camera photos and at most one voice clip. Photos come back from
 * CameraActivity through onActivityResult into imageList, which the four-column grid adapter
 * shows. The record button drives a MediaRecorder through the OnRecordListener callbacks.
 * mediaRecorderPath holds the clip's file, and whether that file still exists decides if
 * saveReport attaches audio. saveReport pushes one new key, files every photo and the clip through
 * ImageRepository under that key, then writes the report fields and leaves the screen.
 */
package versionx.guardpatrolling.Activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.devlomi.record_view.OnRecordClickListener;
import com.devlomi.record_view.OnRecordListener;
import com.google.firebase.database.DatabaseReference;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.changer.audiowife.AudioWife;

import versionx.guardpatrolling.Adapter.ImageAdapter;
import versionx.guardpatrolling.Camera.CameraActivity;
import versionx.guardpatrolling.Firebase.PersistentDatabase;
import versionx.guardpatrolling.R;
import versionx.guardpatrolling.RoomDatabase.Image;
import versionx.guardpatrolling.RoomDatabase.ImageRepository;
import versionx.guardpatrolling.Utils.Common;
import versionx.guardpatrolling.Utils.Global;
import versionx.guardpatrolling.databinding.ActivityIncidentReportBinding;

public class IncidentReportActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code passed to startActivityForResult for CameraActivity. onActivityResult acts only
     * on this code, and only with RESULT_OK.
     */
    private static final int CAMERA_REQUEST_PHOTO = 1;
    private List<Image> imageList;
    private ImageAdapter imageAdapter;
    private SharedPreferences loginSP;
    /**
     * initializeMediaRecord creates a new recorder for each recording, and stopMediaRecord
     * releases it and sets this field back to null.
     */
    private MediaRecorder mediaRecorder;
    /**
     * True only between a successful start() and the next stopMediaRecord. It keeps the same
     * recorder from being started twice.
     */
    private boolean mStartRecording = false;
    /**
     * File of the latest recording, replaced each time a recording starts. saveReport reads it at
     * save time.
     */
    private String mediaRecorderPath;
    private static final int REQUEST_CAMERA_PERMISSION = 1;
    /**
     * Posts timerRunnable to cancel the record view 11000 ms after a recording starts. Each end
     * callback removes it, so it cannot fire after the recording has already ended.
     */
    private Handler timerHandler;
    private Runnable timerRunnable;
    ActivityIncidentReportBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityIncidentReportBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initGUI();
        initRecorderView();
        requestPermissions();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // AudioWife is a shared singleton initialised with this activity and its player views, so
        // it is released when the activity is destroyed.
        AudioWife.getInstance().release();
    }

    private void initGUI() {
        loginSP = getSharedPreferences(Global.LOGIN_SP, MODE_PRIVATE);
        Toolbar toolbar = findViewById(R.id.toolbar_report);
        toolbar.setTitle("Incident Report");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        imageList = new ArrayList<>();
        // Photos display four per row. The adapter is given imageList, and handleImageFromCamera
        // adds to that same list and then notifies the adapter.
        binding.rvReportPhotos.setLayoutManager(new GridLayoutManager(this, 4));
        imageAdapter = new ImageAdapter(imageList, this);
        binding.rvReportPhotos.setAdapter(imageAdapter);
    }

    private void requestPermissions() {
        // All three permissions are requested together, under request code 1234, as soon as any
        // one is missing. Runtime requests exist only from API 23 (M), so older devices skip this.
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) !=
                PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED) ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) !=
                        PackageManager.PERMISSION_GRANTED)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA},
                        1234);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed camera results are ignored, so no entry is added to the photo list.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CAMERA_REQUEST_PHOTO:
                    handleImageFromCamera(data);
                    break;
            }
        }
    }

    private void handleImageFromCamera(Intent data) {
        Image image = new Image();
        // The camera screen returns the saved photo's file path in the "path" extra. Only that
        // path is stored now; the database and storage paths are filled in at save time.
        image.setFile_path(data.getStringExtra("path"));
        imageList.add(image);
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Routes clicks by view id: the save button submits the report and the photo icon opens
        // the camera.
        switch (v.getId()) {
            case R.id.btn_report_save:
                saveReport();
                break;
            case R.id.iv_report_photo:
                capturePhoto();
                break;
        }
    }

    private void capturePhoto() {
        Intent i = new Intent(this, CameraActivity.class);
        // Common.createFileFolder builds a target path of the "IMAGE" kind, named from the current
        // millisecond, which is handed to CameraActivity as the "path" extra.
        i.putExtra("path", Common.createFileFolder("" + System.currentTimeMillis(), "IMAGE", this));
        startActivityForResult(i, CAMERA_REQUEST_PHOTO);
    }

    private void saveReport() {
        // Reports live at guardPatrol/incidentLog/<business id>/<group id> in the secondary
        // database. Both ids are read from the login preferences.
        DatabaseReference incidentLogDB = PersistentDatabase.getSecondaryDatabase().getReference("guardPatrol").child("incidentLog")
                .child(loginSP.getString(Global.BIZ_ID, "")).child(loginSP.getString(Global.GROUP_ID, ""));
        int checkedChipId = binding.cgReportsType.getCheckedChipId();
        // A ChipGroup reports View.NO_ID when no chip is checked. In that case nothing is saved.
        if (checkedChipId == View.NO_ID) {
            Common.showToast(this, "Select Incident/Information...");
        } else {
            // The checked chip's tag, not its text, becomes the report type stored under "typ".
            String checkedTag = findViewById(checkedChipId).getTag().toString();
            System.out.println("CheckedTag" + checkedTag);
            Map<String, Object> report = new HashMap<>();
            report.put("cmt", binding.etReportComments.getText().toString());
            report.put("typ", checkedTag);
            report.put("dt", System.currentTimeMillis());
            // The staff member's key and name from the login preferences are stored as a nested
            // map under "st".
            report.put("st", new HashMap<String, Object>() {{
                put("id", loginSP.getString("staff_key", ""));
                put("nm", loginSP.getString("staff_name", ""));
            }});
            report.put("o", 0);
            // push().getKey() generates the new report's key on the client without writing
            // anything. This lets the photos and audio reference it before the report itself is
            // written at the end.
            String log_key = incidentLogDB.push().getKey();
            ImageRepository imageRepository = new ImageRepository(this);
            // The two path bases share the key but order their parts differently. For business B,
            // group G and key K, imagePath is guardPatrol/incidentLog/B/G/K and imageStoragePath
            // is B/G/guardPatrol/incidentLog/K/.
            String imagePath = "guardPatrol/incidentLog/" +
                    loginSP.getString(Global.BIZ_ID, "") + "/" + loginSP.getString(Global.GROUP_ID, "") +
                    "/" + log_key;
            String imageStoragePath = loginSP.getString(Global.BIZ_ID, "") + "/" +
                    loginSP.getString(Global.GROUP_ID, "") + "/"
                    + "guardPatrol/incidentLog/" + log_key + "/";
            // Each photo takes the next millisecond, so photos saved together get paths of their own.
            long photo_time = System.currentTimeMillis();
            for (Image i : imageList) {
                i.setRefId(log_key);
                i.setRoot_database_path(PersistentDatabase.getSecondaryDatabase().getReference().toString());
                // Example with photo_time 1000 and two photos: the first gets database path
                // ".../K/img/1000" and storage name "1000.img". The second gets ".../K/img/1001"
                // and "1001.img".
                String current_time = String.valueOf(photo_time++);
                i.setDatabase_path(imagePath.concat("/img/").concat(current_time));
                i.setStorage_path(imageStoragePath.concat(current_time + ".img"));
                imageRepository.insert(i);
            }
            // Audio is attached only if the last recording's file still exists. Cancelling,
            // deleting through the player or stopping under two seconds removes that file.
            if (mediaRecorderPath != null && new File(mediaRecorderPath).exists()) {
                Image image = new Image();
                image.setFile_path(mediaRecorderPath);
                image.setRefId(log_key);
                image.setRoot_database_path(PersistentDatabase.getSecondaryDatabase().getReference().toString());
                String current_time = String.valueOf(System.currentTimeMillis());
                // The clip goes under "/aud/" with a ".3gpp" storage name. So even if its
                // millisecond matches a photo's, neither its database path nor its storage path
                // equals that photo's.
                image.setDatabase_path(imagePath.concat("/aud/").concat(current_time));
                image.setStorage_path(imageStoragePath.concat(current_time + ".3gpp"));
                imageRepository.insert(image);
            }
            // updateChildren writes the report fields under the pushed key. The screen closes
            // right after, without waiting for the write to complete.
            incidentLogDB.child(log_key).updateChildren(report);
            onBackPressed();
            Common.showToast(this, "Saved Successfully...");
        }
    }

    private void initRecorderView() {
        // Links the button to binding.recordView, whose OnRecordListener below reacts to each
        // recording's start and end.
        binding.recordButton.setRecordView(binding.recordView);
        binding.recordButton.setOnRecordClickListener(new OnRecordClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        binding.recordView.setCancelBounds(50);

        binding.recordView.setSoundEnabled(false);
        binding.recordView.setSmallMicColor(Color.parseColor("#c2185b"));

        //prevent recording under one Second
        binding.recordView.setLessThanSecondAllowed(false);
        binding.recordView.setSlideToCancelText("Slide To Cancel");
        binding.recordView.setCustomSounds(R.raw.record_start, R.raw.record_finished, 0);

        //Set timer
        timerHandler = new Handler();
        timerRunnable = new Runnable() {
            @Override
            public void run() {
                binding.recordView.cancelRecordView(binding.recordButton);
            }
        };
        binding.recordView.setOnRecordListener(new OnRecordListener() {
            @Override
            public void onStart() {
                // The path must be set before initializeMediaRecord, which passes it to
                // setOutputFile. A new millisecond-based name gives each recording its own file.
                mediaRecorderPath = Common.createFileFolder("" + System.currentTimeMillis(), "AUDIO", IncidentReportActivity.this);
                initializeMediaRecord();
                startMediaRecord();
                timerHandler.postDelayed(timerRunnable, 11000);
            }

            @Override
            public void onCancel() {
                Log.d("RecordView", "onCancel");
                // A cancelled recording is stopped, its pending timer dropped and its file
                // deleted, so saveReport will not attach it.
                stopMediaRecord();
                timerHandler.removeCallbacks(timerRunnable);
                Common.deleteImages(mediaRecorderPath);
            }

            @Override
            public void onFinish(long recordTime) {
                timerHandler.removeCallbacks(timerRunnable);
                stopMediaRecord();
                // Only recordings of at least 2000 ms get a player; shorter ones are deleted.
                // Hiding cvAudio limits the report to one clip until the player's delete
                // restores it.
                if (recordTime >= 2000) {
                    // Clears any earlier player before a new one is inflated into the container.
                    binding.llMediaPlayer.removeAllViews();
                    initAudioPlayer(Uri.fromFile(new File(mediaRecorderPath)));
                    binding.cvAudio.setVisibility(View.GONE);
                } else {
                    Common.deleteImages(mediaRecorderPath);
                }
            }

            @Override
            public void onLessThanSecond() {
                Toast.makeText(IncidentReportActivity.this,
                        "OnLessThanSecond", Toast.LENGTH_SHORT).show();
                Log.d("RecordView", "onLessThanSecond");
                // Too-short recordings are stopped and their file deleted, just as on cancel.
                stopMediaRecord();
                Common.deleteImages(mediaRecorderPath);
                timerHandler.removeCallbacks(timerRunnable);
            }
        });
    }

    private void initializeMediaRecord() {
        // Configuration runs only when no recorder exists. Because stopMediaRecord nulls the
        // field, each recording gets a new recorder set to the current mediaRecorderPath: MPEG-4
        // output with AAC at 44100 Hz and 128000 bit/s. The source is set before the format, and
        // the format before the encoder and output file, which is the order MediaRecorder requires
        // before prepare().
        if (mediaRecorder == null) {
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncodingBitRate(128000);
            mediaRecorder.setAudioSamplingRate(44100);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(mediaRecorderPath);
        }

    }

    private void initAudioPlayer(Uri uri) {
        LayoutInflater inflater = getLayoutInflater();
        // Inflating with llMediaPlayer as root attaches the player layout to it and returns that
        // container, so the lookups below search inside it.
        View mAudioPlayView = inflater.inflate(R.layout.aw_player, binding.llMediaPlayer);
        View mPlay = mAudioPlayView.findViewById(R.id.play);
        View mPause = mAudioPlayView.findViewById(R.id.pause);
        View mDelete = mAudioPlayView.findViewById(R.id.aud_delete);
        SeekBar mSeekBar = mAudioPlayView.findViewById(R.id.media_seekbar);
        TextView mPlayTime = mAudioPlayView.findViewById(R.id.playback_time);
        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog alertDialog = new AlertDialog.Builder(IncidentReportActivity.this)
                        .setMessage("Are you sure ?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirmed deletion removes the player and releases AudioWife. It
                                // also deletes the clip file so saveReport skips it, and shows
                                // cvAudio again so a new clip can be recorded.
                                dialog.dismiss();
                                binding.llMediaPlayer.removeAllViews();
                                AudioWife.getInstance().release();
                                Common.deleteImages(mediaRecorderPath);
                                binding.cvAudio.setVisibility(View.VISIBLE);
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                alertDialog.show();
            }
        });
        // AudioWife is initialised with the clip's URI and wired to the inflated play, pause, seek
        // bar and time views.
        AudioWife.getInstance().init(this, uri).setPlayView(mPlay).setPauseView(mPause)
                .setSeekBar(mSeekBar).setPlaytime(mPlayTime);
    }

    private void startMediaRecord() {
        // If prepare() throws IOException, mStartRecording stays false. A later stop() on the
        // unstarted recorder throws an IllegalStateException, which is a RuntimeException that
        // stopMediaRecord swallows before releasing.
        if (!mStartRecording) {
            try {
                mediaRecorder.prepare();
                mediaRecorder.start();
                mStartRecording = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * stop() throws a RuntimeException when no valid audio was captured. The exception is
     * swallowed here so the caller can go on, and the recorder is released either way.
     */
    private void stopMediaRecord() {
        try {
            if (mediaRecorder != null) {
                mediaRecorder.stop();
            }
        } catch (RuntimeException ignored) {

        } finally {
            if (mediaRecorder != null) {
                mediaRecorder.release();
                // Nulling the field and clearing mStartRecording make the next
                // initializeMediaRecord and startMediaRecord build and start a fresh recorder.
                mediaRecorder = null;
                mStartRecording = false;
            }
        }

    }

}
