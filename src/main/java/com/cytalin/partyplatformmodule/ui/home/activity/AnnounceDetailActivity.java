/*
 * Shows one announcement, using the id passed in the launching intent. onCreate sets the layout,
 * binds the views, wires the back button and then requests the announcement detail. When the
 * response arrives, the title and date are set directly and the rich-text content is parsed
 * asynchronously into the content view. If the response is invalid or holds no notice, the screen
 * is left unfilled.
 */
package com.cytalin.partyplatformmodule.ui.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.utils.RichTextImageParserAsyncTask;
import com.cytalin.partyplatformmodule.R;
import com.cytalin.partyplatformmodule.app.PartyPlatformApplicationImp;
import com.cytalin.unificationapilibrary.partyplatform.PartyPlatformRequestApi;
import com.cytalin.unificationapilibrary.partyplatform.entity.AnnounceDataEntity;
import com.cytalin.unificationapilibrary.partyplatform.entity.AnnounceDetailEntity;
import com.cytalin.unificationapilibrary.partyplatform.response.AnnounceDetailResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class AnnounceDetailActivity extends BaseActivity {

    /**
     * Null if the intent had no "id" extra, and in that case it is still sent as the id parameter.
     */
    private String id;

    private TextView tv_title, tv_time, tv_detail_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.announce_detail_layout);

        setImmergeState(R.id.linear_bar);

        id = getIntent().getStringExtra("id");

        // Views must be bound before the request starts, because the callback writes into these
        // fields.
        initView();
        setListener();
        getDetailInfo();
    }

    private void initView() {
        setActionBarTitle("详细信息", R.id.title);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_detail_content = (TextView) findViewById(R.id.tv_detail_content);
    }

    private void setListener() {
        setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AnnounceDetailActivity.this.finish();
            }
        });
    }

    private void getDetailInfo() {
        Map<String, String> header = PartyPlatformApplicationImp.getAppImp().getHeader();
        // A LinkedMap keeps insertion order. The only parameter is the announcement id.
        Map<String, String> params = new LinkedMap();
        params.put("id", id);
        PartyPlatformRequestApi.getNoticeDetail(header, params, new RequestListener<AnnounceDetailResponse>() {

            @Override
            public void requestCallBack(AnnounceDetailResponse response) {

                // An invalid or null response, missing data, or a missing notice each leave the
                // screen unchanged, with no message to the user.
                if (response != null && response.isVaild()) {
                    AnnounceDataEntity data = response.getData();
                    if (data == null) {
                        return;
                    }

                    AnnounceDetailEntity notice = data.getNotice();
                    if (notice == null) {
                        return;
                    }

                    tv_title.setText(notice.getTitle());
                    tv_time.setText(notice.getCreateDate());
                    RichTextImageParserAsyncTask async = new RichTextImageParserAsyncTask(AnnounceDetailActivity.this, tv_detail_content);
                    // Every "downloadImage" in the HTML becomes "download" before images are
                    // parsed, so ".../downloadImage?id=5" turns into ".../download?id=5".
                    async.execute(notice.getContent().replace("downloadImage", "download"));
                }
            }
        });
    }

}
