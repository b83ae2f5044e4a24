/*
 * Shows one board as horizontally paged columns, one per list fetched from the server plus a
 * trailing "add" column, and lets the user drag cards within or between columns and drag whole
 * columns to reorder them, sending each move to the server. Data comes in through
 * getBoardListInBoard and boardDetailListSuccess into initData, which builds a BoardDetailListView
 * per list and places each on the board. Each column calls back createCardFlatView or
 * createListFlatView to start a system drag. The root layout's drag listener then routes location
 * events to changeView and drops to onDrop or onDropListView, all sharing moveType,
 * currentViewPage, oldViewPage, oldPos, dropPos and the placeholder card. A keyboard listener
 * shows the search panel and blocks drags while the keyboard is up, and EventBus events trigger
 * reloads, closing, member refreshes and adding users.
 */
package com.cytalin.unificationxietongmodule.ui.board.activity;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.modulebridgelibrary.activity.PickUserListActivity;
import com.cytalin.unificationapilibrary.board.BoardRequestApi;
import com.cytalin.unificationapilibrary.board.entity.ListItemEntity;
import com.cytalin.unificationapilibrary.board.response.BoardInfoResponse;
import com.cytalin.unificationapilibrary.board.response.ListItemResponse;
import com.cytalin.unificationapilibrary.card.entity.Card;
import com.cytalin.unificationapilibrary.card.entity.Member;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationmanagement.library.customview.KeyboardListenRelativeLayout;
import com.cytalin.unificationmanagement.library.customview.UIHelper;
import com.cytalin.unificationroot.event.EventBusObject;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.cytalin.unificationxietongmodule.ui.board.view.BoardDetailSlipView;
import com.cytalin.unificationxietongmodule.ui.board.view.BoardView;
import com.cytalin.unificationxietongmodule.ui.card.BoardDetailListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 看板详情页
 *
 */
public class BoardDetailActivity extends BaseActivity {

    /**
     * 是否显示搜索模块
     */
    public static boolean showSearchType = true;

    private EditText edit_search;
    private LinearLayout linear_search;
    private BoardView boardView;
    private BoardDetailSlipView mDrawer;
    private DrawerLayout mDrawerLayout;
    private TextView view_higth;
    /**
     * Logged-in user looked up in onCreate by the application's stored login name and password;
     * onDrop compares its user id with a card's single task user.
     */
    private DbUser user;

    private String boardId;
    private int keyboardHeight;
    private String listId;
    private String cardId;
    private LinearLayout.LayoutParams linearParams;
    /**
     * Placeholder card reused for every card drag: it is inserted where the dragged card would
     * land, takes the dragged view's measured height, and is removed or replaced on drop or page
     * change.
     */
    private Card emptyBean = new Card();
    /**
     * handler shows and handler1 hides the keyboard spacer view; both are created on the main
     * thread in onCreate, so messages sent from the delay threads run handleMessage on the main
     * thread, where views may be touched.
     */
    private Handler handler, handler1;
    /**
     * Entries follow board order with the "add" column last; list indexes match board column
     * positions, and pageChange swaps entries to keep that match during column drags.
     */
    private List<BoardDetailListView> boardDetailListViews = new ArrayList<>();// 列表数据绑定适配器

    /**
     * Kind of drag in progress: "item" for a card, "listview" for a whole column, and "" or null
     * when none; every drag callback branches on it.
     */
    private String moveType = "";
    private Card currentMoveBean;// 当前移动的卡片item
    /**
     * Slot in the current column the placeholder was last moved to; -1 means none yet, which sends
     * the card back to oldPos on drop.
     */
    private int dropPos = -1;// 拖动落点的位置
    private int oldViewPage;// 拖动的view所在的page位置
    private int currentViewPage;// 落点viewpager位置
    private int oldPos = -1;// 拖动view原来的位置
    /**
     * Vertical thresholds in pixels set by initBaseValue from the board height; listScroll
     * auto-scrolls the column when the drag point passes them.
     */
    private double baseTop;// 基础的布局内容移动的距离 (上)
    private double baseBottom;// （下）
    private String title = "";// 按标题搜索
    private String labelId = "";// 按标签搜索
    private String expireType = "";// 按到期时间搜索
    private String memberId = "";// 按执行人搜索
    private String showStr = "";// 显示字段

    private int statusHeight;// 状态栏高度
    /**
     * Both offsets are computed in createCardFlatView and used as the shadow touch point, so the
     * shadow keeps the finger at the same spot of the card.
     */
    private int touchX;// 手指在item中的X的相对位置
    private int touchY;// 手指在item中的Y的相对位置
    /**
     * False while the soft keyboard is shown; createCardFlatView and createListFlatView return
     * early while it is false, so no drag starts.
     */
    private boolean isDrag = true;
    /**
     * Column being moved in a column drag; it stays set after the drop so ACTION_DRAG_ENDED can
     * make it visible again.
     */
    private BoardDetailListView oldFragment = null;
    protected boolean isViewPagerLeftSwap;
    protected boolean isViewPagerRightSwap;
    /**
     * Value from the dragged card's column listViewHeightRelation(), subtracted from the drag y in
     * listScroll before a slot is picked.
     */
    private int listviewRelationScreenHeight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.board_detail_layout);
        setImmergeState(R.id.linear_bar);

        user = DbUserService.getInstance(this, DbUser.class).getUser(
                XietongApplication.getAppImp().getLoginName(), XietongApplication.getAppImp().getLoginPassword());

        statusHeight = DisplayUtil.getStatusHeight(this);
        // boardId selects the board, keyWord pre-fills the search box, and listId with cardId pick
        // the starting column in initData.
        boardId = getIntent().getStringExtra("boardId");
        String keyWord = getIntent().getStringExtra("keyWord");
        listId = getIntent().getStringExtra("listId");
        cardId = getIntent().getStringExtra("cardId");
        initView();
        edit_search.setText(keyWord);
        // Hidden by boardDetailListSuccess, which runs only for a non-null, valid list response.
        UIHelper.showDialogForLoading(this, null, true);
        getBoardListInBoard();
        // Registered until onDestroy so onEventMainThread receives board events on the default
        // bus, including the one addBoardUserFromOrgan posts.
        EventBus.getDefault().register(this);
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                view_higth.setVisibility(View.VISIBLE);
            }

        };
        handler1 = new Handler() {
            public void handleMessage(Message msg) {
                view_higth.setVisibility(View.GONE);
            }
        };
        // Loads the side drawer for the same board; onNewIntent repeats this with the new id.
        mDrawer.initData(boardId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        /**
         * 关闭侧边栏
         */
        mDrawerLayout.closeDrawers();

        // Replaces the extras of the first launch, then reloads the board and drawer as onCreate
        // does; the drawer is closed first so it does not stay open over the new board.
        boardId = intent.getStringExtra("boardId");
        String keyWord = intent.getStringExtra("keyWord");
        listId = intent.getStringExtra("listId");
        cardId = intent.getStringExtra("cardId");
        edit_search.setText(keyWord);
        UIHelper.showDialogForLoading(this, null, true);
        getBoardListInBoard();
        mDrawer.initData(boardId);
    }

    private void initView() {
        ImageView search_clear = findViewById(R.id.search_clear);
        KeyboardListenRelativeLayout rel_root = findViewById(R.id.rel_root);
        edit_search = findViewById(R.id.edit_search);
        LinearLayout frame_root = findViewById(R.id.frame_root);
        mDrawer = findViewById(R.id.left_drawer);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        // Locked closed so the drawer cannot be swiped open; only the right action bar icon opens
        // it.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        boardView = findViewById(R.id.mViewPager);
        view_higth = findViewById(R.id.view_higth);
        // With snapping on, the board settles on whole columns and reports each one to pageChange,
        // which the drag logic relies on.
        boardView.setSnapToColumnsWhenScrolling(true);
        boardView.setPageChangeListener(pageChangeListener);
        setActionbarIcon(R.drawable.back, R.id.left_icon, new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        setActionbarIcon(R.drawable.more, R.id.right_icon, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mDrawerLayout.isDrawerOpen(mDrawer)) {
                    mDrawerLayout.openDrawer(mDrawer);
                }
            }
        });
        // The root layout receives the drag events for both drag kinds, so card and column drags
        // are driven from here rather than from the columns.
        rel_root.setOnDragListener(new View.OnDragListener() {
            public boolean onDrag(View piv, DragEvent pEvent){
                double x = pEvent.getX();
                double y = pEvent.getY();
                switch (pEvent.getAction()) {
                    case DragEvent.ACTION_DRAG_ENDED:// 后续的操作
                        // Runs after a drop and after a cancelled drag alike; clearing moveType
                        // stops later location handling, and the column hidden during a column
                        // drag is shown again.
                        moveType = null;
                        boardView.setDragging(false);
                        // 拖动完成解除孤儿模式
                        if (oldFragment != null) {
                            oldFragment.setInVisibilityView(true);
                        }
                        break;
                    case DragEvent.ACTION_DRAG_ENTERED:

                        break;
                    case DragEvent.ACTION_DRAG_EXITED:

                        break;
                    case DragEvent.ACTION_DRAG_LOCATION:// 响应改变view位置事件，用来动态排序view
                        changeView(x, y);
                        break;
                    case DragEvent.ACTION_DRAG_STARTED:// 开始事件
                        break;
                    case DragEvent.ACTION_DROP:// 放下事件
                        // The drop handler is chosen by the drag kind set when the drag started;
                        // with no kind recorded the drop does nothing.
                        if ("item".equals(moveType)) {
                            onDrop();
                        } else if ("listview".equals(moveType)) {
                            onDropListView();
                        }
                        moveType = null;
                        break;
                }
                // Returning true for every action, including ACTION_DRAG_STARTED, keeps this view
                // receiving the later events of the drag.
                return true;
            }
        });

        frame_root.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        linear_search = findViewById(R.id.linear_search);
        // Starts empty; the keyboard listener later shows or hides the search panel.
        linear_search.removeAllViews();

        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Runs when the field is configured with the search IME option; each column with a
                // current list item reloads its cards with the typed text under the "taskTitle"
                // key.
                if (v.getImeOptions() == EditorInfo.IME_ACTION_SEARCH) {
                    XietongApplication.getAppImp().hideSoftKeyboard(edit_search);
                    for (BoardDetailListView fragment : boardDetailListViews) {
                        if (fragment.getCurrentListItem() != null) {
                            Map<String, String> params = new LinkedMap();
                            params.put("taskTitle", v.getText().toString());
                            fragment.getCardListInList(params);
                        }
                    }
                }
                return true;
            }
        });

        edit_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the cursor at the end of the text, including after setText from an intent.
                edit_search.setSelection(edit_search.getText().toString().length());
                // Clearing the text resets every stored filter field and hides the clear button.
                if (TextUtils.isEmpty(s)) {
                    showStr = "";
                    title = "";
                    labelId = "";
                    expireType = "";
                    memberId = "";
                    search_clear.setVisibility(View.GONE);
                } else {
                    search_clear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        final View decorView = getWindow().getDecorView();
        rel_root.setOnKeyboardStateChangedListener(new KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener() {
            @Override
            public void onKeyboardStateChanged(int oldState, int state) {
                Rect r = new Rect();
                double status;
                decorView.getWindowVisibleDisplayFrame(r);
                int b = r.bottom;
                status = decorView.getHeight();
               
                // Keyboard height is the decor view height minus the bottom of the visible frame,
                // less the navigation bar when present; e.g. 2000 - 1200 = 800, minus a 120 px bar
                // gives 680.
                keyboardHeight =(int) (status - b);
                if (DisplayUtil.hasNavBar(BoardDetailActivity.this)) {
                    if (DisplayUtil.checkDeviceHasNavigationBar(BoardDetailActivity.this)) {
                    	keyboardHeight-=DisplayUtil.getNavigationBarHeight(BoardDetailActivity.this);
                    }
                }
                // The spacer below the content is resized to the keyboard height on every state
                // change, before it is shown or hidden.
                linearParams = (LinearLayout.LayoutParams) view_higth.getLayoutParams();
                linearParams.height = keyboardHeight;
                view_higth.setLayoutParams(linearParams);
                switch (state) {
                    case -2:// 键盘隐藏
                        isDrag = true;
                        linear_search.setVisibility(View.GONE);

                        // The search panel goes at once, while the spacer is hidden 100 ms later
                        // through handler1.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(100);
                                    handler1.sendEmptyMessage(1);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();

                        break;
                    case -3:// 键盘显示
                        isDrag = false;
                        if (showSearchType) {
                            // Panel and spacer appear only when showSearchType is set and the
                            // height exceeds 300 px; with 680 from the example the panel shows at
                            // once and the spacer 100 ms later via handler.
                            if (keyboardHeight > 300) {
                                linear_search.setVisibility(View.VISIBLE);

                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            Thread.sleep(100);
                                            handler.sendEmptyMessage(1);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).start();

                            } else {
                                linear_search.setVisibility(View.GONE);
                                view_higth.setVisibility(View.GONE);
                            }
                        } else {
                            linear_search.setVisibility(View.GONE);
                            view_higth.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        });

        search_clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text also resets the filters through the text watcher; each column
                // with a current list item then reloads, passing null instead of a params map.
                edit_search.setText(null);
                XietongApplication.getAppImp().hideSoftKeyboard(edit_search);
                for (BoardDetailListView fragment : boardDetailListViews) {
                    if (fragment.getCurrentListItem() != null) {
                        Map<String, String> params = new LinkedMap();
                        fragment.getCardListInList(null);
                    }
                }
            }
        });
    }

    /**
     * Called when the board settles on a column. For a card drag that reaches a new column, the
     * placeholder leaves the column left behind, both lists refresh, and dropPos resets so
     * selectPosition inserts the placeholder afresh.
     */
    private BoardView.PageChangeListener pageChangeListener = new BoardView.PageChangeListener() {
        @Override
        public void pageChange(int panePosition) {
            dropPos = -1;
            if ("item".equals(moveType)) {// viewpager滚动出现可以接收拖拽卡片分支
                if (currentViewPage != panePosition) {
                    boardDetailListViews.get(panePosition).showListView();
                    boardDetailListViews.get(currentViewPage).deleteByEntity(emptyBean);
                    boardDetailListViews.get(currentViewPage).showListView();
                }
            }
            currentViewPage = panePosition;
            // For a column drag the dragged column's entry is swapped with the one at the new
            // page, e.g. dragging index 1 onto page 3 swaps entries 1 and 3, and the board moves
            // the column the same way.
            if ("listview".equals(moveType)) {
                int id = boardDetailListViews.indexOf(oldFragment);
                Collections.swap(boardDetailListViews, id, panePosition);
                boardView.moveColumn(id, panePosition);
            }
        }
    };

    /**
     * Reads the board height, so it must run after layout; both drag starters call it. With a 1000
     * px board, baseTop is 150 and baseBottom 800.
     */
    private void initBaseValue() {
        double topBase = 0.15;
        double bottomBase = 0.8;
        baseTop = boardView.getHeight() * topBase;
        baseBottom = boardView.getHeight() * bottomBase;
    }

    /**
     * 加载列表数据
     *
     * @param list
     */
    private void initData(List<ListItemEntity> list) {
        // Rebuilt from scratch on every load, so earlier columns and their listeners are dropped.
        boardDetailListViews.clear();
        Collection listItemEntities;
        // With cardId, listId and a list all present, the first column whose "keyId" matches
        // listId becomes currentViewPage; if none matches it keeps its value. Both branches build
        // one column per list entry.
        if (!StringUtils.isEmpty(cardId) && !StringUtils.isEmpty(listId) && list != null) {
            listItemEntities = ObjectUtils.checkList(list, "keyId", listId);
            List<ListItemEntity> listData = new ArrayList<ListItemEntity>();
            listData.addAll(listItemEntities);
            if (listData.size() > 0) {
                currentViewPage = list.indexOf(listData.get(0));
            }

            for (ListItemEntity listItem : list) {
                BoardDetailListView cardListFragment = new BoardDetailListView(this, listItem ,boardId,"list");
                boardDetailListViews.add(cardListFragment);
            }
        } else {
            if (list != null) {
                for (ListItemEntity listItem : list) {
                    BoardDetailListView cardListFragment = new BoardDetailListView(this, listItem , boardId,"list");
                    boardDetailListViews.add(cardListFragment);
                }
            }
        }
        // One "add" column with no list item is always appended, so 3 lists give 4 columns.
        BoardDetailListView cardListFragment = new BoardDetailListView(this,null,boardId,"add");
        boardDetailListViews.add(cardListFragment);
        boardView.clearBoard();

        // Every column, the add column included, gets both drag-start listeners and is placed on
        // the board at its own index.
        for (int i = 0; i < boardDetailListViews.size(); i++) {
            boardDetailListViews.get(i).setCreateCardDragListener(new BoardDetailListView.CreateCardDragListener() {
                @Override
                public void createCardDrag(int oldPos, Card bean, View view, BoardDetailListView selectedFragment) {
                    // oldPos is stored first because createCardFlatView reads it to remove the
                    // card and insert the placeholder.
                    BoardDetailActivity.this.oldPos = oldPos;
                    createCardFlatView(bean, view, selectedFragment);
                }
            });
            boardDetailListViews.get(i).setCreateListDragListener(new BoardDetailListView.CreateListDragListener() {

                @Override
                public void createListDrag(View view, BoardDetailListView selectedFragment) {
                    createListFlatView(view, selectedFragment);
                }
            });
            boardView.addColumn(i,boardDetailListViews.get(i).getRootView());
        }
    }

    /**
     * Builds a 20 by 20 px dot button with a 15 px right margin, a transparent button drawable and
     * the page dot selector as background.
     */
    private RadioButton setPointView() {
        RadioButton radioButton = new RadioButton(BoardDetailActivity.this);
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(20, 20);
        layoutParams.setMargins(0, 0, 15, 0);
        radioButton.setLayoutParams(layoutParams);
        radioButton.setButtonDrawable(R.color.alltranslucent_background);
        radioButton.setBackgroundResource(R.drawable.page_dot_selector);
        return radioButton;
    }

    /**
     * 将卡片拖拽生成孤儿view
     *
     * @param bean
     * @param view
     * @param selectedFragment
     */
    private void createCardFlatView(Card bean, View view, BoardDetailListView selectedFragment) {
        /**
         * 初始化可割据拖动范围值
         */
        initBaseValue();
        // This check comes after initBaseValue; while the keyboard is shown nothing else runs and
        // no drag starts.
        if (!isDrag){

            return;
        }
        // Source and current column both start as the column the card came from.
        oldViewPage = boardDetailListViews.indexOf(selectedFragment);
        currentViewPage = oldViewPage;

        listviewRelationScreenHeight=boardDetailListViews.get(currentViewPage).listViewHeightRelation();

        currentMoveBean = bean;
        // The card is taken out and the placeholder, sized to the card view, goes in at the same
        // index, so the list keeps a gap while the card floats.
        boardDetailListViews.get(oldViewPage).deleteByPosition(oldPos);
        emptyBean.setEmptyViewHeight(view.getMeasuredHeight());
        boardDetailListViews.get(currentViewPage).addData(oldPos, emptyBean);
        moveType = "item";
        /**
         * 拖动的view的缩略图的样式设置
         */
        ClipData.Item item = new ClipData.Item(view.getTag().toString());
        String[] mClipDescription = new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN};
        ClipData dragData = new ClipData(null, mClipDescription, item);
        // Finger offset inside the card: a touch at screen (300, 900) on a card whose top-left is
        // (100, 800) gives touchX 200 and touchY 100.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        touchX = bean.getTouchX() - location[0];
        touchY = bean.getTouchY() - location[1];
        // Local state is null; the drag's data lives in the activity fields instead.
        view.startDrag(dragData, new MyDragShadowBuilder(view), null, 0);
        // Undone by ACTION_DRAG_ENDED, onDrop and onDropListView.
        boardView.setDragging(true);
    }

    /**
     * Draws the dragged card at full size, tilted by 2 degrees, with the touch point at the
     * finger's offset so the card does not jump under the finger.
     */
    private class MyDragShadowBuilder extends View.DragShadowBuilder {

        private Point centerPoint;

        private MyDragShadowBuilder(View view) {
            super(view);
        }

        @Override
        public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {

            final int width = getView().getWidth();
            final int height = getView().getHeight();
            // centerPoint holds the view's own width and height, so both scales in onDrawShadow
            // are 1 and only the rotation changes the look.
            centerPoint = new Point(width, height);
            // The shadow canvas is as large as the screen, leaving room for the rotated drawing.
            outShadowSize.set(DisplayUtil.widthPixels, DisplayUtil.heightPixels);
            outShadowTouchPoint.set(touchX, touchY);

        }

        @Override
        public void onDrawShadow(Canvas canvas) {
            Matrix matrix = new Matrix();
            // Rotates 2 degrees about the point (0, twice the view height), below the card's left
            // edge.
            matrix.setRotate(2, 0.0f, centerPoint.y * 2);
            float scale = Float.valueOf(centerPoint.x) / getView().getWidth();
            float scaleY = Float.valueOf(centerPoint.y) / getView().getHeight();
            matrix.postScale(scale, scaleY);
            canvas.setMatrix(matrix);
            getView().draw(canvas);
        }
    }

    /**
     * Starts a column drag: oldFragment records the source column, which stays hidden while the
     * scaled shadow stands in for it.
     */
    private void createListFlatView(View view, BoardDetailListView selectedFragment) {
        /**
         * 初始化可割据拖动范围值
         */
        initBaseValue();
        if (!isDrag){

            return;
        }
        oldViewPage = boardDetailListViews.indexOf(selectedFragment);
        currentViewPage = oldViewPage;
        moveType = "listview";
        oldFragment = selectedFragment;
        // The column view's tag is cast to CharSequence, so it must be text or null.
        ClipData.Item item = new ClipData.Item((CharSequence) view.getTag());
        String[] mClipDescription = new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN};
        ClipData dragData = new ClipData(null, mClipDescription, item);
        view.startDrag(dragData, new BoardDetailActivity.MyListViewDragShadowBuilder(view), null, 0);
        // The source column stays hidden until ACTION_DRAG_ENDED or onDropListView shows it again.
        boardDetailListViews.get(oldViewPage).setInVisibilityView(false);
        boardView.setDragging(true);
    }

    /**
     * Draws the dragged column at 70 percent size, tilted by 8 degrees, held near its top right.
     */
    private class MyListViewDragShadowBuilder extends View.DragShadowBuilder {

        private android.graphics.Point centerPoint;

        private MyListViewDragShadowBuilder(View view) {
            super(view);
        }

        @Override
        public void onProvideShadowMetrics(android.graphics.Point outShadowSize, android.graphics.Point outShadowTouchPoint) {
            double scale = 0.7;
            /**
             * 阴影产生的view的宽
             */
            int dragWidth = (int) (getView().getWidth() * scale);
            /**
             * 阴影产生的view的高
             */
            int dragHeight = (int) (getView().getHeight() * scale);
            centerPoint = new Point(dragWidth, dragHeight);
            outShadowSize.set(DisplayUtil.widthPixels, DisplayUtil.heightPixels);
            // For a 500 by 1000 px column the shadow content is 350 by 700 and the touch point is
            // (280, 77).
            outShadowTouchPoint.set((int) (dragWidth * 0.8), (int) (dragHeight * 0.11));
        }

        @Override
        public void onDrawShadow(Canvas canvas) {
            Matrix matrix = new Matrix();
            // Rotates about (0, twice the scaled height), then scales by the 0.7 ratio kept in
            // centerPoint.
            matrix.setRotate(8, (int) (centerPoint.x * 0), centerPoint.y * 2);
            float scale = Float.valueOf(centerPoint.x) / getView().getWidth();
            float scaleY = Float.valueOf(centerPoint.y) / getView().getHeight();
            matrix.postScale(scale, scaleY);
            canvas.setMatrix(matrix);
            getView().draw(canvas);
        }
    }

    /**
     * 拖动中单页移动事件
     *
     * @param x
     * @param y
     */
    private void changeView(double x, double y) {
        // Both drag kinds page the board horizontally from x; only card drags also scroll the
        // column vertically and move the placeholder.
        if ("item".equals(moveType)) {
            //判断划动到最左或者最右
            boardView.scrollView((int) x,true);
            listScroll(x, y);
        }
        if ("listview".equals(moveType)) {   //对看板移动孤儿处理
            boardView.scrollView((int) x, true);
		}
    }

    /**
     * 列表上下滚动事件
     *
     * @param x
     * @param y
     */
    private void listScroll(double x, double y) {
        // Within 7 percent of either screen edge the board pages instead: on a 1080 px screen, x
        // below 75.6 or above 1004.4 skips list handling and records which side was hit.
        float ratio = 0.07f;
        float disWidth = DisplayUtil.widthPixels;
        isViewPagerRightSwap = x > disWidth - disWidth * ratio;
        isViewPagerLeftSwap = x < disWidth * ratio;
        if (isViewPagerLeftSwap || isViewPagerRightSwap) {
            return;
        }
        boolean isSelectPosition = true;
        // Drag y shifted by the column's screen offset and the status bar height; selectPosition
        // uses it as the list coordinate.
        double dra = y - listviewRelationScreenHeight+statusHeight;

        try {

            // The point is taken 80 dp above the finger; with density 3 and baseTop 150 the column
            // scrolls up 110 px over 200 ms while y is below 390, unless already at its top edge,
            // when a slot is still chosen.
            if (y - (DisplayUtil.screenDenstity * 80) < baseTop) {// 靠近顶部，向上滚动

                if (boardDetailListViews.get(currentViewPage).isListViewReachTopEdge()) {
                } else {
                    isSelectPosition = false;
                    boardDetailListViews.get(currentViewPage).listViewSmoothScrollBy(-110, 200);

                }
            } else if (y - (DisplayUtil.screenDenstity * 80) > baseBottom) {// 靠近底部，向下滚动
                // Likewise with baseBottom 800 the column scrolls down while y exceeds 1040 and
                // the bottom edge is not yet reached.
                if (!boardDetailListViews.get(currentViewPage).isListViewReachBottomEdge()) {
                    isSelectPosition = false;
                    boardDetailListViews.get(currentViewPage).listViewSmoothScrollBy(110, 200);
                }
            }
            // Slot selection is skipped on a step that scrolls the list.
            if (isSelectPosition) {
                selectPosition(dra, y);
            }

        } catch (Exception e) {
            // Any exception is printed and that location event dropped; the drag itself goes on.
            e.printStackTrace();
        }

    }

    /**
     * 选中当前item
     *
     * @param x
     * @param y
     */
    private void selectPosition(double x, double y) {
        // With items present the slot under the list coordinate is looked up; an empty column gets
        // the placeholder at index 0 directly.
        if (boardDetailListViews.get(currentViewPage).listCount() > 0) {
            int pos = boardDetailListViews.get(currentViewPage).listViewPointToPosition((int) x);
            if (pos != -1) {
                // Hovering the slot already chosen does nothing, so repeated location events do
                // not redo the swap.
                if (pos == dropPos) {
                    return;
                }
                View mVi = boardDetailListViews.get(currentViewPage).listViewGetView(pos);
                if (mVi == null) {
                    return;
                }
                int height = mVi.getHeight();
                int[] location = new int[2];
                mVi.getLocationOnScreen(location);
                int start = location[1]; // item顶部在屏幕中的位置
                int direction = -1;

                // Example: item top 500, height 100 gives mid 50 and end 600; a finger in (500,
                // 550) is the upper half, in (550, 600) the lower half, and exactly 550 matches
                // neither and returns.
                int end = start + height;
                int mid = height / 2;
                // 如果事件位于区域上部，则认为是向前插入
                double lastY = y + statusHeight;
                if (lastY < (end - mid) && lastY > (start)) {
                    // Upper half of the item just after dropPos, or lower half of the item just
                    // before it, leaves the placeholder where it is.
                    if (dropPos != -1 && dropPos + 1 == pos) {
                        return;
                    }
                    direction = 1;
                }
                if (lastY > (start + mid) && lastY < (end)) {
                    if (dropPos != -1 && dropPos - 1 == pos) {
                        return;
                    }
                    direction = 0;
                }
                // direction is only checked against -1; its 1 or 0 value is not used further.
                if (direction <= -1) {
                    return;
                }
                dropPos = pos;

                // 占位卡片不在列表中时先插入到落点
                int realIndex = boardDetailListViews.get(currentViewPage).getPosition(emptyBean);
                if (realIndex == -1) {
                    boardDetailListViews.get(currentViewPage).addData(dropPos, emptyBean);
                    realIndex = dropPos;
                }
                // Moves the placeholder to dropPos and the card that was there to the
                // placeholder's old index.
                boardDetailListViews.get(currentViewPage).swapData(realIndex, dropPos);

            }
        } else {
            // 空列表直接放入占位卡片
            boardDetailListViews.get(currentViewPage).addData(0, emptyBean);
            boardDetailListViews.get(currentViewPage).showListView();
            dropPos = 0;
        }
    }

    /**
     * Finishes a card drag: the card goes to dropPos in the current column and the move is sent to
     * the server, or it returns to oldPos in its source column.
     */
    private void onDrop() {
        boardView.setDragging(false);
        try {
            // When the target column's list type is "1005", a card with more than one task user,
            // or with one task user other than the logged-in user, is refused by resetting
            // dropPos.
            if ("1005".equals(boardDetailListViews.get(currentViewPage).getCurrentListItem().getListType())
                    && currentMoveBean.getTaskUserList().size() >= 1) {
                if (currentMoveBean.getTaskUserList().size() > 1) {//已接卡的不能拖动至其他人的已接卡
                    dropPos = -1;
                } else if (currentMoveBean.getTaskUserList().size() == 1 && !user.getUserId().equals(((Member) currentMoveBean.getTaskUserList().get(0)).getTaskUserId())) {//已接卡的不能拖动至其他人的已接卡
                    dropPos = -1;
                }
            }
            if (dropPos != -1) {
                // The card replaces the entry at dropPos, and the server is told its new list.
                boardDetailListViews.get(currentViewPage).replaceData(dropPos, currentMoveBean);
                dragCard(boardDetailListViews.get(currentViewPage).getListId(), currentMoveBean.getTaskId(), dropPos);
            } else {
                // Refused or never placed: the placeholder leaves the current column and the card
                // is reinserted at its old index in the source column.
                boardDetailListViews.get(currentViewPage).deleteByEntity(emptyBean);
                boardDetailListViews.get(oldViewPage).addDataNotUpdate(oldPos, currentMoveBean);
                boardDetailListViews.get(oldViewPage).updateListData();
            }

        } catch (Exception e) {
            // Any exception also returns the card to its old index in the source column.
            boardDetailListViews.get(oldViewPage).addDataNotUpdate(oldPos, currentMoveBean);
            boardDetailListViews.get(oldViewPage).updateListData();
        }
    }

    /**
     * Finishes a column drag: the column is shown again and its index, already updated by
     * pageChange, is sent as a 1-based order, so index 0 becomes order 1.
     */
    private void onDropListView() {
        boardView.setDragging(false);
        oldFragment.setInVisibilityView(true);
        int id = boardDetailListViews.indexOf(oldFragment);
        dragList(oldFragment.getListId(), id + 1);
    }

    /**
     * Requests the board's lists and rebuilds the columns on a valid response; the board info
     * request for the title goes out right after, without waiting.
     */
    private void getBoardListInBoard() {
        Map<String, String> requestHeader = XietongApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("boardId", boardId);
        BoardRequestApi.getBoardListInBoard(requestHeader, params, new RequestListener<ListItemResponse>() {
            @Override
            public void requestCallBack(ListItemResponse responseData) {
                if (responseData != null && responseData.isVaild()) {
                    boardDetailListSuccess((List) responseData.getData());
                }
            }
        });
        getBoardInfo();
    }

    /**
     * 修改列表顺序
     *
     * @param listId
     * @param targetOrder
     */
    private void dragList(String listId, int targetOrder) {
        // Sends boardId, listId and the new order as JSON; the response is not examined, as the
        // columns were already reordered locally.
        Map<String, String> requestHeader = XietongApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("boardId", boardId);
        params.put("listId", listId);
        params.put("newOrder", targetOrder + "");
        BoardRequestApi.moveListToOtherOrder(requestHeader, new JSONObject(params), new RequestListener() {
            @Override
            public void requestCallBack(Object responseData) {

            }
        });
    }

    /**
     * 修改卡片列表
     *
     * @param toListId
     * @param taskId
     * @param toPosition
     */
    private void dragCard(String toListId, String taskId, int toPosition) {
        // fromListId is read from the column at oldViewPage, so this must run before another drag
        // changes that field; the response is not examined.
        Map<String, String> mRequestHeader = XietongApplication.getAppImp().getHeader();
        LinkedMap params = new LinkedMap();
        params.put("fromListId", boardDetailListViews.get(oldViewPage).getListId());
        params.put("toListId", toListId);
        params.put("taskId", taskId);
        BoardRequestApi.moveCardToOtherList(mRequestHeader, new JSONObject(params), new RequestListener() {
            @Override
            public void requestCallBack(Object responseData) {

            }
        });
    }

    /**
     * Hides the loading dialog whether or not any columns were built.
     */
    private void boardDetailListSuccess(List<ListItemEntity> list) {
        initData(list);
        if (boardDetailListViews != null && boardDetailListViews.size() > 0) {
            UIHelper.hideDialogForLoading();
        } else {
            UIHelper.hideDialogForLoading();
        }
    }

    /**
     * EventBus calls this on the main thread for each posted EventBusObject; the type string picks
     * a reload, closing the screen, refreshing the drawer's members or adding picked users.
     */
    public void onEventMainThread(EventBusObject event) {
        if ("update_card_list".equals(event.getType())) {
            getBoardListInBoard();
        } else if ("finish_board_detail_ui".equals(event.getType())) {
            finish();
        } else if ("update_board_mems_list".equals(event.getType())) {
            mDrawer.getBoardMemberList();
        } else if ("notification_add_board_users".equals(event.getType())) {
            addBoardUserFromOrgan();
        }
    }

    /**
     * Sends the keys of PickUserListActivity.userNormalMap as this board's identity list; on reply
     * it posts "update_board_mems_list", which onEventMainThread handles by refreshing the drawer
     * members.
     */
    private void addBoardUserFromOrgan() {
        Map<String, String> requestHeader = XietongApplication.getAppImp().getHeader();
        LinkedMap params = new LinkedMap();
        List<String> identityList = new ArrayList<>();
        for (String key : PickUserListActivity.userNormalMap.keySet()) {
            identityList.add(key);
        }
        params.put("identityList", new JSONArray(identityList));
        params.put("boardId", boardId);
        BoardRequestApi.addBoardUser(requestHeader, new JSONObject(params), new RequestListener() {
            @Override
            public void requestCallBack(Object responseData) {
                EventBus.getDefault().post(new EventBusObject("update_board_mems_list"));
            }
        });
    }

    /**
     * 调用看板接口
     */
    private void getBoardInfo() {
        // Sets the action bar title to the board name only when the response is valid and carries
        // data; otherwise the title stays as it is.
        Map<String, String> requestHeader = XietongApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("boardId", boardId);
        BoardRequestApi.getBoardInfo(requestHeader, params, new RequestListener<BoardInfoResponse>() {
            @Override
            public void requestCallBack(BoardInfoResponse responseData) {
                if (responseData != null && responseData.isVaild() && responseData.getData() != null) {
                    setActionBarTitle(responseData.getData().getBoardName(), R.id.title);
                }
            }
        });
    }

}
