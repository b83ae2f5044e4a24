/*
 * Connects named JavaScript bridge calls from a BridgeWebView to native screens, dialogs and voice
 * playback. registerHandler is called once per name, and the handler it installs parses the JSON
 * payload into a BridgeDataEntity and picks a branch by that name. Each incoming call stores its
 * reply function in mFunction. sendToJs and the dialog callbacks reply through that field, so a
 * late reply goes to whichever call arrived most recently. Page load and reload calls are handed
 * to an optional RegisterListener that the host sets.
 */
package com.cytalin.commonunification.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.util.Base64;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.dialog.NewSelectDateDialog;
import com.cytalin.commonunification.dialog.PictureShowDialog;
import com.cytalin.commonunification.dialog.RecordVoiceDialog;
import com.cytalin.commonunification.dialog.SelectDateDialog;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.FileUtils;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.modulebridgelibrary.activity.PickOrganFromCompanyActivity;
import com.cytalin.unificationapilibrary.card.entity.FileEntity;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.HintDialog;
import com.cytalin.unificationroot.event.EventBusObject;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RegisterHandler {
    /**
     * Several branches cast this to Activity to call finish or startActivityForResult, so the
     * context must be the hosting Activity whenever those handlers are used.
     */
    protected Context mContext;
    protected BridgeWebView webView;
    /**
     * Holds the reply channel of the most recent bridge call; it is null until the first call
     * arrives.
     */
    protected CallBackFunction mFunction;
    protected DbUser user;
    protected RegisterListener registerListener;
    /**
     * Holds the player for the current playback. Each recordMethod call of type 1 replaces it, and
     * it is cleared when that playback finishes.
     */
    protected VoicePlayer voicePlayer;




    public RegisterHandler(Context mContext, BridgeWebView webView) {
        this.mContext=mContext;
        this.webView=webView;
        // Loads the stored user that matches the login name and password CommonApplication holds
        // at construction time.
        user=DbUserService.getInstance(mContext,DbUser.class).getUser(CommonApplication.getAppImp().getLoginName(),CommonApplication.getAppImp().getLoginPassword());
    }

    public void registerHandler(final String handlerName) {
        // The anonymous handler captures the name, so each registered name gets its own handler
        // that runs only the branch for that name. A name that matches no branch does nothing.
        webView.registerHandler(handlerName, new BridgeHandler() {

            @Override
            public void handler(final String data, CallBackFunction function) {
                // The reply function is saved before any branch runs so that sendToJs and the
                // dialog callbacks can answer this call later.
                mFunction=function;
                LogUtils.paintE(true,"data=" + data,this);
                // Gson returns null for null or empty data, which is why most branches check
                // entity first. The reload and successLoadPageMethod branches pass it on even when
                // it is null.
                BridgeDataEntity entity =new Gson().fromJson(data, BridgeDataEntity.class);
                // The back branch finishes the host activity whether or not data was sent. When
                // refresh equals "1", it first posts update_cardinfo so subscribers can reload
                // card info before the page closes.
                if("back".equals(handlerName)){
                    if(entity !=null){
                        if("1".equals(entity.getRefresh())){
                            //刷新
                            EventBus.getDefault().post(new EventBusObject("update_cardinfo"));
                        }
                    }
                    ((Activity)mContext).finish();
                }else if("jumpOrganization".equals(handlerName)){
                    if(entity !=null){
                        if("1".equals(entity.getType())){
                            //组织架构人员
                            PickOrganFromCompanyActivity.selectOrganMap.clear();
                            Intent intent_pick_user= StartActivityTools.getActivityIntent(mContext,"PickOrganFromCompanyActivity");
                            // Only the exact string "1" selects single mode; any other value,
                            // including null, allows multiple selection.
                            intent_pick_user.putExtra("singleSelect","1".equals(entity.getSingleFlag())?true:false);
                            mContext.startActivity(intent_pick_user);
                        }else{
                            //通讯录
                            Intent intent_contact= StartActivityTools.getActivityIntent(mContext,"PickUserListActivity");
                            intent_contact.putExtra("clearFlag",true);
                            intent_contact.putExtra("operType","identity");
                            intent_contact.putExtra("bussinessType","business_add_user");
                            intent_contact.putExtra("singleSelect","1".equals(entity.getSingleFlag())?true:false);
                            mContext.startActivity(intent_contact);
                        }
                    }
                }else if("tabbar".equals(handlerName)||"setting".equals(handlerName)){

                }else if("goTaskDetail".equals(handlerName)){
                    if(entity !=null){
                        String taskId=entity.getTaskId();
                        if(!StringUtils.isEmpty(taskId)){
                            // This replies with null before launching, so the page's callback
                            // fires immediately. A blank taskId gets no reply at all.
                            mFunction.onCallBack(null);
                            Intent intent= StartActivityTools.getActivityIntent(mContext,"ApplyCardDetailActivity");
                            intent.putExtra("cardId",taskId);//任务id-流程实例
                            intent.putExtra("taskType","02");
                            mContext.startActivity(intent);
                        }
                    }
                }else if("openDatePicker".equals(handlerName)){
                    if(entity !=null){
                        // Type "1" returns the dialog's string unchanged. Every other type
                        // converts it from "yyyy-MM-dd HH:mm:ss" to the
                        // "yyyy-MM-dd'T'HH:mm:ss.SSSZ" pattern. A blank result sends no reply in
                        // either case.
                        if("1".equals(entity.getType())){
                            new NewSelectDateDialog(mContext,entity.getTitle()).tipShow(new BaseDialog.TipCallBack() {
                                @Override
                                public void tipCallBack(Object o) {
                                    String time=(String)o;
                                    if(!StringUtils.isBlank(time)){
                                        mFunction.onCallBack(time);
                                    }
                                }
                            });
                        }else{
                            new SelectDateDialog(mContext,entity.getTitle()).tipShow(new BaseDialog.TipCallBack() {
                                @Override
                                public void tipCallBack(Object o) {
                                    String time=(String)o;
                                    if(!StringUtils.isBlank(time)){
                                        time=CalendarUtil.StringFormat(time,"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                                        mFunction.onCallBack(time);
                                    }
                                }
                            });
                        }
                    }
                }else if("alertMsg".equals(handlerName)){
                    if(entity !=null){
                        // The reply "1" is sent whenever the dialog invokes its callback, whatever
                        // object it passes.
                        new HintDialog(mContext,entity.getTitle(),entity.getMsg(),true).tipShow(new BaseDialog.TipCallBack() {
                            @Override
                            public void tipCallBack(Object o) {
                                mFunction.onCallBack("1");
                            }
                        });
                    }
                }else if("reload".equals(handlerName)){
                    // The reload and successLoadPageMethod branches both forward to the same
                    // listener. Nothing is sent back to JavaScript here, so any reply is left to
                    // the listener through sendToJs.
                    if(registerListener !=null){
                        registerListener.callBack(entity);
                    }
                }else if("chatWithNativeKey".equals(handlerName)){
                    if(entity !=null){
                        Intent intent=StartActivityTools.getActivityIntent(mContext,"CardChatRecordListActivity");
                        intent.putExtra("bridgeData",entity);
                        intent.putExtra("businessType","beiwanglu");
                        mContext.startActivity(intent);
                    }
                }else if("createBusinessTaskWithNativeKey".equals(handlerName)){
                    if(entity !=null){
                        Intent intent=StartActivityTools.getActivityIntent(mContext,"CardCreateActivity");
                        // The result comes back to the host activity's onActivityResult with
                        // request code 1000, not to this handler.
                        intent.putExtra("bridgeData",entity);
                        ((Activity) mContext).startActivityForResult(intent,IntentRequestCode.INTENT_REQUEST_1000);
                    }
                }else if("recordMethod".equals(handlerName)){
                    if(entity !=null) {
                        if("1".equals(entity.getType())){
                            // Type "1" plays audio sent from the page. The Base64 voice data is
                            // decoded and written over one fixed file, beiwangTmp.mp3 in the
                            // download root's voice folder, so each playback replaces the previous
                            // file.
                            byte[] imgBytes = Base64.decode(entity.getVoiceData(), Base64.NO_WRAP);
                            String filePath = FileDownloadUtils.getTargetFilePath(FileDownloadUtils.getDefaultSaveRootPath() + "/voice", true, "beiwangTmp.mp3");
                            FileUtils.writeFile(filePath, new ByteArrayInputStream(imgBytes), false);
                            // A one-slot array lets the completion listener reach the player it
                            // belongs to. By the time playback ends, the voicePlayer field may
                            // already hold a newer player.
                            final VoicePlayer[] player = new VoicePlayer[1];
                            voicePlayer = new VoicePlayer(mContext, new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    // Playback starts only after preparation has finished.
                                    mp.start();
                                }
                            }, new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    player[0].stopPlayVoice();
                                    // Tells the page that playback finished by replying "1"
                                    // through the latest stored reply function.
                                    sendToJs("1");
                                    // The field is cleared only if no newer playback has replaced
                                    // it, so a finished old player cannot null out one that is
                                    // still running.
                                    if (voicePlayer == player[0]) {
                                        voicePlayer = null;
                                    }
                                }
                            });
                            // The slot is filled after construction because the listener is
                            // created before the player exists; the completion callback reads it
                            // later.
                            player[0] = voicePlayer;
                            voicePlayer.playVoice(filePath);
                        }else{
                            // Any type other than "1" opens the recorder, turns its result map
                            // into a JSON object string and sends that string to the page.
                            new RecordVoiceDialog(mContext).tipShow(new BaseDialog.TipCallBack() {
                                @Override
                                public void tipCallBack(Object o) {
                                    Map<String,Object> map =(Map<String,Object>)o;
                                    String jsonStr = new JSONObject(map).toString();
                                    sendToJs(jsonStr);
                                }
                            });
                        }
                    }else{
                        // When there is no data, the recorder opens as well, the same as for a
                        // type other than "1".
                        new RecordVoiceDialog(mContext).tipShow(new BaseDialog.TipCallBack() {
                            @Override
                            public void tipCallBack(Object o) {
                                Map<String,Object> map =(Map<String,Object>)o;
                                String jsonStr = new JSONObject(map).toString();
                                sendToJs(jsonStr);
                            }
                        });
                    }

                }else if("openFileOrPicture".equals(handlerName)){
                    if(entity !=null) {
                        // Only type "0" is handled, and it is shown as a single picture; other
                        // types do nothing.
                        if("0".equals(entity.getType())){
                            List<FileEntity> list=new ArrayList<>();
                            FileEntity fileEntity=new FileEntity();
                            String showPath=entity.getFileUrl();
                            if(!StringUtils.isBlank(showPath)){
                                // String.replace swaps every occurrence; for example,
                                // /api/downloadImage?id=7 becomes /api/download?id=7.
                                showPath=showPath.replace("downloadImage","download");
                            }
                            fileEntity.setShowPath(showPath);
                            list.add(fileEntity);
                            // Shows the one-item list starting at index 0, with false passed as
                            // the dialog's flag.
                            new PictureShowDialog(mContext,list,false,0).tipShow();
                        }
                    }
                }else if("jumpAttendApplicationNativeKey".equals(handlerName)){
                    if(entity !=null){
                        String definitionCode= entity.getDefinitionCode();
                        String definitionId=entity.getDefinitionId();
                        // Each known definitionCode opens its own screen with the same
                        // definitionId extra. An unknown or null code starts nothing.
                        if("jiaban".equals(definitionCode)){
                            Intent intent=StartActivityTools.getActivityIntent(mContext,"ApprovalExtraWork_activity");
                            intent.putExtra("definitionId",definitionId);
                            mContext.startActivity(intent);
                        }else if("xiaojia".equals(definitionCode)){
                            Intent intent=StartActivityTools.getActivityIntent(mContext,"ApprovalXiaojiaActivity");
                            intent.putExtra("definitionId",definitionId);
                            mContext.startActivity(intent);
                        }else if("qingjia".equals(definitionCode)){
                            Intent intent=StartActivityTools.getActivityIntent(mContext,"ApprovalLeave_Activity");
                            intent.putExtra("definitionId",definitionId);
                            mContext.startActivity(intent);
                        }else if("buka".equals(definitionCode)){
                            Intent intent=StartActivityTools.getActivityIntent(mContext,"ApprovalBukaActivity");
                            intent.putExtra("definitionId",definitionId);
                            mContext.startActivity(intent);
                        }else if("waichu".equals(definitionCode)){
                            Intent intent=StartActivityTools.getActivityIntent(mContext,"ApprovalOutActivity");
                            intent.putExtra("definitionId",definitionId);
                            mContext.startActivity(intent);
                        }else if("chuchai".equals(definitionCode)){
                            Intent intent=StartActivityTools.getActivityIntent(mContext,"ApprovalBussinessTripActivity");
                            intent.putExtra("definitionId",definitionId);
                            mContext.startActivity(intent);
                        }

                    }
                }else if("successLoadPageMethod".equals(handlerName)){
                    if(registerListener !=null){
                        registerListener.callBack(entity);
                    }
                }
            }
        });
    }

    public void unRegisterHandler(String handlerName){
        webView.unregisterHandler(handlerName);
    }

    public void sendToJs(String data){
        // This does nothing until a bridge call has arrived. After that it always answers the most
        // recent call, which may not be the call that started the work.
        if(mFunction !=null)
            mFunction.onCallBack(data);
    }

    /**
     * 页面加载及重新加载监听
     */
    public interface RegisterListener{
        /**
         * Receives the parsed entity, which may be null when the call carried no usable data.
         */
        void callBack(BridgeDataEntity bridgeDataEntity);
    }

    public void setRegisterListener(RegisterListener registerListener) {
        this.registerListener = registerListener;
    }
}
