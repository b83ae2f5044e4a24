/*
 * Binds meeting entities into list rows using the view-holder pattern. A new row is inflated from
 * the item layout once and its four text views are cached in the row's tag, so recycled rows skip
 * the lookups. Each call then writes the item's name, place, time and host into those views.
 */
package com.cytalin.partyplatformmodule.ui.meeting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.partyplatformmodule.R;
import com.cytalin.unificationapilibrary.partyplatform.entity.MeetingEntity;

public class MeetingListAdapter extends MyBaseAdapter<MeetingEntity>
{

    public MeetingListAdapter(final Context context)
    {
        super(context);
    }

    @Override
    public View convertToView(final int position, View convertView, final ViewGroup parent)
    {
        MeetingViewHolder holder = null;
        // ListView passes null when no recycled row is available; otherwise the row already
        // carries a holder from an earlier inflation.
        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.meeting_item_layout, null);
            holder = new MeetingViewHolder();

            holder.tv_meeting_title = (TextView) convertView.findViewById(R.id.tv_meeting_title);
            holder.tv_meeting_room = (TextView) convertView.findViewById(R.id.tv_meeting_room);
            holder.tv_meeting_starttime = (TextView) convertView.findViewById(R.id.tv_meeting_starttime);
            holder.tv_meeting_admin = (TextView) convertView.findViewById(R.id.tv_meeting_admin);

            convertView.setTag(holder);
        }
        else
        {
            holder = (MeetingViewHolder) convertView.getTag();
        }

        // Every field is rewritten, so a recycled row never keeps the previous item's text.
        MeetingEntity adapterModel = getItem(position);
        holder.tv_meeting_title.setText(adapterModel.getName());
        holder.tv_meeting_room.setText(adapterModel.getPlace());
        holder.tv_meeting_starttime.setText(adapterModel.getTime());
        holder.tv_meeting_admin.setText(adapterModel.getHost());

        return convertView;
    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    private static final class MeetingViewHolder
    {
        TextView tv_meeting_title;
        TextView tv_meeting_room;  //地址
        TextView tv_meeting_starttime;//时间
        TextView tv_meeting_admin;
    }
}
