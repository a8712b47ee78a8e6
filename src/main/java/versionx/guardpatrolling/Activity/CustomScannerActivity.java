/*
 * Runs a barcode scan inside this activity's own layout and adds a button that switches the torch
 * on and off. zxing's CaptureManager is built on the layout's scanner view and set up from the
 * launching intent. Each lifecycle, saved-state and permission callback is then passed on to it,
 * so the camera opens, pauses and closes with the screen. The torch state is kept only in a local
 * flag.
 */
package versionx.guardpatrolling.Activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.journeyapps.barcodescanner.CaptureManager;

import versionx.guardpatrolling.databinding.ActivityCustomScannerBinding;

/**
 * Barcode scanner with a torch switch. zxing's CaptureManager does the scanning and returns the
 * result to the caller.
 */
public class CustomScannerActivity extends AppCompatActivity {

    /**
     * Built in onCreate and used by every later callback, so those callbacks rely on onCreate
     * having run first.
     */
    private CaptureManager capture;
    private ActivityCustomScannerBinding binding;
    /**
     * Starts false, which treats the torch as off when the screen opens; each press flips it after
     * switching the torch.
     */
    private boolean torchOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCustomScannerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        capture = new CaptureManager(this, binding.zxingBarcodeScanner);
        // Reads the scan options from the launching intent, as IntentIntegrator sets them, and any
        // saved state, before decoding starts.
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        // Asks for a single decode; CaptureManager then hands the result back to the caller and
        // closes this screen.
        capture.decode();
        binding.switchFlashlight1.setOnClickListener(v -> {
            if (torchOn) {
                binding.zxingBarcodeScanner.setTorchOff();
            } else {
                binding.zxingBarcodeScanner.setTorchOn();
            }
            torchOn = !torchOn;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        capture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so CaptureManager can start the camera once camera permission is granted.
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
