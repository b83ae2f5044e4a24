/*
 * Shows the user's board desks as tabs over a swipeable pager with one DragFragment per desk, and
 * lets the user add, rename and delete desks. Each reload fetches the desk list from the server
 * and rebuilds the tab and fragment lists from scratch. While rebuilding, it deletes empty folders
 * on the server and drops them from the local lists. The reload then hands the fragments to the
 * adapter and reselects the remembered page. It runs on resume, on the "update_board_desk_data"
 * broadcast and after a successful create or rename, and after every delete request.
 * currentViewPage is the shared selection state: swipes write it and reloads read it. The receiver
 * registered in onCreate is removed in onDestroy.
 */
package com.cytalin.unificationxietongmodule.ui.board.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.BaseFragment;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.board.BoardRequestApi;
import com.cytalin.unificationapilibrary.board.entity.BoardEntity;
import com.cytalin.unificationapilibrary.board.response.DeskBoardResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.ChildClickableLinearLayout;
import com.cytalin.unificationmanagement.library.customview.HintDialog;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.UIHelper;
import com.cytalin.unificationmanagement.library.customview.customtab.listener.CustomTabEntity;
import com.cytalin.unificationmanagement.library.customview.customtab.listener.OnTabSelectListener;
import com.cytalin.unificationmanagement.library.customview.customtab.view.MyTabLayout;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.cytalin.unificationxietongmodule.ui.board.adapter.DragPageAdapter;
import com.cytalin.unificationxietongmodule.ui.board.utils.DragMainGridViewHelper;
import com.cytalin.unificationxietongmodule.ui.board.view.DragViewPager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public class BoardDeskMainFragment extends BaseFragment {

    private DragViewPager mViewPager;
    private View rootView;

    private MyTabLayout tl_board_desk;

    /**
     * Index of the selected tab. It is written by onPageSelected and setCurrentViewPage and read
     * after each reload to reselect the same page.
     */
    private int currentViewPage = 0;

    /**
     * Tab entries kept in the same order as fragments, so tab i, fragment i and adapter position i
     * all refer to the same desk.
     */
    private final List<CustomTabEntity> tabTitle = new ArrayList<>();
    private List<BaseDragFragment> fragments = new ArrayList<>();
    private DragPageAdapter dragPageAdapter;
    private RelativeLayout rel_board_desk_add;
    private BroadcastReceiver broadcastReceiver;
    /**
     * Host activity given through the constructor. It is used for receiver registration,
     * inflation, dialogs and toasts, so it must be set before onCreate runs.
     */
    private Activity mActivity;

    public BoardDeskMainFragment(Activity mActivity){
        this.mActivity = mActivity;
    }

    /**
     * Any "update_board_desk_data" broadcast triggers a full reload of the desk list.
     */
    private void registerBoardcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("update_board_desk_data");
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                getboardlist();

            }
        };
        // Sent only by this app (MainDragAdapter), so the receiver is not exported (flag required from API 33).
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            mActivity.registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mActivity.registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here pairs with the unregister in onDestroy, so the receiver lives for the
        // whole fragment lifetime, including while the view is torn down.
        registerBoardcast();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params from container are not applied to the root
        // view.
        rootView = View.inflate(mActivity, R.layout.board_gridview_main, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before setListener because the listeners attach to the views it looks
        // up; the loading dialog shown next is hidden at the end of boardlistSuccess.
        initView();
        setListener();
        UIHelper.showDialogForLoading(mActivity, null, false);
    }

    private void initView() {
        rel_board_desk_add = (RelativeLayout) rootView.findViewById(R.id.rel_board_desk_add);
        tl_board_desk = (MyTabLayout) rootView.findViewById(R.id.tl_board_desk);
        mViewPager = (DragViewPager) rootView.findViewById(R.id.drag_viewpager);
        // The adapter starts empty and only receives fragments after the first successful load.
        dragPageAdapter = new DragPageAdapter(getChildFragmentManager());
        mViewPager.setmAdaper(dragPageAdapter);
    }

    public int getCurrentViewPage() {
        return currentViewPage;
    }

    /**
     * Lets the host choose which page the next reload should select.
     */
    public void setCurrentViewPage(int currentViewPage) {
        this.currentViewPage = currentViewPage;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
       // Reloads each time the fragment resumes, so changes made on other screens appear on
       // return.
       getboardlist();
    }
    @Override
    public void onStop() {
        // The dialog is held in a static field on DragMainGridViewHelper; it is dismissed and the
        // reference cleared so the stopped screen does not keep it showing.
        if(DragMainGridViewHelper.mSubDialog != null && DragMainGridViewHelper.mSubDialog.isShowing()){
            DragMainGridViewHelper.mSubDialog.dismiss();
            DragMainGridViewHelper.mSubDialog = null;
        }
        super.onStop();
    }
    /**
     * 获取看板列表
     */
    private void getboardlist() {
        // The response, which may be null, goes straight to boardlistSuccess.
        BoardRequestApi.getMyDrawerList(XietongApplication.getAppImp().getHeader(), new RequestListener<DeskBoardResponse>() {
            @Override
            public void requestCallBack(DeskBoardResponse object) {
                boardlistSuccess(object);
            }
        });
    }

    /**
     * A null response shows a failure toast; an invalid response or one with no data leaves the
     * existing tabs untouched. In every case the loading dialog is hidden at the end.
     */
    private void boardlistSuccess(DeskBoardResponse response) {
        if (null == response) {
            ToastUtil.getInstance(mActivity).show("获取数据失败");
        } else if (response.isVaild()) {
            if (response.getData() != null) {
                // Both lists are cleared together to keep tabs and fragments aligned;
                // currentPosition counts adapter positions across the default and custom desks.
                tabTitle.clear();
                fragments.clear();
                int currentPosition = 0;
                //处理我的桌面数据
                try {
                    // Builds a synthetic "my desktop" entry with an empty drawer id and type "1"
                    // from the top-level relation and child-folder lists. Any exception in this
                    // block is swallowed, and the default tab is then left out while custom desks
                    // still load.
                    BoardEntity defaultDesk = new BoardEntity();
                    defaultDesk.setDrawerName("我的桌面");
                    defaultDesk.setDrawerId("");
                    defaultDesk.setDrawerType("1");
                    List<BoardEntity> defaultfolderData = new ArrayList<>();
                    if (response.getData().getBoardDrawerRelList() != null) {
                        defaultfolderData.addAll(response.getData().getBoardDrawerRelList());
                    }
                    if (response.getData().getChildrenFloderList() != null) {
                        defaultfolderData.addAll(response.getData().getChildrenFloderList());
                    }

                    //删除空文件忽略
                    Iterator<BoardEntity> it = defaultfolderData.iterator();
                    // A type "2" entry with an empty relation list is deleted on the server and
                    // removed locally. Iterator.remove is used because removing from the list
                    // directly during the loop would throw ConcurrentModificationException.
                    while (it.hasNext()) {
                        BoardEntity folder = it.next();
                        if ("2".equals(folder.getDrawerType())
                                && folder.getBoardDrawerRelList().size() == 0) {
                            delFolder(folder);
                            it.remove();
                        }
                    }

                    defaultDesk.setBoardDrawerRelList(defaultfolderData);
                    DragFragment fragment = new DragFragment();
                    fragment.setData(defaultDesk);
                    // The post-increment gives the default desk position 0 and the first custom
                    // desk position 1.
                    fragment.setCurrentAdatperItenPosition(currentPosition++);
                    fragments.add(fragment);
                    tabTitle.add(defaultDesk);
                } catch (Exception e) {

                }
                //处理自定义桌面数据
                try {
                    // The size is read before any null check, so a null custom list throws here
                    // and is swallowed by the catch, leaving only the default desk.
                    if(response.getData().getMyCustomDrawerList().size()>0){
                        List<BoardEntity> customDeskDatas = response.getData()
                                .getMyCustomDrawerList();
                        if (customDeskDatas != null && customDeskDatas.size() > 0) {
                            // Each custom desk is filtered the same way as the default desk and
                            // gets the next adapter position.
                            for (int i = 0; i < customDeskDatas.size(); i++) {
                                BoardEntity desk = customDeskDatas.get(i);
                                List<BoardEntity> folderData = new ArrayList<>();
                                if (desk.getBoardDrawerRelList() != null)
                                    folderData.addAll(desk.getBoardDrawerRelList());
                                if (desk.getChildrenFloderList() != null)
                                    folderData.addAll(desk.getChildrenFloderList());
                                //删除空文件忽略
                                Iterator<BoardEntity> it = folderData.iterator();
                                while (it.hasNext()) {
                                    BoardEntity folder = it.next();
                                    if ("2".equals(folder.getDrawerType())
                                            && folder.getBoardDrawerRelList().size() == 0) {
                                        delFolder(folder);
                                        it.remove();
                                    }
                                }
                                // Overwrites the desk's relation list with the combined, filtered
                                // list. The long-click check below therefore sees child folders as
                                // content too.
                                desk.setBoardDrawerRelList(folderData);
                                DragFragment fragment = new DragFragment();
                                fragment.setData(desk);
                                fragment.setCurrentAdatperItenPosition(currentPosition++);
                                fragments.add(fragment);
                                tabTitle.add(desk);
                            }
                        }
                    }
                } catch (Exception e) {

                }


                // The adapter is refreshed before the tabs, so that clickTab below selects a page
                // that already exists.
                dragPageAdapter.setFragments(fragments);
                dragPageAdapter.notifyDataSetChanged();
                tl_board_desk.setTabData(tabTitle);
                // Steps back one page when the remembered index is past the end. For example, with
                // three tabs left and currentViewPage 3, page 2 is selected.
                if (currentViewPage >= tabTitle.size()) {
                    DragViewPager.currentItemPage = currentViewPage - 1;
                    tl_board_desk.clickTab(null, currentViewPage - 1);
                } else {
                    DragViewPager.currentItemPage = currentViewPage;
                    tl_board_desk.clickTab(null, currentViewPage);
                }
            }
        }
        // Reached for null, invalid and valid responses alike, so the dialog from onViewCreated is
        // always dismissed.
        UIHelper.hideDialogForLoading();
    }

    /**
     * Sends the folder's drawer id under "drawerRelId". The callback only reads validity, and no
     * reload follows this delete.
     */
    private void delFolder(BoardEntity folder) {
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        Map<String, String> bodys = new LinkedMap();
        bodys.put("drawerRelId", folder.getDrawerId());
        BoardRequestApi.deleteDesk(header, bodys, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse object) {
                if (object != null) {
                    object.isVaild();
                }
            }
        });
    }

    /**
     * 设置点击监听
     */
    private void setListener() {
        // Programmatic calls pass a null view, which skips hiding the keyboard of a tab title that
        // may still be in edit mode.
        tl_board_desk.setOnTabSelectListener(new OnTabSelectListener() {

            @Override
            public void onTabSelect(View v, int position) {
                if (v != null) {
                    EditText tv_tab_title = (EditText) v.findViewById(R.id.tv_tab_title);
                    XietongApplication.getAppImp().hideSoftKeyboard(tv_tab_title);
                }
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabLongClick(View v, int position) {
                // The first tab (the default desk) cannot be renamed or deleted; only positions
                // above 0 enter edit mode.
                BaseDragFragment moduleFragement = dragPageAdapter.getFragment(position);
                BoardEntity deskEntity = moduleFragement.getDatas();
                if (position > 0) {
                    EditText tv_tab_title = (EditText) v.findViewById(R.id.tv_tab_title);
                    ImageView iv_tab_del = (ImageView) v.findViewById(R.id.iv_tab_del);
                    ChildClickableLinearLayout linear_click_tab = (ChildClickableLinearLayout) v.findViewById(R.id.linear_click_tab);
                    tv_tab_title.setEnabled(true);
                    XietongApplication.getAppImp().showSoftKeyboard(tv_tab_title);
                    tv_tab_title.setFocusable(true);
                    tv_tab_title.requestFocus();
                    tv_tab_title.setSelection(tv_tab_title.length());
                    linear_click_tab.setChildClickable(true);

                    // The delete icon appears only for a desk whose combined list of boards and
                    // folders is empty.
                    if (moduleFragement.getDatas().getBoardDrawerRelList().size() <= 0) {
                        iv_tab_del.setVisibility(View.VISIBLE);
                    } else {
                        iv_tab_del.setVisibility(View.GONE);
                    }

                    iv_tab_del.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // After confirmation, delDesk deletes the desk by its drawer id and
                            // then reloads the list.
                            HintDialog tipDialog = new HintDialog(mActivity,
                                    "确定删除" + deskEntity.getDrawerName() + "?", true);
                            tipDialog.tipShow(new BaseDialog.TipCallBack() {
                                @Override
                                public void tipCallBack(Object o) {
                                    delDesk(deskEntity.getDrawerId());
                                }
                            });

                        }
                    });
                    // On the IME done action, a name longer than 10 characters is rejected with a
                    // toast and a shorter one is sent to the server. For example, 11 characters
                    // are refused and 10 are accepted. Returning false lets the default
                    // editor-action handling also run.
                    tv_tab_title.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            if (actionId == EditorInfo.IME_ACTION_DONE) {
                                if (v.getText().toString().length() > 10) {
                                    ToastUtil.showToast(mActivity, "名称不能超过10个字");
                                } else {
                                    updateDeskInfo(deskEntity.getDrawerId(), v.getText().toString());
                                }
                            }

                            return false;
                        }
                    });
                }
            }

            @Override
            public void onTabReselect(View view, int position) {

            }
        });
        // Swiping stores the new index and moves the tab highlight, passing no view.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentViewPage = position;
                tl_board_desk.clickTab(null, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Adds a new desk on the server; the tabs are reloaded only if the response is valid.
        rel_board_desk_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createDesk();
            }
        });
    }

    /**
     * 删除桌面
     */
    private void delDesk(String drawerId) {
        // The list is reloaded whatever the response, including null, so the tabs always reflect
        // the server state after a delete attempt.
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        Map<String, String> bodys = new LinkedMap();
        bodys.put("drawerId", drawerId);
        BoardRequestApi.deleteDesk(header, bodys, new RequestListener<Object>() {
            @Override
            public void requestCallBack(Object object) {
                getboardlist();
            }
        });
    }

    /**
     * 添加桌面
     */
    private void createDesk() {
        // Every new desk gets the same fixed name and type "1"; the user renames it afterwards by
        // long-pressing its tab.
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        Map<String, Object> bodys = new LinkedMap();
        bodys.put("drawerName", "新桌面");
        bodys.put("drawerType", "1");
        JSONObject bodysObj = new JSONObject(bodys);
        BoardRequestApi.createBoardDeskOrFolder(header, bodysObj, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse object) {
                if (object != null) {
                    if (object.isVaild()) {
                        getboardlist();
                    }
                }
            }
        });
    }

    /**
     * 修改桌面信息
     */
    private void updateDeskInfo(String drawerId, String drawerName) {
        // The rename only shows after a valid response triggers a reload; otherwise the edited
        // text stays in the tab locally.
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        Map<String, Object> bodys = new LinkedMap();
        bodys.put("drawerId", drawerId);
        bodys.put("drawerName", drawerName);
        JSONObject bodysObj = new JSONObject(bodys);
        BoardRequestApi.updateDeskInfo(header, bodysObj, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse object) {
                if (object != null) {
                    if (object.isVaild()) {
                        getboardlist();
                    }
                }
            }
        });
    }

    /**
     * Returns null when the adapter has no pages. For the default desk it returns the empty id set
     * in boardlistSuccess.
     */
    public String getCurrentDeskId() {
        if (dragPageAdapter.getCount() > 0) {
            BaseDragFragment moduleFragement = dragPageAdapter.getFragment(mViewPager.getCurrentItem());
            return moduleFragement.getDatas().getDrawerId();
        } else {
            return null;
        }

    }

    private void showHintDelBoard(BoardEntity boardEntity) {
        new HintDialog(getBaseActivity(), "是否删除已经归档的看板",true).tipShow(new BaseDialog.TipCallBack() {
            @Override
            public void tipCallBack(Object object) {

            }
        });
    }

    /**
     * Refreshes the tabs and pages after a board deletion.
     */
    private void delBoardSuccess() {
        getboardlist();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; unregisterReceiver throws
        // IllegalArgumentException if the receiver was never registered.
        unregisterBoardcast();
    }

    private void unregisterBoardcast() {
        mActivity.unregisterReceiver(broadcastReceiver);
    }

}
