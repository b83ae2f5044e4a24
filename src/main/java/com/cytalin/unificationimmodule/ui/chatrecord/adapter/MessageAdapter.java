/*
 * Renders a chat conversation's messages as list rows, and sends the current user's outgoing
 * messages from inside the adapter. For each row, convertToView inflates a sent or received layout
 * chosen by content type and sender, fills the shared parts through setCommonData, then hands off
 * to one handler per content type. An own message with send status "0" starts its own delivery
 * when its row is bound. Text and location go straight to sendMessageInAdapter; image, file and
 * voice first go through uploadFile, which rewrites the content with the uploaded file's details
 * and then sends. The identity set pendingMessages is shared by these paths so repeated redraws do
 * not start a second request. Callbacks mark failures "-1" and replace successes with the server's
 * copy, and long presses open a popup at the coordinates last given to setRawXRawY, offering
 * forward, delete, revoke and selection actions.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytalin.commonunification.dialog.PictureShowDialog;
import com.cytalin.commonunification.dialog.QPopuWindow;
import com.cytalin.expressionlibrary.expresstextview.ExpressTextView;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.network.UpLoadFileCommonTask;
import com.cytalin.instantmessage.base.utils.BitmapUtil;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.FileUtils;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationapilibrary.card.entity.FileEntity;
import com.cytalin.unificationapilibrary.im.chat.ImChatRequestApi;
import com.cytalin.unificationapilibrary.im.chat.config.ImChatHttpConfig;
import com.cytalin.unificationapilibrary.im.chat.entity.ImChatMessageEntity;
import com.cytalin.unificationapilibrary.im.chat.response.UploadFileResponse;
import com.cytalin.unificationapilibrary.im.db.dbservice.LocalMessageService;
import com.cytalin.unificationapilibrary.login.LoginRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.util.MessageUtils;
import com.cytalin.unificationimmodule.util.VoicePlayClickListener;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import com.cytalin.unificationmanagement.library.customview.HintDialog;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.event.EventBusObject;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.Predicate;
import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Adapter over ImChatMessageEntity items held in the inherited list. Besides rendering, it keeps
 * per-adapter state: the logged-in user, the set of in-flight deliveries, the selection-mode flag
 * and the popup anchor coordinates.
 */
public class MessageAdapter extends MyBaseAdapter<ImChatMessageEntity> {

    /**
     * Logged-in user, loaded once in the constructor. Its id decides sent-versus-received layouts,
     * the "你" substitutions in system text, read counters, and who gets resend icons and the
     * revoke item. Nearly every bind dereferences it, so the lookup must find a user.
     */
    private DbUser user;

    /**
     * Messages whose upload or send request is still running. Membership is by reference rather
     * than equals, so a second entity with equal fields is tracked separately. add returns false
     * while the same object is already in flight, which is what stops each redraw of a "0" row
     * from firing another request. Entries leave in sendMessageInAdapter's callback or on any
     * upload failure.
     */
    private final Set<ImChatMessageEntity> pendingMessages = Collections.newSetFromMap(new IdentityHashMap<ImChatMessageEntity, Boolean>());

    /**
     * Reads the user from the local user store by the application's current login name and
     * password, so the adapter reflects whoever was logged in when it was built.
     */
    public MessageAdapter(Context context) {
        super(context);
        DbUserService dbUserService = DbUserService.getInstance(context, DbUser.class);
        user = dbUserService.getUser(ImApplication.getAppImp().getLoginName(), ImApplication.getAppImp().getLoginPassword());
    }

    /**
     * Every call builds a fresh row: convertView is never reused and a new holder is made, so each
     * bind reinflates the layout and reattaches every listener. Only the holder fields the chosen
     * type needs are assigned; the rest stay null for this row.
     */
    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        ImChatMessageEntity message = getItem(position);
        String msgContentType = message.getMessageContentType();
        ViewHolder holder = new ViewHolder();
        View itemView = createViewByMessage(message);
        // findViewById returns null when a layout lacks one of these ids; setCommonData checks for
        // null only on iv_selected and tv_cur_read_member, so the other common views must exist in
        // every layout.
        holder.iv_selected = (ImageView) itemView.findViewById(R.id.iv_selected);
        holder.timestamp = (TextView) itemView.findViewById(R.id.timestamp);
        holder.iv_avatar = (RoundImageView) itemView.findViewById(R.id.iv_userhead);
        holder.tv_usernick = (TextView) itemView.findViewById(R.id.tv_userid);
        holder.tv_cur_read_member = (TextView) itemView.findViewById(R.id.tv_cur_read_member);

        // Shared fields are filled before the type-specific handler, which then sets the content
        // and send-state views.
        setCommonData(message, holder, position);

        // Content type codes are compared as strings. A type not listed in this chain still gets
        // the text layout from createViewByMessage, but no handler runs, so only the common fields
        // are filled.
        if ("3".equals(msgContentType)) {
            //图片
            try {
                holder.iv = ((ImageView) itemView.findViewById(R.id.iv_sendPicture));
                holder.iv_sending = (ImageView) itemView.findViewById(R.id.iv_sending);
            } catch (Exception e) {
                e.printStackTrace();
            }
            handleImgMessage(message, holder, position);
        } else if ("2".equals(msgContentType)) {
            try {
                holder.tv_file_name = ((TextView) itemView.findViewById(R.id.tv_file_name));
                holder.tv_file_size = ((TextView) itemView.findViewById(R.id.tv_file_size));
                holder.ll_container = (LinearLayout) itemView.findViewById(R.id.ll_file_container);
                holder.iv_sending = (ImageView) itemView.findViewById(R.id.iv_sending);
            } catch (Exception e) {
                LogUtils.paintE(true, "e=" + e.getMessage(), this);
            }
            handleFileMessage(message, holder, position);
        } else if ("1".equals(msgContentType)) {
            //文本
            holder.tv = (ExpressTextView) itemView.findViewById(R.id.tv_chatcontent);
            holder.iv_sending = (ImageView) itemView.findViewById(R.id.iv_sending);
            handleTextMessage(message, holder, position);
        } else if ("7".equals(msgContentType)) {
            //视频通话
            try {
                holder.tv = (ExpressTextView) itemView.findViewById(R.id.tv_chatcontent);
            } catch (Exception e) {
            }

            handleVideoCallMessage(message, holder, position);
        } else if ("8".equals(msgContentType)) {
            //语音通话
            try {
                holder.tv = (ExpressTextView) itemView.findViewById(R.id.tv_chatcontent);
            } catch (Exception e) {
            }

            handleVoiceCallMessage(message, holder, position);
        }else if ("4".equals(msgContentType)) {
            //语音
            try {
                holder.iv_voice = (ImageView) itemView.findViewById(R.id.iv_voice);
                holder.tv_length = (TextView) itemView.findViewById(R.id.tv_length);
                holder.iv_sending = (ImageView) itemView.findViewById(R.id.iv_sending);
            } catch (Exception e) {
            }

            handleVoiceMessage(message, holder, position);
        } else if ("11".equals(msgContentType)) {
            //位置
            try {
                holder.tv_location = (TextView) itemView.findViewById(R.id.tv_location);
                holder.iv_sending = (ImageView) itemView.findViewById(R.id.iv_sending);
            } catch (Exception e) {
            }

            handleLocationMessage(message, holder, position);
        } else if ("10".equals(msgContentType)) {
            //系统
            try {
                holder.tv_sys_content = (TextView) itemView.findViewById(R.id.tv_sys_content);
            } catch (Exception e) {
            }

            handleSysMessage(message, holder, position);
        } else if ("12".equals(msgContentType)) {
            //新闻
            holder.ll_container = (LinearLayout) itemView.findViewById(R.id.ll_file_container);
            holder.tv_news_title = (TextView) itemView.findViewById(R.id.tv_news_title);
            holder.tv_news_desc = (TextView) itemView.findViewById(R.id.tv_news_desc);
            holder.iv_news_img = (ImageView) itemView.findViewById(R.id.iv_news_img);

            handleNewsMessage(message, holder, position);
        }

        return itemView;
    }

    //设置公共数据
    private void setCommonData(final ImChatMessageEntity message, final ViewHolder holder, final int position) {
        // Fills the parts every row shares: the send-time label, the selection checkbox, the
        // sender's name and avatar, and, on own messages, a read counter. The checkbox is visible
        // only while flag (selection mode) is true.
        String timestamp = CalendarUtil.getTimestampString(CalendarUtil.stringToDateTime(message.getSendTime()));
        holder.timestamp.setText(timestamp);

        //是否有选择的权限
        if (null != holder.iv_selected) {
            if (flag) {
                holder.iv_selected.setVisibility(View.VISIBLE);
            } else {
                holder.iv_selected.setVisibility(View.GONE);
            }

            // The checkbox mirrors message.isSelected on every bind, since rows are rebuilt each
            // time rather than recycled.
            holder.iv_selected.setSelected(message.isSelected());
            holder.iv_selected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection lives on the entity itself, not in the view, so getSelectedList
                    // can later find it; the full redraw re-applies the checked state.
                    message.setSelected(!message.isSelected());
                    notifyDataSetChanged();
                }
            });
        }

        // A time header appears on the first row. On later rows it appears only when
        // CalendarUtil.isCloseEnough says this send time is not close to the previous row's, so a
        // run of quick messages shares one header. The previous item is read by position, so this
        // depends on the list's order.
        if (position == 0) {
            holder.timestamp.setVisibility(View.VISIBLE);
        } else {
            ImChatMessageEntity prevMessage = getItem(position - 1);
            Date curMessageData = CalendarUtil.stringToDateTime(message.getSendTime());
            if (null != prevMessage) {
                Date preMessageData = CalendarUtil.stringToDateTime(prevMessage.getSendTime());
                if (CalendarUtil.isCloseEnough(curMessageData.getTime(), preMessageData.getTime())) {
                    holder.timestamp.setVisibility(View.GONE);
                } else {
                    holder.timestamp.setVisibility(View.VISIBLE);
                }
            } else {
                holder.timestamp.setVisibility(View.VISIBLE);
            }
        }

        // Any exception while setting the nickname is swallowed, so a missing or mismatched view
        // does not stop the row from rendering.
        try {
            holder.tv_usernick.setText(message.getFromObjectName());
        } catch (Exception e) {
        }

        // The avatar URL is built from the sender's photo value. Tapping the avatar opens the
        // profile screen for the sender's id.
        String avatorUrl = LoginRequestApi.getUserAvatorUrl(message.getFromObjectPhoto());
        try {
            ImageLoader.getInstance().displayImage(avatorUrl, holder.iv_avatar, ImApplication.userLogoDisplayImgOption);
            holder.iv_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = StartActivityTools.getActivityIntent(mContext, "UserProfileActivity");
                    intent.putExtra("userId", message.getFromObjectId());
                    mContext.startActivity(intent);
                }
            });
        } catch (Exception e) {
        }

        // The read counter is handled only on the current user's own messages, and only when the
        // layout has the counter view.
        if (user.getUserId().equals(message.getFromObjectId()) && null != holder.tv_cur_read_member) {
            int readCount = 0;
            try {
                readCount = Integer.parseInt(message.getReadCount());
            } catch (Exception e) {
            }

            // One is subtracted from the server's count before display. For example, "3" becomes 2
            // and shows "2人已读". "1", "0" or an unparsable value (kept at 0, then -1) hides the
            // counter.
            readCount = readCount - 1;

            if (readCount > 0) {
                holder.tv_cur_read_member.setVisibility(View.VISIBLE);
                holder.tv_cur_read_member.setText(readCount + "人已读");
            } else {
                holder.tv_cur_read_member.setVisibility(View.GONE);
            }

            // The whole entity is passed as an Intent extra, which requires ImChatMessageEntity to
            // be Serializable or Parcelable.
            holder.tv_cur_read_member.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = StartActivityTools.getActivityIntent(mContext, "MessageReadStatusListActivity");
                    intent.putExtra("message", message);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    //创建返回一个view
    private View createViewByMessage(ImChatMessageEntity message) {
        // Chooses the row layout from the content type and from whether the current user sent the
        // message. Every type except system messages has a sent and a received variant, and any
        // unknown type falls back to the text pair. Inflating with a null parent means the XML
        // root's layout parameters are not resolved against the list.
        String messageType = message.getMessageContentType();
        // A switch on a String throws NullPointerException for a null content type, so every
        // message must carry one; each case also dereferences getFromObjectId.
        switch (messageType) {
            case "10":
                //系统
                return mInflater.inflate(R.layout.row_sys_message, null);
            case "1":
                //文本
                return message.getFromObjectId().equals(user.getUserId()) ? mInflater.inflate(R.layout.row_sent_message, null) :
                        mInflater.inflate(R.layout.row_received_message, null);
            case "3":
                //图片
                return message.getFromObjectId().equals(user.getUserId()) ? mInflater.inflate(R.layout.row_sent_picture, null) :
                        mInflater.inflate(R.layout.row_received_picture, null);
            case "2":
                //文件
                return message.getFromObjectId().equals(user.getUserId()) ? mInflater.inflate(R.layout.row_sent_file, null) :
                        mInflater.inflate(R.layout.row_received_file, null);
            case "4":
                //语音
                return message.getFromObjectId().equals(user.getUserId()) ? mInflater.inflate(R.layout.row_sent_voice, null) :
                        mInflater.inflate(R.layout.row_received_voice, null);
            case "11":
                //位置
                return message.getFromObjectId().equals(user.getUserId()) ? mInflater.inflate(R.layout.row_sent_location, null) :
                        mInflater.inflate(R.layout.row_received_location, null);
            case "7":
                //视频
                return message.getFromObjectId().equals(user.getUserId()) ? mInflater.inflate(R.layout.row_sent_video_call, null) :
                        mInflater.inflate(R.layout.row_received_video_call, null);
            case "8":
                //语音
                return message.getFromObjectId().equals(user.getUserId()) ? mInflater.inflate(R.layout.row_sent_voice_call, null) :
                        mInflater.inflate(R.layout.row_received_voice_call, null);
            case "12":
                //图文链接
                return message.getFromObjectId().equals(user.getUserId()) ? mInflater.inflate(R.layout.row_sent_news, null) :
                        mInflater.inflate(R.layout.row_received_news, null);
            default:
                return message.getFromObjectId().equals(user.getUserId()) ? mInflater.inflate(R.layout.row_sent_message, null) :
                        mInflater.inflate(R.layout.row_received_message, null);
        }
    }

    //系统消息
    private void handleSysMessage(ImChatMessageEntity message, ViewHolder holder, int position) {
        // Parses the content as JSON and writes one sentence into the system row, chosen by
        // systemMsgType. Wherever a user id matches the current user, the name is replaced by "你".
        // Any other type leaves the text as inflated, and any JSON error is caught and printed,
        // with the same result.
        String messageContent = message.getMessageContent();
        try {
            JSONObject obj = new JSONObject(messageContent);
            String sysMessageType = obj.getString("systemMsgType");
            if ("3".equals(sysMessageType)) {
                //添加用户
                JSONObject targetObject = obj.getJSONObject("target");
                JSONObject initiatorObject = targetObject.getJSONObject("initiator");
                JSONArray invitatorArray = targetObject.getJSONArray("invitators");
                // Names are joined with a trailing comma, which is then cut at the last comma. For
                // invitees A and the current user, the buffer holds "A,你," and the result is
                // "A,你". An empty array leaves namesString empty, giving a sentence with no names.
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < invitatorArray.length(); i++) {
                    JSONObject invitatorObject = invitatorArray.getJSONObject(i);
                    stringBuffer.append((user.getUserId().equals(invitatorObject.getString("userId")) ? "你" : invitatorObject.getString("userName")) + ",");
                }
                String namesString = "";
                if (stringBuffer.length() > 0) {
                    namesString = stringBuffer.substring(0, stringBuffer.lastIndexOf(","));
                }

                // The sentence reads initiator, " 邀请 ", the names, then " 加入群聊", with "你" for the
                // current user in either position.
                String contentString = ((user.getUserId().equals(initiatorObject.getString("userId")) ? "你" : initiatorObject.getString("userName")) + " 邀请 " + namesString + " 加入群聊");

                holder.tv_sys_content.setText(contentString);
            } else if ("5".equals(sysMessageType)) {
                //撤回
                String contentString = ((user.getUserId().equals(message.getFromObjectId()) ? "你" : message.getFromObjectName()) + " 撤回了一条消息");
                holder.tv_sys_content.setText(contentString);
            } else if ("6".equals(sysMessageType)) {
                //移除用户
                JSONObject targetObject = obj.getJSONObject("target");
                JSONObject initiatorObject = targetObject.getJSONObject("initiator");
                JSONArray targetUserArray = targetObject.getJSONArray("targetUsers");
                // Same join-and-trim as the invitation case, here over the targetUsers array.
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < targetUserArray.length(); i++) {
                    JSONObject targetUserObject = targetUserArray.getJSONObject(i);
                    stringBuffer.append((user.getUserId().equals(targetUserObject.getString("userId")) ? "你" : targetUserObject.getString("userName")) + ",");
                }

                String namesString = "";
                if (stringBuffer.length() > 0) {
                    namesString = stringBuffer.substring(0, stringBuffer.lastIndexOf(","));
                }

                // The initiator's name, or "你", comes first, then " 将 ", the removed names and "
                // 移出群聊".
                String contentString = ((user.getUserId().equals(initiatorObject.getString("userId")) ? "你" : initiatorObject.getString("userName")) + " 将 " + namesString + " 移出群聊");

                holder.tv_sys_content.setText(contentString);
            } else if ("1".equals(sysMessageType)) {
                //修改群名称
                JSONObject targetObject = obj.getJSONObject("target");
                JSONObject initiatorObject = targetObject.getJSONObject("initiator");
                // The rename sentence takes newGroupName from the target object. A missing key
                // makes getString throw, and the catch below leaves the text unset.
                String contentString = ((user.getUserId().equals(initiatorObject.getString("userId")) ? "你" : initiatorObject.getString("userName")) + " 修改群名称为 " + targetObject.getString("newGroupName"));

                holder.tv_sys_content.setText(contentString);
            } else if ("7".equals(sysMessageType)) {
                //发布公告
                JSONObject targetObject = obj.getJSONObject("target");
                JSONObject initiatorObject = targetObject.getJSONObject("initiator");
                String contentString = ((user.getUserId().equals(initiatorObject.getString("userId")) ? "你" : initiatorObject.getString("userName")) + " 发布群公告");

                holder.tv_sys_content.setText(contentString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //文本消息
    private void handleTextMessage(final ImChatMessageEntity message, final ViewHolder holder, final int position) {
        // Shows the content through setSpanText. On own messages, iv_sending reflects the send
        // status: a loading icon for "0", a resend icon for "-1", and hidden for "1" or any other
        // value.
        holder.tv.setSpanText(message.getMessageContent());
        if (user.getUserId().equals(message.getFromObjectId())) {
            // Binding a row with status "0" starts the send itself, unless one is already running.
            // This is how a resend works: the tap below sets "0", and the redraw triggers sendMessageInAdapter.
            if ("0".equals(message.getSendStatus())) {
                holder.iv_sending.setVisibility(View.VISIBLE);
                holder.iv_sending.setImageResource(R.drawable.unification_uilibrary_module_ic_loading);
                if (pendingMessages.add(message)) {
                    sendMessageInAdapter(message);
                }
            } else if ("-1".equals(message.getSendStatus())) {
                holder.iv_sending.setVisibility(View.VISIBLE);
                holder.iv_sending.setImageResource(R.drawable.msg_resend);
            } else if ("1".equals(message.getSendStatus())) {
                holder.iv_sending.setVisibility(View.GONE);
            } else {
                holder.iv_sending.setVisibility(View.GONE);
            }

            // Tapping the icon while it already shows the loading state sets "0" again. The redraw
            // then finds the message in pendingMessages, so no second request starts.
            holder.iv_sending.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    message.setSendStatus("0");
                    notifyDataSetChanged();
                }
            });
        }

        // The action list is rebuilt on each long press, so the revoke item reflects the time at
        // that moment.
        holder.tv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                List<FunctionItem> functionItems = new ArrayList<FunctionItem>();
                functionItems.add(new FunctionItem(R.drawable.opt_copy, "复制", 1));
                functionItems.add(new FunctionItem(R.drawable.opt_zhuanfa, "转发", 2));
                functionItems.add(new FunctionItem(R.drawable.opt_task, "任务", 3));
                functionItems.add(new FunctionItem(R.drawable.opt_beiwang, "备忘", 4));
                functionItems.add(new FunctionItem(R.drawable.opt_mubiao, "目标", 5));
                functionItems.add(new FunctionItem(R.drawable.opt_delete, "删除", 6));

                // Revoke is offered only on own messages under two whole minutes old. Minutes come
                // from integer division: 119 seconds gives 1 and qualifies, while 120 seconds
                // gives 2 and does not. Both times go through CalendarUtil's string parser, so the
                // send time must be in a format it accepts.
                if (user.getUserId().equals(message.getFromObjectId())) {
                    Date nowDate = CalendarUtil.stringToDateTime(CalendarUtil.getCurrentByString());
                    long difTimemillion = nowDate.getTime() - CalendarUtil.stringToDateTime(message.getSendTime()).getTime();
                    long second = difTimemillion / 1000;
                    long min = second / 60;
                    if (min < 2) {
                        functionItems.add(new FunctionItem(R.drawable.opt_chehui, "撤回", 7));
                    }
                }

                functionItems.add(new FunctionItem(R.drawable.opt_duoxuan, "多选", 8));

                // The popup is anchored at rawX and rawY, the last values passed to setRawXRawY.
                // If they were never set, both are 0.
                QPopuWindow.getInstance(mContext).builder.bindView(v, position).setPopupItemList(functionItems).setPointers(rawX, rawY).setOnPopuListItemClickListener(new QPopuWindow.OnPopuListItemClickListener() {
                    @Override
                    public void onPopuListItemClick(View popupView, int popupPosition, int bindViewPosition, FunctionItem item) {
                        // Items are dispatched by the type number given to each FunctionItem, not
                        // by list position, so whether revoke is present does not shift the other
                        // actions.
                        int type = item.getType();
                        if (1 == type) {
                            ClipboardManager clip = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                            // Copies the view's current text rather than the raw message content
                            // string.
                            clip.setPrimaryClip(ClipData.newPlainText("text", ((TextView) holder.tv).getText().toString()));
                            if (clip.hasPrimaryClip()) {
                                ToastUtil.showToast(mContext, "复制成功");
                            }
                        } else if (2 == type) {
                            //转发
                            goForwardMessageIntent(message);
                        } else if (3 == type) {
                            // The task title is likewise the view's text, handed to the card
                            // creation screen as "taskTitle".
                            String taskTitle = ((TextView) holder.tv).getText().toString();
                            Intent intent = StartActivityTools.getActivityIntent(mContext, "CardCreateActivity");
                            intent.putExtra("taskTitle", taskTitle);
                            mContext.startActivity(intent);
                        } else if (4 == type) {
                            ToastUtil.showToast(mContext, "暂未开放");
                        } else if (5 == type) {
                            ToastUtil.showToast(mContext, "暂未开放");
                        } else if (6 == type) {
                            deleteMessage(message);
                        } else if (7 == type) {
                            chehuiMessage(message);
                        } else if (8 == type) {
                            // This only posts an event with this key; the adapter's own flag
                            // changes solely through setSelectUi.
                            EventBus.getDefault().post(new EventBusObject("notification_chat_ui_select_mode"));
                        }
                    }
                });
                return true;
            }
        });
    }

    //图片消息
    private void handleImgMessage(final ImChatMessageEntity message, final ViewHolder holder, final int position) {
        // Image rows show the local file while an own message is pending or failed. Once
        // delivered, and for received images, they show the server image by fileId. map holds the
        // server content and map1 the local extra with localPath, both parsed by Gson into plain
        // Maps. Status "0" uploads with the image flag true, so uploadFile adds width and height
        // to the content.
        String messageContent = message.getMessageContent();
        String localFileExtra = message.getLocalFileExtra();
        final Map map = new Gson().fromJson(messageContent, Map.class);
        final Map map1 = new Gson().fromJson(localFileExtra, Map.class);
        if (user.getUserId().equals(message.getFromObjectId())) {
            if ("0".equals(message.getSendStatus())) {
                holder.iv_sending.setVisibility(View.VISIBLE);
                holder.iv_sending.setImageResource(R.drawable.unification_uilibrary_module_ic_loading);
                // The local path is prefixed with "file:/" so the image loader reads it as a file
                // URI.
                BitmapUtil.showImgage("file:/" + map1.get("localPath"), ImApplication.imgDisplayImgOption, holder.iv, holder.iv, 350, false);
                if (pendingMessages.add(message)) {
                    uploadFile(message, map1, true);
                }
            } else if ("-1".equals(message.getSendStatus())) {
                holder.iv_sending.setVisibility(View.VISIBLE);
                holder.iv_sending.setImageResource(R.drawable.msg_resend);
                BitmapUtil.showImgage("file:/" + map1.get("localPath"), ImApplication.imgDisplayImgOption, holder.iv, holder.iv, 350, false);
            } else if ("1".equals(message.getSendStatus())) {
                holder.iv_sending.setVisibility(View.GONE);
                // With content that parses to null, an empty file id is passed to getImgShowUrl
                // instead.
                if (null != map) {
                    BitmapUtil.showImgage(ImChatRequestApi.getImgShowUrl((String) map.get("fileId")), ImApplication.imgDisplayImgOption, holder.iv, holder.iv, 350, false);
                } else {
                    BitmapUtil.showImgage(ImChatRequestApi.getImgShowUrl(""), ImApplication.imgDisplayImgOption, holder.iv, holder.iv, 350, false);
                }
            } else {
                holder.iv_sending.setVisibility(View.GONE);
                if (null != map) {
                    BitmapUtil.showImgage(ImChatRequestApi.getImgShowUrl((String) map.get("fileId")), ImApplication.imgDisplayImgOption, holder.iv, holder.iv, 350, false);
                } else {
                    BitmapUtil.showImgage(ImChatRequestApi.getImgShowUrl(""), ImApplication.imgDisplayImgOption, holder.iv, holder.iv, 350, false);
                }
            }

            // Tapping the icon sets "0", and the redraw re-enters the "0" branch. If the message
            // is not already pending, that branch uploads the image again from localPath, so every
            // resend repeats the upload.
            holder.iv_sending.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    message.setSendStatus("0");
                    notifyDataSetChanged();
                }
            });
        } else {
            // Received images always use the server URL built from the content's fileId.
            BitmapUtil.showImgage(ImChatRequestApi.getImgShowUrl((String) map.get("fileId")), ImApplication.imgDisplayImgOption, holder.iv, holder.iv, 350, false);
        }

        holder.iv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                List<FunctionItem> functionItems = new ArrayList<FunctionItem>();
                functionItems.add(new FunctionItem(R.drawable.opt_zhuanfa, "转发", 2));
                functionItems.add(new FunctionItem(R.drawable.opt_delete, "删除", 6));

                // Same two-minute revoke rule as on text rows.
                if (user.getUserId().equals(message.getFromObjectId())) {
                    Date nowDate = CalendarUtil.stringToDateTime(CalendarUtil.getCurrentByString());
                    long difTimemillion = nowDate.getTime() - CalendarUtil.stringToDateTime(message.getSendTime()).getTime();
                    long second = difTimemillion / 1000;
                    long min = second / 60;
                    if (min < 2) {
                        functionItems.add(new FunctionItem(R.drawable.opt_chehui, "撤回", 7));
                    }
                }

                functionItems.add(new FunctionItem(R.drawable.opt_duoxuan, "多选", 8));

                // Image, file and voice menus offer only forward, delete, optional revoke and
                // select. They reuse the text menu's type numbers, so the dispatch below handles
                // the same values.
                QPopuWindow.getInstance(mContext).builder.bindView(v, position).setPopupItemList(functionItems).setPointers(rawX, rawY).setOnPopuListItemClickListener(new QPopuWindow.OnPopuListItemClickListener() {
                    @Override
                    public void onPopuListItemClick(View popupView, int popupPosition, int bindViewPosition, FunctionItem item) {
                        int type = item.getType();
                        if (2 == type) {
                            //转发
                            goForwardMessageIntent(message);
                        } else if (6 == type) {
                            deleteMessage(message);
                        } else if (7 == type) {
                            chehuiMessage(message);
                        } else if (8 == type) {
                            EventBus.getDefault().post(new EventBusObject("notification_chat_ui_select_mode"));
                        }
                    }
                });
                return true;
            }
        });

        // A tap opens a single-picture viewer. It uses the server URL once the status is "1",
        // otherwise the local file, so a pending or failed image can still be previewed.
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<FileEntity> fileEntities = new ArrayList<FileEntity>();
                FileEntity fileEntity = new FileEntity();
                if ("1".equals(message.getSendStatus())) {
                    fileEntity.setShowPath(ImChatRequestApi.getImgShowUrl((String) map.get("fileId")));
                } else {
                    fileEntity.setShowPath("file:/" + map1.get("localPath"));
                }
                fileEntities.add(fileEntity);
                PictureShowDialog pictureShowDialog = new PictureShowDialog(mContext, fileEntities, false, 0);
                pictureShowDialog.tipShow();
            }
        });
    }

    //文件消息
    private void handleFileMessage(final ImChatMessageEntity message, final ViewHolder holder, final int position) {
        // File rows show name and size, send-state icons on own messages, and a download prompt on
        // tap. While the status is "0" or "-1", the name comes from the local extra map1, but the
        // size is always read from the content map.
        String messageContent = message.getMessageContent();
        String localFileExtra = message.getLocalFileExtra();
        // Empty content gives a null map, which is replaced by an empty one.
        Map contentMap = new Gson().fromJson(messageContent, Map.class);
        final Map map = contentMap != null ? contentMap : new HashMap();
        Map map1 = new Gson().fromJson(localFileExtra, Map.class);

        if (user.getUserId().equals(message.getFromObjectId())) {
            if ("0".equals(message.getSendStatus())) {
                holder.iv_sending.setVisibility(View.VISIBLE);
                holder.iv_sending.setImageResource(R.drawable.unification_uilibrary_module_ic_loading);
                holder.tv_file_name.setText((String) map1.get("fileName"));
                // map.get("fileSize") + "" turns a missing value into the text "null", which fails
                // to parse and leaves 0. A value such as "2048.0" parses to 2048.0, and BigDecimal
                // truncates it to 2048 for convertFileSize. NaN or infinity make BigDecimal throw,
                // which also leaves 0.
                double fileSize = 0;
                try {
                    fileSize = Double.parseDouble(map.get("fileSize") + "");
                } catch (Exception e) {
                }
                long longValue = 0;
                try {
                    longValue = BigDecimal.valueOf(fileSize).longValue();
                } catch (Exception e) {
                }
                holder.tv_file_size.setText(FileUtils.convertFileSize(longValue));
                // Files upload with the image flag false, so no dimensions are added to the
                // content.
                if (pendingMessages.add(message)) {
                    uploadFile(message, map1, false);
                }
            } else if ("-1".equals(message.getSendStatus())) {
                holder.iv_sending.setVisibility(View.VISIBLE);
                holder.iv_sending.setImageResource(R.drawable.msg_resend);
                holder.tv_file_name.setText((String) map1.get("fileName"));
                double fileSize = 0;
                try {
                    fileSize = Double.parseDouble(map.get("fileSize") + "");
                } catch (Exception e) {
                }
                long longValue = 0;
                try {
                    longValue = BigDecimal.valueOf(fileSize).longValue();
                } catch (Exception e) {
                }
                holder.tv_file_size.setText(FileUtils.convertFileSize(longValue));
            } else if ("1".equals(message.getSendStatus())) {
                holder.iv_sending.setVisibility(View.GONE);
                holder.tv_file_name.setText((String) map.get("fileName"));
                double fileSize = 0;
                try {
                    fileSize = Double.parseDouble(map.get("fileSize") + "");
                } catch (Exception e) {
                }
                long longValue = 0;
                try {
                    longValue = BigDecimal.valueOf(fileSize).longValue();
                } catch (Exception e) {
                }
                holder.tv_file_size.setText(FileUtils.convertFileSize(longValue));
            } else {
                holder.iv_sending.setVisibility(View.GONE);
                holder.tv_file_name.setText((String) map.get("fileName"));
                double fileSize = 0;
                try {
                    fileSize = Double.parseDouble(map.get("fileSize") + "");
                } catch (Exception e) {
                }
                long longValue = 0;
                try {
                    longValue = BigDecimal.valueOf(fileSize).longValue();
                } catch (Exception e) {
                }
                holder.tv_file_size.setText(FileUtils.convertFileSize(longValue));
            }

            holder.iv_sending.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    message.setSendStatus("0");
                    notifyDataSetChanged();
                }
            });
        } else {
            // Received files read both name and size from the server content.
            holder.tv_file_name.setText((String) map.get("fileName"));
            double fileSize = 0;
            try {
                fileSize = Double.parseDouble(map.get("fileSize") + "");
            } catch (Exception e) {
            }
            long longValue = 0;
            try {
                longValue = BigDecimal.valueOf(fileSize).longValue();
            } catch (Exception e) {
            }
            holder.tv_file_size.setText(FileUtils.convertFileSize(longValue));
        }

        // Long press offers forward, delete, select and, under the same age rule, revoke; there
        // are no copy or task items for files.
        holder.ll_container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                List<FunctionItem> functionItems = new ArrayList<FunctionItem>();
                functionItems.add(new FunctionItem(R.drawable.opt_zhuanfa, "转发", 2));
                functionItems.add(new FunctionItem(R.drawable.opt_delete, "删除", 6));
                // Same two-minute revoke rule as on text rows.
                if (user.getUserId().equals(message.getFromObjectId())) {
                    Date nowDate = CalendarUtil.stringToDateTime(CalendarUtil.getCurrentByString());
                    long difTimemillion = nowDate.getTime() - CalendarUtil.stringToDateTime(message.getSendTime()).getTime();
                    long second = difTimemillion / 1000;
                    long min = second / 60;
                    if (min < 2) {
                        functionItems.add(new FunctionItem(R.drawable.opt_chehui, "撤回", 7));
                    }
                }

                functionItems.add(new FunctionItem(R.drawable.opt_duoxuan, "多选", 8));

                QPopuWindow.getInstance(mContext).builder.bindView(v, position).setPopupItemList(functionItems).setPointers(rawX, rawY).setOnPopuListItemClickListener(new QPopuWindow.OnPopuListItemClickListener() {
                    @Override
                    public void onPopuListItemClick(View popupView, int popupPosition, int bindViewPosition, FunctionItem item) {
                        int type = item.getType();
                        if (2 == type) {
                            //转发
                            goForwardMessageIntent(message);
                        } else if (6 == type) {
                            deleteMessage(message);
                        } else if (7 == type) {
                            chehuiMessage(message);
                        } else if (8 == type) {
                            EventBus.getDefault().post(new EventBusObject("notification_chat_ui_select_mode"));
                        }
                    }
                });
                return true;
            }
        });

        holder.ll_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download asks for confirmation first. On confirm, the file is fetched by
                // fileId into the downloader's default save directory under the bare name from
                // getDownloadFileName. Of the listener callbacks, only completion and error show
                // anything.
                HintDialog hintDialog  = new HintDialog(mContext, "是否要下载此文件?", true);
                hintDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object t) {
                        String pathurl = CardRequestApi.getCardFileDownloadUrl((String) map.get("fileId"));
                        // Passing true makes the root path a directory with the file name appended
                        // to it.
                        String targetFilePath = FileDownloadUtils.getTargetFilePath(FileDownloadUtils.getDefaultSaveRootPath(), true, getDownloadFileName((String) map.get("fileName")));
                        FileDownloader.getImpl().create(pathurl).setPath(targetFilePath).setListener(new FileDownloadListener() {
                            @Override
                            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                            }

                            @Override
                            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                            }

                            @Override
                            protected void completed(BaseDownloadTask task) {
                                new HintDialog(mContext, "文件已下载到" + task.getPath(), false).tipShow();
                            }

                            @Override
                            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                            }

                            @Override
                            protected void error(BaseDownloadTask task, Throwable e) {
                                // The error toast casts mContext to Activity, so the adapter must
                                // be built with an Activity context.
                                ToastUtil.getInstance((Activity) mContext).show("下载失败");
                            }

                            @Override
                            protected void warn(BaseDownloadTask task) {

                            }
                        }).start();
                    }
                });
            }
        });
    }

    //位置消息
    private void handleLocationMessage(final ImChatMessageEntity message, final ViewHolder holder, final int position) {
        // Location rows show the content's "name" field in every state; a missing name shows as
        // the text "null". Own messages also get send-state icons, and status "0" calls
        // sendMessageInAdapter directly, since there is no file to upload.
        String messageContent = message.getMessageContent();
        final Map map = new Gson().fromJson(messageContent, Map.class);
        if (user.getUserId().equals(message.getFromObjectId())) {
            if ("0".equals(message.getSendStatus())) {
                holder.iv_sending.setVisibility(View.VISIBLE);
                holder.iv_sending.setImageResource(R.drawable.unification_uilibrary_module_ic_loading);
                holder.tv_location.setText(map.get("name") + "");
                sendMessageInAdapter(message);
            } else if ("-1".equals(message.getSendStatus())) {
                holder.iv_sending.setVisibility(View.VISIBLE);
                holder.iv_sending.setImageResource(R.drawable.msg_resend);
                holder.tv_location.setText(map.get("name") + "");
            } else if ("1".equals(message.getSendStatus())) {
                holder.iv_sending.setVisibility(View.GONE);
                holder.tv_location.setText(map.get("name") + "");
            } else {
                holder.iv_sending.setVisibility(View.GONE);
                holder.tv_location.setText(map.get("name") + "");
            }

            holder.iv_sending.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    message.setSendStatus("0");
                    notifyDataSetChanged();
                }
            });
        } else {
            holder.tv_location.setText(map.get("name") + "");
        }

        // A tap opens the map screen only when the content has a "pt" object with a "long" key.
        // Longitude and latitude are read as strings and parsed to doubles. Any cast or parse
        // error is swallowed, so a malformed point does nothing.
        holder.tv_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Map ptMap = (Map) map.get("pt");
                    if (null != ptMap) {
                        if (ptMap.containsKey("long")) {
                            Intent intent = StartActivityTools.getActivityIntent(mContext, "BaiduMapActivity");
                            String xString = (String) ptMap.get("long");
                            String yString = (String) ptMap.get("lat");
                            intent.putExtra("longitude", Double.parseDouble(xString));
                            intent.putExtra("latitude", Double.parseDouble(yString));
                            mContext.startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    //语音消息
    private void handleVoiceMessage(final ImChatMessageEntity message, final ViewHolder holder, final int position) {
        // Voice rows size their bar by duration. Seconds come from the local extra map1 while
        // pending or failed, and from the content map otherwise. They are parsed as an int (0 if
        // missing or malformed), turned into a width by MessageUtils.getAudioBarLength, and shown
        // as, for example, 12" for twelve seconds. Status "0" uploads the recording, passing map1
        // so its "second" value is copied into the new content.
        String messageContent = message.getMessageContent();
        String localFileExtra = message.getLocalFileExtra();
        final Map map = new Gson().fromJson(messageContent, Map.class);
        Map map1 = new Gson().fromJson(localFileExtra, Map.class);

        if (user.getUserId().equals(message.getFromObjectId())) {
            if ("0".equals(message.getSendStatus())) {
                holder.iv_sending.setVisibility(View.VISIBLE);
                holder.iv_sending.setImageResource(R.drawable.unification_uilibrary_module_ic_loading);
                String secondString = map1.get("second") + "";
                int second = 0;
                try {
                    second = Integer.parseInt(secondString);
                } catch (Exception e) {
                }
                int audioBarLength = MessageUtils.getAudioBarLength(second);
                // The cast requires iv_voice's parent in every voice layout to be a
                // RelativeLayout.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.iv_voice.getLayoutParams();
                layoutParams.width = audioBarLength;
                holder.iv_voice.setLayoutParams(layoutParams);
                holder.tv_length.setText(second + "\"");
                if (pendingMessages.add(message)) {
                    uploadFile(message, map1, false);
                }
            } else if ("-1".equals(message.getSendStatus())) {
                holder.iv_sending.setVisibility(View.VISIBLE);
                holder.iv_sending.setImageResource(R.drawable.msg_resend);
                String secondString = map1.get("second") + "";
                int second = 0;
                try {
                    second = Integer.parseInt(secondString);
                } catch (Exception e) {
                }
                int audioBarLength = MessageUtils.getAudioBarLength(second);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.iv_voice.getLayoutParams();
                layoutParams.width = audioBarLength;
                holder.iv_voice.setLayoutParams(layoutParams);
                holder.tv_length.setText(second + "\"");
            } else if ("1".equals(message.getSendStatus())) {
                holder.iv_sending.setVisibility(View.GONE);
                String secondString = map.get("second") + "";
                int second = 0;
                try {
                    second = Integer.parseInt(secondString);
                } catch (Exception e) {
                }
                int audioBarLength = MessageUtils.getAudioBarLength(second);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.iv_voice.getLayoutParams();
                layoutParams.width = audioBarLength;
                holder.iv_voice.setLayoutParams(layoutParams);
                holder.tv_length.setText(second + "\"");
            } else {
                holder.iv_sending.setVisibility(View.GONE);
                String secondString = map.get("second") + "";
                int second = 0;
                try {
                    second = Integer.parseInt(secondString);
                } catch (Exception e) {
                }
                int audioBarLength = MessageUtils.getAudioBarLength(second);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.iv_voice.getLayoutParams();
                layoutParams.width = audioBarLength;
                holder.iv_voice.setLayoutParams(layoutParams);
                holder.tv_length.setText(second + "\"");
            }

            holder.iv_sending.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    message.setSendStatus("0");
                    notifyDataSetChanged();
                }
            });
        } else {
            String secondString = map.get("second") + "";
            int second = 0;
            try {
                second = Integer.parseInt(secondString);
            } catch (Exception e) {
            }
            int audioBarLength = MessageUtils.getAudioBarLength(second);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.iv_voice.getLayoutParams();
            layoutParams.width = audioBarLength;
            holder.iv_voice.setLayoutParams(layoutParams);
            holder.tv_length.setText(second + "\"");
        }

        // Playback is delegated to VoicePlayClickListener, which receives this adapter and the
        // context cast to Activity.
        holder.iv_voice.setOnClickListener(new VoicePlayClickListener(message, holder.iv_voice, this, (Activity) mContext));

        holder.iv_voice.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                List<FunctionItem> functionItems = new ArrayList<FunctionItem>();
                functionItems.add(new FunctionItem(R.drawable.opt_zhuanfa, "转发", 2));
                functionItems.add(new FunctionItem(R.drawable.opt_delete, "删除", 6));
                // Same two-minute revoke rule as on text rows.
                if (user.getUserId().equals(message.getFromObjectId())) {
                    Date nowDate = CalendarUtil.stringToDateTime(CalendarUtil.getCurrentByString());
                    long difTimemillion = nowDate.getTime() - CalendarUtil.stringToDateTime(message.getSendTime()).getTime();
                    long second = difTimemillion / 1000;
                    long min = second / 60;
                    if (min < 2) {
                        functionItems.add(new FunctionItem(R.drawable.opt_chehui, "撤回", 7));
                    }
                }

                functionItems.add(new FunctionItem(R.drawable.opt_duoxuan, "多选", 8));

                QPopuWindow.getInstance(mContext).builder.bindView(v, position).setPopupItemList(functionItems).setPointers(rawX, rawY).setOnPopuListItemClickListener(new QPopuWindow.OnPopuListItemClickListener() {
                    @Override
                    public void onPopuListItemClick(View popupView, int popupPosition, int bindViewPosition, FunctionItem item) {
                        int type = item.getType();
                        if (2 == type) {
                            //转发
                            goForwardMessageIntent(message);
                        } else if (6 == type) {
                            deleteMessage(message);
                        } else if (7 == type) {
                            chehuiMessage(message);
                        } else if (8 == type) {
                            EventBus.getDefault().post(new EventBusObject("notification_chat_ui_select_mode"));
                        }
                    }
                });
                return true;
            }
        });
    }

    /**
     * Video call records show the content string unchanged, with no send state or menu.
     */
    private void handleVideoCallMessage(ImChatMessageEntity message, ViewHolder holder, int position) {
        holder.tv.setText(message.getMessageContent());
    }

    /**
     * Voice call records are shown the same way as video calls.
     */
    private void handleVoiceCallMessage(ImChatMessageEntity message, ViewHolder holder, int position) {
        holder.tv.setText(message.getMessageContent());
    }

    //新闻链接消息
    private void handleNewsMessage(ImChatMessageEntity message, ViewHolder holder, int position) {
        // News rows fill title, description and picture from the content JSON. If the content
        // parses to null, those views stay as inflated, but the tap listener is still attached.
        String messageContent = message.getMessageContent();
        final Map map = new Gson().fromJson(messageContent, Map.class);

        if(null != map) {
            // The CharSequence casts require title and desc to be JSON strings; Gson maps JSON
            // numbers to Double, and a Double cast to CharSequence would throw.
            holder.tv_news_title.setText((CharSequence)map.get("title"));
            holder.tv_news_desc.setText((CharSequence)map.get("desc"));
            ImageLoader.getInstance().displayImage(ImChatRequestApi.getImgShowUrl((String)map.get("picture")), holder.iv_news_img, ImApplication.imgDisplayImgOption);
        }

        holder.ll_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The in-app web view opens, with business type "news_link", only when
                // StringUtils.isValidUrl accepts the "url" field; otherwise a toast reports an
                // invalid link.
                if(StringUtils.isValidUrl((String)map.get("url"))) {
                    Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                    intent.putExtra("bussinessType", "news_link");
                    intent.putExtra("url", (String)map.get("url"));
                    mContext.startActivity(intent);
                } else {
                    ToastUtil.showToast(mContext, "链接无效");
                }
            }
        });
    }

    /**
     * Reduces a server-supplied file name to its last path segment, so the download lands directly
     * in the save root: "docs/report.pdf" becomes "report.pdf". A null input returns null.
     */
    private static String getDownloadFileName(String fileName) {
        if (null == fileName) {
            return null;
        }
        // A name that reduces to "." or ".." would name a directory rather than a file, so both
        // return null.
        String name = new File(fileName).getName();
        if (".".equals(name) || "..".equals(name)) {
            return null;
        }
        return name;
    }

    /**
     * Opens the conversation picker with the whole message attached for forwarding.
     */
    private void goForwardMessageIntent(ImChatMessageEntity message) {
        Intent intent = StartActivityTools.getActivityIntent(mContext, "SelectRecordListActivity");
        intent.putExtra("message", message);
        mContext.startActivity(intent);
    }

    /**
     * Asks the server to delete the message by historyId. Only on a valid response does it remove
     * the message from the adapter list and from the local store by the same id, then redraw. A
     * null or invalid response changes nothing and shows nothing.
     */
    private void deleteMessage(final ImChatMessageEntity message) {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map params = new LinkedMap();
        params.put("historyId", message.getHistoryId());
        ImChatRequestApi.deleteMesaage(header, params, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                if (null != response) {
                    if (response.isVaild()) {
                        deleteObj(message);
                        LocalMessageService.getInstance(mContext, ImChatMessageEntity.class).deleteMessageByHistoryId(message.getHistoryId());
                        notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Revokes a message on the server, identified by its session (the recordId) and its message
     * id. On a valid response, the entity is removed from the list and from the local store by
     * messageId. The two-minute limit is applied only when the menu is built; this method does not
     * check age.
     */
    private void chehuiMessage(final ImChatMessageEntity message) {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map params = new LinkedMap();
        params.put("sessionId", message.getRecordId());
        params.put("messageId", message.getMessageId());
        ImChatRequestApi.chehuiMesaage(header, params, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                if (null != response) {
                    if (response.isVaild()) {
                        deleteObj(message);
                        LocalMessageService.getInstance(mContext, ImChatMessageEntity.class).deleteMessageByMessageId(message.getMessageId());
                        notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Returns the items whose selected flag is set, filtered from the inherited list by
     * ObjectUtils.checkList with this predicate. Selection is set by the row checkboxes and
     * setSelectAllData, and cleared by setSelectUi.
     */
    public Collection<ImChatMessageEntity> getSelectedList() {
        Predicate predicate = new Predicate() {
            @Override
            public boolean evaluate(Object object) {
                ImChatMessageEntity message = (ImChatMessageEntity) object;
                return message.isSelected();
            }
        };

        Collection<ImChatMessageEntity> myList = ObjectUtils.checkList(list, predicate);

        return myList;
    }

    /**
     * Selection mode: when true, every row whose layout has a checkbox shows it. It changes only
     * through setSelectUi.
     */
    private boolean flag = false;

    /**
     * Switching selection mode in either direction clears every message's selection first. A new
     * selection therefore starts empty, and leaving the mode leaves nothing selected.
     */
    public void setSelectUi(boolean flag) {
        this.flag = flag;
        for (ImChatMessageEntity scheduleEntity : list) {
            scheduleEntity.setSelected(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Marks all or none of the loaded messages as selected without touching flag, so the
     * checkboxes show the change only while selection mode is on.
     */
    public void setSelectAllData(boolean isAll) {
        for (ImChatMessageEntity schedule : list) {
            schedule.setSelected(isAll);
        }

        notifyDataSetChanged();
    }

    /**
     * Posts the message to the server as JSON: the current user as sender, the content (rewritten
     * by uploadFile for file types), the content type, message type "1", and the recordId as
     * session.
     */
    private void sendMessageInAdapter(final ImChatMessageEntity messageEntity) {
        Map<String, Object> params = new LinkedMap();
        params.put("fromObjectId", user.getUserId());
        params.put("messageContent", messageEntity.getMessageContent());
        params.put("messageContentType", messageEntity.getMessageContentType());
        params.put("messageType", "1");
        params.put("sessionId", messageEntity.getRecordId());
        JSONObject jsonObject = new JSONObject(params);
        ImChatRequestApi.createChatMessage(ImApplication.getAppImp().getHeader(), jsonObject, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                // The entity leaves pendingMessages before the outcome is checked, so a resend can
                // start again on any result.
                pendingMessages.remove(messageEntity);
                if (null != response) {
                    if (response.isVaild()) {
                        // On success, the server's data map becomes an entity through a Gson round
                        // trip. The local placeholder is removed from the list and from the store
                        // by its own messageId. The new entity gets the placeholder's recordId and
                        // status "1", is inserted into the store, and is added through addData.
                        Map<String, String> map = response.getData();
                        String json = new Gson().toJson(map);
                        deleteObj(messageEntity);
                        ImChatMessageEntity message = new Gson().fromJson(json, ImChatMessageEntity.class);
                        message.setRecordId(messageEntity.getRecordId());
                        LocalMessageService.getInstance(mContext, ImChatMessageEntity.class).deleteMessageByMessageId(messageEntity.getMessageId());
                        message.setSendStatus("1");
                        LocalMessageService.getInstance(mContext, ImChatMessageEntity.class).insert(message);
                        addData(message);
                    } else {
                        // An invalid response marks the placeholder "-1", which shows the resend
                        // icon, and writes it to the local store. A null response below is treated
                        // the same way.
                        messageEntity.setSendStatus("-1");
                        notifyDataSetChanged();
                        LocalMessageService.getInstance(mContext, ImChatMessageEntity.class).insert(messageEntity);
                    }
                } else {
                    messageEntity.setSendStatus("-1");
                    notifyDataSetChanged();
                    LocalMessageService.getInstance(mContext, ImChatMessageEntity.class).insert(messageEntity);
                }
            }
        });
    }

    /**
     * Uploads the file at map's localPath as the "file" part; flag marks an image and is also
     * passed to the upload task. Every failure path removes the entity from pendingMessages and
     * sets "-1", so the resend icon appears.
     */
    private void uploadFile(final ImChatMessageEntity messageEntity, final Map map, final boolean flag) {
        Map uploadHeader = ImApplication.getAppImp().getHeader();
        UpLoadFileCommonTask upLoadFileCommonTask = new UpLoadFileCommonTask(mContext, ImChatHttpConfig.IM_CHAT_UPLOAD_FILE, uploadHeader, null, null, "file", "" + map.get("localPath"), flag) {
            @Override
            public void onSuccess(String response) {
                UploadFileResponse uploadFileResponse = new Gson().fromJson(response, UploadFileResponse.class);
                if (null != uploadFileResponse) {
                    if (uploadFileResponse.isVaild()) {
                        Map<String, Object> params = new LinkedMap();
                        params.put("fileId", uploadFileResponse.getData().getFileId());
                        params.put("fileName", uploadFileResponse.getData().getFileName());
                        // fileSize is stored as a string; handleFileMessage parses it back through
                        // Double when the row is drawn.
                        params.put("fileSize", uploadFileResponse.getData().getFileSize() + "");

                        // Only voice messages carry a duration. It is copied from the local extra
                        // into the content, which is what sent and received voice rows read once
                        // delivered.
                        if ("4".equals(messageEntity.getMessageContentType())) {
                            params.put("second", map.get("second") + "");
                        }

                        if(flag) {
                            try {
                                // Dimensions are read with inJustDecodeBounds, which fills
                                // outWidth and outHeight without decoding pixels. If the file
                                // cannot be opened, the content is sent without width and height.
                                BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream("" + map.get("localPath")));
                                BitmapFactory.Options opts = new BitmapFactory.Options();
                                opts.inJustDecodeBounds = true;
                                BitmapFactory.decodeStream(inputStream, null, opts);
                                params.put("width", opts.outWidth + "");
                                params.put("height", opts.outHeight + "");
                            } catch (FileNotFoundException e) {
                            }
                        }

                        // The content is replaced on the same entity object, and the message stays
                        // in pendingMessages until sendMessageInAdapter's callback removes it.
                        String paramsJson = new Gson().toJson(params);
                        messageEntity.setMessageContent(paramsJson);
                        sendMessageInAdapter(messageEntity);
                    } else {
                        pendingMessages.remove(messageEntity);
                        messageEntity.setSendStatus("-1");
                        notifyDataSetChanged();
                    }
                } else {
                    pendingMessages.remove(messageEntity);
                    messageEntity.setSendStatus("-1");
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onError() {
                pendingMessages.remove(messageEntity);
                messageEntity.setSendStatus("-1");
                notifyDataSetChanged();
            }
        };
        upLoadFileCommonTask.execute();
    }

    /**
     * Screen coordinates where the next popup is anchored. They start at 0 and change only through
     * setRawXRawY.
     */
    private int rawX;
    private int rawY;

    /**
     * Must be set before a long press for the popup to appear at the touch point; every menu in
     * this adapter reads these values when it opens.
     */
    public void setRawXRawY(int rawX, int rawY) {
        this.rawX = rawX;
        this.rawY = rawY;
    }

    /**
     * Ids are list positions, so an id does not follow a message when items are inserted or
     * removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds one row's views and is created fresh for every bind in convertToView. Only the common
     * fields and those for the row's content type are assigned; the others remain null, so each
     * handler may touch only its own type's fields.
     */
    public static class ViewHolder {
        RoundImageView iv_avatar;
        TextView tv_cur_read_member;
        TextView tv_usernick;
        TextView timestamp;
        ExpressTextView tv;
        ImageView iv_selected;

        // 图片
        ImageView iv;
        ImageView iv_sending;

        // 文件
        LinearLayout ll_container;
        TextView tv_file_name;
        TextView tv_file_size;

        // 语音
        ImageView iv_voice;
        TextView tv_length;

        // 位置
        TextView tv_location;

        //系统
        TextView tv_sys_content;

        //图文链接
        ImageView iv_news_img;
        TextView tv_news_title;
        TextView tv_news_desc;
    }
}
