/*
 * A grid adapter for emoticon codes. Each cell inflates row_expression, and setSpanText turns the
 * cell's code string into rendered text.
 */
package com.cytalin.expressionlibrary.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cytalin.expressionlibrary.R;
import com.cytalin.expressionlibrary.expresstextview.ExpressTextView;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;

/**
 * 表情适配器
 */

public class ExpressGridviewAdapter extends MyBaseAdapter<String> {
    public ExpressGridviewAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        ExpressViewHolder viewHolder = null;
        View view = null;
        // A row is inflated only when no recycled view is offered; its holder is kept in the
        // view's tag so later binds skip the lookup.
        if (convertView == null) {
            viewHolder = new ExpressViewHolder();
            view = mInflater.inflate(R.layout.row_expression, null);
            viewHolder.tv_express = (ExpressTextView) view
                    .findViewById(R.id.tv_expression);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ExpressViewHolder) convertView.getTag();
            view = convertView;
        }
        // The item is the raw code string, such as "/微笑/", and ExpressTextView turns it into an
        // image span.
        String expressContent = getItem(position);
        viewHolder.tv_express.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        viewHolder.tv_express.setSpanText(expressContent);

        return view;
    }

    private class ExpressViewHolder {
        public ExpressTextView tv_express;
    }
}
