/*
 * Uploads one file as a multipart HTTP POST to the address given at construction. Each method
 * builds the entity in the same order: text parts from fileParam, then an optional part holding
 * the bare file name, then the file bytes under fileKey. It then copies headParam into request
 * headers and runs a blocking DefaultHttpClient call. uploadFile reads the file from a full path
 * and returns the response body for any status. uploadBitmap reads a file from the app's private
 * files with Context.openFileInput and returns the body only on status 200. Exceptions are caught
 * and printed, and a failed call returns null.
 */
package com.cytalin.instantmessage.base.utils;

import android.content.Context;

import java.io.FileInputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**上传文件
 */
public class UploadUtil {

	private String actionUrl;//网络地址
	public static final int HEADICON = 1;//上传头像
	public static final int COMMENT = 2;//上传评论图片

	public UploadUtil(String actionUrl) {
		this.actionUrl = actionUrl;
	}
	
	/**
	 * 上传文件
	 */
	public String uploadFile(Map<String, String> headParam , Map<String, String> fileParam  , String fileName , String fileKey , String filePath) {
		
		MultipartEntity multipartEntity = new MultipartEntity();
		DefaultHttpClient httpClient = null;
		
		// If a value cannot be encoded, the loop stops at that key, but the upload still goes
		// ahead with the parts added so far.
		if (fileParam!=null && !fileParam.isEmpty()) {
			try {
				for (String key : fileParam.keySet()) {
					multipartEntity.addPart(key,new StringBody(fileParam.get(key)));
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		
		try {
			RandomAccessFile f = new RandomAccessFile(filePath,"r");
			// The name is the text after the last "/", so "/sdcard/pic/a.jpg" gives "a.jpg". With
			// no slash, lastIndexOf returns -1, so +1 gives 0 and the whole path is kept.
			String name = filePath.substring(filePath.lastIndexOf("/")+1); //获取上传文件名
			if (!StringUtils.isEmpty(fileName)) {
				// fileName is used as the form field name here, and its value is the bare name
				// derived from filePath.
				multipartEntity.addPart(fileName,new StringBody(name));
			}
			// The whole file is read into memory as one array sized to the file's length.
			byte[] data = new byte[(int) f.length()];
			f.read(data, 0, (int) f.length());
			// The bare name becomes the filename of the file part.
			ByteArrayBody fileBody = new ByteArrayBody(data, name);
			multipartEntity.addPart(fileKey, fileBody);
		} catch (Exception e) {
            e.printStackTrace();
		}
		
		HttpResponse  response = null;
		String result = null;
		try {
			httpClient = new DefaultHttpClient();
			httpClient.getParams().setParameter("http.protocol.content-charset", "UTF-8");
			LogUtils.paintE("上传文件-----actionUrl="+actionUrl, UploadUtil.this);
			
			HttpPost request = new HttpPost(actionUrl);  
			if (headParam!=null && !headParam.isEmpty()) {
				for (String key : headParam.keySet()) {
					request.setHeader(key, headParam.get(key));
				}
			}
			
			request.setEntity(multipartEntity);
			response = httpClient.execute(request);
			// The body is read whatever the status code is, so an error page is returned like a
			// success.
			result = EntityUtils.toString(response.getEntity());
		} catch (Exception e) {
			LogUtils.paintE("上传文件-------------------exception="+e.getMessage(), UploadUtil.this);
            e.printStackTrace();
		}
		LogUtils.paintE("上传文件-------------------result="+result, UploadUtil.this);
		return result;
	}
	
	
	/**
	 * 上传bitmap文件
	 */
	public String uploadBitmap(Context context , Map<String, String> headParam , Map<String, String> fileParam  , String fileNameKey , String fileKey , String fileName) {
		
		MultipartEntity multipartEntity = new MultipartEntity();
		DefaultHttpClient httpClient = null;
		
		if (fileParam!=null && !fileParam.isEmpty()) {
			try {
				for (String key : fileParam.keySet()) {
					multipartEntity.addPart(key,new StringBody(fileParam.get(key)));
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		
		try {
			// name is used only for the fileNameKey text part, while the file part below is
			// labelled with the full fileName.
			String name = fileName.substring(fileName.lastIndexOf("/")+1); //获取上传文件名
			if (!StringUtils.isEmpty(fileNameKey)) {
				multipartEntity.addPart(fileNameKey,new StringBody(name));
			}
			FileInputStream fis = context.openFileInput(fileName);
			// The buffer is sized from available() on the newly opened stream.
			byte[] data = new byte[fis.available()];
			fis.read(data);
			ByteArrayBody fileBody = new ByteArrayBody(data, fileName);
			multipartEntity.addPart(fileKey, fileBody);
		} catch (Exception e) {
            e.printStackTrace();
		}
		
		HttpResponse  response = null;
		String result = null;
		try {
			httpClient = new DefaultHttpClient();
			httpClient.getParams().setParameter("http.protocol.content-charset", "UTF-8");
			LogUtils.paintE("上传图片文件-----actionUrl="+actionUrl, UploadUtil.this);
			
			HttpPost request = new HttpPost(actionUrl);  
			if (headParam!=null && !headParam.isEmpty()) {
				for (String key : headParam.keySet()) {
					request.setHeader(key, headParam.get(key));
				}
			}
			
			request.setEntity(multipartEntity);
			response = httpClient.execute(request);
			// For any status other than 200, result stays null.
			if (response.getStatusLine().getStatusCode() == 200)
			{
				result = EntityUtils.toString(response.getEntity());
			}
			
		} catch (Exception e) {
			LogUtils.paintE("上传文件-------------------exception="+e.getMessage(), UploadUtil.this);
            e.printStackTrace();
		}
		LogUtils.paintE("上传文件-------------------result="+result, UploadUtil.this);
		return result;
	}
	
	
}
