/*
 * Scans QR codes from the camera preview with ZXing. onResume starts a decode thread and opens the
 * camera once the preview surface exists, either at once or from surfaceCreated. One preview frame
 * at a time goes to decodeHandler, is decoded there, and the outcome is posted back to the main
 * thread. The main thread either asks for the next frame, or posts the text on the event bus and
 * finishes. onPause closes the camera and quits the thread, so every resume creates a fresh thread
 * and handler. hasSurface carries the surface state across these cycles.
 */
package com.cytalin.unificationimmodule.ui.capture.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.cytalin.commonunification.zbar.camera.CameraManager;
import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.event.EventBusObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import de.greenrobot.event.EventBus;

/**
 * Scans a QR code (扫一扫 of the message list): camera preview frames are decoded one at a time
 * on a background thread until one holds a code; its text is posted as "get_capture_code" and the
 * screen closes.
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback {
    /**
     * The message code used when asking the camera for a frame. handleMessage does not check it;
     * every message is treated as a frame.
     */
    private static final int DECODE = 1;
    private CameraManager cameraManager;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * True from surfaceCreated until surfaceDestroyed. It decides whether onResume can open the
     * camera straight away or must wait for the callback.
     */
    private boolean hasSurface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        setImmergeState(R.id.linear_bar);
        setActionBarTitle("扫一扫", R.id.title);
        setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cameraManager = new CameraManager(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new thread on each resume, because onPause quits the previous one and a HandlerThread
        // cannot be started twice.
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The frame message carries the bytes in obj, and the width and height in arg1 and
                // arg2.
                decode((byte[]) msg.obj, msg.arg1, msg.arg2);
            }
        };
        SurfaceHolder holder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
        if (hasSurface) {
            startCamera(holder);
        } else {
            // The camera opens later, from surfaceCreated.
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        cameraManager.closeDriver();
        // Quitting the looper drops any frame message still queued, so no decode runs after the
        // camera is closed.
        decodeThread.quit();
        // The callback is removed only while there is no surface. Once a surface exists the
        // callback stays, so surfaceDestroyed can still reset hasSurface.
        if (!hasSurface) {
            ((SurfaceView) findViewById(R.id.preview_view)).getHolder().removeCallback(this);
        }
        super.onPause();
    }

    private void startCamera(SurfaceHolder holder) {
        try {
            cameraManager.openDriver(holder);
            // Asks for just one frame. The next one is requested only after this one has been
            // decoded, so at most one frame is in flight.
            cameraManager.requestPreviewFrame(decodeHandler, DECODE);
        } catch (Exception e) {
            ToastUtil.getInstance(this).show("无法打开相机");
            finish();
        }
    }

    /** On the decode thread: a frame in the camera's preview format (its first plane is the luminance). */
    private void decode(byte[] data, int width, int height) {
        String text = null;
        try {
            // The crop is the whole frame (left 0, top 0, full width and height) and is not
            // mirrored.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
            text = result.getText();
        } catch (Exception e) {
            // no code in this frame
        }
        // Null means this frame held no readable code; the main thread then asks for another.
        final String scanned = text;
        // Back on the main thread, where the camera and the activity state are touched.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Once the screen is closing, no further frame is requested and nothing is posted.
                if (isFinishing()) {
                    return;
                }
                if (scanned == null) {
                    cameraManager.requestPreviewFrame(decodeHandler, DECODE);
                } else {
                    EventBus.getDefault().post(new EventBusObject("get_capture_code", scanned));
                    finish();
                }
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against a repeated surfaceCreated opening the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            startCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }
}
