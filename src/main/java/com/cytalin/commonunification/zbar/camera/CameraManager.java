package com.cytalin.commonunification.zbar.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The scanner's camera: opens it on a preview surface and hands single preview frames to a
 * handler through PreviewCallback.
 */
public final class CameraManager {
    private final PreviewCallback previewCallback;
    private Camera camera;

    public CameraManager(Context context) {
        previewCallback = new PreviewCallback(new CameraConfigurationManager(context), true);
    }

    /** Opens the back camera and starts its preview on holder. */
    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no back camera");
            }
        }
        camera.setPreviewDisplay(holder);
        camera.startPreview();
    }

    /** The next preview frame goes to handler as message (arg1 width, arg2 height, obj the bytes). */
    public void requestPreviewFrame(Handler handler, int message) {
        if (camera != null) {
            previewCallback.setHandler(handler, message);
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    public void closeDriver() {
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
