/*
 * Screen for creating a work board: the user types a name and an optional intro, and picks a board
 * type, a board visibility and a task visibility from DictListActivity. Each picker starts
 * DictListActivity with its own dictType ("1", "2", "3") and its own request code (1001, 1000,
 * 1017). onActivityResult matches the code and writes the returned SelectType into the matching
 * NewTitleView. The confirm button runs checkData, builds the parameter map, shows a loading
 * dialog and sends the request. The callback hides the dialog and closes the screen only on a
 * valid response.
 */
package com.cytalin.unificationxietongmodule.ui.board.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.SoftHideKeyBoardUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.board.BoardRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.UIHelper;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView;
import com.cytalin.unificationmanagement.library.customview.titleleftview.entity.SelectType;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * 创建工作板
 */
public class CreateBoardActivity extends BaseActivity {

	// 工作板名称
	private EditText edit_board_title;

	// 工作板类型
	private NewTitleView titleview_board_type;

	// 工作板可见范围
	private NewTitleView titleview_board_visibility;

	// 任务可见范围
	private NewTitleView titleview_board_card_visibility;

	// 工作板简介
	private EditText edit_board_intro;

	// 工作台id
	private String deskId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_board_layout);
		setImmergeState(R.id.linear_bar);
		// Optional. When the caller passes no deskId this stays null, and createBoard then leaves
		// the deskId parameter out.
		deskId=getIntent().getStringExtra("deskId");
		initView();
		setListener();

		SoftHideKeyBoardUtil.assistActivity(this);
	}

	/**
	 * 初始化界面元素
	 */
	private void initView() {
		setActionBarTitle("创建工作板", R.id.title);

		edit_board_title = (EditText) findViewById(R.id.edit_board_title);

		titleview_board_type = (NewTitleView) findViewById(R.id.titleview_board_type);

		titleview_board_visibility = (NewTitleView) findViewById(R.id.titleview_board_visibility);

		titleview_board_card_visibility = (NewTitleView) findViewById(R.id.titleview_board_card_visibility);

		edit_board_intro = (EditText) findViewById(R.id.edit_board_intro);

	}

	/**
	 * 初始化监听事件
	 */
	private void setListener() {
		setActionbarIcon(R.drawable.back, R.id.left_icon,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});

		// The confirm text button always calls createBoard, even when the form is incomplete;
		// validation happens there, so an incomplete form only shows a toast.
		setTextViewVisibily(
				getResources().getString(R.string.unification_xietong_module_ok),
				R.id.right_text, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						createBoard();
					}
				});
	}

	/**
	 * 工作板可见范围
	 */
	public void boardvisibility(View v) {
		// This class never registers the method as a listener; its View parameter matches the
		// signature Android uses for click handlers declared in a layout.
		Intent intent = StartActivityTools.getActivityIntent(this,
				"DictListActivity");
		// Passes the current selection so the picker can highlight it. The value is null until
		// something has been chosen, and DictListActivity then skips the highlight.
		intent.putExtra("selectType", titleview_board_visibility.getSelectType());
		//1:工作板类型，2：工作板可见范围 3：任务可见范围
		intent.putExtra("dictType", "2");
		// Request code 1000 must match the branch in onActivityResult that fills
		// titleview_board_visibility.
		startActivityForResult(intent, 1000);
	}

	/**
	 * 任务可见范围
	 */
	public void cardvisibility(View v) {
		Intent intent = StartActivityTools.getActivityIntent(this,
				"DictListActivity");
		intent.putExtra("selectType", titleview_board_card_visibility.getSelectType());
		//1:工作板类型，2：工作板可见范围 3：任务可见范围
		intent.putExtra("dictType", "3");
		// Request code 1017 pairs with titleview_board_card_visibility in onActivityResult.
		startActivityForResult(intent, 1017);
	}

	/**
	 * 工作板类型
	 */
	public void boardtype(View v) {
		Intent intent = StartActivityTools.getActivityIntent(this,
				"DictListActivity");
		intent.putExtra("selectType", titleview_board_type.getSelectType());
		//1:工作板类型，2：工作板可见范围 3：任务可见范围
		intent.putExtra("dictType", "1");
		// Request code 1001 pairs with titleview_board_type in onActivityResult.
		startActivityForResult(intent, 1001);
	}

	/**
	 * 数据校验
	 */
	private boolean checkData() {
		// The checks run in order and stop at the first failure, so each tap shows at most one
		// toast. isBlank also rejects a name made only of spaces.
		if (StringUtils.isBlank(edit_board_title.getText().toString())) {
			ToastUtil.getInstance(this).show(
					"输入工作板名称");
			return false;
		}

		// The null check has to come before the next check, because that one calls getLabelValue
		// on the same SelectType.
		if (titleview_board_type.getSelectType() == null) {
			ToastUtil.getInstance(this).show("请设置看板类型");
			return false;
		}

		if (StringUtils.isEmpty(titleview_board_type.getSelectType()
				.getLabelValue())) {
			ToastUtil.getInstance(this).show("请设置看板类型");
			return false;
		}
		
		if (titleview_board_visibility.getSelectType() == null) {
			ToastUtil.getInstance(this).show("请设置看板是否可见");
			return false;
		}
		
		if (StringUtils.isEmpty(titleview_board_visibility.getSelectType()
				.getLabelValue())) {
			ToastUtil.getInstance(this).show("请设置看板是否可见");
			return false;
		}
		
		if (titleview_board_card_visibility.getSelectType() == null) {
			ToastUtil.getInstance(this).show("请设置任务可见范围");
			return false;
		}
		
		if (StringUtils.isEmpty(titleview_board_card_visibility.getSelectType()
				.getLabelValue())) {
			ToastUtil.getInstance(this).show("请设置任务可见范围");
			return false;
		}
		
		return true;
	}

	/**
	 * 创建工作板 boardName 工作板名称 boardType 工作板类型 boardVisible 工作板可见范围 taskVisible
	 * 任务可见范围 boardDesc 看板简介
	 */
	private void createBoard() {
		// The header is read before validation. If checkData fails, no request is sent and the
		// empty params map is dropped.
		Map<String, String> header = XietongApplication.getAppImp().getHeader();
		Map<String, String> params = new LinkedMap();
		if (checkData()) {

			// The name is sent exactly as typed, not trimmed. For example, "  Plan " goes out with
			// its spaces, because validation only tests for blankness.
			params.put("boardName", edit_board_title.getText().toString());
			// Each picker sends the label value of its SelectType, not the displayed label.
			params.put("boardType", titleview_board_type.getSelectType()
					.getLabelValue());

			params.put("boardVisible", titleview_board_visibility
					.getSelectType().getLabelValue());

			params.put("taskVisible", titleview_board_card_visibility
					.getSelectType().getLabelValue());

			// A blank intro leaves the boardDesc key out entirely instead of sending an empty
			// string.
			if (!StringUtils.isBlank(edit_board_intro.getText().toString())) {
				params.put("boardDesc", edit_board_intro.getText().toString());
			}
			//工作台id（可选参数）
			if(!StringUtils.isEmpty(deskId)){
				params.put("deskId", deskId);
			}
			// Shown just before the request. boardlistSuccess hides it in both the success and
			// failure branches.
			UIHelper.showDialogForLoading(this, null, false);
			BoardRequestApi.createBoard(header, new JSONObject(params),
					new RequestListener<BaseResponse>() {
						@Override
						public void requestCallBack(BaseResponse response) {
							boardlistSuccess(response);
						}

					});
		}
	}

	// 创建工作板返回
	private void boardlistSuccess(BaseResponse response) {
		// Hidden before the branch, so neither outcome leaves the dialog on screen.
		UIHelper.hideDialogForLoading();
		// A null or rejected response is treated as failure and keeps the screen open so the user
		// can retry.
		if (response == null || !response.isVaild()) {
			ToastUtil.getInstance(this)
					.show("创建工作板失败");
		} else {
			// Finishes without calling setResult, so a caller that used startActivityForResult
			// receives RESULT_CANCELED and no data.
			finish();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A picker closed with back returns a non-OK result, so the previous selection stays in
		// place.
		if (resultCode == RESULT_OK) {

			// For example, tapping the board visibility row uses code 1000, and its result lands
			// in titleview_board_visibility.
			if (requestCode == 1000) {
				SelectType selectType = (SelectType) data
						.getSerializableExtra("selectType");
				titleview_board_visibility.setSelectType(selectType);
			}

			if (requestCode == 1017) {
				SelectType selectType = (SelectType) data
						.getSerializableExtra("selectType");
				titleview_board_card_visibility.setSelectType(selectType);
			}

			if (requestCode == 1001) {
				SelectType selectType = (SelectType) data
						.getSerializableExtra("selectType");
				titleview_board_type.setSelectType(selectType);
			}

		}
	}
}
