/*
 * Shows the phone's address book as a list grouped by initial letter. onCreate builds the views
 * and listeners, then loads contacts if READ_CONTACTS is granted; otherwise it shows a hint dialog
 * whose callback closes the screen. Loading runs in the background: MobileContactGenerator reads
 * the contacts, filledData gives each one a sort letter, and MobileContactComparator orders them.
 * onPostExecute then hands the list to the adapter and sets the empty or has-data state. The side
 * bar jumps the list by asking the adapter for the first row of the touched letter.
 */
package com.cytalin.unificationimmodule.ui.mobilecontact.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.anthonycr.grant.PermissionsManager;
import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.instantmessage.base.utils.PinyinUtil;
import com.cytalin.unificationapilibrary.mobileapi.entity.MobileContactEntity;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.ui.mobilecontact.adapter.MobileContactComparator;
import com.cytalin.unificationimmodule.ui.mobilecontact.adapter.MobileContactListAdapter;
import com.cytalin.unificationimmodule.ui.mobilecontact.util.MobileContactGenerator;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.HintDialog;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 手机通讯录
 * 
 */
public class MobileContactListActivity extends BaseActivity implements SectionIndexer {

	private ListView listview_myfriend;
	private SideBar sideBar;

	private MobileContactListAdapter adapter;
	private int lastFirstVisibleItem = -1;
	private NetStatusView net_status_view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mobile_contact_list_layout);
		setImmergeState(R.id.linear_bar);
		initView();
		setListener();

		if (PermissionsManager.getInstance().hasPermission(MobileContactListActivity.this, Manifest.permission.READ_CONTACTS)) {
			getcontact();
		} else {
			// The status view is set to the has-data state before the dialog opens, and the list
			// stays empty; no permission request is made here.
			net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
			HintDialog hintDialog = new HintDialog(MobileContactListActivity.this, "请设置访问手机通讯录权限", false);
			hintDialog.tipShow(new BaseDialog.TipCallBack() {

				@Override
				public void tipCallBack(Object obj) {
					finish();
				}
			});
		}
	}

	private void initView() {
		setActionBarTitle("手机通讯录", R.id.title);

		net_status_view = (NetStatusView) findViewById(R.id.net_status_view);
		listview_myfriend = (ListView) findViewById(R.id.listview_myfriend);
		adapter = new MobileContactListAdapter(MobileContactListActivity.this);
		listview_myfriend.setAdapter(adapter);

		sideBar = (SideBar) findViewById(R.id.sidrbar);
		TextView dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
	}

	private void setListener() {

		setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobileContactListActivity.this.finish();
			}
		});

		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// The touched letter is passed as its char code, so "C" becomes 67, and the
				// adapter matches it against each row's sort letter; -1 means no row has that
				// letter, so the list does not move.
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					listview_myfriend.setSelection(position);
				}
			}
		});

		listview_myfriend.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
	}

	private void getcontact() {
		new AsyncTask<Void, Void, List<MobileContactEntity>>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected List<MobileContactEntity> doInBackground(Void... params) {
				// Runs off the UI thread so the contacts query does not block the screen; the
				// returned list is delivered to onPostExecute.
				MobileContactGenerator generator = new MobileContactGenerator(MobileContactListActivity.this);
				List<MobileContactEntity> list = generator.generateList();
				list = filledData(list);
				List<MobileContactEntity> friendsList = filledData(list);
				// Sorting has to come after filledData, because the comparator reads the sort
				// letters that filledData sets; "#" rows end up after all lettered rows.
				Collections.sort(friendsList, new MobileContactComparator());

				return friendsList;
			}

			@Override
			protected void onPostExecute(List<MobileContactEntity> result) {
				super.onPostExecute(result);

				adapter.clear();
				adapter.addData(result);
				if (adapter.getCount() > 0) {
					net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
				} else {
					net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
				}
			}
		}.execute();

	}

	/**
	 * Sets each entity's sort letter from the first character of its name's pinyin, uppercased: a
	 * pinyin starting with "l" gives "L", while an empty pinyin, a digit or any other non-letter
	 * gives "#". The entities are changed in place, and the returned list holds the same objects
	 * in the same order.
	 */
	private List<MobileContactEntity> filledData(List<MobileContactEntity> list) {

		List<MobileContactEntity> mSortList = new ArrayList<MobileContactEntity>();
		for (int i = 0; i < list.size(); i++) {
			MobileContactEntity sortModel = list.get(i);
			String str = PinyinUtil.hanziToPinyin(list.get(i).getRealName(), "");
			String sortString = "".equals(str) ? "#" : str.substring(0, 1).toUpperCase();
			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}

			mSortList.add(sortModel);
		}
		return mSortList;

	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the char code of the row's sort letter, so "M" gives 77, which is the section
		// number getPositionForSection expects.
		return adapter.getItem(position).getSortLetters().charAt(0);
	}

	@Override
	public int getPositionForSection(int section) {
		// Linear scan that returns the first row whose sort letter matches the section code, or -1
		// if no row has that letter.
		for (int i = 0; i < adapter.getCount(); i++) {
			String sortStr = adapter.getItem(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

}
