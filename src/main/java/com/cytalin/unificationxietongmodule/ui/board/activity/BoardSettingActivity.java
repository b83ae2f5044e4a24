/*
 * Shows a board's settings and lets the user edit them or archive, delete or leave the board.
 * onCreate takes the board id from the intent, and getBoardInfo loads the board's fields and,
 * through getBoardConfigInfo, the current user's member type. That type decides which action rows
 * are visible and whether the edit handlers proceed. Name and description edits use a text dialog,
 * while type and visibility edits open DictListActivity and come back through onActivityResult;
 * both routes end in updateInfo, which reloads everything on success. Delete, archive and leave
 * post a "finish_board_detail_ui" event and close this screen.
 */
package com.cytalin.unificationxietongmodule.ui.board.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.board.BoardRequestApi;
import com.cytalin.unificationapilibrary.board.entity.BoardInfoEntity;
import com.cytalin.unificationapilibrary.board.response.BoardInfoResponse;
import com.cytalin.unificationapilibrary.card.response.BoardConfigInfoResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.DampView;
import com.cytalin.unificationmanagement.library.customview.HintDialog;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView;
import com.cytalin.unificationmanagement.library.customview.titleleftview.entity.SelectType;
import com.cytalin.unificationroot.event.EventBusObject;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.cytalin.unificationxietongmodule.ui.card.dialog.SingleTxtInputDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * 看板设置
 *
 */
public class BoardSettingActivity extends BaseActivity {

    /**
     * Read once in onCreate from the "boardId" extra and sent as the "boardId" parameter of every
     * request here.
     */
    private String boardId;//看板id

    private TextView tv_board_name;
    private TextView tv_board_intro;

    private NewTitleView titleview_board_Visible;
    private NewTitleView titleview_board_cardVisible;
    private NewTitleView titleview_board_type;

    private LinearLayout linear_delete_board;//删除工作板
    private LinearLayout linear_archive_board;//归档或离开工作板

    private TextView tv_board_setting_archiveboard;


    /**
     * User type of the current member, set only by a valid config reply. It starts empty, so until
     * that reply arrives checkMemBerIsEdit is false and every edit handler refuses; "1" marks an
     * ordinary member.
     */
    private String memberType = "";

    private ImageView im_head_portrait;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.board_setting);
        setImmergeState(R.id.linear_bar);
        boardId = getIntent().getStringExtra("boardId");
        initView();
        getBoardInfo();
    }

    private void initView() {
        setActionBarTitle("工作板设置", R.id.title);
        setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        DampView dampview = (DampView) findViewById(R.id.dampview);
        dampview.setContentView(findViewById(R.id.view_damp_base));

        tv_board_name = (TextView) findViewById(R.id.tv_board_name);
        tv_board_intro = (TextView) findViewById(R.id.tv_board_intro);

        im_head_portrait = (ImageView) findViewById(R.id.im_head_portrait);

        titleview_board_type = (NewTitleView) findViewById(R.id.titleview_board_type);
        titleview_board_Visible = (NewTitleView) findViewById(R.id.titleview_board_Visible);
        titleview_board_cardVisible = (NewTitleView) findViewById(R.id.titleview_board_cardVisible);

        linear_delete_board = (LinearLayout) findViewById(R.id.linear_delete_board);
        linear_archive_board = (LinearLayout) findViewById(R.id.linear_archive_board);

        tv_board_setting_archiveboard = (TextView) findViewById(R.id.tv_board_setting_archiveboard);

    }

    /**
     * 修改看板图片
     *
     * @param view
     */
    public void setBoardImg(View view) {
        // The toast shows only when checkMemBerIsEdit is false, which includes the time before the
        // config reply arrives.
        if (checkMemBerIsEdit()) {
            return;
        }
        ToastUtil.getInstance(this).show("您没有权限修改");
    }

    /**
     * 归档看板
     *
     * @param view
     */
    public void archiveboard(final View view) {
        // Without edit rights this shows no toast, unlike the edit actions. For ordinary members
        // this row is labeled as leaving the board and leads to leaving it; for an unknown role
        // it does nothing.
        if (checkMemBerIsEdit()) {

            // The dialog callback's object is cast to String, and only a non-null value leads to
            // the archive request.
            new HintDialog(BoardSettingActivity.this, "确定归档看板吗?", true).tipShow(new BaseDialog.TipCallBack() {
                @Override
                public void tipCallBack(Object obj) {
                    if ((String) obj != null) {
                        archiveboardReq();
                    }
                }
            });


        } else if ("1".equals(memberType)) {
            new HintDialog(BoardSettingActivity.this, "确定离开工作板吗?", true).tipShow(new BaseDialog.TipCallBack() {
                @Override
                public void tipCallBack(Object obj) {
                    if ((String) obj != null) {
                        logoutBoardReq();
                    }
                }
            });
        }
    }

    /**
     * 删除看板
     *
     * @param view
     */
    public void deleteboard(final View view) {
        // Without edit rights nothing happens and no toast is shown; the config reply also hides
        // this row for ordinary members.
        if (checkMemBerIsEdit()) {

            new HintDialog(BoardSettingActivity.this, "确定删除看板吗?", true).tipShow(new BaseDialog.TipCallBack() {
                @Override
                public void tipCallBack(Object obj) {
                    if ((String) obj != null) {
                        deleteBoardReq();
                    }
                }
            });


        }
    }

    /**
     * 删除看板
     */
    private void deleteBoardReq() {
        // The delete, leave and archive requests share one pattern. A valid reply posts the
        // "finish_board_detail_ui" event to any subscriber listening for that string and then
        // finishes this screen. An invalid reply toasts the server message, and a null reply
        // toasts a fixed failure text.
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        Map<String, String> param = new LinkedMap();
        param.put("boardId", boardId);

        BoardRequestApi.deleteBoard(header, param, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                if (response != null) {
                    if (response.isVaild()) {
                        EventBus.getDefault().post(new EventBusObject("finish_board_detail_ui"));
                        finish();
                    } else {
                        ToastUtil.getInstance(BoardSettingActivity.this).show(response.getMessage());
                    }

                } else {

                    ToastUtil.getInstance(BoardSettingActivity.this).show("删除看板失败");
                }
            }
        });
    }

    /**
     * 离开工作板
     */
    private void logoutBoardReq() {
        // Sent only for member type "1", from the leave branch of archiveboard.
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        Map<String, String> param = new LinkedMap();
        param.put("boardId", boardId);

        BoardRequestApi.quitBoard(header, param, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                if (response != null) {
                    if (response.isVaild()) {
                        EventBus.getDefault().post(new EventBusObject("finish_board_detail_ui"));
                        finish();
                    } else {
                        ToastUtil.getInstance(BoardSettingActivity.this).show(response.getMessage());
                    }
                } else {

                    ToastUtil.getInstance(BoardSettingActivity.this).show("离开看板失败");
                }
            }
        });
    }

    /**
     * 归档看板
     */
    private void archiveboardReq() {
        // Reached only when checkMemBerIsEdit is true and the confirmation dialog returned a
        // non-null value.
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        Map<String, String> param = new LinkedMap();
        param.put("boardId", boardId);

        BoardRequestApi.archiveBoard(header, param, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                if (response != null) {
                    if (response.isVaild()) {
                        EventBus.getDefault().post(new EventBusObject("finish_board_detail_ui"));
                        finish();

                    } else {
                        ToastUtil.getInstance(BoardSettingActivity.this).show(response.getMessage());
                    }

                } else {

                    ToastUtil.getInstance(BoardSettingActivity.this).show("归档失败");
                }
            }
        });
    }

    /**
     * 修改看板名称
     *
     * @param view
     */
    public void editBoardName(View view) {
        if (!checkMemBerIsEdit()) {
            ToastUtil.getInstance(BoardSettingActivity.this).show("您没有权限修改");
            return;
        }

        // The dialog is prefilled with the name currently shown. Whatever string the callback
        // yields is sent as "boardName", and the label changes only when the reload after a
        // successful update arrives.
        SingleTxtInputDialog singleTxtInputDialog = new SingleTxtInputDialog(BoardSettingActivity.this, "修改工作板名称", tv_board_name.getText().toString(), "1");
        singleTxtInputDialog.tipShow(new BaseDialog.TipCallBack() {
            @Override
            public void tipCallBack(Object obj) {
                String boardName = (String) obj;
                updateInfo("boardName", boardName);
            }
        });


    }

    /**
     * 工作板介绍
     *
     * @param view
     */
    public void boardIntro(View view) {
        if (!checkMemBerIsEdit()) {
            ToastUtil.getInstance(BoardSettingActivity.this).show("您没有权限修改");
            return;
        }

        // Prefilled with the current description; the entered text is saved under the "boardDesc"
        // key.
        SingleTxtInputDialog singleTxtInputDialog = new SingleTxtInputDialog(BoardSettingActivity.this, "修改工作板名称", tv_board_intro.getText().toString(), "1");
        singleTxtInputDialog.tipShow(new BaseDialog.TipCallBack() {
            @Override
            public void tipCallBack(Object obj) {
                String boardIntro = (String) obj;
                updateInfo("boardDesc", boardIntro);
            }
        });
    }

    /**
     * 设置看板权限
     */
    public void settingBoardVisible(View view) {
        if (!checkMemBerIsEdit()) {
            ToastUtil.getInstance(BoardSettingActivity.this).show("您没有权限修改");
            return;
        }

        // DictListActivity is started by name with the current selection and dictType "2"; request
        // code 1016 routes its result to the board-visibility branch of onActivityResult.
        Intent intent = StartActivityTools.getActivityIntent(BoardSettingActivity.this, "DictListActivity");
        intent.putExtra("selectType", titleview_board_Visible.getSelectType());
        intent.putExtra("dictType", "2");
        startActivityForResult(intent, 1016);
    }

    /**
     * 选择工作板类型
     *
     * @param view
     */
    public void settingBoardType(View view) {
        if (!checkMemBerIsEdit()) {
            ToastUtil.getInstance(BoardSettingActivity.this).show("您没有权限修改");
            return;
        }

        // Starts DictListActivity with dictType "1" and the current type selection; the result
        // comes back under request code 1005.
        Intent intent = StartActivityTools.getActivityIntent(BoardSettingActivity.this, "DictListActivity");
        intent.putExtra("selectType", titleview_board_type.getSelectType());
        intent.putExtra("dictType", "1");
        startActivityForResult(intent, 1005);
    }


    /**
     * 设置看板卡片视图权限
     */
    public void cardVisible(View view) {
        if (!checkMemBerIsEdit()) {
            ToastUtil.getInstance(BoardSettingActivity.this).show("您没有权限修改");
            return;
        }

        // Starts DictListActivity with dictType "3" and the current card-visibility selection; the
        // result comes back under request code 1007.
        Intent intent = StartActivityTools.getActivityIntent(BoardSettingActivity.this, "DictListActivity");
        intent.putExtra("selectType", titleview_board_cardVisible.getSelectType());
        intent.putExtra("dictType", "3");
        startActivityForResult(intent, 1007);

    }

    /**
     * 获取看板信息
     */
    private void getBoardInfo() {
        // Board info and config are requested back to back, with no ordering between their
        // replies, so the fields and the member type may update in either order. Because this runs
        // again after each successful update, it refreshes the member type too.
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("boardId", boardId);

        BoardRequestApi.getBoardInfo(header, params, new RequestListener<BoardInfoResponse>() {
            @Override
            public void requestCallBack(BoardInfoResponse response) {
                getBoardInfoSuccess(response);
            }
        });

        getBoardConfigInfo();
    }

    private void getBoardInfoSuccess(BoardInfoResponse response) {
        // A null reply or null data leaves every view as it was.
        if (response != null) {
            BoardInfoEntity boardInfoEntity = response.getData();
            if (boardInfoEntity != null) {
                tv_board_name.setText(boardInfoEntity.getBoardName());
                tv_board_intro.setText(boardInfoEntity.getBoardDesc());

                // Each title view gets both the display name and the value; the SelectType it then
                // holds is what the DictListActivity launches pass as the current selection.
                titleview_board_type.setSelectType(boardInfoEntity.getBoardTypeName(), boardInfoEntity.getBoardType());
                titleview_board_Visible.setSelectType(boardInfoEntity.getBoardVisibleName(), boardInfoEntity.getBoardVisible());
                titleview_board_cardVisible.setSelectType(boardInfoEntity.getTaskVisibleName(), boardInfoEntity.getTaskVisible());

                ImageLoader.getInstance().displayImage("", im_head_portrait, XietongApplication.boardImgDisplayImgOption);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so backing out of the picker changes nothing. Each
        // branch updates its title view at once and then sends only that field's value. The values
        // from the server replace the shown ones when the reload after a successful update
        // arrives.
        if (resultCode == RESULT_OK) {

            if (requestCode == 1005) {//工作板类型
                SelectType selectType = (SelectType) data.getSerializableExtra("selectType");
                titleview_board_type.setSelectType(selectType);
                updateInfo("boardType", titleview_board_type.getSelectType().getLabelValue());
            }
            if (requestCode == 1007) {//卡片权限
                SelectType selectType = (SelectType) data.getSerializableExtra("selectType");
                titleview_board_cardVisible.setSelectType(selectType);
                updateInfo("taskVisible", selectType.getLabelValue());
            }
            if (requestCode == 1016) {//看板权限
                SelectType selectType = (SelectType) data.getSerializableExtra("selectType");
                titleview_board_Visible.setSelectType(selectType);
                updateInfo("boardVisible", titleview_board_Visible.getSelectType().getLabelValue());
            }
        }
    }

    /**
     * 修改看板信息
     *
     * @param key
     * @param value
     */
    private void updateInfo(String key, String value) {
        // The body is a JSON object built from the ordered map, holding the board id plus the one
        // changed field. For example, key "boardType" with value "3" gives {"boardId": <id>,
        // "boardType": "3"}.
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("boardId", boardId);
        params.put(key, value);
        BoardRequestApi.updateBoardInfo(header, new JSONObject(params), new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                updateInfoSuccess(response);
            }
        });
    }

    /**
     * Success toasts and then reloads info and config. On failure no reload happens, so a title
     * view already changed by onActivityResult keeps showing the new choice.
     */
    private void updateInfoSuccess(BaseResponse response) {
        if (response == null) {
            ToastUtil.getInstance(this).show("修改失败");
        } else if (response.isVaild()) {
            ToastUtil.getInstance(this).show("修改成功");
            getBoardInfo();
        } else {
            ToastUtil.getInstance(this).show(response.getMessage());
        }
    }

    /**
     * 检查当前用户是否可页面上修改
     *
     * @return
     */
    private boolean checkMemBerIsEdit() {
        // Editing is allowed only for a non-empty type other than "1": "" gives false, "1" gives
        // false, and "2" or any other value gives true.
        if (!StringUtils.isEmpty(memberType) && !"1".equals(memberType)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取看板设置信息
     */
    private void getBoardConfigInfo() {
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("boardId", boardId);
        BoardRequestApi.getBoardConfigInfo(header, params, new RequestListener<BoardConfigInfoResponse>() {
            @Override
            public void requestCallBack(BoardConfigInfoResponse response) {
                // An invalid or null reply leaves memberType and the row visibility untouched. If
                // the data is null, the previous memberType is kept and the rows are set from it.
                if (response != null && response.isVaild()) {
                    if (response.getData() != null) {
                        memberType = response.getData().getUserType();
                    }

                    // Member type "1" shows only the archive row, relabeled as leaving the board.
                    // Any other non-empty type shows both rows with the archive label, and an
                    // empty type hides both.
                    if (!StringUtils.isEmpty(memberType)) {
                        if ("1".equals(memberType)) {//一般用户
                            tv_board_setting_archiveboard.setText("离开工作板");
                            linear_archive_board.setVisibility(View.VISIBLE);
                            linear_delete_board.setVisibility(View.GONE);
                        } else {
                            linear_archive_board.setVisibility(View.VISIBLE);
                            linear_delete_board.setVisibility(View.VISIBLE);
                            tv_board_setting_archiveboard.setText("归档工作板");
                        }
                    } else {
                        linear_archive_board.setVisibility(View.GONE);
                        linear_delete_board.setVisibility(View.GONE);
                    }
                }
            }
        });
    }


}
