/*
 * Out-of-office clock-in screen. It shows the user's position on a map and links it to the nearest
 * configured attendance location. A worker thread ticks a clock forward from the server-supplied
 * "systemTime", and a main-thread Handler displays it; the two share the systemTime field. The map
 * helper's listener feeds setmap, which fills address, latitude and longitude. OutworkDaka needs
 * those fields, so clock-in fails until a location result has arrived. On clock-in, location and
 * remarks are added to the Intent's "map" and posted as "notify_check_out".
 */
package com.cytalin.unificationattendancemodule.ui.daka.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;
import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.attendance.entity.AttendanceLocationEntity;
import com.cytalin.unificationapilibrary.attendance.entity.MyOverLayInfo;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.ui.util.OutDakaMapHelper;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 外勤打卡
 * 
 *
 */
public class OutWorkDaKaActivity extends BaseActivity implements Runnable{

	private OutDakaMapHelper mapHelper;
	private TextureMapView mMapView = null;
	private ImageView image_paizhao;
	private Map<String, String> map;
	private EditText edittext;
	private TextView text_mylocation;
	private String address;
	private String latitude;
	private String longitude;
	private String systemTime;
	private TextView text_time;
	private Handler handler;
	private List<AttendanceLocationEntity> kaoqinLoctionList;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.outwork_daka_map_activity);
		setImmergeState(R.id.linear_bar);
		setActionBarTitle("考勤打卡", R.id.title);
		setActionbarIcon(R.drawable.back, R.id.left_icon, new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OutWorkDaKaActivity.this.finish();
			}
		});
		
		image_paizhao = (ImageView) findViewById(R.id.image_paizhao);
		mMapView = (TextureMapView) findViewById(R.id.bmapView);
		text_mylocation = (TextView) findViewById(R.id.text_mylocation);
		text_time = (TextView) findViewById(R.id.text_time);
		LinearLayout linear_daka = (LinearLayout) findViewById(R.id.linear_daka);
		edittext = (EditText) findViewById(R.id.edittext);
		findViewById(R.id.dingwei).setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mapHelper.dingWei();
				findViewById(R.id.dingwei).setBackgroundResource(R.drawable.unification_attendance_module_location_click);
			}
		});
		
		linear_daka.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OutworkDaka();
			}
		});
		
		image_paizhao.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
		mapHelper = new OutDakaMapHelper(true, mMapView, this);
		
		kaoqinLoctionList = (List<AttendanceLocationEntity>) getIntent().getSerializableExtra("location");
		
		systemTime = getIntent().getStringExtra("systemTime");
		       
		map = (Map<String, String>) getIntent().getSerializableExtra("map");
		
		// setmap is reached only through this listener. Without a "location" list, address stays
		// empty and every clock-in attempt is refused with a toast.
		if (kaoqinLoctionList != null) {
			mapHelper.setSignMapListener(new OutDakaMapHelper.SignMapListener() {
				@Override
				public void resultSuccess(MyOverLayInfo overLayInfo) {
					text_mylocation.setText(overLayInfo.getPoiInfo().name);
					setmap(overLayInfo);
				}
			});
		}
		
		// The Handler is created in onCreate, so handleMessage runs on the UI thread. It ignores
		// the message code and just shows the current systemTime as HH:mm:ss.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				text_time.setText(CalendarUtil.StringFormat(systemTime, "HH:mm:ss"));
			}
		};
		thread = new Thread(this);
		// A Thread that has never been started is not alive, so this check always passes here and
		// the clock starts once per onCreate.
		if (!thread.isAlive()) {
			thread.start();
		}
	}
	
	/** 设置地图的大头针坐标 */
	private void setmap(MyOverLayInfo myOverLayInfo){
		
		// These string fields later become the location, locationLat and locationLon entries of
		// the clock-in payload.
		if (myOverLayInfo != null) {
			address = myOverLayInfo.getPoiInfo().address;
			LatLng my = myOverLayInfo.getPoiInfo().location;
			latitude = String.valueOf(my.latitude);
			longitude = String.valueOf(my.longitude);
		}
		// Finds the configured location nearest to the user. Entries with empty or unparsable
		// coordinates are skipped. For example, with distances 300 and 120, selectIndex ends at 1.
		if (kaoqinLoctionList != null) {
			double distanceTemp = 0;
			int selectIndex = -1;
			for (int i = 0; i < kaoqinLoctionList.size(); i++) {
				AttendanceLocationEntity tempEntity = kaoqinLoctionList.get(i);
				String sLocationLat = tempEntity.locationLat;
				String sLocationLon = tempEntity.locationLon;
				if (StringUtils.isEmpty(sLocationLon) || StringUtils.isEmpty(sLocationLat)) {
					continue; // 如果经纬度为空
				}
				try {
					double locationLat = Double.parseDouble(sLocationLat);
					double locationLon = Double.parseDouble(sLocationLon);
					LatLng location = new LatLng(locationLat, locationLon);
					double distance = DistanceUtil.getDistance(location, myOverLayInfo.getPoiInfo().location);
					// With <=, a later entry at an equal distance replaces the earlier one. The
					// first valid entry always qualifies, because selectIndex starts at -1.
					if (selectIndex == -1 || distance <= distanceTemp) {
						distanceTemp = distance;
						selectIndex = i;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			if(selectIndex != -1){
				String sLocationLat = kaoqinLoctionList.get(selectIndex).locationLat;
				String sLocationLon = kaoqinLoctionList.get(selectIndex).locationLon;
				if (StringUtils.isEmpty(sLocationLon) || StringUtils.isEmpty(sLocationLat)) {
					return; // 如果经纬度为空
				}
				PoiInfo poiInfo = new PoiInfo();
				poiInfo.address = kaoqinLoctionList.get(selectIndex).locationName;
				double locationLat = Double.parseDouble(sLocationLat);
				double locationLon = Double.parseDouble(sLocationLon);
				LatLng location = new LatLng(locationLat, locationLon);
				poiInfo.location = location;
				String locationRank = kaoqinLoctionList.get(selectIndex).locationRank;
				// A location with no rank falls back to "500" before it is parsed as a float.
				if (StringUtils.isEmpty(locationRank)) {
					locationRank = "500";
				}
				float rank = Float.parseFloat(locationRank);
				// The helper is given both the user's point and the chosen location, tagged "2"
				// with its rank.
				mapHelper.showPointsInMap(myOverLayInfo,new MyOverLayInfo(poiInfo, "2", rank));
			}
		}
		
	}
	
	/**
	 * The map view must get the activity's pause and resume calls to manage its own rendering.
	 */
	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Interrupting wakes Thread.sleep in run with an InterruptedException. The catch there
		// ends the infinite loop.
		if (thread != null) {
			thread.interrupt();
		}
		mapHelper.onDestroy();
		mMapView.onDestroy();
		super.onDestroy();
	}

	private Thread thread = null;
	@Override
	public void run() {
		// The server time is parsed once. Each pass shows the time, sleeps about one second, then
		// adds a second and writes it back to systemTime. For example, 12:00:00 shows 12:00:01 on
		// the next tick, which keeps the display on server time rather than device time.
		Calendar calendar = CalendarUtil.YYYYMMDDHHMMSSToCalendar(systemTime);
		try {
			while (true) {
				handler.sendMessage(handler.obtainMessage(100));
				Thread.sleep(1000);
				calendar.add(Calendar.SECOND, 1);
				systemTime = CalendarUtil.toYYYYMMDDHHMMSS(calendar);
			}
		} catch (Exception e) {
			e.printStackTrace(); 
		}
	}
	
	private void OutworkDaka() {
		// Address is set only after a successful location callback, so this check also blocks
		// clock-in before the first fix.
		if(StringUtils.isEmpty(address)){
			ToastUtil.getInstance(OutWorkDaKaActivity.this).show("无法获取定位信息，不能打卡");
			return;
		}
		
		map.put("location", address);
		// Coordinates are added only when present, so a missing value never overwrites an existing
		// entry in the map.
		if(!StringUtils.isEmpty(latitude)){
			map.put("locationLat", latitude);
		}
	    if(!StringUtils.isEmpty(longitude)){
	    	map.put("locationLon", longitude);
		}
		map.put("remarks", edittext.getText().toString());
		
		// The payload goes out as an EventBus event before finish, not as an activity result.
		EventBusObject eventBusObject = new EventBusObject("notify_check_out", map);
		EventBus.getDefault().post(eventBusObject);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			
			case 1066:
				data.getStringExtra("path");
				break;
			}
		}
	}
	
}
