/*
 * Binds ZhutijiaoyuEntity items to home_zuzhishenghuo_item rows containing a cover image, a title,
 * a creation date and a bottom divider, through MyBaseAdapter's convertToView. A row's children
 * are looked up once when it is inflated, cached in an AnnounceHoldView set as the view tag, and
 * reused whenever the row is recycled. Each bind resets the texts, the image visibility and the
 * divider visibility, so no state leaks from the previously shown item. Images load asynchronously
 * from a URL built by PartyPlatformRequestApi.getImgUrl, using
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

public class HomeZuzhishenghuoListAdapter extends MyBaseAdapter<ZhutijiaoyuEntity> {

    public HomeZuzhishenghuoListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        AnnounceHoldView holdView;
        // Inflation and view lookup run only for a brand-new row. Recycled rows skip straight to
        // the tag.
        if (convertView == null) {
            holdView = new AnnounceHoldView();
            convertView = mInflater.inflate(R.layout.home_zuzhishenghuo_item, null);
            holdView.iv_zuzhishenghuo_img = (ImageView) convertView.findViewById(R.id.iv_zuzhishenghuo_img);
            holdView.tv_zuzhishenghuo_title = (TextView) convertView.findViewById(R.id.tv_zuzhishenghuo_title);
            holdView.tv_zuzhishenghuo_time = (TextView) convertView.findViewById(R.id.tv_zuzhishenghuo_time);
            holdView.divider_line = convertView.findViewById(R.id.divider_line);
            convertView.setTag(holdView);
        } else {
            holdView = (AnnounceHoldView) convertView.getTag();
        }
        final ZhutijiaoyuEntity entity = getItem(position);
        holdView.tv_zuzhishenghuo_title.setText(entity.getTitle());
        holdView.tv_zuzhishenghuo_time.setText(entity.getCreateDate());

        // A cover that is neither null nor empty is shown and loaded. Otherwise the image is set
        // GONE. Resetting visibility in both cases keeps a reused row from showing or hiding an
        // image wrongly.
        if (!StringUtils.isEmpty(entity.getCover())) {
            holdView.iv_zuzhishenghuo_img.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(PartyPlatformRequestApi.getImgUrl(entity.getCover()), holdView.iv_zuzhishenghuo_img, PartyPlatformApplicationImp.imgDisplayImgOption);
        } else {
            holdView.iv_zuzhishenghuo_img.setVisibility(View.GONE);
        }

        // The last item has no divider beneath it. With 6 items, position 5 hides it and positions
        // 0–4 show it, and the else branch re-shows it on reused rows.
        if (position == getCount() - 1) {
            holdView.divider_line.setVisibility(View.GONE);
        } else {
            holdView.divider_line.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * View cache for one row: image, title, time and divider, read back through getTag on reuse.
     */
    private static final class AnnounceHoldView {
        ImageView iv_zuzhishenghuo_img;
        TextView tv_zuzhishenghuo_title;
        TextView tv_zuzhishenghuo_time;
        View divider_line;
    }
}
