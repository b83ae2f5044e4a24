/*
 * Drill-down location picker starting from the "location" dictionary. Each tap appends the entry
 * to locationList and loads its children. When a level comes back empty, the whole path is posted
 * on the EventBus as "regist_company_show_picked_location" and the activity closes. Back, from the
 * title button or the hardware key, drops the last step and reloads the level above, or closes
 * when nothing is chosen. locationList is therefore always the path leading to the list currently
 * shown.
 */
package com.cytalin.commonunification.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.adapter.PickLocationAdapter;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.unificationapilibrary.commonapi.CommonRequestApi;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationapilibrary.commonapi.response.DictResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * 选择企业所在地
 */
public class PickLocationActivity extends BaseActivity {
	private NewTitleView titleview_selected_location;
	private ListView listview_location;
	private PickLocationAdapter pickLocationAdapter;
	// 存放选择的地区
	private List<DictEntity> locationList = new ArrayList<DictEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pick_location_layout);
		setImmergeState(R.color.white, R.id.linear_bar);
		initView();
		setListener();
		locationList.clear();
		getLocationList();
	}

	private void initView() {
		titleview_selected_location = (NewTitleView) findViewById(R.id.titleview_selected_location);
		listview_location = (ListView) findViewById(R.id.listview_location);
		pickLocationAdapter = new PickLocationAdapter(this);
		listview_location.setAdapter(pickLocationAdapter);
	}

	private void setListener() {
		findViewById(R.id.linear_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Steps back one level, e.g. [P, C] becomes [P] and reloads P's children, while
				// [P] becomes [] and reloads the top level.
				if(locationList.size() <= 0){
					finish();
				}else{
					locationList.remove(locationList.size() -1);
					if(locationList.size() == 0){
						getLocationList();
					}else{
						getLocationByParent();
					}
				}
			}
		});
		titleview_selected_location.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		listview_location.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DictEntity dict = (DictEntity)parent.getAdapter().getItem(position);
				if(dict != null){
					// Appended before the request, because getLocationByParent uses the last entry
					// as the parent.
					locationList.add(dict);
					getLocationByParent();
				}
			}
		});
	}
	
	private void getLocationList(){
		Map<String, String> header = CommonApplication.getAppImp().getHeader();
		Map<String, String> mapParams = new LinkedMap();
		mapParams.put("dictType", "location");
		CommonRequestApi.getDictListByType(header, mapParams, new RequestListener<DictResponse>() {
			@Override
			public void requestCallBack(DictResponse result) {
				if(result != null && result.isVaild()){
					pickLocationAdapter.clear();
					pickLocationAdapter.addData(result.getData());
				}
			}
		});
	}
	
	
	private void getLocationByParent(){
		Map<String, String> header = CommonApplication.getAppImp().getHeader();
		Map<String, String> mapParams = new LinkedMap();
		// The parent is the deepest chosen entry, so callers must make sure the list is not empty.
		mapParams.put("parentId", locationList.get(locationList.size() - 1).getValue());
		
		CommonRequestApi.getDictListByParent(header, mapParams, new RequestListener<DictResponse>() {
			@Override
			public void requestCallBack(DictResponse result) {
				// The list is cleared before the response is checked. A null or invalid response
				// therefore leaves it empty and ends the selection as if there were no children.
				pickLocationAdapter.clear();
				if(result != null && result.isVaild()){
					pickLocationAdapter.addData(result.getData());
				}
				
				// 没有下级地区时结束选择
				if(pickLocationAdapter.getCount() == 0){
					EventBus.getDefault().post(new EventBusObject("regist_company_show_picked_location", locationList));
					finish();
				}
			}
		});
	}
	
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the key-down of Back is handled here, with the same steps as the title back button.
		// Returning true keeps super from also handling this event.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
			if(locationList.size() <= 0){
				finish();
			}else{
				locationList.remove(locationList.size() -1);
				if(locationList.size() == 0){
					getLocationList();
				}else{
					getLocationByParent();
				}
			}
			return true;
		}
		
		return super.dispatchKeyEvent(event);
	}
}
