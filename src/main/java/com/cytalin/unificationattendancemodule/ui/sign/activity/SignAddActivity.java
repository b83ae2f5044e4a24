/*
 * Collects a remark and photos for a sign-in at the place SignActivity passes in, and posts it to
 * the server. Intent extras are read in onCreate before initView, since initView gives the server
 * time and place name to the watermark camera and formats the time label. Each chosen photo is
 * uploaded as soon as it is picked, and its returned file id is kept in the image view. createSign
 * later joins all ids into one comma-separated field. A valid create response returns RESULT_OK,
 * which makes SignActivity fetch its list again.
 */
package com.cytalin.unificationattendancemodule.ui.sign.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.UpLoadFileCommonTask;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.config.AttendanceHttpConfig;
import com.cytalin.unificationapilibrary.im.chat.response.UploadFileResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.UIHelper;
import com.cytalin.unificationmanagement.library.customview.loading.UniversalLoadingView;
import com.cytalin.unificationmanagement.library.customview.showImg.entity.UploadFile;
import com.cytalin.unificationmanagement.library.customview.showImg.view.AddImgShowView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public class SignAddActivity extends BaseActivity implements View.OnClickListener {

	private String systemDate;
	private String locationName;
	/**
	 * Holds the latitude; locationY holds the longitude, as the caller puts them.
	 */
	private String locationX;
	private String locationY;
	private String locationAddr;
	private EditText commentEdit;

	private AddImgShowView addImgShowView;
	private TextView locationText;

	private UniversalLoadingView loadingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_sign);
		setImmergeState(R.id.linear_bar);
		setActionBarTitle("签到", R.id.title);
		setActionbarIcon(R.drawable.back, R.id.left_icon, this);

		Intent intent = getIntent();
		systemDate = intent.getStringExtra("systemDate");
		locationName = intent.getStringExtra("locationName");
		locationX = intent.getStringExtra("locationX");
		locationY = intent.getStringExtra("locationY");
		locationAddr = intent.getStringExtra("locationAddr");
		initView();
		logic();
	}

	private void logic() {
		locationText.setText(locationName);
	}

	private void initView() {
		loadingView = (UniversalLoadingView) findViewById(R.id.loadingView);
		commentEdit = (EditText) findViewById(R.id.edit_view);
		TextView timeText = (TextView) findViewById(R.id.time);
		locationText = (TextView) findViewById(R.id.locationName);
		findViewById(R.id.text_save).setOnClickListener(this);
		addImgShowView = (AddImgShowView) findViewById(R.id.addimage);
		addImgShowView.setWaterCamera(true);
		// The watermark camera gets the server time and the place name given by the caller.
		addImgShowView.setWaterCameraInfo(systemDate, locationName);
		// Shows only the hour and minute part of the server time.
		timeText.setText(CalendarUtil.StringFormat(systemDate, "HH:mm"));
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.left_icon) {
			finish();
		} else if (id == R.id.text_save) {
			createSign();
		}
	}

	private void createSign() {
		// The callback hides this loading state for every response, valid or not, before handling
		// it.
		loadingView.postLoadState(UniversalLoadingView.State.LOADING);
		Map<String, String> header = AttendanceApplication.getAppImp().getHeader();

		// LinkedMap keeps the fields in the order they are put.
		Map<String, Object> param = new LinkedMap();
		String remarks = commentEdit.getText().toString();
		param.put("locationName", locationName);
		param.put("locationAddr", locationAddr);
		param.put("locationLat", locationX);
		param.put("locationLon", locationY);
		param.put("remarks", remarks);
		List<UploadFile> files = addImgShowView.getAllData();
		// Ids are joined with commas and no trailing comma, e.g. a, b, c give "a,b,c"; an empty or
		// null list leaves an empty string.
		String fileIds = "";
		if (files != null) {
			for (int i = 0; i < files.size(); i++) {
				if (i == files.size() - 1) {
					fileIds += files.get(i).fileId;
				} else {
					fileIds += files.get(i).fileId + ",";
				}
			}
		}
		param.put("fileIds", fileIds);
		AttendanceRequestApi.createAttendanceSign(header, new JSONObject(param), new RequestListener<BaseResponse>() {
			@Override
			public void requestCallBack(BaseResponse response) {
				loadingView.postLoadState(UniversalLoadingView.State.GONE);
				signAddListSuccess(response);
			}
		});
	}

	private void signAddListSuccess(BaseResponse response) {
		if (response != null) {
			if (response.isVaild()) {
				ToastUtil.getInstance(SignAddActivity.this).show("签到成功");
				// RESULT_OK makes SignActivity, waiting on request 1011, scroll to the top and
				// fetch again.
				setResult(RESULT_OK);
				finish();
			} else {
				// An invalid response shows the server's own message and keeps the screen open.
				ToastUtil.getInstance(SignAddActivity.this).show(response.getMessage());
			}
		} else {
			ToastUtil.getInstance(SignAddActivity.this).show("数据获取失败");
		}
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the first returned path is uploaded, always with compression on.
		if (resultCode == RESULT_OK && requestCode == AddImgShowView.REQUESTCODE_FROM_IMAGE_LIST) {
			ArrayList<String> paths = new ArrayList<String>();
			paths = data.getStringArrayListExtra("data");
			uploadFile(paths.get(0), true);
		}
	}

	/**
	 * A loading dialog blocks the screen until onSuccess or onError hides it. isCompress is final
	 * because the anonymous task reads it.
	 */
	private void uploadFile(String filePath, final boolean isCompress) {
		Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
		UIHelper.showDialogForLoading(SignAddActivity.this, null, false);
		new UpLoadFileCommonTask(SignAddActivity.this, AttendanceHttpConfig.ATTENDANCE_UPLOAD_FILE, header, null, null, "file", filePath, isCompress) {

			@Override public void onSuccess(String json) {
				UIHelper.hideDialogForLoading();
				UploadFileResponse uploadFileResponse = new Gson().fromJson(json, UploadFileResponse.class);
				if (uploadFileResponse != null && uploadFileResponse.isVaild()) {
					// The uploaded file is added only when isCompress is true, with its name, a
					// display URL built from the file id, and the id that createSign sends.
					if (isCompress) {
						UploadFile uploadFile = new UploadFile(uploadFileResponse.getData().getFileName(), AttendanceRequestApi.getAttendShowImg(uploadFileResponse.getData().getFileId()), uploadFileResponse.getData().getFileId());
						addImgShowView.addData(uploadFile);
					}
				}
			}

			@Override public void onError() {
				UIHelper.hideDialogForLoading();
			}

		}.execute();
	}
}
