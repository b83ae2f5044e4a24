/*
 * Shows the logged-in user's contacts in a pull-to-refresh list, with a search box and shortcut
 * rows to related screens. On create and on each pull, the contact list is requested from the
 * server; each entry is saved to the local contact store, along with a link row tying it to the
 * current user. The rows stored for that user are then read on a background task, shown, and kept
 * as the source for searching. Typing text hides the header rows, turns off pulling and filters
 * that kept list by user name; clearing the text restores the header and runs the full fetch
 * again.
 */
package com.cytalin.unificationimmodule.ui.contact.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.im.contact.ImContactRequestApi;
import com.cytalin.unificationapilibrary.im.contact.db.dbservice.DbImContactService;
import com.cytalin.unificationapilibrary.im.contact.db.dbservice.DbImContactUserService;
import com.cytalin.unificationapilibrary.im.contact.db.entity.DbContactUser;
import com.cytalin.unificationapilibrary.im.contact.entity.ImContactEntity;
import com.cytalin.unificationapilibrary.im.contact.response.ImContactResponse;
import com.cytalin.unificationapilibrary.login.LoginRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.contact.adapter.ContactListAdapter;
import com.cytalin.unificationmanagement.library.customview.ClearEditText;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.MyScrollView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Row taps open a profile by contact id, and header taps open other screens by name through
 * StartActivityTools.
 */
public class ContactListActivity extends BaseActivity {
    private ListViewForScrollView listView;

    private DbUser user;
    private EditText query;
    private PullToRefreshScrollView pulltorefreshView;
    private ContactListAdapter contactListAdapter;
    private LinearLayout listheader;
    /**
     * From the "actionBarStyle" extra: "1" gives a back arrow that closes the screen, and any
     * other value, or none, gives the user's avatar, which opens the menu screen.
     */
    private String actionBarStyle;
    /**
     * From the "showAllItem" extra: "2" hides the address book, application and group rows after
     * initView has shown them; any other value, or none, leaves them visible.
     */
    private String showAllItem;
    /**
     * Full list from the last local read; filterData only reads it, and onPostExecute replaces it.
     * It starts empty, so a search typed before the first load finishes finds nothing.
     */
    private List<DbContactUser> allContactList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ease_fragment_contact_list);
        setImmergeState(R.id.linear_bar);
        // Looked up by the stored login name and password. It can be null, which onResume,
        // getContactList and getLocalImcontactList allow for.
        user = DbUserService.getInstance(this, DbUser.class).getUser(ImApplication.getAppImp().getLoginName(), ImApplication.getAppImp().getLoginPassword());
        // Either extra may be missing and stay null; both are only tested with
        // "literal".equals(field), so null falls into the default branch.
        showAllItem = getIntent().getStringExtra("showAllItem");
        actionBarStyle = getIntent().getStringExtra("actionBarStyle");
        initView();
        setListener();
        getContactList();
    }

    private void initView(){
        setActionBarTitle("联系人",R.id.title);
        pulltorefreshView = (PullToRefreshScrollView) findViewById(R.id.pulltorefreshView);
        listView = (ListViewForScrollView) findViewById(R.id.pulltorefresh_listview);
        contactListAdapter = new ContactListAdapter(this);
        listView.setAdapter(contactListAdapter);
        listheader = (LinearLayout) findViewById(R.id.listheader);
        query = (ClearEditText) findViewById(R.id.et_search_record);
        // These rows must be made visible before setListener runs, because setListener may hide
        // some of them again, and the last call wins.
        findViewById(R.id.group_item).setVisibility(View.VISIBLE);
        findViewById(R.id.view_line1).setVisibility(View.VISIBLE);
        findViewById(R.id.view_line2).setVisibility(View.VISIBLE);
        findViewById(R.id.addressbook).setVisibility(View.VISIBLE);
        findViewById(R.id.view_line3).setVisibility(View.VISIBLE);
    }

    private void setListener(){
        pulltorefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MyScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<MyScrollView> refreshView) {
                getContactList();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is taken from the adapter, not from allContactList, so after a search
                // the position refers to the filtered rows.
                DbContactUser contactUser = (DbContactUser) parent.getAdapter().getItem(position);
                Intent intent = StartActivityTools.getActivityIntent(ContactListActivity.this, "UserProfileActivity");
                intent.putExtra("userId", contactUser.getContactUserId());
                startActivity(intent);
            }
        });
        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text searches; pulling is disabled meanwhile, so a refresh cannot
                // replace the filtered rows with the full list.
                if (s.length() > 0) {
                    listheader.setVisibility(View.GONE);
                    pulltorefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
                    filterData(s.toString());
                } else {
                    listheader.setVisibility(View.VISIBLE);
                    pulltorefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    // The full list is not restored from allContactList but fetched again, so it
                    // reappears only after the request and the local read finish.
                    getContactList();
                }
            }
        });

        HeaderItemClickListener clickListener = new HeaderItemClickListener();
        findViewById(R.id.organization_item).setOnClickListener(clickListener);
        findViewById(R.id.addressbook).setOnClickListener(clickListener);
        findViewById(R.id.group_item).setOnClickListener(clickListener);
        findViewById(R.id.linear_myfriend).setOnClickListener(clickListener);
        LinearLayout application_item = (LinearLayout) findViewById(R.id.application_item);
        application_item.setVisibility(View.VISIBLE);
        application_item.setOnClickListener(clickListener);
        if ("2".equals(showAllItem)) {
            findViewById(R.id.addressbook).setVisibility(View.GONE);
            application_item.setVisibility(View.GONE);
            findViewById(R.id.group_item).setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the rows whose user name contains the search text. It always filters the full list
     * last loaded from the local store, so each search text is matched against every contact.
     */
    private void filterData(String filterStr) {
        List<DbContactUser> filterDateList = new ArrayList<>();
        // the search text is matched literally, not as a regular expression
        Pattern pattern = Pattern.compile(Pattern.quote(filterStr));
        for (DbContactUser conUser : allContactList) {
            // Contacts with a blank user name are skipped, so they never appear in search results.
            String userName = conUser.getContactEntity().getUserName();
            if (StringUtils.isBlank(userName)) {
                continue;
            }
            Matcher matcher = pattern.matcher(userName);
            // find() matches anywhere in the name and is case-sensitive because no flags are
            // given; for example, "an" matches "Zhang" but "AN" does not.
            if (matcher.find()) {
                filterDateList.add(conUser);
            }
        }
        contactListAdapter.clear();
        contactListAdapter.addData(filterDateList);
    }

    @Override
    public void onResume() {
        super.onResume();
        if ("1".equals(actionBarStyle)) {
            setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ContactListActivity.this.finish();
                }
            });
        } else {
            // Stays empty when no user was found; the empty string is still passed to
            // getUserAvatorUrl.
            String userAvator = "";
            if (user != null) {
                userAvator = user.getUserAvator();
            }
            setActionbarIcon(LoginRequestApi.getUserAvatorUrl(userAvator), R.id.left_icon1, ImApplication.userLogoDisplayImgOption, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StartActivityTools.startActivity(ContactListActivity.this, "MyMenuActivity");
                }
            });
        }
    }

    private void getContactList() {
        // The header from ImApplication carries the request credentials; the listener runs once
        // the request completes.
        ImContactRequestApi.getContractList(ImApplication.getAppImp().getHeader(), new RequestListener<ImContactResponse>() {
            @Override
            public void requestCallBack(ImContactResponse result) {
                // When the response is missing or not valid, or there is no user, nothing is
                // stored, but the local read below still runs, so earlier stored contacts are
                // shown and the refresh indicator is stopped.
                if (result != null && result.isVaild() && user != null) {
                    // getData is cast through a raw List to the entity list type.
                    List<ImContactEntity> contactEntityList = (List<ImContactEntity>) (List) result.getData();
                    for (ImContactEntity contactEntity : contactEntityList) {
                        DbImContactService.getInstance(ContactListActivity.this, ImContactEntity.class).insert(contactEntity);

                        DbContactUser contactUser = new DbContactUser();
                        contactUser.setContactEntity(contactEntity);
                        // The key is built with + from the contact's id and the current user's id,
                        // so the stored row belongs to this login as well as to this contact.
                        contactUser.setKeyId(contactEntity.getUserId() + user.getUserId());
                        contactUser.setUserId(user.getUserId());
                        contactUser.setContactUserId(contactEntity.getUserId());
                        DbImContactUserService.getInstance(ContactListActivity.this, DbContactUser.class).insert(contactUser);
                    }
                }
                // Called outside the if, so every server reply, failed or not, ends with the
                // screen reloaded from the local store.
                getLocalImcontactList();
            }
        });
    }

    private void getLocalImcontactList() {
        new AsyncTask<Void, Void, List<DbContactUser>>() {
            @Override
            protected List<DbContactUser> doInBackground(Void... arg0) {
                // Without a user there is no id to query by, so an empty list is shown.
                if (user == null) {
                    return new ArrayList<>();
                }
                return DbImContactUserService.getInstance(ContactListActivity.this, DbContactUser.class).getContactUserList(user.getUserId());
            }

            @Override
            protected void onPostExecute(List<DbContactUser> contactUserList) {
                super.onPostExecute(contactUserList);
                // Stops the pull indicator for both the initial load and manual pulls.
                pulltorefreshView.onRefreshComplete();
                // A null result becomes an empty list, so filterData can always iterate it; the
                // rest is copied into a new ArrayList.
                allContactList = contactUserList == null ? new ArrayList<DbContactUser>() : new ArrayList<DbContactUser>(contactUserList);
                contactListAdapter.clear();
                contactListAdapter.addData(contactUserList);
            }
        }.execute();
    }

    /**
     * One instance serves all header rows and picks the target screen by the id of the clicked
     * view.
     */
    private class HeaderItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.application_item) {
                // 申请与通知
                StartActivityTools.startActivity(ContactListActivity.this, "NewFriendListActivity");
            } else if (id == R.id.group_item) {
                // 群聊
                StartActivityTools.startActivity(ContactListActivity.this, "GroupListActivity");
            } else if (id == R.id.addressbook) {
                // 手机通讯录
                StartActivityTools.startActivity(ContactListActivity.this, "MobileContactListActivity");
            } else if (id == R.id.linear_myfriend) {
                //我的好友
                StartActivityTools.startActivity(ContactListActivity.this, "MyFriendListActivity");
            } else if (id == R.id.organization_item) {
                //组织架构列表
                Intent intent = StartActivityTools.getActivityIntent(ContactListActivity.this, "OrganListActivity");
                // The organization screen is started through an explicit intent rather than
                // StartActivityTools.startActivity, though no extras are added.
                startActivity(intent);
            }
        }

    }
}
