/*
 * Builds text-only list rows for ZhutijiaoyuEntity items, showing the title and creation date from
 * the home_announce_item layout, with the last row's divider hidden. It reuses convertView through
 * an AnnounceHoldView tag, in the same view-holder way as HuodongjianyingListAdapter, and
 * ZhengceliuchengView is the list that uses it.
 */
package com.cytalin.partyplatformmodule.ui.junrenfuwu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.partyplatformmodule.R;
import com.cytalin.unificationapilibrary.partyplatform.entity.ZhutijiaoyuEntity;

public class ZhengceliuchengListAdapter extends MyBaseAdapter<ZhutijiaoyuEntity> {

    public ZhengceliuchengListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        AnnounceHoldView announceHoldView = null;
        // convertView is reassigned to the new row here, so the single return below covers both
        // the inflated and the recycled case.
        if (convertView == null) {
            announceHoldView = new AnnounceHoldView();
            convertView = mInflater.inflate(R.layout.home_announce_item, null);
            announceHoldView.tv_announce_title = (TextView) convertView.findViewById(R.id.tv_announce_title);
            announceHoldView.tv_announce_time = (TextView) convertView.findViewById(R.id.tv_announce_time);
            announceHoldView.divider_line = convertView.findViewById(R.id.divider_line);
            convertView.setTag(announceHoldView);
        } else {
            announceHoldView = (AnnounceHoldView) convertView.getTag();
        }
        ZhutijiaoyuEntity zhutijiaoyuEntity = getItem(position);
        announceHoldView.tv_announce_title.setText(zhutijiaoyuEntity.getTitle());
        announceHoldView.tv_announce_time.setText(zhutijiaoyuEntity.getCreateDate());
        // Visibility is set in both branches because recycled rows keep their old state; in a
        // 3-item list, for example, only position 2 hides its divider.
        if (position == getCount() - 1) {
            announceHoldView.divider_line.setVisibility(View.GONE);
        } else {
            announceHoldView.divider_line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    private static final class AnnounceHoldView {
        TextView tv_announce_title;
        TextView tv_announce_time;
        View divider_line;
    }
}
