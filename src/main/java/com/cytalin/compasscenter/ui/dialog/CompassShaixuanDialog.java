/*
 * Right-side filter dialog that lets the user pick four criteria and returns them as a map. The
 * constructor copies the previous choices out of the params map. initView binds the four filter
 * views and two buttons, pushes those choices into the views through setCurData, and then wires
 * the buttons. Reset clears the views and returns a map of nulls. Ok collects each view's current
 * choice, stops on an incomplete custom date range, and returns that map. Both maps use the same
 * keys the constructor reads, so a returned map can seed the next dialog.
 */
package com.cytalin.compasscenter.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytalin.compasscenter.R;
import com.cytalin.compasscenter.ui.view.CompassSearchByDateView;
import com.cytalin.compasscenter.ui.view.CompassSearchFromModuleView;
import com.cytalin.compasscenter.ui.view.CompassSearchReadStatusView;
import com.cytalin.compasscenter.ui.view.CompassSearchYouxianjiView;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.application.entity.AppEntity;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * 描述：分栏筛选tab弹出框
 */
public class CompassShaixuanDialog extends BaseDialog {

    /**
     * Filter views from the inflated layout; while the dialog is open they hold the live
     * selection, and they are read when ok is tapped.
     */
    private CompassSearchYouxianjiView shaixuan_youxianji;
    private CompassSearchFromModuleView shaixuan_frommodule;
    private CompassSearchByDateView shaixuan_bydate;
    private CompassSearchReadStatusView shaixuan_readstatus;
    private TextView tv_shaixuan_reset;
    private TextView tv_shaixuan_ok;

    /**
     * Previous choices taken from the constructor params. Each may be null when its key is
     * missing, and they reach the views only through setCurData.
     */
    private DictEntity dicyouxianji;
    private AppEntity appEntity;
    private DictEntity byDate;
    private String byDateStart;
    private String byDateEnd;
    private DictEntity dicReadStatus;

    /***
     * 传递参数
     * 
     * @param context
     * @param params
     */
    public CompassShaixuanDialog(Context context, Map<String, Object> params) {
        // Inflates compass_shaixuan_layout with a right-in style anchored to Gravity.RIGHT;
        // getParams below sets the window's width and height.
        super(context, R.layout.compass_shaixuan_layout, R.style.unification_uilibrary_module_dialog_right_in, Gravity.RIGHT,
                true, true);

        // A missing key yields null, which the date, module and read-status views show as their
        // "-1" entry; a value of another type throws ClassCastException at the cast.
        dicyouxianji = (DictEntity) params.get("shaixuan_youxianji");
        appEntity = (AppEntity) params.get("shaixuan_frommodule");
        byDate = (DictEntity) params.get("shaixuan_bydate");
        byDateStart = (String) params.get("shaixuan_bydate_start");
        byDateEnd = (String) params.get("shaixuan_bydate_end");
        dicReadStatus = (DictEntity) params.get("shaixuan_readstatus");
    }

    @Override
    public void initView(View view) {
        shaixuan_youxianji = (CompassSearchYouxianjiView) view.findViewById(R.id.shaixuan_youxianji);
        shaixuan_frommodule = (CompassSearchFromModuleView) view.findViewById(R.id.shaixuan_frommodule);
        shaixuan_bydate = (CompassSearchByDateView) view.findViewById(R.id.shaixuan_bydate);
        shaixuan_readstatus = (CompassSearchReadStatusView) view.findViewById(R.id.shaixuan_readstatus);
        tv_shaixuan_reset = (TextView) findViewById(R.id.tv_shaixuan_reset);
        tv_shaixuan_ok = (TextView) findViewById(R.id.tv_shaixuan_ok);

        // The views must be bound above before setCurData runs, because it calls into all four of
        // them.
        setCurData();
        setListener();
    }

    private void setListener() {
        tv_shaixuan_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every key is put with a null value rather than left out, so the reset result
                // carries the same six keys as the ok result, start and end times included.
                shaixuan_youxianji.setCurData(null);
                shaixuan_frommodule.setCurApp(null);
                shaixuan_bydate.setCurData(null);
                shaixuan_readstatus.setCurData(null);

                // LinkedMap keeps insertion order, so the keys come out in the order they were
                // put.
                Map<String, Object> params = new LinkedMap();
                params.put("shaixuan_youxianji", null);
                params.put("shaixuan_frommodule", null);
                params.put("shaixuan_bydate", null);
                params.put("shaixuan_readstatus", null);
                params.put("shaixuan_bydate_start", null);
                params.put("shaixuan_bydate_end", null);
                tipCloseAndReturn(params);
            }
        });
        tv_shaixuan_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> params = new LinkedMap();
                params.put("shaixuan_youxianji", shaixuan_youxianji.getCurDic());
                params.put("shaixuan_frommodule", shaixuan_frommodule.getCurApp());
                params.put("shaixuan_bydate", shaixuan_bydate.getCurDic());
                // Only the "3" date option needs both ends of the range. For example, with "3"
                // chosen and only a start time picked, the end check shows a toast and returns, so
                // the dialog stays open and sends nothing back.
                if (shaixuan_bydate.getCurDic() != null && "3".equals(shaixuan_bydate.getCurDic().getValue())) {
                    if (StringUtils.isBlank(shaixuan_bydate.getStartTime())) {
                        ToastUtil.showToast(mContext, "请选择时间");
                        return;
                    }
                    if (StringUtils.isBlank(shaixuan_bydate.getEndTime())) {
                        ToastUtil.showToast(mContext, "请选择时间");
                        return;
                    }
                }
                // Start and end are sent for every date option, not only "3". They are the text
                // views' contents, so an unpicked end arrives as an empty string, not null.
                params.put("shaixuan_bydate_start", shaixuan_bydate.getStartTime());
                params.put("shaixuan_bydate_end", shaixuan_bydate.getEndTime());
                params.put("shaixuan_readstatus", shaixuan_readstatus.getCurDic());
                tipCloseAndReturn(params);
            }
        });
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Width is three quarters of DisplayUtil.widthPixels, truncated to int: 1080 gives 810.
        // The height matches the parent.
        attributes.width = (int) (DisplayUtil.widthPixels * 0.75);
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        return attributes;
    }

    /**
     * Pushes the constructor's values into the views; a null start or end time leaves the hint in
     * place rather than setting text.
     */
    private void setCurData() {
        shaixuan_youxianji.setCurData(dicyouxianji);
        shaixuan_frommodule.setCurApp(appEntity);
        shaixuan_bydate.setCurData(byDate);
        shaixuan_bydate.setStartTime(byDateStart);
        shaixuan_bydate.setEndTime(byDateEnd);
        shaixuan_readstatus.setCurData(dicReadStatus);
    }
}
