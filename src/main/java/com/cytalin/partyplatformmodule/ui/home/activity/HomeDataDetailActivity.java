/*
 * Shows one content item, chosen by the id in the launching intent, together with an optional
 * image banner. onCreate sets the layout, binds the views, stops the banner, wires the back button
 * and then requests the item's detail. The callback fills the title, date and rich-text body from
 * the item. It then builds the banner from the response's image list, showing the banner when the
 * list has entries and hiding it otherwise.
 */
package com.cytalin.partyplatformmodule.ui.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.utils.RichTextImageParserAsyncTask;
import com.cytalin.partyplatformmodule.R;
import com.cytalin.partyplatformmodule.app.PartyPlatformApplicationImp;
import com.cytalin.partyplatformmodule.ui.home.view.HomeBannerView;
import com.cytalin.unificationapilibrary.card.entity.FileEntity;
import com.cytalin.unificationapilibrary.partyplatform.PartyPlatformRequestApi;
import com.cytalin.unificationapilibrary.partyplatform.entity.ZhutijiaoyuDetailDataEntity;
import com.cytalin.unificationapilibrary.partyplatform.entity.ZhutijiaoyuEntity;
import com.cytalin.unificationapilibrary.partyplatform.response.ZhutijiaoyuDetailResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class HomeDataDetailActivity extends BaseActivity {

    /**
     * Null if the intent had no "id" extra, and in that case it is still sent as the request's id
     * parameter.
     */
    private String id;

    private TextView tv_title, tv_time, tv_detail_content;

    private HomeBannerView banner_view_detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_data_detail_layout);

        setImmergeState(R.id.linear_bar);

        id = getIntent().getStringExtra("id");

        initView();
        setListener();
        getDetailInfo();
    }

    private void initView() {
        setActionBarTitle("详细信息", R.id.title);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_time = (TextView) findViewById(R.id.tv_time);
        banner_view_detail = (HomeBannerView) findViewById(R.id.banner_view_detail);
        // setStop(true) is called before any images have been given to the banner.
        banner_view_detail.setStop(true);
        tv_detail_content = (TextView) findViewById(R.id.tv_detail_content);
    }

    private void setListener() {
        setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HomeDataDetailActivity.this.finish();
            }
        });
    }

    private void getDetailInfo() {
        Map<String, String> header = PartyPlatformApplicationImp.getAppImp().getHeader();
        // A LinkedMap keeps insertion order, and the id is the only parameter.
        Map<String, String> params = new LinkedMap();
        params.put("id", id);
        PartyPlatformRequestApi.getDataDetailById(header, params, new RequestListener<ZhutijiaoyuDetailResponse>() {

            @Override
            public void requestCallBack(ZhutijiaoyuDetailResponse response) {

                // An invalid or null response, or missing data, leaves both the text and the
                // banner unchanged.
                if (response != null && response.isVaild()) {
                    ZhutijiaoyuDetailDataEntity data = response.getData();
                    if (data == null) {
                        return;
                    }

                    // Unlike a missing data object, a missing item does not end the callback: the
                    // image list below is still processed.
                    ZhutijiaoyuEntity journalism = data.getJournalism();
                    if (journalism != null) {
                        tv_title.setText(journalism.getTitle());
                        tv_time.setText(journalism.getCreateDate());
                        RichTextImageParserAsyncTask async = new RichTextImageParserAsyncTask(HomeDataDetailActivity.this, tv_detail_content);
                        // Every "downloadImage" in the body is changed to "download" before the
                        // rich-text parser loads the images.
                        async.execute(journalism.getContent().replace("downloadImage", "download"));
                    }

                    List<Map<String, String>> imageList = data.getImageList();
                    // The banner appears only when at least one image is listed. A null or empty
                    // list hides it and frees its layout space.
                    if (imageList != null && imageList.size() > 0) {
                        banner_view_detail.setVisibility(View.VISIBLE);

                        List<FileEntity> images = new ArrayList<>();
                        // Each map becomes one FileEntity, in list order, so three maps give three
                        // banner pages. An entry without "fileId" passes null to getImgUrl.
                        for (Map<String, String> map : imageList) {
                            FileEntity entity = new FileEntity();
                            entity.setShowPath(PartyPlatformRequestApi.getImgUrl(map.get("fileId")));
                            images.add(entity);
                        }

                        // The banner receives the full list at once, after every URL has been
                        // built.
                        banner_view_detail.getBannerData(images);

                    } else {
                        banner_view_detail.setVisibility(View.GONE);
                    }

                }
            }
        });
    }

}
