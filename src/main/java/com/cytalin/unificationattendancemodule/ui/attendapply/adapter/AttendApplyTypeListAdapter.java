/*
 * Lists apply types as rows with a name and an icon. When an item's icon field is non-blank,
 * ImageLoader loads the image asynchronously from a URL built by AttendanceRequestApi, using the
 * module's shared display options. Otherwise a bundled drawable is shown.
 */
package com.cytalin.unificationattendancemodule.ui.attendapply.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ResourceUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.AttendApplyType;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 审批类型
 */
public class AttendApplyTypeListAdapter extends MyBaseAdapter<AttendApplyType> {
    public AttendApplyTypeListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = mInflater.inflate(R.layout.applytype_item_layout, parent, false);
        }
        final RelativeLayout appLayout = (RelativeLayout) ViewHolder.get(view, R.id.relat_app);
        final AttendApplyType type = getItem(position);
        ImageView appIcon = (ImageView) ViewHolder.get(view, R.id.iv_app_icon);
        TextView appName = (TextView) ViewHolder.get(view, R.id.tv_app_name);
        appName.setText(type.getDefinitionName());
        // The default-image branch also matters for recycled rows: without it, a row for an item
        // with no icon could keep an earlier item's picture.
        if (!StringUtils.isBlank(type.getIcon())) {
            //网络图片
            ImageLoader.getInstance().displayImage(AttendanceRequestApi.getAttendShowImg(type.getIcon()), appIcon,
                    AttendanceApplication.userLogoDisplayImgOption);
        } else {//无图标，显示默认图片
            // The drawable id is resolved through ResourceUtil from the R.drawable class and a
            // resource name, not referenced as a constant.
            appIcon.setImageResource(ResourceUtil.getResourceIdByName(R.drawable.class, "unification_resource_module_signin_local_gallry"));
        }
        return view;
    }
}
