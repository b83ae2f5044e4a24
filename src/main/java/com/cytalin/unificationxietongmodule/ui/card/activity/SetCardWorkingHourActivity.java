/*
 * Edits a card's spent working hours as a whole number up to 10000 and saves it. A text watcher
 * rewrites the field as the user types: it cuts off any decimal part, clears input with a leading
 * zero, and clears values over 10000 with a toast. Confirm hides the keyboard and sends the
 * field's text. Success posts "update_cardinfo" and closes; failure shows the server message, or a
 * fixed message when there is no response.
 */
package com.cytalin.unificationxietongmodule.ui.card.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.event.EventBusObject;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public class SetCardWorkingHourActivity extends BaseActivity {
    private EditText edit_txt;
    /**
     * actualUsed is the current hours passed in by the caller and is used only to prefill the
     * field.
     */
    private String cardId,actualUsed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setcardworkinghour);
        setImmergeState(R.id.linear_bar);
        cardId = getIntent().getStringExtra("cardId");
        actualUsed=getIntent().getStringExtra("actualUsed");
        initView();
        setListener();
    }

    private void initView(){
        setActionBarTitle("设置工时", R.id.title);
        edit_txt= (EditText) findViewById(R.id.edit_txt);
        edit_txt.setHint("输入工时数量");

        // initView runs before setListener, so this prefilled value is set before the watcher
        // exists and is never checked by it.
        if (!StringUtils.isEmpty(actualUsed)){
            edit_txt.setText(actualUsed);
        }
        edit_txt.setFocusable(true);
        edit_txt.requestFocus();
    }

    private void setListener(){
        setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XietongApplication.getAppImp().hideSoftKeyboard(edit_txt);
                finish();
            }
        });
        setTextViewVisibily("确定", R.id.right_text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XietongApplication.getAppImp().hideSoftKeyboard(edit_txt);
                updateCardWorkingHour();
            }
        });

        edit_txt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int count, int after) {
                if (charSequence.toString().contains(".")) {
                    // Keeps only the part before the first dot, e.g. "12.5" becomes "12". setText
                    // fires this watcher again for the new text. The local charSequence now holds
                    // the cut text, so the checks below also run on "12".
                    charSequence = charSequence.subSequence(0, charSequence.toString().indexOf(".") );
                    edit_txt.setText(charSequence);
                    edit_txt.setSelection(charSequence.length());
                }

                if (!charSequence.toString().contains(".")){
                    String trim = charSequence.toString();

                    // Empty text, such as the result of a clear, needs no further checks.
                    if(StringUtils.isEmpty(trim)){
                        return;
                    }

                    // Any value starting with 0, such as "0" or "07", is cleared. The range check
                    // below still runs on the old text, where "07" parses to 7 and passes.
                    if(trim.startsWith("0")){
                        edit_txt.setText(null);
                    }

                    // Digits beyond the int range make parseInt throw NumberFormatException, which
                    // counts as too large. The same applies to non-digit input such as "-" if the
                    // field allows it.
                    boolean tooLarge;
                    try {
                        // Exactly 10000 is allowed; 10001 is cleared and the toast is shown.
                        tooLarge = Integer.parseInt(trim)>10000;
                    } catch (NumberFormatException e) {
                        tooLarge = true;
                    }
                    if(tooLarge){
                        edit_txt.setText(null);
                        ToastUtil.getInstance(SetCardWorkingHourActivity.this).show("请输入小于10000的整数");
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * 修改卡片出工时
     */
    private void updateCardWorkingHour(){

        String chour = edit_txt.getText().toString();

        // Only emptiness is checked here. Typed text that does not parse as an int has already
        // been cleared by the watcher.
        if(StringUtils.isEmpty(chour)){
            ToastUtil.getInstance((Activity) context).show("请输入工时");
            return;
        }


        Map<String, String> headers = XietongApplication.getAppImp().getHeader();
        Map<String, Object> paramsMap = new LinkedMap();
        paramsMap.put("taskId", cardId);
        // spendTime is sent as the raw field text, not as a number.
        paramsMap.put("spendTime", chour);
        CardRequestApi.updateCardWorkingHour(headers, new JSONObject(paramsMap), new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                // A null response shows a fixed failure toast. An invalid response shows the
                // server's message and keeps the screen open. A valid response notifies listeners
                // and closes.
                if(response!=null){
                    if(response.isVaild()){
                        //发送事件
                        EventBus.getDefault().post(new EventBusObject("update_cardinfo"));
                        finish();
                    }else{
                        ToastUtil.getInstance(SetCardWorkingHourActivity.this).show(response.getMessage());
                    }
                }else{
                    ToastUtil.getInstance(SetCardWorkingHourActivity.this).show("修改失败");
                }
            }
        });
    }
}
