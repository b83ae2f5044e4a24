/*
 * Draws the rows of a bottom shortcut app list and lets the user move each app into or out of the
 * shortcut group. Rows at position 0, and rows whose name is the "未添加" marker, show as plain
 * header text. All other rows show an icon, a name and a toggle arrow. Each tap on an arrow checks
 * the count of "show" entries in the inherited list, flips the app's showInBottom flag, and
 * reinserts the app next to the marker using the inherited deleteObj, getPosition and addData.
 */
package com.cytalin.unification.usermanagement.ui.setting.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unification.usermanagement.R;
import com.cytalin.unification.usermanagement.app.UnificationUserManagementApp;
import com.cytalin.unificationapilibrary.application.ApplicationRequestApi;
import com.cytalin.unificationapilibrary.application.entity.AppEntity;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.apache.commons.collections.Predicate;

public class BottomAppListAdapter extends MyBaseAdapter<AppEntity> {

    public BottomAppListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View convertToView(final int position, View view, ViewGroup parent) {
        BottomAppHolder holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.bottom_app_item, parent, false);

            holder = new BottomAppHolder();
            holder.appIcon = (ImageView) ViewHolder.get(view, R.id.iv_app_photo);
            holder.appName = (TextView) ViewHolder.get(view, R.id.tv_app_name);
            holder.iv_add_app = (ImageView) ViewHolder.get(view, R.id.iv_add_app);
            holder.tv_sort_name = (TextView) ViewHolder.get(view, R.id.tv_sort_name);
            holder.linear_data = (LinearLayout) ViewHolder.get(view, R.id.linear_data);
            view.setTag(holder);
        } else {
            holder = (BottomAppHolder) view.getTag();
        }
        final AppEntity app = getItem(position);
        // Position 0 is always rendered as a header, whatever its entity holds.
        if (position == 0) {
            holder.tv_sort_name.setVisibility(View.VISIBLE);
            holder.linear_data.setVisibility(View.GONE);
        } else {
            if ("未添加".equals(app.getApplicationName())) {
                holder.tv_sort_name.setVisibility(View.VISIBLE);
                holder.linear_data.setVisibility(View.GONE);
            } else {
                holder.tv_sort_name.setVisibility(View.GONE);
                holder.linear_data.setVisibility(View.VISIBLE);
                // An entry with route name "-1" gets no toggle, so it can never be moved between
                // groups.
                if ("-1".equals(app.getApplicationRouteName())) {
                    holder.iv_add_app.setVisibility(View.GONE);
                } else {
                    holder.iv_add_app.setVisibility(View.VISIBLE);
                }
            }
        }


        // A shown app gets a down arrow (tap to remove) and a hidden app gets an up arrow (tap to
        // add).
        if ("show".equals(app.getShowInBottom())) {
            holder.iv_add_app.setImageResource(R.drawable.down_blue);
        } else {
            holder.iv_add_app.setImageResource(R.drawable.up_blue);
        }
        holder.appName.setText(app.getApplicationName());
        holder.tv_sort_name.setText(app.getApplicationName());
        // Resets the icon first so that a recycled row doesn't keep another app's image while the
        // new one loads.
        holder.appIcon.setImageResource(-1);
        if ("local".equals(app.getLocalApp())) {
            holder.appIcon.setImageResource(app.getNormalImg());
        } else {
            ImageLoader.getInstance().displayImage(ApplicationRequestApi.getAppIconUrl(app.getApplicationIcon()), holder.appIcon, UnificationUserManagementApp.appLogoDisplayImgOption);
        }
        holder.iv_add_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //未添加的下标
                int index = getPosition("applicationName", "未添加");
                if ("show".equals(app.getShowInBottom())) {
                    deleteObj(app);
                    app.setShowInBottom("hide");
                } else {
                    List<AppEntity> appList = ObjectUtils.checkList(list, new Predicate() {
                        @Override
                        public boolean evaluate(Object object) {
                            AppEntity appEntity = (AppEntity) object;
                            return "show".equals(appEntity.getShowInBottom());
                        }
                    });
                    // The count is taken before this app's flag changes, so it covers only other
                    // shown apps. At 5, the tap is refused and the list stays unchanged. The cast
                    // requires mContext to be an Activity.
                    if (appList.size() >= 5) {
                        ToastUtil.getInstance((Activity) mContext).show("最多只能有5个快捷应用");
                        return;
                    } else {
                        app.setShowInBottom("show");
                        deleteObj(app);
                    }
                }
                addData(index, app);
            }
        });
        return view;
    }

    private static final class BottomAppHolder {
        ImageView appIcon;
        TextView appName;
        ImageView iv_add_app;
        TextView tv_sort_name;
        LinearLayout linear_data;
    }
}
