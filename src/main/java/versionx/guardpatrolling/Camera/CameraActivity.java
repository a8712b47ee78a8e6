/*
 * Takes one photo with a CameraView and writes the JPEG bytes to the file path given in the "path"
 * extra. Then it finishes with RESULT_OK and that same path, or with RESULT_CANCELED and no data
 * if the write fails. The camera runs only between onResume and onPause.
 */
package versionx.guardpatrolling.Camera;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.cameraview.CameraView;

import java.io.FileOutputStream;
import java.io.IOException;

import versionx.guardpatrolling.databinding.CameraMainBinding;

/**
 * Takes one photo, writes it to the file named by the "path" extra and returns that path.
 */
public class CameraActivity extends AppCompatActivity {

    private static final String TAG = "CameraActivity";
    private CameraMainBinding binding;
    /**
     * Must name a file whose folder already exists; otherwise opening the stream fails and the
     * caller gets RESULT_CANCELED.
     */
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CameraMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        path = getIntent().getStringExtra("path");
        binding.camera.addCallback(new CameraView.Callback() {
            @Override
            public void onPictureTaken(CameraView cameraView, byte[] data) {
                // The callback receives the picture's bytes and writes them out unchanged.
                savePicture(data);
            }
        });
        binding.takePicture.setOnClickListener(v -> binding.camera.takePicture());
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.camera.start();
    }

    @Override
    protected void onPause() {
        // The camera is stopped before super.onPause so it is released while the activity is still
        // pausing.
        binding.camera.stop();
        super.onPause();
    }

    private void savePicture(byte[] data) {
        // try-with-resources closes the file before the result is set, so the caller finds the
        // file complete.
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(data);
        } catch (IOException e) {
            // No file was written, so the caller gets no result.
            Log.e(TAG, "Could not save picture to " + path, e);
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("path", path));
        finish();
    }
}
