/*
 * Shows a paged "more" list for one home-page section, chosen by the "fromType" intent extra.
 * onCreate reads that extra, initView picks one of two adapters and a title for it, and
 * setListener wires back navigation, pull-to-refresh and item clicks. getHomeDataListMore then
 * loads the first page. It picks one of three request endpoints by fromType, and every callback
 * handles the reply the same way: stop the refresh indicator, reset the list on page 1, disable
 * pull-up on the last page, advance index and append the rows. The same fromType string also
 * decides which detail screen an item click opens.
 */
package com.cytalin.partyplatformmodule.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.partyplatformmodule.R;
import com.cytalin.partyplatformmodule.app.PartyPlatformApplicationImp;
import com.cytalin.partyplatformmodule.ui.home.adapter.HomeShequWorkListAdapter;
import com.cytalin.partyplatformmodule.ui.home.adapter.HomeShequfengcaiListAdapter;
import com.cytalin.unificationapilibrary.partyplatform.PartyPlatformRequestApi;
import com.cytalin.unificationapilibrary.partyplatform.entity.ZhutijiaoyuDataEntity;
import com.cytalin.unificationapilibrary.partyplatform.entity.ZhutijiaoyuEntity;
import com.cytalin.unificationapilibrary.partyplatform.response.ZhutijiaoyuResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * 首页数据列表更多界面
 */
public class HomeDataMoreActivity extends BaseActivity {

    /**
     * Pull-to-refresh list whose mode the request callbacks switch between BOTH and
     * PULL_FROM_START, to allow or stop loading further pages.
     */
    private PullToRefreshListView listview;


    /**
     * Set once in onCreate from the "fromType" extra and compared against fixed strings in
     * initView, the click listener and every request step; a value that matches none of them
     * leaves the title empty and attaches no adapter.
     */
    private String fromType;//来源
    //获取数据当前页
    private int index = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_data_more_layout);
        setImmergeState(R.id.linear_bar);
        // fromType has to be read before initView, because initView branches on it to choose the
        // adapter and title.
        fromType = getIntent().getStringExtra("fromType");
        initView();
        setListener();
        // Loads the first page with index still 1, before the user has pulled.
        getHomeDataListMore();
    }


    private void initView() {
        String title = "";
        listview = (PullToRefreshListView) findViewById(R.id.listview);
        // Each branch creates only the adapter type that the later callbacks write to for this
        // source: announcements, community work and policies use HomeShequWorkListAdapter, the
        // other sources HomeShequfengcaiListAdapter.
        if ("from_announce".equals(fromType)) {//通知公告
            shequWorkListAdapter = new HomeShequWorkListAdapter(HomeDataMoreActivity.this);
            listview.setAdapter(shequWorkListAdapter);
            title = "通知公告";
        } else if ("from_zhutijiaoyu".equals(fromType)) {//主题教育
            shequfengcaiListAdapter = new HomeShequfengcaiListAdapter(HomeDataMoreActivity.this);
            listview.setAdapter(shequfengcaiListAdapter);
            title = "主题教育";
        } else if ("from_zuzhishenghuo".equals(fromType)) {//组织生活
            shequfengcaiListAdapter = new HomeShequfengcaiListAdapter(HomeDataMoreActivity.this);
            listview.setAdapter(shequfengcaiListAdapter);
            title = "组织生活";
        } else if ("from_shequwork".equals(fromType)) {//社区工作
            shequWorkListAdapter = new HomeShequWorkListAdapter(HomeDataMoreActivity.this);
            listview.setAdapter(shequWorkListAdapter);
            title = "社区工作";
        } else if ("from_shequfengcai".equals(fromType)) {//社区风采
            shequfengcaiListAdapter = new HomeShequfengcaiListAdapter(HomeDataMoreActivity.this);
            listview.setAdapter(shequfengcaiListAdapter);
            title = "社区风采";
        } else if ("from_shequshenghuo".equals(fromType)) {//社区生活
            shequfengcaiListAdapter = new HomeShequfengcaiListAdapter(HomeDataMoreActivity.this);
            listview.setAdapter(shequfengcaiListAdapter);
            title = "社区活动";
        } else if ("zhengceliucheng".equals(fromType)) {//政策流程
            shequWorkListAdapter = new HomeShequWorkListAdapter(HomeDataMoreActivity.this);
            listview.setAdapter(shequWorkListAdapter);
            title = "相关政策及办事流程";
        } else if ("from_huodongjianying".equals(fromType)) {//活动剪影
            shequfengcaiListAdapter = new HomeShequfengcaiListAdapter(HomeDataMoreActivity.this);
            listview.setAdapter(shequfengcaiListAdapter);
            title = "活动剪影";
        }
        setActionBarTitle(title,R.id.title);
    }

    private void setListener() {
        setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // OnRefreshListener2 gives separate pull-down and pull-up callbacks, so a pull-down can
        // restart paging while a pull-up continues it.
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉加载最新
                index = 1;
                // Requests page 1 again; when the response reports pageNum 1 the callback clears
                // the adapter before appending, so old rows are replaced rather than duplicated.
                getHomeDataListMore();
            }

            // Pull-up sends index unchanged; the previous successful callback already advanced it
            // past the last loaded page.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //上拉加载更多
                getHomeDataListMore();
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked item is cast to ZhutijiaoyuEntity, the type the adapters are filled
                // with; only its id is passed on, under the "id" extra.
                ZhutijiaoyuEntity shequshenghuoEntity = (ZhutijiaoyuEntity) parent.getAdapter().getItem(position);
                if (shequshenghuoEntity != null) {
                    // The detail screen follows the same fromType grouping as the request
                    // endpoint: policies and community work open ZhengceliuchengDetailActivity,
                    // announcements open AnnounceDetailActivity, all other sources open
                    // HomeDataDetailActivity, each resolved by name through StartActivityTools.
                    if ("zhengceliucheng".equals(fromType) || "from_shequwork".equals(fromType)) {//相关政策及办事流程
                        Intent intent = StartActivityTools.getActivityIntent(HomeDataMoreActivity.this, "ZhengceliuchengDetailActivity");
                        intent.putExtra("id", shequshenghuoEntity.getId());
                        startActivity(intent);
                    } else if ("from_announce".equals(fromType)) {//通知公告, as on the home block
                        Intent intent = StartActivityTools.getActivityIntent(HomeDataMoreActivity.this, "AnnounceDetailActivity");
                        intent.putExtra("id", shequshenghuoEntity.getId());
                        startActivity(intent);
                    } else {
                        Intent intent = StartActivityTools.getActivityIntent(HomeDataMoreActivity.this, "HomeDataDetailActivity");
                        intent.putExtra("id", shequshenghuoEntity.getId());
                        startActivity(intent);
                    }

                }
            }
        });

    }

    //获取不同的区域更多数据
    private void getHomeDataListMore() {
        // index is sent as the page number and pages are always 20 items. Several sources share a
        // type code, e.g. from_zhutijiaoyu and zhengceliucheng both send "2", so the endpoint
        // chosen below also decides which list is returned.
        Map<String, String> headers = PartyPlatformApplicationImp.getAppImp().getHeader();
        // LinkedMap keeps insertion order, so the parameters stay in the order pageNum, pageSize,
        // type.
        Map<String, String> map = new LinkedMap();
        map.put("pageNum", index + "");
        map.put("pageSize", "20");
        String type = "";
        // For from_announce the type stays empty; that source's request below builds its own
        // parameter map, which carries no type at all.
        if ("from_announce".equals(fromType)) {//通知公告

        } else if ("from_zhutijiaoyu".equals(fromType)) {//主题教育
            type = "2";
        } else if ("from_zuzhishenghuo".equals(fromType)) {//组织生活
            type = "1";
        } else if ("from_shequwork".equals(fromType)) {//社区工作, as on the home block
            type = "1";
        } else if ("from_shequfengcai".equals(fromType)) {//社区风采
            type = "4";
        } else if ("from_shequshenghuo".equals(fromType)) {//社区生活
            type = "5";
        } else if ("zhengceliucheng".equals(fromType)) {//政策流程
            type = "2";
        } else if ("from_huodongjianying".equals(fromType)) {//活动剪影
            type = "7";
        }
        map.put("type", type);
        // Endpoint choice: getPoliciesprocesses for policies and community work, getNoticeList for
        // announcements, and getDataListByType for every other source.
        if ("zhengceliucheng".equals(fromType) || "from_shequwork".equals(fromType)) {//社区工作及办事流程
            PartyPlatformRequestApi.getPoliciesprocesses(headers, map, new RequestListener<ZhutijiaoyuResponse>() {
                @Override
                public void requestCallBack(ZhutijiaoyuResponse bean) {
                    // Called first so the refresh indicator stops even when the response is null,
                    // invalid or has no data; in those cases index is not advanced, so the next
                    // pull requests the same page again.
                    listview.onRefreshComplete();
                    if (bean == null || !bean.isVaild()) {
                        return;
                    }

                    // data carries the server's current pageNum, the total page count and the rows
                    // for this page.
                    ZhutijiaoyuDataEntity data = bean.getData();
                    if (data == null) {
                        return;
                    }
                    int pageNum = data.getPageNum();
                    int pages = data.getPages();
                    // Worked case: a pull-down sets index to 1, and a response with pageNum 1
                    // restores pulling in both directions and clears the old rows; with pages 3,
                    // index becomes 2, pull-ups then fetch pages 2 and 3, and at pageNum 3 ==
                    // pages the mode drops to PULL_FROM_START so no further page is requested.
                    if (pageNum == 1) {
                        listview.setMode(PullToRefreshBase.Mode.BOTH);
                        shequWorkListAdapter.clear();
                    }

                    // Checked after the page-1 reset, so a single-page result (pageNum 1, pages 1)
                    // ends up pull-down only.
                    if (pageNum == pages) {
                        //页数相等,则表示没有更多了
                        listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }

                    // index is advanced by one rather than set from pageNum, so it counts the
                    // successful responses since the last reset.
                    index++;
                    shequWorkListAdapter.addData(data.getList());

                }
            });
        } else {
            if ("from_announce".equals(fromType)) {//通知公告
                // Announcements use their own headers and a map holding only pageNum and pageSize,
                // so the empty type is never sent.
                Map<String, String> headers1 = PartyPlatformApplicationImp.getAppImp().getHeader();
                Map<String, String> map1 = new LinkedMap();
                map1.put("pageNum", index + "");
                map1.put("pageSize", "20");
                PartyPlatformRequestApi.getNoticeList(headers1, map1, new RequestListener<ZhutijiaoyuResponse>() {
                    @Override
                    public void requestCallBack(ZhutijiaoyuResponse bean) {
                        // Same handling as the policies callback, writing into the
                        // HomeShequWorkListAdapter that initView attached for announcements.
                        listview.onRefreshComplete();
                        if (bean == null || !bean.isVaild()) {
                            return;
                        }

                        ZhutijiaoyuDataEntity data = bean.getData();
                        if (data == null) {
                            return;
                        }
                        int pageNum = data.getPageNum();
                        int pages = data.getPages();
                        if (pageNum == 1) {
                            listview.setMode(PullToRefreshBase.Mode.BOTH);
                            shequWorkListAdapter.clear();
                        }

                        if (pageNum == pages) {
                            //页数相等,则表示没有更多了
                            listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }

                        index++;
                        shequWorkListAdapter.addData(data.getList());
                    }
                });
            } else {
                // The remaining sources share one endpoint, and the type code put into map above
                // selects which list comes back.
                PartyPlatformRequestApi.getDataListByType(headers, map, new RequestListener<ZhutijiaoyuResponse>() {
                    @Override
                    public void requestCallBack(ZhutijiaoyuResponse bean) {
                        listview.onRefreshComplete();
                        if (bean == null || !bean.isVaild()) {
                            return;
                        }

                        ZhutijiaoyuDataEntity data = bean.getData();
                        if (data == null) {
                            return;
                        }
                        int pageNum = data.getPageNum();
                        int pages = data.getPages();
                        // On page 1, the adapter that initView attached for this fromType is
                        // cleared; the branches mirror initView's adapter choice.
                        if (pageNum == 1) {
                            listview.setMode(PullToRefreshBase.Mode.BOTH);
                            if ("from_zhutijiaoyu".equals(fromType)) {
                                shequfengcaiListAdapter.clear();
                            } else if ("from_zuzhishenghuo".equals(fromType)) {
                                shequfengcaiListAdapter.clear();
                            } else if ("from_shequwork".equals(fromType)) {
                                shequWorkListAdapter.clear();
                            } else if ("from_shequfengcai".equals(fromType)) {
                                shequfengcaiListAdapter.clear();
                            } else if ("from_shequshenghuo".equals(fromType)) {
                                shequfengcaiListAdapter.clear();
                            } else if ("from_huodongjianying".equals(fromType)) {
                                shequfengcaiListAdapter.clear();
                            }

                        }

                        if (pageNum == pages) {
                            //页数相等,则表示没有更多了
                            listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }

                        // index is advanced before the rows are appended, as in the other two
                        // callbacks.
                        index++;
                        // Rows go to the adapter matching fromType; the from_announce branch does
                        // nothing here because announcements take the getNoticeList path.
                        if ("from_announce".equals(fromType)) {//通知公告

                        } else if ("from_zhutijiaoyu".equals(fromType)) {//主题教育
                            shequfengcaiListAdapter.addData(data.getList());
                        } else if ("from_zuzhishenghuo".equals(fromType)) {//组织生活
                            shequfengcaiListAdapter.addData(data.getList());
                        } else if ("from_shequwork".equals(fromType)) {//社区工作
                            shequWorkListAdapter.addData(data.getList());
                        } else if ("from_shequfengcai".equals(fromType)) {//社区风采
                            shequfengcaiListAdapter.addData(data.getList());
                        } else if ("from_shequshenghuo".equals(fromType)) {//社区生活
                            shequfengcaiListAdapter.addData(data.getList());
                        } else if ("from_huodongjianying".equals(fromType)) {//活动剪影
                            shequfengcaiListAdapter.addData(data.getList());
                        }


                    }
                });
            }
        }


    }


    /**
     * initView creates only one of these two, according to fromType; the callbacks and the click
     * listener use whichever was attached, and the other is never created.
     */
    private HomeShequWorkListAdapter shequWorkListAdapter;
    private HomeShequfengcaiListAdapter shequfengcaiListAdapter;
}
