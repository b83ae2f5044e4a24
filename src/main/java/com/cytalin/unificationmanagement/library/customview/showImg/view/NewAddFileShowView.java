/*
 * A FrameLayout that shows attached files in a list through NewAddFileShowAdapter and serves as
 * that adapter's OnAddFileListener. A delete tap is forwarded with null to a UiShowCallBack, the
 * interface shared with AddImgShowView. pickFile launches a file picker activity for a result
 * under REQUESTCODE_FROM_FILE_LIST, and the host then supplies files through addData. getAllData
 * returns the adapter's list.
 */
package com.cytalin.unificationmanagement.library.customview.showImg.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.library.R;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.showImg.adapter.NewAddFileShowAdapter;
import com.cytalin.unificationmanagement.library.customview.showImg.entity.UploadFile;

import java.util.List;

public class NewAddFileShowView extends FrameLayout implements
        NewAddFileShowAdapter.OnAddFileListener {
    /**
     * Differs from AddImgShowView's 1111, so a host using both views can tell file results from
     * image results by request code.
     */
    public static final int REQUESTCODE_FROM_FILE_LIST = 2222;

    private NewAddFileShowAdapter commonImageAddAdapter;

    private AddImgShowView.UiShowCallBack uiShowCallBack;

    public NewAddFileShowView(Context context) {
        super(context);
        initView(context, null);
    }

    public NewAddFileShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.new_add_file_listview_layout, this);

        ListViewForScrollView listview = (ListViewForScrollView) findViewById(R.id.listview_file);
        commonImageAddAdapter = new NewAddFileShowAdapter(context);
        listview.setAdapter(commonImageAddAdapter);
        commonImageAddAdapter.notifyDataSetChanged();
        commonImageAddAdapter.setOnAddFileListener(this);
    }

    public void setEditImg(boolean isEditImg) {
        commonImageAddAdapter.setEditImg(isEditImg);
    }

    public void addData(UploadFile uploadFile) {
        commonImageAddAdapter.addData(uploadFile);
    }

    /**
     * Clears first, so this overload replaces the shown files, while the single-file overload adds
     * without clearing.
     */
    public void addData(List<UploadFile> uploadFiles) {
        commonImageAddAdapter.clear();
        commonImageAddAdapter.addData(uploadFiles);
    }

    public List<UploadFile> getAllData() {
        return commonImageAddAdapter.getList();
    }

    @Override
    public void addFile() {
        // Goes through the same launch as a direct pickFile call.
        pickFile();
    }

    @Override
    public void delFile() {
        // Passes null, as the image view does, so the callback only learns that a file was
        // removed.
        if (uiShowCallBack != null) {
            uiShowCallBack.uploadUiCallBack(null);
        }
    }

    /**
     * 文件选择方法
     */
    public void pickFile() {
        // getContext() must be an Activity, since it is cast to start the picker for a result.
        Intent intent = StartActivityTools.getActivityIntent(
                getContext(), "FilePickActivity");
        ((Activity) getContext()).startActivityForResult(intent, REQUESTCODE_FROM_FILE_LIST);
    }

    public void setUiShowCallBack(AddImgShowView.UiShowCallBack uiShowCallBack) {
        this.uiShowCallBack = uiShowCallBack;
    }

    public AddImgShowView.UiShowCallBack getUiShowCallBack() {
        return uiShowCallBack;
    }
}
