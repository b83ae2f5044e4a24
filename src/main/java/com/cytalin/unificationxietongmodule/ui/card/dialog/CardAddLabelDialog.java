/*
 * Bottom dialog for creating a card label, or editing one when a LabelHistory is passed. Its
 * colours come from an integer resource array shown in a grid. A colour is stored as labelAttr,
 * its 1-based grid position as a string, so position 0 is sent as "1". In edit mode the name is
 * prefilled and the colour matching labelAttr is marked. The OK button calls addLabel when no
 * label was given and updateLabel otherwise. Both return the server response through
 * tipCloseAndReturn.
 */
package com.cytalin.unificationxietongmodule.ui.card.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationapilibrary.card.entity.Label;
import com.cytalin.unificationapilibrary.card.entity.LabelHistory;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * 添加标签弹出框
 */

public class CardAddLabelDialog extends BaseDialog {

    private EditText edit_label_name;
    /**
     * -1 means no colour has been tapped in this dialog. Only grid taps change it; the edit-mode
     * preselection only marks the adapter. So updateLabel falls back to the label's existing
     * labelAttr unless the user taps a colour.
     */
    private int selectedPos = -1;
    private ColorsAdapter colorsAdapter;

    /**
     * null means create mode; non-null means edit mode for this label.
     */
    private LabelHistory label;

    public CardAddLabelDialog(Context paramContext,LabelHistory _label) {
        super(paramContext, R.layout.add_label_dialog, R.style.unification_uilibrary_module_dialog_bottom_in, Gravity.BOTTOM, false, true);
        this.label = _label;
    }

    @Override
    public void initView(View view) {
        edit_label_name = (EditText) view.findViewById(R.id.edit_label_name);

        TextView tv_add_label_ok = (TextView) view.findViewById(R.id.tv_add_label_ok);
        TextView tv_add_label_cancel = (TextView) view.findViewById(R.id.tv_add_label_cancel);

        GridView gridview_colors = (GridView) view.findViewById(R.id.gridview_colors);
        // Column count is the screen width divided by 270 px, with each column 270 px wide. For
        // example, a 1080 px wide screen gives 4 columns.
        gridview_colors.setNumColumns(DisplayUtil.widthPixels/270);
        gridview_colors.setColumnWidth(270);

        colorsAdapter = new ColorsAdapter(mContext);
        gridview_colors.setAdapter(colorsAdapter);

        // Data has to be added before setSelectedLabel below, because that method indexes into the
        // adapter's list.
        colorsAdapter.addData(getLabels());

        if(label != null){
            edit_label_name.setText(label.getLabelName());
            try {
                // For example, labelAttr "3" gives pos 2, the third colour. A non-numeric value,
                // or one outside the array such as "0" giving -1, throws. The exception is
                // swallowed here, so no colour is marked.
                int pos = Integer.parseInt(label.getLabelAttr()) - 1;
                colorsAdapter.setSelectedLabel(pos);
            }catch (Exception e){

            }
        }

        gridview_colors.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is kept for the request and also shown as selected.
                selectedPos = position;
                colorsAdapter.setSelectedLabel(position);
            }
        });

        tv_add_label_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipClose();
            }
        });

        tv_add_label_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (label == null) {
                    addLabel();
                } else {
                    updateLabel();
                }
            }
        });
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The dialog spans the full screen width and is as tall as its content.
        params.width = DisplayUtil.widthPixels;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }

    /**
     * Builds one unselected Label per integer in the colour array, in array order. Grid position i
     * therefore corresponds to labelAttr i+1.
     */
    private List<Label> getLabels(){
        List<Label> labels = new ArrayList<>();
        int[] color_strs = mContext.getResources().getIntArray(R.array.unification_xietong_module_labels);
        for(int i = 0;i<color_strs.length;i++){
            Label label = new Label();
            label.setColor(color_strs[i]);
            label.setSelected(false);
            labels.add(label);
        }
        return labels;
    }

    private class ColorsAdapter extends MyBaseAdapter<Label> {

        ColorsAdapter(Context _context) {
            super(_context);
        }

        /**
         * Clears every flag and then sets one, so at most one colour is marked. A pos outside the
         * list throws IndexOutOfBoundsException.
         */
        void setSelectedLabel(int pos){
            for(Label label:list){
                label.setSelected(false);
            }
            Label label = (Label) list.get(pos);
            label.setSelected(true);
            notifyDataSetChanged();
        }

        @Override
        public View convertToView(int position, View convertView, ViewGroup parent) {
            Label label = (Label) getItem(position);
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.gridview_label_item, parent, false);
            }

            TextView card_label = (TextView) ViewHolder.get(convertView, R.id.card_label);
            // Recolours a mutated copy of the layout's GradientDrawable, so the background must be
            // a shape drawable or this cast fails.
            GradientDrawable shape = (GradientDrawable) card_label.getBackground().mutate();
            shape.setColor(label.getColor());
            card_label.setBackgroundDrawable(shape);

            ImageView iv_label_status = (ImageView) ViewHolder.get(convertView, R.id.iv_label_status);
            // The check icon is shown only on the selected colour. It is hidden otherwise, because
            // recycled views may still be showing it from an earlier row.
            if(label.isSelected()){
                iv_label_status.setVisibility(View.VISIBLE);
            }else{
                iv_label_status.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    private void addLabel() {
        Map<String, String> params = XietongApplication.getAppImp().getHeader();
        String labelName = edit_label_name.getText().toString();
        // An empty name is allowed and sent as an empty string; only a colour is required.
        if (StringUtils.isEmpty(labelName)) {
            labelName = "";
        }

        // Without a tapped colour, a toast is shown, no request is sent and the dialog stays open.
        if (selectedPos == -1) {
            ToastUtil.getInstance((Activity) mContext).show("请选择一种颜色");
            return;
        }

        // For example, selectedPos 4 is sent as "5".
        String labelAttr = (selectedPos + 1) + "";

        Map<String, String> reqBody = new LinkedMap();
        reqBody.put("labelName", labelName);
        reqBody.put("labelAttr", labelAttr);

        CardRequestApi.addLabel(params, new JSONObject(reqBody), new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse baseResponse) {
               // The dialog closes and hands the response back whether it is null, valid or not.
               tipCloseAndReturn(baseResponse);
            }
        });
    }

    private void updateLabel() {
        Map<String, String> params = XietongApplication.getAppImp().getHeader();

        String labelName = edit_label_name.getText().toString();
        // A blank name keeps the label's current name instead of clearing it.
        if(StringUtils.isEmpty(labelName)){
            labelName = label.getLabelName();
        }

        String labelAttr;
        if(selectedPos != -1){
            labelAttr = (selectedPos + 1) + "";
        }else{
            labelAttr = label.getLabelAttr();
        }

        Map<String, String> reqBody = new LinkedMap();
        // labelId tells the server which label to change. The name and colour are either the new
        // values or the kept old ones.
        reqBody.put("labelId", label.getLabelId());
        reqBody.put("labelName", labelName);
        reqBody.put("labelAttr", labelAttr);

        CardRequestApi.updateLabel(params, new JSONObject(reqBody), new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse baseResponse) {
                tipCloseAndReturn(baseResponse);
            }
        });
    }

}
