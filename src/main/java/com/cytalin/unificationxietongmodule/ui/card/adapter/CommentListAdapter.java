/*
 * Binds comment entities to list rows showing the author's avatar, name, comment text and time,
 * and shows a delete control only on comments written by the logged-in user while edit mode is on.
 * The logged-in user is looked up once in the constructor from the stored login name and password,
 * and each row compares its author id against that user's id. Tapping delete opens a confirmation
 * dialog whose callback passes the row position and the comment's key id to delComment, which puts
 * that id into the application's parameter map.
 */
package com.cytalin.unificationxietongmodule.ui.card.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.card.entity.Comment;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.HintDialog;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

public class CommentListAdapter extends MyBaseAdapter<Comment>{

    /**
     * Off by default, so delete controls stay hidden until setEditFlag(true) is called and rows
     * are bound again.
     */
    private boolean isEditFlag = false;
    private DbUser user;

    public CommentListAdapter(Context mContext) {
        super(mContext);
        // Resolved only here, so this adapter keeps comparing comment authors against the user who
        // was logged in when it was created.
        user = DbUserService.getInstance(mContext, DbUser.class).getUser(XietongApplication.getAppImp().getLoginName(), XietongApplication.getAppImp().getLoginPassword());
    }

    public interface OnDeleteCommentListener{
        void onDeleteComment(int position);
    }

    private OnDeleteCommentListener onDeleteCommentListener;

    public void setOnDeleteCommentListener(OnDeleteCommentListener onDeleteCommentListener) {
        this.onDeleteCommentListener = onDeleteCommentListener;
    }

    /**
     * The flag is read only in convertToView, so rows already on screen keep their old delete
     * visibility until the list rebinds them.
     */
    public void setEditFlag(boolean isEditFlag) {
        this.isEditFlag = isEditFlag;
    }

    @Override
    public View convertToView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when no recycled view is offered; reused rows keep their
        // children, which ViewHolder.get looks up by id.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.commentlist_item, parent, false);
        }
        final Comment comment = getItem(position);
        RoundImageView imageView = (RoundImageView) ViewHolder.get(convertView, R.id.card_comment_avator);
        ImageLoader.getInstance().displayImage(comment.getMemberPhoto(), imageView, XietongApplication.userLogoDisplayImgOption);
        TextView tv_card_comment_user_name = ViewHolder.get(convertView, R.id.tv_card_comment_user_name);
        tv_card_comment_user_name.setText(comment.getMemberName());
        TextView tv_card_comment_content = ViewHolder.get(convertView, R.id.tv_card_comment_content);
        tv_card_comment_content.setText(comment.getCommentContent());
        TextView tv_card_comment_time = ViewHolder.get(convertView, R.id.tv_card_comment_time);
        tv_card_comment_time.setText(comment.getCommentTime());
        LinearLayout linear_card_comment_del = ViewHolder.get(convertView, R.id.linear_card_comment_del);

        // Every branch sets visibility explicitly because a recycled row may still show the
        // control from an earlier comment; for example, the user's own comment with edit mode on
        // gets VISIBLE, while another author's comment gets GONE whatever the flag.
        if (user.getUserId().equals(comment.getMemberId())) {
            if (isEditFlag){
                linear_card_comment_del.setVisibility(View.VISIBLE);
            } else {
                linear_card_comment_del.setVisibility(View.GONE);
            }
        } else {
            linear_card_comment_del.setVisibility(View.GONE);
        }

        // The listener is set on each bind so the captured position and comment belong to the item
        // now shown, not to the one a recycled view held before.
        linear_card_comment_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HintDialog hintDialog = new HintDialog(mContext, "确定要删除评论吗?", true);
                hintDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object object) {
                        delComment(position, comment.getKeyId());
                    }
                });
            }
        });

        return convertView;
    }

    /**
     * 删除评论
     * @param position
     * @param id
     */
    private void delComment(final int position, final String id) {
        // The comment's key id goes into the map returned by the application under the key "id".
        Map params = XietongApplication.getAppImp().getParams();
        params.put("id", id);
    }
}
