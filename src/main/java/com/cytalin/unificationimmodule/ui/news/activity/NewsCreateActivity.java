/*
 * Lets the user compose a link share with a title, a link, an optional description and an optional
 * picture, then sends it as a chat message to the session whose id arrives in the "sessionId"
 * extra. onCreate loads the logged-in user from the local database by login name and password.
 * Tapping the image opens a single-select image picker, uploads the chosen file and stores the
 * returned file id under "picture" in contentJsonMap. createNews later adds title, desc and url to
 * that map and serializes it as the message content. A successful send posts an EventBus event and
 * closes the screen.
 */
package com.cytalin.unificationimmodule.ui.news.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.anthonycr.grant.PermissionsManager;
import com.google.gson.Gson;
import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.UpLoadFileCommonTask;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.im.chat.ImChatRequestApi;
import com.cytalin.unificationapilibrary.im.chat.config.ImChatHttpConfig;
import com.cytalin.unificationapilibrary.im.chat.response.UploadFileResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationmanagement.library.customview.HintDialog;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.event.EventBusObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public class NewsCreateActivity extends BaseActivity {

	private String sessionId;
	private DbUser user;
	private ImageView iv_share_img;
	private EditText et_share_title;
	private EditText et_share_link;
	private EditText et_share_desc;
	/**
	 * Collects the message content fields. LinkedMap keeps insertion order, so the JSON lists
	 * "picture" first when an image was uploaded before publishing. The map lives across taps, so
	 * repeated publish attempts overwrite the same keys.
	 */
	private Map<String, String> contentJsonMap = new LinkedMap();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_share_data_layout);
		setImmergeState(R.id.linear_bar);
		sessionId = getIntent().getStringExtra("sessionId");
		// The user may be null if no stored user matches; createNews checks for this before
		// sending.
		user = DbUserService.getInstance(NewsCreateActivity.this, DbUser.class)
				.getUser(ImApplication.getAppImp().getLoginName(), ImApplication.getAppImp().getLoginPassword());
		initView();
		setListener();
		contentJsonMap.clear();
	}

	private void initView() {
		setActionBarTitle("新建分享", R.id.title);
		et_share_title = (EditText) findViewById(R.id.et_share_title);
		et_share_link = (EditText) findViewById(R.id.et_share_link);
		et_share_desc = (EditText) findViewById(R.id.et_share_desc);
		iv_share_img = (ImageView) findViewById(R.id.iv_share_img);
	}
	private void setListener() {
		setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NewsCreateActivity.this.finish();
			}
		});

		iv_share_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				takePicture();
			}
		});

		setTextViewVisibily("发布", R.id.right_text, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				createNews();
			}
		});

	}

	private void takePicture() {
		// Without permission to read storage, only a hint dialog is shown; no permission request
		// is made here.
		if (!PermissionsManager.getInstance().hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
			// If we do not have permission, try to show a dialog
			HintDialog ad = new HintDialog(this, "请设置应用访问您的相册", false);
			ad.tipShow();
		} else {
			//跳转相册
			Intent intent = StartActivityTools.getActivityIntent(this, "ImagePickerActivity");
			intent.putExtra("singleSelect", true);
			// 1012 is the request code that onActivityResult checks.
			startActivityForResult(intent, 1012);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for request 1012 is handled, and because singleSelect is set,
		// only the first returned path is used.
		if (resultCode == RESULT_OK && requestCode == 1012) {
			if (data != null) {
				List<String> imagePathArr = new ArrayList<>();
				imagePathArr = data.getStringArrayListExtra("data");
				Map<String, String> map = new LinkedMap();
				map.put("localPath", imagePathArr.get(0));
				Gson gson = new Gson();
				String json = gson.toJson(map);
				uploadImg(imagePathArr.get(0));
			}
		}
	}

	//上传图片
	private void uploadImg(String localPath) {
		Map<String, String> header = ImApplication.getAppImp().getHeader();
		UpLoadFileCommonTask uploadtask = new UpLoadFileCommonTask(NewsCreateActivity.this, ImChatHttpConfig.IM_CHAT_UPLOAD_FILE, header, null, null, "file", localPath, true) {
			@Override
			public void onSuccess(String result) {
				Gson gson = new Gson();
				UploadFileResponse fileResponse = gson.fromJson(result, UploadFileResponse.class);
				// Only a valid response updates the picture; on an invalid response or onError,
				// any earlier file id stays in the map and the image view is unchanged.
				if (fileResponse != null && fileResponse.isVaild()) {
					contentJsonMap.put("picture", fileResponse.getData().getFileId());
					ImageLoader.getInstance().displayImage(ImChatRequestApi.getImgShowUrl(fileResponse.getData().getFileId()),
							iv_share_img, ImApplication.imgDisplayImgOption);
				}
			}

			@Override
			public void onError() {
			}
		};
		uploadtask.execute();
	}

	private void createNews() {
		// The checks run in order and stop at the first failure: the title must be non-blank, and
		// the link must be non-blank and a valid URL; the description may be empty.
		if (StringUtils.isBlank(et_share_title.getText().toString())) {
			ToastUtil.showToast(NewsCreateActivity.this, "请输入标题");
			return;
		}
		if (StringUtils.isBlank(et_share_link.getText().toString())) {
			ToastUtil.showToast(NewsCreateActivity.this, "请输入链接");
			return;
		}
		if (!StringUtils.isValidUrl(et_share_link.getText().toString())) {
			ToastUtil.showToast(NewsCreateActivity.this, "请正确输入链接");
			return;
		}
		// The content map is serialized to one JSON string and sent as the single field
		// messageContent inside the outer request object.
		Map<String, String> map = new LinkedMap();
		contentJsonMap.put("title", et_share_title.getText().toString());
		contentJsonMap.put("desc", et_share_desc.getText().toString());
		contentJsonMap.put("url", et_share_link.getText().toString());
		map.put("messageContent", new Gson().toJson(contentJsonMap));
		// The user check comes after contentJsonMap is filled, so a failed attempt still leaves
		// title, desc and url in the map; the next try overwrites them.
		if (user == null) {
			ToastUtil.showToast(NewsCreateActivity.this, "创建失败");
			return;
		}
		map.put("fromObjectId", user.getUserId());
		map.put("messageContentType", "12");
		map.put("messageType", "1");
		map.put("sessionId", sessionId);

		// The JSONObject is built from a map of strings, so every field, including the type codes,
		// is sent as a string value.
		JSONObject jsonObject = new JSONObject(map);

		ImChatRequestApi.createChatMessage(ImApplication.getAppImp().getHeader(), jsonObject, new RequestListener<BaseResponse<Map<String, String>, String>>() {
			@Override
			public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
				// A null response and a response the server marks invalid both keep the screen
				// open and show a toast; for an invalid response the toast carries the server's
				// message.
				if (response != null) {
					if (response.isVaild()) {
						EventBus.getDefault().post(new EventBusObject("notification_chat_refresh_message"));
						finish();
					} else {
						ToastUtil.showToast(NewsCreateActivity.this, response.getMessage());
					}
				} else {
					ToastUtil.showToast(NewsCreateActivity.this, "创建失败");
				}
			}
		});
	}

}
