/*
 * Lists archived boards, one row per board, with the board name, an avatar and an action that
 * cancels the archive. Each bind wires that action to cancelBoardArchive. That method posts the
 * board id with the app's request header and, on a valid reply, removes the board's row from the
 * adapter. An invalid reply toasts the server's message, and a null reply toasts a fixed failure
 * text. Both toasts cast the adapter's context to Activity, so the adapter must be built with an
 * Activity context.
 */
package com.cytalin.unificationxietongmodule.ui.board.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.board.BoardRequestApi;
import com.cytalin.unificationapilibrary.board.entity.BoardEntity;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * 查询归档看板适配器
 */
@SuppressWarnings("rawtypes")
public class ArchivesBoardListAdapter extends MyBaseAdapter<BoardEntity> {

    public ArchivesBoardListAdapter(Context context) {
        super(context);
    }

    @SuppressWarnings("deprecation")
    @Override
    public View convertToView(final int position, View convertView, ViewGroup parent) {
        final BoardEntity board = getItem(position);
        if (convertView == null) {
            // Inflation happens only for a fresh row; recycled rows keep their layout and are
            // simply rebound below.
            convertView = mInflater.inflate(R.layout.unification_xietong_module_archivesboardlist_item, null);
        }
        TextView tvBoardName = ViewHolder.get(convertView, R.id.tv_board_name);
        TextView tvBoardArchives = ViewHolder.get(convertView, R.id.tv_board_archives);
        RoundImageView ivBoardAvator = ViewHolder.get(convertView, R.id.iv_board_avator);

        tvBoardName.setText(board.getBoardName());
        ImageLoader.getInstance().displayImage("", ivBoardAvator, XietongApplication.boardImgDisplayImgOption);

        // A new listener replaces the recycled row's old one on every bind, so a tap always acts
        // on the board now bound to this row.
        tvBoardArchives.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelBoardArchive(board.getBoardId(), position);
            }
        });

        return convertView;
    }

    /**
     * 取消归档
     *
     * @param boardId
     */
    private void cancelBoardArchive(final String boardId, final int position) {
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        // The parameter map holds a single "boardId" entry; LinkedMap keeps insertion order if
        // more keys are added.
        Map paramMap = new LinkedMap();
        paramMap.put("boardId", boardId);
        BoardRequestApi.cancelBoardArchived(header, paramMap, new RequestListener<BaseResponse>() {
            @SuppressWarnings("unchecked")
            @Override
            public void requestCallBack(BaseResponse response) {
                if (response != null) {
                    // Only a reply that reports itself valid changes the list; every other outcome
                    // leaves the rows as they were and shows a toast.
                    if (response.isVaild()) {
                        // Looks up the row by board id at reply time, so the removed row is the
                        // one that was tapped even if the list has changed since binding.
                        for (int i = 0; i < getCount(); i++) {
                            if (TextUtils.equals(boardId, getItem(i).getBoardId())) {
                                delete(i);
                                // Stops at the first match, so at most one row is removed even if
                                // two rows carry the same board id; if none matches, nothing is
                                // removed.
                                break;
                            }
                        }
                    } else {
                        ToastUtil.getInstance((Activity) mContext).show(response.getMessage());
                    }
                } else {
                    ToastUtil.getInstance((Activity) mContext).show("取消归档失败");
                }
            }
        });
    }
}
