/*
 * Shows the logged-in user's points summary and a paged history of point records. onCreate loads
 * the stored user by login name and password to get the displayed real name, then asks the server
 * for the user's party member id. Only after that callback do the summary and the first history
 * page load, since both requests are skipped while the id is empty. Pull-down resets the page to 1
 * and reloads both; pull-up reloads the summary and fetches the next page of twenty. Paging
 * follows the meeting list's rule: clear on server page 1, stop pulling up at the last page.
 */
package com.cytalin.partyplatformmodule.ui.score.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.partyplatformmodule.R;
import com.cytalin.partyplatformmodule.app.PartyPlatformApplicationImp;
import com.cytalin.partyplatformmodule.ui.score.adapter.ScoreHistoryListAdapter;
import com.cytalin.unificationapilibrary.partyplatform.PartyPlatformRequestApi;
import com.cytalin.unificationapilibrary.partyplatform.entity.ScoreHistoryDataEntity;
import com.cytalin.unificationapilibrary.partyplatform.entity.ScoreInfoEntity;
import com.cytalin.unificationapilibrary.partyplatform.response.ScoreHistoryDataResponse;
import com.cytalin.unificationapilibrary.partyplatform.response.ScoreInfoResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class MyScoreActivity extends BaseActivity{

	private PullToRefreshListView listview_myscore;

	private TextView tv_myscore_username,tv_myscore_current_score,
			tv_total_score,tv_expenditure_score;

	private ScoreHistoryListAdapter scoreHistoryListAdapter;
	/**
	 * Next history page to request, 1-based, advanced by each valid history response.
	 */
	private int index= 1;
	/**
	 * Party member id from the server; null until getUserPartyId's callback sets it, and it stays
	 * null if that request fails.
	 */
	private String userPartyId;
	/**
	 * Null when no stored user matches the credentials; the name label then shows empty text.
	 */
	private DbUser user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_score_layout);
		setImmergeState(R.id.linear_bar);

		user = DbUserService.getInstance(this, DbUser.class).getUser(PartyPlatformApplicationImp.getAppImp().getLoginName(),
				PartyPlatformApplicationImp.getAppImp().getLoginPassword());

		initView();
		setListener();

		getUserPartyId();
	}

	private void initView(){
		setActionBarTitle("我的积分", R.id.title);

		tv_myscore_username = (TextView) findViewById(R.id.tv_myscore_username);
		tv_myscore_current_score = (TextView) findViewById(R.id.tv_myscore_current_score);
		tv_total_score = (TextView) findViewById(R.id.tv_total_score);
		tv_expenditure_score = (TextView) findViewById(R.id.tv_expenditure_score);

		listview_myscore = (PullToRefreshListView) findViewById(R.id.listview_myscore);
		listview_myscore.setMode(PullToRefreshBase.Mode.BOTH);
		scoreHistoryListAdapter = new ScoreHistoryListAdapter(this);
		listview_myscore.setAdapter(scoreHistoryListAdapter);

	}

	private void setListener(){
		setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		listview_myscore.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				index=1;
				getMyscoreInfo();
				getMyScoreList();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-up also refreshes the summary, so the points shown stay current while
				// paging.
				getMyscoreInfo();
				getMyScoreList();
			}
		});

	}

	/**
	 * @Description:请求获取用户的党员ID
	 */
	private void getUserPartyId() {
		Map<String, String> headers = PartyPlatformApplicationImp.getAppImp().getHeader();

		PartyPlatformRequestApi.getUserPartyId(headers, new RequestListener<BaseResponse<String,String>>() {

			@Override
			public void requestCallBack(BaseResponse<String,String> paramT) {
				if (paramT != null && paramT.isVaild()) {
					userPartyId = paramT.getData();
				}
				// Called even when the id request fails; both methods then return without a
				// request, and getMyScoreList still ends the list's refresh.
				getMyscoreInfo();
				getMyScoreList();
			}
		});
	}

	/**
	 * @Description:获取个人积分数据
	 */
	private void getMyscoreInfo() {
		Map<String, String> headers = PartyPlatformApplicationImp.getAppImp().getHeader();
		Map params = new LinkedMap();
		params.put("userPartyId",userPartyId);
		// With no id the method returns before the request, so the summary labels keep their
		// current text.
		if (StringUtils.isEmpty(userPartyId)) {
			return;
		}

		PartyPlatformRequestApi.getMyscoreInfo(headers, params, new RequestListener<ScoreInfoResponse>() {

			@Override
			public void requestCallBack(ScoreInfoResponse paramT) {
				// The name is set before the validity check, so it appears even when the score
				// response is rejected.
				tv_myscore_username.setText(user != null ? user.getUserRealName() : "");

				if (paramT == null || !paramT.isVaild()) {
					return;
				}

				ScoreInfoEntity data = paramT.getData();
				if(data != null){
					tv_myscore_current_score.setText("积分 "+data.getAvailableScore());
					tv_total_score.setText("总积分："+data.getTotalScore());
					tv_expenditure_score.setText("已兑积分："+data.getUsedScore());
				}

			}
		});
	}

	/**
	 * @Description:获取积分列表
	 */
	private void getMyScoreList() {
		Map<String, String> headers = PartyPlatformApplicationImp.getAppImp().getHeader();
		Map params = new LinkedMap();
		params.put("pageNum", index+"");
		params.put("pageSize", "20");
		params.put("partyMemberId",userPartyId);
		// Ends the refresh here because no callback will run to do it.
		if (StringUtils.isEmpty(userPartyId)) {
			listview_myscore.onRefreshComplete();
			return;
		}

		PartyPlatformRequestApi.getMyScoreHistoryList(headers, params, new RequestListener<ScoreHistoryDataResponse>() {

			@Override
			public void requestCallBack(ScoreHistoryDataResponse paramT) {
				listview_myscore.onRefreshComplete();
				if (paramT == null || !paramT.isVaild()) {
					return;
				}

				ScoreHistoryDataEntity data = paramT.getData();
				if(data != null){
					int currIndex = data.getPageNum();
					int totlePages = data.getPages();
					// Clearing on server page 1 makes a pull-down replace the rows instead of
					// appending a second copy.
					if (currIndex == 1) {
						scoreHistoryListAdapter.clear();
					}
					// Example: with 2 pages, the response for page 2 leaves only pull-from-start,
					// so pulling up stops at the end of the history.
					if (currIndex == totlePages) {
						listview_myscore.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					} else {
						listview_myscore.setMode(PullToRefreshBase.Mode.BOTH);
					}
					// Advances only on valid data, so a failed page request asks for the same page
					// number on the next pull-up.
					index++;
					scoreHistoryListAdapter.addData(data.getList());
				}

			}
		});
	}


}
