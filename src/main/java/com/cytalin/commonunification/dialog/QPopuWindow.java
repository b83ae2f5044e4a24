/*
 * Builder calls store the anchor view, its position, the options and the touch point in the outer
 * window's fields. Setting the listener must come last because it immediately runs show. show
 * inflates the grid, sizes it to the option count, measures it to place it around the touch point,
 * and wires taps to dismiss and then call back.
 */
package com.cytalin.commonunification.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Long-press menu of a chat message, shown at the finger: the builder takes the pressed view and
 * its list position, the options and the touch point; setting the item listener shows the menu.
 * A tap on an option closes the menu and reports the option with both positions.
 */
public class QPopuWindow extends PopupWindow {
    /**
     * Column cap: three options fit in one row of 3, and eight options fill two rows of 5.
     */
    private static final int MAX_COLUMNS = 5;

    private Context mContext;
    /**
     * Each window has one Builder, and the Builder writes straight into the outer window's fields.
     */
    public final Builder builder;

    private View bindView;
    private int bindViewPosition;
    /**
     * Empty by default, so showing without setPopupItemList gives an empty one-column grid.
     */
    private List<FunctionItem> itemList = new ArrayList<FunctionItem>();
    private int rawX;
    private int rawY;
    private OnPopuListItemClickListener onPopuListItemClickListener;

    private QPopuWindow(Context context) {
        super(context);
        mContext = context;
        builder = new Builder();
    }

    public static QPopuWindow getInstance(Context context) {
        return new QPopuWindow(context);
    }

    public class Builder {
        public Builder bindView(View view, int position) {
            bindView = view;
            bindViewPosition = position;
            return this;
        }

        public Builder setPopupItemList(List<FunctionItem> list) {
            // The list is stored as given; the adapter and the click handler read it live.
            itemList = list;
            return this;
        }

        public Builder setPointers(int x, int y) {
            rawX = x;
            rawY = y;
            return this;
        }

        /**
         * Shows immediately, so the anchor view, options and pointer must already be set.
         */
        public QPopuWindow setOnPopuListItemClickListener(OnPopuListItemClickListener listener) {
            onPopuListItemClickListener = listener;
            show();
            return QPopuWindow.this;
        }
    }

    private void show() {
        final View contentView = LayoutInflater.from(mContext).inflate(R.layout.qpopu_window_layout, null);
        GridView gridview_popu = (GridView) contentView.findViewById(R.id.gridview_popu);
        // Clamped to 1 to 5: 0 options gives 1 column, 3 gives 3, and 8 gives 5.
        int columns = Math.max(1, Math.min(MAX_COLUMNS, itemList.size()));
        gridview_popu.setNumColumns(columns);
        gridview_popu.setAdapter(new ItemAdapter());
        gridview_popu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissed before the callback runs, so the listener sees the menu already
                // closed.
                dismiss();
                if (onPopuListItemClickListener != null) {
                    // Passes the inflated content view, the option index, the anchor's list
                    // position and the tapped option.
                    onPopuListItemClickListener.onPopuListItemClick(contentView, position, bindViewPosition, itemList.get(position));
                }
            }
        });
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent background drawable lets outside touches dismiss the window on older
        // platforms.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Measured unconstrained so the natural size can be used for placement before the window
        // is shown.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();
        int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        // Centred on the finger and kept on screen; above the finger when there is room, else below.
        int x = Math.max(0, Math.min(rawX - width / 2, screenWidth - width));
        // Example: touch y 50 with height 120 gives -70, which is not above 0, so y stays 50 and
        // the menu opens below the finger.
        int y = rawY - height > 0 ? rawY - height : rawY;
        showAtLocation(bindView, Gravity.NO_GRAVITY, x, y);
    }

    /**
     * Reads itemList on every call, so it shows the current list.
     */
    private class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return itemList.size();
        }

        @Override
        public Object getItem(int position) {
            return itemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.option_pop_item, parent, false);
            }
            FunctionItem item = itemList.get(position);
            ((ImageView) convertView.findViewById(R.id.iv_option_icon)).setImageResource(item.getDrawable());
            ((TextView) convertView.findViewById(R.id.tv_option_title)).setText(item.getTitle());
            return convertView;
        }
    }

    /**
     * popupPosition is the option's index in the menu; bindViewPosition is the position given to
     * bindView.
     */
    public interface OnPopuListItemClickListener {
        void onPopuListItemClick(View popupView, int popupPosition, int bindViewPosition, FunctionItem item);
    }
}
