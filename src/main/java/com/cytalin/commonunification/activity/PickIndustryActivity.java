/*
 * Two-level industry picker. The left list is filled once with the "industry_category" dictionary.
 * Tapping an entry there loads its children into the right list. Confirming posts the chosen path
 * on the EventBus under "regist_company_show_picked_industry" and closes. industryList holds the
 * path with the first-level entry at index 0 and at most one second-level entry after it.
 * getLocationByParent reads index 0, so it only runs after a first-level tap has filled it.
 */
package com.cytalin.commonunification.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.adapter.PickIndustry1Adapter;
import com.cytalin.commonunification.adapter.PickIndustry2Adapter;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.unificationapilibrary.commonapi.CommonRequestApi;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationapilibrary.commonapi.response.DictResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * 选择所属行业
 */
public class PickIndustryActivity extends BaseActivity {
	private ListView listview_industry1;
	private ListView listview_industry2; 
	private PickIndustry1Adapter pickIndustryAdapter1; 
	private PickIndustry2Adapter pickIndustryAdapter2;
	/**
	 * The same list object is posted on confirm, so the receiver gets this instance rather than a
	 * snapshot.
	 */
	private List<DictEntity> industryList = new ArrayList<DictEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pick_industry_layout);
		setImmergeState(R.color.white, R.id.linear_bar);
		initView();
		setListener();
		getLocationList();
	}

	private void initView() {
		listview_industry1 = (ListView) findViewById(R.id.listview_industry1);
		listview_industry2 = (ListView) findViewById(R.id.listview_industry2);
		pickIndustryAdapter1 = new PickIndustry1Adapter(this);
		pickIndustryAdapter2 = new PickIndustry2Adapter(this);
		listview_industry1.setAdapter(pickIndustryAdapter1);
		listview_industry2.setAdapter(pickIndustryAdapter2);
	}

	private void setListener() {
		findViewById(R.id.linear_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//确认
		findViewById(R.id.right_text).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Posts whatever is chosen so far: an empty list if nothing was tapped, or only a
				// first-level entry if no child was picked.
				EventBus.getDefault().post(new EventBusObject("regist_company_show_picked_industry", industryList));
				finish();
			}
		});
		listview_industry1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Clears every selected flag first, so only the tapped entry is drawn as selected.
				for (DictEntity dict : pickIndustryAdapter1.getList()) {
					dict.setSelected(false);
				}
				DictEntity dict = (DictEntity)parent.getAdapter().getItem(position);
				//重新设置所属行业
				industryList.clear();
				if(dict != null){
					dict.setSelected(true);
					industryList.add(dict);
					// Requests the children of the entry just placed at index 0.
					getLocationByParent();
				}
				pickIndustryAdapter1.notifyDataSetChanged();
			}
		});
		listview_industry2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Resets the right list's flags so only one child appears selected.
				for (DictEntity dict : pickIndustryAdapter2.getList()) {
					dict.setSelected(false);
				}
				DictEntity dict = (DictEntity)parent.getAdapter().getItem(position);
				if(dict != null){
					dict.setSelected(true);
					// 只保留一级行业，替换之前选择的二级行业
					while(industryList.size() > 1){
						industryList.remove(industryList.size() - 1);
					}
					industryList.add(dict);
				}
				pickIndustryAdapter2.notifyDataSetChanged();
			}
		});
	}
	
	/**
	 * Loads the top-level industry dictionary into the left list; it is called once from onCreate.
	 */
	private void getLocationList(){
		Map<String, String> header = CommonApplication.getAppImp().getHeader();
		Map<String, String> mapParams = new LinkedMap();
		mapParams.put("dictType", "industry_category");
		CommonRequestApi.getDictListByType(header, mapParams, new RequestListener<DictResponse>() {
			@Override
			public void requestCallBack(DictResponse result) {
				// A null or invalid response leaves the left list as it was.
				if(result != null && result.isVaild()){
					pickIndustryAdapter1.clear();
					pickIndustryAdapter1.addData(result.getData());
				}
			}
		});
	}
	
	
	private void getLocationByParent(){
		Map<String, String> header = CommonApplication.getAppImp().getHeader();
		Map<String, String> mapParams = new LinkedMap();
		mapParams.put("parentId", industryList.get(0).getValue());
		CommonRequestApi.getDictListByParent(header, mapParams, new RequestListener<DictResponse>() {
			@Override
			public void requestCallBack(DictResponse result) {
				// Only a valid response replaces the right list. On failure, the children of the
				// previously tapped parent stay on screen.
				if(result != null && result.isVaild()){
					pickIndustryAdapter2.clear();
					pickIndustryAdapter2.addData(result.getData());
				}
			}
		});
	}
}
