/*
 * Lets the user move a board list to another board. On startup the dialog fills its ListView from
 * two chained requests: first the boards the user takes part in, then the boards the user created,
 * each group preceded by a name-only heading row. Tapping a row sends the list id and that row's
 * board id to moveListToOtherBoard. On success it posts an "update_card_list" EventBus event and
 * closes. The back arrow closes with a null result.
 */
package com.cytalin.unificationxietongmodule.ui.board.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationapilibrary.board.BoardRequestApi;
import com.cytalin.unificationapilibrary.board.entity.BoardEntity;
import com.cytalin.unificationapilibrary.board.entity.ListItemEntity;
import com.cytalin.unificationapilibrary.board.response.BoardListResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.event.EventBusObject;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.cytalin.unificationxietongmodule.ui.card.adapter.MoveListSelectBoardListAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * 移动列表到其他看板
 */
public class ListMoveSelectBoardListDialog extends BaseDialog {
    private ListView listview;
    private ImageView iv_back;
    private MoveListSelectBoardListAdapter moveListSelectBoardListAdapter;
    /**
     * The list to move; only its id is sent.
     */
    private ListItemEntity item;

    public ListMoveSelectBoardListDialog(Context context, ListItemEntity item) {
        super(context, R.layout.movelistselectboard, R.style.unification_uilibrary_module_gray_bg_style_no_animation,
                Gravity.CENTER, false, true);
        this.item = item;
    }

    @Override
    public void initView(View view) {
        listview = (ListView) view.findViewById(R.id.listview_boardlist);
        iv_back = (ImageView) view.findViewById(R.id.iv_back);
        moveListSelectBoardListAdapter = new MoveListSelectBoardListAdapter(mContext);
        listview.setAdapter(moveListSelectBoardListAdapter);
        setListener();
        // Listeners are attached before any data arrives; the adapter starts empty and is filled
        // once both requests have finished.
        getMoveList();
    }

    private void setListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipCloseAndReturn(null);
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Rows are read back from the adapter by position; a null item is ignored.
                BoardEntity boardEntity = (BoardEntity) adapterView.getAdapter().getItem(i);
                if (boardEntity != null) {
                    moveCardRequest(boardEntity.getBoardId());
                }
            }
        });
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = (int) (DisplayUtil.widthPixels * 0.75);
        // The window is 75% of the screen width and half its height, e.g. 1080x1920 gives 810x960.
        lp.height = (int) (DisplayUtil.heightPixels * 0.5);
        return lp;
    }

    /**
     * 移动列表到选中的看板
     *
     * @param boardId
     */
    private void moveCardRequest(String boardId) {
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        Map<String, Object> map = new LinkedMap();
        map.put("listId", item.getListId());
        map.put("boardId", boardId);

        BoardRequestApi.moveListToOtherBoard(header, new JSONObject(map), new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                // A valid response closes the dialog after the refresh event. An invalid one shows
                // the server message and keeps the dialog open so another board can be picked. A
                // null response closes it without any notice.
                if (response != null) {
                    if (response.isVaild()) {
                        //移动成功,通知刷新列表
                        EventBus.getDefault().post(new EventBusObject("update_card_list"));
                        tipClose();
                    } else {
                        ToastUtil.getInstance((Activity) mContext).show(response.getMessage());
                    }
                } else {
                    tipClose();
                }
            }
        });
    }

    private void getMoveList() {
        final Map<String, String> header = XietongApplication.getAppImp().getHeader();
        // The requests run one after the other, so the order is fixed: participating boards first,
        // then created ones.
        BoardRequestApi.getMyPartyBoardList(header, new RequestListener<BoardListResponse>() {
            @Override
            public void requestCallBack(final BoardListResponse response) {
                // This list is shared by both callbacks; it is final so the nested callback can
                // append to it.
                final List<BoardEntity> list = new ArrayList<>();
                // A failed or null first response adds nothing, but the second request is still
                // made.
                if (response != null && response.isVaild()) {
                    // A heading row holding only a name, shown above the participating boards.
                    BoardEntity item = new BoardEntity();
                    item.setBoardName("参与的工作板");
                    list.add(item);
                    list.addAll((Collection) response.getData());
                }
                BoardRequestApi.getMyCreateBoardList(header, new RequestListener<BoardListResponse>() {
                    @Override
                    public void requestCallBack(BoardListResponse response) {
                        if (response != null && response.isVaild()) {
                            BoardEntity item = new BoardEntity();
                            item.setBoardName("我的工作板");
                            list.add(item);
                            list.addAll((Collection) response.getData());
                        }
                        // The adapter receives rows only here, once, after the second callback.
                        // For example, 2 participating and 3 created boards give 7 rows, both
                        // headings included; if both requests fail it gets an empty list.
                        moveListSelectBoardListAdapter.addData(list);
                    }
                });

            }
        });
    }
}
