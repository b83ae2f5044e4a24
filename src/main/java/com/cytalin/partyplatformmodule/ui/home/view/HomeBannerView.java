/*
 * Runs an image carousel with a row of dot indicators and a background loop that moves to the next
 * page every five seconds. The banners come either from the caller or, when the caller passes
 * null, from a request for home-display items. Both paths rebuild the adapter and one dot per
 * banner, then start auto-play. The page-change listener keeps the checked dot in step with the
 * pager. Auto-play is tied to window attachment: detaching retires the running loop, and attaching
 * restarts it if it was running or was requested before the view had a window.
 */
package com.cytalin.partyplatformmodule.ui.home.view;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cytalin.partyplatformmodule.R;
import com.cytalin.partyplatformmodule.app.PartyPlatformApplicationImp;
import com.cytalin.partyplatformmodule.ui.home.adapter.HomeBannerAdapter;
import com.cytalin.unificationapilibrary.card.entity.FileEntity;
import com.cytalin.unificationapilibrary.partyplatform.PartyPlatformRequestApi;
import com.cytalin.unificationapilibrary.partyplatform.entity.ZhutijiaoyuDataEntity;
import com.cytalin.unificationapilibrary.partyplatform.entity.ZhutijiaoyuEntity;
import com.cytalin.unificationapilibrary.partyplatform.response.ZhutijiaoyuResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.ScrolViewPager;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class HomeBannerView extends LinearLayout {

    private RadioGroup dotgroup;
    private ScrolViewPager viewpager_banner;
    private HomeBannerAdapter homeBannerAdapter;
    /**
     * Read on each turn of the auto-play loop; once it is true, the loop exits after its current
     * sleep.
     */
    private boolean isStop = false;// 是否停止刷新
    /** The only auto-play thread allowed to keep paging; any other loop ends after its sleep. */
    private volatile Thread autoPlayThread;
    /** Set when auto-play should start again once the view is attached. */
    private boolean resumeAutoPlay = false;

    public HomeBannerView(Context context) {
        super(context);
        initView();
    }

    public HomeBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.home_banner_view_layout, this);
        dotgroup = (RadioGroup) findViewById(R.id.dotgroup);
        viewpager_banner = (ScrolViewPager) findViewById(R.id.viewpager_banner);
        homeBannerAdapter = new HomeBannerAdapter();
        viewpager_banner.setAdapter(homeBannerAdapter);

        // Only onPageSelected does anything. Manual swipes and auto-play moves both arrive here
        // and update the dot.
        viewpager_banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentPage();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /**
     * A non-null list is shown as it is, even when empty, and no request is made. Null fetches up
     * to four home-display items with an empty type. Only the fetched path posts the refresh event
     * afterwards.
     */
    public void getBannerData(List<FileEntity> bannerList) {
        if (bannerList != null) {
            homeBannerAdapter.clearList();
            homeBannerAdapter.addData(bannerList);

            dotgroup.removeAllViews();
            for (int i = 0; i < bannerList.size(); i++) {
                RadioButton button = setPointView();
                dotgroup.addView(button);
            }
            setCurrentPage();
            // Each call replaces any running auto-play thread, so paging keeps one pace.
            autoPlayView();
        } else {
            Map<String, String> header = PartyPlatformApplicationImp.getAppImp().getHeader();

            Map<String, String> map = new LinkedMap();
            map.put("homeDisplayFlag", "1");
            map.put("pageNum", "1");
            map.put("pageSize", "4");
            map.put("type", "");

            PartyPlatformRequestApi.getDataListByType(header, map, new RequestListener<ZhutijiaoyuResponse>() {

                @Override
                public void requestCallBack(ZhutijiaoyuResponse response) {
                    // The list starts empty, so a failed or invalid reply still clears the
                    // carousel, removes every dot and posts the event.
                    List<FileEntity> list = new ArrayList<FileEntity>();
                    homeBannerAdapter.clearList();
                    if (response != null && response.isVaild()) {
                        ZhutijiaoyuDataEntity data = response.getData();
                        if (data != null) {
                            FileEntity bannerEntity = null;
                            for (ZhutijiaoyuEntity zhutijiaoyuEntity : data.getList()) {
                                bannerEntity = new FileEntity();
                                bannerEntity.setAttachId(zhutijiaoyuEntity.getId());
                                // Each item keeps its id as the attach id, and its home-display
                                // image is turned into a loadable URL that the adapter shows.
                                bannerEntity.setShowPath(PartyPlatformRequestApi.getImgUrl(zhutijiaoyuEntity.getHomeDisplayImage()));
                                list.add(bannerEntity);
                            }
                        }
                    }
                    homeBannerAdapter.addData(list);
                    dotgroup.removeAllViews();
                    for (int i = 0; i < list.size(); i++) {
                        RadioButton button = setPointView();
                        dotgroup.addView(button);
                    }
                    setCurrentPage();
                    autoPlayView();
                    // Posted after every fetched reply, failed ones included; the path with a
                    // supplied list never posts it.
                    EventBus.getDefault().post(new EventBusObject("refresh_party_home_data_after_notification_ui"));
                }
            });
        }
    }

    private RadioButton setPointView() {
        RadioButton button = new RadioButton(getContext());
        // Dots are 20 by 20 pixels with a 15-pixel right margin; these raw values are not scaled
        // by screen density.
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(20, 20);
        params.setMargins(0, 0, 15, 0);
        button.setLayoutParams(params);
        // The radio button's own drawable is swapped for a translucent color, so only the selector
        // background shows the checked state.
        button.setButtonDrawable(R.color.alltranslucent_background);
        button.setBackgroundResource(R.drawable.page_dot_selector);
        return button;
    }

    private void setCurrentPage() {
        try {
            // 选中相应的点
            dotgroup.getChildAt(viewpager_banner.getCurrentItem()).performClick();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Starts a new loop thread and records it as the only one allowed to run. An earlier loop
     * finds it is no longer autoPlayThread and stops after its sleep. Without a window token, the
     * start is put off until onAttachedToWindow.
     */
    private void autoPlayView() {
        if (getWindowToken() == null) {
            resumeAutoPlay = true;
            return;
        }
        autoPlayThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Both conditions are checked before each step, so a retired thread or a stop
                // request ends the loop after its current sleep, with no further page change.
                while (!isStop && autoPlayThread == Thread.currentThread()) {
                    ((Activity) getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            int currentItem = viewpager_banner.getCurrentItem() + 1;
                            // 判断viewpager的页数
                            currentItem = currentItem >= homeBannerAdapter.getCount() ? 0 : currentItem;
                            viewpager_banner.setCurrentItem(currentItem);
                        }
                    });
                    SystemClock.sleep(5000);
                }
            }
        });
        autoPlayThread.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts auto-play that was requested while there was no window or that was running when
        // the view detached.
        if (resumeAutoPlay) {
            resumeAutoPlay = false;
            autoPlayView();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Records that auto-play should resume if a loop had been started, then clears the field
        // so that loop stops after its sleep.
        resumeAutoPlay = resumeAutoPlay || autoPlayThread != null;
        autoPlayThread = null;
    }

    /**
     * Setting it to true ends the current loop. Setting it back to false does not restart a loop
     * that has already ended; a later getBannerData or reattachment can start a new one.
     */
    public void setStop(boolean isStop) {
        this.isStop = isStop;
    }
}
