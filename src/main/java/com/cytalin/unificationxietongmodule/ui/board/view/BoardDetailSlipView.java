/*
 * A slide-in side panel for one board that shows the member grid, the creator's name, a follow
 * switch and a leave entry, and opens other screens by activity name. The caller must pass the
 * board id to initData after construction. initData stores that id for the board requests and
 * starts the member list, board info and board config requests. Each response arrives in a
 * RequestListener callback that fills the views. The config callback sets memberType, which
 * decides who may add members, whether the leave entry shows, and is handed to the member screens.
 * onLayout resizes the panel on each layout pass so it fits between the status bar and the
 * navigation bar.
 */
package com.cytalin.unificationxietongmodule.ui.board.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.MapUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.modulebridgelibrary.activity.PickUserListActivity;
import com.cytalin.unificationapilibrary.board.BoardRequestApi;
import com.cytalin.unificationapilibrary.board.entity.BoardMemberEntity;
import com.cytalin.unificationapilibrary.board.response.BoardInfoResponse;
import com.cytalin.unificationapilibrary.board.response.BoardMemberResponse;
import com.cytalin.unificationapilibrary.card.response.BoardConfigInfoResponse;
import com.cytalin.unificationapilibrary.im.contact.ImContactRequestApi;
import com.cytalin.unificationapilibrary.im.contact.response.ImUserInfoResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.HintDialog;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.SwitchButton;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.MyScrollView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshScrollView;
import com.cytalin.unificationroot.event.EventBusObject;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.cytalin.unificationxietongmodule.ui.board.adapter.BoardMembersListAdapter;
import com.cytalin.unificationxietongmodule.ui.card.adapter.ActivityListAdapter;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * Hosts the inflated right_layout as its children. Toasts cast getContext() to Activity, so the
 * view must be created with an Activity context.
 */
public class BoardDetailSlipView extends LinearLayout
{

  /**
   * Null until initData runs. It is sent as "boardId" in the board requests and in the setting,
   * archive and member-list intents.
   */
  private String boardId;

  /**
   * Holds the current member list. When adding members, that list is copied into the picker's
   * shared map.
   */
  private BoardMembersListAdapter boardMembersListAdapter;

  private ActivityListAdapter activityListAdapter;

  private TextView tv_board_create_by;

  private TextView tv_mem_count;

  /**
   * Its isSwitch flag stays off until the config response brings data. Until then, follow() only
   * shows a no-permission toast.
   */
  private SwitchButton switch_follow;

  private PullToRefreshScrollView slip_scrollview;

  private int index = 1;

  /**
   * Null until the config callback fills it from getUserType().
   */
  private String memberType;//  1   成员   2  管理员   0  创建者

  /**
   * Shown only when memberType is "1"; hidden for every other role.
   */
  private LinearLayout linear_quit_board;

  public BoardDetailSlipView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  public BoardDetailSlipView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initView();
  }

  public BoardDetailSlipView(Context context)
  {
    super(context);
    initView();
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b)
  {
    super.onLayout(changed, l, t, r, b);
    // setY moves the panel down by the status bar height so its top sits just below the status
    // bar.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
    {
      setY(DisplayUtil.getStatusHeight(getContext()));
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
      {
        boolean isHas = DisplayUtil.checkDeviceHasNavigationBar(getContext());
        // Example: real height 1920, navigation bar 144, status bar 72 and 2dp at density 3 (6px)
        // gives 1920 - 144 - 72 - 6 = 1698 pixels.
        int height =
            DisplayUtil.screenRealHeight
                - (isHas ? DisplayUtil.getNavigationBarHeight(getContext()) : 0)
                - DisplayUtil.getStatusHeight(getContext())
                - DisplayUtil.dip2px(getContext(), 2);
        setMeasuredDimension(getMeasuredWidth(), height);
        // The height is written into the layout params as well as the measured size, so the next
        // measure pass keeps it. setLayoutParams also requests a new layout.
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = height;
        setLayoutParams(lp);
      }
    }
  }

  /**
   * The three requests start one after another without waiting, so their callbacks can arrive in
   * any order. boardId must be set first because each request reads it.
   */
  public void initData(String boardId)
  {
    this.boardId = boardId;
    getBoardMemberList();
    getBoardInfo();
    getBoardActivities();
  }

  /**
   * Called only from the one- and two-argument constructors. Every view reference used by later
   * callbacks is looked up here. The five plain taps share one onClickListener that dispatches by
   * view id.
   */
  private void initView()
  {
    inflate(getContext(), R.layout.right_layout, this);
    TextView tv_add_member = (TextView) findViewById(R.id.tv_add_member);
    tv_mem_count = (TextView) findViewById(R.id.tv_mem_count);
    GridView grivdview_board_members = (GridView) findViewById(R.id.listview_board_members);
    grivdview_board_members.setColumnWidth(DisplayUtil.dip2px(getContext(), 50));
    boardMembersListAdapter = new BoardMembersListAdapter(getContext());
    grivdview_board_members.setAdapter(boardMembersListAdapter);
    switch_follow = (SwitchButton) findViewById(R.id.switch_follow);
    LinearLayout linear_board_setting = (LinearLayout) findViewById(R.id.linear_board_setting);
    LinearLayout linear_archived = (LinearLayout) findViewById(R.id.linear_archived);
    slip_scrollview = (PullToRefreshScrollView) findViewById(R.id.slip_scrollview);
    // Pull gestures are turned off, although the refresh listener below is still registered.
    slip_scrollview.setMode(PullToRefreshBase.Mode.DISABLED);
    ListViewForScrollView listview_activies =
        (ListViewForScrollView) findViewById(R.id.listview_activies);
    activityListAdapter = new ActivityListAdapter(getContext());
    listview_activies.setAdapter(activityListAdapter);
    tv_board_create_by = (TextView) findViewById(R.id.tv_board_create_by);
    linear_quit_board = (LinearLayout) findViewById(R.id.linear_quit_board);
    switch_follow.setOnClickListener(onClickListener);
    linear_board_setting.setOnClickListener(onClickListener);
    linear_archived.setOnClickListener(onClickListener);
    tv_add_member.setOnClickListener(onClickListener);
    tv_mem_count.setOnClickListener(onClickListener);
    grivdview_board_members.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id)
      {
        // memberType is passed along so the detail screen knows the current user's role. It is
        // still null if the config response has not arrived yet.
        BoardMemberEntity member =
            (BoardMemberEntity) parent.getAdapter().getItem(position);
        Intent intent =
            StartActivityTools.getActivityIntent(getContext(), "BoardMemberDetailActivity");
        intent.putExtra("member", member);
        intent.putExtra("curMemberType", memberType);
        getContext().startActivity(intent);
      }
    });
    
    slip_scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<MyScrollView>()
    {

      @Override
      public void onPullDownToRefresh(PullToRefreshBase<MyScrollView> refreshView)
      {
        // A pull down resets the page index to 1 before reloading. A pull up leaves the index as
        // it is.
        index = 1;
        getBoardActivities();
      }

      @Override
      public void onPullUpToRefresh(PullToRefreshBase<MyScrollView> refreshView)
      {
        getBoardActivities();
      }
    });
    
    linear_quit_board.setOnClickListener(new OnClickListener()
    {
      
      @Override
      public void onClick(View v)
      {
          HintDialog hintDialog = new HintDialog(getContext(),"确定离开看板吗?",true);
          hintDialog.tipShow(new BaseDialog.TipCallBack()
          {
            
            @Override
            public void tipCallBack(Object tip)
            {
              // Only a non-null tip from the dialog counts as confirmation. A null tip sends no
              // request.
              if((String)tip != null)
              logoutBoardReq();
            }
          });
      }
    });
  }
  
  /**
   * On a valid reply it posts "finish_board_detail_ui" on the default EventBus, so a subscriber
   * can close the board detail screen. Otherwise it toasts the server message, or a generic
   * failure text when the reply is null.
   */
  private void logoutBoardReq(){
    Map<String, String> headerMap =
        XietongApplication.getAppImp().getHeader();
    Map<String, String> params = new LinkedMap();
    params.put("boardId", boardId);
    BoardRequestApi.quitBoard(headerMap, params, new RequestListener<BaseResponse>()
    {

      @Override
      public void requestCallBack(BaseResponse clazz)
      {
        if(clazz != null){
          if(clazz.isVaild()){
            EventBus.getDefault().post(new EventBusObject("finish_board_detail_ui"));
          }else{
            ToastUtil.getInstance((Activity)getContext()).show(clazz.getMessage());
          }
        }else{
          ToastUtil.getInstance((Activity)getContext()).show("离开看板失败");
        }
      }
    });
  }

  private OnClickListener onClickListener = new OnClickListener()
  {

    @Override
    public void onClick(View v)
    {
      // Views are matched by resource id in an if/else chain, so each tap runs at most one branch.
      int id = v.getId();
      if (id == R.id.linear_archived)
      {
    		Intent intent = StartActivityTools.getActivityIntent(getContext(),"ArchiveActivity");
        intent.putExtra("boardId", boardId);
        intent.putExtra("listId", "");
        getContext().startActivity(intent);
      }
      else if (id == R.id.switch_follow)
      {
        follow();
      }
      else if (id == R.id.tv_add_member)
      {
        // A null or empty memberType, for example before the config reply arrives, is treated the
        // same as having no permission.
        if (!StringUtils.isEmpty(memberType))
        {
          // Only roles "2" and "0" may open the member picker.
          if("2".equals(memberType) || "0".equals(memberType)){
            Intent intent =
                StartActivityTools.getActivityIntent(getContext(), "PickUserListActivity");
            intent.putExtra("bussinessType", "board_detail_add_user");
            intent.putExtra("operType", "identity");
            // The picker reads PickUserListActivity.userNormalMap. It is cleared and then filled
            // with each current member's map, keyed by identity id, so the picker starts with the
            // existing members. A repeated identity id keeps only the last entry.
            PickUserListActivity.userNormalMap.clear();
            for (Object obj : boardMembersListAdapter.getList())
            {
              Map map =
                  MapUtil.convertObjectToMap((BoardMemberEntity) obj);
              PickUserListActivity.userNormalMap.put(
                  ((BoardMemberEntity) obj).getIdentityId(), map);
            }
            getContext().startActivity(intent);
          }else{
            ToastUtil.getInstance((Activity) getContext())
            .show("您没有权限添加成员");
          }
          
        }
        else
        {
          ToastUtil.getInstance((Activity) getContext())
              .show("您没有权限添加成员");
        }

      }
      else if (id == R.id.linear_board_setting)
      {
        Intent intent = StartActivityTools.getActivityIntent(getContext(),"BoardSettingActivity");
        intent.putExtra("boardId", boardId);
        getContext().startActivity(intent);
      }
      else if (id == R.id.tv_mem_count)
      {
        Intent intent =
            StartActivityTools.getActivityIntent(getContext(), "BoardMemberActivity");
        intent.putExtra("boardId", boardId);
        intent.putExtra("memberType", memberType);
        getContext().startActivity(intent);
      }
    }
  };

  /**
   * The switch is flipped right away and the request is sent at the same moment. The request
   * callbacks do nothing with the reply, so the switch keeps its new state whatever the server
   * answers.
   */
  public void follow()
  {
    if (switch_follow.isSwitch())
    {
      if (switch_follow.isSwitchOpen())
      {
        cancelBoardTop();
        switch_follow.closeSwitch();
      }
      else
      {
        setBoardTop();
        switch_follow.openSwitch();
      }
    }
    else
    {
      ToastUtil.getInstance((Activity) getContext()).show("您没有权限修改");
    }
  }

  /**
   * Sends the follow request for boardId. The empty listener ignores the result.
   */
  private void setBoardTop()
  {
    Map<String, String> headerMap =
        XietongApplication.getAppImp().getHeader();
    Map<String, String> params = new LinkedMap();
    params.put("boardId", boardId);
    BoardRequestApi.setBoardFollowInBoard(headerMap, params, new RequestListener<BaseResponse>()
    {

      @Override
      public void requestCallBack(BaseResponse clazz)
      {
      }
    });
  }

  /**
   * Sends the unfollow request for boardId. The empty listener ignores the result.
   */
  private void cancelBoardTop()
  {
    Map<String, String> headerMap =
        XietongApplication.getAppImp().getHeader();
    Map<String, String> params = new LinkedMap();
    params.put("boardId", boardId);
    BoardRequestApi.cancelBoardFollowInBoard(headerMap, params,
        new RequestListener<BaseResponse>()
    {

      @Override
      public void requestCallBack(BaseResponse clazz)
      {
      }
    });
  }

  // 看板详情
  private void getBoardInfo()
  {
    // The same header and params maps are reused for both requests below. Neither callback changes
    // them.
    Map<String, String> headerMap =
        XietongApplication.getAppImp().getHeader();
    Map<String, String> params = new LinkedMap();
    params.put("boardId", boardId);
    BoardRequestApi.getBoardInfo(headerMap, params, new RequestListener<BoardInfoResponse>()
    {

      @Override
      public void requestCallBack(BoardInfoResponse clazz)
      {
        // Board info goes on to a second request that resolves the creator's display name.
        getBoardDataSuccess(clazz);
      }
    });
    BoardRequestApi.getBoardConfigInfo(headerMap, params, new RequestListener<BoardConfigInfoResponse>()
    {
      
      @Override
      public void requestCallBack(BoardConfigInfoResponse clazz)
      {
        // A null or invalid reply leaves memberType, the leave entry and the switch unchanged.
        if(clazz != null && clazz.isVaild()){
          if(clazz.getData() != null){
            memberType = clazz.getData().getUserType();
            if("1".equals(memberType)){//成员
              linear_quit_board.setVisibility(View.VISIBLE);
            }else{
              linear_quit_board.setVisibility(View.GONE);
            }
            // A concerned flag of "1" opens the switch. Any other value, including null, closes
            // it.
            if ("1".equals(clazz.getData().getConcernedFlag()))
            {
              switch_follow.openSwitch();
            }
            else
            {
              switch_follow.closeSwitch();
            }
            // Editing is enabled only once the role and follow state are known. It is not tied to
            // any particular role.
            switch_follow.setmSwitch(true);
          }else{
            // A valid reply without data closes the switch and locks it, so later taps only toast.
            switch_follow.closeSwitch();
            switch_follow.setmSwitch(false);
          }
        }
      }
    });

  }

  private void getBoardDataSuccess(BoardInfoResponse response)
  {
    // Only a valid reply triggers the creator lookup. A null or invalid reply leaves the creator
    // label as it is.
    if (response != null && response.isVaild())
    {
      Map<String, String> headerMap =
          XietongApplication.getAppImp().getHeader();
      Map<String, String> params = new LinkedMap();
      // The creator id is sent under the key "userId". Unlike the board requests, this call takes
      // params before headers.
      params.put("userId", response.getData().getCreateId());
      ImContactRequestApi.getContactInfo(params, headerMap,
          new RequestListener<ImUserInfoResponse>()
      {

        @Override
        public void requestCallBack(ImUserInfoResponse clazz)
        {
          if (clazz != null && clazz.isVaild() && clazz.getData() != null)
          {
            // The label shows "创建者:" followed by the user name. It stays unchanged if the contact
            // lookup fails or returns no data.
            tv_board_create_by.setText("创建者:" + clazz.getData().getUserName());
          }
        }
      });
    }
  }

  /**
   * Public, so the owner can call it again to refresh the grid and the count, for example after
   * members change.
   */
  public void getBoardMemberList()
  {
    Map<String, String> headerMap =
        XietongApplication.getAppImp().getHeader();
    Map<String, String> params = new LinkedMap();
    params.put("boardId", boardId);
    BoardRequestApi.getMemberListByBoard(headerMap, params, new RequestListener<BoardMemberResponse>()
    {

      @Override
      public void requestCallBack(BoardMemberResponse clazz)
      {
        getMembersSuccess(clazz);
      }
    });
  }

  private void getMembersSuccess(BoardMemberResponse response)
  {
    if (response != null && response.isVaild())
    {
      List<BoardMemberEntity> entities = (List<BoardMemberEntity>) response.getData();
      // Five members gives "工作板成员(5)". The adapter is cleared before the new data is added, so a
      // refresh replaces the grid instead of adding to it.
      tv_mem_count.setText("工作板成员(" + entities.size() + ")");
      boardMembersListAdapter.clear();
      boardMembersListAdapter.addData(entities);
    }
  }

  private void getBoardActivities()
  {
  }
}
