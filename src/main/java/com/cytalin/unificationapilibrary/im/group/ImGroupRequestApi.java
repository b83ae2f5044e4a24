/*
 * Wraps the group endpoints named in ImGroupHttpConfig as static calls. Each call starts one
 * Request and reports back through a RequestListener. Every method uses one of three Request
 * calls: a post with a JSON body, a get built from two maps, or a post built from a map. The
 * shared contract is that requestCallBack receives the parsed response on success and null on
 * error, so a caller can tell failure from success only by checking for null. ImGroupResponse,
 * ImGroupInfoResponse and ImGroupMemResponse carry typed data; the other calls parse into the
 * plain BaseResponse.
 */
package com.cytalin.unificationapilibrary.im.group;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.Request;
import com.cytalin.unificationapilibrary.im.group.config.ImGroupHttpConfig;
import com.cytalin.unificationapilibrary.im.group.response.ImGroupInfoResponse;
import com.cytalin.unificationapilibrary.im.group.response.ImGroupMemResponse;
import com.cytalin.unificationapilibrary.im.group.response.ImGroupResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;

import java.util.Map;

import org.json.JSONObject;

/**
 * @des : 群组接口
 */
public final class ImGroupRequestApi {


    /***
     * 创建群
     * **/
    public static void createGroup(Map<String, String> headers, JSONObject json, final RequestListener listener) {
        // Posts json as the request body, with headers, and the null second argument leaves that
        // slot of loadDataJsonByPost empty. The reply is parsed only as a plain BaseResponse, so
        // no typed payload reaches the listener.
        new Request<BaseResponse>().loadDataJsonByPost(ImGroupHttpConfig.IM_GROUP_CREATE_GROUP, null, json,
                BaseResponse.class, headers, new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse imResponse) {
                        listener.requestCallBack(imResponse);
                    }

                    @Override
                    public void onError() {
                        // A failure reaches this method without any detail, so the listener gets
                        // null and must not dereference it.
                        listener.requestCallBack(null);
                    }
                });
    }

    /***
     * 我的群列表
     * **/
    public static void getGroupList(Map<String,String> headers, Map<String,String> query, final RequestListener listener) {
        // The query map goes in the slot after headers, with null in the slot before;
        // getGroupDetail and getMemListByGroup use the reverse positions.
        new Request<ImGroupResponse>().loadDataByPathQueryGet(ImGroupHttpConfig.IM_GROUP_LIST, ImGroupResponse.class,
                null, headers, query, new Request.OnNetWorkListener<ImGroupResponse>() {
                    @Override
                    public void onSuccess(ImGroupResponse imResponse) {
                        listener.requestCallBack(imResponse);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /***
     * 根据 groupId 群id 获取群信息
     * **/
    public static void getGroupDetail(Map<String,String> headers, Map<String,String> query, final RequestListener listener) {
        // The map named query is passed in the slot before headers and null in the slot after, the
        // reverse of getGroupList. Moving it changes which argument of loadDataByPathQueryGet
        // carries its entries.
        new Request<ImGroupInfoResponse>().loadDataByPathQueryGet(ImGroupHttpConfig.IM_GROUP_DETAIL, ImGroupInfoResponse.class,
                query,headers,null, new Request.OnNetWorkListener<ImGroupInfoResponse>() {
                    @Override
                    public void onSuccess(ImGroupInfoResponse imResponse) {
                        listener.requestCallBack(imResponse);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /***
     * 修改群成员自己的昵称 JSON
     * **/
    public static void updateGroupNickName(Map<String, String> headers, JSONObject jsonObject,final RequestListener listener) {
        // Same JSON-post pattern as createGroup: the caller builds the body, and this method
        // passes it on together with headers.
        new Request<BaseResponse>().loadDataJsonByPost(ImGroupHttpConfig.IM_GROUP_UPDATE_NICKNAME,null,
                jsonObject, BaseResponse.class, headers,new Request.OnNetWorkListener<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse imResponse) {
                        listener.requestCallBack(imResponse);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /***
     * 设置成员群昵称开关
     * **/
    public static void setGroupNickNameSwitch(Map<String, String> headers, JSONObject json,final RequestListener listener) {
        // Only the endpoint constant differs from updateGroupNickName; the listener sees the
        // BaseResponse or null.
        new Request<BaseResponse>().loadDataJsonByPost(ImGroupHttpConfig.IM_GROUP_SET_SHOW_SWITCH,null,
                json, BaseResponse.class, headers,new Request.OnNetWorkListener<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse imResponse) {
                        listener.requestCallBack(imResponse);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /***
     * 群主修改群公告
     * **/
    public static void editGroupAnnounce(Map<String, String> headers, JSONObject json,final RequestListener listener) {
        // Same JSON post again, aimed at the announcement endpoint; the body fields come entirely
        // from the caller.
        new Request<BaseResponse>().loadDataJsonByPost(ImGroupHttpConfig.IM_GROUP_EDIT_ANNOUNCE,null,
                json, BaseResponse.class, headers,new Request.OnNetWorkListener<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse imResponse) {
                        listener.requestCallBack(imResponse);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /***
     * 修改群名称
     * **/
    public static void editGroupName(Map<String, String> headers, JSONObject json,final RequestListener listener) {
        // Same JSON post aimed at the group-name endpoint; a null reply means the request failed,
        // not that the name was left unchanged.
        new Request<BaseResponse>().loadDataJsonByPost(ImGroupHttpConfig.IM_GROUP_EDIT_NAME,null,
                json, BaseResponse.class, headers,new Request.OnNetWorkListener<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse imResponse) {
                        listener.requestCallBack(imResponse);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }
    /***
     * 添加群成员
     * **/
    public static void addGroupMem(Map<String, String> headers, JSONObject json,final RequestListener listener) {
        // Same JSON post aimed at the add-member endpoint; the members to add must already be in
        // json.
        new Request<BaseResponse>().loadDataJsonByPost(ImGroupHttpConfig.IM_GROUP_ADD_MEM,null,
                json, BaseResponse.class, headers,new Request.OnNetWorkListener<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse imResponse) {
                        listener.requestCallBack(imResponse);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }
    /***
     * 群主删除成员
     * **/

    public static void deleteGroupMem(Map<String, String> headers, JSONObject json,final RequestListener listener) {
        // Same JSON post aimed at the delete-member endpoint; as elsewhere, success arrives only
        // as a non-null BaseResponse.
        new Request<BaseResponse>().loadDataJsonByPost(ImGroupHttpConfig.IM_GROUP_DELETE_MEM,null,
                json, BaseResponse.class, headers,new Request.OnNetWorkListener<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse imResponse) {
                        listener.requestCallBack(imResponse);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /***
     * 根据群Id查询群成员列表
     * **/
    public static void getMemListByGroup(Map<String, String> headers, Map<String,String> query,final RequestListener listener) {
        // Like getGroupDetail, this passes the map in the slot before headers and null in the slot
        // after; the reply is parsed into ImGroupMemResponse.
        new Request<ImGroupMemResponse>().loadDataByPathQueryGet(ImGroupHttpConfig.IM_GROUP_MEM_LIST_BYGROUP,ImGroupMemResponse.class,
                query, headers,null, new Request.OnNetWorkListener<ImGroupMemResponse>() {

                    @Override
                    public void onSuccess(ImGroupMemResponse imResponse) {
                        listener.requestCallBack(imResponse);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /***
     * 群主注销群(解散群)
     * **/
    public static void disBandedGroup(Map<String, String> headers, Map<String,String> query,final RequestListener listener) {
        // The only call here that uses loadDataByPathPost: a post with no JSON body, driven by the
        // map in the slot before headers and answered with a plain BaseResponse.
        new Request<BaseResponse>().loadDataByPathPost(ImGroupHttpConfig.IM_GROUP_BANDED_GROUP, BaseResponse.class,
                query, headers,null, new Request.OnNetWorkListener<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse imResponse) {
                        listener.requestCallBack(imResponse);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }
}
