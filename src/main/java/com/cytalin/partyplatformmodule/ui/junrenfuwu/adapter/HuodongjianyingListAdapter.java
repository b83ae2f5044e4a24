/*
 * Builds list rows for ZhutijiaoyuEntity items, each showing a cover image, a title and a creation
 * date, with a divider under every row except the last. Rows follow the view-holder pattern: a
 * freshly inflated row caches its child views in an AnnounceHoldView stored as the row's tag, and
 * recycled rows read that tag back. HuodongjianyingView feeds it the first page of results.
 */
package com.cytalin.partyplatformmodule.ui.junrenfuwu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.partyplatformmodule.R;
import com.cytalin.unificationapilibrary.partyplatform.PartyPlatformRequestApi;
import com.cytalin.unificationapilibrary.partyplatform.entity.ZhutijiaoyuEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HuodongjianyingListAdapter extends MyBaseAdapter<ZhutijiaoyuEntity> {

    public HuodongjianyingListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        View rowView;
        AnnounceHoldView announceHoldView;
        if (convertView == null) {
            announceHoldView = new AnnounceHoldView();
            rowView = mInflater.inflate(R.layout.huodongjianying_item, null);
            announceHoldView.iv_huodongjianying_img = (ImageView) rowView.findViewById(R.id.iv_huodongjianying_img);
            announceHoldView.tv_huodongjianying_title = (TextView) rowView.findViewById(R.id.tv_huodongjianying_title);
            announceHoldView.tv_huodongjianying_time = (TextView) rowView.findViewById(R.id.tv_huodongjianying_time);
            announceHoldView.divider_line = rowView.findViewById(R.id.divider_line);
            rowView.setTag(announceHoldView);
        } else {
            rowView = convertView;
            // The cast holds because every row this adapter inflates gets an AnnounceHoldView tag
            // in the branch above.
            announceHoldView = (AnnounceHoldView) rowView.getTag();
        }
        ZhutijiaoyuEntity zhutijiaoyuEntity = getItem(position);
        announceHoldView.tv_huodongjianying_title.setText(zhutijiaoyuEntity.getTitle());
        announceHoldView.tv_huodongjianying_time.setText(zhutijiaoyuEntity.getCreateDate());
        // PartyPlatformRequestApi.getImgUrl turns the cover field into a full URL, and the shared
        // Universal Image Loader instance loads that URL into the image view.
        ImageLoader.getInstance().displayImage(PartyPlatformRequestApi.getImgUrl(zhutijiaoyuEntity.getCover()), announceHoldView.iv_huodongjianying_img);
        // With 4 items, positions 0 to 2 show the divider and position 3 hides it. The else branch
        // is needed because a recycled row may still be GONE from an earlier last position.
        if (position == getCount() - 1) {
            announceHoldView.divider_line.setVisibility(View.GONE);
        } else {
            announceHoldView.divider_line.setVisibility(View.VISIBLE);
        }
        return rowView;
    }

    private static final class AnnounceHoldView {
        ImageView iv_huodongjianying_img;
        TextView tv_huodongjianying_title;
        TextView tv_huodongjianying_time;
        View divider_line;
    }
}
