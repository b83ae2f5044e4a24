/*
 * Binds ZhutijiaoyuEntity items to rows of title and creation date using the home_announce_item
 * layout, through MyBaseAdapter's convertToView. Row views are inflated only when none is
 * recycled. Their children are cached in an AnnounceHoldView kept as the view tag, and each call
 * rebinds the texts and sets whether the bottom divider shows.
 */
package com.cytalin.partyplatformmodule.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.partyplatformmodule.R;
import com.cytalin.unificationapilibrary.partyplatform.entity.ZhutijiaoyuEntity;

public class HomeShequWorkListAdapter extends MyBaseAdapter<ZhutijiaoyuEntity> {

    public HomeShequWorkListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        AnnounceHoldView holdView;
        // No reusable row exists yet, so the layout is inflated and its child views are captured
        // in a new holder.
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
        // The last row, at index getCount()-1, drops its divider. With 3 items only position 2
        // hides it. The else branch restores the divider on a recycled view that was last used as
        // the final row.
        if (position == getCount() - 1) {
            holdView.divider_line.setVisibility(View.GONE);
        } else {
            holdView.divider_line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Per-row cache of child views, stored via setTag and read back via getTag on reuse.
     */
    private static final class AnnounceHoldView {
        TextView tv_announce_title;
        TextView tv_announce_time;
        View divider_line;
    }
}
