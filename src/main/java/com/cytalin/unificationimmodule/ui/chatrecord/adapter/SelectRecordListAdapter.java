/*
 * Lists conversation records for multiple selection, each row showing the session name, an avatar
 * and a selection indicator. The selected flag lives on each ImRecord rather than on the row view,
 * so it survives recycling. Tapping a row flips that flag and asks the list to rebind.
 * getSelectRecordList later reads the same flags back to return the chosen records.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.im.record.entity.ImRecord;
import com.cytalin.unificationapilibrary.login.LoginRequestApi;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Collection;

import org.apache.commons.collections.Predicate;

/**
 * 消息列表适配器
 */
public class SelectRecordListAdapter extends MyBaseAdapter<ImRecord> {
    private boolean show = false;

    public SelectRecordListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.select_record_item, parent, false);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.avatar = (RoundImageView) convertView.findViewById(R.id.avatar);
            viewHolder.iv_select_record = (ImageView) convertView.findViewById(R.id.iv_select_record);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ImRecord conversation = getItem(position);

        viewHolder.name.setText(conversation.getSessionName());

        // Session type "2" is the group case; the other branch covers every other type, including
        // a null one.
        if ("2".equals(conversation.getSessionType())) {
            // 群聊
            if (!StringUtils.isBlank(conversation.getSessionPhoto()))
                ImageLoader.getInstance().displayImage(LoginRequestApi.getUserAvatorUrl(conversation.getSessionPhoto())
                        , viewHolder.avatar, ImApplication.userLogoDisplayImgOption);
            else
                viewHolder.avatar.setImageResource(R.drawable.unification_resource_module_signin_local_gallry);
        } else {
            // Only the non-group branch sets a white background. In both branches a blank session
            // photo falls back to a local drawable instead of loading a URL.
            viewHolder.avatar.setBackgroundColor(Color.WHITE);

            if (!StringUtils.isBlank(conversation.getSessionPhoto()))
                ImageLoader.getInstance().displayImage(LoginRequestApi.getUserAvatorUrl(conversation.getSessionPhoto())
                        , viewHolder.avatar, ImApplication.userLogoDisplayImgOption);
            else
                viewHolder.avatar.setImageResource(R.drawable.unification_resource_module_signin_local_gallry);
        }

        // The indicator reflects the flag through the view's selected state, which is re-applied
        // on every bind so a recycled row shows its current record's state.
        viewHolder.iv_select_record.setSelected(conversation.isSelected());

        // The whole row is the tap target, and a new listener on each bind captures the record at
        // this position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conversation.setSelected(!conversation.isSelected());
                // Rebinding the visible rows is what updates the indicator, since the click itself
                // changes only the record.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * Filters the adapter's list with a commons-collections Predicate, keeping the records whose
     * selected flag is true.
     */
    public Collection<ImRecord> getSelectRecordList() {
        return ObjectUtils.checkList(list, new Predicate() {
            @Override
            public boolean evaluate(Object object) {
                return ((ImRecord) object).isSelected();
            }
        });
    }

    /**
     * Static holder that caches the three child views for reuse through the row tag.
     */
    private static class ViewHolder {
        RoundImageView avatar;
        TextView name;
        ImageView iv_select_record;
    }
}
