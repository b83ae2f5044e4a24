/*
 * Shows the board's archived cards in a pull-to-refresh list, loaded one page at a time with an
 * optional title keyword filter. The index field holds the next page to request. It is reset to 1
 * by a pull down, by setKeyWord or by an "update_archived_card_list" event, and it moves forward
 * only after a valid reply. archivedcardListSuccess appends or replaces the cards, then limits the
 * pull modes once the last page has loaded. Tapping a card opens its detail screen.
 */
package com.cytalin.unificationxietongmodule.ui.card;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cytalin.instantmessage.base.base.BaseFragment;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.board.BoardRequestApi;
import com.cytalin.unificationapilibrary.board.entity.CardListEntity;
import com.cytalin.unificationapilibrary.card.entity.Card;
import com.cytalin.unificationapilibrary.card.response.CardListResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.UIHelper;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.unificationroot.event.EventBusObject;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.cytalin.unificationxietongmodule.ui.board.adapter.BoardDetailListAdapter;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**    描述  archived card list
 */
public class CardFragment extends  BaseFragment{
	private PullToRefreshListView listview_card;
	private String boardId;
	private String listId;
	private View rootView;
	private BoardDetailListAdapter cardListAdapter;
	/**
	 * Next page number to request. It starts at 1 and moves up by one after each valid reply.
	 */
	private int index=1;
	private String keyWord;
	public String getKeyWord() {
		return keyWord;
	}
	/**
	 * Only resets paging; the caller must call archivedcardList to reload with the new keyword.
	 */
	public void setKeyWord(String keyWord) {
		index=1;
		this.keyWord = keyWord;
	}
	public static CardFragment newInstance(String boardId,String listId) {
		CardFragment contentFragment  = new CardFragment();
		Bundle bundle=new Bundle();
		bundle.putString("boardId", boardId);
		bundle.putString("listId", listId);
		contentFragment.setArguments(bundle);
		return contentFragment;
		
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Registered here and unregistered in onDestroy, so events reach onEventMainThread only
		// between those two points.
		EventBus.getDefault().register(this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// Keeps the inflated view, so the same view is returned if the fragment's view is created
		// again.
		if(rootView == null) {
			rootView = inflater.inflate(R.layout.unification_xietong_module_archived_card_list,container, false);  
			} 
		return rootView;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView();
		Bundle bundleBoard = getArguments();
		boardId=bundleBoard.getString("boardId");
		listId=bundleBoard.getString("listId");
		UIHelper.showDialogForLoading(getActivity(), null, false);
		archivedcardList();
	}

	private void initView() {
		listview_card= (PullToRefreshListView)rootView.findViewById( R.id.listview_card);
		// BOTH lets a pull down reload page 1 and a pull up load the next page.
		listview_card.setMode(PullToRefreshBase.Mode.BOTH);
		cardListAdapter=new BoardDetailListAdapter(getActivity());
		listview_card.setAdapter(cardListAdapter);
		listview_card.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {
				Card card=(Card)(arg0.getAdapter()).getItem(position);
				if(card!=null){
					Intent intent=StartActivityTools.getActivityIntent(getBaseActivity(), "ApplyCardDetailActivity");
					intent.putExtra("cardId", card.getTaskId());
					intent.putExtra("showMore",true);
					startActivity(intent);
				}
			}
		});
		
		listview_card.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				index=1;
				archivedcardList();
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Requests the current index, which after a valid reply already points to the next
				// page.
				archivedcardList();
			}
		});
	}
	
	/**
	 * Sends boardId, and taskTitle when a keyword is set, with paging built from index through
	 * getPageNum.
	 */
	public void archivedcardList(){
		Map<String, String> headMap=XietongApplication.getAppImp().getHeader();
		Map<String, String>pageNumMap=new LinkedMap();
		JSONObject json=null;
		Map<String, String>bodyMap=new LinkedMap();
		bodyMap.put("boardId", boardId);
		// An empty or null keyword sends no title filter at all.
		if(!StringUtils.isEmpty(keyWord)){
			bodyMap.put("taskTitle",keyWord);
		}
		json=new JSONObject(bodyMap);
		XietongApplication.getAppImp().getPageNum(pageNumMap, index);
		BoardRequestApi.getArchivedCardListInBoard(headMap, pageNumMap,json, new RequestListener<CardListResponse>() {
			@Override
			public void requestCallBack(CardListResponse response) {
				archivedcardListSuccess(response);
			}
		});
	}
	
	private void archivedcardListSuccess(CardListResponse response){
		UIHelper.hideDialogForLoading();
		// The loading dialog and the refresh indicator are ended even when the reply is null or
		// invalid; in that case index and the list stay unchanged.
		listview_card.onRefreshComplete();
		if(response!=null&&response.isVaild()){
			List<Card> list = ((CardListEntity)response.getData()).getList();
			int pageNum=response.getData().getPageNum();
			int  totalPageNum=response.getData().getPages();
			// With 3 pages, page 1 clears the list and index becomes 2, then pull ups load page 2
			// and page 3. Page 3 equals the total, so the mode becomes PULL_FROM_START and load
			// more stops until a pull down reloads page 1 and sets BOTH again.
			if(pageNum==1){
				listview_card.setMode(PullToRefreshBase.Mode.BOTH);
				cardListAdapter.clear();
			}
			if(pageNum==totalPageNum){
				listview_card.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
			index++;	
			cardListAdapter.addData(list);
		}
	}
	
	/**
	 * Run on the main thread by EventBus for each posted EventBusObject; only the
	 * "update_archived_card_list" type triggers a reload from page 1.
	 */
	public void onEventMainThread(EventBusObject event){
		if("update_archived_card_list".equals(event.getType())){
			index=1;
			archivedcardList();
		}
	}
}
