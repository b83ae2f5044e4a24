/*
 * Supplies PromptViewHelper with the popup content: a new PromptView built from the stored context
 * and filled with the option items. The PromptView's item clicks are relayed to the manager's own
 * onItemClickListener.
 */
package com.fe.promptview.widget;

import android.content.Context;
import android.view.View;

import com.cytalin.unificationmanagement.library.customview.FunctionItem;

import java.util.List;

public class ChatPromptViewManager extends PromptViewHelper.PromptViewManager {

    public ChatPromptViewManager(Context context, List<FunctionItem> optionItems, Location location) {
        super(context, optionItems, location);
    }

    @Override
    public View inflateView() {
        return new PromptView(mContext);
    }

    @Override
    public void bindData(View view, List<FunctionItem> optionItems) {
        // Views of any other type are left untouched, so no data or listener is attached to them.
        if (view instanceof PromptView) {
            PromptView promptView = (PromptView) view;
            promptView.setContentArray(optionItems);
            promptView.setOnItemClickListener(new PromptView.OnItemClickListener() {
                @Override
                public void onItemClick(FunctionItem optionItem, int position) {
                    // The manager's listener is read at click time, not at bind time, so a
                    // listener set after binding still receives clicks.
                    if (null != onItemClickListener) {
                        onItemClickListener.onItemClick(optionItem, position);
                    }
                }
            });
        }
    }
}
