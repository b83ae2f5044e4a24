/*
 * Searches boards by name as the user types and opens a tapped result. Each change of the search
 * field either hides the list (empty text) or shows it and calls searchBoardList with the current
 * text. The reply passes a staleness check and then goes to searchBoardlistSuccess, which replaces
 * the adapter contents. Tapping a row starts BoardDetailActivity with that board's id, and the
 * cancel text closes the screen.
 */
package com.cytalin.unificationxietongmodule.ui.board.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.board.BoardRequestApi;
import com.cytalin.unificationapilibrary.board.entity.BoardEntity;
import com.cytalin.unificationapilibrary.board.response.BoardListResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.ClearEditText;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.cytalin.unificationxietongmodule.ui.board.adapter.BoardSearchListAdapter;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class BoardSearchListActivity extends BaseActivity {

    private ClearEditText edit_search_board;// 搜索文本框
    private ListView listview_board_search;

    private BoardSearchListAdapter boardSearchListAdapter;

    private TextView tv_search_cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.board_search_layout);

        setImmergeState(R.id.linear_bar);

        initView();
        setListener();
    }

    private void initView() {
        tv_search_cancel = (TextView) findViewById(R.id.tv_search_cancel);

        edit_search_board = (ClearEditText) findViewById(R.id.et_search_record);
        listview_board_search = (ListView) findViewById(R.id.listview_board_search);

        // The adapter is created once and reused; each accepted search reply clears and refills
        // it.
        boardSearchListAdapter = new BoardSearchListAdapter(BoardSearchListActivity.this);
        listview_board_search.setAdapter(boardSearchListAdapter);
    }

    private void setListener(){
        tv_search_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listview_board_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row's BoardEntity supplies only its board id, which is passed under the
                // "boardId" extra.
                BoardEntity item= (BoardEntity) adapterView.getAdapter().getItem(i);
                Intent intent=new Intent();
                intent.setClass(BoardSearchListActivity.this,BoardDetailActivity.class);
                intent.putExtra("boardId",item.getBoardId());
                startActivity(intent);
            }
        });
        edit_search_board.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!StringUtils.isEmpty(edit_search_board.getText().toString())){
                    listview_board_search.setVisibility(View.VISIBLE);
                    // Each keystroke sends a request with nothing to cancel or order them. A reply
                    // whose keyword no longer matches the field is ignored.
                    searchBoardList(edit_search_board.getText().toString());
                }else{
                    // Hiding does not clear the adapter, so earlier results show again once text
                    // is typed and stay until a new reply is accepted.
                    listview_board_search.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 搜索看板
     */
    private void searchBoardList(final String keyword) {
        // The request carries the app-wide headers and a single "keyWord" parameter; the keyword
        // is final so the callback can compare it with the field.
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("keyWord", keyword);

        BoardRequestApi.searchBoardByBoardName(header, params, new RequestListener<BoardListResponse>() {
            @Override
            public void requestCallBack(BoardListResponse response) {
                // Example: the user types "ab" then "abc". If the reply for "ab" arrives while the
                // field reads "abc", it is dropped here and only the "abc" reply fills the list.
                if (!keyword.equals(edit_search_board.getText().toString())) {
                    return;
                }
                searchBoardlistSuccess(response);
            }
        });
    }

    /**
     * A null reply shows a failure toast; a non-null reply that is not valid is ignored and the
     * list keeps its old rows. Clearing before adding makes each valid reply replace the results
     * rather than add to them.
     */
    private void searchBoardlistSuccess(BoardListResponse response) {
        if (response == null) {
            ToastUtil.getInstance(this).show("获取数据失败");
        } else if (response.isVaild()) {
            boardSearchListAdapter.clear();
            boardSearchListAdapter.addData(response.getData());
        }
    }
}
