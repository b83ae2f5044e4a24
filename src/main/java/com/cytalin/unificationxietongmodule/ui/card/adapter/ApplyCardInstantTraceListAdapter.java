/*
 * Builds each row of an approval history: a flow node name, its start time and a nested list of
 * handler entries. For each trace entry, convertToView collects the entry's execute list and one
 * ExecuteEntity built from its identity meta, then hands them to a fresh ApplyListAdapter. The
 * taskId given through setTaskId is written onto every nested entry, and ApplyListAdapter uses it
 * when opening a chat, so setTaskId must be called before the rows are drawn.
 */
package com.cytalin.unificationxietongmodule.ui.card.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.card.entity.ApplyCardInstantTraceEntity;
import com.cytalin.unificationapilibrary.card.entity.ExecuteEntity;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.unificationxietongmodule.R;

import java.util.ArrayList;
import java.util.List;

public class ApplyCardInstantTraceListAdapter extends
		MyBaseAdapter<ApplyCardInstantTraceEntity> {

	/**
	 * Task id copied onto each nested entry; it stays null until setTaskId is called.
	 */
	private String taskId;
	
	public ApplyCardInstantTraceListAdapter(Context context) {
		super(context);
	}

	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.deal_approval_history_list_item, parent, false);
		}

		ApplyCardInstantTraceEntity cardTrace = getItem(position);

		TextView tv_approval_deal_node_name = ViewHolder.get(convertView,
				R.id.tv_approval_deal_node_name);
		TextView tv_approval_deal_time = ViewHolder.get(convertView,
				R.id.tv_approval_deal_time);
		View view_circle = ViewHolder.get(convertView,R.id.view_circle);
		ListViewForScrollView listview_apply = (ListViewForScrollView) ViewHolder
				.get(convertView, R.id.listview_apply);
		// A new nested adapter is created on every bind, so a recycled row never shows entries
		// left from another position.
		ApplyListAdapter adapter = new ApplyListAdapter(mContext);
		listview_apply.setAdapter(adapter);
		adapter.clear();
		List<ExecuteEntity> dataList = new ArrayList<ExecuteEntity>();
		if (cardTrace.getLdspIdentityMeta() != null) {
			ExecuteEntity entity = new ExecuteEntity();
			entity.setUserName(cardTrace.getLdspIdentityMeta()
					.getUserName());
			entity.setUserId(cardTrace.getLdspIdentityMeta().getUserId());
			entity.setTaskId(taskId);
			entity.setCommentContent(cardTrace.getCommentContent());
			entity.setCommentSignature(cardTrace
					.getCommentSignature());
			entity.setSignature(cardTrace.getSignature());
			// The first and last rows get a null apply time, which makes ApplyListAdapter hide its
			// time view; with three entries, positions 0 and 2 hide the time and position 1 shows
			// its end time.
			if (position == 0 || position == getCount() - 1) {
				entity.setApplyTime(null);
			} else {
				entity.setApplyTime(cardTrace.getEndTime());
			}
			entity.setAttachment(cardTrace.getAttachment());
			// The running state falls back to the operate name when the trace's running state is
			// blank.
			entity.setRunningState(StringUtils.isBlank(cardTrace
					.getRunningState()) ? cardTrace.getOperateName()
					: cardTrace.getRunningState());
			dataList.add(entity);
		}
		List<ExecuteEntity> list = cardTrace.getExecuteIdsList();
		if (list != null && list.size() > 0) {
			for (ExecuteEntity entity : list) {
				// These entries belong to cardTrace and are changed in place, so the overwritten
				// running state and task id stay on the entity; a blank trace state is copied as
				// is.
				entity.setRunningState(cardTrace.getRunningState());
				entity.setTaskId(taskId);
			}
			// Inserting at index 0 places the execute-list entries ahead of the entry built from
			// the identity meta.
			dataList.addAll(0, list);
		}
		adapter.addData(dataList);
		if (adapter.getCount() > 0) {
			listview_apply.setVisibility(View.VISIBLE);
		} else {
			listview_apply.setVisibility(View.GONE);
		}
		tv_approval_deal_node_name.setText(cardTrace.getFlowNodeName());
		tv_approval_deal_time.setText(cardTrace.getStartTime());
		
		// Expects the layout to give view_circle a GradientDrawable background, which is recolored
		// white here.
		GradientDrawable gd = (GradientDrawable) view_circle.getBackground();            
        gd.setColor(ColorUtil.getColorById(mContext, R.color.white));
        view_circle.setBackgroundDrawable(gd); 
		
		return convertView;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}
}
