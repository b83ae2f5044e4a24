/*
 * Binds ZhutijiaoyuEntity items to home_shequshenghuo_item rows showing an optional cover image, a
 * title and a creation date, inside MyBaseAdapter's convertToView. A new row gets its children
 * cached in an AnnounceHoldView stored as its tag, and recycled rows reuse that holder. Each bind
 * rewrites the texts, the image visibility and the divider visibility. Covers become URLs through
 * PartyPlatformRequestApi.getImgUrl and are loaded with the shared imgDisplayImgOption from
 * PartyPlatformApplicationImp.
 */
package com.cytalin.partyplatformmodule.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.partyplatformmodule.R;
import com.cytalin.partyplatformmodule.app.PartyPlatformApplicationImp;
import com.cytalin.unificationapilibrary.partyplatform.PartyPlatformRequestApi;
import com.cytalin.unificationapilibrary.partyplatform.entity.ZhutijiaoyuEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HomeShequshenghuoListAdapter extends MyBaseAdapter<ZhutijiaoyuEntity> {

    public HomeShequshenghuoListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        AnnounceHoldView holdView;
        // Taken only when there is nothing to recycle. The row is inflated and its views are
        // resolved once into the holder.
        if (convertView == null) {
            holdView = new AnnounceHoldView();
            convertView = mInflater.inflate(R.layout.home_shequshenghuo_item, null);
            holdView.iv_shequshenghuo_img = (ImageView) convertView.findViewById(R.id.iv_shequshenghuo_img);
            holdView.tv_shequshenghuo_title = (TextView) convertView.findViewById(R.id.tv_shequshenghuo_title);
            holdView.tv_shequshenghuo_time = (TextView) convertView.findViewById(R.id.tv_shequshenghuo_time);
            holdView.divider_line = convertView.findViewById(R.id.divider_line);
            convertView.setTag(holdView);
        } else {
            holdView = (AnnounceHoldView) convertView.getTag();
        }

        final ZhutijiaoyuEntity entity = getItem(position);
        holdView.tv_shequshenghuo_title.setText(entity.getTitle());
        holdView.tv_shequshenghuo_time.setText(entity.getCreateDate());

        // A non-empty cover makes the image visible and starts loading it. An empty cover sets the
        // image to GONE. Both branches are needed because a recycled row may have been showing or
        // hiding an image for an earlier item.
        if (!StringUtils.isEmpty(entity.getCover())) {
            holdView.iv_shequshenghuo_img.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(PartyPlatformRequestApi.getImgUrl(entity.getCover()), holdView.iv_shequshenghuo_img, PartyPlatformApplicationImp.imgDisplayImgOption);
        } else {
            holdView.iv_shequshenghuo_img.setVisibility(View.GONE);
        }

        // The divider is suppressed on the last row alone. For 2 items, position 1 hides it and
        // position 0 shows it, and the else branch resets rows reused from the last slot.
        if (position == getCount() - 1) {
            holdView.divider_line.setVisibility(View.GONE);
        } else {
            holdView.divider_line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Cached child views of one row, attached with setTag so lookups are not repeated on reuse.
     */
    private static final class AnnounceHoldView {
        ImageView iv_shequshenghuo_img;
        TextView tv_shequshenghuo_title;
        TextView tv_shequshenghuo_time;
        View divider_line;
    }
}
