/*
 * Shows the evaluations on a card. Each CommentEvaluate row shows the user name, content, time, a
 * star rating and a score label. Each row also has a delete area: tapping it opens a HintDialog,
 * and confirming calls delEvaluate. delEvaluate sends the application's request header and the
 * comment id to CardRequestApi.deleteEvaluateInCard. On a valid response it removes that comment
 * from the adapter and reports the remaining count to an optional listener; on an invalid one it
 * shows the server's message in a toast.
 */
package com.cytalin.unificationxietongmodule.ui.card.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationapilibrary.card.entity.CommentEvaluate;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.HintDialog;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class CommentEvaluateListAdapter extends MyBaseAdapter<CommentEvaluate> {

    public CommentEvaluateListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.evaluate_commentlist_item, parent, false);
        }

        final CommentEvaluate comment = getItem(position);
        RoundImageView card_comment_avator = ViewHolder.get(convertView, R.id.card_comment_avator);
        ImageLoader.getInstance().displayImage("", card_comment_avator, XietongApplication.userLogoDisplayImgOption);
        TextView tv_card_comment_user_name = ViewHolder.get(convertView, R.id.tv_card_comment_user_name);
        tv_card_comment_user_name.setText(comment.getUserName());
        TextView tv_card_comment_content = ViewHolder.get(convertView, R.id.tv_card_comment_content);
        tv_card_comment_content.setText(comment.getEvaluateContent());

        TextView tv_card_comment_time = ViewHolder.get(convertView, R.id.tv_card_comment_time);
        tv_card_comment_time.setText(comment.getEvaluateTime());

        RatingBar rb_evaluate = ViewHolder.get(convertView, R.id.rb_evaluate);
        String score = comment.getScore();

        // A missing score is treated as "0", so the bar shows no stars and the label reads "0.0分".
        if (StringUtils.isEmpty(score)) {
            score = "0";
        }

        // For example, "4.5" sets 4.5 stars and gives the label "4.5分"; "4" becomes the float 4.0,
        // so its label reads "4.0分".
        float rating = Float.parseFloat(score);
        rb_evaluate.setRating(rating);

        TextView tv_card_comment_evaluate = ViewHolder.get(convertView, R.id.tv_card_comment_evaluate);

        tv_card_comment_evaluate.setText(rating + "分");

        // del
        LinearLayout linear_card_evaluate_del = ViewHolder.get(convertView, R.id.linear_card_evaluate_del);
        // comment is captured when bound; the listener is replaced on each bind to
        // match the recycled row.
        linear_card_evaluate_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete request is sent only from the dialog's callback, so cancelling the
                // dialog leaves the comment as it is.
                HintDialog hintDialog = new HintDialog(mContext, "确定要删除评价吗?", true);
                hintDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object obj) {
                        delEvaluate(comment, comment.getId());
                    }
                });
            }
        });

        return convertView;
    }

    /**
     * The comment object is passed along with its id, so the success callback can remove that
     * exact item rather than whatever sits at a position.
     */
    private void delEvaluate(final CommentEvaluate comment, String id) {
        // The shared header map from the application object carries the request headers; only the
        // body map below is built for this call.
        Map<String, String> params = XietongApplication.getAppImp().getHeader();

        // A commons-collections LinkedMap keeps the keys in the order they are put in; it is
        // raw-typed, so the assignment compiles with an unchecked warning.
        Map<String, String> maps = new LinkedMap();
        maps.put("id", id);

        CardRequestApi.deleteEvaluateInCard(params, maps, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse baseResponse) {
                // A null response changes nothing and shows no message.
                if (baseResponse != null) {
                    if (baseResponse.isVaild()) {
                        // Removes the tapped comment itself, so an earlier change to the list does
                        // not shift which row is removed.
                        deleteObj(comment);

                        if (onDeleteEvaluateListener != null) {
                            // Reports the count after removal, so deleting one of three comments
                            // reports 2. With no listener set, the row is still removed.
                            onDeleteEvaluateListener.onDeleteEvaluate(getCount());
                        }
                    } else {
                        // The context must be an Activity for this cast; an adapter built with any
                        // other Context would throw ClassCastException here.
                        ToastUtil.getInstance((Activity) mContext).show(baseResponse.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Optional; delEvaluate checks it for null before use.
     */
    private OnDeleteEvaluateListener onDeleteEvaluateListener;

    public interface OnDeleteEvaluateListener {
        void onDeleteEvaluate(int count);
    }

    public void setOnDeleteEvaluateListener(OnDeleteEvaluateListener onDeleteEvaluateListener) {
        this.onDeleteEvaluateListener = onDeleteEvaluateListener;
    }
}
