/*
 * Shows the user's friends in one of two layouts, chosen by the stored "contact_show_mode"
 * preference: "1" gives an expandable list of friend groups, and any other value, including none,
 * gives a flat list indexed by letter with an A–Z side bar. onCreate looks up the views, attaches
 * the listeners, then starts one network request; its callback fills the matching adapter and sets
 * the NetStatusView state. The reload button reads the preference again and repeats the request.
 * In flat mode, filledData tags each friend with an uppercase letter or "#" taken from the pinyin
 * of its remark name, and the sort, the side bar jump and the SectionIndexer methods all read
 * those tags.
 */
package com.cytalin.unificationimmodule.ui.contact.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.utils.PinyinUtil;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationapilibrary.im.contact.ImContactRequestApi;
import com.cytalin.unificationapilibrary.im.contact.entity.ImContactGroupDataEntity;
import com.cytalin.unificationapilibrary.im.contact.entity.ImContactGroupEntity;
import com.cytalin.unificationapilibrary.im.contact.entity.ImFriendEntity;
import com.cytalin.unificationapilibrary.im.contact.response.ImContactGroupResponse;
import com.cytalin.unificationapilibrary.im.contact.response.ImFriendResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.contact.adapter.ContactExpandAdapter;
import com.cytalin.unificationimmodule.ui.contact.adapter.ImContactComparator;
import com.cytalin.unificationimmodule.ui.contact.adapter.MyFriendListAdapter;
import com.cytalin.unificationimmodule.ui.contact.dialog.SectionalizationDialog;
import com.cytalin.unificationmanagement.library.customview.ExpandableListViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.NetStatusView.NetStatus;
import com.cytalin.unificationmanagement.library.customview.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyFriendListActivity extends BaseActivity implements SectionIndexer {

    /**
     * Shows loading, failed, empty or has-data states over the content, and its reload button
     * starts the request again.
     */
    private NetStatusView net_status_view;
    /**
     * Hidden until flat-mode data arrives; initData makes it visible.
     */
    private SideBar sideBar;
    private ListView listview_myfriend;
    /**
     * Flat-list adapter; the side bar jump and the SectionIndexer methods look up sort letters
     * through it.
     */
    private MyFriendListAdapter adapter;
    private FrameLayout content_container;

    //分组
    private ExpandableListViewForScrollView expandableListView;
    private ContactExpandAdapter contactExpandAdapter;
    private int lastFirstVisibleItem = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.myfriend_list_layout);

        setImmergeState(R.id.linear_bar);

        // initView must run before setListener, because the listeners attach to the views it looks
        // up.
        initView();

        setListener();

        // "1".equals(...) also handles a missing preference without a null check, and that case
        // falls through to the flat, name-sorted layout.
        if("1".equals(ShareInfo.newInstance(this).getString("contact_show_mode"))){
            // 展示分组
            expandableListView.setVisibility(View.VISIBLE);
            content_container.setVisibility(View.GONE);
            getContactByGroup();
        }else{
            // 展示按照名称排序
            expandableListView.setVisibility(View.GONE);
            content_container.setVisibility(View.VISIBLE);
            getcontact();
        }
    }

    private void initView(){

        setActionBarTitle("我的好友", R.id.title);
        net_status_view = (NetStatusView) findViewById(R.id.net_status_view);

        content_container = (FrameLayout) findViewById(R.id.content_container);
        listview_myfriend = (ListView) findViewById(R.id.listview_myfriend);
        adapter = new MyFriendListAdapter(this);
        listview_myfriend.setAdapter(adapter);

        expandableListView = (ExpandableListViewForScrollView) findViewById(R.id.expandableListView);
        contactExpandAdapter = new ContactExpandAdapter(this);
        expandableListView.setAdapter(contactExpandAdapter);

        sideBar = (SideBar) findViewById(R.id.sidrbar);
        TextView dialog = (TextView) findViewById(R.id.dialog);
        // Gives the side bar the overlay TextView from the layout; it is kept only as the side
        // bar's reference.
        sideBar.setTextView(dialog);
    }

    private void setListener(){
        setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //设置右侧[A-Z]快速导航栏触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if(position != -1){
                    listview_myfriend.setSelection(position);
                }
            }
        });

        listview_myfriend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Reads the item through the AdapterView's own adapter, and the null check skips
                // positions that give no entity.
                ImFriendEntity friendInfoEntity = (ImFriendEntity) adapterView.getAdapter().getItem(i);
                if(friendInfoEntity != null){
                    // Flat mode opens the profile by activity name and passes only userId; grouped
                    // mode below uses the class directly and also passes groupId.
                    Intent intent = StartActivityTools.getActivityIntent(MyFriendListActivity.this,"UserProfileActivity");
                    intent.putExtra("userId",friendInfoEntity.getFriendUserId());
                    startActivity(intent);
                }
            }
        });

        // 分组监听
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        final int groupPosition, int childPosition, long id) {
                // 点击事件
                final ImFriendEntity friendEntity = contactExpandAdapter.getChild(
                        groupPosition, childPosition);
                final ImContactGroupEntity group = contactExpandAdapter.getGroup(groupPosition);

                if(friendEntity != null && group != null ){
                    Intent intent = new Intent(MyFriendListActivity.this,UserProfileActivity.class);
                    intent.putExtra("userId", friendEntity.getFriendUserId());
                    intent.putExtra("groupId", friendEntity.getFriendGroupId());

                    startActivity(intent);
                }
                // Returning false leaves the click unconsumed, so the list handles the child click
                // in its default way as well.
                return false;
            }
        });
        //长按事件
        expandableListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                // Both tags must hold Integers on every row view the expandable adapter builds; a
                // missing tag unboxes null and throws.
                int groupPos = (Integer) view.getTag(R.id.expand_group);
                int childId = (Integer) view.getTag(R.id.expand_child);
                // Only rows whose child tag is -1 open the SectionalizationDialog (passed a null
                // callback); every long press still returns true, so no normal click follows it.
                if(childId == -1){
                    //编辑好友组 数据
                    new SectionalizationDialog(MyFriendListActivity.this).tipShow(null);
                }
                return true;
            }
        });

        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                // Shows the loading state first, then reads the preference again, so each reload
                // asks for whichever mode is stored at that moment.
                net_status_view.setNetDisConnectView(NetStatus.NET_LOADING);
                if("1".equals(ShareInfo.newInstance(MyFriendListActivity.this).getString("contact_show_mode"))){
                    getContactByGroup();
                }else{
                    getcontact();
                }
            }
        });
    }

    private void getcontact(){

        ImContactRequestApi.getContactList(ImApplication.getAppImp().getHeader(), new RequestListener<ImFriendResponse>() {
            @Override
            public void requestCallBack(ImFriendResponse response) {
                contactSuccess(response);
            }
        });

    }

    /**
     * A null or invalid response shows the failed state; only a valid one reaches initData.
     */
    private void contactSuccess(ImFriendResponse response){
        if(response != null){
            if(response.isVaild()){
                initData(response);
            }else{
                net_status_view.setNetDisConnectView(NetStatus.NET_FAILD);
            }
        }else{
            net_status_view.setNetDisConnectView(NetStatus.NET_FAILD);
        }
    }

    private void getContactByGroup(){
        ImContactRequestApi.getContactListByGroup(ImApplication.getAppImp().getHeader(), new RequestListener<ImContactGroupResponse>() {

            @Override
            public void requestCallBack(ImContactGroupResponse response) {
                // Both lists are built anew on each callback and handed to the adapter together,
                // so index i of friendList is always the children of groupList[i].
                List<ImContactGroupEntity> groupList = new ArrayList<ImContactGroupEntity>();
                List<List<ImFriendEntity>> friendList = new ArrayList<List<ImFriendEntity>>();
                if(response != null){
                    if(response.isVaild()){
                        if(response.getData() != null){
                            // When the server returns a default friend list, a group named "我的好友"
                            // is built for it and flagged default, so it always sits at index 0
                            // ahead of the server's groups.
                            if(response.getData().getDefaultfriendList() != null){
                                //我的好友

                                friendList.add(response.getData().getDefaultfriendList());

                                ImContactGroupEntity group = new ImContactGroupEntity();
                                group.setFriendGroupName("我的好友");
                                group.setDefault(true);
                                group.setFriendList(response.getData().getDefaultfriendList());
                                groupList.add(group);
                            }
                            if(response.getData().getFriendGroupList() != null){
                                for(ImContactGroupEntity contactgroup : response.getData().getFriendGroupList()){
                                    // A server group's own friend list is added as its child list,
                                    // null included, which keeps the two lists aligned.
                                    friendList.add(contactgroup.getFriendList());
                                    groupList.add(contactgroup);
                                }
                            }
                            contactExpandAdapter.setData(groupList, friendList);

                            // Counts groups, not friends: two empty groups still give HAS_DATA.
                            if(groupList.size() > 0){
                                net_status_view.setNetDisConnectView(NetStatus.NET_SUCCESS_HAS_DATA);
                            }else{
                                net_status_view.setNetDisConnectView(NetStatus.NET_SUCCESS_NO_DATA);
                            }
                        }else{
                            // Null data shows the empty state without calling setData, so any rows
                            // already shown stay in the adapter.
                            net_status_view.setNetDisConnectView(NetStatus.NET_SUCCESS_NO_DATA);
                        }
                    }else{
                        net_status_view.setNetDisConnectView(NetStatus.NET_FAILD);
                    }
                }else{
                    net_status_view.setNetDisConnectView(NetStatus.NET_FAILD);
                }
            }
        });
    }

    private void initData(ImFriendResponse response) {

        if(response.getData() != null){

            sideBar.setVisibility(View.VISIBLE);

            // Tagging comes before the sort so each entity has its sort letter before
            // ImContactComparator runs.
            List<ImFriendEntity> mfriendEntiylist = filledData(response.getData());

            // 根据a-z进行排序源数据
            Collections.sort(mfriendEntiylist, new ImContactComparator());

            // Clearing before adding makes each response replace the list rather than extend it.
            adapter.clear();
            adapter.addData(mfriendEntiylist);

            if(adapter.getCount() > 0){
                net_status_view.setNetDisConnectView(NetStatus.NET_SUCCESS_HAS_DATA);
            }else{
                net_status_view.setNetDisConnectView(NetStatus.NET_SUCCESS_NO_DATA);
            }


        }else{
            // This path leaves the side bar's visibility as it was.
            net_status_view.setNetDisConnectView(NetStatus.NET_SUCCESS_NO_DATA);
        }

    }

    /**
     * 为ListView填充数据
     */
    private List<ImFriendEntity> filledData(List<ImFriendEntity> mfriendEntiylist){
        // Returns a new list but holds the same entity objects, whose sort letters are set in
        // place.
        List<ImFriendEntity> mSortList = new ArrayList<ImFriendEntity>();

        for(int i=0; i<mfriendEntiylist.size(); i++){
            ImFriendEntity contactEntity = mfriendEntiylist.get(i);
            //汉字转换成拼音
            String pinyin = PinyinUtil.hanziToPinyin(mfriendEntiylist.get(i).getRemarkName(), "");
            // For example, a remark name whose pinyin is "zhangsan" gives "Z", and an empty pinyin
            // gives "#".
            String sortString = "";
            if("".equals(pinyin)){
                sortString = "#";
            }else{
                sortString = pinyin.substring(0, 1).toUpperCase();
            }
            // 正则表达式，判断首字母是否是英文字母
            if(sortString.matches("[A-Z]")){
                //首字母大写存储
                contactEntity.setSortLetters(sortString.toUpperCase());
            }else{
                //首字母都不是英文字母均用"#"存储
                contactEntity.setSortLetters("#");
            }

            mSortList.add(contactEntity);
        }
        return mSortList;

    }

    @Override
    public Object[] getSections() {
        // Returns no section labels; only the two position lookups below carry data.
        return null;
    }

    /**
     * Scans linearly from the top and returns the first index whose tag starts with the given
     * char. For example, with tags [A, A, B, #], 'B' (66) returns 2 and 'C' returns -1.
     */
    @Override
    public int getPositionForSection(int section) {
        // 如果当前拖动处为'A' 并且list中有item的首字母为'A' 则返回该item位置
        for (int i = 0; i < adapter.getCount(); i++) {
            String sortStr = adapter.getItem(i).getSortLetters();
            if (sortStr.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        //根据位置返回该项首字母的char值
        return adapter.getItem(position).getSortLetters().charAt(0);
    }
}
