/*
 * Dialog that lists the lists of one board and moves all cards from the given list into the list
 * the user taps. initView sets up the adapter and listeners, then requests the board's lists using
 * the item's boardId. ondialogSuccess fills the adapter and marks the item's own list as current.
 * A tap sends moveAllCardToOtherList. A valid result posts "update_card_list" and closes; an
 * invalid one shows the server message and stays open. A null response closes the dialog without
 * posting anything.
 */
package com.cytalin.unificationxietongmodule.ui.card.dialog;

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
import com.cytalin.unificationapilibrary.board.entity.ListItemEntity;
import com.cytalin.unificationapilibrary.board.response.ListItemResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.event.EventBusObject;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.cytalin.unificationxietongmodule.ui.board.adapter.MoveListItemListAdapter;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * 移动allCard
 */

public class BoardMoveListDialog extends BaseDialog{


    private ListView listview;
    private ImageView iv_back;
    /**
     * The source list: its listId is sent as the original list, and its boardId chooses which
     * lists are offered.
     */
    private ListItemEntity item;
    private MoveListItemListAdapter moveListItemListAdapter;

    public BoardMoveListDialog(Context paramContext,ListItemEntity _item) {
        super(paramContext, R.layout.dialog_board_move_list,R.style.unification_uilibrary_module_gray_bg_style, Gravity.CENTER, false, true);
        this.item = _item;
    }

    @Override
    public void initView(View view) {
        listview = (ListView) view.findViewById(R.id.listview);
        iv_back = (ImageView) view.findViewById(R.id.iv_back);

        moveListItemListAdapter = new MoveListItemListAdapter(mContext);
        listview.setAdapter(moveListItemListAdapter);
        // Listeners are attached and the list request starts each time initView runs, after the
        // views have been looked up.
        setListener();
        getMoveList();
    }

    private void setListener(){
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button closes the dialog with a null result, unlike a successful move,
                // which uses tipClose.
                tipCloseAndReturn(null);
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This local item shadows the field. The tapped row becomes the target list, while
                // the field stays the source.
                ListItemEntity item = (ListItemEntity) parent.getAdapter().getItem(position);
                if(item != null){
                    moveCardRequest(item.getListId());
                }
            }
        });
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The dialog takes 75% of the screen width and 50% of its height. For example, a 1080x1920
        // screen gives 810x960.
        params.width = (int) (DisplayUtil.widthPixels * 0.75);
        params.height = (int) (DisplayUtil.heightPixels * 0.5);
        return params;
    }

    private void moveCardRequest(String listId){
        Map<String, String> params = XietongApplication.getAppImp().getHeader();
        Map<String, String> reqBody = new LinkedMap();
        // The body pairs the tapped list as target with the dialog's own list as original. The
        // headers come from the application.
        reqBody.put("targetListId",listId);
        reqBody.put("originalListId", item.getListId());
        BoardRequestApi.moveAllCardToOtherList(params, new JSONObject(reqBody), new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse baseResponse) {
                if(baseResponse != null){
                    if(baseResponse.isVaild()){
                        EventBus.getDefault().post(new EventBusObject("update_card_list"));
                        tipClose();
                    }else{
                        // The cast requires mContext to be an Activity. The dialog remains open so
                        // another list can be picked.
                        ToastUtil.getInstance((Activity) mContext).show(baseResponse.getMessage());
                    }
                }else{
                    tipClose();
                }
            }
        });
    }

    private void getMoveList(){
        Map<String, String> params = XietongApplication.getAppImp().getHeader();
        Map<String, String> reqBody = new LinkedMap();
        reqBody.put("boardId", item.getBoardId());
        // This call takes the body as a plain map, whereas the move call wraps its body in a
        // JSONObject.
        BoardRequestApi.getBoardListInBoard(params, reqBody, new RequestListener<ListItemResponse>() {
            @Override
            public void requestCallBack(ListItemResponse listItemResponse) {
                ondialogSuccess(listItemResponse);
            }
        });
    }

    private void ondialogSuccess(ListItemResponse response){
        // A null or invalid response leaves the adapter as it was, which is empty on the first
        // load. Clearing before adding keeps repeated loads from duplicating rows.
        if(response != null && response.isVaild()){
            moveListItemListAdapter.clear();
            List<ListItemEntity> items = response.getData();
            moveListItemListAdapter.addData(items);
            moveListItemListAdapter.setCurrentSelected(item.getListId());
        }
    }
}
