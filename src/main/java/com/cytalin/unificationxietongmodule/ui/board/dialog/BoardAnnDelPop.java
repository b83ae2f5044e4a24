/*
 * Popup window offering a single delete action for one board announcement. The constructor passes
 * the layout to BasePopWindow, initView finds the delete label, and the constructor then wires its
 * click to delBoardAnn, which writes the announcement's key id into the application-wide parameter
 * map. setLayoutParam sets a fixed width, wraps the height, and makes the popup focusable and
 * dismissible by an outside touch.
 */
package com.cytalin.unificationxietongmodule.ui.board.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.unificationapilibrary.board.entity.BoardAnn;
import com.cytalin.unificationmanagement.library.customview.BasePopWindow;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;

public class BoardAnnDelPop extends BasePopWindow {

    private TextView tv_board_ann_del;
    private BoardAnn ann;

    public BoardAnnDelPop(Context context,BoardAnn ann) {
        super(context, R.layout.unification_xietong_module_board_ann_del_layout);
        this.ann = ann;
        // The listener is attached after the super call, so tv_board_ann_del must already have
        // been found by initView at this point, or this call fails.
        setListener();
    }

    @Override
    public void initView(View contentView) {
        tv_board_ann_del = (TextView) contentView.findViewById(R.id.tv_board_ann_del);
    }

    private void setListener(){
        tv_board_ann_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delBoardAnn();
            }
        });
    }


    private void delBoardAnn(){
        // The id goes into the shared map returned by getParams under the key annoId.
        XietongApplication.getAppImp().getParams().put("annoId",ann.getKeyId());

    }

    @Override
    public void setLayoutParam() {
        this.setWidth(mContext.getResources().getDimensionPixelOffset(
                R.dimen.DIMEN_160DP));
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setBackgroundDrawable(mContext.getResources().getDrawable(
                R.drawable.unification_resource_module_TRANSPARENT));
    }
}
