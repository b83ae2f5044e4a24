/*
 * Shows the user's boards as one pull-to-refresh list split into sections, and reloads the whole
 * list on every resume and every pull-down. getboardlist runs five requests one after another,
 * each callback starting the next, and fills one shared list in a fixed section order before
 * replacing the adapter's contents. Each section starts with a header row that has no boardId and
 * carries the section's classType. Clicking a header flips the itemType of that section's board
 * rows. The state after each flip is copied into tmpBoardList, and judgeList reapplies it to the
 * next fetched list.
 */
package com.cytalin.unificationxietongmodule.ui.board.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.cytalin.instantmessage.base.base.BaseFragment;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.board.BoardRequestApi;
import com.cytalin.unificationapilibrary.board.entity.BoardEntity;
import com.cytalin.unificationapilibrary.board.response.BoardListResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenu;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuCreator;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuListView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListMenuView;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.cytalin.unificationxietongmodule.ui.board.adapter.BoardListMainAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BoardListMainFragment extends BaseFragment {

    /**
     * Kept across view re-creation so that onCreateView returns the same tree and initView and
     * setListener run only once.
     */
    private View rootView;
    private BoardListMainAdapter boardListAdapter;
    private PullToRefreshListMenuView listview_board;
    private ImageView board_list_no_data;
    /**
     * Copy of the adapter's rows taken after each expand or collapse. It stays empty until the
     * first header click, so until then refreshed rows keep the itemType set in getboardlist.
     */
    private List<BoardEntity> tmpBoardList = new ArrayList<>();


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 复用已创建的根视图，首次创建时初始化控件
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent,
                             Bundle savedInstanceState) {
        // A reused view may still be attached to its previous container, and a View can have only
        // one parent, so it is detached before being returned for re-attachment.
        if (rootView != null) {
            ViewGroup parentView = (ViewGroup) rootView.getParent();
            if (parentView != null) {
                parentView.removeView(rootView);
            }
        } else {
            // attachToRoot is false because the fragment framework adds the returned view to the
            // container itself.
            rootView = layoutInflater.inflate(R.layout.board_list_main, parent,
                    false);
            initView();
            setListener();
        }
        return rootView;
    }

    /**
     * 初始化界面控件
     */
    private void initView() {
        board_list_no_data = (ImageView) rootView.findViewById(R.id.board_list_no_data);
        listview_board = (PullToRefreshListMenuView) rootView
                .findViewById(R.id.listview_board);
        //设置只在下拉时刷新
        listview_board.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        boardListAdapter = new BoardListMainAdapter(getActivity());
        //设置适配器
        listview_board.setAdapter(boardListAdapter);
        //设置不抢占焦点
        listview_board.setFocusable(false);
    }

    /**
     * 设置控件监听器
     */
    private void setListener() {
        listview_board.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SwipeMenuListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                getboardlist();
            }
        });
        listview_board.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row clicks are ignored while getBool() on the inner SwipeMenuListView returns
                // true.
                if (!((SwipeMenuListView) listview_board.getRefreshableView()).getBool()) {
                    // The item is read through the AdapterView's own adapter, so that position is
                    // resolved in the same indexing as the click.
                    BoardEntity entity = (BoardEntity) parent.getAdapter().getItem(position);
                    setOnItemClick(entity);
                }

            }
        });
        listview_board.getRefreshableView().setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                menuItemClick(position, index);
            }
        });
    }

    /**
     * 列表项目点击事件
     *
     * @param item 被点击的工作板
     */
    private void setOnItemClick(BoardEntity item) {
        // An empty boardId marks a section header row built in getboardlist. The recent-boards
        // header opens a separate list screen, and every other header expands or collapses its
        // section.
        if (StringUtils.isEmpty(item.getBoardId())) {
            if ("board_type_used".equals(item.getClassType())) {//如果是最近使用的栏目，跳转对应页面
                StartActivityTools.startActivity(getActivity(), "UseBoardListActivity");
            } else {//展开或缩放
                expandList(item);
            }
        } else {//跳转展开详情
            // Board rows open the detail screen, with the id passed under the extra key "boardId".
            Intent intent = StartActivityTools.getActivityIntent(getActivity(), "BoardDetailActivity");
            intent.putExtra("boardId", item.getBoardId());
            startActivity(intent);
        }
    }

    /**
     * Takes the adapter rows that ObjectUtils.checkList returns for classType equal to the
     * header's and flips each board row between itemType 4 and 1. When a row goes from 4 to 1 the
     * header icon becomes up; otherwise it becomes down. The icon is set once per row, so the last
     * row processed decides it. Example: rows of type 4 and 4 both become 1 and the icon is up;
     * rows of type 1 and 4 become 4 and 1 and the icon is up.
     */
    private void expandList(BoardEntity item) {
        List<BoardEntity> boards = ObjectUtils.checkList(boardListAdapter.getList(), "classType", item.getClassType());
        for (BoardEntity entity : boards) {
            if (StringUtils.isEmpty(entity.getBoardId())) {
                continue;
            }
            if (4 == entity.getItemType()) {
                entity.setItemType(1);
                item.setIconResId(R.drawable.unification_xietong_module_up);
            } else {
                item.setIconResId(R.drawable.unification_xietong_module_down);
                entity.setItemType(4);
            }
        }
        // Snapshot the full list so the next refresh can carry these states over through
        // judgeList.
        tmpBoardList.clear();
        tmpBoardList.addAll(boardListAdapter.getList());
        boardListAdapter.notifyDataSetChanged();
    }


    /**
     * listView右滑菜单
     */
    private void setListMenuView() {
        // Installs a SwipeMenuCreator whose create and getView add no menu items.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                createMenu(menu);
            }

            private void createMenu(SwipeMenu menu) {
            }

            @Override
            public void getView(int position, SwipeMenu menu) {

            }
        };
        // set creator
        listview_board.getRefreshableView().setMenuCreator(creator);
    }

    /**
     * 依次获取各分类的工作板列表
     */
    private void getboardlist() {
        // Shared by the nested callbacks and filled in this order: recent, party, my, follow,
        // organ. It is created fresh for each refresh, so rows are never appended twice.
        final List<BoardEntity> allList = new ArrayList<>();
        final Map<String, String> header = XietongApplication.getAppImp().getHeader();
        // Each callback starts the next request, so the section order does not depend on network
        // timing. An invalid or null response only skips that section; the chain still reaches the
        // final callback.
        BoardRequestApi.getLastestBoardList(header, new RequestListener<BoardListResponse>() {
            @Override
            public void requestCallBack(BoardListResponse lastestResponse) {
                // This if has no braces, so it guards only the try block. The next request below
                // runs whatever the response was.
                if (lastestResponse != null && lastestResponse.isVaild())
                    try {
                        if (lastestResponse.getData().size() > 0) {
                            List<BoardEntity> lastestList = lastestResponse.getData();
                            // Only the first five recent boards are kept. subList returns a view,
                            // so the header inserted next also lands in the response's backing
                            // list. Example: 8 recent boards become a header plus 5 rows, 6 rows
                            // in all.
                            if (lastestList.size() > 5) {
                                lastestList = lastestList.subList(0, 5);
                            }
                            // The recent header gets itemType 2. Recent rows keep the itemType the
                            // server sent. Every row is tagged board_type_used so that a header
                            // click opens UseBoardListActivity instead of toggling.
                            BoardEntity entity = new BoardEntity();
                            entity.setBoardName("最近工作板");
                            entity.setItemType(2);
                            lastestList.add(0, entity);
                            for (BoardEntity finalBoardEntity1 : lastestList) {
                                finalBoardEntity1.setClassType("board_type_used");
                            }
                            allList.addAll(lastestList);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                BoardRequestApi.getMyPartyBoardList(header, new RequestListener<BoardListResponse>() {
                    @Override
                    public void requestCallBack(BoardListResponse partyResponse) {
                        // Party section: the header gets itemType 3 and the down icon, and each
                        // row with a boardId starts at itemType 4. This matches expandList, where
                        // 4 pairs with the down icon.
                        if (partyResponse != null && partyResponse.isVaild())
                            try {
                                if (partyResponse.getData().size() > 0) {
                                    List<BoardEntity> partyList = partyResponse.getData();
                                    BoardEntity entity = new BoardEntity();
                                    entity.setBoardName("参与的工作板");
                                    entity.setItemType(3);
                                    entity.setIconResId(R.drawable.unification_xietong_module_down);
                                    partyList.add(0, entity);
                                    for (BoardEntity finalBoardEntity : partyList) {
                                        if (!StringUtils.isEmpty(finalBoardEntity.getBoardId())) {
                                            finalBoardEntity.setItemType(4);
                                        }
                                        finalBoardEntity.setClassType("board_type_pard");
                                    }
                                    allList.addAll(partyList);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        // Same pattern for the user's own boards, tagged board_type_my.
                        BoardRequestApi.getMyCreateBoardList(header, new RequestListener<BoardListResponse>() {
                            @Override
                            public void requestCallBack(BoardListResponse headResponse) {
                                if (headResponse != null && headResponse.isVaild())
                                    try {
                                        if (headResponse.getData().size() > 0) {
                                            List<BoardEntity> headList = headResponse.getData();
                                            BoardEntity entity = new BoardEntity();
                                            entity.setBoardName("我的工作板");
                                            entity.setItemType(3);
                                            entity.setIconResId(R.drawable.unification_xietong_module_down);
                                            headList.add(0, entity);
                                            for (BoardEntity finalBoardEntity : headList) {
                                                if (!StringUtils.isEmpty(finalBoardEntity.getBoardId())) {
                                                    finalBoardEntity.setItemType(4);
                                                }
                                                finalBoardEntity.setClassType("board_type_my");
                                            }
                                            allList.addAll(headList);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                // Same pattern for followed boards, tagged board_type_follow.
                                BoardRequestApi.getMyFollowBoardList(header, new RequestListener<BoardListResponse>() {
                                    @Override
                                    public void requestCallBack(BoardListResponse followResponse) {
                                        if (followResponse != null && followResponse.isVaild())
                                            try {
                                                if (followResponse.getData().size() > 0) {
                                                    List<BoardEntity> followList = followResponse.getData();
                                                    BoardEntity entity = new BoardEntity();
                                                    entity.setBoardName("我的关注");
                                                    entity.setItemType(3);
                                                    entity.setIconResId(R.drawable.unification_xietong_module_down);
                                                    followList.add(0, entity);
                                                    for (BoardEntity finalBoardEntity2 : followList) {
                                                        if (!StringUtils.isEmpty(finalBoardEntity2.getBoardId())) {
                                                            finalBoardEntity2.setItemType(4);
                                                        }
                                                        finalBoardEntity2.setClassType("board_type_follow");
                                                    }
                                                    allList.addAll(followList);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        // Last request in the chain, for organisation boards
                                        // tagged board_type_organ. Its callback publishes the
                                        // collected list.
                                        BoardRequestApi.getPublicOrganBoardList(header, new RequestListener<BoardListResponse>() {
                                            @Override
                                            public void requestCallBack(BoardListResponse organResponse) {
                                                if (organResponse != null && organResponse.isVaild())
                                                    try {
                                                        if (organResponse.getData().size() > 0) {
                                                            List<BoardEntity> organList = organResponse.getData();
                                                            BoardEntity entity = new BoardEntity();
                                                            entity.setBoardName("机构内工作板");
                                                            entity.setItemType(3);
                                                            entity.setIconResId(R.drawable.unification_xietong_module_down);
                                                            organList.add(0, entity);
                                                            for (BoardEntity finalBoardEntity3 : organList) {
                                                                if (!StringUtils.isEmpty(finalBoardEntity3.getBoardId())) {
                                                                    finalBoardEntity3.setItemType(4);
                                                                }
                                                                finalBoardEntity3.setClassType("board_type_organ");
                                                            }
                                                            allList.addAll(organList);
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                // Stops the refresh indicator and swaps the list in.
                                                // judgeList must run before addData so that the
                                                // earlier expand and collapse states are already
                                                // applied when the adapter first draws the new rows.
                                                listview_board.onRefreshComplete();
                                                boardListAdapter.clear();
                                                judgeList(allList);
                                                boardListAdapter.addData(allList);
                                                // The placeholder image appears when no section
                                                // produced rows, for example when all five responses
                                                // were invalid or empty.
                                                if (boardListAdapter.getCount() == 0) {
                                                    board_list_no_data.setVisibility(View.VISIBLE);
                                                } else {
                                                    board_list_no_data.setVisibility(View.GONE);
                                                }

                                            }
                                        });

                                    }
                                });

                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume, including the first display, so no separate initial load is
        // needed.
        getboardlist();
    }

    /**
     * 右滑菜单项目点击事件
     */
    private void menuItemClick(int position, int index) {
    }

    /**
     * 判断状态
     */
    private void judgeList(List<BoardEntity> list) {
        // Pairs every snapshot row with every new row of the same classType, matching by classType
        // only, not by boardId. If either row of a pair is a header, the new row's icon becomes
        // down when the snapshot row's itemType is 4 and up otherwise. If both are board rows, the
        // new row copies the snapshot row's itemType, so it ends with the itemType of the last
        // board row of that class in the snapshot.
        if (tmpBoardList.size() > 0) {
            for (BoardEntity entity : tmpBoardList) {
                for (BoardEntity item : list) {
                    if (entity.getClassType().equals(item.getClassType())) {
                        if (StringUtils.isEmpty(entity.getBoardId()) || StringUtils.isEmpty(item.getBoardId())) {
                            if (4 == entity.getItemType()) {
                                item.setIconResId(R.drawable.unification_xietong_module_down);
                            } else {
                                item.setIconResId(R.drawable.unification_xietong_module_up);
                            }
                        } else {
                            item.setItemType(entity.getItemType());
                        }
                    }
                }
            }
        }
    }
}
