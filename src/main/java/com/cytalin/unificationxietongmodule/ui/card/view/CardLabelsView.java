/*
 * Shows a card's labels in a horizontal list, and opens AddLabelActivity when a list item or the
 * arrow icon is tapped. setData fills the adapter and installs both listeners, so taps do nothing
 * until it has been called. Both handlers copy the card's current labels into the static
 * AddLabelActivity.labelMap, keyed by label id, before starting the activity. They pass the card's
 * task id as "cardId". That static map is the only state shared with the opened screen.
 */
package com.cytalin.unificationxietongmodule.ui.card.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytalin.unificationapilibrary.card.entity.CardInfo;
import com.cytalin.unificationapilibrary.card.entity.LabelHistory;
import com.cytalin.unificationmanagement.library.customview.horizontalListview.HorizontalListView;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.ui.card.activity.AddLabelActivity;
import com.cytalin.unificationxietongmodule.ui.card.adapter.CardDetailLabelListAdapter;

public class CardLabelsView extends LinearLayout {
    private HorizontalListView labelList;
    private ImageView iv_mem_arrow;
    private CardDetailLabelListAdapter cardLabelListAdapter;
    
    /**
     * Delegates to the two-argument constructor with no attributes.
     */
    public CardLabelsView(Context context) {
        this(context, null);
    }
    
    public CardLabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    
    /**
     * The adapter is created once here and reused across setData calls.
     */
    private void initView(Context context) {
        inflate(context, R.layout.card_labels_view, this);
        iv_mem_arrow = (ImageView) findViewById(R.id.iv_mem_arrow);
        labelList = (HorizontalListView) findViewById(R.id.listview_tag);
        cardLabelListAdapter = new CardDetailLabelListAdapter(context);
        labelList.setAdapter(cardLabelListAdapter);
    }
    
    /**
     * 设置数据
     *
     * @param card 卡片信息
     */
    public void setData(final CardInfo card) {
        // The adapter is cleared and then given this card's labels, so each call shows only the
        // latest card.
        cardLabelListAdapter.clear();
        cardLabelListAdapter.addData(card.getTaskLabelList());
        // The tapped position is ignored. Any item opens the same label screen for the whole card.
        labelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Cleared first so labels from a previously opened card do not remain in the
                // shared static map.
                AddLabelActivity.labelMap.clear();
                // The list is read at tap time through the captured card, so the map reflects the
                // list's contents at that moment.
                for (LabelHistory labelHistory : card.getTaskLabelList()) {
                    AddLabelActivity.labelMap.put(labelHistory.getLabelId(), labelHistory);
                }
                Intent intent = new Intent(getContext(), AddLabelActivity.class);
                intent.putExtra("cardId", card.getTaskId());
                getContext().startActivity(intent);
            }
            
        });
        // The arrow repeats the item-click steps exactly, so either control leads to the same
        // screen state.
        iv_mem_arrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AddLabelActivity.labelMap.clear();
                for (LabelHistory labelHistory : card.getTaskLabelList()) {
                    AddLabelActivity.labelMap.put(labelHistory.getLabelId(), labelHistory);
                }
                Intent intent = new Intent(getContext(), AddLabelActivity.class);
                intent.putExtra("cardId", card.getTaskId());
                getContext().startActivity(intent);
            }
            
        });
    }
}
