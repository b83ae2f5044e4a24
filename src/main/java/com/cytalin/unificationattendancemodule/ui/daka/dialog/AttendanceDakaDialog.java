/*
 * Confirmation dialog for clocking in late or early. It shows the system time as HH:mm, the
 * clock-in place or Wi-Fi name, and a remark box. OK returns the remark text through
 * tipCloseAndReturn. setdata must be called before initView, because initView reads both the time
 * and the map. Tapping the image opens WaterCameraActivity for result 1066. setImageData then
 * displays the uploaded photo and writes its fileId under "photoId" into the same map object the
 * caller supplied, so the caller's map carries the photo id.
 */
package com.cytalin.unificationattendancemodule.ui.daka.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.commonunification.localresource.activity.WaterCameraActivity;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.showImg.entity.UploadFile;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

/**
 * 打卡
 */

public class AttendanceDakaDialog extends BaseDialog {


    private EditText edit_daka_remark;
    // 系统时间
    private String sytemTime;

    /**
     * Holds "1" for location-based or "2" for Wi-Fi clock-in, taken from the map's rangeType.
     * location holds the matching place or Wi-Fi name.
     */
    private String locationType;
    private String location;

    /**
     * Caller's map, read in initView and written in setImageData; not copied.
     */
    private Map<String, String> map;
    private ImageView iv_img;
    /**
     * "type_late" or "type_early" selects the prompt text. Any other value leaves the prompt as
     * the layout defines it.
     */
    private String dialogStr;


    public AttendanceDakaDialog(Context context, String dialogStr) {
        super(context, R.layout.attendancedialog_leaveearly, R.style.unification_uilibrary_module_gray_bg_style, Gravity.CENTER, false, true);
        this.dialogStr = dialogStr;
    }


    /**
     * Must be called before the dialog's view is initialised. A null map would make initView fail
     * at map.get.
     */
    public void setdata(String sytemTime, Map<String, String> map) {
        this.sytemTime = sytemTime;
        this.map = map;
    }

    @Override
    public void initView(View view) {
        iv_img = (ImageView) view.findViewById(R.id.iv_img);
        TextView tv_daka_time_type = (TextView) view.findViewById(R.id.tv_daka_time_type);
        TextView tv_daka_time = (TextView) view.findViewById(R.id.tv_daka_time);
        TextView tv_daka_location_type = (TextView) view.findViewById(R.id.tv_daka_location_type);
        TextView tv_daka_location = (TextView) view.findViewById(R.id.tv_daka_location);
        TextView tv_daka_cancel = (TextView) view.findViewById(R.id.tv_daka_cancel);
        TextView tv_daka_ok = (TextView) view.findViewById(R.id.tv_daka_ok);
        edit_daka_remark = (EditText) view.findViewById(R.id.edit_daka_remark);
        // 取消
        tv_daka_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipClose();
            }
        });
        // 确定
        tv_daka_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the remark as typed, which may be an empty string.
                tipCloseAndReturn(edit_daka_remark.getText().toString());
            }
        });

        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras are computed further down in initView before any tap can happen. The
                // cast requires the dialog to be built with an Activity context, and the photo
                // result arrives in that activity with request code 1066.
                Intent intent = new Intent(mContext, WaterCameraActivity.class).putExtra("systemTime", sytemTime)
                        .putExtra("systemHHMM", CalendarUtil.StringFormat(sytemTime, "HH:mm"))
                        .putExtra("locationType", locationType)
                        .putExtra("location", location);
                ((Activity) mContext).startActivityForResult(intent, 1066);
            }
        });


        // A rangeType other than "1" or "2" leaves location null and the location label empty.
        locationType = map.get("rangeType");
        //   打卡定位方式(1:定位,2:wifi)
        String locationTypeStr = "";
        if ("1".equals(locationType)) {
            location = map.get("location");
            locationTypeStr = "打卡地点";

        } else if ("2".equals(locationType)) {
            location = map.get("wifiName");
            locationTypeStr = "打卡Wi-Fi";
        }

        tv_daka_time.setText(CalendarUtil.StringFormat(sytemTime, "HH:mm"));
        tv_daka_location.setText(location);
        tv_daka_location_type.setText(locationTypeStr);

        if ("type_late".equals(dialogStr)) {
            tv_daka_time_type.setText("确定要打迟到卡吗?");
        } else if ("type_early".equals(dialogStr)) {
            tv_daka_time_type.setText("确定要打早退卡吗?");
        }
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Uses 70% of the screen width; for example, 1080 pixels gives 756.
        params.width = (int) (DisplayUtil.widthPixels * 0.7);

        return params;
    }

    public void setImageData(UploadFile uploadFile) {
        ImageLoader.getInstance().displayImage(uploadFile.filePath, iv_img, AttendanceApplication.imgDisplayImgOption);
        // Stores the id in the shared map so the caller's clock-in data includes the photo.
        map.put("photoId",uploadFile.fileId);
    }
}
