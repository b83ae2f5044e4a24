/*
 * A FrameLayout that hosts an image grid through CommonImageAddAdapter, reading the column count
 * and icon resources from XML attributes and handing them to the adapter it builds. It acts as the
 * adapter's PhotoAddListener. A tap on the add cell launches either an image picker or a watermark
 * camera activity for a result, and a delete tap is forwarded to the UiShowCallBack with null. The
 * host then feeds files in through addData, and getAllData returns the adapter's list. On each
 * layout the measured width goes to the adapter so cell heights follow the real width.
 */
package com.cytalin.unificationmanagement.library.customview.showImg.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.library.R;
import com.cytalin.unificationmanagement.library.customview.GridViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.showImg.adapter.CommonImageAddAdapter;
import com.cytalin.unificationmanagement.library.customview.showImg.entity.UploadFile;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * 上传图片GridView组件
 * AddImgShowView
 */
public class AddImgShowView extends FrameLayout implements
        CommonImageAddAdapter.PhotoAddListener {
    /**
     * Used for both the picker and the watermark camera launches, so the request code alone does
     * not tell which one produced a result.
     */
    public static final int REQUESTCODE_FROM_IMAGE_LIST = 1111;

    private int columnCount = 5;
    private int addIconResId = R.drawable.camera;
    private int clearIconResId = R.drawable.close_img;

    private CommonImageAddAdapter commonImageAddAdapter;
    // 水印拍照 和 拍照框架 开关
    private boolean waterCamera = false;
    // 水印需用到的时间 和 地址说明
    private String systemTime;
    private String locationName;


    private UiShowCallBack uiShowCallBack;


    public AddImgShowView(Context context) {
        super(context);
        initView(context, null);
    }

    public AddImgShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.add_img_gridview_framelayout, this);

        // Without attributes, as with the code-only constructor, the field defaults stay: 5
        // columns and the camera and close_img icons.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs,
                    R.styleable.unification_uilibrary_module_addImgShowView);
            columnCount = ta.getInteger(
                    R.styleable.unification_uilibrary_module_addImgShowView_unification_uilibrary_module_gridview_column, 5);
            addIconResId = ta
                    .getResourceId(
                            R.styleable.unification_uilibrary_module_addImgShowView_unification_uilibrary_module_gridview_addicon,
                            addIconResId);
            clearIconResId = ta
                    .getResourceId(
                            R.styleable.unification_uilibrary_module_addImgShowView_unification_uilibrary_module_gridview_clearicon,
                            clearIconResId);
            ta.recycle();
        }

        GridViewForScrollView gridView = (GridViewForScrollView) findViewById(R.id.gridview);
        gridView.setNumColumns(columnCount);
        // The adapter gets the same column count as the grid, so its cell height, width divided by
        // columns, matches one grid column.
        commonImageAddAdapter = new CommonImageAddAdapter(context, columnCount);
        gridView.setAdapter(commonImageAddAdapter);
        commonImageAddAdapter.notifyDataSetChanged();
        commonImageAddAdapter.setPhotoAddListener(this);
        commonImageAddAdapter.setAddIconResId(addIconResId);
        commonImageAddAdapter.setClearIconResId(clearIconResId);
    }

    public void setAdapterConfig(DisplayImageOptions imgDisplayImgOption) {
        commonImageAddAdapter.setImgDisplayImgOption(imgDisplayImgOption);
    }

    public void setEditImg(boolean isEditImg) {
        commonImageAddAdapter.setEditImg(isEditImg);
    }

    public void setShowAddBtn(boolean showAddBtn) {
        commonImageAddAdapter.setShowAddBtn(showAddBtn);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // 条目高度按控件实际宽度计算
        int width = getMeasuredWidth();
        // Runs after layout, so cells bound before this keep the height derived from the display
        // width until they are bound again.
        commonImageAddAdapter.setFrameLayoutViewWidth(width);
    }

    public void addData(UploadFile uploadFile) {
        commonImageAddAdapter.addData(uploadFile);
    }

    /**
     * Replaces rather than appends: the adapter is cleared before the new list is added.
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
        TakePicture();
    }

    /**
     * 照片选择方法
     */
    public void TakePicture() {
        // getContext() must be an Activity in both branches, since it is cast to call
        // startActivityForResult.
        if (!waterCamera) {
            Intent intent = StartActivityTools.getActivityIntent(
                    getContext(), "ImagePickerActivity");
            intent.putExtra("singleSelect", true);
            ((Activity) getContext()).startActivityForResult(intent, REQUESTCODE_FROM_IMAGE_LIST);

        } else {
            Intent intent = StartActivityTools.getActivityIntent(
                    getContext(), "WaterCameraActivity");
            // systemTime should be set through setWaterCameraInfo before this branch runs; it is
            // sent as given and again formatted as HH:mm.
            intent.putExtra("systemTime", systemTime);
            intent.putExtra("systemHHMM",
                    CalendarUtil.StringFormat(systemTime, "HH:mm"));
            intent.putExtra("locationType", "1");
            intent.putExtra("location", locationName);
            ((Activity) getContext()).startActivityForResult(intent,
                    REQUESTCODE_FROM_IMAGE_LIST);
        }
    }


    @Override
    public void delFile(int position) {
        if (uiShowCallBack != null) {
            // Sends null rather than the removed file, so the callback only learns that the list
            // changed.
            uiShowCallBack.uploadUiCallBack(null);
        }
    }

    /**
     * 设置水印需用到的时间 和 地址说明
     *
     * @param systemTime   时间
     * @param locationName 位置说明
     */
    public void setWaterCameraInfo(String systemTime, String locationName) {
        this.systemTime = systemTime;
        this.locationName = locationName;
    }

    /**
     * 设置是否用水印相机
     *
     * @param waterCamera true 是 false 否
     */
    public void setWaterCamera(boolean waterCamera) {
        this.waterCamera = waterCamera;
    }

    public void setUiShowCallBack(UiShowCallBack uiShowCallBack) {
        this.uiShowCallBack = uiShowCallBack;
    }

    public UiShowCallBack getUiShowCallBack() {
        return uiShowCallBack;
    }

    public interface UiShowCallBack {
        void uploadUiCallBack(UploadFile uploadFile);
    }
}
