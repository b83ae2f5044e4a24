/*
 * Shows one BoardEntity's drawer items in a DragGridView through MainDragAdapter, as one page of a
 * drag-enabled pager. Data may arrive before or after the view exists: setData stores it and
 * pushes it to the adapter if there is one, and onCreateView pushes whatever is stored. The page
 * shares static state with DragViewPager: when its position equals DragViewPager.currentItemPage,
 * it publishes its grid into DragViewPager.mGridView. A receiver registered from onCreate to
 * onDestroy clears null data and resets the grid when a drag is under way and the broadcast names
 * this page.
 */
package com.cytalin.unificationxietongmodule.ui.board.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cytalin.unificationapilibrary.board.entity.BoardEntity;
import com.cytalin.unificationroot.event.EventBusObject;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.ui.board.adapter.MainDragAdapter;
import com.cytalin.unificationxietongmodule.ui.board.view.DragGridView;
import com.cytalin.unificationxietongmodule.ui.board.view.DragViewPager;

public class DragFragment extends BaseDragFragment {
	private DragGridView dragGridView;
	/**
	 * This page's index in the pager. It must be set through setCurrentAdatperItenPosition before
	 * onCreateView, which hands it to the grid.
	 */
	public int currentAdatperItenPosition = 0;
	private MainDragAdapter adapter;
	/**
	 * Starts as an empty entity. onCreateView only pushes it when getBoardDrawerRelList is
	 * non-null.
	 */
	private BoardEntity deskEntity = new BoardEntity();

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerBoardcast();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, so the layout's root layout parameters are not resolved against
		// the container.
		View view = View.inflate(getActivity(), R.layout.fragment_drag_view, null);
		dragGridView = (DragGridView) view.findViewById(R.id.gridView);
		adapter = new MainDragAdapter(getActivity());
		dragGridView.setCurrentAdatperItenPosition(currentAdatperItenPosition);
		dragGridView.setAdapter(adapter);
		if (deskEntity != null && deskEntity.getBoardDrawerRelList() != null) {
			adapter.setData(deskEntity);
			adapter.notifyDataSetChanged();
		}
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterBoardcast();
	}

	/**
	 * May be called before onCreateView; the entity is then kept and applied when the view is
	 * created.
	 */
	public void setData(BoardEntity obj) {
		deskEntity = obj;
		if (adapter != null) {
			adapter.setData(deskEntity);
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Several pages can be resumed at once, so only the page matching
		// DragViewPager.currentItemPage publishes its grid.
		if (DragViewPager.currentItemPage == currentAdatperItenPosition) {
			DragViewPager.mGridView = dragGridView;
		}
	}

	@Override
	public BoardEntity getDatas() {
		return deskEntity;
	}

	@Override
	public void setDatas(BoardEntity desk) {
		setData(desk);
	}

	@Override
	public void clearNullData() {
		if (adapter != null) {
			adapter.clearNullData();
		}
	}

	/**
	 * dragGridView is null until onCreateView has run, and then this call does nothing.
	 */
	public void initGridViewStatus() {
		if (dragGridView != null) {
			dragGridView.initHandler();
		}
	}

	public void setCurrentAdatperItenPosition(int currentAdatperItenPosition) {
		this.currentAdatperItenPosition = currentAdatperItenPosition;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			if (DragViewPager.currentItemPage == currentAdatperItenPosition) {
				DragViewPager.mGridView = dragGridView;
			}
		}
	}


	BroadcastReceiver broadcastReceiver;

	public void registerBoardcast() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(EventBusObject.CLEAR_PRE_FRAMENT_NULL_DATA);
		broadcastReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// A broadcast without a "pre_item" extra yields -1.
				int pre_item = intent.getIntExtra("pre_item", -1);
				// Acts only while DragViewPager reports a drag, and only on the page whose
				// position equals pre_item.
				if (DragViewPager.isDragging == true) {
					if (pre_item == currentAdatperItenPosition) {
						clearNullData();
						initGridViewStatus();
					}
				}
			}
		};
		// getActivity() must be non-null here. The fragment has to be attached at onCreate and
		// still attached at onDestroy.
		// The action is sent only by this app, so the receiver is not exported (flag required from API 33).
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
			getActivity().registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			getActivity().registerReceiver(broadcastReceiver, intentFilter);
		}
	}

	public void unregisterBoardcast() {
		getActivity().unregisterReceiver(broadcastReceiver);
	}
}
