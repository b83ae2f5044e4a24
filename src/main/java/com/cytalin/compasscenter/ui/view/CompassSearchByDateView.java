/*
 * Date-range filter block for the filter dialog: a collapsible list of four fixed options plus
 * tappable start and end time fields. initView inflates the layout, fills the adapter in initData
 * and then attaches the listeners. A tapped list row goes through setCurData, which records the
 * option, marks it in the adapter, and shows the start/end row only for the "3" option. The picked
 * dates are kept only as the text of the two TextViews, and getStartTime/getEndTime read them back
 * from there.
 */
package com.cytalin.compasscenter.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.dialog.NewSelectDateDialog;
import com.cytalin.compasscenter.R;
import com.cytalin.compasscenter.ui.adapter.CardShaixuanByDateListAdapter;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

/***
 * 按日期筛选
 */
public class CompassSearchByDateView extends LinearLayout {

    /**
     * These TextViews are the only store for the picked dates. The hint is not part of getText, so
     * an unpicked field reads as an empty string.
     */
    private TextView tv_shaixuan_start_time;
    private TextView tv_shaixuan_end_time;

    /**
     * Header row; tapping it toggles linear_shaixuan_by_date_root.
     */
    private LinearLayout linear_by_date;
    private CardShaixuanByDateListAdapter shaixuanByDateListAdapter;

    private ListViewForScrollView listview_by_date;
    private ImageView iv_compass_shaixuan_xiala;
    private LinearLayout linear_shaixuan_by_date_root;
    /**
     * Row holding the two time fields, shown only while the "3" option is current.
     */
    private LinearLayout linear_shaixuan_by_date;
    /**
     * Currently chosen option, or null when none is chosen; getCurDic returns it unchanged.
     */
    private DictEntity curDic;

    public CompassSearchByDateView(Context context) {
        this(context, null);
    }

    public CompassSearchByDateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompassSearchByDateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The other two constructors delegate here, so every construction path builds the
        // children.
        initView();
    }

    private void initView() {

        inflate(getContext(), R.layout.compass_shaixuan_by_date, this);
        linear_by_date = (LinearLayout) findViewById(R.id.linear_by_date);
        iv_compass_shaixuan_xiala = (ImageView) findViewById(R.id.iv_compass_shaixuan_xiala);
        listview_by_date = (ListViewForScrollView) findViewById(R.id.listview_by_date);

        shaixuanByDateListAdapter = new CardShaixuanByDateListAdapter(getContext());
        listview_by_date.setAdapter(shaixuanByDateListAdapter);

        linear_shaixuan_by_date_root = (LinearLayout) findViewById(R.id.linear_shaixuan_by_date_root);
        linear_shaixuan_by_date = (LinearLayout) findViewById(R.id.linear_shaixuan_by_date);
        tv_shaixuan_start_time = (TextView) findViewById(R.id.tv_shaixuan_start_time);
        tv_shaixuan_end_time = (TextView) findViewById(R.id.tv_shaixuan_end_time);

        // initData needs the adapter already attached, and setListener needs every child already
        // found.
        initData();

        setListener();
    }

    private void setListener() {

        listview_by_date.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row from the adapter goes through setCurData so that the adapter highlight
                // and the time row stay in step with curDic.
                DictEntity item = (DictEntity) parent.getAdapter().getItem(position);
                setCurData(item);
            }
        });
        tv_shaixuan_start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = getContext();
                // The picked value arrives as an Object and is cast to String. The text set here
                // is what getStartTime later returns to the dialog.
                new NewSelectDateDialog(context, "选择开始时间").tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object object) {
                        tv_shaixuan_start_time.setText((String) object);
                    }
                });
            }
        });
        tv_shaixuan_end_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = getContext();
                new NewSelectDateDialog(context, "选择结束时间").tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object object) {
                        tv_shaixuan_end_time.setText((String) object);
                    }
                });
            }
        });
        linear_by_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapses or expands the option area. The icon shows up while the area is hidden
                // and down while it is shown, so the two must change together.
                if (linear_shaixuan_by_date_root.getVisibility() == View.VISIBLE) {
                    linear_shaixuan_by_date_root.setVisibility(View.GONE);
                    iv_compass_shaixuan_xiala.setImageResource(R.drawable.up);
                } else {
                    linear_shaixuan_by_date_root.setVisibility(View.VISIBLE);
                    iv_compass_shaixuan_xiala.setImageResource(R.drawable.down);
                }
            }
        });
    }

    /**
     * Example: an entry with value "3" highlights that row and shows the time row. "1" or "2" hide
     * the time row. Any other value, such as "-1", hides it and also resets both hints. Null hides
     * the row and highlights "-1", while curDic stays null.
     */
    public void setCurData(DictEntity curDic) {
        this.curDic = curDic;
        if (this.curDic != null) {
            shaixuanByDateListAdapter.setCurrentSelected(this.curDic.getValue());
            if ("3".equals(curDic.getValue())) {
                linear_shaixuan_by_date.setVisibility(View.VISIBLE);
            } else if ("1".equals(curDic.getValue())) {
                linear_shaixuan_by_date.setVisibility(View.GONE);
            } else if ("2".equals(curDic.getValue())) {
                linear_shaixuan_by_date.setVisibility(View.GONE);
            } else {
                tv_shaixuan_start_time.setHint("请选择开始时间");
                tv_shaixuan_end_time.setHint("请选择结束时间");
                linear_shaixuan_by_date.setVisibility(View.GONE);
            }
        } else {
            tv_shaixuan_start_time.setHint("请选择开始时间");
            tv_shaixuan_end_time.setHint("请选择结束时间");
            linear_shaixuan_by_date.setVisibility(View.GONE);
            shaixuanByDateListAdapter.setCurrentSelected("-1");
        }
    }

    private void initData() {
        // Cleared first so the four options would not be appended again if initData ran twice.
        shaixuanByDateListAdapter.clear();

        List<DictEntity> list = new ArrayList<>();

        // Other code compares against these values: null highlights "-1", and "3" opens the time
        // row and triggers the dialog's range check.
        DictEntity allBean = new DictEntity();
        allBean.setLabel("全部");
        allBean.setValue("-1");
        list.add(allBean);

        DictEntity weekBean = new DictEntity();
        weekBean.setLabel("本周");
        weekBean.setValue("1");
        list.add(weekBean);

        DictEntity monthBean = new DictEntity();
        monthBean.setLabel("本月");
        monthBean.setValue("2");
        list.add(monthBean);

        DictEntity diyBean = new DictEntity();
        diyBean.setLabel("自定义");
        diyBean.setValue("3");
        list.add(diyBean);

        shaixuanByDateListAdapter.addData(list);

    }

    public DictEntity getCurDic() {
        return curDic;
    }

    /**
     * Returns the field's text, never its hint, so it is "" until a date is picked or setStartTime
     * receives a non-blank value.
     */
    public String getStartTime() {
        return tv_shaixuan_start_time.getText().toString();
    }

    public String getEndTime() {
        return tv_shaixuan_end_time.getText().toString();
    }

    /**
     * A blank argument only sets the hint and leaves any earlier text in place, so passing null
     * does not clear a date already shown.
     */
    public void setStartTime(String start) {
        if (StringUtils.isBlank(start)) {
            tv_shaixuan_start_time.setHint("请选择开始时间");
        } else {
            tv_shaixuan_start_time.setText(start);
        }
    }

    public void setEndTime(String end) {
        if (StringUtils.isBlank(end)) {
            tv_shaixuan_end_time.setHint("请选择结束时间");
        } else {
            tv_shaixuan_end_time.setText(end);
        }
    }
}
