package com.telsatec.isitvegan.device;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the device camera with its barcode detector, which do not exist under Robolectric.
 * A camera is created with a listener, started with the view it previews into and stopped again.
 * What the lens sees is put in front of it with {@link #show(String)}: every camera started at that
 * moment decodes the code and hands it to its listener on the main thread, as a detector delivers
 * its results. A camera that is stopped before the hand-over takes place delivers nothing.
 */
public final class BarcodeCamera {

    /**
     * Receives each decoded barcode, on the main thread.
     */
    public interface Listener {
        void onBarcodeDetected(String code);
    }

    private static final List<BarcodeCamera> STARTED = new CopyOnWriteArrayList<>();

    private final Listener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private View preview;

    public BarcodeCamera(Listener listener) {
        this.listener = listener;
    }

    /**
     * Opens the camera into the given preview view. Starting an already started camera only
     * changes its preview.
     */
    public void start(View preview) {
        if (preview == null) {
            throw new IllegalArgumentException("The camera needs a preview view");
        }
        this.preview = preview;
        if (!STARTED.contains(this)) {
            STARTED.add(this);
        }
    }

    /**
     * Releases the camera. Codes shown afterwards, or still waiting to be handed over, are not
     * delivered.
     */
    public void stop() {
        STARTED.remove(this);
        this.preview = null;
    }

    public boolean isStarted() {
        return STARTED.contains(this);
    }

    /**
     * Holds a barcode with the given content in front of the device camera. Each started camera
     * posts it to its listener on the main looper; under Robolectric the hand-over runs when the
     * main looper is idled. Returns how many cameras were started and saw the code.
     */
    public static int show(final String code) {
        int seen = 0;
        for (final BarcodeCamera camera : STARTED) {
            seen++;
            camera.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (camera.isStarted()) {
                        camera.listener.onBarcodeDetected(code);
                    }
                }
            });
        }
        return seen;
    }
}
