/*
 * Renders each system notification message as a list row with sender name and avatar, an unread
 * dot, a title, a body built from the JSON message content, and a time header. When the content is
 * a JSON object, its messageColumnList field becomes key/value entries shown through a nested
 * SystemMsgContentListAdapter, or plain text when it is neither an array nor an object. Tapping a
 * parsed row routes on its dataSource field: 0000 fetches card info and opens a card detail
 * screen, 0001 opens a notice detail, and 0002 requests a business web link. Read-status requests
 * set the entity's unreadFlag to "0" and refresh the list, so the dot disappears on the next bind.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.JsonValidator;
import com.cytalin.instantmessage.base.utils.PropertiesUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationapilibrary.im.chat.ImChatRequestApi;
import com.cytalin.unificationapilibrary.im.chat.entity.ImChatMessageEntity;
import com.cytalin.unificationapilibrary.im.chat.entity.SystemMsgBusinessEntity;
import com.cytalin.unificationapilibrary.login.LoginRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.app.BaseApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SystemMessageAdapter extends MyBaseAdapter<ImChatMessageEntity> {

    public SystemMessageAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        // Standard holder pattern: a new row inflates the layout and caches its child views in the
        // tag, while a recycled row reads them back from the tag.
        SystemMsgHolder viewHolder = null;
        View currentView = convertView;
        if (convertView == null) {
            viewHolder = new SystemMsgHolder();
            currentView = mInflater.inflate(R.layout.system_message_item_layout, null);
            viewHolder.timestamp = (TextView) currentView.findViewById(R.id.timestamp);
            viewHolder.iv_sys_avator = (RoundImageView) currentView.findViewById(R.id.iv_sys_avator);
            viewHolder.tv_yingyong_name = (TextView) currentView.findViewById(R.id.tv_yingyong_name);
            viewHolder.tv_sys_msg_title = (TextView) currentView.findViewById(R.id.tv_sys_msg_title);
            viewHolder.tv_sys_msg_column_content = (TextView) currentView.findViewById(R.id.tv_sys_msg_column_content);
            viewHolder.listview_content = (ListViewForScrollView) currentView.findViewById(R.id.listview_content);
            viewHolder.iv_read_status = (ImageView) currentView.findViewById(R.id.iv_read_status);
            currentView.setTag(viewHolder);
        } else {
            viewHolder = (SystemMsgHolder) currentView.getTag();
        }

        // A fresh nested adapter is attached on every bind, so entries from a recycled row's
        // earlier message never carry over; in the plain-text branch the list is hidden and this
        // adapter stays empty.
        SystemMsgContentListAdapter businessListAdapter = new SystemMsgContentListAdapter(mContext);
        viewHolder.listview_content.setAdapter(businessListAdapter);

        final ImChatMessageEntity sysMsg = getItem(position);
        // The "module_type" value read from the config file picks the cold-chain variant, which
        // uses a fixed icon and a fallback name when the sender name is empty; otherwise the
        // sender photo URL is loaded through ImageLoader.
        if ("module_cold".equals(PropertiesUtil.readData(mContext, "module_type", BaseApplication.config_file_path))) {
            if(!StringUtils.isEmpty(sysMsg.getFromObjectName())){
                viewHolder.tv_yingyong_name.setText(sysMsg.getFromObjectName());
            }else{
                viewHolder.tv_yingyong_name.setText("冷链预警通知");
            }
            viewHolder.iv_sys_avator.setImageResource(R.drawable.coldchain_msg_icon);
        } else {
            viewHolder.tv_yingyong_name.setText(sysMsg.getFromObjectName());
            ImageLoader.getInstance().displayImage(LoginRequestApi.getUserAvatorUrl(sysMsg.getFromObjectPhoto()), viewHolder.iv_sys_avator, ImApplication.userLogoDisplayImgOption);
        }

        // Only the exact string "1" counts as unread; any other value, including null, hides the
        // dot.
        if("1".equals(sysMsg.getUnreadFlag())){
            viewHolder.iv_read_status.setVisibility(View.VISIBLE);
        }else{
            viewHolder.iv_read_status.setVisibility(View.GONE);
        }

        currentView.setOnClickListener(null);
        String contentStr = sysMsg.getMessageContent();
        final JsonValidator validator = new JsonValidator();
        if (validator.isJsonObject(contentStr)) {
            try {
                JSONObject obj = new JSONObject(contentStr);
                // This is the parsed object the click listener reads from when the row is tapped.
                JSONObject finalObj = obj;
                // getString throws JSONException when messageTitle or messageColumnList is absent,
                // which jumps to the outer catch and leaves the row without a click listener.
                viewHolder.tv_sys_msg_title.setText(StringUtils.nullToString(obj.getString("messageTitle")));
                String msgColumnListStr = obj.getString("messageColumnList");

                // messageColumnList takes three shapes: a JSON array of {key, value} objects, a
                // JSON object whose entries each become a row, or anything else shown as text. For
                // example, [{"key":"Temp","value":"5"}] yields one row reading "Temp:5".
                if (validator.isJsonArr(msgColumnListStr)) {
                    viewHolder.tv_sys_msg_column_content.setVisibility(View.GONE);
                    viewHolder.listview_content.setVisibility(View.VISIBLE);
                    JSONArray columnListArr = new JSONArray(msgColumnListStr);
                    List<SystemMsgBusinessEntity> data = new ArrayList<>();
                    for (int i = 0; i < columnListArr.length(); ++i) {
                        SystemMsgBusinessEntity businessEntity = new SystemMsgBusinessEntity();
                        // If any element is not an object or lacks key or value, the exception
                        // abandons the rest of the bind and goes to the outer catch.
                        JSONObject itemObj = columnListArr.getJSONObject(i);
                        businessEntity.setKey(StringUtils.nullToString(itemObj.getString("key")));
                        businessEntity.setValue(StringUtils.nullToString(itemObj.getString("value")));
                        data.add(businessEntity);
                    }
                    businessListAdapter.clear();
                    businessListAdapter.addData(data);
                } else if (validator.isJsonObject(msgColumnListStr)) {
                    viewHolder.tv_sys_msg_column_content.setVisibility(View.GONE);
                    viewHolder.listview_content.setVisibility(View.VISIBLE);
                    Gson gson = new Gson();
                    // Gson fills the ordered LinkedMap, so rows follow the object's field order.
                    // Untyped numbers come back as Double, so a value of 5 shows as "5.0".
                    LinkedMap map = gson.fromJson(msgColumnListStr, LinkedMap.class);
                    Set<Object> keySet = map.keySet();
                    List<SystemMsgBusinessEntity> data = new ArrayList<>();
                    for(Object key : keySet){
                        SystemMsgBusinessEntity businessEntity = new SystemMsgBusinessEntity();
                        businessEntity.setKey(StringUtils.nullToString(key + ""));
                        businessEntity.setValue(StringUtils.nullToString(map.get(key) + ""));
                        data.add(businessEntity);
                    }
                    businessListAdapter.clear();
                    businessListAdapter.addData(data);
                }else {
                    viewHolder.tv_sys_msg_column_content.setVisibility(View.VISIBLE);
                    viewHolder.listview_content.setVisibility(View.GONE);
                    // A blank column string clears the previous text of a recycled row.
                    if (!StringUtils.isBlank(msgColumnListStr)) {
                        viewHolder.tv_sys_msg_column_content.setText(msgColumnListStr);
                    } else {
                        viewHolder.tv_sys_msg_column_content.setText(null);
                    }
                }

                // The listener is only set when the content parses as JSON; any earlier message's
                // click action is cleared before parsing.
                currentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // A missing dataSource or businessId throws here, and the empty catch
                            // makes the tap do nothing. For 0000, the read-status request is sent
                            // right after the card request, and both run asynchronously.
                            String dataSource = finalObj.getString("dataSource");
                            String businessId = finalObj.getString("businessId");
                            if ("0000".equals(dataSource)) {
                                getCardBasicInfo(businessId);
                                if ("1".equals(sysMsg.getUnreadFlag())){
                                    setMessageReadStatus(sysMsg);
                                }
                            }else if ("0001".equals(dataSource)) {
                                /**
                                 * 公告
                                 */
                                if ("1".equals(sysMsg.getUnreadFlag())){
                                    setMessageReadStatus(sysMsg);
                                }
                                // The detail screen is looked up by name through
                                // StartActivityTools, and the notice id is passed as boardId.
                                Intent intent = StartActivityTools.getActivityIntent(mContext, "BoardDetailActivity");
                                intent.putExtra("boardId", businessId);
                                mContext.startActivity(intent);
                             }else if ("0002".equals(dataSource)) {
                                /**
                                 * 业务
                                 */
                                getBussinessInfo(finalObj);
                            }
                        } catch (JSONException e) {
                        }
                    }
                });

            } catch (JSONException e) {
                // On a parse failure only the title is blanked; the column views keep whatever
                // state they had.
                viewHolder.tv_sys_msg_title.setText(null);
            }
        } else {
            // Content that is not a JSON object is shown as it is in the title, and neither column
            // view is changed on this path.
            viewHolder.tv_sys_msg_title.setText(contentStr);
        }

        // The send time string is parsed into a Date and then formatted back by CalendarUtil for
        // display.
        String timeStamp = CalendarUtil.getTimestampString(CalendarUtil.stringToDateTime(sysMsg.getSendTime()));
        viewHolder.timestamp.setText(timeStamp);

        // The first row always shows its time. A later row shows it only when
        // CalendarUtil.isCloseEnough reports that its send time is not close to the previous
        // message's, or when the previous item is null.
        if (position == 0) {
            viewHolder.timestamp.setVisibility(View.VISIBLE);
        } else {
            ImChatMessageEntity prevMessage = getItem(position - 1);
            Date thisTime = CalendarUtil.stringToDateTime(sysMsg.getSendTime());

            if (prevMessage != null) {
                Date prevTime = CalendarUtil.stringToDateTime(prevMessage.getSendTime());

                if (CalendarUtil.isCloseEnough(thisTime.getTime(), prevTime.getTime())) {
                    viewHolder.timestamp.setVisibility(View.GONE);
                } else {
                    viewHolder.timestamp.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.timestamp.setVisibility(View.VISIBLE);
            }
        }

        return currentView;
    }

    /**
     * 设置消息为已读
     */
    private void setMessageReadStatus(final ImChatMessageEntity messageEntity) {
        // The historyId is sent with the shared app header. The callback does not inspect the
        // response; it marks the entity read locally, and notifyDataSetChanged rebinds the rows so
        // the dot is hidden.
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        LinkedMap map = new LinkedMap();
        map.put("historyId", messageEntity.getHistoryId());
        ImChatRequestApi.setMessageStatus(header, map, new RequestListener() {
            @Override
            public void requestCallBack(Object obj) {
                messageEntity.setUnreadFlag("0");
                notifyDataSetChanged();
            }
       });
    }

    /**
     * businessId is sent as taskId. On a valid response with data, both branches open
     * ApplyCardDetailActivity with cardId and showMore set to true, and only a taskTemplate other
     * than "1001" also passes taskType. An invalid response or null data opens nothing.
     */
    private void getCardBasicInfo(final String businessId) {
        Map<String, String> headerMap = ImApplication.getAppImp().getHeader();
        Map<String,String> params = new LinkedMap();
        params.put("taskId", businessId);
        CardRequestApi.getCardBasicInfo(headerMap, params, new RequestListener<BaseResponse<Map<String,String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> obj) {
                if (obj != null && obj.isVaild()) {
                    Map<String,String> resultData = obj.getData();
                    if (resultData != null) {
                        String taskTemplate = resultData.get("taskTemplate");
                        if ("1001".equals(taskTemplate)) {
                            Intent intent = StartActivityTools.getActivityIntent(mContext, "ApplyCardDetailActivity");
                            intent.putExtra("cardId", businessId);
                            intent.putExtra("showMore", true);
                            mContext.startActivity(intent);
                        } else {
                            Intent intent = StartActivityTools.getActivityIntent(mContext, "ApplyCardDetailActivity");
                            intent.putExtra("cardId", businessId);
                            intent.putExtra("taskType", taskTemplate);
                            intent.putExtra("showMore", true);
                            mContext.startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    /**
     * Both parameters are copied only when present and non-blank. If either is missing (getString
     * throws and the exception is caught) or blank, the request goes out as an empty JSON object.
     */
    private void getBussinessInfo(final JSONObject objParam) {
        Map<String, String> headerMap = ImApplication.getAppImp().getHeader();

        LinkedMap params = new LinkedMap();
        try {
            String businessVariablesJson = objParam.getString("businessVariablesJson");
            String linkResourceCode = objParam.getString("linkResourceCode");
            if(!StringUtils.isBlank(businessVariablesJson) && !StringUtils.isBlank(linkResourceCode)){
                params.put("businessVariablesJson", businessVariablesJson);
                params.put("linkResourceCode", linkResourceCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The JSON body is built from the map's entries.
        JSONObject jsonObject = new JSONObject(params);

        CardRequestApi.getBussinessInfo(headerMap,jsonObject, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                if (response != null && response.isVaild()) {
                    Map<String, String> resultData = response.getData();
                    if (resultData != null) {
                        String h5Url = resultData.get("h5Url");
                        // The returned h5Url opens in the web view screen only when
                        // StringUtils.isValidUrl accepts it; otherwise a toast is shown. A null or
                        // invalid response shows nothing.
                        if(StringUtils.isValidUrl(h5Url)){
                            Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                            intent.putExtra("bussinessType", "yewu");
                            intent.putExtra("url", h5Url);
                            mContext.startActivity(intent);
                        }else {
                            ToastUtil.showToast(mContext,"暂未开放,请到web端查看");
                        }
                    }
                }
            }
        });
    }

    /**
     * Holds the row's child views and is stored as the row's tag, so a recycled row skips
     * findViewById.
     */
    private static class SystemMsgHolder {
        TextView timestamp;
        RoundImageView iv_sys_avator;
        TextView tv_yingyong_name;
        TextView tv_sys_msg_title;
        TextView tv_sys_msg_column_content;
        ListViewForScrollView listview_content;
        ImageView iv_read_status;
    }
}
