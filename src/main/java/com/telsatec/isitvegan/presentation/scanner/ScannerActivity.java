/*
 * Runs the camera only while the activity is resumed. onResume starts it in the scannerPreview
 * frame, and onPause stops it before the superclass call. Detections come back through the
 * listener into onCodeRead, which sets the result once and finishes.
 */
package com.telsatec.isitvegan.presentation.scanner;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.telsatec.isitvegan.R;
import com.telsatec.isitvegan.device.BarcodeCamera;

/**
 * Shows the camera preview under the ScannerOverlay and returns the first barcode the detector
 * reads as the extra "product_code". Back returns RESULT_CANCELED without a code.
 */
public final class ScannerActivity extends AppCompatActivity {
    private BarcodeCamera camera;
    /**
     * Set on the first delivery and never reset, so every later detection in this instance is
     * dropped.
     */
    private boolean codeDelivered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_scanner);
        this.camera = new BarcodeCamera(new BarcodeCamera.Listener() {
            @Override
            public void onBarcodeDetected(String code) {
                ScannerActivity.this.onCodeRead(code);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.camera.start((FrameLayout) this.findViewById(R.id.scannerPreview));
    }

    @Override
    protected void onPause() {
        // Each start in onResume is paired with this stop, so a paused scanner does not keep the
        // camera running.
        this.camera.stop();
        super.onPause();
    }

    private void onCodeRead(String code) {
        // The detector keeps reporting while a code stays in view; only the first one is returned.
        if (this.codeDelivered) {
            return;
        }
        this.codeDelivered = true;
        Intent data = new Intent();
        data.putExtra("product_code", code);
        this.setResult(RESULT_OK, data);
        this.finish();
    }

    @Override
    public void onBackPressed() {
        // RESULT_CANCELED is also what an activity returns when no result is set, so the caller
        // sees a cancel with no data intent.
        this.setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}
