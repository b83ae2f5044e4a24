/*
 * Picker screen that lists the dictionary entries of one category and returns the tapped one. The
 * dictType extra ("1", "2" or "3") picks both the title and the server key: board_type,
 * board_visible or task_visible. The list loads once on start, and the previously chosen value,
 * when one is passed in, is highlighted. Tapping a row returns a SelectType built from the entry's
 * label and value with RESULT_OK.
 */
package com.cytalin.unificationxietongmodule.ui.board.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.unificationapilibrary.commonapi.CommonRequestApi;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationapilibrary.commonapi.response.DictResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.unificationmanagement.library.customview.titleleftview.entity.SelectType;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.cytalin.unificationxietongmodule.ui.board.adapter.BoardTypeListAdapter;

import java.util.Collection;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class DictListActivity extends BaseActivity {
	private BoardTypeListAdapter boardTypeListAdapter;
	/**
	 * Starts as the caller's current choice, which may be null, and is replaced by the tapped
	 * entry.
	 */
	private SelectType selectType;
	//1:工作板类型，2：工作板可见范围 3：任务可见范围
	private String dictType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dict_list_layout);
		setImmergeState(R.id.linear_bar);
		
		dictType=getIntent().getStringExtra("dictType");
		selectType=(SelectType) getIntent().getSerializableExtra("selectType");

		initView();
		// Must run after initView, because its callback fills the adapter that initView creates.
		getDictListByType();
	}

	private void initView() {
		//1:工作板类型，2：工作板可见范围 3：任务可见范围
		if("1".equals(dictType)){
			setActionBarTitle("工作板类型", R.id.title);
		}else if("2".equals(dictType)){
			setActionBarTitle("工作板可见设置", R.id.title);
		}else if("3".equals(dictType)){
			setActionBarTitle("任务可见范围", R.id.title);
		}
		
		PullToRefreshListView listview_boardtypelist = (PullToRefreshListView) findViewById(R.id.listview_boardtypelist);
		//不允许设置下拉刷新
		listview_boardtypelist.setMode(PullToRefreshBase.Mode.DISABLED);

		boardTypeListAdapter = new BoardTypeListAdapter(this);
		listview_boardtypelist.setAdapter(boardTypeListAdapter);

		setActionbarIcon(R.drawable.back, R.id.left_icon,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});

		listview_boardtypelist
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						DictEntity dictEntity = (DictEntity) parent
								.getAdapter().getItem(position);

						// Built from label and value. CreateBoardActivity later sends this
						// object's label value to the server.
						selectType = new SelectType(dictEntity.getLabel(), dictEntity.getValue());
						
						Intent intent = new Intent();
						intent.putExtra("selectType", selectType);
						// RESULT_OK is required, because CreateBoardActivity ignores every other
						// result code.
						setResult(RESULT_OK, intent);
						finish();
					}
				});

	}

	private void getDictListByType() {
		Map<String, String> header = XietongApplication.getAppImp().getHeader();
		// A dictType outside "1" to "3" matches no branch, so the request goes out without a
		// dictType entry.
		Map<String, String> params = new LinkedMap();
		//1:工作板类型，2：工作板可见范围 3：任务可见范围
		if("1".equals(dictType)){
			params.put("dictType","board_type");
		}else if("2".equals(dictType)){
			params.put("dictType","board_visible");
		}else if("3".equals(dictType)){
			params.put("dictType","task_visible");
		}
		
		CommonRequestApi.getDictListByType(header, params,
				new RequestListener<DictResponse>() {
					@Override
					public void requestCallBack(DictResponse response) {
						// On a null or invalid response the list stays empty and no message is
						// shown.
						if (null != response&&response.isVaild()) {
							// Cleared before adding, so the list never holds rows from an earlier
							// load.
							boardTypeListAdapter.clear();
							boardTypeListAdapter.addData((Collection) response.getData());
							if(null!=selectType){
								// Highlights the row whose value equals the incoming selection.
								// For example, reopening the type picker after choosing a type
								// marks that type again.
								boardTypeListAdapter.setCurrentSelected(selectType.getLabelValue());
							}
						}
					}
				});
	}

}
