/*
 * Uploads a single file in the background through UploadUtil, either unchanged or, when isCompress
 * is set, after BitmapUtil.revitionImageSize produces a resized image. The response string from
 * doInBackground goes to onPostExecute, which calls the abstract onSuccess for a non-null result
 * and onError otherwise. Subclasses supply those two callbacks and can read fileName once the
 * upload has run.
 */
package com.cytalin.instantmessage.base.network;

import android.content.Context;

import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.instantmessage.base.utils.BitmapUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.UploadUtil;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Map;

public abstract class UpLoadFileCommonTask extends AsyncTask<Void, Void, String> {

	private Context mContext;
	private String fileNameKey, fileKey;
	private boolean isCompress = false;
	/**
	 * This is set only inside doInBackground: to the last path segment without compression, or to
	 * revitionImageSize's result with compression.
	 */
	public String fileName;
	/**
	 * 要上传的头部加密字符串
	 */
	private Map<String, String> header;
	private Map<String, String> param;
	private String url;
	public String uploadFile;

	public abstract void onSuccess(String response);
	public abstract void onError();

	/**
	 *
	 * @param mContex
	 * @param url
	 *            Url
	 * @param header
	 *            head加密参数
	 * @param param
	 *            其他参数
	 * @param fileNameKey
	 *            上传文件的Key名
	 * @param fileKey
	 *            上传文件的Value名
	 */
	public UpLoadFileCommonTask(Context mContex, String url, Map<String, String> header,
								Map<String, String> param, String fileNameKey ,String fileKey ,String uploadFile ,boolean isCompress) {
		super();
		this.mContext = mContex;
		this.url = url;
		this.header = header;
		this.param = param;
		this.fileNameKey = fileNameKey;
		this.fileKey = fileKey;
		this.uploadFile = uploadFile;
		this.isCompress = isCompress;
	}

	@Override
	protected String doInBackground(Void... params) {

		UploadUtil uploadUtil = new UploadUtil(url);
		File file = new File(uploadFile);

		if (file.exists()&&file.isFile()){
			long size = file.length();
			String showSize = "";
			DecimalFormat df = new DecimalFormat("#.00");
			if (size < 1024) {
				if (size < 1) {
					size = 1;
				}
				showSize = size + "B";
			} else if (size < 1024 * 1024) {
				showSize = df.format((double) size / 1024) + "K";
			} else if (size == 1024 * 1024) {
				showSize = 1 + "M";
			} else {
				showSize = df.format((double) size / (1024 * 1024)) + "M";
			}
		}else if (file.exists()&&file.isDirectory()){

		}

		String result = null;
		if (!isCompress) {

			// Takes the text after the last '/'; a path with no '/' gives the whole string,
			// because lastIndexOf returns -1.
			fileName = uploadFile.substring(uploadFile.lastIndexOf("/") + 1);
			result = uploadUtil.uploadFile(header, param, fileNameKey, fileKey, uploadFile);
		} else {
			try {
				// The returned value is passed on to uploadBitmap, so an empty result skips the
				// upload and leaves result null.
				fileName = BitmapUtil.revitionImageSize(mContext, uploadFile);
				if(!StringUtils.isEmpty(fileName)) {
					result = uploadUtil.uploadBitmap(mContext, header, param, fileNameKey, fileKey, fileName);
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}

		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		try {
			if (null!=result) {
				onSuccess(result);

			}else {
				onError();
			}
		} catch (Exception e) {
			// An exception thrown from the subclass's onSuccess also lands here, so onError can
			// run after onSuccess has already started.
			onError();
		}
	}


}
