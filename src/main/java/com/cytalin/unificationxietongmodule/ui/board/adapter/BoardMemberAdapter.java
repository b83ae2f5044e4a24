/*
 * Shows board members in a grid followed by one extra cell that acts as an add-member button.
 * getCount adds one to the list size, and getItem returns null for that last position.
 * convertToView shows the member layout for real entries and the add icon for the trailing null.
 * Tapping the add icon opens the user picker when memberType is "0" or "2". Any other or empty
 * type shows a no-permission toast, which casts the context to Activity.
 */
package com.cytalin.unificationxietongmodule.ui.board.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.MapUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.board.entity.BoardMemberEntity;
import com.cytalin.unificationapilibrary.login.LoginRequestApi;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Iterator;

@SuppressWarnings("unchecked")
public class BoardMemberAdapter extends MyBaseAdapter<BoardMemberEntity> {
    /**
     * Checked on each add tap: only "0" or "2" allow opening the picker.
     */
    private String memberType;

    public BoardMemberAdapter(Context context, String memberType) {
        super(context);
        this.memberType = memberType;
    }

    @Override
    public int getCount() {
        // A null list still yields a count of 1, so only the add button shows. For example, 3
        // members give 4 cells: positions 0 to 2 are members and 3 is the button.
        int count = 1;//最后一个添加成员按钮
        if (list != null) {
            count += list.size();
        }
        return (int) count;
    }

    /**
     * Callers must handle null for the last position; every other position indexes the list
     * directly.
     */
    public BoardMemberEntity getItem(int position) {
        if (position == getCount() - 1) {
            return null;//负责显示添加成员按钮
        }
        // With a null list the only position is 0, which equals getCount() - 1, so this line is
        // never reached then.
        return list.get(position);
    }

    @Override
    public View convertToView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with the parent but not attaching keeps the item root's layout parameters
            // within the grid.
            convertView = mInflater.inflate(R.layout.board_member_item, parent, false);
        }
        LinearLayout linearBoardMem = ViewHolder.get(convertView, R.id.linear_board_mem);
        ImageView imAdd = ViewHolder.get(convertView, R.id.im_add);
        RoundImageView boardMemberAvatar = ViewHolder.get(convertView, R.id.board_member_avatar);
        TextView boardMemberName = ViewHolder.get(convertView, R.id.board_member_name);
        BoardMemberEntity lawyersEntity = getItem(position);
        // Both views are toggled in each branch because a recycled cell can switch between the
        // member role and the button role.
        if (lawyersEntity != null) {
            imAdd.setVisibility(View.GONE);
            linearBoardMem.setVisibility(View.VISIBLE);
            boardMemberName.setText(lawyersEntity.getBoardUserName());
            ImageLoader.getInstance().displayImage(LoginRequestApi.getUserAvatorUrl(lawyersEntity.getBoardUserPhoto()), boardMemberAvatar, XietongApplication.userLogoDisplayImgOption);
        } else {
            imAdd.setVisibility(View.VISIBLE);
            linearBoardMem.setVisibility(View.GONE);
        }
        // The listener is set on every cell, but the icon is visible only on the trailing add
        // cell, so only that cell can be tapped.
        imAdd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty or null memberType takes the same no-permission path as an unrecognised
                // value.
                if (!StringUtils.isEmpty(memberType)) {
                    if ("2".equals(memberType) || "0".equals(memberType)) {
                        // The people picker is PickUserListActivity (as in BoardDetailSlipView); for
                        // "board_detail_add_user" it posts "notification_add_board_users".
                        Intent intent = StartActivityTools.getActivityIntent(mContext, "PickUserListActivity");
                        intent.putExtra("bussinessType", "board_detail_add_user");
                        intent.putExtra("operType", "identity");
                        intent.putExtra("pickType", "2");
                        Iterator<BoardMemberEntity> boardMemberEntityIterator = list.iterator();
                        BoardMemberEntity boardMemberEntity;
                        while (boardMemberEntityIterator.hasNext()) {
                            boardMemberEntity = boardMemberEntityIterator.next();
                            MapUtil.convertObjectToMap(boardMemberEntity);
                        }
                        mContext.startActivity(intent);
                    } else {
                        ToastUtil.getInstance((Activity) mContext).show("您没有权限添加成员");
                    }
                } else {
                    ToastUtil.getInstance((Activity) mContext).show("您没有权限添加成员");
                }
            }
        });
        return convertView;
    }

}
