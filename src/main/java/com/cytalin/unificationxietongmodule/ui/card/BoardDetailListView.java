/*
 * Builds one column of a board screen: a header with the list name, a type icon and a menu, plus a
 * scrolling column of cards, or else an embedded AddListView when the type is "add". The
 * constructor inflates the layout in initView and then, for type "list", fetches the cards from
 * the server; the reply goes through resetData, which fills the shared adapter, picks the icon and
 * wires the listeners. Row clicks and the add button open card screens, and long presses hand a
 * card or the whole column to listeners that the host sets. The host then drives drag and drop
 * through the public position, scroll and edit methods, which all act on the same adapter and list
 * view.
 */
package com.cytalin.unificationxietongmodule.ui.card;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.board.BoardRequestApi;
import com.cytalin.unificationapilibrary.board.entity.CardListEntity;
import com.cytalin.unificationapilibrary.board.entity.ListItemEntity;
import com.cytalin.unificationapilibrary.card.entity.Card;
import com.cytalin.unificationapilibrary.card.response.CardListResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.UIHelper;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.cytalin.unificationxietongmodule.ui.board.activity.BoardDetailActivity;
import com.cytalin.unificationxietongmodule.ui.board.adapter.BoardDetailListAdapter;
import com.cytalin.unificationxietongmodule.ui.board.dialog.BoardDetailDialog;
import com.cytalin.unificationxietongmodule.ui.board.dialog.EditListTitleDialog;
import com.cytalin.unificationxietongmodule.ui.card.view.ListViewTouchXYView;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public class BoardDetailListView {
	
	/**
	 * Created from the constructor's context and used only by initView.
	 */
	private LayoutInflater inflater;
	private View rootView;
	private View view_empty_line; // 空的view
	private ImageView iv_list_type; // list图标
	private LinearLayout linear_data_view;
	private LinearLayout linear_add_card1; // 添加card
	private ImageView iv_list_menu; //list操作菜单
	private TextView tv_list_name; //list名称
	/**
	 * Custom list view that also records the last touch point, which the long-click handler copies
	 * onto the dragged card.
	 */
	private ListViewTouchXYView listview_card; //card容器
	private BoardDetailListAdapter adapter;
	private String listId;
	private String boardId;

	public String getListId() {
		return listId;
	}

	public void setListId(String listId) {
		this.listId = listId;
	}

	public View getRootView() {
		return rootView;
	}

	private ListItemEntity mlistItem;
	private Context context;
	private LinearLayout include_layout;
	private RelativeLayout linear_cardlist_root;
	/**
	 * Status digit derived from the list type in getCardListInList ("0" to "3" pick an icon); it
	 * is also sent as taskStatus when a card is created.
	 */
	private String mListType;

	/**
	 * 构造函数
	 * @param context
	 * @param type list-普通列表类型界面  add-添加列表界面 ,  listItem-当前list对象  boardId-当前board对象id
	 */
	public BoardDetailListView(Context context,ListItemEntity listItem,String boardId,String type) {
		super();
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.boardId=boardId;
		initView();
		
		// With a null listItem, listId and mlistItem stay unset; getCardListInList reads
		// mlistItem, so the "list" type needs a non-null listItem.
		if(listItem!=null){
			listId=listItem.getListId();
			mlistItem=listItem;
		}
		
		// 设置
		if("list".equals(type)){
			linear_cardlist_root.setVisibility(View.VISIBLE);
			include_layout.setVisibility(View.GONE);
			getCardListInList(null);
		}else if("add".equals(type)){
			linear_cardlist_root.setVisibility(View.GONE);
			include_layout.setVisibility(View.VISIBLE);
			// Cleared first so that only one AddListView is ever held in the container.
			include_layout.removeAllViews();
			AddListView addListView = AddListView.newInstance(this.context,this.boardId);
			include_layout.addView(addListView.getRootView());
		}
	}
	
	/**
	 * 初始化View 
	 */
	private void initView(){
		// Inflated with no parent, so the host must attach getRootView() to its own layout.
		rootView = inflater.inflate(R.layout.card_list, null);
		
		view_empty_line = rootView.findViewById(R.id.view_empty_line);
		iv_list_type = (ImageView)rootView.findViewById(R.id.iv_list_type);
		linear_data_view = (LinearLayout)rootView.findViewById(R.id.linear_data_view);
		linear_add_card1 = (LinearLayout)rootView.findViewById(R.id.linear_add_card1);
		iv_list_menu = (ImageView)rootView.findViewById(R.id.iv_list_menu);
		tv_list_name = (TextView)rootView.findViewById(R.id.tv_list_name);
		
		
		linear_cardlist_root=(RelativeLayout)rootView.findViewById(R.id.linear_cardlist_root);
		include_layout = (LinearLayout)rootView.findViewById(R.id.include_layout);
		
		listview_card = (ListViewTouchXYView)rootView.findViewById(R.id.listview_card);
		
		// Created before any data arrives; resetData, the drag methods and listCount all work on
		// this one adapter.
		adapter=new BoardDetailListAdapter(context);
		listview_card.setAdapter(adapter);
	}
	
	/**
	 * 获取list列表
	 * @param paramsMap
	 */
	public void getCardListInList(Map<String,String>paramsMap){
		Map<String, String>headMap=XietongApplication.getAppImp().getHeader();
		Map<String, String>bodyMap=new LinkedMap();
		Map<String, String>pageNumMap=new LinkedMap();
		bodyMap.put("boardId", boardId);
		bodyMap.put("listId", listId);
		pageNumMap.put("pageNum", "1");
		pageNumMap.put("pageSize", "50");
	
		// Maps the list type to a status digit by integer division by 1000, with any value of 4000
		// or more counted as 1000. For example "2500" gives 2, "4000" or "5000" gives 1 and "999"
		// gives 0. A non-numeric type makes Integer.parseInt throw NumberFormatException.
		String listType=mlistItem.getListType();
		if(!StringUtils.isEmpty(listType)){
			int num = Integer.parseInt(listType);
			if(num>=4000){
				num = 1000;
			}
			
			//全局默认传1000
			int type = num/1000;
			mListType=type+"";
		}
		
		// Merged after boardId and listId, so caller entries with those keys replace them.
		if(paramsMap!=null&&!paramsMap.isEmpty()){
			bodyMap.putAll(paramsMap);
		}
		JSONObject json=new JSONObject(bodyMap);
		BoardRequestApi.getCardListByStatusInBoard(headMap, pageNumMap,json, new RequestListener<CardListResponse>() {
			@Override
			public void requestCallBack(CardListResponse response) {
				// A null response or null data leaves the current cards in place and never reaches
				// resetData, so the loading dialog is not hidden here either.
				if(response!=null&&response.getData()!=null){
					resetData(((CardListEntity)response.getData()).getList());
				}
			}
		});
	}
	
	
	/**
	 * Uses INVISIBLE rather than GONE, so the hidden column still takes up its space in the
	 * layout.
	 */
	public void setInVisibilityView(boolean visibility){
		if(visibility){
			linear_data_view.setVisibility(View.VISIBLE);
		}else{
			linear_data_view.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * 重新绑定数据
	 * @param listCard
	 */
	private void resetData(List<Card> listCard){
		adapter.clear();
		adapter.addData(listCard);
		showListView();
		if(mlistItem!=null){
			tv_list_name.setText(mlistItem.getListName());
			iv_list_menu.setVisibility(View.VISIBLE);
			// The icon is only ever hidden here, never made visible again; with a list type of
			// "4000" the digit is "1" and the "daiban" icon is shown.
			if(!StringUtils.isEmpty(mListType)){
				if("0".equals(mListType)){
					iv_list_type.setImageResource(R.drawable.list_type_allot);
				}else if("1".equals(mListType)){
					iv_list_type.setImageResource(R.drawable.list_type_daiban);
				}else if("2".equals(mListType)){
					iv_list_type.setImageResource(R.drawable.list_type_jinxingzhong);
				}else if("3".equals(mListType)){
					iv_list_type.setImageResource(R.drawable.list_type_yiwancheng);
				}else{
					iv_list_type.setVisibility(View.GONE);
				}
			}else{
				iv_list_type.setVisibility(View.GONE);
			}
		}
		// Runs on every reload; each set call replaces the listener set before, so handlers are
		// not stacked.
		setlistener();
		// Waits for a layout pass, on the list view when there are cards and on the root view
		// otherwise, before hiding the loading dialog.
		if(mlistItem!=null&&listCard.size()>0){
			listview_card.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					showNoDataPic();
				}
			});
		}else{
			getRootView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					showNoDataPic();
				}
			});
		}
	}
	
	private void showNoDataPic(){
		UIHelper.hideDialogForLoading();
		
	}
	
	/**
	 * 卡片列表或空视图切换
	 */
	public void showListView() {
		if(adapter.getCount()>0){
			listview_card.setVisibility(View.VISIBLE);
			view_empty_line.setVisibility(View.GONE);
		}else{
			view_empty_line.setVisibility(View.VISIBLE);
			listview_card.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 设置监听器
	 */
	private void setlistener(){
		listview_card.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,int position, long arg3) {
				if(createCardDragListener!=null){
					Card card = ((Card)(arg0.getAdapter()).getItem(position));
					if(card!=null){
						int[] position_xy = listview_card.touchXy();
						// The touch point is copied only when touchXy gives exactly an x and a y.
						if(position_xy.length==2){
							card.setTouchX(position_xy[0]);
							card.setTouchY(position_xy[1]);
						}
						createCardDragListener.createCardDrag(position,card,arg1,BoardDetailListView.this);
					}
				}
				return false;
			}
		});
		
		listview_card.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				Card card=(Card)(arg0.getAdapter()).getItem(position);
				if(card!=null){
					// Opens the card detail screen by its name through StartActivityTools, keyed
					// on the card's task id.
					Intent intent=StartActivityTools.getActivityIntent(context, "ApplyCardDetailActivity");
					intent.putExtra("cardId", card.getTaskId());
					intent.putExtra("showMore",true);
					context.startActivity(intent);
				}
			}
		});
		
		tv_list_name.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if(createListDragListener!=null){
					createListDragListener.createListDrag(rootView, BoardDetailListView.this);
				}
				// Returning true consumes the long press, so the rename click below does not also
				// fire.
				return true;
			}
		});
		
		iv_list_menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boarddetaildialog();
			}
		});

		linear_add_card1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = StartActivityTools.getActivityIntent(context,"CardCreateActivity");
				intent.putExtra("boardId", boardId);
				intent.putExtra("listId", listId);
				// Passes the status digit so the new card starts in this column's status; it is
				// null when the list type was empty.
				intent.putExtra("taskStatus", mListType);
				context.startActivity(intent);
			}
		});
		tv_list_name.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only lists of type "4000" can be renamed. BoardDetailActivity.showSearchType is
				// switched off while the dialog is open and switched back on when it is dismissed.
				if("4000".equals(mlistItem.getListType())){
					BoardDetailActivity.showSearchType=false;
					EditListTitleDialog dialog = new EditListTitleDialog(context,mlistItem);
					dialog.tipShow(new BaseDialog.TipCallBack() {
						@Override
						public void tipCallBack(Object object) {
							// The dialog returns the new name as a String, and it is shown in the
							// header.
							String name = (String)object;
							tv_list_name.setText(name);
						}
					});
					dialog.touchOutSideClose(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							BoardDetailActivity.showSearchType=true;
							// Casts the context to Activity, so this view must be built with an
							// Activity context.
							View contentView=((Activity)context).getCurrentFocus();
							if(contentView!=null){
								XietongApplication.getAppImp().hideSoftKeyboard(contentView);
							}
						}
					});
				}
			}
		});
	}

	/**
	 * 显示列表菜单对话框
	 */
	private void boarddetaildialog() {
		BoardDetailDialog dialog=new BoardDetailDialog(context,mlistItem);
		dialog.tipShow(null);
	}
	
	/**    描述 获取当前列表对象
	 */
	public ListItemEntity getCurrentListItem(){
		return mlistItem;
	}


	public void setCreateCardDragListener(CreateCardDragListener createListener){
		this.createCardDragListener=createListener;
	}
	
	public void setCreateListDragListener(CreateListDragListener createListener){
		this.createListDragListener=createListener;
	}

	
	/**    描述 拖动卡片监听器
	 */
	public static interface CreateCardDragListener{
		public  void createCardDrag(int position, Card card, View view,BoardDetailListView listView);
	}
	
	/**    描述 拖动列表监听器
	 */
	public static interface CreateListDragListener{
		public  void createListDrag(View listRootView,BoardDetailListView listView);
	}
	
	private CreateCardDragListener createCardDragListener;
	private CreateListDragListener createListDragListener;
	
	
	

	/**    描述 交换数据
	 */
	public void swapData(int oldPosition,int newPosition) {
		Collections.swap(adapter.getList(), oldPosition, newPosition);
		adapter.updateSingleRow(listview_card, oldPosition);
		adapter.updateSingleRow(listview_card, newPosition);
	}

	public int getPosition(Card card) {
		return adapter.getPosition(card);
	}

	/**    描述 添加数据
	 */
	public void addData(int inPosition, Card card) {
		// Accepts 0 through count inclusive, so inPosition equal to the count appends at the end;
		// any other position is ignored.
		if(inPosition>=0&&inPosition<=adapter.getCount()){
			adapter.addData(inPosition, card);
		}
	}
	
	/**    描述 添加数据
	 */
	public void addDataNotUpdate(int inPosition, Card card) {
		if(inPosition>=0&&inPosition<=adapter.getCount()){
			adapter.addDataNotUpdate(inPosition, card);
		}
	}
	
	
	/**
	 * Full refresh, for use after one or more addDataNotUpdate calls.
	 */
	public void updateListData(){
		adapter.notifyDataSetChanged();
	}
	
	/**    描述 删除数据
	 */
	public void deleteByPosition(int position) {
		// Positions at or past the count are ignored.
		if(position<adapter.getCount()){
			adapter.delete(position);
		}
	}
	
	/**    描述 删除数据
	 */
	public void deleteByEntity(Card card) {
		adapter.deleteObj(card);
	}

	/**    描述 更新对象
	 */
	public void replaceData(int position, Card card) {
		// Redraws only the changed row.
		adapter.setData(position, card);
		adapter.updateSingleRow(listview_card, position);	
	}

	/**    描述 更新list 选中数据
	 */
	public void listViewSelection(int para){
		listview_card.setSelection(para);
	}
	
	/**    描述 获取listView 在屏幕上的纵坐标
	 */
	public int listViewHeightRelation(){
		// Holds the screen x and y from getLocationOnScreen; only y is returned.
		int[] viewPictLocation2 = new int[2]; 
		listview_card.getLocationOnScreen(viewPictLocation2); 
		return viewPictLocation2[1];
	}

	
	/**    描述 滚动listView
	 */
	public void listViewSmoothScrollBy(int distance,int duration) {
		listview_card.smoothScrollBy(distance, duration);
	}

	/**    描述 获取位置
	 */
	public int listViewPointToPosition(int dragScrollMidY) {
		// Hit-tests at a fixed x of 100 px, so a row counts only if it spans that x. Returns
		// AdapterView.INVALID_POSITION when no row is at dragScrollMidY.
		return listview_card.pointToPosition(100, dragScrollMidY);
	}

	/**    描述 获取列表中某个view
	 */
	public View listViewGetView(int appropriatePosition) {
		// Converts an adapter position into a child index: with the first visible position at 5,
		// position 7 gives child 2. Rows that are off screen give null.
		return listview_card.getChildAt(appropriatePosition- listview_card.getFirstVisiblePosition());
	}
	/**    描述 判断listview是否为第一条项
	 */
	public boolean isListViewReachTopEdge() {
		boolean result=false;
		if (listview_card.getFirstVisiblePosition() == 0){
			View topCardView = listview_card.getChildAt(0);
			// Returns false if the list has no rows laid out.
			if (topCardView != null && topCardView.getTop() == 0){
				result = true;
			}
		}
		return result;
	}
	/**    描述  判断listview最后一条项
	 */
	public boolean isListViewReachBottomEdge() {
		boolean result=false;
		// With an empty list, -1 == -1 matches and getChildAt returns null, so the result stays false.
		if (listview_card.getLastVisiblePosition()==listview_card.getCount()-1){
			View bottomCardView = listview_card.getChildAt(listview_card.getLastVisiblePosition() - listview_card.getFirstVisiblePosition());			
			if (bottomCardView != null && listview_card.getHeight() >= bottomCardView.getBottom()){
				result = true;
			}
		}
		return result;
	}
	
	
	/**    描述  list个数
	 */
	public int listCount() {
		return adapter.getCount();
	}
}
