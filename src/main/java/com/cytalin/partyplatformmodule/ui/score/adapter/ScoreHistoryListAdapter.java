/*
 * Renders one score-history row per ScoreHistoryEntity. Each row shows the entry's remark, an
 * earned or deducted points phrase, and the creation date. The base adapter supplies the inflater
 * and looks up items by position, and convertToView reuses recycled rows through a tag holder.
 */
package com.cytalin.partyplatformmodule.ui.score.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.partyplatformmodule.R;
import com.cytalin.unificationapilibrary.partyplatform.entity.ScoreHistoryEntity;

/**
 * @dw 积分历史记录适配器
 */

public class ScoreHistoryListAdapter extends MyBaseAdapter<ScoreHistoryEntity> {

    public ScoreHistoryListAdapter(Context context) {
        super(context);
    }

    /**
     * Caches a row's two text views so that recycled rows skip findViewById.
     */
    private static final class ScoreHolder {
        TextView tv_score_remark, tv_score_time;
    }

    @Override
    public View convertToView(int position, View view, ViewGroup viewGroup) {
        ScoreHolder holder = null;
        // A null view means there is no row to recycle, so one is inflated and its holder is
        // stored as the tag; otherwise the holder stored earlier is read back.
        if (view == null) {
            view = mInflater.inflate(R.layout.score_history_item, null);
            holder = new ScoreHolder();
            holder.tv_score_remark = (TextView) view.findViewById(R.id.tv_score_remark);
            holder.tv_score_time = (TextView) view.findViewById(R.id.tv_score_time);
            view.setTag(holder);
        } else {
            holder = (ScoreHolder) view.getTag();
        }

        ScoreHistoryEntity scoreHistoryEntity = getItem(position);

        String scoreType = scoreHistoryEntity.getType();
        String scoreRemark = scoreHistoryEntity.getRemarks();

        StringBuilder stringBuilder = new StringBuilder();
        // The comma is appended in every case, so a type other than "1" or "2" shows only the
        // remark and a trailing comma; a null remark appears as the text "null".
        stringBuilder.append(scoreRemark).append(",");

        // Type "1" with remark R and score 5 reads "R,获得5积分" (points earned); type "2" uses "扣除"
        // (points deducted) instead.
        if ("1".equals(scoreType)) {
            stringBuilder.append("获得").append(scoreHistoryEntity.getScore()).append("积分");
        } else if ("2".equals(scoreType)) {
            stringBuilder.append("扣除").append(scoreHistoryEntity.getScore()).append("积分");
        }

        holder.tv_score_remark.setText(stringBuilder.toString());
        holder.tv_score_time.setText(scoreHistoryEntity.getCreateDate());

        return view;
    }
}
