/*
 * Builds plain, centred grey text rows for a wheel-style picker, each showing a DictEntity's
 * label. Each row's height is one third of the parent's height, so three rows fill it; for
 * example, a 300 px parent gives 100 px rows. The size is set only when a row is first created,
 * and recycled rows keep theirs.
 */
package com.cytalin.modulebridgelibrary.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.modulebridgelibrary.R;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationmanagement.library.customview.wheelview.TosGallery;

public class SetUserTypeListAdapter extends MyBaseAdapter<DictEntity> {

	public SetUserTypeListAdapter(Context context) {
		super(context);
	}

	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {
		TextView t;
		if (convertView == null) {
			t = new TextView(mContext);
			int dimension = parent.getHeight()/3;
			t.setLayoutParams(new TosGallery.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, dimension));
			t.setGravity(Gravity.CENTER);
			t.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources()
					.getDimension(R.dimen.font_size_16));
			t.setTextColor(Color.parseColor("#666666"));

		} else {
			// A recycled row is always a TextView created by this method, so the cast holds.
			t = (TextView) convertView;
		}
		t.setText(getItem(position).getLabel());
		return t;
	}
	
}
