/*
 * Manages friend groups. Groups are loaded into a list that supports dragging, with a default
 * "我的好友" entry placed first whenever the server returns a default friend list. Tapping a
 * non-default group opens CreateSectionDialog with that group, and tapping the add row opens it
 * with null. A non-null dialog result calls getResponse to reload the list. The "完成" action calls
 * dragGroup.
 */
package com.cytalin.unificationimmodule.ui.contact.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.im.contact.ImContactRequestApi;
import com.cytalin.unificationapilibrary.im.contact.entity.ImContactGroupDataEntity;
import com.cytalin.unificationapilibrary.im.contact.entity.ImContactGroupEntity;
import com.cytalin.unificationapilibrary.im.contact.response.ImContactGroupResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.contact.adapter.SectionalizationAdapter;
import com.cytalin.unificationimmodule.ui.contact.dialog.CreateSectionDialog;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.DragListView;

import java.util.ArrayList;
import java.util.List;

public class SectionalizationActivity extends BaseActivity{

	private LinearLayout linear_add_section;
	private DragListView dragListView;
	private SectionalizationAdapter sectionalizationAdapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sectionalization);
		
		setImmergeState(R.id.linear_bar);
		
		initView();
		initData();
		setListener();
	}
	
	private void initView(){
		
		setActionBarTitle("分组管理", R.id.title);
		dragListView = (DragListView) findViewById(R.id.drag_list);
		// Sets the row color used while an item is dragged, taken from the module's gray resource.
		dragListView.setDragBackgroundColor(ColorUtil.getColorById(this, R.color.unification_resource_module_gray_f5));
		sectionalizationAdapter = new SectionalizationAdapter(this);
		dragListView.setAdapter(sectionalizationAdapter);
		
		linear_add_section = (LinearLayout) findViewById(R.id.linear_add_section);
		
	}
	
	private void setListener(){
		dragListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ImContactGroupEntity group = (ImContactGroupEntity)parent.getAdapter().getItem(position);
				// The default entry built in getResponse never has a group id set, so this check
				// stops it from being edited.
				if(StringUtils.isEmpty(group.getFriendGroupId())){
					//默认好友分组不准编辑
					return;
				}
				new CreateSectionDialog(SectionalizationActivity.this, group).tipShow(new BaseDialog.TipCallBack(){

					@Override
					public void tipCallBack(Object obj) {
						// Only a non-null dialog result reloads the groups; the result is cast to
						// String first.
						if((String) obj != null){
							getResponse();
						}
					}
				});
			}
		});
		// Shows "完成" in the action bar's right text view, wired to the same listener as the add
		// row.
		setTextViewVisibily("完成",R.id.right_text,onclickListener);
		linear_add_section.setOnClickListener(onclickListener);
	}

	/**
	 * One listener shared by two views and split by view id: the right text calls dragGroup and
	 * the add row opens an empty create dialog.
	 */
	private View.OnClickListener onclickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int viewId = v.getId();
			if (viewId == R.id.right_text) {
				dragGroup();
			} else if (viewId == R.id.linear_add_section) {
				new CreateSectionDialog(SectionalizationActivity.this, null).tipShow(new BaseDialog.TipCallBack(){
					@Override
					public void tipCallBack(Object obj) {
						if((String) obj != null){
							getResponse();
						}
					}
				});
			}
		}
	};


	private void initData(){
		getResponse();
	}

	private void getResponse(){
		ImContactRequestApi.getContactListByGroup(ImApplication.getAppImp().getHeader(), new RequestListener<ImContactGroupResponse>() {

			@Override
			public void requestCallBack(ImContactGroupResponse response) {
				// The list is built anew and the adapter is cleared on every callback, so a null
				// or invalid response leaves the list empty rather than stale.
				List<ImContactGroupEntity> groupList = new ArrayList<>();
				if(response != null){
					if(response.isVaild()){
						if(response.getData() != null){
							if(response.getData().getDefaultfriendList() != null){
								//我的好友
								ImContactGroupEntity group = new ImContactGroupEntity();
								group.setFriendGroupName("我的好友");
								group.setDefault(true);
								groupList.add(group);
							}
							if(response.getData().getFriendGroupList() != null){
								// Server groups follow the default entry, in the order the
								// response gives them.
								groupList.addAll(response.getData().getFriendGroupList());
							}
						}
					}
				}
				sectionalizationAdapter.clear();
				sectionalizationAdapter.addData(groupList);
			}
		});
	}

	private void dragGroup(){
	}
}
