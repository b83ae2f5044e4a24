/*
 * Shows one card's details, loaded by the "cardId" intent extra, and lets the user add dates,
 * pictures and files to it. onCreate builds the views and listeners, shows a loading dialog and
 * calls getCardInfo. getCardInfo requests the card detail, the image list and the file list
 * together; the detail callback stores cardInfo and setDataToView fills every section from it.
 * Picker and camera results come back through onActivityResult, go to uploadFile, and are then
 * registered with addCardPhoto or addAttachment. Successful edits post "update_cardinfo" on
 * EventBus, which onEventMainThread receives to reload, so the registration made in onCreate must
 * stay until onDestroy.
 */
package com.cytalin.unificationxietongmodule.ui.card.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytalin.commonunification.dialog.PictureShowDialog;
import com.cytalin.commonunification.dialog.SelectDateDialog;
import com.cytalin.commonunification.utils.LDFileAccessor;
import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.base.BaseRecyclerViewAdapter;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.UpLoadFileCommonTask;
import com.cytalin.instantmessage.base.utils.BitmapUtil;
import com.cytalin.instantmessage.base.utils.JsonValidator;
import com.cytalin.instantmessage.base.utils.MapUtil;
import com.cytalin.instantmessage.base.utils.SoftHideKeyBoardUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.modulebridgelibrary.activity.PickUserListActivity;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationapilibrary.card.config.CardHttpConfig;
import com.cytalin.unificationapilibrary.card.entity.CardExpandStatusEntity;
import com.cytalin.unificationapilibrary.card.entity.CardInfo;
import com.cytalin.unificationapilibrary.card.entity.FileEntity;
import com.cytalin.unificationapilibrary.card.entity.Member;
import com.cytalin.unificationapilibrary.card.entity.TaskActionEntity;
import com.cytalin.unificationapilibrary.card.response.ApplyCardInstantTraceResponse;
import com.cytalin.unificationapilibrary.card.response.CardAttachmentResponse;
import com.cytalin.unificationapilibrary.card.response.CardEvaluateDataResponse;
import com.cytalin.unificationapilibrary.card.response.CardInfoResponse;
import com.cytalin.unificationapilibrary.card.response.CardMemberResponse;
import com.cytalin.unificationapilibrary.commonapi.CommonRequestApi;
import com.cytalin.unificationapilibrary.im.chat.response.UploadFileResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.DragFrameLayout;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import com.cytalin.unificationmanagement.library.customview.KeyboardListenRelativeLayout;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.ObservableScrollView;
import com.cytalin.unificationmanagement.library.customview.RecycleViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.UIHelper;
import com.cytalin.unificationroot.event.EventBusObject;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.cytalin.unificationxietongmodule.ui.card.adapter.ApplyCardInstantTraceListAdapter;
import com.cytalin.unificationxietongmodule.ui.card.adapter.CardChildListAdapter;
import com.cytalin.unificationxietongmodule.ui.card.adapter.CardDetailAttachmentFileListAdapter;
import com.cytalin.unificationxietongmodule.ui.card.adapter.CardDetailImageListAdapter;
import com.cytalin.unificationxietongmodule.ui.card.adapter.CardDetailOptionListAdapter;
import com.cytalin.unificationxietongmodule.ui.card.adapter.CardNormalApproveListAdapter;
import com.cytalin.unificationxietongmodule.ui.card.adapter.CommentEvaluateListAdapter;
import com.cytalin.unificationxietongmodule.ui.card.dbservice.CardDbService;
import com.cytalin.unificationxietongmodule.ui.card.dialog.CardDelApproveDialog;
import com.cytalin.unificationxietongmodule.ui.card.dialog.CardDetailAddOptionDialog;
import com.cytalin.unificationxietongmodule.ui.card.dialog.CardOptionDialog;
import com.cytalin.unificationxietongmodule.ui.card.view.ApplyBukaView;
import com.cytalin.unificationxietongmodule.ui.card.view.ApplyBussinessTripView;
import com.cytalin.unificationxietongmodule.ui.card.view.ApplyCardView;
import com.cytalin.unificationxietongmodule.ui.card.view.ApplyExtraWorkView;
import com.cytalin.unificationxietongmodule.ui.card.view.ApplyOutView;
import com.cytalin.unificationxietongmodule.ui.card.view.ApplyQingjiaView;
import com.cytalin.unificationxietongmodule.ui.card.view.ApplyXiaojiaView;
import com.cytalin.unificationxietongmodule.ui.card.view.CardOtherInfoView;
import com.cytalin.unificationxietongmodule.ui.card.view.MyCardBaseInfoView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the file adapter's delete callback so that removing a file from the list recomputes
 * the attachment section's visibility through setStatus.
 */
public class ApplyCardDetailActivity extends BaseActivity implements CardDetailAttachmentFileListAdapter.OnDeleteFile {

    private LinearLayout linear_card_data;
    private ImageView iv_card_info_no_data;
    private DragFrameLayout dragView_rootView;
    private RelativeLayout rel_add_option;
    private TextView tvcardTitle;
    private ObservableScrollView scrollview;
    /**
     * Stores per-user, per-card expand states; it is read and written by updateRelationUiStatus
     * with the save type "type_relation".
     */
    private CardDbService cardDbService;
    private KeyboardListenRelativeLayout relativelayout;

    //本地存储文件保存路径
    private String mFilePath;
    /**
     * 卡片详情参数
     */
    private String cardId;
    /**
     * Stays null until the first valid detail response arrives in getCardInfoSuccess, and each
     * reload replaces it; click handlers read whatever value it holds at the moment of the click.
     */
    private CardInfo cardInfo;

    /**
     * 是否显示更多按钮
     */
    private boolean showMore = false;

    /**
     * 选项列表
     */
    private List<FunctionItem> optionList = new ArrayList<>();
    private String boardBelong;
    /**
     * The logged-in user, looked up by login name and password in onCreate; its user id is half of
     * the key for stored expand states.
     */
    private DbUser user;
    /**
     * Backs the horizontal option bar; its items are rebuilt from optionList each time
     * setDataToView runs, and clicks are dispatched by item title in setListener.
     */
    private CardDetailOptionListAdapter cardDetailOptionListAdapter;

    /**
     * 基本信息
     */
    private MyCardBaseInfoView card_base_info_view;
    private CardOtherInfoView card_other_info_view;
    private LinearLayout linear_card_fujian, linear_attachment_file, linear_attachment;
    private ListViewForScrollView listview_attachment_file;
    private RecycleViewForScrollView listview_attachment_photo;
    /**
     * Its count, together with cardImageAdapter's item count, is what setStatus uses to decide
     * whether the attachment section and its file sub-list are shown.
     */
    private CardDetailAttachmentFileListAdapter attachmentFileListAdapter;
    /**
     * Holds the picture attachments shown in a four-column grid; getAttachmentImgList replaces its
     * contents and setStatus reads its item count.
     */
    private CardDetailImageListAdapter cardImageAdapter;
    private ImageView iv_card_evaluate_list_status;
    private LinearLayout linear_card_evaluate_expand;
    private LinearLayout linear_card_evaluate;
    private ListViewForScrollView listview_card_evaluate_list;
    private CommentEvaluateListAdapter commentEvaluateListAdapter;
    private TextView tv_card_evaluate_count;
    private LinearLayout linear_expand_relation;
    private LinearLayout linear_card_relation;
    private LinearLayout linear_card_parent, linear_child_card;
    private TextView tv_card_parent;
    private LinearLayout linear_card_parent_expand;
    private LinearLayout linear_card_child_expand, linear_card_cardchild_expand;
    private ImageView iv_card_parent_status, iv_card_child_expand_status;
    private ImageView iv_card_child_list_status, iv_add_card_child;
    private ListViewForScrollView listview_card_child_list;
    private CardChildListAdapter cardChildListAdapter;
    private LinearLayout linear_apply_card_root;
    private ListViewForScrollView listview_apply_card_instant_trace;
    /**
     * Receives the current cardId as its task id in initView, which is why cardId must be read
     * from the intent before initView runs.
     */
    private ApplyCardInstantTraceListAdapter cardInstantTraceListAdapter;
    private LinearLayout linear_trace_img;
    private ImageView iv_card_trace_list_status;

    private LinearLayout linear_card_approve, linear_card_approve_expand;
    private ImageView iv_card_approve_list_status;
    private ListViewForScrollView listview_card_approve_list;
    /**
     * Filled from cardInfo's approval list in setDataToView; a click on one of its items opens a
     * dialog built from that item converted to a map.
     */
    private CardNormalApproveListAdapter cardNormalApproveListAdapter;
    private LinearLayout linear_trace;
    private LinearLayout linear_report_card_root;
    /**
     * Name of the card field that updateCard sends, for example "timeEnd" or "timeStart"; each
     * date dialog callback sets it just before calling updateCard, because updateCard reads only
     * this field.
     */
    private String paramKey;

    /**
     * The order matters: the saved camera path is restored first, the extras are read before
     * initView because initView passes cardId to the trace adapter, and setListener must follow
     * initView because it attaches to views and adapters created there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the activity is being recreated, for example while the camera
        // app was in front; restoring mFilePath lets the result for request code 1018 still find
        // the photo file.
        if (savedInstanceState != null) {
            mFilePath = savedInstanceState.getString("mFilePath");
        }
        setContentView(R.layout.unification_xietong_module_apply_card_detail_layout);
        setImmergeState(R.id.linear_bar);

        // Every request on this screen is keyed by this id; when it is missing or empty,
        // getCardInfo shows the no-data image and sends no requests.
        cardId = getIntent().getStringExtra("cardId");
        // Defaults to false; a child card opened from this screen passes true, so the "more"
        // action bar icon is shown for it.
        showMore = getIntent().getBooleanExtra("showMore", false);
        cardDbService = new CardDbService(this, CardExpandStatusEntity.class);
        // Uses the current login name and password from the application object to find the
        // matching user record.
        user = DbUserService.getInstance(this, DbUser.class).getUser(XietongApplication.getAppImp().getLoginName(), XietongApplication.getAppImp().getLoginPassword());
        optionList.clear();
        initView();
        setListener();
        // getCardInfoSuccess hides this dialog when the detail response arrives, whatever that
        // response holds.
        UIHelper.showDialogForLoading(this, "", true);
        getCardInfo();

        // Registration is placed after the first load request is sent; from here on,
        // "update_cardinfo" and the other events handled in onEventMainThread reach this instance
        // until onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    /**
     * Binds every view used later and attaches empty adapters to the lists; the request callbacks
     * fill them afterwards, so none of the lists shows data until a response arrives.
     */
    private void initView() {
        card_base_info_view = findViewById(R.id.card_base_info_view);
        card_other_info_view = findViewById(R.id.card_other_info_view);

        linear_card_data = findViewById(R.id.linear_card_data);
        iv_card_info_no_data = findViewById(R.id.iv_card_info_no_data);
        relativelayout = findViewById(R.id.relativelayout);
        scrollview = findViewById(R.id.scrollview);
        tvcardTitle = findViewById(R.id.title);
        // The action bar title stays hidden while the scroll view is at the top; the scroll
        // callback set up in setListener shows it as soon as the content moves.
        tvcardTitle.setVisibility(View.INVISIBLE);
        dragView_rootView = findViewById(R.id.dragView_rootView);
        rel_add_option = findViewById(R.id.rel_add_option);

        /*附件*/
        linear_card_fujian = findViewById(R.id.linear_card_fujian);

        linear_attachment_file = findViewById(R.id.linear_attachment_file);
        listview_attachment_file = findViewById(R.id.listview_attachment_file);
        attachmentFileListAdapter = new CardDetailAttachmentFileListAdapter(this);
        // Registers this activity as the delete listener, so onDeleteFile runs after the adapter
        // removes a file.
        attachmentFileListAdapter.setOnDeleteFile(this);
        listview_attachment_file.setAdapter(attachmentFileListAdapter);

        linear_attachment = findViewById(R.id.linear_attachment);
        listview_attachment_photo = findViewById(R.id.listview_attachment_photo);
        // Lays out the picture attachments as a grid of four columns.
        listview_attachment_photo.setLayoutManager(new GridLayoutManager(this, 4));
        cardImageAdapter = new CardDetailImageListAdapter(this);
        listview_attachment_photo.setAdapter(cardImageAdapter);

        /*评价*/
        iv_card_evaluate_list_status = findViewById(R.id.iv_card_evaluate_list_status);
        linear_card_evaluate_expand = findViewById(R.id.linear_card_evaluate_expand);
        linear_card_evaluate = findViewById(R.id.linear_card_evaluate);
        // The evaluation block starts hidden; getEvaluateList shows it only when the adapter ends
        // up with at least one item.
        linear_card_evaluate.setVisibility(View.GONE);
        listview_card_evaluate_list = findViewById(R.id.listview_card_evaluate_list);
        commentEvaluateListAdapter = new CommentEvaluateListAdapter(this);
        listview_card_evaluate_list.setAdapter(commentEvaluateListAdapter);
        tv_card_evaluate_count = findViewById(R.id.tv_card_evaluate_count);

        /*选项*/
        // 给listview_card_option设置横向布局和适配器
        RecyclerView listview_card_option = findViewById(R.id.listview_card_option);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Makes the option list scroll sideways, so the option items sit in a single row.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        listview_card_option.setLayoutManager(manager);
        cardDetailOptionListAdapter = new CardDetailOptionListAdapter(this);
        listview_card_option.setAdapter(cardDetailOptionListAdapter);
        SoftHideKeyBoardUtil.assistActivity(this);

        /*关联子卡片*/
        linear_card_relation = findViewById(R.id.linear_card_relation);
        linear_card_parent = findViewById(R.id.linear_card_parent);
        linear_card_parent_expand = findViewById(R.id.linear_card_parent_expand);
        linear_expand_relation = findViewById(R.id.linear_expand_relation);
        tv_card_parent = findViewById(R.id.tv_card_parent);
        iv_card_parent_status = findViewById(R.id.iv_card_parent_status);
        linear_child_card = findViewById(R.id.linear_child_card);
        linear_card_child_expand = findViewById(R.id.linear_card_child_expand);
        linear_card_cardchild_expand = findViewById(R.id.linear_card_cardchild_expand);
        iv_card_child_list_status = findViewById(R.id.iv_card_child_list_status);
        iv_card_child_expand_status = findViewById(R.id.iv_card_child_expand_status);
        iv_add_card_child = findViewById(R.id.iv_add_card_child);
        listview_card_child_list = findViewById(R.id.listview_card_child_list);
        cardChildListAdapter = new CardChildListAdapter(this);
        listview_card_child_list.setAdapter(cardChildListAdapter);
        linear_apply_card_root = findViewById(R.id.linear_apply_card_root);
        linear_report_card_root = findViewById(R.id.linear_report_card_root);

        linear_trace = findViewById(R.id.linear_trace);
        listview_apply_card_instant_trace = findViewById(R.id.listview_apply_card_instant_trace);
        cardInstantTraceListAdapter = new ApplyCardInstantTraceListAdapter(this);
        listview_apply_card_instant_trace.setAdapter(cardInstantTraceListAdapter);
        linear_trace_img = findViewById(R.id.linear_trace_img);
        iv_card_trace_list_status = findViewById(R.id.iv_card_trace_list_status);
        // Hands the card id to the trace list adapter.
        cardInstantTraceListAdapter.setTaskId(cardId);
        linear_card_approve = findViewById(R.id.linear_card_approve);
        linear_card_approve_expand = findViewById(R.id.linear_card_approve_expand);
        iv_card_approve_list_status = findViewById(R.id.iv_card_approve_list_status);
        listview_card_approve_list = findViewById(R.id.listview_card_approve_list);
        cardNormalApproveListAdapter = new CardNormalApproveListAdapter(this);
        listview_card_approve_list.setAdapter(cardNormalApproveListAdapter);
    }

    /**
     * Wires the back and more icons, the keyboard listener, the add-option drag button, scrolling,
     * and the click handlers of every list; it expects initView to have run already.
     */
    private void setListener() {
        setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard from the focused view before finishing, so it does not
                // stay open over the previous screen.
                View view = getCurrentFocus();
                if (view != null) {
                    XietongApplication.getAppImp().hideSoftKeyboard(view);
                    view.clearFocus();
                }
                finish();
            }
        });
        relativelayout.setOnKeyboardStateChangedListener(new KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener() {

            @Override
            public void onKeyboardStateChanged(int oldState, int newState) {
                // A new state of -2 clears focus from the focused view, and -3 is ignored; other
                // states fall through with no action.
                switch (newState) {
                    case -3:
                        break;
                    case -2:
                        View view = getCurrentFocus();
                        if (view != null) {
                            view.clearFocus();
                        }
                        break;
                }

            }
        });
        // The "more" icon is added only when the intent asked for it; its dialog receives cardInfo
        // as it stands when the icon is tapped.
        if (showMore) {
            setActionbarIcon(R.drawable.more, R.id.right_icon, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CardOptionDialog cardOptionDialog = new CardOptionDialog(ApplyCardDetailActivity.this, cardInfo);
                    cardOptionDialog.tipShow(null);
                }
            });
        }

        /**
         * 添加选项监听 ，底部弹出框
         */
        dragView_rootView.setDragImageListener(new DragFrameLayout.DragImageClickListener() {
            @Override
            public void onClick() {
                // A hidden add button ignores taps; while the add-option dialog is open the button
                // is turned 45 degrees, and the outside-touch dismiss listener turns it back to 0.
                if (rel_add_option.getVisibility() == View.GONE) {
                    return;
                }
                rel_add_option.setRotation(45);
                CardDetailAddOptionDialog cardDetailAddOptionDialog = new CardDetailAddOptionDialog(ApplyCardDetailActivity.this, cardInfo);
                cardDetailAddOptionDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object object) {
                        // The dialog reports the chosen option as a string key; each key below
                        // starts its own flow: a date picker, the image picker, the camera, the
                        // file picker, or the member screen.
                        String s = (String) object;
                        if ("expire_close".equals(s)) {
                            new SelectDateDialog(ApplyCardDetailActivity.this, "截止日期")
                                    .tipShow(new BaseDialog.TipCallBack() {
                                        @Override
                                        public void tipCallBack(Object object) {
                                            String dateStr = (String) object;
                                            // paramKey is set before updateCard is called because
                                            // updateCard reads the field rather than a parameter;
                                            // the start-date branch below does the same with
                                            // "timeStart".
                                            paramKey = "timeEnd";
                                            updateCard(dateStr);
                                        }
                                    });
                        } else if ("plan_begin_close".equals(s)) { //设置日期
                            new SelectDateDialog(ApplyCardDetailActivity.this, "开始时间")
                                    .tipShow(new BaseDialog.TipCallBack() {
                                        @Override
                                        public void tipCallBack(Object object) {
                                            String dateStr = (String) object;
                                            paramKey = "timeStart";
                                            updateCard(dateStr);
                                        }
                                    });
                        } else if ("call_back_img".equals(s)) {
                            TakePicture();
                        } else if ("call_back_camera".equals(s)) {
                            TakeCamera();
                        } else if ("call_back_select_file".equals(s)) {
                            //打开文件
                            startFilePick();
                        } else if ("call_back_add_card_mem".equals(s)) {
                            //添加成员
                            Intent intent = StartActivityTools.getActivityIntent(ApplyCardDetailActivity.this, "CardSetMemberIdentityActivity");
                            // Uses the task id from the loaded cardInfo rather than the intent's
                            // cardId, so this branch depends on the detail having loaded.
                            intent.putExtra("cardId", cardInfo.getTaskId());
                            intent.putExtra("taskName", cardInfo.getTaskTitle());
                            startActivity(intent);
                        } else if ("call_back_add_card_ccmem".equals(s)) {
                        }
                    }
                });
                cardDetailAddOptionDialog.touchOutSideClose(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        rel_add_option.setRotation(0);
                    }
                });
            }
        });
        // 给scrollview设置滑动监听
        scrollview.setCallbacks(new ObservableScrollView.Callbacks() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // t is the vertical scroll offset; at 0 the content is at the top, where the title
                // stays hidden.
                if (t == 0) {
                    tvcardTitle.setVisibility(View.INVISIBLE);
                } else {
                    tvcardTitle.setVisibility(View.VISIBLE);
                }
            }
        });

        cardDetailOptionListAdapter.setOnItemClickLitener(new BaseRecyclerViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The fixed titles "沟通" and "评价" come from setDataToView; every other item carries
                // a TaskActionEntity as its object, and that entity's mobile URL type decides what
                // the click does.
                FunctionItem item = (FunctionItem) cardDetailOptionListAdapter.getItem(position);
                if (item != null) {
                    if ("沟通".equals(item.getTitle())) {
                        Intent intent = StartActivityTools.getActivityIntent(ApplyCardDetailActivity.this, "CardChatRecordListActivity");
                        intent.putExtra("cardInfo", cardInfo);
                        startActivity(intent);
                    } else if ("评价".equals(item.getTitle())) {
                        createEvaluate();
                    } else {
                        TaskActionEntity taskActionEntity = (TaskActionEntity) item.getObject();
                        if (taskActionEntity != null) {
                            // Type "0" opens a web page at actionH5Url + "/" + cardId, for example
                            // "a" and "42" give "a/42". The string always contains "/", so it is
                            // never blank, and isValidUrl is the check that decides between
                            // opening the page and showing the toast.
                            if ("0".equals(taskActionEntity.getMobileUrlType())) {
                                String actionH5Url = taskActionEntity.getActionH5Url();
                                String url = actionH5Url + "/" + cardId;
                                if (!StringUtils.isBlank(url)) {
                                    if (StringUtils.isValidUrl(url)) {
                                        Intent intent = StartActivityTools.getActivityIntent(ApplyCardDetailActivity.this, "MyWebViewActivity");
                                        intent.putExtra("url", url);
                                        intent.putExtra("bussinessType", "card_shenpi");
                                        startActivity(intent);
                                    } else {
                                        ToastUtil.showToast(ApplyCardDetailActivity.this, "暂未开放");
                                    }
                                } else {
                                    ToastUtil.showToast(ApplyCardDetailActivity.this, "暂未开放");
                                }

                            } else if ("1".equals(taskActionEntity.getMobileUrlType())) {
                                //native跳转
                                if ("TaskApproval".equals(taskActionEntity.getActionUrl())) {
                                    //审批页面跳转
                                    Intent intent = StartActivityTools.getActivityIntent(ApplyCardDetailActivity.this, "ApproveCreateActivity");
                                    // For native type "1", only the action URL "TaskApproval"
                                    // leads anywhere; other action URLs do nothing on click.
                                    intent.putExtra("cardId", cardId);
                                    startActivity(intent);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        listview_card_child_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A child card opens another instance of this same activity with its own task id
                // and showMore set to true; the local cardInfo here shadows the field.
                CardInfo cardInfo = (CardInfo) parent.getAdapter().getItem(position);
                Intent intent = new Intent(ApplyCardDetailActivity.this, ApplyCardDetailActivity.class);
                intent.putExtra("cardId", cardInfo.getTaskId());
                intent.putExtra("showMore", true);
                startActivity(intent);
            }
        });
        linear_trace_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loads the trace picture on demand each time the trace image area is tapped.
                getTraceImgData();
            }
        });
        cardImageAdapter.setOnItemClickLitener(new BaseRecyclerViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Before the viewer opens, every entity's show path is set to the attachment image
                // URL built from its file id; the viewer starts at the tapped position.
                List<FileEntity> list = cardImageAdapter.getList();
                for (FileEntity entity : list) {
                    String cardAttachmentImg = CardRequestApi.getCardAttachmentImg(entity.getFileId());
                    entity.setShowPath(cardAttachmentImg);
                }
                PictureShowDialog pictureShowDialog = new PictureShowDialog(ApplyCardDetailActivity.this, cardImageAdapter.getList(), false, position);
                pictureShowDialog.tipShow(null);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        iv_card_trace_list_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the status icon toggles the trace list between visible and gone.
                if (listview_apply_card_instant_trace.getVisibility() == View.VISIBLE) {
                    listview_apply_card_instant_trace.setVisibility(View.GONE);
                } else {
                    listview_apply_card_instant_trace.setVisibility(View.VISIBLE);
                }
            }
        });
        iv_add_card_child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Creating a child card needs the parent's task id, so the tap is ignored until
                // the detail has loaded.
                if (cardInfo == null) {
                    return;
                }
                Intent intent = StartActivityTools.getActivityIntent(ApplyCardDetailActivity.this, "CardCreateActivity");
                intent.putExtra("parentCardId", cardInfo.getTaskId());
                startActivity(intent);
            }
        });
        /*审批监听*/
        linear_card_approve_expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the approval list each time its header is tapped.
                if (listview_card_approve_list.getVisibility() == View.VISIBLE) {
                    listview_card_approve_list.setVisibility(View.GONE);
                } else {
                    listview_card_approve_list.setVisibility(View.VISIBLE);

                }
            }
        });
        listview_card_approve_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The approval item is converted to a map, because that is the form the
                // delete-approval dialog takes.
                Map item = MapUtil.convertObjectToMap(parent.getAdapter().getItem(position));
                CardDelApproveDialog cardDelApproveDialog = new CardDelApproveDialog(ApplyCardDetailActivity.this, item);
                cardDelApproveDialog.tipShow();
            }
        });
    }

    /**
     * Opens the evaluation editor for this card; the evaluation list on this screen is fetched
     * again only by getEvaluateList, which setDataToView calls on each reload.
     */
    private void createEvaluate() {
        Intent intent = StartActivityTools.getActivityIntent(this, "EvaluateCreateActivity");
        intent.putExtra("cardId", cardId);
        this.context.startActivity(intent);
    }

    /**
     * 打开文件
     */
    private void startFilePick() {
        // Starts the file picker for result with request code 1009; onActivityResult reads the
        // chosen path from the "data" string extra.
        Intent intent = StartActivityTools.getActivityIntent(this, "FilePickActivity");
        ((Activity) this.context).startActivityForResult(intent, 1009);
    }

    /**
     * 上传图片
     */
    private void TakePicture() {
        // Opens the image picker in single-select mode with request code 1012; onActivityResult
        // uploads the first path of the returned "data" list.
        Intent intent = StartActivityTools.getActivityIntent(this, "ImagePickerActivity");
        intent.putExtra("singleSelect", true);
        startActivityForResult(intent, 1012);

    }

    /**
     * Does nothing when external storage is absent or no file path can be made. mFilePath is set
     * before the camera starts, because the camera returns no path and onActivityResult uploads
     * this file for request code 1018.
     */
    private void TakeCamera() {
        if (!LDFileAccessor.isExistExternalStore()) {
            return;
        }
        //定义文件保存路径
        File photoFile = LDFileAccessor.getCurrentTimeFilePath();

        if (photoFile != null) {
            mFilePath = photoFile.getPath();
            Intent takePictureIntent = new Intent();
            Uri imageUri = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                imageUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", photoFile);
            } else {
                imageUri = Uri.fromFile(photoFile);
            }

            if (imageUri != null) {
                takePictureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(takePictureIntent, 1018);
            }
        }
    }

    /**
     * 设置图片
     */
    private void setPhoto(List<FileEntity> list) {
        // Replaces the grid contents instead of appending, so a reload does not repeat pictures.
        cardImageAdapter.clear();
        cardImageAdapter.addData(list);
    }

    /**
     * 获取跟进轨迹图片
     */
    private void getTraceImgData() {
        // The response data is a base64 image that may carry a prefix ending in a comma.
        // Everything up to the first comma is cut, so "data:image/png;base64,AAAA" becomes "AAAA";
        // with no comma, indexOf gives -1 and substring(0) keeps the whole string. The decoded
        // bitmap is drawn over a black background and shown alone in the picture viewer.
        Map<String, String> headers = XietongApplication.getAppImp().getHeader();
        Map params = new LinkedMap();
        params.put("cardId", cardId);
        CardRequestApi.getCardApplyTraceImgData(headers, params, new RequestListener<BaseResponse<String, String>>() {
            @Override
            public void requestCallBack(BaseResponse<String, String> requestData) {
                if (requestData != null) {
                    if (requestData.isVaild()) {
                        String base64Str = requestData.getData();
                        if (StringUtils.isEmpty(base64Str)) return;
                        int startIndex = base64Str.indexOf(",");
                        String tempStr = base64Str.substring(startIndex + 1);
                        Bitmap bitmap = BitmapUtil.stringtoBitmap(tempStr);
                        if (bitmap != null) {
                            bitmap = BitmapUtil.drawBg4Bitmap(Color.BLACK, bitmap);
                        }
                        List<Bitmap> bitmap_list = new ArrayList<>();
                        bitmap_list.add(bitmap);
                        new PictureShowDialog(ApplyCardDetailActivity.this, false, bitmap_list, 0).tipShow();
                    }
                }
            }
        });
    }

    /**
     * Fetches the card's current members and passes them to addCardMem, which opens the user
     * picker with them marked as already present.
     */
    private void getCardMemberList() {
        Map<String, String> headers = XietongApplication.getAppImp().getHeader();
        Map params = new LinkedMap();
        params.put("cardId", cardId);
        CardRequestApi.getCardMembersList(headers, params, new RequestListener<CardMemberResponse>() {
            @Override
            public void requestCallBack(CardMemberResponse requestData) {
                if (requestData != null) {
                    if (requestData.isVaild()) {
                        List<Member> data = requestData.getData();
                        addCardMem(data);
                    }
                }
            }
        });
    }

    /**
     * Fills PickUserListActivity's static userNormalMap, keyed by identity id, so the picker opens
     * with the existing members. Each entry gets exitFlag "1" and a user_type_name for codes "1"
     * to "5"; other codes get no name, and a repeated identity id keeps only the last member.
     */
    private void addCardMem(List<Member> list) {
        if (cardInfo == null) return;
        Intent intent = StartActivityTools.getActivityIntent(this, "PickUserListActivity");
        // The map is static and shared with the picker, so it is cleared first to drop entries
        // left by an earlier picker session.
        PickUserListActivity.userNormalMap.clear();
        for (Member member : list) {
            Map map1 = MapUtil.convertObjectToMap(member);
            map1.put("exitFlag", "1");//已经存在
            String user_type = member.getUserType();
            //字段改造 适配通用选人框的
            map1.put("user_type", member.getUserType());
            if ("1".equals(user_type)) {
                map1.put("user_type_name", "创建者");
            } else if ("2".equals(user_type)) {
                map1.put("user_type_name", "执行者");
            } else if ("3".equals(user_type)) {
                map1.put("user_type_name", "跟踪者");
            } else if ("4".equals(user_type)) {
                map1.put("user_type_name", "报告者");
            } else if ("5".equals(user_type)) {
                map1.put("user_type_name", "审批人");
            }
            PickUserListActivity.userNormalMap.put(member.getIdentityId(), map1);

        }
        intent.putExtra("bussinessType", "task_detail_add_user");
        intent.putExtra("operType", "identity");
        startActivity(intent);

    }

    /**
     * 获取卡片详情
     */
    private void getCardInfo() {
        // The detail request and both attachment list requests are sent together, and their
        // callbacks can arrive in any order; this is why each attachment callback calls setStatus
        // itself instead of relying on setDataToView.
        Map<String, String> headers = XietongApplication.getAppImp().getHeader();
        Map params = new LinkedMap();
        params.put("cardId", cardId);
        if (StringUtils.isEmpty(cardId)) {
            iv_card_info_no_data.setVisibility(View.VISIBLE);
            linear_card_data.setVisibility(View.GONE);
            return;
        }
        CardRequestApi.getApplyCardDetailInfo(headers, params, new RequestListener<CardInfoResponse>() {
            @Override
            public void requestCallBack(CardInfoResponse requestData) {
                getCardInfoSuccess(requestData);
            }
        });
        getAttachmentImgList();
        getAttachmentFileList();
    }


    private void getCardInfoSuccess(CardInfoResponse requestData) {
        // The loading dialog is hidden first so that every failure path below also clears it.
        UIHelper.hideDialogForLoading();
        if (requestData != null) {
            if (requestData.isVaild()) {
                cardInfo = requestData.getData();
                if (cardInfo != null) {
                    iv_card_info_no_data.setVisibility(View.GONE);
                    linear_card_data.setVisibility(View.VISIBLE);
                    setDataToView();
                } else {
                    iv_card_info_no_data.setVisibility(View.VISIBLE);
                    linear_card_data.setVisibility(View.GONE);
                    // A valid response with no data shows the no-data image and the server's
                    // message; an invalid or null response shows the image without a message.
                    ToastUtil.getInstance(ApplyCardDetailActivity.this).show(requestData.getMessage());
                }
            } else {
                iv_card_info_no_data.setVisibility(View.VISIBLE);
                linear_card_data.setVisibility(View.GONE);
            }
        } else {
            iv_card_info_no_data.setVisibility(View.VISIBLE);
            linear_card_data.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for the configured value of code "report_h5_url" and rebuilds the report container with
     * a fresh ApplyCardView. The URL is that value + taskId + "/" + encoded token, with no slash
     * added before taskId: "r/", "7" and token "a b" give "r/7/a%20b".
     */
    private void getReportUrl() {
        Map<String, String> headers = XietongApplication.getAppImp().getHeader();
        Map params = new LinkedMap();
        params.put("code", "report_h5_url");
        CommonRequestApi.getValueByCode(headers, params, new RequestListener<BaseResponse<String, String>>() {
            @Override
            public void requestCallBack(BaseResponse<String, String> requestData) {
                if (requestData != null) {
                    if (requestData.isVaild()) {
                        linear_report_card_root.removeAllViews();
                        ApplyCardView myCardView = new ApplyCardView(ApplyCardDetailActivity.this);
                        myCardView.setCardInfoData("报告", cardInfo, "type_report");
                        linear_report_card_root.addView(myCardView);
                        String reportUrl = requestData.getData();
                        String url = reportUrl + cardInfo.getTaskId() + "/" + Uri.encode(XietongApplication.getAppImp().getToken());
                        myCardView.setData(url);
                    }
                }
            }
        });
    }


    //更新展开状态
    private void updateRelationUiStatus() {
        // Looks up the stored expand state for this user, card and save type "type_relation"; when
        // none exists a new record is inserted and used directly, so the relation area is expanded
        // only when the stored status is exactly "1".
        CardExpandStatusEntity cardExpandStatusEntity = cardDbService.query(user.getUserId(), cardInfo.getTaskId(), "type_relation");
        if (cardExpandStatusEntity == null) {
            cardExpandStatusEntity = new CardExpandStatusEntity();
            cardExpandStatusEntity.setLoginUserId(user.getUserId());
            cardExpandStatusEntity.setCardId(cardInfo.getTaskId());
            cardExpandStatusEntity.setSaveType("type_relation");
            cardDbService.inserts(cardExpandStatusEntity);
        }
        if ("1".equals(cardExpandStatusEntity.getRelationExpandStatus())) {
            linear_expand_relation.setVisibility(View.VISIBLE);
            iv_card_child_list_status.setImageResource(R.drawable.up);//展开
        } else {
            linear_expand_relation.setVisibility(View.GONE);
            iv_card_child_list_status.setImageResource(R.drawable.down);//关闭
        }
    }

    /**
     * 设置数据
     */
    private void setDataToView() {
        //add option data
        optionList.clear();
        // Each item's sequence is the list size before adding plus one. "沟通" is always 1, "评价" is
        // 2 when present, and task actions follow, so the first action gets 3, or 2 when template
        // "1002" leaves out "评价".
        optionList.add(new FunctionItem(-1, "沟通", optionList.size() + 1, cardInfo));
        // Template "1002" hides the evaluation block and skips its request; every other template
        // adds the evaluation option and fetches the list.
        if ("1002".equals(cardInfo.getTaskTemplate())) {
            linear_card_evaluate.setVisibility(View.GONE);
        } else {
            optionList.add(new FunctionItem(-1, "评价", optionList.size() + 1, cardInfo));
            getEvaluateList();
        }

        if (cardInfo.getTaskActionList() != null) {
            for (TaskActionEntity taskActionItem : cardInfo.getTaskActionList()) {
                optionList.add(new FunctionItem(-1, taskActionItem.getActionName(), optionList.size() + 1, taskActionItem));
            }
        }
        // The adapter is cleared before refilling, because this method runs again on each
        // "update_cardinfo" reload and would otherwise stack duplicate options.
        cardDetailOptionListAdapter.clear();
        cardDetailOptionListAdapter.addData(optionList);

        //设置基本信息数据
        tvcardTitle.setText(cardInfo.getTaskTitle());
        card_base_info_view.setData(cardInfo);
        // Only template "1001" keeps the title editable; every other template locks the title and
        // also hides the description.
        if ("1001".equals(cardInfo.getTaskTemplate())) {
            card_base_info_view.setTitleEdit(true);
        } else {
            card_base_info_view.setTitleEdit(false);//标题不可编辑
            card_base_info_view.hideDescView();//隐藏说明
        }
        card_other_info_view.setData(cardInfo);

        //trace
        if ("02".equals(cardInfo.getTaskType())) { //即时跟进
            // The trace section appears only for task type "02", and its list is requested only
            // when the card carries a non-empty scene instance id.
            linear_trace.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(cardInfo.getSceneInstantId())) {
                getCardInstantTraceList(cardInfo.getSceneInstantId());
            }
        } else {
            linear_trace.setVisibility(View.GONE);
        }

        //父卡片处理
        if (cardInfo.getParentTask() != null) {
            linear_card_parent.setVisibility(View.VISIBLE);
            tv_card_parent.setText(cardInfo.getParentTask().getTaskTitle());
            // Parent status codes "1", "2" and "3" each pick a status drawable; any other code
            // leaves the image view as it was.
            String taskStatus = cardInfo.getParentTask().getTaskStatus();
            if ("1".equals(taskStatus)) {
                iv_card_parent_status.setImageResource(R.drawable.card_detail_cardstatus_daiban);
            } else if ("2".equals(taskStatus)) {
                iv_card_parent_status.setImageResource(R.drawable.card_detail_cardstatus_doing);

            } else if ("3".equals(taskStatus)) {
                iv_card_parent_status.setImageResource(R.drawable.card_detail_cardstatus_complete);
            }
        } else {
            linear_card_parent.setVisibility(View.GONE);
        }

        //子卡片处理
        cardChildListAdapter.clear();
        // The child adapter was cleared just above, so children removed on the server disappear
        // after a reload even when the new list is empty.
        if (cardInfo.getChildrensTask() != null && cardInfo.getChildrensTask().size() > 0) {
            linear_card_cardchild_expand.setVisibility(View.VISIBLE);
            cardChildListAdapter.addData(cardInfo.getChildrensTask());
        } else {
            linear_card_cardchild_expand.setVisibility(View.GONE);
        }
        // Runs with the current adapter counts; the attachment callbacks call it again when their
        // lists arrive, which settles the final visibility.
        setStatus();
        // A report view is shown only when the card has a report record ("1"); getReportUrl then
        // fills it asynchronously.
        if ("1".equals(cardInfo.getHasReportRecord())) { //有报告则显示报告的view
            linear_report_card_root.setVisibility(View.VISIBLE);
            getReportUrl();

        } else {
            linear_report_card_root.setVisibility(View.GONE);
        }
        // Old views are removed before new ones are added so reloads do not stack forms; for
        // template "1001" the container is left empty.
        linear_apply_card_root.removeAllViews();
        if (!"1001".equals(cardInfo.getTaskTemplate())) {
            String androidRoute = cardInfo.getAndroidRoute();
            String linkArgsValue = cardInfo.getLinkArgsValue();
            JsonValidator jsonValidator = new JsonValidator();
            // androidRoute picks a native view for each known business type, and each branch reads
            // "businessId" from linkArgsValue to load it. When linkArgsValue is not a JSON object,
            // the view is added but nothing is loaded; when the key is missing, getString throws a
            // JSONException, which is caught and printed.
            if ("buka".equals(androidRoute)) {
                ApplyBukaView applyBukaView = new ApplyBukaView(ApplyCardDetailActivity.this);
                linear_apply_card_root.addView(applyBukaView);
                //业务卡片的
                if (jsonValidator.isJsonObject(linkArgsValue)) {
                    try {
                        JSONObject jsonObject = new JSONObject(linkArgsValue);
                        String businessId = jsonObject.getString("businessId");
                        applyBukaView.getApplyBukaInfo(businessId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if ("xiaojia".equals(androidRoute)) {
                ApplyXiaojiaView applyBukaView = new ApplyXiaojiaView(ApplyCardDetailActivity.this);
                linear_apply_card_root.addView(applyBukaView);
                //业务卡片的
                if (jsonValidator.isJsonObject(linkArgsValue)) {
                    try {
                        JSONObject jsonObject = new JSONObject(linkArgsValue);
                        String businessId = jsonObject.getString("businessId");
                        applyBukaView.getApplyXiaojiaInfo(businessId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } else if ("qingjia".equals(androidRoute)) {
                ApplyQingjiaView applyBukaView = new ApplyQingjiaView(ApplyCardDetailActivity.this);
                linear_apply_card_root.addView(applyBukaView);
                //业务卡片的
                if (jsonValidator.isJsonObject(linkArgsValue)) {
                    try {
                        JSONObject jsonObject = new JSONObject(linkArgsValue);
                        String businessId = jsonObject.getString("businessId");
                        applyBukaView.getApplyQingjiaInfo(businessId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if ("waichu".equals(androidRoute)) {
                ApplyOutView applyBukaView = new ApplyOutView(ApplyCardDetailActivity.this);
                linear_apply_card_root.addView(applyBukaView);
                //业务卡片的
                if (jsonValidator.isJsonObject(linkArgsValue)) {
                    try {
                        JSONObject jsonObject = new JSONObject(linkArgsValue);
                        String businessId = jsonObject.getString("businessId");
                        applyBukaView.getApplyOutInfo(businessId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if ("jiaban".equals(androidRoute)) {
                ApplyExtraWorkView applyExtraWorkView = new ApplyExtraWorkView(ApplyCardDetailActivity.this);
                linear_apply_card_root.addView(applyExtraWorkView);
                //业务卡片的
                if (jsonValidator.isJsonObject(linkArgsValue)) {
                    try {
                        JSONObject jsonObject = new JSONObject(linkArgsValue);
                        String businessId = jsonObject.getString("businessId");
                        applyExtraWorkView.getApplyExtraworkInfo(businessId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } else if ("chuchai".equals(androidRoute)) {
                ApplyBussinessTripView applyBukaView = new ApplyBussinessTripView(ApplyCardDetailActivity.this);
                linear_apply_card_root.addView(applyBukaView);
                //业务卡片的
                if (jsonValidator.isJsonObject(linkArgsValue)) {
                    try {
                        JSONObject jsonObject = new JSONObject(linkArgsValue);
                        String businessId = jsonObject.getString("businessId");
                        applyBukaView.getApplyBussinessTipInfo(businessId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } else {
                // Any other route falls back to a web form at taskH5FormUrl + "/" + encoded token;
                // when the result is not a valid URL, the container is hidden.
                String taskH5FormUrl = cardInfo.getTaskH5FormUrl();
                String url = taskH5FormUrl + "/" + Uri.encode(XietongApplication.getAppImp().getToken());
                if (StringUtils.isValidUrl(url)) {
                    linear_apply_card_root.setVisibility(View.VISIBLE);
                    ApplyCardView myCardView = new ApplyCardView(ApplyCardDetailActivity.this);
                    myCardView.setCardInfoData("表单", cardInfo, "type_applyForm");
                    linear_apply_card_root.addView(myCardView);
                    myCardView.setData(url);

                } else {
                    linear_apply_card_root.setVisibility(View.GONE);
                }
            }


        }
        /*增加审批流处理*/
        if (cardInfo.getApprovalList() != null && cardInfo.getApprovalList().size() > 0) {
            // The approval section is shown and its adapter replaced only when the list is
            // non-empty; otherwise the section is hidden and the adapter keeps its old items.
            linear_card_approve.setVisibility(View.VISIBLE);
            cardNormalApproveListAdapter.clear();
            cardNormalApproveListAdapter.addData(cardInfo.getApprovalList());
        } else {
            linear_card_approve.setVisibility(View.GONE);
        }
    }

    /**
     * 获取即时跟进处理
     */
    private void getCardInstantTraceList(String sceneInstantId) {
        // Loads the instant trace entries for the given scene instance id and replaces the trace
        // adapter's contents.
        Map<String, String> headers = XietongApplication.getAppImp().getHeader();
        Map params = new LinkedMap();
        params.put("sceneInstantId", sceneInstantId);
        CardRequestApi.getApplyCardInstantTraceList(headers, params, new RequestListener<ApplyCardInstantTraceResponse>() {
            @Override
            public void requestCallBack(ApplyCardInstantTraceResponse requestData) {
                if (requestData != null) {
                    if (requestData.isVaild()) {
                        // The adapter is cleared on any valid response, so a valid response with
                        // null data leaves the list empty.
                        cardInstantTraceListAdapter.clear();
                        if (requestData.getData() != null) {
                            cardInstantTraceListAdapter.addData(requestData.getData().getTraceList());
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps the pending camera output path, so a result that arrives after the activity is
        // recreated can still be uploaded.
        super.onSaveInstanceState(outState);
        outState.putString("mFilePath", mFilePath);
    }

    @Override
    protected void onDestroy() {
        // Unregisters first so that no event reaches views that are being torn down, then clears
        // focus from the title and description editors before the base class is destroyed.
        EventBus.getDefault().unregister(this);
        card_base_info_view.getCardTitleEdit().clearFocus();
        card_base_info_view.getCardDescEdit().clearFocus();
        super.onDestroy();
    }

    /**
     * EventBus calls methods named onEventMainThread on the main thread, so the views can be
     * changed here directly; the event type string picks the action.
     */
    public void onEventMainThread(EventBusObject eventObject) {
        if ("update_cardinfo".equals(eventObject.getType())) {
            // Reloads this card and then posts "update_card_list" so that list screens refresh
            // too. The edits made on this screen post "update_cardinfo", so they come back here as
            // a reload.
            getCardInfo();
            EventBus.getDefault().post(new EventBusObject("update_card_list"));

        } else if ("finish_carddetail_view".equals(eventObject.getType())) {
            finish();
        } else if ("finish_archived_card_detail".equals(eventObject.getType())) {
            //不做处理
        } else if ("card_detail_select_user_in_organ".equals(eventObject.getType())) {
            // Selecting users inside the organisation changes the card, so the whole detail is
            // reloaded.
            getCardInfo();
        } else if ("update_card_img_list".equals(eventObject.getType())) {
            //更新图片列表
            getAttachmentImgList();
        } else if ("notification_card_form_view".equals(eventObject.getType())) {
            // Each "notification_card_form_view" event toggles the form container between visible
            // and gone.
            if (linear_apply_card_root.getVisibility() == View.VISIBLE) {
                linear_apply_card_root.setVisibility(View.GONE);
            } else {
                linear_apply_card_root.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 更新卡片
     */
    private void updateCard(Object dateStr) {
        // A null value shows a toast, and an empty paramKey returns silently. Otherwise the body
        // is {"id": cardId, paramKey: value}, for example {"id": "42", "timeEnd": D} for a chosen
        // end date D. On success "update_cardinfo" is posted, which reloads the screen through
        // onEventMainThread.
        Map<String, String> headers = XietongApplication.getAppImp().getHeader();
        Map params = new LinkedMap();
        if (dateStr == null) {
            ToastUtil.getInstance((Activity) context).show("请设置有效值");
            return;
        }
        if (StringUtils.isEmpty(paramKey)) return;
        params.put("id", cardId);
        params.put(paramKey, dateStr);
        CardRequestApi.updateCardInfo(headers, new JSONObject(params), new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse requestData) {
                if (requestData != null) {
                    if (requestData.isVaild()) {
                        EventBus.getDefault().post(new EventBusObject("update_cardinfo"));
                    } else {
                        ToastUtil.getInstance(ApplyCardDetailActivity.this).show(requestData.getMessage());
                    }
                } else {
                    ToastUtil.getInstance(ApplyCardDetailActivity.this).show("修改失败");
                }
            }
        });
    }


    /**
     * 获取评价列表
     */
    private void getEvaluateList() {
        // Requests only the first page, ten items, so the count shown is the number of evaluations
        // loaded by this request, not a server total.
        Map<String, String> headers = XietongApplication.getAppImp().getHeader();
        Map params = new LinkedMap();
        params.put("taskId", cardId);
        params.put("pageNum", "1");
        params.put("pageSize", "10");
        CardRequestApi.getEvaluateListInCard(headers, params, new RequestListener<CardEvaluateDataResponse>() {
            @Override
            public void requestCallBack(CardEvaluateDataResponse requestData) {
                if (requestData != null) {
                    if (requestData.isVaild()) {
                        if (requestData.getData() != null) {
                            commentEvaluateListAdapter.clear();
                            commentEvaluateListAdapter.addData(requestData.getData().getList());
                        }
                    }
                }
                // Visibility is decided even when the request fails, from whatever the adapter
                // already holds.
                if (commentEvaluateListAdapter.getCount() > 0) {
                    linear_card_evaluate.setVisibility(View.VISIBLE);
                    tv_card_evaluate_count.setText("" + commentEvaluateListAdapter.getCount());
                } else {
                    linear_card_evaluate.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 获取图片列表
     */
    private void getAttachmentImgList() {
        // attachType "1" asks for pictures; getAttachmentFileList sends "2" to the same endpoint
        // for files.
        Map<String, String> headers = XietongApplication.getAppImp().getHeader();
        Map params = new LinkedMap();
        params.put("attachType", "1");//1图片 2附件
        params.put("taskId", cardId);
        CardRequestApi.getAttachmentListInCard(headers, params, new RequestListener<CardAttachmentResponse>() {
            @Override
            public void requestCallBack(CardAttachmentResponse requestData) {
                if (requestData != null) {
                    if (requestData.isVaild()) {
                        if (requestData.getData() != null) {
                            // An empty list clears the grid and hides it; a non-empty one replaces
                            // the grid contents through setPhoto.
                            if (requestData.getData().size() == 0) {
                                cardImageAdapter.clear();
                                linear_attachment.setVisibility(View.GONE);
                            } else {
                                linear_attachment.setVisibility(View.VISIBLE);
                                setPhoto(requestData.getData());
                            }
                        } else {
                            linear_attachment.setVisibility(View.GONE);
                        }
                    }
                }
                // Called whether or not the response was valid, so the outer attachment section
                // follows the adapter counts after every response.
                setStatus();
            }
        });
    }

    /**
     * Loads the file attachments (attachType "2"), replacing the file adapter's contents or
     * clearing it when the list is empty, and then recomputes the section visibility.
     */
    private void getAttachmentFileList() {
        Map<String, String> headers = XietongApplication.getAppImp().getHeader();
        Map params = new LinkedMap();
        params.put("attachType", "2");//1图片 2附件
        params.put("taskId", cardId);
        CardRequestApi.getAttachmentListInCard(headers, params, new RequestListener<CardAttachmentResponse>() {
            @Override
            public void requestCallBack(CardAttachmentResponse requestData) {
                if (requestData != null) {
                    if (requestData.isVaild()) {
                        if (requestData.getData() != null) {
                            if (requestData.getData().size() == 0) {
                                attachmentFileListAdapter.clear();
                                linear_attachment_file.setVisibility(View.GONE);
                            } else {
                                linear_attachment_file.setVisibility(View.VISIBLE);
                                attachmentFileListAdapter.clear();
                                attachmentFileListAdapter.addData(requestData.getData());
                            }
                        } else {
                            linear_attachment_file.setVisibility(View.GONE);
                        }
                    }
                }
                setStatus();
            }
        });
    }

    /**
     * The attachment section shows when there is at least one file or picture, and each sub-list
     * shows only when it has items; with 0 files and 3 pictures, the section and the grid are
     * visible and the file list is gone.
     */
    private void setStatus() {
        if (attachmentFileListAdapter.getCount() + cardImageAdapter.getItemCount() != 0) {
            linear_card_fujian.setVisibility(View.VISIBLE);
            if (attachmentFileListAdapter.getCount() == 0) {
                linear_attachment_file.setVisibility(View.GONE);
            } else {
                linear_attachment_file.setVisibility(View.VISIBLE);
            }
            if (cardImageAdapter.getItemCount() == 0) {
                linear_attachment.setVisibility(View.GONE);
            } else {
                linear_attachment.setVisibility(View.VISIBLE);

            }
        } else {
            linear_card_fujian.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDeleteFile(int position) {
        setStatus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera writes to mFilePath, set in TakeCamera before launch. Uploaded with
        // compression, so it is added as a picture, not a file.
        if (resultCode == RESULT_OK && requestCode == 1018) {
            uploadFile(mFilePath, true);
        }
        // The image picker returns its paths in the "data" string list, and only the first one is
        // uploaded, as a compressed picture.
        if ((requestCode == 1012) && (data != null)) {
            ArrayList list = new ArrayList();
            ArrayList<String> dataList = data.getStringArrayListExtra("data");
            String path = dataList.get(0);
            uploadFile(path, true);
        }
        if ((resultCode == RESULT_OK) && (requestCode == 1009)) {
            // The extension check ignores case, so "Scan.JPG" is uploaded as a compressed picture,
            // while "notes.pdf" is uploaded uncompressed as a file attachment.
            String filePath = data.getStringExtra("data");
            if ((filePath.toLowerCase().endsWith(".png")) || (filePath.toLowerCase().endsWith(".jpeg")) || (filePath.toLowerCase().endsWith(".jpg"))) {
                uploadFile(filePath, true);
            } else {
                uploadFile(filePath, false);
            }
        }
    }

    /**
     * 选择本地附件后的处理
     */

    private void uploadFile(String filePath, final boolean isCompress) {

        // Uploads the file under the field name "file" with the app headers, behind its own
        // loading dialog. On success the JSON reply is parsed into UploadFileResponse and its data
        // converted to a map, and isCompress picks where it is registered: the picture list for
        // true, the file list for false.
        Map headers = XietongApplication.getAppImp().getHeader();
        UIHelper.showDialogForLoading(this, null, false);
        new UpLoadFileCommonTask(this, CardHttpConfig.CARD_UPLOAD_FILE, headers, null, null, "file", filePath, isCompress) {
            @Override
            public void onSuccess(String requestData) {
                UIHelper.hideDialogForLoading();
                UploadFileResponse response = new Gson().fromJson(requestData, UploadFileResponse.class);
                if ((response != null) && (response.isVaild())) {
                    Map dataMap = MapUtil.convertObjectToMap(response.getData());
                    if (isCompress) {
                        addCardPhoto(dataMap);
                    } else {
                        addAttachment(dataMap);
                    }
                }
            }

            @Override
            public void onError() {
                // A failed upload only closes the loading dialog; the user gets no message.
                UIHelper.hideDialogForLoading();
            }

        }.execute(new Void[0]);
    }

    /**
     * 添加图片
     */
    private void addCardPhoto(Map<String, String> uploadData) {
        // Sends the upload reply's fields plus attachType "1" and this taskId to register a
        // picture; the "data" key is removed first so it is not sent. On success "update_cardinfo"
        // is posted, which reloads the detail and both attachment lists.
        Map<String, String> headers = XietongApplication.getAppImp().getHeader();
        Map attachmentParams = new LinkedMap();
        attachmentParams.putAll(uploadData);
        attachmentParams.put("attachType", "1");//1图片 2附件
        attachmentParams.put("taskId", cardId);
        attachmentParams.remove("data");//移除字段
        CardRequestApi.addAttachmentInCard(headers, new JSONObject(attachmentParams), new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse requestData) {
                UIHelper.hideDialogForLoading();
                if (requestData != null) {
                    if (requestData.isVaild()) {
                        EventBus.getDefault().post(new EventBusObject("update_cardinfo"));
                    } else {
                        ToastUtil.getInstance(ApplyCardDetailActivity.this).show(requestData.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Works like addCardPhoto but sends attachType "2", so the upload is registered as a file
     * attachment; on success the same "update_cardinfo" event triggers a full reload.
     */
    private void addAttachment(Map<String, String> uploadData) {
        Map<String, String> headers = XietongApplication.getAppImp().getHeader();
        Map attachmentParams = new LinkedMap();
        attachmentParams.putAll(uploadData);
        attachmentParams.put("attachType", "2");//1图片 2附件
        attachmentParams.put("taskId", cardId);
        attachmentParams.remove("data");//移除字段
        CardRequestApi.addAttachmentInCard(headers, new JSONObject(attachmentParams), new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse requestData) {
                UIHelper.hideDialogForLoading();
                if (requestData != null) {
                    if (requestData.isVaild()) {
                        EventBus.getDefault().post(new EventBusObject("update_cardinfo"));

                    } else {
                        ToastUtil.getInstance(ApplyCardDetailActivity.this).show(requestData.getMessage());

                    }
                }
            }
        });
    }

}
