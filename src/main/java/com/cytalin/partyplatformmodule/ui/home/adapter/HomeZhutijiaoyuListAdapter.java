/*
 * Binds ZhutijiaoyuEntity items to home_zhutijiaoyu_item rows showing a title and an optional
 * cover image, through MyBaseAdapter's convertToView. A freshly inflated row caches its image and
 * title views in an AnnounceHoldView set as its tag, and recycled rows fetch that holder back.
 * Unlike the other list adapters in this package, these rows have no time text and no divider
 * handling, so only the title and image state are rebound.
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

public class HomeZhutijiaoyuListAdapter extends MyBaseAdapter<ZhutijiaoyuEntity> {

    public HomeZhutijiaoyuListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        AnnounceHoldView holdView;
        // With no recycled view, the layout is inflated once and its two child views are stored in
        // a new holder.
        if (convertView == null) {
            holdView = new AnnounceHoldView();
            convertView = mInflater.inflate(R.layout.home_zhutijiaoyu_item, null);
            holdView.iv_zhutijiaoyu_img = (ImageView) convertView.findViewById(R.id.iv_zhutijiaoyu_img);
            holdView.tv_zhutijiaoyu_title = (TextView) convertView.findViewById(R.id.tv_zhutijiaoyu_title);
            convertView.setTag(holdView);
        } else {
            holdView = (AnnounceHoldView) convertView.getTag();
        }

        final ZhutijiaoyuEntity entity = getItem(position);

        holdView.tv_zhutijiaoyu_title.setText(entity.getTitle());
        // A cover path is resolved to a URL by PartyPlatformRequestApi.getImgUrl and loaded with
        // the shared imgDisplayImgOption. An empty cover hides the image with GONE instead.
        // Visibility is set both ways because rows are reused across items.
        if (!StringUtils.isEmpty(entity.getCover())) {
            holdView.iv_zhutijiaoyu_img.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(PartyPlatformRequestApi.getImgUrl(entity.getCover()), holdView.iv_zhutijiaoyu_img, PartyPlatformApplicationImp.imgDisplayImgOption);
        } else {
            holdView.iv_zhutijiaoyu_img.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds only the image and title views, the two views this row rebinds.
     */
    private static final class AnnounceHoldView {
        ImageView iv_zhutijiaoyu_img;
        TextView tv_zhutijiaoyu_title;
    }
}
