/*
 * Binds task entities into a list of cards. Each row shows title, application, board, type, report
 * count, a followed marker, a wrapped row of label chips, a time range with an overdue notice, a
 * selection box, and key-value lines from the task's JSON business data. Selection is stored on
 * the entities: the showSelectView flag controls whether the boxes are visible, selectAll and box
 * taps change the flags, and getSelectedList collects flagged tasks. Every change to flags or to
 * the visibility switch ends in notifyDataSetChanged, which re-runs the row binding for visible
 * rows.
 */
package com.cytalin.compasscenter.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.cytalin.compasscenter.R;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.compass.entity.CompassTaskEntity;
import com.cytalin.unificationmanagement.library.customview.RecycleViewForScrollView;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.Predicate;

/**
 * 任务列表adapter
 */
public class CompassTaskListAdapter extends MyBaseAdapter<CompassTaskEntity> {

    //显示/隐藏选择框
    private boolean showSelectView = false;

    public CompassTaskListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    /**
     * Maps option types "0", "1" and "2" to view types 0, 1 and 2. Every type is inflated from the
     * same layout in convertToView, so the type only keeps recycled views apart by option type.
     */
    @Override
    public int getItemViewType(int position) {
        CompassTaskEntity entity = getItem(position);
        if (entity != null) {
            if ("0".equals(entity.getTaskOptionType())) {
                return 0;
            } else if ("1".equals(entity.getTaskOptionType())) {
                return 1;
            } else if ("2".equals(entity.getTaskOptionType())) {
                return 2;
            }
        }
        return -1;
    }

    @Override
    public View convertToView(final int position, View convertView, ViewGroup parent) {

        // A view is inflated only when no recycled one is given, so every widget below is
        // rewritten on each bind.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.compass_zonglan_task_list_item, null);
        }

        final CompassTaskEntity card = getItem(position);
        TextView tv_card_title = ViewHolder.get(convertView, R.id.tv_card_name);
        TextView tv_business_name = ViewHolder.get(convertView, R.id.tv_business_name);
        TextView tv_board_name = ViewHolder.get(convertView, R.id.tv_board_name);
        TextView tv_card_type_name = ViewHolder.get(convertView, R.id.tv_card_type);
        TextView tv_card_time = ViewHolder.get(convertView, R.id.tv_card_time);
        TextView tv_card_status = ViewHolder.get(convertView, R.id.tv_card_status);
        TextView tv_reply_count = ViewHolder.get(convertView, R.id.tv_card_report);
        ImageView iv_task_selected = ViewHolder.get(convertView, R.id.task_selected);
        ImageView iv_top_status = ViewHolder.get(convertView, R.id.iv_task_follow_status);
        LinearLayout linear_businessdatas = ViewHolder.get(convertView, R.id.linear_card_businessdata);
        RecycleViewForScrollView recycler_card_label = (RecycleViewForScrollView) convertView.findViewById(R.id.recycler_card_label);
        // The label strip is made non-clickable, unpressed and disabled, so it takes no clicks and
        // shows no pressed state of its own.
        recycler_card_label.setClickable(false);
        recycler_card_label.setPressed(false);
        recycler_card_label.setEnabled(false);

        // A new FlexboxLayoutManager is attached on every bind. With WRAP, chips break onto a new
        // line when the row is full, and STRETCH makes chips in the same line share one height.
        final FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext);
        //方向 -- 主轴为水平方向，起点在左端。
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        recycler_card_label.setLayoutManager(flexboxLayoutManager);


        // A null or empty label list hides the strip. Otherwise a new label adapter is created for
        // this card, so chips from a recycled row never carry over.
        if (null == card.getTaskLabelList() || card.getTaskLabelList().size() == 0) {
            recycler_card_label.setVisibility(View.GONE);
        } else {
            recycler_card_label.setVisibility(View.VISIBLE);
            CompassCardLabelListAdapter adapter = new CompassCardLabelListAdapter(mContext);
            recycler_card_label.setAdapter(adapter);
            adapter.clear();
            adapter.addData(card.getTaskLabelList());
        }

        // Only the exact string "1" shows the followed marker; null or any other value hides it.
        if ("1".equals(card.getConcernedFlag())) {//关注
            iv_top_status.setVisibility(View.VISIBLE);
        } else {
            iv_top_status.setVisibility(View.GONE);
        }

        tv_card_title.setText(card.getTaskTitle());
        tv_business_name.setText(card.getApplicationName());
        tv_board_name.setText(card.getBoardName());
        tv_card_type_name.setText(card.getTaskDefineShortName());
        tv_reply_count.setText(card.getReportCount());

        String startTime = card.getStartTime();
        String endTime = card.getEndTime();
        // Overdue days stay 0 unless both start and end are present, since only that branch
        // computes them.
        int days = 0;

        //如果开始时间或者截止时间为空的情况，显示另一个值
        if (StringUtils.isEmpty(startTime) || StringUtils.isEmpty(endTime)) {
            // If exactly one time is present, its raw, unformatted string is shown. If both are
            // missing, the text is empty, which later displays 随时.
            startTime = StringUtils.isEmpty(startTime) ? StringUtils.isEmpty(endTime) ? "" : endTime : startTime;
        } else {//开始时间和截止时间都不为空时
            //计算延期天数
            days = CalendarUtil.getDiffDays(CalendarUtil.stringToDateTime(endTime), CalendarUtil.stringToDateTime(CalendarUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss")));
            if (CalendarUtil.isSameDate(startTime, endTime)) {//同一天显示格式：8月16日 周五 12:00-20:00
                startTime = CalendarUtil.StringFormat(startTime, "yyyy-MM-dd HH:mm:ss", "M月d日 EE HH:mm") + "-" + CalendarUtil.StringFormat(endTime, "yyyy-MM-dd HH:mm:ss", "HH:mm");
            } else {//不同一天显示格式：8月16日 周四 20:30-9月22日 周二 00:00
                startTime = CalendarUtil.StringFormat(startTime, "yyyy-MM-dd HH:mm:ss", "M月d日 EE HH:mm") + "-" + CalendarUtil.StringFormat(endTime, "yyyy-MM-dd HH:mm:ss", "M月d日 EE HH:mm");
            }
        }

        // An empty string here means neither start nor end time was set.
        tv_card_time.setText(StringUtils.isEmpty(startTime) ? "随时" : startTime);
        //比较两个时候大小，并显示
        boolean delay = -1 == CalendarUtil.compare2Date(CalendarUtil.StringFormat(endTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"),
                CalendarUtil.getCurrentDate("yyyy-MM-dd HH:mm"));
        tv_card_status.setText(delay ? "已延期" + days + "天" : "");

        //选择框
        if (showSelectView) {
            iv_task_selected.setVisibility(View.VISIBLE);
        } else {
            iv_task_selected.setVisibility(View.GONE);
        }
        iv_task_selected.setSelected(card.isSelected());

        //选择框点击事件
        iv_task_selected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                card.setSelected(!card.isSelected());
                notifyDataSetChanged();
            }
        });

        //业务数据展示
        linear_businessdatas.removeAllViews();
        String businessData = card.getBusinessBriefData();
        // Gson parses the business data into a raw Map and returns null for a null or empty
        // string, which hides the container. Text that is not a JSON object makes fromJson throw
        // instead.
        Map<String, String> map = new Gson().fromJson(businessData, Map.class);
        //map不为空并且键不为空的时候才展示
        if (null == map) {
            linear_businessdatas.setVisibility(View.GONE);
        } else {
            if (map.isEmpty()) {
                linear_businessdatas.setVisibility(View.GONE);
            } else {
                linear_businessdatas.setVisibility(View.VISIBLE);
                Set<String> key = map.keySet();
                //遍历业务数据
                for (String str : key) {
                    // Each map entry becomes one line of the form key:value, shown in #666666 at
                    // 14sp. A new TextView is created for each line on every bind.
                    String desc = str + ":" + map.get(str);
                    TextView textView = new TextView(mContext);
                    textView.setText(desc);
                    textView.setTextColor(ColorUtil.convertToColorInt("#666666"));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    linear_businessdatas.addView(textView);
                }
            }
        }
        return convertView;
    }

    /**
     * 获取已选择的任务
     */
    public Collection<CompassTaskEntity> getSelectedList() {
        // Returns every task whose selected flag is set, as filtered by ObjectUtils.checkList.
        // Flags set while the boxes were hidden also count.
        Collection<CompassTaskEntity> collection = ObjectUtils.checkList(list, new Predicate() {
            @Override
            public boolean evaluate(Object o) {
                return ((CompassTaskEntity) o).isSelected();
            }
        });
        return collection;
    }

    /**
     * 显示/隐藏选择框
     */
    public void showSelectView() {
        // Flips box visibility rather than setting it, so two calls restore the earlier state.
        // Selection flags are left untouched.
        showSelectView = !showSelectView;
        notifyDataSetChanged();
    }

    /**
     * 全选 / 取消全选
     *
     * @param isSelectedAll
     */
    public void selectAll(boolean isSelectedAll) {
        // Writes the same flag to every task in the inherited list, then redraws once.
        for (CompassTaskEntity entity : list) {
            entity.setSelected(isSelectedAll);
        }
        notifyDataSetChanged();
    }

}
