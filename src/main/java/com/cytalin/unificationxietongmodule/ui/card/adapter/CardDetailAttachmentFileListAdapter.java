/*
 * Lists a card's attachment files with their name and formatted size, and gives each row a menu
 * button for downloading or deleting the file. Download builds the server URL from the file id and
 * resolves a target path under the downloader's default save root. It rejects any path that
 * resolves outside that root, then reports completion or failure to the user. Delete asks for
 * confirmation and sends the attachment id to the server; only on a valid response does it remove
 * the item and report the new count through OnDeleteFile. mContext must be an Activity, since the
 * toast calls cast it.
 */
package com.cytalin.unificationxietongmodule.ui.card.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.commonunification.dialog.CommonOptionDialog;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.FileUtils;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationapilibrary.card.entity.FileEntity;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import com.cytalin.unificationmanagement.library.customview.HintDialog;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class CardDetailAttachmentFileListAdapter extends MyBaseAdapter<FileEntity> {

	/** 是否处于编辑状态 */
	private boolean isEditFlag = false;

	public void setEditFlag(boolean isEditFlag) {
		this.isEditFlag = isEditFlag;
	}

	/**
	 * Receives how many files remain after the server accepted a delete; it is not called when the
	 * delete fails.
	 */
	public interface OnDeleteFile {
		void onDeleteFile(int fileCount);
	}

	private OnDeleteFile onDeleteFile;

	public void setOnDeleteFile(OnDeleteFile onDeleteFile) {
		this.onDeleteFile = onDeleteFile;
	}

	public CardDetailAttachmentFileListAdapter(Context context) {
		super(context);
	}

	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.card_detail_attachment_file_item, parent, false);
		}

		final FileEntity file = getItem(position);

		TextView tv_attachment_file_name = ViewHolder.get(convertView, R.id.tv_attachment_file_name);
		tv_attachment_file_name.setText(file.getFileName());

		TextView tv_attachment_file_size = ViewHolder.get(convertView, R.id.tv_attachment_file_size);

		// A null or non-numeric size is caught by the empty catch and leaves 0, so the row shows
		// the converted value of zero instead of failing.
		long fileSizeNum = 0l;
		String fileSize = file.getFileSize();
		try {
			fileSizeNum = Long.parseLong(fileSize);
		} catch (Exception e) {
		}
		tv_attachment_file_size.setText(FileUtils.convertFileSize(fileSizeNum));

		TextView tv_attachment_file_time = ViewHolder.get(convertView, R.id.tv_attachment_file_time);
		// Set to empty on every bind so a recycled row never shows text left over from another
		// item.
		tv_attachment_file_time.setText("");

		ImageView iv_file_download = ViewHolder.get(convertView, R.id.iv_file_download);
		iv_file_download.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<FunctionItem> list = new ArrayList<>();
				list.add(new FunctionItem(R.drawable.download, "下载", -1));
				list.add(new FunctionItem(R.drawable.unification_xietong_module_card_inventory_del, "删除", -1));

				// The chosen FunctionItem comes back through tipCallBack and is told apart by its
				// title, so the titles compared below must match the ones added above.
				new CommonOptionDialog(mContext, list).tipShow(new BaseDialog.TipCallBack() {
					@Override
					public void tipCallBack(Object o) {
						FunctionItem functionItem = (FunctionItem) o;
						if ("下载".equals(functionItem.getTitle())) {
							String downloadUrl = CardRequestApi.getCardFileDownloadUrl(file.getFileId());
							String saveRootPath = FileDownloadUtils.getDefaultSaveRootPath();
							// With the directory flag true, the file name is joined onto the save
							// root. A name such as "../x" yields a path whose canonical form
							// leaves the root, so the check below stops the download with a
							// failure toast.
							String targetFilePath = FileDownloadUtils.getTargetFilePath(
									saveRootPath, true, file.getFileName());
							if (targetFilePath == null || !isInsideDirectory(saveRootPath, targetFilePath)) {
								ToastUtil.getInstance((Activity) mContext).show("下载失败");
								return;
							}
							// The task writes straight to targetFilePath; only completed and error
							// give feedback, and the other callbacks are left empty.
							FileDownloader.getImpl().create(downloadUrl).setPath(targetFilePath)
									.setListener(new FileDownloadListener() {
										@Override
										protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
										}

										@Override
										protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

										}

										@Override
										protected void completed(BaseDownloadTask task) {
											// task.getPath() is the path set above, so the dialog
											// names where the file was written.
											new HintDialog(mContext, "文件已下载到" + task.getPath(), false).tipShow();
										}

										@Override
										protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
										}

										@Override
										protected void error(BaseDownloadTask task, Throwable e) {
											ToastUtil.getInstance((Activity) mContext).show("下载失败");
										}

										@Override
										protected void warn(BaseDownloadTask task) {
										}
									}).start();
						} else if ("删除".equals(functionItem.getTitle())) {
							new HintDialog(mContext, "确定删除此文件?", true).tipShow(new BaseDialog.TipCallBack() {
								@Override
								public void tipCallBack(Object o) {
									Map<String, String> header = XietongApplication.getAppImp().getHeader();
									// Commons LinkedMap keeps insertion order; the request carries
									// the attachment id, not the file id used for downloads.
									Map para = new LinkedMap();
									para.put("attachmentId", file.getAttachId());
									CardRequestApi.deleteFile(header, para, new RequestListener<BaseResponse>() {
										@Override
										public void requestCallBack(BaseResponse response) {
											// The row is removed only when the server accepted the
											// delete, and getCount() is read after removal. With 3
											// files, the listener receives 2.
											if (response == null || !response.isVaild()) {
												ToastUtil.getInstance((Activity) mContext).show("删除失败");
												return;
											}
											deleteObj(file);
											if (null != onDeleteFile) {
												onDeleteFile.onDeleteFile(getCount());
											}
										}
									});
								}
							});
						}
					}
				});
			}
		});

		return convertView;
	}

	/**
	 * Both paths are made canonical before the prefix test, which resolves "." and ".." segments
	 * and symbolic links; an IOException while resolving counts as outside.
	 */
	private static boolean isInsideDirectory(String dir, String path) {
		try {
			String base = new File(dir).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			// A separator is appended so that a sibling sharing the prefix fails: root /data/dl
			// does not contain /data/dl2/a, because the test is against /data/dl/.
			return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
}
