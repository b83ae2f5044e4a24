/*
 * One AudioRecorder runs at a time on a fixed path. The start button toggles between startRecord
 * and stopRecord, while a main-thread Runnable refreshes the elapsed seconds every second. Two
 * flags carry the state: recording means a take is running, and recorded means the last take
 * stopped without error. Done stops any running take and then returns the file as Base64 with its
 * whole-second length.
 */
package com.cytalin.commonunification.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.utils.AudioRecorder;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 录音弹框：开始/停止录音（AudioRecorder，AMR），"完成" 关闭并返回
 * {voiceData: 录音文件的 base64, voiceTime: 秒数}；"取消" 丢弃录音并关闭，不返回。
 */
public class RecordVoiceDialog extends BaseDialog {
    private TextView tv_record_time;
    private TextView tv_record_start;
    private AudioRecorder audioRecorder;
    /**
     * Resolved once per dialog; every take is recorded to this same path.
     */
    private String voicePath;
    private boolean recording;
    /**
     * Cleared when a take starts and set only when stop succeeds, so done asks to record first
     * after a failed stop.
     */
    private boolean recorded;
    private long startTime;
    /**
     * Whole seconds, truncated: a take of 2.9 s gives 2.
     */
    private int voiceTime;
    /**
     * Tied to the main looper so tick updates the views on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Once stopRecord or cancel clears recording, a queued tick does nothing and is not
            // reposted.
            if (recording) {
                tv_record_time.setText(secondsSinceStart() + "\"");
                handler.postDelayed(this, 1000);
            }
        }
    };

    public RecordVoiceDialog(Context context) {
        super(context, R.layout.record_voice_dialog, R.style.unification_uilibrary_module_dialog_bottom_in, Gravity.BOTTOM, false, false);
        voicePath = FileDownloadUtils.getTargetFilePath(FileDownloadUtils.getDefaultSaveRootPath() + "/voice", true, "beiwangRecord.amr");
    }

    @Override
    public void initView(View view) {
        tv_record_time = (TextView) view.findViewById(R.id.tv_record_time);
        tv_record_start = (TextView) view.findViewById(R.id.tv_record_start);
        TextView tv_record_cancel = (TextView) view.findViewById(R.id.tv_record_cancel);
        TextView tv_record_ok = (TextView) view.findViewById(R.id.tv_record_ok);
        tv_record_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recording) {
                    stopRecord();
                } else {
                    startRecord();
                }
            }
        });
        tv_record_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a running take is cancelled; the dialog closes without returning anything.
                if (recording) {
                    recording = false;
                    audioRecorder.cancel();
                }
                tipClose();
            }
        });
        tv_record_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recording) {
                    // Stopping first finishes the take before the file is read.
                    stopRecord();
                }
                if (!recorded) {
                    ToastUtil.showToast(mContext, "请先录音");
                    return;
                }
                Map<String, Object> map = new HashMap<String, Object>();
                // readBase64 returns an empty string if the file cannot be read.
                map.put("voiceData", readBase64(voicePath));
                map.put("voiceTime", voiceTime);
                tipCloseAndReturn(map);
            }
        });
    }

    private void startRecord() {
        File file = new File(voicePath);
        // Creates the parent folder before the recorder opens the path.
        file.getParentFile().mkdirs();
        audioRecorder = new AudioRecorder(voicePath);
        try {
            // On failure the flags stay as they were and no tick is started.
            audioRecorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(mContext, "录音失败");
            return;
        }
        recording = true;
        recorded = false;
        // elapsedRealtime is monotonic, so wall-clock changes do not affect the duration.
        startTime = SystemClock.elapsedRealtime();
        tv_record_start.setText("停止录音");
        // Posted at once so the display starts at 0 seconds.
        handler.post(tick);
    }

    private void stopRecord() {
        recording = false;
        handler.removeCallbacks(tick);
        // Measured before stop is called, so the time taken to stop is not counted.
        voiceTime = secondsSinceStart();
        try {
            audioRecorder.stop();
            recorded = true;
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(mContext, "录音失败");
        }
        tv_record_time.setText(voiceTime + "\"");
        tv_record_start.setText("重新录音");
    }

    private int secondsSinceStart() {
        return (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
    }

    /**
     * Loads the whole file into memory; NO_WRAP gives a single line with no line breaks. The
     * stream is closed in finally.
     */
    private static String readBase64(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        // Full screen width from DisplayUtil.widthPixels; height follows the content.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = DisplayUtil.widthPixels;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }
}
