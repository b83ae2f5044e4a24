/*
 * Shows a centered dialog that lets the user rename a board list. initView wires the views, and
 * setListener fills the edit box with the current list name, puts the cursor at the end, opens the
 * soft keyboard and hooks the two buttons. Confirming runs updateListName, which checks the text,
 * then sends the new name and the list id through BoardRequestApi. On a valid response it closes
 * the dialog, handing back the new title. Cancel closes it without any request.
 */
package com.cytalin.unificationxietongmodule.ui.board.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.board.BoardRequestApi;
import com.cytalin.unificationapilibrary.board.entity.ListItemEntity;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public class EditListTitleDialog extends BaseDialog {
    /**
     * The list being renamed; its name seeds the edit box and its id is sent with the update, so
     * it must not be null.
     */
    private ListItemEntity mlistItem;

    private TextView tv_cancel, tv_create_card;
    private EditText edit_create_card_name;

    public EditListTitleDialog(Context context, ListItemEntity item) {
        super(context, R.layout.add_card_desc_dialog, R.style.unification_uilibrary_module_gray_bg_style,
                Gravity.CENTER, false, true);
        mlistItem = item;
    }

    @Override
    public void initView(View view) {
        TextView tv_ui_title = (TextView) view.findViewById(R.id.tv_ui_title);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_create_card = (TextView) view.findViewById(R.id.tv_create_card);
        edit_create_card_name = (EditText) view.findViewById(R.id.edit_create_card_name);

        // The layout is shared with card creation, so the title text is replaced here.
        tv_ui_title.setText("修改列表");

        setListener();
    }

    private void setListener() {
        edit_create_card_name.setText(mlistItem.getListName());
        edit_create_card_name.setSelection(edit_create_card_name.getText().length());//编辑框中的光标在文字的末尾
        XietongApplication.getAppImp().showSoftKeyboard(edit_create_card_name);
        tv_create_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateListName();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipClose();
            }
        });
    }

    private void updateListName() {
        final Map<String, String> header = XietongApplication.getAppImp().getHeader();
        final String title = edit_create_card_name.getText().toString();
        // An empty title stops here with a toast and sends no request; the cast of mContext to
        // Activity means the dialog must be built with an Activity context.
        if (StringUtils.isEmpty(title)) {
            ToastUtil.getInstance((Activity) mContext).show("请输入列表名字");
            return;
        }
        Map<String, Object> map = new LinkedMap();
        map.put("newListName", title);
        map.put("listId", mlistItem.getListId());
        BoardRequestApi.updateListNameInBoard(header, new JSONObject(map), new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                // A null response does nothing and leaves the dialog open; an invalid one shows
                // the server message and also keeps the dialog open, so the user can retry.
                if (response != null) {
                    if (response.isVaild()) {
                        tipCloseAndReturn(title);
                    } else {
                        ToastUtil.getInstance((Activity) mContext).show(response.getMessage());
                    }
                }
            }
        });
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Width is 80% of the screen width, e.g. 1080 px gives 864 px; height follows the content.
        lp.width = (int) (DisplayUtil.widthPixels * 0.8);
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        return lp;
    }

}
