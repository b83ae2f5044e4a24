/*
 * Binds a list of FunctionItem entries to rows built from the option_pop_item layout. Each row
 * shows the item's drawable and title. The holder looks up its icon and title views once, when it
 * is created, and adds relative padding. It forwards row clicks to the base adapter's item click
 * listener, passing the holder's current adapter position.
 */
package com.fe.promptview.adapter;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.instantmessage.base.base.BaseRecyclerViewAdapter;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;

public class OptionListPopAdapter extends BaseRecyclerViewAdapter<FunctionItem> {

    public OptionListPopAdapter(Context context) {
        super(context);
    }

    @Override
    public MyViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHodler myViewHodler = new MyViewHodler(
                mInflater.inflate(R.layout.option_pop_item, parent, false));
        return myViewHodler;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever produces MyViewHodler instances.
        MyViewHodler myViewHolder = (MyViewHodler) viewHolder;
        FunctionItem optionItem = getItem(position);
        myViewHolder.iv_option_icon.setImageResource(optionItem.getDrawable());
        myViewHolder.tv_option_title.setText(optionItem.getTitle());
    }

    public class MyViewHodler extends RecyclerView.ViewHolder {
        ImageView iv_option_icon;
        TextView tv_option_title;

        MyViewHodler(View itemView) {
            super(itemView);
            iv_option_icon = (ImageView) itemView.findViewById(R.id.iv_option_icon);
            tv_option_title = (TextView) itemView.findViewById(R.id.tv_option_title);
            // Padding is given in raw pixels, not dp, so the 5 on each side looks smaller on
            // denser screens.
            ViewCompat.setPaddingRelative(itemView, 5, 5, 5, 5);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is optional; clicks are dropped while none is set.
                    if (mOnItemClickLitener != null) {
                        mOnItemClickLitener.onItemClick(v, getAdapterPosition());
                    }
                }
            });
        }
    }
}
