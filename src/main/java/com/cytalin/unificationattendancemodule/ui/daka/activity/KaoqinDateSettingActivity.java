/*
 * Lets the user edit attendance week days and the legal-holiday setting, then sends the edits back
 * over EventBus instead of as an activity result. onCreate reads three Intent extras ("from",
 * "legalHolidaysFlag", "weekDayList"), and initView and setListener both depend on them, so they
 * must be read first. The adapter holds the editable week-day list. A returning sub-screen can
 * replace one row's shift in onActivityResult. Save branches on "from" in the same way initView
 * does.
 */
package com.cytalin.unificationattendancemodule.ui.daka.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.unificationapilibrary.attendance.entity.BanCiEntity;
import com.cytalin.unificationapilibrary.attendance.entity.WeekDayEntity;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.ui.daka.adapter.WeekDayLocalListAdapter;
import com.cytalin.unificationmanagement.library.customview.SwitchButton;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 考勤日期设置界面
 */
public class KaoqinDateSettingActivity extends BaseActivity {

	/**
	 * 从哪儿进来
	 */
	private String from;
	/**
	 * 是否设置节假日
	 */
	private String legalHolidaysFlag;
	private WeekDayLocalListAdapter weekDayLocalListAdapter;
	/**
	 * 工作日本地数据
	 */
	private List<WeekDayEntity> list;
	/**
	 * 保存按钮
	 */
	private TextView tv_save_kaoqindate;
	/**
	 * 节假日开关
	 */
	private SwitchButton switch_attend_loliday;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kaoqin_date_setting_layout);
		setImmergeState(R.id.linear_bar);

		from = getIntent().getStringExtra("from");

		legalHolidaysFlag = getIntent().getStringExtra("legalHolidaysFlag");

		list = (List<WeekDayEntity>) getIntent().getSerializableExtra("weekDayList");

		initView();

		setListener();
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		setActionBarTitle("考勤日期", R.id.title);

		tv_save_kaoqindate = (TextView) findViewById(R.id.tv_save_kaoqindate);

		ListView listview_weekday = (ListView) findViewById(R.id.listview_weekday);

		weekDayLocalListAdapter = new WeekDayLocalListAdapter(this);

		listview_weekday.setAdapter(weekDayLocalListAdapter);

		// Clearing first means the adapter holds only the Intent's list, with no rows left from
		// before.
		weekDayLocalListAdapter.clear();

		weekDayLocalListAdapter.addData(list);

		LinearLayout linear_setting_holiday = (LinearLayout) findViewById(R.id.linear_setting_holiday);
		switch_attend_loliday = (SwitchButton) findViewById(R.id.switch_attend_loliday);

		/** 如果是更改自由工作日 */
		if ("freeworkday".equals(from)) {
			linear_setting_holiday.setVisibility(View.GONE);

		} else {
			linear_setting_holiday.setVisibility(View.VISIBLE);

			// Only the exact string "1" turns the switch on. Null, "0" or any other value leaves
			// it closed.
			if ("1".equals(legalHolidaysFlag)) {
				switch_attend_loliday.openSwitch();
			} else {
				switch_attend_loliday.closeSwitch();
			}
		}
	}

	/**
	 * 设置监听器
	 */
	private void setListener() {
		setActionbarIcon(R.drawable.back, R.id.left_icon, new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				KaoqinDateSettingActivity.this.finish();
			}
		});

		tv_save_kaoqindate.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Listeners of "set_kaoqin_free_week_day" receive only the list. The other path
				// sends two events, the list and then the holiday flag.
				if ("freeworkday".equals(from)) {

					EventBus.getDefault().post(
							new EventBusObject("set_kaoqin_free_week_day", weekDayLocalListAdapter.getList()));
				} else {
					EventBus.getDefault().post(
							new EventBusObject("set_kaoqin_week_banci", weekDayLocalListAdapter.getList()));

					// The flag goes out as "1" or "0", the same encoding that initView reads from
					// "legalHolidaysFlag".
					EventBus.getDefault().post(
							new EventBusObject("set_kaoqin_holiday",
									switch_attend_loliday.isSwitchOpen() ? "1" : "0"));
				}

				KaoqinDateSettingActivity.this.finish();
			}
		});

		// The switch does not toggle on its own here, so each click flips it by hand between open
		// and closed.
		switch_attend_loliday.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!switch_attend_loliday.isSwitchOpen()) {
					switch_attend_loliday.openSwitch();
				} else {
					switch_attend_loliday.closeSwitch();
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {

			try {
				// requestCode is used as the adapter position of the row being edited. A bad
				// position or a null Intent throws, and the catch below logs it and leaves the
				// list unchanged.
				weekDayLocalListAdapter.getItem(requestCode).setBanci((BanCiEntity) data.getSerializableExtra("currentBanci"));
				weekDayLocalListAdapter.notifyDataSetChanged();
			} catch (Exception e) {

				e.printStackTrace();
			}

		}
	}
}
