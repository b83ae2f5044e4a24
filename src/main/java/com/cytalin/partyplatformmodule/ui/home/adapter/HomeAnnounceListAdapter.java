/*
 * Shows each ZhutijiaoyuEntity as a list row with its title and creation date, inflated from
 * home_announce_item through the convertToView hook of MyBaseAdapter. A row's child views are
 * looked up once and cached in an AnnounceHoldView stored as the view's tag. A recycled row reuses
 * that holder, so only the two texts and the divider state are rebound.
 */
package com.cytalin.partyplatformmodule.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.partyplatformmodule.R;
import com.cytalin.unificationapilibrary.partyplatform.entity.ZhutijiaoyuEntity;

public class HomeAnnounceListAdapter extends MyBaseAdapter<ZhutijiaoyuEntity> {

    public HomeAnnounceListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        AnnounceHoldView holdView;
        // A null convertView means no recycled row was handed in, so the layout is inflated and
        // its views found here once.
        if (convertView == null) {
            holdView = new AnnounceHoldView();
            convertView = mInflater.inflate(R.layout.home_announce_item, null);
            holdView.tv_announce_title = (TextView) convertView.findViewById(R.id.tv_announce_title);
            holdView.tv_announce_time = (TextView) convertView.findViewById(R.id.tv_announce_time);
            holdView.divider_line = convertView.findViewById(R.id.divider_line);
            convertView.setTag(holdView);
        } else {
            holdView = (AnnounceHoldView) convertView.getTag();
        }

        final ZhutijiaoyuEntity entity = getItem(position);
        holdView.tv_announce_title.setText(entity.getTitle());
        holdView.tv_announce_time.setText(entity.getCreateDate());
        // Hides the divider under the final row only. With 4 items, position 3 gets GONE and
        // positions 0–2 get VISIBLE. Both branches set visibility because a recycled row may still
        // carry the other state.
        if (position == getCount() - 1) {
            holdView.divider_line.setVisibility(View.GONE);
        } else {
            holdView.divider_line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Held in the row's tag so findViewById runs only when a row is first inflated.
     */
    private static final class AnnounceHoldView {
        TextView tv_announce_title;
        TextView tv_announce_time;
        View divider_line;
    }
}
