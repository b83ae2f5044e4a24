/*
 * Records microphone audio as AMR-NB at 8000 Hz into a fixed file path with one MediaRecorder. The
 * recorder is made in the constructor and set to null by stop, so each instance serves one start
 * followed by stop or cancel.
 */
package com.cytalin.commonunification.utils;

import android.media.MediaRecorder;

import java.io.File;

public class AudioRecorder {
	private static final int SAMPLE_RATE_IN_HZ = 8000;
	private MediaRecorder recorder;
	private String path;

	public AudioRecorder(String path) {
		this.path = path;
		recorder = new MediaRecorder();
	}

	/**
	 * 开始录音, 配置参数
	 */
	public void start() throws Exception {
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);// 音频源
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);// 输出格式
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);// 音频编码
		recorder.setAudioSamplingRate(SAMPLE_RATE_IN_HZ);// 设置音频采样率，44100是目前的标准，但是某些设备仍然支持22050，16000，11025，8000
		recorder.setOutputFile(path);// 录音文件保存路径
		recorder.prepare();
		recorder.start();
	}

	/**
	 * 停止
	 */
	public void stop() {
		try {
			recorder.stop();
		} finally {
			// The release in finally runs even when stop throws. The null afterwards makes
			// getAmplitude return 0.
			recorder.release();
			recorder = null;
		}
	}

	/**
	 * 取消
	 */
	public void cancel() {
		// The file is deleted before the recorder stops, and any exception from stop is printed
		// rather than thrown.
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}

		try {
			stop();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取振幅
	 */
	public double getAmplitude() {
		if (recorder != null) {
			// Reads MediaRecorder's peak amplitude as a double; it is 0 once the recorder has been
			// stopped.
			return (recorder.getMaxAmplitude());
		} else {
			return 0;
		}
	}

}
