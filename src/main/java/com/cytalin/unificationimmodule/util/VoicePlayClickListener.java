/*
 * Plays a chat voice message when its icon is tapped, and animates the icon while the clip plays.
 * getFileData picks the audio source and passes a file path to VoicePlayer. An unsent own message
 * uses its recorded local path. Other messages use an mp3 cached under the message id, downloading
 * it as Base64 from the server when missing. The player's prepare and completion callbacks move
 * the static isPlaying and currentPlayListener. These are shared by every instance, so a new tap
 * or a proximity change can stop whichever clip is sounding.
 */
package com.cytalin.unificationimmodule.util;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.MediaPlayer;
import android.util.Base64;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cafe.adriel.androidaudioconverter.AndroidAudioConverter;
import cafe.adriel.androidaudioconverter.callback.IConvertCallback;
import cafe.adriel.androidaudioconverter.model.AudioFormat;

import com.google.gson.Gson;
import com.cytalin.commonunification.utils.VoicePlayer;
import com.cytalin.instantmessage.base.utils.FileUtils;
import com.cytalin.unificationapilibrary.commonapi.CommonRequestApi;
import com.cytalin.unificationapilibrary.commonapi.response.FileDataResponse;
import com.cytalin.unificationapilibrary.im.chat.entity.ImChatMessageEntity;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * 声音播放
 *
 */
public class VoicePlayClickListener implements View.OnClickListener, SensorEventListener {

    /**
     * Set true only when a player finishes preparing, and set false by stopPlayVoice.
     */
    public static boolean isPlaying = false;
    private AnimationDrawable voiceAnimation = null;
    private ImageView voiceIconView;

    private VoicePlayer voicePlayer;
    private DbUser user;
    private ImChatMessageEntity message;
    private BaseAdapter adapter;
    /**
     * Set together with isPlaying in onPrepared, and not cleared on stop. Stopping it later just
     * re-stops an idle instance.
     */
    public static VoicePlayClickListener currentPlayListener = null;
    private Activity activity;
    private boolean isSpeaker;


    public VoicePlayClickListener(ImChatMessageEntity message, ImageView voiceIconView, BaseAdapter adapter,
                                  Activity activity) {
        // The current user is looked up from the stored login. Comparing its id with the message
        // sender chooses both the icon set and the file source.
        this.user = DbUserService.getInstance(activity, DbUser.class).getUser(ImApplication.getAppImp().getLoginName(),
                ImApplication.getAppImp().getLoginPassword());
        this.message = message;
        this.adapter = adapter;
        this.voiceIconView = voiceIconView;
        this.activity = activity;
        // Playback state changes only in these callbacks. On prepare the clip starts, this
        // instance is registered and the icon is animated. On completion the full stop path runs.
        voicePlayer = new VoicePlayer(activity, new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                VoicePlayClickListener.isPlaying = true;
                VoicePlayClickListener.currentPlayListener = VoicePlayClickListener.this;
                mp.start();
                showAnimation();
            }
        }, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopPlayVoice();
            }
        });
    }

    /**
     * Resets the icon to the static drawable for the message direction before stopping the player,
     * so the bubble looks idle even if no animation was running.
     */
    public void stopPlayVoice() {
        if (voiceAnimation != null) {
            voiceAnimation.stop();
            voiceAnimation = null;
        }

        if (message.getFromObjectId().equals(user.getUserId())) {
            voiceIconView.setImageResource(R.drawable.chatto_voice_playing);
        } else {
            voiceIconView.setImageResource(R.drawable.chatfrom_voice_playing);
        }
        if (voicePlayer != null) {
            voicePlayer.stopPlayVoice();
        }
        VoicePlayClickListener.isPlaying = false;
    }

    // show the voice playing animation
    private void showAnimation() {
        // play voice, and start animation
        if (message.getFromObjectId().equals(user.getUserId())) {
            voiceIconView
                    .setImageResource(R.drawable.voice_to_icon);
        } else {
            voiceIconView
                    .setImageResource(R.drawable.voice_from_icon);
        }
        // The cast requires the direction's drawable to be an AnimationDrawable, and it throws
        // otherwise.
        voiceAnimation = (AnimationDrawable) voiceIconView.getDrawable();
        voiceAnimation.start();

    }

    @Override
    public void onClick(View v) {
        // If another clip is playing, tapping stops it and starts this one. Tapping the clip that
        // is already playing only stops it, which acts as a toggle. If nothing is playing, the tap
        // starts this clip.
        if (isPlaying) {
            if (VoicePlayClickListener.currentPlayListener != this) {
                VoicePlayClickListener.currentPlayListener.stopPlayVoice();
                //开始播放
                getFileData();

            } else {
                VoicePlayClickListener.currentPlayListener.stopPlayVoice();
            }
            return;
        } else {
            //开始播放
            getFileData();
        }
    }


    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] its = event.values;
        // Only proximity readings matter here. Any change while a clip plays stops that clip,
        // whichever instance it belongs to.
        if (its != null && event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            isSpeaker = its[0] != 0.0;
            // 距离传感器有变化时，停止当前播放
            if (isPlaying) {
                VoicePlayClickListener.currentPlayListener.stopPlayVoice();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * 异步获取文件
     */
    private void getFileData() {
        // Playback begins only when a path is handed to voicePlayer. The download branches do this
        // asynchronously, inside the request callback.
        String msgContent = message.getMessageContent();
        //如果发送人是本人
        if (user.getUserId().equals(message.getFromObjectId())) {
            //如果是发送成功后，则获取服务器上的文件
            if ("1".equals(message.getSendStatus())) {
                // The cache name is the message id plus ".mp3". A file downloaded once is reused
                // on every later tap.
                String targetPath = FileDownloadUtils.getTargetFilePath(FileDownloadUtils.getDefaultSaveRootPath() + "/voice",
                        true, message.getMessageId() + ".mp3");
                //如果文件存在，则直接播放
                if (FileUtils.isFileExist(targetPath)) {
                    voicePlayer.playVoice(targetPath);
                } else {//如果文件不存在，则从服务器获取
                    Gson gson = new Gson();
                    // The content is parsed as JSON, and fileId must be present, or toString
                    // throws.
                    Map<String, Object> messageContentMap =
                            (Map<String, Object>) gson.fromJson(msgContent, Map.class);
                    Map<String, String> header = ImApplication.getAppImp().getHeader();
                    Map<String, String> params = new LinkedMap();
                    params.put("fileId", messageContentMap.get("fileId").toString());
                    CommonRequestApi.getFileData(header, params, new RequestListener<FileDataResponse>() {
                        @Override
                        public void requestCallBack(FileDataResponse responseObj) {
                            // A failed, invalid or empty response plays nothing and gives no
                            // feedback.
                            if (responseObj != null && responseObj.isVaild() && responseObj.getData() != null) {
                                byte[] bytes = Base64.decode(responseObj.getData().getData(), Base64.DEFAULT);
                                String targetPath = FileDownloadUtils.getTargetFilePath(FileDownloadUtils.getDefaultSaveRootPath() + "/voice",
                                        true, message.getMessageId() + ".mp3");
                                // The decoded bytes are written to the cache path before playing,
                                // so the next tap takes the cached branch.
                                FileUtils.writeFile(targetPath, new ByteArrayInputStream(bytes), false);
                                voicePlayer.playVoice(targetPath);
                            }
                        }
                    });
                }
            } else {//如果发送中或发送失败，则获取本地文件
                String localFileExtra = message.getLocalFileExtra();
                Gson gson = new Gson();
                Map<String, Object> localLocalFileExtraMap =
                        (Map<String, Object>) gson.fromJson(localFileExtra, Map.class);
                // Appending "" turns a missing localPath into the text "null", which is then
                // passed to the player.
                voicePlayer.playVoice(localLocalFileExtraMap.get("localPath") + "");
            }
        } else {//不是本人，获取服务器上的文件
            // This branch is the same cache-or-download flow as for sent own messages.
            String targetPath = FileDownloadUtils.getTargetFilePath(FileDownloadUtils.getDefaultSaveRootPath() + "/voice",
                    true, message.getMessageId() + ".mp3");
            //如果文件存在，则直接播放
            if (FileUtils.isFileExist(targetPath)) {
                voicePlayer.playVoice(targetPath);
            } else {//如果文件不存在，则从服务器获取
                Gson gson = new Gson();
                Map<String, Object> messageContentMap =
                        (Map<String, Object>) gson.fromJson(msgContent, Map.class);
                Map<String, String> header = ImApplication.getAppImp().getHeader();
                Map<String, String> params = new LinkedMap();
                params.put("fileId", messageContentMap.get("fileId").toString());
                CommonRequestApi.getFileData(header, params, new RequestListener<FileDataResponse>() {
                    @Override
                    public void requestCallBack(FileDataResponse responseObj) {
                        if (responseObj != null && responseObj.isVaild() && responseObj.getData() != null) {
                            byte[] bytes = Base64.decode(responseObj.getData().getData(), Base64.DEFAULT);
                            String targetPath = FileDownloadUtils.getTargetFilePath(FileDownloadUtils.getDefaultSaveRootPath() + "/voice",
                                    true, message.getMessageId() + ".mp3");
                            FileUtils.writeFile(targetPath, new ByteArrayInputStream(bytes), false);
                            voicePlayer.playVoice(targetPath);
                        }
                    }
                });
            }
        }
    }

    /**
     * wav转mp3
     */
    private void convertWav2Mp3(File wavFile,AudioFormat audioFormat, IConvertCallback convertCallback) {
        // The result is delivered only through convertCallback. Nothing is returned to the caller.
        AndroidAudioConverter.with(activity)
                // 原格式文件
                .setFile(wavFile)
                // 你想要转换的格式
                .setFormat(audioFormat)
                // 转换回调
                .setCallback(convertCallback)
                // 开始转换
                .convert();
    }

}
