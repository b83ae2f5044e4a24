package com.fe.promptview.widget;

import android.content.Context;
import android.view.View;

import com.cytalin.unificationmanagement.library.customview.FunctionItem;

import java.util.List;

/**
 * Holder of the prompt popup's parts: a PromptViewManager supplies the popup view for a list of
 * options and the Location it stands at beside its target.
 */
public class PromptViewHelper {

    public interface OnItemClickListener {
        void onItemClick(FunctionItem item, int position);
    }

    /**
     * Builds the popup's view once, from inflateView, and fills it with the items through bindData.
     */
    public static abstract class PromptViewManager {
        protected Context mContext;
        private List<FunctionItem> optionItems;
        private Location location;
        private View promptView;
        public OnItemClickListener onItemClickListener;

        public PromptViewManager(Context context, List<FunctionItem> optionItems, Location location) {
            this.mContext = context;
            this.optionItems = optionItems;
            this.location = location;
        }

        /**
         * The view is inflated and bound only while none is cached, so later changes to the item
         * list are not bound again.
         */
        public View getPromptView() {
            if (promptView == null) {
                promptView = inflateView();
                bindData(promptView, optionItems);
            }
            return promptView;
        }

        public Location getLocation() {
            return location;
        }

        /**
         * Called by getPromptView while no view is cached; a null result makes the next
         * getPromptView call inflate again.
         */
        public abstract View inflateView();

        /**
         * Runs once, just after inflateView, on the same view and the list given to the
         * constructor.
         */
        public abstract void bindData(View view, List<FunctionItem> optionItems);
    }
}
