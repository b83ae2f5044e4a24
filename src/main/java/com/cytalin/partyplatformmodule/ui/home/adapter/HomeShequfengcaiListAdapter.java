/*
 * Binds ZhutijiaoyuEntity items to home_shequfengcai_item rows holding a cover image, a title and
 * a creation date, via MyBaseAdapter's convertToView. The first inflation of a row caches its four
 * child views in an AnnounceHoldView set as the view's tag, and recycled rows read the holder
 * back. Every bind sets both the image and divider visibility, so a reused row cannot keep state
 * from the item it showed before. A cover path is turned into a URL by
 * PartyPlatformRequestApi.getImgUrl and loaded with the shared
 * PartyPlatformApplicationImp.imgDisplayImgOption.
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

public class HomeShequfengcaiListAdapter extends MyBaseAdapter<ZhutijiaoyuEntity> {

    public HomeShequfengcaiListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        AnnounceHoldView holdView;
        // Inflation and the findViewById lookups happen only when no recycled view is supplied.
        if (convertView == null) {
            holdView = new AnnounceHoldView();
            convertView = mInflater.inflate(R.layout.home_shequfengcai_item, null);
            holdView.iv_shequfengcai_img = (ImageView) convertView.findViewById(R.id.iv_shequfengcai_img);
            holdView.tv_shequfengcai_title = (TextView) convertView.findViewById(R.id.tv_shequfengcai_title);
            holdView.tv_shequfengcai_time = (TextView) convertView.findViewById(R.id.tv_shequfengcai_time);
            holdView.divider_line = convertView.findViewById(R.id.divider_line);
            convertView.setTag(holdView);
        } else {
            holdView = (AnnounceHoldView) convertView.getTag();
        }

        final ZhutijiaoyuEntity entity = getItem(position);

        holdView.tv_shequfengcai_title.setText(entity.getTitle());
        holdView.tv_shequfengcai_time.setText(entity.getCreateDate());

        // An item with an empty cover hides the image with GONE. An item with a cover shows the
        // image again and starts an asynchronous load into it. Setting visibility in both branches
        // undoes what a previous item did to a reused row.
        if (!StringUtils.isEmpty(entity.getCover())) {
            holdView.iv_shequfengcai_img.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(PartyPlatformRequestApi.getImgUrl(entity.getCover()), holdView.iv_shequfengcai_img, PartyPlatformApplicationImp.imgDisplayImgOption);
        } else {
            holdView.iv_shequfengcai_img.setVisibility(View.GONE);
        }

        // Only the final position hides the divider. With 5 items, position 4 is GONE and
        // positions 0–3 are VISIBLE.
        if (position == getCount() - 1) {
            holdView.divider_line.setVisibility(View.GONE);
        } else {
            holdView.divider_line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Holds the image, title, time and divider views of a row, so rebinding skips view lookups.
     */
    private static final class AnnounceHoldView {
        ImageView iv_shequfengcai_img;
        TextView tv_shequfengcai_title;
        TextView tv_shequfengcai_time;
        View divider_line;
    }
}
