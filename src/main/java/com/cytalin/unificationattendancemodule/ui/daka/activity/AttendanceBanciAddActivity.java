/*
 * Lets a user add a banci record, or edit or delete an existing one, made of one to three timed
 * sections, each with a start time, an end time, a duration and optional flexible-time settings. A
 * non-empty "banciId" intent extra puts the screen in edit mode: it shows a delete action and
 * requests the record, and the response fills the form and sets the banci field. Picker and input
 * dialogs write their results into the title views as SelectType values. On save, toJsonData
 * checks the sections the radio group has made active and builds the body, and createBanCi sends
 * it as an update when banci is loaded, or as a create otherwise. A successful save or delete
 * posts an "update_banci_list" event on the default EventBus and closes the screen.
 */
package com.cytalin.unificationattendancemodule.ui.daka.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.cytalin.commonunification.dialog.SelectHourMinutesDialog;
import com.cytalin.commonunification.dialog.SingleTxtInputDialog;
import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.BanCiEntity;
import com.cytalin.unificationapilibrary.attendance.entity.WorkrankTimeEntity;
import com.cytalin.unificationapilibrary.attendance.response.BanCiInfoResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.ui.daka.dialog.AttendFlexRuleDialog;
import com.cytalin.unificationattendancemodule.ui.daka.dialog.AttendGroupTakeEffectDialog;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.HintDialog;
import com.cytalin.unificationmanagement.library.customview.SwitchButton;
import com.cytalin.unificationmanagement.library.customview.TitleEditAlignLeftView;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView;
import com.cytalin.unificationmanagement.library.customview.titleleftview.entity.SelectType;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * Everything on the screen shares one click listener, onclickListener, which tells views apart by
 * id. Three parallel sets of views, suffixed 1 to 3, hold the sections, and workCount decides how
 * many of them are read when the record is saved.
 */
public class AttendanceBanciAddActivity extends BaseActivity {

    private EditText edit_banci_name;
    private RadioGroup radiogroup;
    /**
     * Containers for sections one to three. The radio group listener shows the first one, two or
     * three of them.
     */
    private LinearLayout linear_banci1, linear_banci2, linear_banci3;
    /**
     * Start and end time views for each section. Each one holds the string picked in
     * SelectHourMinutesDialog as both its label and its value.
     */
    private NewTitleView newtitle_shangban1, newtitle_xiaban1, newtitle_shangban2, newtitle_xiaban2;
    private NewTitleView newtitle_shangban3, newtitle_xiaban3;
    /**
     * Flexible check-in and check-out views. Each one holds the raw text returned by
     * SingleTxtInputDialog, and that text is sent as flextimeCheckIn or flextimeCheckOut.
     */
    private NewTitleView newtitle_shangban_flex1, newtitle_xiaban_flex1, newtitle_shangban_flex2, newtitle_xiaban_flex2;
    private NewTitleView newtitle_shangban_flex3, newtitle_xiaban_flex3;
    /**
     * Duration inputs for each section. initView limits them to number input, and toJsonData
     * rejects a blank one for any active section.
     */
    private TitleEditAlignLeftView edit_duration1, edit_duration2, edit_duration3;
    /**
     * Flex toggles for each section. A click flips the toggle and shows or hides the matching
     * linear_rank_flex container, and toJsonData reads isSwitchOpen to decide whether flex fields
     * are checked and sent.
     */
    private SwitchButton switch_rank_flex1, switch_rank_flex2, switch_rank_flex3;
    private LinearLayout linear_rank_flex1, linear_rank_flex2, linear_rank_flex3;
    /**
     * Flex rule views. Their SelectType comes from AttendFlexRuleDialog, or on load from the rule
     * code mapped to a display label, and its label value is sent as flextimeRule.
     */
    private NewTitleView newtitle_flex_rule1, newtitle_flex_rule2, newtitle_flex_rule3;
    /**
     * Record returned by the info request. While it is null, save takes the create path with no
     * take-effect dialog and no "id" in the body. Once it is set, save prompts for a saveType and
     * calls update.
     */
    private BanCiEntity banci;
    /**
     * Id from the launching intent. It picks edit mode in initView and onCreate, and it is the id
     * banCiInfo and banCiDel send.
     */
    private String banciId;
    /**
     * Active section count as the string "1", "2" or "3". The radio listener sets it, and
     * toJsonData compares it by string equality to choose its branch. It is also sent unchanged as
     * the body's workCount.
     */
    private String workCount = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. initView must find the views before setListener attaches listeners to
        // them, and banCiInfo runs last so that its response, which clicks a radio child, reaches
        // an already registered radio group listener.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendancebanciadd_activity);
        setImmergeState(R.id.linear_bar);
        // Null when the extra is absent. Edit mode is chosen only where StringUtils.isEmpty
        // reports this id as non-empty.
        banciId = getIntent().getStringExtra("banciId");
        initView();
        setListener();
        // Only edit mode loads the existing record. Add mode starts from the layout's defaults
        // with banci null.
        if (!StringUtils.isEmpty(banciId)) {
            banCiInfo();
        }
    }

    /**
     * Sets the title for the current mode and binds every view field. It also sets the duration
     * inputs to right-aligned numeric input and initialises the flex toggles. The layout decides
     * the flex containers' first visibility, since this method does not touch it.
     */
    private void initView() {
        if (!StringUtils.isEmpty(banciId)) {
            setActionBarTitle("修改班次", R.id.title);
            // The delete action uses the shared listener, which matches it through the right_text
            // id and asks for confirmation before banCiDel runs.
            setTextViewVisibily("删除", R.id.right_text, onclickListener);
        } else {
            setActionBarTitle("添加班次", R.id.title);
        }
        edit_banci_name = findViewById(R.id.edit_banci_name);
        radiogroup = findViewById(R.id.radiogroup);
        linear_banci1 = findViewById(R.id.linear_banci1);
        newtitle_shangban1 = findViewById(R.id.newtitle_shangban1);
        newtitle_xiaban1 = findViewById(R.id.newtitle_xiaban1);
        edit_duration1 = findViewById(R.id.edit_duration1);
        // TYPE_CLASS_NUMBER with no decimal or signed flags gives a keyboard for whole numbers
        // only, so a duration is typed as digits.
        edit_duration1.getEditText().setGravity(Gravity.RIGHT);
        edit_duration1.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        switch_rank_flex1 = findViewById(R.id.switch_rank_flex1);
        // Every flex toggle is initialised through setmSwitch(false). getBanCiInfoSuccess may
        // later change this state with setSwitchStatus from the loaded record.
        switch_rank_flex1.setmSwitch(false);
        linear_rank_flex1 = findViewById(R.id.linear_rank_flex1);
        newtitle_flex_rule1 = findViewById(R.id.newtitle_flex_rule1);
        newtitle_shangban_flex1 = findViewById(R.id.newtitle_shangban_flex1);
        newtitle_xiaban_flex1 = findViewById(R.id.newtitle_xiaban_flex1);

        linear_banci2 = findViewById(R.id.linear_banci2);
        newtitle_shangban2 = findViewById(R.id.newtitle_shangban2);
        newtitle_xiaban2 = findViewById(R.id.newtitle_xiaban2);
        edit_duration2 = findViewById(R.id.edit_duration2);
        edit_duration2.getEditText().setGravity(Gravity.RIGHT);
        edit_duration2.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        switch_rank_flex2 = findViewById(R.id.switch_rank_flex2);
        switch_rank_flex2.setmSwitch(false);
        linear_rank_flex2 = findViewById(R.id.linear_rank_flex2);
        newtitle_flex_rule2 = findViewById(R.id.newtitle_flex_rule2);
        newtitle_shangban_flex2 = findViewById(R.id.newtitle_shangban_flex2);
        newtitle_xiaban_flex2 = findViewById(R.id.newtitle_xiaban_flex2);

        linear_banci3 = findViewById(R.id.linear_banci3);
        newtitle_shangban3 = findViewById(R.id.newtitle_shangban3);
        newtitle_xiaban3 = findViewById(R.id.newtitle_xiaban3);
        edit_duration3 = findViewById(R.id.edit_duration3);
        edit_duration3.getEditText().setGravity(Gravity.RIGHT);
        edit_duration3.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        switch_rank_flex3 = findViewById(R.id.switch_rank_flex3);
        switch_rank_flex3.setmSwitch(false);
        linear_rank_flex3 = findViewById(R.id.linear_rank_flex3);
        newtitle_flex_rule3 = findViewById(R.id.newtitle_flex_rule3);
        newtitle_shangban_flex3 = findViewById(R.id.newtitle_shangban_flex3);
        newtitle_xiaban_flex3 = findViewById(R.id.newtitle_xiaban_flex3);

        // The save button is bound here, not in setListener. The shared listener sends it to
        // createBanCi, with or without the take-effect dialog.
        findViewById(R.id.tv_save_banci).setOnClickListener(onclickListener);


    }

    /**
     * Attaches the back icon, the radio group and every picker, toggle and input view. All of them
     * except the radio group go to onclickListener, which dispatches by view id.
     */
    private void setListener() {
        setActionbarIcon(R.drawable.back, R.id.left_icon, onclickListener);

        // The only place that changes workCount. Each option sets the count and shows that many
        // section containers. A hidden section keeps its entered values, but toJsonData ignores
        // it. For example, choosing rb_one after filling three sections sends only section one.
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The three checks are separate ifs. A checked id that matches none of them leaves
                // workCount and the visibility unchanged.
                if (checkedId == R.id.rb_one) {
                    workCount = "1";
                    linear_banci1.setVisibility(View.VISIBLE);
                    linear_banci2.setVisibility(View.GONE);
                    linear_banci3.setVisibility(View.GONE);
                }
                if (checkedId == R.id.rb_two) {
                    workCount = "2";
                    linear_banci1.setVisibility(View.VISIBLE);
                    linear_banci2.setVisibility(View.VISIBLE);
                    linear_banci3.setVisibility(View.GONE);
                }
                if (checkedId == R.id.rb_three) {
                    workCount = "3";
                    linear_banci1.setVisibility(View.VISIBLE);
                    linear_banci2.setVisibility(View.VISIBLE);
                    linear_banci3.setVisibility(View.VISIBLE);
                }
            }
        });

        // Start and end time views open a time picker. Their ids are handled in onclickListener.
        newtitle_shangban1.setOnClickListener(onclickListener);
        newtitle_xiaban1.setOnClickListener(onclickListener);

        newtitle_shangban2.setOnClickListener(onclickListener);
        newtitle_xiaban2.setOnClickListener(onclickListener);

        newtitle_shangban3.setOnClickListener(onclickListener);
        newtitle_xiaban3.setOnClickListener(onclickListener);

        // The toggles use plain click listeners. The handler flips their state by hand with
        // setSwitchStatus.
        switch_rank_flex1.setOnClickListener(onclickListener);
        switch_rank_flex2.setOnClickListener(onclickListener);
        switch_rank_flex3.setOnClickListener(onclickListener);

        // Flex rule views open AttendFlexRuleDialog, and the flexible check-in and check-out views
        // below open a single text input dialog.
        newtitle_flex_rule1.setOnClickListener(onclickListener);
        newtitle_flex_rule2.setOnClickListener(onclickListener);
        newtitle_flex_rule3.setOnClickListener(onclickListener);

        newtitle_shangban_flex1.setOnClickListener(onclickListener);
        newtitle_shangban_flex2.setOnClickListener(onclickListener);
        newtitle_shangban_flex3.setOnClickListener(onclickListener);

        newtitle_xiaban_flex1.setOnClickListener(onclickListener);
        newtitle_xiaban_flex2.setOnClickListener(onclickListener);
        newtitle_xiaban_flex3.setOnClickListener(onclickListener);

    }

    /**
     * Shared click handler for the whole screen. Each branch is a separate if on v.getId(). One
     * click matches the branch for that view's id, and that branch opens a dialog, toggles a
     * section or triggers save, delete or close.
     */
    private final View.OnClickListener onclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Back icon closes the screen. Nothing is saved and no event is posted.
            if (v.getId() == R.id.left_icon) {
                finish();
            }
            // Each time picker writes its result straight into the view that opened it. The
            // callback object is cast to String and used as both label and value, so getLabelValue
            // in toJsonData returns the same picked string.
            if (v.getId() == R.id.newtitle_shangban1) {
                new SelectHourMinutesDialog(AttendanceBanciAddActivity.this, "上班时间").tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object object) {
                        String time = (String) object;
                        newtitle_shangban1.setSelectType(time, time);
                    }
                });
            }
            if (v.getId() == R.id.newtitle_xiaban1) {
                new SelectHourMinutesDialog(AttendanceBanciAddActivity.this, "下班时间").tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object object) {
                        String time = (String) object;
                        newtitle_xiaban1.setSelectType(time, time);
                    }
                });
            }

            if (v.getId() == R.id.newtitle_shangban2) {
                new SelectHourMinutesDialog(AttendanceBanciAddActivity.this, "上班时间").tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object object) {
                        String time = (String) object;
                        newtitle_shangban2.setSelectType(time, time);
                    }
                });
            }
            if (v.getId() == R.id.newtitle_xiaban2) {
                new SelectHourMinutesDialog(AttendanceBanciAddActivity.this, "下班时间").tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object object) {
                        String time = (String) object;
                        newtitle_xiaban2.setSelectType(time, time);
                    }
                });
            }

            if (v.getId() == R.id.newtitle_shangban3) {
                new SelectHourMinutesDialog(AttendanceBanciAddActivity.this, "上班时间").tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object object) {
                        String time = (String) object;
                        newtitle_shangban3.setSelectType(time, time);
                    }
                });
            }
            if (v.getId() == R.id.newtitle_xiaban3) {
                new SelectHourMinutesDialog(AttendanceBanciAddActivity.this, "下班时间").tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object object) {
                        String time = (String) object;
                        newtitle_xiaban3.setSelectType(time, time);
                    }
                });
            }
            // Save. When a record is loaded, the take-effect dialog's result is passed to
            // createBanCi as saveType. In add mode createBanCi gets null, so no saveType query
            // parameter is added.
            if (v.getId() == R.id.tv_save_banci) {
                if (banci != null) {
                    new AttendGroupTakeEffectDialog(AttendanceBanciAddActivity.this).tipShow(new BaseDialog.TipCallBack() {
                        @Override
                        public void tipCallBack(Object object) {
                            String saveType = (String) object;
                            // The dialog's result object is cast to String. A null or empty value
                            // is left out of the query map by createBanCi's isEmpty check.
                            createBanCi(saveType);
                        }
                    });
                } else {
                    createBanCi(null);
                }
            }
            // Delete needs confirmation through HintDialog. Only its callback calls banCiDel.
            if (v.getId() == R.id.right_text) {
                new HintDialog(AttendanceBanciAddActivity.this, "删除后不可撤销,确定删除吗?", true).tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object object) {
                        banCiDel();
                    }
                });
            }
            // State is read before it is flipped. If the toggle is on now, the container is hidden
            // and the toggle is turned off, and if it is off, the container is shown and the
            // toggle is turned on. The same pattern repeats for sections two and three.
            if (v.getId() == R.id.switch_rank_flex1) {
                if (switch_rank_flex1.isSwitch()) {
                    linear_rank_flex1.setVisibility(View.GONE);
                } else {
                    linear_rank_flex1.setVisibility(View.VISIBLE);
                }
                switch_rank_flex1.setSwitchStatus(!switch_rank_flex1.isSwitch());
            }
            if (v.getId() == R.id.switch_rank_flex2) {
                if (switch_rank_flex2.isSwitch()) {
                    linear_rank_flex2.setVisibility(View.GONE);
                } else {
                    linear_rank_flex2.setVisibility(View.VISIBLE);
                }
                switch_rank_flex2.setSwitchStatus(!switch_rank_flex2.isSwitch());
            }
            if (v.getId() == R.id.switch_rank_flex3) {
                if (switch_rank_flex3.isSwitch()) {
                    linear_rank_flex3.setVisibility(View.GONE);
                } else {
                    linear_rank_flex3.setVisibility(View.VISIBLE);
                }
                switch_rank_flex3.setSwitchStatus(!switch_rank_flex3.isSwitch());
            }
            // The view's current SelectType, null if nothing has been chosen or loaded yet, is
            // handed to the dialog. The returned SelectType replaces it as a whole.
            if (v.getId() == R.id.newtitle_flex_rule1) {
                final SelectType selectType = newtitle_flex_rule1.getSelectType();
                new AttendFlexRuleDialog(AttendanceBanciAddActivity.this, selectType).tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object object) {
                        SelectType selectType1 = (SelectType) object;
                        newtitle_flex_rule1.setSelectType(selectType1);
                    }
                });
            }
            if (v.getId() == R.id.newtitle_flex_rule2) {
                final SelectType selectType = newtitle_flex_rule2.getSelectType();
                new AttendFlexRuleDialog(AttendanceBanciAddActivity.this, selectType).tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object object) {
                        SelectType selectType1 = (SelectType) object;
                        newtitle_flex_rule2.setSelectType(selectType1);
                    }
                });
            }
            if (v.getId() == R.id.newtitle_flex_rule3) {
                final SelectType selectType = newtitle_flex_rule3.getSelectType();
                new AttendFlexRuleDialog(AttendanceBanciAddActivity.this, selectType).tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object object) {
                        SelectType selectType1 = (SelectType) object;
                        newtitle_flex_rule3.setSelectType(selectType1);
                    }
                });
            }
            // Each flexible duration view opens a text input dialog and stores the returned string
            // as both its label and its value. toJsonData later sends that string without
            // conversion.
            if (v.getId() == R.id.newtitle_shangban_flex1) {
                new SingleTxtInputDialog(AttendanceBanciAddActivity.this, "弹性时长", "请输入弹性时长", "2").tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object object) {
                        String num = (String) object;
                        newtitle_shangban_flex1.setSelectType(num, num);
                    }
                });
            }
            if (v.getId() == R.id.newtitle_shangban_flex2) {
                new SingleTxtInputDialog(AttendanceBanciAddActivity.this, "弹性时长", "请输入弹性时长", "2").tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object object) {
                        String num = (String) object;
                        newtitle_shangban_flex2.setSelectType(num, num);
                    }
                });
            }
            if (v.getId() == R.id.newtitle_shangban_flex3) {
                new SingleTxtInputDialog(AttendanceBanciAddActivity.this, "弹性时长", "请输入弹性时长", "2").tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object object) {
                        String num = (String) object;
                        newtitle_shangban_flex3.setSelectType(num, num);
                    }
                });
            }
            if (v.getId() == R.id.newtitle_xiaban_flex1) {
                new SingleTxtInputDialog(AttendanceBanciAddActivity.this, "弹性时长", "请输入弹性时长", "2").tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object object) {
                        String num = (String) object;
                        newtitle_xiaban_flex1.setSelectType(num, num);
                    }
                });
            }
            if (v.getId() == R.id.newtitle_xiaban_flex2) {
                new SingleTxtInputDialog(AttendanceBanciAddActivity.this, "弹性时长", "请输入弹性时长", "2").tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object object) {
                        String num = (String) object;
                        newtitle_xiaban_flex2.setSelectType(num, num);
                    }
                });
            }
            if (v.getId() == R.id.newtitle_xiaban_flex3) {
                new SingleTxtInputDialog(AttendanceBanciAddActivity.this, "弹性时长", "请输入弹性时长", "2").tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object object) {
                        String num = (String) object;
                        newtitle_xiaban_flex3.setSelectType(num, num);
                    }
                });
            }

        }
    };

    /**
     * Checks the form and builds the request body. The body holds workrankName, workCount, "id" in
     * edit mode, and workrankTimeList, a list with one map per active section. On the first
     * missing value it shows a toast and returns null, and createBanCi then stops without sending
     * anything.
     */
    private Map toJsonData() {
        // The name is checked before any section, so an empty name is reported first even if every
        // section is incomplete.
        if (StringUtils.isEmpty(edit_banci_name.getText().toString())) {
            ToastUtil.getInstance(this).show("请输入班次名称");
            return null;
        }
        Map map = new HashMap();
        map.put("workrankName", edit_banci_name.getText().toString());
        map.put("workCount", workCount);
        // "id" comes from the loaded entity's key id, not from banciId, so it is present only
        // after the info request has succeeded.
        if (banci != null) {
            map.put("id", banci.getKeyId());
        }
        List list = new ArrayList();
        // Each branch checks every start and end time for the active sections first, then every
        // duration. Flex fields are checked section by section while the maps are being built. For
        // example, with workCount "2", if section one's flex is on and its rule is missing, the
        // method returns before section two's flex is checked.
        if ("1".equals(workCount)) {
            // A view with no SelectType has never been set by the picker or by loading, and the
            // later getSelectType().getLabelValue() calls depend on this check.
            if (newtitle_shangban1.getSelectType() == null) {
                ToastUtil.getInstance(this).show("请设置上班时间");
                return null;
            }
            if (newtitle_xiaban1.getSelectType() == null) {
                ToastUtil.getInstance(this).show("请设置下班时间");
                return null;
            }
            // StringUtils.isBlank rejects empty and whitespace-only input. Number input still lets
            // the text be any run of digits, including "0".
            if (StringUtils.isBlank(edit_duration1.getText())) {
                ToastUtil.getInstance(this).show("请输入时长");
                return null;
            }
            // Every section map has timeType "1" and its position as orderNo. Sections one to
            // three get "1", "2" and "3", in the order they are added to the list.
            Map map1 = new HashMap();
            map1.put("timeType", "1");
            map1.put("strTimeStart", newtitle_shangban1.getSelectType().getLabelValue());
            map1.put("strTimeEnd", newtitle_xiaban1.getSelectType().getLabelValue());
            map1.put("orderNo", "1");
            map1.put("duration", edit_duration1.getText());
            // flextimeFlag is always sent, "1" or "0". flextimeRule, flextimeCheckIn and
            // flextimeCheckOut are added only when the toggle is open. A closed toggle leaves out
            // those keys even if the views hold values.
            map1.put("flextimeFlag", switch_rank_flex1.isSwitchOpen() ? "1" : "0");
            if (switch_rank_flex1.isSwitchOpen()) {
                // Both flexible durations give the same toast, so the message does not say which
                // of the two is missing.
                if (newtitle_flex_rule1.getSelectType() == null) {
                    ToastUtil.getInstance(this).show("请设置弹性规则");
                    return null;
                }
                if (newtitle_shangban_flex1.getSelectType() == null) {
                    ToastUtil.getInstance(this).show("请设置弹性时长");
                    return null;
                }
                if (newtitle_xiaban_flex1.getSelectType() == null) {
                    ToastUtil.getInstance(this).show("请设置弹性时长");
                    return null;
                }
                map1.put("flextimeRule", newtitle_flex_rule1.getSelectType().getLabelValue());
                map1.put("flextimeCheckIn", newtitle_shangban_flex1.getSelectType().getLabelValue());
                map1.put("flextimeCheckOut", newtitle_xiaban_flex1.getSelectType().getLabelValue());
            }
            list.add(map1);
        } else if ("2".equals(workCount)) {
            if (newtitle_shangban1.getSelectType() == null) {
                ToastUtil.getInstance(this).show("请设置上班时间");
                return null;
            }
            if (newtitle_xiaban1.getSelectType() == null) {
                ToastUtil.getInstance(this).show("请设置下班时间");
                return null;
            }
            if (newtitle_shangban2.getSelectType() == null) {
                ToastUtil.getInstance(this).show("请设置上班时间");
                return null;
            }
            if (newtitle_xiaban2.getSelectType() == null) {
                ToastUtil.getInstance(this).show("请设置下班时间");
                return null;
            }
            // Durations are checked only after all four times, so a missing time is reported
            // before a missing duration in either section.
            if (StringUtils.isBlank(edit_duration1.getText())) {
                ToastUtil.getInstance(this).show("请输入时长");
                return null;
            }
            if (StringUtils.isBlank(edit_duration2.getText())) {
                ToastUtil.getInstance(this).show("请输入时长");
                return null;
            }
            Map map1 = new HashMap();
            map1.put("timeType", "1");
            map1.put("strTimeStart", newtitle_shangban1.getSelectType().getLabelValue());
            map1.put("strTimeEnd", newtitle_xiaban1.getSelectType().getLabelValue());
            map1.put("orderNo", "1");
            map1.put("duration", edit_duration1.getText());
            map1.put("flextimeFlag", switch_rank_flex1.isSwitchOpen() ? "1" : "0");
            if (switch_rank_flex1.isSwitchOpen()) {
                if (newtitle_flex_rule1.getSelectType() == null) {
                    ToastUtil.getInstance(this).show("请设置弹性规则");
                    return null;
                }
                if (newtitle_shangban_flex1.getSelectType() == null) {
                    ToastUtil.getInstance(this).show("请设置弹性时长");
                    return null;
                }
                if (newtitle_xiaban_flex1.getSelectType() == null) {
                    ToastUtil.getInstance(this).show("请设置弹性时长");
                    return null;
                }
                map1.put("flextimeRule", newtitle_flex_rule1.getSelectType().getLabelValue());
                map1.put("flextimeCheckIn", newtitle_shangban_flex1.getSelectType().getLabelValue());
                map1.put("flextimeCheckOut", newtitle_xiaban_flex1.getSelectType().getLabelValue());
            }
            list.add(map1);
            // The second section's map is built only after the first has been added to the list. A
            // flex check failing here still returns null, so no partial list is ever returned.
            Map map2 = new HashMap();
            map2.put("timeType", "1");
            map2.put("strTimeStart", newtitle_shangban2.getSelectType().getLabelValue());
            map2.put("strTimeEnd", newtitle_xiaban2.getSelectType().getLabelValue());
            map2.put("orderNo", "2");
            map2.put("duration", edit_duration2.getText());
            map2.put("flextimeFlag", switch_rank_flex2.isSwitchOpen() ? "1" : "0");
            if (switch_rank_flex2.isSwitchOpen()) {
                if (newtitle_flex_rule2.getSelectType() == null) {
                    ToastUtil.getInstance(this).show("请设置弹性规则");
                    return null;
                }
                if (newtitle_shangban_flex2.getSelectType() == null) {
                    ToastUtil.getInstance(this).show("请设置弹性时长");
                    return null;
                }
                if (newtitle_xiaban_flex2.getSelectType() == null) {
                    ToastUtil.getInstance(this).show("请设置弹性时长");
                    return null;
                }
                map2.put("flextimeRule", newtitle_flex_rule2.getSelectType().getLabelValue());
                map2.put("flextimeCheckIn", newtitle_shangban_flex2.getSelectType().getLabelValue());
                map2.put("flextimeCheckOut", newtitle_xiaban_flex2.getSelectType().getLabelValue());
            }
            list.add(map2);
        } else if ("3".equals(workCount)) {
            if (newtitle_shangban1.getSelectType() == null) {
                ToastUtil.getInstance(this).show("请设置上班时间");
                return null;
            }
            if (newtitle_xiaban1.getSelectType() == null) {
                ToastUtil.getInstance(this).show("请设置下班时间");
                return null;
            }
            if (newtitle_shangban2.getSelectType() == null) {
                ToastUtil.getInstance(this).show("请设置上班时间");
                return null;
            }
            if (newtitle_xiaban2.getSelectType() == null) {
                ToastUtil.getInstance(this).show("请设置下班时间");
                return null;
            }

            if (newtitle_shangban3.getSelectType() == null) {
                ToastUtil.getInstance(this).show("请设置上班时间");
                return null;
            }
            if (newtitle_xiaban3.getSelectType() == null) {
                ToastUtil.getInstance(this).show("请设置下班时间");
                return null;
            }
            // Durations for all three sections are checked together after the six times.
            if (StringUtils.isBlank(edit_duration1.getText())) {
                ToastUtil.getInstance(this).show("请输入时长");
                return null;
            }
            if (StringUtils.isBlank(edit_duration2.getText())) {
                ToastUtil.getInstance(this).show("请输入时长");
                return null;
            }
            if (StringUtils.isBlank(edit_duration3.getText())) {
                ToastUtil.getInstance(this).show("请输入时长");
                return null;
            }
            Map map1 = new HashMap();
            map1.put("timeType", "1");
            map1.put("strTimeStart", newtitle_shangban1.getSelectType().getLabelValue());
            map1.put("strTimeEnd", newtitle_xiaban1.getSelectType().getLabelValue());
            map1.put("orderNo", "1");
            map1.put("duration", edit_duration1.getText());
            map1.put("flextimeFlag", switch_rank_flex1.isSwitchOpen() ? "1" : "0");
            if (switch_rank_flex1.isSwitchOpen()) {
                if (newtitle_flex_rule1.getSelectType() == null) {
                    ToastUtil.getInstance(this).show("请设置弹性规则");
                    return null;
                }
                if (newtitle_shangban_flex1.getSelectType() == null) {
                    ToastUtil.getInstance(this).show("请设置弹性时长");
                    return null;
                }
                if (newtitle_xiaban_flex1.getSelectType() == null) {
                    ToastUtil.getInstance(this).show("请设置弹性时长");
                    return null;
                }
                map1.put("flextimeRule", newtitle_flex_rule1.getSelectType().getLabelValue());
                map1.put("flextimeCheckIn", newtitle_shangban_flex1.getSelectType().getLabelValue());
                map1.put("flextimeCheckOut", newtitle_xiaban_flex1.getSelectType().getLabelValue());
            }
            list.add(map1);
            Map map2 = new HashMap();
            map2.put("timeType", "1");
            map2.put("strTimeStart", newtitle_shangban2.getSelectType().getLabelValue());
            map2.put("strTimeEnd", newtitle_xiaban2.getSelectType().getLabelValue());
            map2.put("orderNo", "2");
            map2.put("duration", edit_duration2.getText());
            map2.put("flextimeFlag", switch_rank_flex2.isSwitchOpen() ? "1" : "0");
            if (switch_rank_flex2.isSwitchOpen()) {
                if (newtitle_flex_rule2.getSelectType() == null) {
                    ToastUtil.getInstance(this).show("请设置弹性规则");
                    return null;
                }
                if (newtitle_shangban_flex2.getSelectType() == null) {
                    ToastUtil.getInstance(this).show("请设置弹性时长");
                    return null;
                }
                if (newtitle_xiaban_flex2.getSelectType() == null) {
                    ToastUtil.getInstance(this).show("请设置弹性时长");
                    return null;
                }
                map2.put("flextimeRule", newtitle_flex_rule2.getSelectType().getLabelValue());
                map2.put("flextimeCheckIn", newtitle_shangban_flex2.getSelectType().getLabelValue());
                map2.put("flextimeCheckOut", newtitle_xiaban_flex2.getSelectType().getLabelValue());
            }
            list.add(map2);
            Map map3 = new HashMap();
            map3.put("timeType", "1");
            map3.put("strTimeStart", newtitle_shangban3.getSelectType().getLabelValue());
            map3.put("strTimeEnd", newtitle_xiaban3.getSelectType().getLabelValue());
            map3.put("orderNo", "3");
            map3.put("duration", edit_duration3.getText());
            map3.put("flextimeFlag", switch_rank_flex3.isSwitchOpen() ? "1" : "0");
            if (switch_rank_flex3.isSwitchOpen()) {
                if (newtitle_flex_rule3.getSelectType() == null) {
                    ToastUtil.getInstance(this).show("请设置弹性规则");
                    return null;
                }
                if (newtitle_shangban_flex3.getSelectType() == null) {
                    ToastUtil.getInstance(this).show("请设置弹性时长");
                    return null;
                }
                if (newtitle_xiaban_flex3.getSelectType() == null) {
                    ToastUtil.getInstance(this).show("请设置弹性时长");
                    return null;
                }
                map3.put("flextimeRule", newtitle_flex_rule3.getSelectType().getLabelValue());
                map3.put("flextimeCheckIn", newtitle_shangban_flex3.getSelectType().getLabelValue());
                map3.put("flextimeCheckOut", newtitle_xiaban_flex3.getSelectType().getLabelValue());
            }
            list.add(map3);
        }
        // If workCount is not "1", "2" or "3", no branch runs and the list goes out empty.
        map.put("workrankTimeList", list);
        return map;
    }

    /**
     * Sends the form as a create or an update. saveType is only a query parameter for the update
     * call, and the body is the map from toJsonData. Both responses go to createBanCiSuccess.
     */
    private void createBanCi(String saveType) {
        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
        // LinkedMap keeps the order in which query parameters were added. Here it holds at most
        // saveType.
        Map map = new LinkedMap();
        if (!StringUtils.isEmpty(saveType)) {
            map.put("saveType", saveType);
        }
        // Validation runs after the header and query map are built, so a failed check only drops
        // them and no request is sent.
        Map data = toJsonData();
        if (data == null) {
            return;
        }
        JSONObject body = new JSONObject(data);
        // The choice uses banci, not banciId. In edit mode, if the info request did not set banci,
        // the form is sent to createBanci with no "id" and no saveType.
        if (banci != null) {
            AttendanceRequestApi.updateBanci(header, map, body, new RequestListener<BaseResponse>() {
                @Override
                public void requestCallBack(BaseResponse object) {
                    createBanCiSuccess(object);
                }
            });
        } else {
            AttendanceRequestApi.createBanci(header, body, new RequestListener<BaseResponse>() {
                @Override
                public void requestCallBack(BaseResponse object) {
                    createBanCiSuccess(object);
                }
            });
        }
    }

    /**
     * Shared result handler for create and update. A null response shows "连接错误". A valid one posts
     * the list refresh event and closes the screen. An invalid one shows the server's message and
     * leaves the form open for another try.
     */
    private void createBanCiSuccess(BaseResponse obj) {
        if (obj != null) {
            if (obj.isVaild()) {
                // The event is posted before finish, so any subscriber listening for
                // "update_banci_list" hears about the change while this screen closes.
                EventBus.getDefault().post(new EventBusObject("update_banci_list"));
                finish();
            } else {
                ToastUtil.getInstance(AttendanceBanciAddActivity.this).show(obj.getMessage());
            }
        } else {
            ToastUtil.getInstance(AttendanceBanciAddActivity.this).show("连接错误");
        }
    }

    /**
     * Requests the record for banciId with the app's header and sends the response to
     * getBanCiInfoSuccess. Only onCreate calls it, and only in edit mode.
     */
    private void banCiInfo() {
        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
        Map map = new LinkedMap();
        map.put("id", banciId);
        AttendanceRequestApi.getBanciInfo(header, map, new RequestListener<BanCiInfoResponse>() {
            @Override
            public void requestCallBack(BanCiInfoResponse obj) {
                getBanCiInfoSuccess(obj);
            }
        });
    }

    /**
     * Stores a valid response in banci, then fills the form from it. The switch on the record's
     * workCount clicks the matching radio child and copies that many sections from
     * workrankTimeList by index. A list shorter than the count leaves every section's fields as
     * they were, although the radio child is still clicked.
     */
    private void getBanCiInfoSuccess(BanCiInfoResponse obj) {
        if (obj != null) {
            if (obj.isVaild()) {
                // This assignment is what turns save into an update with a take-effect dialog. On
                // a null or invalid response banci keeps its previous value.
                banci = obj.getData();
            } else {
                ToastUtil.getInstance(AttendanceBanciAddActivity.this).show(obj.getMessage());
            }
        } else {
            ToastUtil.getInstance(AttendanceBanciAddActivity.this).show("获取班次信息失败");
        }
        if (banci != null) {
            edit_banci_name.setText(banci.getWorkrankName());
            List<WorkrankTimeEntity> workrankTimeList = banci.getWorkrankTimeList();
            // This local shadows the field. The field is changed only through the radio group
            // listener that performClick is expected to trigger.
            String workCount = banci.getWorkCount();
            switch (workCount) {
                case "1":
                    // Clicking a radio child is expected to check it, and the radio group listener
                    // then sets the workCount field and section visibility just as a user tap
                    // would.
                    radiogroup.getChildAt(0).performClick();
                    // The list needs at least one entry for one section. The "2" and "3" cases
                    // check size() > 1 and size() > 2 before they read indexes 1 and 2.
                    if (workrankTimeList != null && workrankTimeList.size() > 0) {
                        newtitle_shangban1.setSelectType(workrankTimeList.get(0).getStrTimeStart(), workrankTimeList.get(0).getStrTimeStart());
                        newtitle_xiaban1.setSelectType(workrankTimeList.get(0).getStrTimeEnd(), workrankTimeList.get(0).getStrTimeEnd());
                        edit_duration1.setText(workrankTimeList.get(0).getDuration());
                        // The toggle is on only for a flag of exactly "1". The container is then
                        // shown or hidden to match, since no click handler runs here.
                        switch_rank_flex1.setSwitchStatus("1".equals(workrankTimeList.get(0).getFlextimeFlag()));
                        if (switch_rank_flex1.isSwitchOpen()) {
                            linear_rank_flex1.setVisibility(View.VISIBLE);
                        } else {
                            linear_rank_flex1.setVisibility(View.GONE);
                        }
                        // Rule codes become display labels: "1" gives "满工作时长", "2" gives "下班打卡固定",
                        // and any other value, null included, gives "上下班范围内正常". The raw code stays
                        // as the value, so saving unchanged sends back the same flextimeRule.
                        String showFlexValue;
                        if ("1".equals(workrankTimeList.get(0).getFlextimeRule())) {
                            showFlexValue = "满工作时长";
                        } else if ("2".equals(workrankTimeList.get(0).getFlextimeRule())) {
                            showFlexValue = "下班打卡固定";
                        } else {
                            showFlexValue = "上下班范围内正常";
                        }
                        // Flex rule and flexible durations are filled even when the flag is off,
                        // so turning the toggle on shows the loaded values.
                        newtitle_flex_rule1.setSelectType(showFlexValue, workrankTimeList.get(0).getFlextimeRule());
                        newtitle_shangban_flex1.setSelectType(workrankTimeList.get(0).getFlextimeCheckIn(), workrankTimeList.get(0).getFlextimeCheckIn());
                        newtitle_xiaban_flex1.setSelectType(workrankTimeList.get(0).getFlextimeCheckOut(), workrankTimeList.get(0).getFlextimeCheckOut());
                    }
                    break;
                // Same filling as case "1" for indexes 0 and 1. Times for both sections are set
                // first, then each section's duration, flex toggle and flex fields.
                case "2":
                    radiogroup.getChildAt(1).performClick();
                    if (workrankTimeList != null && workrankTimeList.size() > 1) {
                        newtitle_shangban1.setSelectType(workrankTimeList.get(0).getStrTimeStart(), workrankTimeList.get(0).getStrTimeStart());
                        newtitle_xiaban1.setSelectType(workrankTimeList.get(0).getStrTimeEnd(), workrankTimeList.get(0).getStrTimeEnd());
                        newtitle_shangban2.setSelectType(workrankTimeList.get(1).getStrTimeStart(), workrankTimeList.get(1).getStrTimeStart());
                        newtitle_xiaban2.setSelectType(workrankTimeList.get(1).getStrTimeEnd(), workrankTimeList.get(1).getStrTimeEnd());

                        edit_duration1.setText(workrankTimeList.get(0).getDuration());
                        switch_rank_flex1.setSwitchStatus("1".equals(workrankTimeList.get(0).getFlextimeFlag()));
                        if (switch_rank_flex1.isSwitchOpen()) {
                            linear_rank_flex1.setVisibility(View.VISIBLE);
                        } else {
                            linear_rank_flex1.setVisibility(View.GONE);
                        }
                        String showFlexValue1;
                        if ("1".equals(workrankTimeList.get(0).getFlextimeRule())) {
                            showFlexValue1 = "满工作时长";
                        } else if ("2".equals(workrankTimeList.get(0).getFlextimeRule())) {
                            showFlexValue1 = "下班打卡固定";
                        } else {
                            showFlexValue1 = "上下班范围内正常";
                        }
                        newtitle_flex_rule1.setSelectType(showFlexValue1, workrankTimeList.get(0).getFlextimeRule());
                        newtitle_shangban_flex1.setSelectType(workrankTimeList.get(0).getFlextimeCheckIn(), workrankTimeList.get(0).getFlextimeCheckIn());
                        newtitle_xiaban_flex1.setSelectType(workrankTimeList.get(0).getFlextimeCheckOut(), workrankTimeList.get(0).getFlextimeCheckOut());

                        edit_duration2.setText(workrankTimeList.get(1).getDuration());
                        switch_rank_flex2.setSwitchStatus("1".equals(workrankTimeList.get(1).getFlextimeFlag()));
                        if (switch_rank_flex2.isSwitchOpen()) {
                            linear_rank_flex2.setVisibility(View.VISIBLE);
                        } else {
                            linear_rank_flex2.setVisibility(View.GONE);
                        }
                        String showFlexValue2;
                        if ("1".equals(workrankTimeList.get(1).getFlextimeRule())) {
                            showFlexValue2 = "满工作时长";
                        } else if ("2".equals(workrankTimeList.get(1).getFlextimeRule())) {
                            showFlexValue2 = "下班打卡固定";
                        } else {
                            showFlexValue2 = "上下班范围内正常";
                        }
                        newtitle_flex_rule2.setSelectType(showFlexValue2, workrankTimeList.get(1).getFlextimeRule());
                        newtitle_shangban_flex2.setSelectType(workrankTimeList.get(1).getFlextimeCheckIn(), workrankTimeList.get(1).getFlextimeCheckIn());
                        newtitle_xiaban_flex2.setSelectType(workrankTimeList.get(1).getFlextimeCheckOut(), workrankTimeList.get(1).getFlextimeCheckOut());
                    }
                    break;
                // Same filling for indexes 0 to 2, with section three read from list index 2.
                case "3":
                    radiogroup.getChildAt(2).performClick();
                    if (workrankTimeList != null && workrankTimeList.size() > 2) {
                        newtitle_shangban1.setSelectType(workrankTimeList.get(0).getStrTimeStart(), workrankTimeList.get(0).getStrTimeStart());
                        newtitle_xiaban1.setSelectType(workrankTimeList.get(0).getStrTimeEnd(), workrankTimeList.get(0).getStrTimeEnd());
                        newtitle_shangban2.setSelectType(workrankTimeList.get(1).getStrTimeStart(), workrankTimeList.get(1).getStrTimeStart());
                        newtitle_xiaban2.setSelectType(workrankTimeList.get(1).getStrTimeEnd(), workrankTimeList.get(1).getStrTimeEnd());
                        newtitle_shangban3.setSelectType(workrankTimeList.get(2).getStrTimeStart(), workrankTimeList.get(2).getStrTimeStart());
                        newtitle_xiaban3.setSelectType(workrankTimeList.get(2).getStrTimeEnd(), workrankTimeList.get(2).getStrTimeEnd());
                        edit_duration1.setText(workrankTimeList.get(0).getDuration());
                        switch_rank_flex1.setSwitchStatus("1".equals(workrankTimeList.get(0).getFlextimeFlag()));
                        if (switch_rank_flex1.isSwitchOpen()) {
                            linear_rank_flex1.setVisibility(View.VISIBLE);
                        } else {
                            linear_rank_flex1.setVisibility(View.GONE);
                        }
                        String showFlexValue1;
                        if ("1".equals(workrankTimeList.get(0).getFlextimeRule())) {
                            showFlexValue1 = "满工作时长";
                        } else if ("2".equals(workrankTimeList.get(0).getFlextimeRule())) {
                            showFlexValue1 = "下班打卡固定";
                        } else {
                            showFlexValue1 = "上下班范围内正常";
                        }
                        newtitle_flex_rule1.setSelectType(showFlexValue1, workrankTimeList.get(0).getFlextimeRule());
                        newtitle_shangban_flex1.setSelectType(workrankTimeList.get(0).getFlextimeCheckIn(), workrankTimeList.get(0).getFlextimeCheckIn());
                        newtitle_xiaban_flex1.setSelectType(workrankTimeList.get(0).getFlextimeCheckOut(), workrankTimeList.get(0).getFlextimeCheckOut());

                        edit_duration2.setText(workrankTimeList.get(1).getDuration());
                        switch_rank_flex2.setSwitchStatus("1".equals(workrankTimeList.get(1).getFlextimeFlag()));
                        if (switch_rank_flex2.isSwitchOpen()) {
                            linear_rank_flex2.setVisibility(View.VISIBLE);
                        } else {
                            linear_rank_flex2.setVisibility(View.GONE);
                        }
                        String showFlexValue2;
                        if ("1".equals(workrankTimeList.get(1).getFlextimeRule())) {
                            showFlexValue2 = "满工作时长";
                        } else if ("2".equals(workrankTimeList.get(1).getFlextimeRule())) {
                            showFlexValue2 = "下班打卡固定";
                        } else {
                            showFlexValue2 = "上下班范围内正常";
                        }
                        newtitle_flex_rule2.setSelectType(showFlexValue2, workrankTimeList.get(1).getFlextimeRule());
                        newtitle_shangban_flex2.setSelectType(workrankTimeList.get(1).getFlextimeCheckIn(), workrankTimeList.get(1).getFlextimeCheckIn());
                        newtitle_xiaban_flex2.setSelectType(workrankTimeList.get(1).getFlextimeCheckOut(), workrankTimeList.get(1).getFlextimeCheckOut());

                        edit_duration3.setText(workrankTimeList.get(2).getDuration());
                        switch_rank_flex3.setSwitchStatus("1".equals(workrankTimeList.get(2).getFlextimeFlag()));
                        if (switch_rank_flex3.isSwitchOpen()) {
                            linear_rank_flex3.setVisibility(View.VISIBLE);
                        } else {
                            linear_rank_flex3.setVisibility(View.GONE);
                        }
                        String showFlexValue3;
                        if ("1".equals(workrankTimeList.get(2).getFlextimeRule())) {
                            showFlexValue3 = "满工作时长";
                        } else if ("2".equals(workrankTimeList.get(2).getFlextimeRule())) {
                            showFlexValue3 = "下班打卡固定";
                        } else {
                            showFlexValue3 = "上下班范围内正常";
                        }
                        newtitle_flex_rule3.setSelectType(showFlexValue3, workrankTimeList.get(2).getFlextimeRule());
                        newtitle_shangban_flex3.setSelectType(workrankTimeList.get(2).getFlextimeCheckIn(), workrankTimeList.get(2).getFlextimeCheckIn());
                        newtitle_xiaban_flex3.setSelectType(workrankTimeList.get(2).getFlextimeCheckOut(), workrankTimeList.get(2).getFlextimeCheckOut());
                    }
                    break;
            }
        }
    }

    /**
     * Deletes by banciId, the intent's id, so delete does not depend on the info request having
     * set banci. A valid response posts the list refresh event and closes the screen, an invalid
     * one shows the server message, and a null one shows "连接错误".
     */
    private void banCiDel() {
        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
        Map map = new LinkedMap();
        map.put("id", banciId);
        AttendanceRequestApi.delAttendBanci(header, map, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse object) {
                if (object != null) {
                    if (object.isVaild()) {
                        // Same refresh event and close as after a successful save, so whatever
                        // listens for "update_banci_list" handles saves and deletes alike.
                        EventBus.getDefault().post(new EventBusObject("update_banci_list"));
                        finish();
                    } else {
                        ToastUtil.getInstance(AttendanceBanciAddActivity.this).show(object.getMessage());
                    }
                } else {
                    ToastUtil.getInstance(AttendanceBanciAddActivity.this).show("连接错误");
                }
            }
        });
    }
}
