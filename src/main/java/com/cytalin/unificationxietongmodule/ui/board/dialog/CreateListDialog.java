/*
 * Centered dialog that creates a new list on a board from a name the user types. initView finds
 * the views, then calls CreatlistType and setListener. setListener raises the soft keyboard and
 * wires the buttons, the name field's clear icon, and a list-type picker backed by data_list.
 * addList checks the name, shows a loading dialog and sends boardId and listName to
 * createListInBoard. On a valid response it closes the dialog and hands the response back through
 * tipCloseAndReturn.
 */
package com.cytalin.unificationxietongmodule.ui.board.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.board.BoardRequestApi;
import com.cytalin.unificationapilibrary.card.entity.CardType;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.UIHelper;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public class CreateListDialog extends BaseDialog {
    private ImageView iv_type;
    private TextView tv_type;
    private TextView tv_create_card;
    private TextView tv_cancel;
    private ImageView image_clear;
    private EditText edit_create_card_name;

    private ListView listview;
    /**
     * Types behind the picker in listview; the tv_type handler treats null as having nothing to
     * pick.
     */
    private List<CardType> data_list;
    private List<String> string_list;
    private ArrayAdapter<String> arr_adapter;

    /**
     * Board the new list is created in; sent as boardId in the request body.
     */
    private String boardId;

    /**
     * Value of the type last picked in listview; stays null until the user picks one.
     */
    private String typeValue;

    private LinearLayout check_linear;

    public CreateListDialog(Context context,String boardId) {
        super(context, R.layout.create_list_dialog,
                R.style.unification_uilibrary_module_gray_bg_style, Gravity.CENTER,
                false, true);
        this.boardId = boardId;
    }

    /**
     * 初始化页面数据
     * @param mView
     */
    @Override
    public void initView(View mView) {
        iv_type = (ImageView) mView.findViewById(R.id.iv_type);
        image_clear = (ImageView) mView.findViewById(R.id.image_clear);
        check_linear = (LinearLayout) mView.findViewById(R.id.check_linear);
        tv_cancel = (TextView) mView.findViewById(R.id.tv_cancel);
        tv_create_card = (TextView) mView.findViewById(R.id.tv_create_card);
        edit_create_card_name = (EditText) mView.findViewById(R.id.edit_create_card_name);
        tv_type = (TextView) mView.findViewById(R.id.tv_type);
        listview = (ListView) mView.findViewById(R.id.listview);
        listview.setSelector(R.color.white);

        CreatlistType();
        setListener();
    }

    private void setListener() {

        // The soft keyboard is requested for the name field while the views are being set up,
        // before any listener is attached.
        XietongApplication.getAppImp().showSoftKeyboard(edit_create_card_name);
        tv_create_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addList();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipClose();
            }
        });


        edit_create_card_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // The clear icon shows only while the field holds at least one character and
                // disappears again once the last one is deleted.
                if (editable.length() > 0) {
                    image_clear.setVisibility(View.VISIBLE);
                } else {
                    image_clear.setVisibility(View.GONE);
                }

            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // position indexes data_list directly, so listview's rows must be in the same
                // order as data_list.
                tv_type.setText("列表类型：" + data_list.get(position).getTypeTitle());
                typeValue = data_list.get(position).getTypeValue();
                listview.setVisibility(View.GONE);
            }
        });

        check_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        tv_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker does not open when there are no types or exactly one; otherwise each
                // click toggles listview between shown and gone.
                if (data_list == null) {
                    return;
                }

                if (data_list.size() == 1) {
                    return;
                }

                if (listview.getVisibility() == View.GONE) {
                    listview.setVisibility(View.VISIBLE);
                } else {
                    listview.setVisibility(View.GONE);
                }
            }
        });
    }

    private void addList() {
        Map<String, String> stringStringMap = XietongApplication.getAppImp().getHeader();
        String listName = edit_create_card_name.getText().toString();
        // A name that StringUtils.isBlank rejects stops here with a toast, before any loading
        // dialog or request.
        if (StringUtils.isBlank(listName)) {
            ToastUtil.getInstance((Activity) mContext).show("请输入列表的名字");
            return;
        }

        Map map = new LinkedMap();
        map.put("boardId", boardId);
        map.put("listName", listName);
        // The LinkedMap is wrapped in a JSONObject, so the request body is JSON holding boardId
        // and listName.
        JSONObject jsonObject = new JSONObject(map);
        // The cast requires an Activity context; the loading dialog stays up until the request's
        // callback hides it.
        UIHelper.showDialogForLoading((Activity) mContext, null, false);
        BoardRequestApi.createListInBoard(stringStringMap, jsonObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse baseResponse) {
                // The loading dialog is hidden first on every callback. A null response then
                // leaves this dialog open with no message.
                UIHelper.hideDialogForLoading();
                if (null != baseResponse) {
                    if (baseResponse.isVaild()) {
                        tipCloseAndReturn(baseResponse);
                    } else {
                        ToastUtil.getInstance((Activity) mContext).show(baseResponse.getMessage());
                    }
                }
            }
        });
    }

    private void CreatlistType() {
        XietongApplication.getAppImp().getParams();
    }

    @Override
    public LayoutParams getParams() {
        // Width is 80% of the screen width, truncated to an int: a 1080-pixel screen gives 864.
        LayoutParams params = getWindow().getAttributes();
        params.width = (int) (DisplayUtil.widthPixels * 0.8);
        params.height = LayoutParams.WRAP_CONTENT;
        return params;
    }

}
