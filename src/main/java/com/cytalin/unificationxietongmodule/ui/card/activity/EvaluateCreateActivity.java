/*
 * Lets the user give a card a whole-number score on a rating bar plus a required text comment,
 * then submits both. The rating listener stores the score in ratingValue, which requestData reads.
 * On a valid reply the screen posts "update_cardinfo" so card screens refresh, then closes.
 */
package com.cytalin.unificationxietongmodule.ui.card.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.UIHelper;
import com.cytalin.unificationroot.event.EventBusObject;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public class EvaluateCreateActivity extends BaseActivity {

    private EditText edit_comment;
    private TextView tv_evaluate;
    private Button btn_card_evaluate_create;
    private RatingBar rb_evaluate;
    /**
     * Whole-number score; it stays 0 if the bar is never touched, and 0 is then what gets
     * submitted.
     */
    private int ratingValue;

    private String cardId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evaluate_create_layout);
        setImmergeState(R.id.linear_bar);
        getIntentData();
        initView();
        setListener();
    }

    private void getIntentData() {
        // Sent to the server as "taskId".
        cardId = getIntent().getStringExtra("cardId");
    }

    private void initView() {
        btn_card_evaluate_create = (Button) findViewById(R.id.btn_card_evaluate_create);
        tv_evaluate = (TextView) findViewById(R.id.tv_evaluate);
        rb_evaluate = (RatingBar) findViewById(R.id.rb_evaluate);
        edit_comment = (EditText) findViewById(R.id.edit_comment);
        rb_evaluate.setRating(0);
        tv_evaluate.setText("0分");
    }

    private void setListener() {
        setActionBarTitle("添加评价", R.id.title);
        setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rb_evaluate.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // The cast drops the fraction, e.g. a rating of 3.5 gives 3. The bar is set back
                // to that integer so the shown stars match the value that will be submitted.
                ratingValue = (int) (rb_evaluate.getRating() / 1);
                rb_evaluate.setRating(ratingValue);
                tv_evaluate.setText(ratingValue + "");
            }
        });

        btn_card_evaluate_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });
    }

    /**
     * 请求数据
     */
    private void requestData() {
        Map<String, String> headers = XietongApplication.getAppImp().getHeader();
        String evaluateContent = edit_comment.getText().toString();
        // An empty comment stops here with a toast and no request; a score of 0 is not rejected.
        if (StringUtils.isEmpty(evaluateContent)) {
            ToastUtil.getInstance(EvaluateCreateActivity.this).show("请填写评价内容");
            return;
        }

        Map<String, Object> paramsMap = new LinkedMap();
        paramsMap.put("taskId", cardId);
        // The score is sent as a string, not a number.
        paramsMap.put("score", ratingValue + "");
        paramsMap.put("evaluateContent", evaluateContent);

        // The dialog is hidden in the callback before the result is checked. On a null or invalid
        // reply the screen stays open and shows no message.
        UIHelper.showDialogForLoading(EvaluateCreateActivity.this, null, false);

        CardRequestApi.createEvaluateInCard(headers, new JSONObject(paramsMap), new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                UIHelper.hideDialogForLoading();
                if (response != null && response.isVaild()) {
                    EventBus.getDefault().post(new EventBusObject("update_cardinfo"));
                    EvaluateCreateActivity.this.finish();
                }
            }
        });
    }
}
