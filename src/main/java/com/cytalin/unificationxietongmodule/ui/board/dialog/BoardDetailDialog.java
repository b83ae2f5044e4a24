/*
 * Centered dialog of actions on one board list: moving the list or its cards, copying, archiving
 * the list or its cards, and deleting it. initView finds the views, setData fills the title and
 * shows the move and delete rows only for one list type, and setListener wires each action. The
 * move actions hide this dialog and show it again when the child dialog calls back. Delete asks
 * for confirmation first. The archive-cards and delete requests post an update_card_list EventBus
 * event on success and close the dialog.
 */
package com.cytalin.unificationxietongmodule.ui.board.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationapilibrary.board.BoardRequestApi;
import com.cytalin.unificationapilibrary.board.entity.ListItemEntity;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.HintDialog;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.event.EventBusObject;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.cytalin.unificationxietongmodule.ui.card.dialog.BoardMoveListDialog;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class BoardDetailDialog extends BaseDialog {
    /**
     * 移动当前列表
     */
    private TextView tv_move_list;
    /**
     * 当前列表中的卡片进行移动
     */
    private TextView tv_move_card;
    /**
     * 将当前列表中的卡片进行归档
     */
    private TextView tv_archive_card;
    /**
     * 归档当前列表
     */
    private TextView tv_archive;
    /**
     * 复制当前列表
     */
    private TextView tv_copy;
    /**
     * 删除当前列表
     */
    private TextView tv_delete;

    private TextView tv_title;

    private LinearLayout linear_board_opt_copylist;
    private LinearLayout linear_board_opt_movelist;
    private LinearLayout linear_board_opt_archivelist;
    private LinearLayout linear_board_opt_dellist;

    /**
     * List these actions apply to; its id is sent with each request and its type decides which
     * rows are shown.
     */
    private ListItemEntity listItem;

    public BoardDetailDialog(Context context, ListItemEntity listItem) {
        super(context, R.layout.dialog_boarddetail,
                R.style.unification_uilibrary_module_gray_bg_style, Gravity.CENTER,
                false, true);
        this.listItem = listItem;
    }

    /**
     * 初始化页面数据
     *
     * @param mView
     */
    @Override
    public void initView(View mView) {
        tv_delete = (TextView) mView.findViewById(R.id.tv_delete);
        tv_archive = (TextView) mView.findViewById(R.id.tv_archive);
        tv_archive_card = (TextView) mView.findViewById(R.id.tv_archive_card);
        tv_move_card = (TextView) mView.findViewById(R.id.tv_move_card);
        tv_move_list = (TextView) mView.findViewById(R.id.tv_move_list);
        tv_copy = (TextView) mView.findViewById(R.id.tv_copy);
        tv_title = (TextView) mView.findViewById(R.id.tv_title);


        linear_board_opt_copylist = (LinearLayout) mView.findViewById(R.id.linear_board_opt_copylist);
        linear_board_opt_movelist = (LinearLayout) mView.findViewById(R.id.linear_board_opt_movelist);
        linear_board_opt_archivelist = (LinearLayout) mView.findViewById(R.id.linear_board_opt_archivelist);
        linear_board_opt_dellist = (LinearLayout) mView.findViewById(R.id.linear_board_opt_dellist);
        setData();
        setListener();
    }

    private void setData(){
        // Called from initView after all views are found, so tv_title and the row layouts are set
        // by the time this runs.
        tv_title.setText(listItem.getListName());

        // Only a list type equal to "4000" shows the move-list and delete-list rows; any other
        // value, null included, hides them. The copy and archive rows keep their layout
        // visibility.
        if(!"4000".equals(listItem.getListType())){
            linear_board_opt_movelist.setVisibility(View.GONE);
            linear_board_opt_dellist.setVisibility(View.GONE);
        }else{
            linear_board_opt_movelist.setVisibility(View.VISIBLE);
            linear_board_opt_dellist.setVisibility(View.VISIBLE);
        }
    }

    private void setListener() {
        tv_move_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides instead of closing, so the callback below can show this same instance
                // again with tipShow once the list-move dialog reports back.
                tipHide();
                ListMoveSelectBoardListDialog listMoveSelectBoardListDialog = new ListMoveSelectBoardListDialog(mContext,listItem);
                listMoveSelectBoardListDialog.tipShow(new TipCallBack() {
                    @Override
                    public void tipCallBack(Object obj) {
                        tipShow();
                    }
                });
            }
        });

        tv_move_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same hide-then-restore sequence as the move-list action, here around the
                // card-move dialog.
                tipHide();
                BoardMoveListDialog boardMoveListDialog = new BoardMoveListDialog(mContext,listItem);
                boardMoveListDialog.tipShow(new TipCallBack() {
                    @Override
                    public void tipCallBack(Object obj) {
                        tipShow();
                    }
                });
            }
        });

        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyList();
            }
        });

        tv_archive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                archiveList();
            }
        });

        tv_archive_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                archiveAllCardList();
            }
        });

        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion goes through a confirmation HintDialog; listDelete runs only from its
                // callback.
                HintDialog hintDialog = new HintDialog(mContext,"是否删除当前列表",true);
                hintDialog.tipShow(new TipCallBack() {
                    @Override
                    public void tipCallBack(Object obj) {
                        listDelete();
                    }
                });
            }
        });
    }

    @Override
    public LayoutParams getParams() {
        LayoutParams params = getWindow().getAttributes();
        // Width is 75% of the screen width, truncated to an int: a 1080-pixel screen gives 810.
        params.width = (int) (DisplayUtil.widthPixels * 0.75);
        params.height = LayoutParams.WRAP_CONTENT;
        return params;
    }

    private void archiveList() {
    }



    /**
     * 复制当前列表
     */
    private void copyList() {
        XietongApplication.getAppImp().getParams().put("listId", listItem.getListId());
    }

    /**
     * 将当前列表中的卡片进行归档
     */
    private void archiveAllCardList() {
        // Headers come from the application; the body is a LinkedMap holding only listId.
        Map<String, String> stringStringMap = XietongApplication.getAppImp().getHeader();

        Map map = new LinkedMap();
        map.put("listId", listItem.getListId());
        BoardRequestApi.archiveListInBoard(stringStringMap, map, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse baseResponse) {
                // A valid response posts update_card_list and closes the dialog. An invalid one
                // shows its message and leaves the dialog open. A null response closes the dialog
                // without any message.
                if (null != baseResponse) {
                    if (baseResponse.isVaild()) {
                        EventBus.getDefault().post(new EventBusObject("update_card_list"));
                        tipClose();
                    } else {
                        // The cast requires the dialog's context to be an Activity, or a
                        // ClassCastException is thrown here.
                        ToastUtil.getInstance((Activity) mContext).show(baseResponse.getMessage());
                    }
                } else {

                    tipClose();
                }
            }
        });
    }

    /**
     * Same request shape and outcome handling as archiveAllCardList but calls deleteListInBoard;
     * it is reached only after the user confirms in the HintDialog.
     */
    private void listDelete() {
        Map<String, String> stringStringMap = XietongApplication.getAppImp().getHeader();

        Map map = new LinkedMap();
        map.put("listId", listItem.getListId());
        BoardRequestApi.deleteListInBoard(stringStringMap, map, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse baseResponse) {
                if (null != baseResponse) {
                    if (baseResponse.isVaild()) {
                        EventBus.getDefault().post(new EventBusObject("update_card_list"));
                        tipClose();
                    } else {
                        ToastUtil.getInstance((Activity) mContext).show(baseResponse.getMessage());
                    }
                } else {

                    tipClose();
                }
            }
        });
    }
}
