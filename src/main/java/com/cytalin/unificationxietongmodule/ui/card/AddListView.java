/*
 * Builds a fixed-width "create list" tile for a board from the add_list layout. Tapping its row
 * opens a CreateListDialog for that board. Its success callback posts an "update_card_list" event
 * on the default EventBus. Its dismiss listener restores BoardDetailActivity.showSearchType and
 * hides the soft keyboard.
 */
package com.cytalin.unificationxietongmodule.ui.card;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationroot.event.EventBusObject;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.cytalin.unificationxietongmodule.ui.board.activity.BoardDetailActivity;
import com.cytalin.unificationxietongmodule.ui.board.dialog.CreateListDialog;

import de.greenrobot.event.EventBus;

public class AddListView {

	private View 				rootView;
	private LayoutInflater 		inflater;
	private Context				context;
	private LinearLayout 		linear_create_list;
	private String boardId;

	/**
	 * Instances come only from newInstance, and inflation happens here, so getRootView is non-null
	 * as soon as newInstance returns.
	 */
	private AddListView(Context context,String boardId) {
		super();
		this.boardId=boardId;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.onCreateView();
	}

	public static AddListView newInstance(Context context,String boardId) {
		return new AddListView(context,boardId);
	}

	public View getRootView() {
		return rootView;
	}

	public void setRootView(View rootView) {
		this.rootView = rootView;
	}

	private void onCreateView() {
		this.rootView = inflater.inflate(R.layout.add_list, null);
		// The width is 70% of the screen width; for example 1080 px gives 756 px. The height wraps
		// the content.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)(DisplayUtil.widthPixels * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT);
		this.rootView.setLayoutParams(params);
		this.initView();
	}

	private void initView(){
		linear_create_list = (LinearLayout) rootView.findViewById(R.id.linear_create_list);
		this.setlistener();
	}

	private void setlistener(){
		this.linear_create_list.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cleared while the dialog is open and set back to true in the dismiss listener.
				BoardDetailActivity.showSearchType = false;
				CreateListDialog dialog=new CreateListDialog(context,boardId);
				// The dialog decides when tipCallBack fires; the posted event carries only the
				// "update_card_list" string.
				dialog.tipShow(new BaseDialog.TipCallBack() {
					
					@Override
					public void tipCallBack(Object obj) {
						//通知主界面刷新列表
						EventBus.getDefault().post(new EventBusObject("update_card_list"));
					}
				});
				dialog.touchOutSideClose(new DialogInterface.OnDismissListener() {
					
					@Override
					public void onDismiss(DialogInterface dialog) {
						BoardDetailActivity.showSearchType = true;
						// Casts context to Activity, so newInstance must be given an Activity
						// context or dismissing the dialog throws ClassCastException.
						View currentFocus = ((Activity) context).getCurrentFocus();
						if (currentFocus != null) {
							XietongApplication.getAppImp().hideSoftKeyboard(currentFocus);
						}
					}
				});

			}
		});
	}
}
