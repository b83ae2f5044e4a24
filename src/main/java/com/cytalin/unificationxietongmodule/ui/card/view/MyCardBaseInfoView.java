/*
 * Shows one card's title, description, source board and a creation line, and sends title or
 * description edits to the server. setData must run before any edit is sent, because each update
 * reads the card's task id. Each edit field follows the same cycle: gaining focus attaches a
 * TextWatcher; typing non-empty text tags the field; losing focus removes the watcher and, if the
 * field was tagged, clears the tag and sends the text. A successful reply posts "update_cardinfo"
 * on the default EventBus, and a failure shows a toast.
 */
package com.cytalin.unificationxietongmodule.ui.card.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationapilibrary.card.entity.CardInfo;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.CoustomEditText;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.event.EventBusObject;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * getContext() is cast to Activity for toasts and focus handling, so this view must be placed
 * inside an Activity.
 */
public class MyCardBaseInfoView extends LinearLayout {
    private TextView tv_card_create_by;
    private CoustomEditText tv_card_title;
    private CoustomEditText tv_card_desc;
    private TextView tv_from_board;
    /**
     * Stays null until setData is called; updateCardName and updateCardDesc read its task id.
     */
    private CardInfo card;
    private LinearLayout linear_card_from;
    private ImageView iv_card_form;
    private LinearLayout linear_desc;

    /**
     * Only the XML-inflation constructor exists, so the view is built from a layout file.
     */
    public MyCardBaseInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // The layout is attached to this LinearLayout, so the findViewById calls below must come
        // after it, and setListener must come last because it uses those fields.
        inflate(getContext(), R.layout.my_card_base_info_view, this);
        tv_card_create_by = (TextView) findViewById(R.id.tv_card_create_by);
        tv_card_title = (CoustomEditText) findViewById(R.id.tv_card_title);
        linear_desc = (LinearLayout) findViewById(R.id.linear_desc);
        tv_card_desc = (CoustomEditText) findViewById(R.id.tv_card_desc);
        tv_from_board = (TextView) findViewById(R.id.tv_from_board);
        linear_card_from = (LinearLayout) findViewById(R.id.linear_card_from);
        iv_card_form = (ImageView) findViewById(R.id.iv_card_form);
        setListener();
    }

    public void setData(CardInfo card) {
        this.card = card;
        tv_card_title.setText(card.getTaskTitle());
        String desc = this.card.getTaskDesc();
        tv_card_desc.setText(desc);
        // The board row is shown only when the board name is non-blank; otherwise the whole row is
        // removed from the layout.
        if (!StringUtils.isBlank(card.getBoardName())) {
            tv_from_board.setText("来自工作板:" + card.getBoardName());
            linear_card_from.setVisibility(VISIBLE);
        } else {
            linear_card_from.setVisibility(GONE);
        }
        // Only the exact template "1001" hides the form icon; any other value, including null,
        // shows it.
        if (!"1001".equals(card.getTaskTemplate())) {
            iv_card_form.setVisibility(VISIBLE);
        } else {
            iv_card_form.setVisibility(GONE);
        }
        // The creation date is parsed with a millisecond pattern and redrawn to the minute, then
        // followed by a space, the creator's name and a fixed suffix.
        tv_card_create_by.setText(CalendarUtil.StringFormat(card.getCreateDate(), "yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd HH:mm")
                + " " + card.getCreateName() + " 创建");
    }

    /**
     * Hides the whole description row; the description listeners stay attached.
     */
    public void hideDescView() {
        linear_desc.setVisibility(GONE);
    }

    private void setListener() {
        // This watcher is attached only while the title has focus, so setText from setData does
        // not mark the title as edited.
        final TextWatcher textWatcher1 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a change that leaves non-empty text sets the tag. Once set, the tag stays
                // until focus is lost, so deleting the text later still leads to a send.
                if (s != null && !StringUtils.isEmpty(s.toString())) {
                    tv_card_title.setTag("updateCardName");
                }
            }
        };
        tv_card_title.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText editText = (EditText) v;
                if (hasFocus) {
                    editText.addTextChangedListener(textWatcher1);
                } else {
                    // The watcher is removed before the tag is checked, so text changes made while
                    // the field lacks focus cannot tag it.
                    editText.removeTextChangedListener(textWatcher1);
                    if ("updateCardName".equals(editText.getTag())) {
                        // The tag is reset before the length check, so an over-long title is not
                        // sent again on the next focus loss unless it is edited again.
                        tv_card_title.setTag("");
                        // When StringUtils.strSize reports more than 500, only a toast is shown;
                        // the text stays in the field and is not sent.
                        if (StringUtils.strSize(tv_card_title.getText().toString()) > 500) {
                            ToastUtil.getInstance((Activity) getContext()).show("任务名称不能超过500字");
                            return;
                        }
                        updateCardName(tv_card_title.getText().toString());

                    }
                }

            }
        });
        tv_card_title.setEditTextCallBack(new CoustomEditText.EditTextCallBack() {
            @Override
            public void callBack() {
                // Clears focus from whichever view in the Activity holds it. When that view is
                // this title field, its focus listener runs the save path above.
                View view = ((Activity) getContext()).getCurrentFocus();
                if (view != null){
                    view.clearFocus();
                }
            }
        });
        // Works like the title watcher, but tags the description field with its own value.
        final TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && !StringUtils.isEmpty(s.toString())) {
                    tv_card_desc.setTag("updateCardDesc");
                }
            }
        };
        tv_card_desc.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText editText = (EditText) v;
                if (hasFocus) {
                    editText.addTextChangedListener(textWatcher);
                } else {
                    editText.removeTextChangedListener(textWatcher);
                    if ("updateCardDesc".equals(editText.getTag())) {
                        tv_card_desc.setTag("");
                        // Unlike the title, the description is sent with no length check.
                        updateCardDesc(tv_card_desc.getText().toString());
                    }
                }

            }
        });
        tv_card_desc.setEditTextCallBack(new CoustomEditText.EditTextCallBack() {
            @Override
            public void callBack() {
                View view = ((Activity) getContext()).getCurrentFocus();
                if (view != null){
                    view.clearFocus();
                }
            }
        });
        iv_card_form.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only posts the event on the default bus; this view does nothing else on the
                // click.
                EventBus.getDefault().post(new EventBusObject("notification_card_form_view"));
            }
        });
    }

    /**
     * A LinkedMap keeps the insertion order, so the JSON body lists taskId before taskName. The
     * request headers come from the application object.
     */
    private void updateCardName(final Object taskName) {
        Map headers = XietongApplication.getAppImp().getHeader();
        Map map = new LinkedMap();
        if (taskName == null) {
            ToastUtil.getInstance((Activity) getContext()).show("请设置有效值");
            return;
        }
        map.put("taskId", card.getTaskId());
        map.put("taskName", taskName);
        JSONObject jsonObject = new JSONObject(map);
        // A null response shows a generic failure toast, an invalid one shows the server's
        // message, and a valid one posts "update_cardinfo" so listeners can reload the card.
        CardRequestApi.updateCardName(headers, jsonObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse ct) {
                if (ct != null) {
                    if (ct.isVaild()) {
                        EventBus.getDefault().post(new EventBusObject("update_cardinfo"));
                    } else {
                        ToastUtil.getInstance((Activity) getContext()).show(ct.getMessage());
                    }
                } else {
                    ToastUtil.getInstance((Activity) getContext()).show("修改失败");
                }
            }
        });
    }

    /**
     * Mirrors updateCardName but sends the description under the key taskDesc.
     */
    private void updateCardDesc(final Object taskDesc) {
        Map headers = XietongApplication.getAppImp().getHeader();
        Map map = new LinkedMap();
        if (taskDesc == null) {
            ToastUtil.getInstance((Activity) getContext()).show("请设置有效值");
            return;
        }
        map.put("taskId", card.getTaskId());
        map.put("taskDesc", taskDesc);
        JSONObject jsonObject = new JSONObject(map);
        CardRequestApi.updateCardDesc(headers, jsonObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse ct) {
                if (ct != null) {
                    if (ct.isVaild()) {
                        EventBus.getDefault().post(new EventBusObject("update_cardinfo"));
                    } else {
                        ToastUtil.getInstance((Activity) getContext()).show(ct.getMessage());
                    }
                } else {
                    ToastUtil.getInstance((Activity) getContext()).show("修改失败");
                }
            }
        });
    }

    /**
     * Affects only the title; the description field stays enabled.
     */
    public void setTitleEdit(boolean enable) {
        tv_card_title.setEnabled(enable);
    }

    /**
     * Returns the live field, so callers that change its text or focus also drive the save path
     * above.
     */
    public EditText getCardTitleEdit() {
        return tv_card_title;
    }

    public EditText getCardDescEdit() {
        return tv_card_desc;
    }
}
