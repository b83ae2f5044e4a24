/*
 * Dialog showing a title and a single WheelView column fed from a list through the adapter.
 * Pressing save passes the wheel's selected item to tipCloseAndReturn. initView, called with the
 * inflated view, binds the title, attaches the adapter, fills it from the list and wires the save
 * button. The protected adapter must be assigned before initView runs, because setData uses it
 * directly.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.library.R;
import com.cytalin.unificationmanagement.library.customview.wheelview.WheelView;

import java.util.List;

public class OneColumnSelectDialog<T> extends BaseDialog{
	
	private TextView save;
	private WheelView wheelview_data;
	private String title;
	protected MyBaseAdapter<T> adapter;
	
	public OneColumnSelectDialog(Context context, String title,List<T> list) {
		super(context, R.layout.onecolumnselect_dialog, R.style.unification_uilibrary_module_gray_bg_style, Gravity.CENTER, false, true);
		this.title=title;
		this.list=list;
	}
	
	public OneColumnSelectDialog(Context context, String title,List<T> list,int gravity) {
		super(context, R.layout.onecolumnselect_dialog, R.style.unification_uilibrary_module_gray_bg_style, gravity, false, true);
		this.title=title;
		this.list=list;
	}
	
	public OneColumnSelectDialog(Context context, String title) {
		super(context, R.layout.onecolumnselect_dialog, R.style.unification_uilibrary_module_gray_bg_style, Gravity.CENTER, false, true);
		this.title=title;
	}
	
	/**
	 * Lets a subclass supply its own layout, which must still contain tv_title, save and
	 * wheelview_data.
	 */
	public OneColumnSelectDialog(Context context,int layoutRsid, String title,int gravity) {
		super(context, layoutRsid, R.style.unification_uilibrary_module_gray_bg_style, gravity, false, true);
		this.title=title;
	}

	protected void setData(List<T> value){
		this.list = value;
		setData();
	}
	
	/**
	 * Uses the current list, which the title-only constructors leave unset until setList or
	 * setData(List) is called.
	 */
	protected void setData(){
		adapter.clear();
		adapter.addData(list);
	}
	
	
	private void setListener() {
		save.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Unchecked cast: the item type comes from the adapter the wheel was given.
				T selectItem = (T) wheelview_data.getSelectedItem();
				
				tipCloseAndReturn(selectItem);
			}
		});
	}

	@SuppressWarnings("unchecked")
	@Override
	public void initView(View view) {
		TextView tv_title=(TextView) view.findViewById(R.id.tv_title);
		
		save=(TextView) view.findViewById(R.id.save);
		wheelview_data = (WheelView) view.findViewById(R.id.wheelview_data);
		
		tv_title.setText(title);
		wheelview_data.setAdapter(adapter);
		setData();
		setListener();
	}

	@Override
	public WindowManager.LayoutParams getParams() {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Width is 70% of the screen width DisplayUtil holds; for 1080 pixels that is 756.
		params.width = (int) (DisplayUtil.widthPixels*0.7);
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		return params;
	}

	private List<T> list;
	public List<T> getList() {
		return list;
	}
	public void setList(List<T> list) {
		this.list = list;
	}
	
	protected void setSelectItem(int position){
		wheelview_data.setSelection(position);
	}
	
	protected T getSelectedItem(){
		// Reads through the adapter by position, unlike the save handler, which asks the wheel for
		// its item.
		return adapter.getItem(wheelview_data.getSelectedItemPosition());
	}
	
}
