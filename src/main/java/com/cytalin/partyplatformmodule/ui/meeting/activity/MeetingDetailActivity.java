/*
 * Shows one meeting's details. onCreate reads the meeting id passed by the list screen, wires the
 * back icon, then requests the detail from the platform API with the application's shared headers.
 * The callback fills the four text views, putting a label before the time, host and place. It
 * leaves them untouched when the response is null, not valid, or carries no data.
 */
package com.cytalin.partyplatformmodule.ui.meeting.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.partyplatformmodule.R;
import com.cytalin.partyplatformmodule.app.PartyPlatformApplicationImp;
import com.cytalin.unificationapilibrary.partyplatform.PartyPlatformRequestApi;
import com.cytalin.unificationapilibrary.partyplatform.entity.MeetingEntity;
import com.cytalin.unificationapilibrary.partyplatform.response.MeetingDetailResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class MeetingDetailActivity extends BaseActivity{

	private TextView tv_title,tv_meeting_time,tv_meeting_host,tv_meeting_place;

	/**
	 * Holds the "meetingId" intent extra, which MeetingListActivity sets from the tapped row; it
	 * is sent as the only request parameter.
	 */
	private String meetingId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.meeting_detail_layout);
		setImmergeState(R.id.linear_bar);

		meetingId = getIntent().getStringExtra("meetingId");

		initView();
		setListener();

		// Runs after initView so the text views exist before the asynchronous callback writes to
		// them.
		getMeetingDetail();
	}

	private void initView(){
		setActionBarTitle("三会一课", R.id.title);

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_meeting_time = (TextView) findViewById(R.id.tv_meeting_time);
		tv_meeting_host = (TextView) findViewById(R.id.tv_meeting_host);
		tv_meeting_place = (TextView) findViewById(R.id.tv_meeting_place);

	}

	private void setListener(){
		setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * @Description:获取会议详情
	 */
	private void getMeetingDetail() {
		Map<String, String> headers = PartyPlatformApplicationImp.getAppImp().getHeader();
		// An insertion-ordered map, so parameters keep the order in which they are put.
		Map params = new LinkedMap();
		params.put("meetingId",meetingId);

		PartyPlatformRequestApi.getMeetingDetail(headers, params, new RequestListener<MeetingDetailResponse>() {

			@Override
			public void requestCallBack(MeetingDetailResponse paramT) {
				// On a rejected response the screen keeps its layout defaults and no error is
				// shown.
				if (paramT == null || !paramT.isVaild()) {
					return;
				}
				MeetingEntity data = paramT.getData();
				if(data != null){
					tv_title.setText(data.getName());
					tv_meeting_time.setText("会议时间:"+data.getTime());
					tv_meeting_host.setText("主持人:"+data.getHost());
					tv_meeting_place.setText("地点:"+data.getPlace());
				}

			}
		});
	}

}
