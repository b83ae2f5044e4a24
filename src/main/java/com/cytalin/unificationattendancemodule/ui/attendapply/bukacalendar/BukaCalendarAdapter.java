/*
 * Binds BuKaDateEntity items to the day cells of a seven-column grid. Each cell shows a coloured
 * marker chosen by the entity's type, hides days outside the current month, draws the selected day
 * ahead of today's highlight and labels today with fixed text. The selection is stored on the
 * entities' isSelect flags, and selectedPosition reads it back. A click reports the cell's current
 * layout position to the item click listener kept by the base adapter.
 */
package com.cytalin.unificationattendancemodule.ui.attendapply.bukacalendar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.BaseRecyclerViewAdapter;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationapilibrary.attendance.entity.BuKaDateEntity;
import com.cytalin.unificationattendancemodule.R;

public class BukaCalendarAdapter extends BaseRecyclerViewAdapter<BuKaDateEntity> {

    public BukaCalendarAdapter(Context context) {
        super(context);
    }

    /**
     * Returns the index of the first selected entity, or 0 when none is selected or the list is
     * empty.
     */
    public int selectedPosition() {
        for (BuKaDateEntity dateEntity : list) {
            if (dateEntity.getIsSelect()) {
                return list.indexOf(dateEntity);
            }
        }
        return 0;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        MyViewHolder holder = new MyViewHolder(mInflater.inflate(R.layout.approvalbukacalendar_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        final BuKaDateEntity dateEntity = getItem(position);

        // The background is reset on every bind because recycled holders keep the previous cell's
        // state.
        myViewHolder.rel_root.setBackgroundColor(ColorUtil.getColorById(mContext, R.color.alltranslucent_background));

        // Types "0", "1" and "2" each get their own marker colour; any other value, null included,
        // hides the marker.
        if ("0".equals(dateEntity.getType())) {
            myViewHolder.riv_tou.setBackgroundColor(mContext.getResources().getColor(R.color.unification_resource_module_titlecolor));
            myViewHolder.riv_tou.setVisibility(View.VISIBLE);
        } else if ("1".equals(dateEntity.getType())) {
            myViewHolder.riv_tou.setBackgroundColor(mContext.getResources().getColor(R.color.unification_resource_module_yellow_ff));
            myViewHolder.riv_tou.setVisibility(View.VISIBLE);
        } else if ("2".equals(dateEntity.getType())) {
            myViewHolder.riv_tou.setBackgroundColor(mContext.getResources().getColor(R.color.unification_resource_module_common_text_black));
            myViewHolder.riv_tou.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.riv_tou.setVisibility(View.GONE);
        }

        // Out-of-month cells are made INVISIBLE rather than GONE, so they still take a grid slot
        // and later days stay under the right weekday column.
        if ("current-month-no".equals(dateEntity.getCurrentMonth())) {
            myViewHolder.tvDate.setTextColor(ColorUtil.getColorById(mContext, R.color.unification_resource_module_gray_dd));
            myViewHolder.iv_selected_today.setVisibility(View.GONE);
            myViewHolder.iv_selected.setVisibility(View.GONE);
            myViewHolder.rel_root.setVisibility(View.INVISIBLE);
        } else {
            myViewHolder.rel_root.setVisibility(View.VISIBLE);
            // The selected state is checked before today, so a selected today shows the selection
            // ring and not the today marker.
            if (dateEntity.getIsSelect()) {
                myViewHolder.iv_selected_today.setVisibility(View.GONE);
                myViewHolder.iv_selected.setVisibility(View.VISIBLE);
                myViewHolder.tvDate.setTextColor(ColorUtil.getColorById(mContext, R.color.white));
            } else if ("current-day".equals(dateEntity.getCurrentDay())) {
                myViewHolder.iv_selected_today.setVisibility(View.VISIBLE);
                myViewHolder.iv_selected.setVisibility(View.GONE);
                myViewHolder.tvDate.setTextColor(ColorUtil.getColorById(mContext, R.color.white));
            } else {
                myViewHolder.iv_selected_today.setVisibility(View.GONE);
                myViewHolder.iv_selected.setVisibility(View.GONE);
                myViewHolder.tvDate.setTextColor(ColorUtil.getColorById(mContext, R.color.unification_resource_module_black_84));
            }
        }

        // The today label is chosen apart from selection and month, so today shows the fixed
        // smaller label even when it is selected.
        if ("current-day".equals(dateEntity.getCurrentDay())) {
            myViewHolder.tvDate.setText("今天");
            myViewHolder.tvDate.setTextSize(9);
        } else {
            myViewHolder.tvDate.setText(dateEntity.getNo() + "");
            myViewHolder.tvDate.setTextSize(15);
        }

        // A listener is attached only if one was registered before this bind.
        if (mOnItemClickLitener != null) {

            myViewHolder.rel_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not captured at bind time, so
                    // it stays right after items move.
                    int position = myViewHolder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(myViewHolder.rel_root, position);
                }
            });
        }
        // Cell width is the screen width minus 2dp, divided by 7. On a 1080 px screen where 2dp
        // converts to 6 px, each cell gets 1074 / 7 = 153 px, and integer division drops the
        // remaining 3 px.
        int widthPixels = DisplayUtil.widthPixels - DisplayUtil.dip2px(mContext, 2);
        int width = widthPixels / 7;

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        myViewHolder.rel_root.setLayoutParams(layoutParams);
    }

    /**
     * Looks up each cell's views once, when the holder is created, so binding does not search the
     * view tree again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvDate;
        ImageView iv_selected;
        ImageView iv_selected_today;
        RelativeLayout rel_root;
        ImageView riv_tou;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvDate = (TextView) itemView.findViewById(R.id.day);
            iv_selected = (ImageView) itemView.findViewById(R.id.iv_selected_oval);
            iv_selected_today = (ImageView) itemView.findViewById(R.id.iv_selected_today);
            rel_root = (RelativeLayout) itemView.findViewById(R.id.rel_root);
            riv_tou = (ImageView) itemView.findViewById(R.id.riv_tou);
        }
    }
}
