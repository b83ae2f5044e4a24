/*
 * Renders a board's cards as list rows of two kinds. A card whose empty-view height is not -1
 * becomes a blank spacer of that height. Any other card shows a panel with the creator and title,
 * a wrapping row of text-and-icon badges, a label strip and up to five member avatars. Child views
 * are cached in a CardItemViewHolder kept in the row's tag. The label strip and member grid each
 * get a fresh nested adapter on every bind.
 */
package com.cytalin.unificationxietongmodule.ui.board.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.card.entity.Card;
import com.cytalin.unificationapilibrary.card.entity.Member;
import com.cytalin.unificationmanagement.library.customview.GridViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.RecycleViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.imglefttxtright.ImgLeftTxtRightView;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.ui.card.adapter.CardLabelListRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.collections.Predicate;

/**
 * 列表样式的看板详情Adapter
 */
@SuppressWarnings("unchecked")
public class BoardDetailListAdapter extends MyBaseAdapter<Card> {

    public BoardDetailListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        Card card = getItem(position);
        CardItemViewHolder cardItemViewHolder;

        // The first inflation finds every child once and stores it in the holder; later binds read
        // the holder back from the tag, so the layout must contain all six ids.
        if (convertView == null) {
            cardItemViewHolder = new CardItemViewHolder();
            convertView = mInflater.inflate(R.layout.unification_xietong_module_list_item, null);
            cardItemViewHolder.flex_card_group = convertView.findViewById(R.id.flex_card_group);
            cardItemViewHolder.linear_data = convertView.findViewById(R.id.rel_data);
            cardItemViewHolder.view_line_show_empty = convertView.findViewById(R.id.view_line_show_empty);
            cardItemViewHolder.tv_card_name = convertView.findViewById(R.id.tv_card_name);
            cardItemViewHolder.recycler_card_label = convertView.findViewById(R.id.recycler_card_label);
            cardItemViewHolder.gridview_card_members = convertView.findViewById(R.id.gridview_card_members);
            convertView.setTag(cardItemViewHolder);
        } else {
            cardItemViewHolder = (CardItemViewHolder) convertView.getTag();
        }

        // Badges from the card a recycled row showed before would otherwise pile up next to the
        // new card's badges.
        cardItemViewHolder.flex_card_group.removeAllViews();

        // -1 marks a normal card, and any other value is used as the spacer's height in pixels.
        // For example, 120 gives a full-width blank row 120 px tall with the data panel hidden.
        if (card.getEmptyViewHeight() != -1) {
            cardItemViewHolder.view_line_show_empty.setVisibility(View.VISIBLE);
            cardItemViewHolder.linear_data.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, card.getEmptyViewHeight());
            cardItemViewHolder.view_line_show_empty.setLayoutParams(layoutParams);
        } else {
            // Only the presence of a setbg value matters: any non-empty value selects the
            // highlighted background, and the value itself is not read.
            if (!StringUtils.isEmpty(card.getSetbg())) {// 看板背景图
                cardItemViewHolder.linear_data.setBackgroundResource(R.drawable.unification_xietong_module_board_cardlist_selected_bg);
            } else {
                cardItemViewHolder.linear_data.setBackgroundResource(R.drawable.unification_resource_module_drawable_bg_circle_write);
            }

            // Both visibilities are set in each branch because a recycled row may last have shown
            // the other kind of card.
            cardItemViewHolder.view_line_show_empty.setVisibility(View.GONE);
            cardItemViewHolder.linear_data.setVisibility(View.VISIBLE);
            // The text is creator, full-width colon, title; a null part is printed as "null" by
            // string concatenation.
            cardItemViewHolder.tv_card_name.setText(card.getCreateName()+"："+card.getTaskTitle());

            String desc = "";
            if (!StringUtils.isEmpty(desc)) {// 卡片描述
                ImgLeftTxtRightView imgLeftTxtRightView = new ImgLeftTxtRightView(mContext, desc, R.drawable.unification_xietong_module_card_desc);
                cardItemViewHolder.flex_card_group.addView(imgLeftTxtRightView);
            }

            String commentCount="";
            if (!StringUtils.isEmpty(commentCount)) {// 卡片评论数
                ImgLeftTxtRightView imgLeftTxtRightView = new ImgLeftTxtRightView(mContext, commentCount, R.drawable.unification_xietong_module_card_detail_comment);
                cardItemViewHolder.flex_card_group.addView(imgLeftTxtRightView);
            }

            String endTime = "";
            if (!StringUtils.isEmpty(endTime)) {// 卡片结束时间
                ImgLeftTxtRightView imgLeftTxtRightView = new ImgLeftTxtRightView(mContext, endTime, R.drawable.unification_xietong_module_card_detail_add_expire_time);
                cardItemViewHolder.flex_card_group.addView(imgLeftTxtRightView);
            }

            String needhour = "";
            if (!StringUtils.isEmpty(needhour)) {// 卡片工时
                ImgLeftTxtRightView imgLeftTxtRightView = new ImgLeftTxtRightView(mContext, needhour, R.drawable.unification_xietong_module_card_detail_add_working_hour);
                cardItemViewHolder.flex_card_group.addView(imgLeftTxtRightView);
            }

            String attmCount = "";
            if (!StringUtils.isEmpty(attmCount)) {// 卡片附件数
                ImgLeftTxtRightView imgLeftTxtRightView = new ImgLeftTxtRightView(mContext, attmCount, R.drawable.unification_xietong_module_card_detail_add_attachment);
                cardItemViewHolder.flex_card_group.addView(imgLeftTxtRightView);
            }

            String checkListCount = "";
            if (!StringUtils.isEmpty(checkListCount)) {// 卡片清单数
                ImgLeftTxtRightView imgLeftTxtRightView = new ImgLeftTxtRightView(mContext, checkListCount, R.drawable.unification_xietong_module_card_detail_card_inventory);
                cardItemViewHolder.flex_card_group.addView(imgLeftTxtRightView);
            }

            String reportListCount = card.getReportCount();
            // A count badge is added only for a non-empty string other than exactly "0". For
            // example, "3" adds a badge reading 3, "0" adds none, and a padded "00" would still
            // show.
            if (!StringUtils.isEmpty(reportListCount)&&!"0".equals(reportListCount)) {// 卡片汇报数
                ImgLeftTxtRightView imgLeftTxtRightView = new ImgLeftTxtRightView(mContext, reportListCount, R.drawable.unification_xietong_module_report_list);
                cardItemViewHolder.flex_card_group.addView(imgLeftTxtRightView);
            }

            // The same non-empty, not-"0" rule applies to the evaluation count.
            String evaluateCount = card.getEvaluateCount();
            if (!StringUtils.isEmpty(evaluateCount) && !"0".equals(evaluateCount)) {// 卡片评价数
                ImgLeftTxtRightView imgLeftTxtRightView = new ImgLeftTxtRightView(mContext, evaluateCount, R.drawable.unification_xietong_module_evaluate);
                cardItemViewHolder.flex_card_group.addView(imgLeftTxtRightView);
            }
            String photoCount = card.getPhotoCount();
            // The same rule applies to the photo count.
            if (!StringUtils.isEmpty(photoCount) && !"0".equals(photoCount)) {// 卡片图片数
                ImgLeftTxtRightView imgLeftTxtRightView = new ImgLeftTxtRightView(mContext, photoCount, R.drawable.unification_xietong_module_card_photo);
                cardItemViewHolder.flex_card_group.addView(imgLeftTxtRightView);
            }


            // The strip is reset to non-clickable, unpressed and disabled on every bind, so a
            // recycled row never keeps a pressed state.
            cardItemViewHolder.recycler_card_label.setClickable(false);
            cardItemViewHolder.recycler_card_label.setPressed(false);
            cardItemViewHolder.recycler_card_label.setEnabled(false);
            // Labels flow left to right and wrap onto new lines, each stretched to the height of
            // its line; a new manager is built on each bind.
            FlexboxLayoutManager flexboxLayoutManager =new FlexboxLayoutManager(mContext);
            flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
            flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
            flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
            cardItemViewHolder.recycler_card_label.setLayoutManager(flexboxLayoutManager);
            // A null label list and an empty one both hide the strip; otherwise a new label
            // adapter is attached and filled with the card's labels.
            if (card.getTaskLabelList() != null&&card.getTaskLabelList().size()!=0) {
                cardItemViewHolder.recycler_card_label.setVisibility(View.VISIBLE);
                CardLabelListRecyclerViewAdapter labelListRecyclerViewAdapter = new CardLabelListRecyclerViewAdapter(mContext);
                cardItemViewHolder.recycler_card_label.setAdapter(labelListRecyclerViewAdapter);
                labelListRecyclerViewAdapter.clear();
                labelListRecyclerViewAdapter.addData(card.getTaskLabelList());
            }else {
                cardItemViewHolder.recycler_card_label.setVisibility(View.GONE);
            }

            // Columns are 40 dp wide, converted by DisplayUtil.dip2px for the current screen.
            cardItemViewHolder.gridview_card_members.setColumnWidth(DisplayUtil.dip2px(mContext, 40));
            cardItemViewHolder.gridview_card_members.setClickable(false);
            cardItemViewHolder.gridview_card_members.setPressed(false);
            cardItemViewHolder.gridview_card_members.setEnabled(false);

            // Members whose userType is "1" are filtered out, and at most the first five of the
            // rest are shown. For example, 8 members with 2 of type "1" leave 6, and the first 5
            // appear. If every member is type "1", the grid stays visible with an empty adapter.
            if (card.getTaskUserList() != null&&card.getTaskUserList().size()!=0) {
                cardItemViewHolder.gridview_card_members.setVisibility(View.VISIBLE);
                BoardCardMembersListAdapter boardCardMembersListAdapter = new BoardCardMembersListAdapter(mContext);
                boardCardMembersListAdapter.clear();
                Collection<Member> mycollection=ObjectUtils.checkList(card.getTaskUserList(), new Predicate() {
                    @Override
                    public boolean evaluate(Object object) {
                        Member member=(Member)object;
                        boolean bool=!"1".equals(member.getUserType());// 去掉 userType 为 1 的成员
                        return bool;
                    }
                });
                // Copying into a List fixes the order the filtered collection yields and allows
                // subList for the five-member cap.
                List<Member> memberList=new ArrayList<Member>(mycollection);
                if (memberList.size()>5) {
                    boardCardMembersListAdapter.addData(memberList.subList(0,5));
                }
                else {
                    boardCardMembersListAdapter.addData(memberList);
                }

                cardItemViewHolder.gridview_card_members.setAdapter(boardCardMembersListAdapter);
            }else {
                cardItemViewHolder.gridview_card_members.setVisibility(View.GONE);
            }

        }

        return convertView;
    }

    /**
     * Holds one row's child views, found once at inflation and kept in the row's tag; being
     * static, it keeps no reference to the adapter.
     */
    private static final class CardItemViewHolder {
        FlexboxLayout flex_card_group;
        RelativeLayout linear_data;
        View view_line_show_empty;
        TextView tv_card_name;
        GridViewForScrollView gridview_card_members;
        RecycleViewForScrollView recycler_card_label;
    }
}
