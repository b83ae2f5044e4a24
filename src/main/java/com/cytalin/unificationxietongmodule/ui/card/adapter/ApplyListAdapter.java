/*
 * Shows one approval handler entry per row: name, status, comment, handwritten comment and
 * signature images, apply time, attached files and pictures, and a message button. The logged-in
 * user is loaded once in the constructor and is used both to hide the message button on that
 * user's own entries and as the current user when opening a chat. Tapping the button runs
 * checkSingleCardChat, which asks the server for an existing one-to-one chat for the task. If the
 * response carries no data, or reading it throws, it asks the server to create one. Either path
 * that returns session data ends in taskChat, which opens the chat screen.
 */
package com.cytalin.unificationxietongmodule.ui.card.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.BitmapUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.card.entity.ExecuteEntity;
import com.cytalin.unificationapilibrary.card.entity.FileEntity;
import com.cytalin.unificationapilibrary.im.record.ImRecordRequestApi;
import com.cytalin.unificationapilibrary.im.record.entity.ImRecord;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationmanagement.library.customview.GridViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONArray;
import org.json.JSONObject;

public class ApplyListAdapter extends MyBaseAdapter<ExecuteEntity> {

	/**
	 * Logged-in user, looked up by login name and password at construction; convertToView and the
	 * chat callbacks read its user id.
	 */
	private DbUser user;

	public ApplyListAdapter(Context context) {
		super(context);
		user = DbUserService.getInstance(context, DbUser.class).getUser(
				XietongApplication.getAppImp().getLoginName(),
				XietongApplication.getAppImp().getLoginPassword());
	}

	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {
		// Child views are found once per inflated row and cached in the view's tag, so later binds
		// skip findViewById.
		ApplyItemHolder holder = null;
		if (convertView == null) {
			holder = new ApplyItemHolder();
			// Inflated with a null parent, so the root view's layout_* attributes from the item
			// layout are not applied.
			convertView = mInflater.inflate(R.layout.apply_shenpi_item, null);
			holder.tv_user_name = (TextView) convertView
					.findViewById(R.id.tv_user_name);
			holder.iv_msg = (ImageView) convertView.findViewById(R.id.iv_msg);
			holder.tv_apply_time = (TextView) convertView
					.findViewById(R.id.tv_apply_time);
			holder.tv_comment = (TextView) convertView
					.findViewById(R.id.tv_comment);
			holder.iv_comment_img = (ImageView) convertView
					.findViewById(R.id.iv_comment_img);
			holder.iv_signature_img = (ImageView) convertView
					.findViewById(R.id.iv_signature_img);
			holder.tv_apply_status = (TextView) convertView
					.findViewById(R.id.tv_apply_status);
			holder.listview_attachment_file = (ListViewForScrollView) convertView
					.findViewById(R.id.listview_attachment_file);
			holder.listview_attachment_photo = (GridViewForScrollView) convertView
					.findViewById(R.id.listview_attachment_photo);
			convertView.setTag(holder);
		} else {
			holder = (ApplyItemHolder) convertView.getTag();
		}
		// Final so the click listener below can capture this row's entry.
		final ExecuteEntity executeEntity = getItem(position);
		holder.tv_user_name.setText(executeEntity.getUserName());
		holder.tv_apply_status.setText(executeEntity.getRunningState());
		// Each optional part sets its visibility in both branches, because a recycled row may
		// still carry the previous entry's state.
		if (!StringUtils.isBlank(executeEntity.getCommentContent())) {
			holder.tv_comment.setVisibility(View.VISIBLE);
			holder.tv_comment.setText(executeEntity.getCommentContent());
		} else {
			holder.tv_comment.setVisibility(View.GONE);
		}
		if (!StringUtils.isBlank(executeEntity.getCommentSignature())) {
			// Everything up to and including the first comma is dropped before decoding; with no
			// comma, indexOf gives -1 and substring(0) keeps the whole string.
			Bitmap mBitmap = BitmapUtil.stringtoBitmap(executeEntity
					.getCommentSignature().substring(
							executeEntity.getCommentSignature().indexOf(",") + 1));
			holder.iv_comment_img.setVisibility(View.VISIBLE);
			holder.iv_comment_img.setImageBitmap(mBitmap);
		} else {
			holder.iv_comment_img.setVisibility(View.GONE);
		}
		if (!StringUtils.isBlank(executeEntity.getSignature())) {
			Bitmap mBitmap2 = BitmapUtil.stringtoBitmap(executeEntity
					.getSignature().substring(
							executeEntity.getSignature().indexOf(",") + 1));
			holder.iv_signature_img.setVisibility(View.VISIBLE);
			holder.iv_signature_img.setImageBitmap(mBitmap2);
		} else {
			holder.iv_signature_img.setVisibility(View.GONE);
		}
		// ApplyCardInstantTraceListAdapter passes a null time for its first and last rows, which
		// hides the time here.
		if (StringUtils.isBlank(executeEntity.getApplyTime())) {
			holder.tv_apply_time.setVisibility(View.GONE);
		} else {
			holder.tv_apply_time.setVisibility(View.VISIBLE);
			holder.tv_apply_time.setText(executeEntity.getApplyTime());
		}
		// The message button is hidden on the logged-in user's own entry; this needs the entry's
		// user id and the loaded user to be present.
		if (executeEntity.getUserId().equals(user.getUserId())) {
			holder.iv_msg.setVisibility(View.GONE);
		} else {
			holder.iv_msg.setVisibility(View.VISIBLE);
		}
		// Fresh file and picture adapters are created on each bind, so a recycled row never keeps
		// another entry's attachments.
		CardDetailAttachmentFileListAdapter cardDetailAttachmentFileListAdapter = new CardDetailAttachmentFileListAdapter(
				mContext);
		holder.listview_attachment_file
				.setAdapter(cardDetailAttachmentFileListAdapter);
		CardApplyTraceImageListAdapter cardAttachmentImageEntity = new CardApplyTraceImageListAdapter(
				mContext);
		holder.listview_attachment_photo.setAdapter(cardAttachmentImageEntity);
		// The attachment is a JSON object holding "pictureList" and "fileList" arrays of
		// FileEntity. Any parse error is swallowed. Pictures are added before fileList is read, so
		// if fileList is missing the pictures still show and the file list stays empty.
		String attachmentStr = executeEntity.getAttachment();
		if (!StringUtils.isBlank(attachmentStr)) {
			try {
				JSONObject jb = new JSONObject(attachmentStr);
				JSONArray pictureList = jb.getJSONArray("pictureList");
				List<FileEntity> list = Arrays.asList(new Gson().fromJson(
						pictureList.toString(), FileEntity[].class));
				cardAttachmentImageEntity.clear();
				cardAttachmentImageEntity.addData(list);
				String attachmentList = jb.getJSONArray("fileList").toString();
				List<FileEntity> list2 = Arrays.asList(new Gson().fromJson(
						attachmentList, FileEntity[].class));
				cardDetailAttachmentFileListAdapter.clear();
				cardDetailAttachmentFileListAdapter.addData(list2);
			} catch (Exception e) {
			}
		}
		// Each attachment view is shown only when its adapter received at least one item.
		if (cardDetailAttachmentFileListAdapter.getCount() > 0) {
			holder.listview_attachment_file.setVisibility(View.VISIBLE);
		} else {
			holder.listview_attachment_file.setVisibility(View.GONE);
		}
		if (cardAttachmentImageEntity.getCount() > 0) {
			holder.listview_attachment_photo.setVisibility(View.VISIBLE);
		} else {
			holder.listview_attachment_photo.setVisibility(View.GONE);
		}
		// The listener is replaced on every bind so that a recycled row uses the current entry's
		// task and user ids.
		holder.iv_msg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				checkSingleCardChat(executeEntity.getTaskId(),
						executeEntity.getUserId());
			}
		});
		return convertView;
	}

	/**
	 * Sends the task id and target user id with the app headers. A valid response with data opens
	 * the existing chat. If the data is null, or reading the response throws, a create request is
	 * sent with currentUserId, targetUserId and taskId as a JSON body, and the chat opens if that
	 * request returns data. A null or invalid response from either request does nothing.
	 */
	private void checkSingleCardChat(final String taskId,
			final String targetUserId) {
		Map<String, String> headers = XietongApplication.getAppImp()
				.getHeader();
		// LinkedMap from Commons Collections keeps insertion order; it is used here as a raw type.
		Map<String, String> param = new LinkedMap();
		param.put("taskId", taskId);
		param.put("targetUserId", targetUserId);
		ImRecordRequestApi.checkCardSingleChat(headers, param,
				new RequestListener<BaseResponse<Map<String, String>, String>>() {

					@Override
					public void requestCallBack(
							BaseResponse<Map<String, String>, String> basResponse) {
						if (basResponse != null && basResponse.isVaild()) {
							try {
								Map<String, String> data = basResponse.getData();
								if (data != null) {
									// Every chat opened from this adapter uses session type "3".
									taskChat(data.get("sessionId"),
											data.get("userSessionId"), "3",
											data.get("sessionName"), taskId);
								} else {
									Map<String, String> headers = XietongApplication
											.getAppImp().getHeader();
									Map<String, Object> param = new LinkedMap();
									param.put("currentUserId", user.getUserId());
									param.put("targetUserId", targetUserId);
									param.put("taskId", taskId);
									ImRecordRequestApi
											.createCardSingleChat(
													headers,
													new org.json.JSONObject(
															param),
													new RequestListener<BaseResponse<Map<String, String>, String>>() {

														@Override
														public void requestCallBack(
																BaseResponse<Map<String, String>, String> basResponse) {
															if (basResponse != null
																	&& basResponse
																			.isVaild()) {
																Map<String, String> data2 = basResponse
																		.getData();
																if (data2 != null) {
																	taskChat(
																			data2.get("sessionId"),
																			data2.get("userSessionId"),
																			"3",
																			data2.get("sessionName"),
																			taskId);
																}
															}
														}
													});
								}
							} catch (Exception e) {
								// Same create request as in the no-data branch, sent when reading
								// the check response throws.
								Map<String, String> headers = XietongApplication
										.getAppImp().getHeader();
								Map<String, Object> param = new LinkedMap();
								param.put("currentUserId", user.getUserId());
								param.put("targetUserId", targetUserId);
								param.put("taskId", taskId);
								ImRecordRequestApi
										.createCardSingleChat(
												headers,
												new org.json.JSONObject(param),
												new RequestListener<BaseResponse<Map<String, String>, String>>() {

													@Override
													public void requestCallBack(
															BaseResponse<Map<String, String>, String> basResponse) {
														if (basResponse != null
																&& basResponse
																		.isVaild()) {
															Map<String, String> data2 = basResponse
																	.getData();
															if (data2 != null) {
																taskChat(
																		data2.get("sessionId"),
																		data2.get("userSessionId"),
																		"3",
																		data2.get("sessionName"),
																		taskId);
															}
														}
													}
												});
							}
						}
					}
				});
	}

	/**
	 * Builds an ImRecord for the session and starts the activity that StartActivityTools resolves
	 * by the name "ChatActivity". The key id joins the session id and the current user's id, so
	 * session "s1" with user "u2" gives "s1u2". The taskId parameter is not read here.
	 */
	private void taskChat(String sessionId, String userSessionId,
			String sessionType, String sessionName, String taskId) {
		Intent intent = StartActivityTools.getActivityIntent(mContext,
				"ChatActivity");
		ImRecord imRecord = new ImRecord();
		imRecord.setKeyId(sessionId + user.getUserId());
		imRecord.setSessionId(sessionId);
		imRecord.setUserSessionId(userSessionId);
		imRecord.setSessionType(sessionType);
		imRecord.setSessionName(sessionName);
		intent.putExtra("record", imRecord);
		mContext.startActivity(intent);
	}
	
	/**
	 * Cached child views of one row, stored in the row's tag.
	 */
	private static class ApplyItemHolder {
		TextView tv_user_name;
		ImageView iv_msg, iv_comment_img, iv_signature_img;
		TextView tv_apply_time, tv_apply_status, tv_comment;
		ListViewForScrollView listview_attachment_file;
		GridViewForScrollView listview_attachment_photo;
	}
}
