/*
 * Wraps each contact-related HTTP call as a static method: it picks an endpoint from
 * ImContactHttpConfig, starts a fresh Request typed to the expected response class, and passes the
 * outcome to the caller's RequestListener. Success delivers the response object and failure
 * delivers null, so every caller must null-check the single callback argument. The methods share
 * no state and may be called in any order; endpoint fields are read at call time, so whatever
 * ImContactHttpConfig holds then is the address used.
 */
package com.cytalin.unificationapilibrary.im.contact;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.Request;
import com.cytalin.unificationapilibrary.im.contact.config.ImContactHttpConfig;
import com.cytalin.unificationapilibrary.im.contact.response.ImAccountResponse;
import com.cytalin.unificationapilibrary.im.contact.response.ImAddFriendApplyResponse;
import com.cytalin.unificationapilibrary.im.contact.response.ImContactGroupResponse;
import com.cytalin.unificationapilibrary.im.contact.response.ImContactResponse;
import com.cytalin.unificationapilibrary.im.contact.response.ImFriendResponse;
import com.cytalin.unificationapilibrary.im.contact.response.ImUserInfoResponse;
import com.cytalin.unificationapilibrary.im.contact.response.ImUserOrganResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;

import java.util.Map;

import org.json.JSONObject;

public final class ImContactRequestApi {
    /**
     * Requests the user id for the session with a path-and-query GET, passing the header map
     * first, then the URL parameters, with the last slot null. The reply uses the raw BaseResponse
     * class, so no typed data comes back and the caller must cast whatever it reads from it.
     */
    public static void getUserIdBySession(final Map<String, String> urlParams, final Map<String, String> mHeaderMap, final RequestListener listener) {
        new Request<BaseResponse>().loadDataByPathQueryGet(ImContactHttpConfig.IM_CHAT_GET_USERID, BaseResponse.class,
                mHeaderMap, urlParams, null, new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        // The listener is invoked on both outcomes; a null listener would throw
                        // NullPointerException inside this callback rather than at the call site.
                        listener.requestCallBack(baseResponse);
                    }

                    @Override
                    public void onError() {
                        // Errors reduce to a null argument; no status code or message reaches the
                        // caller, who cannot tell one failure cause from another.
                        listener.requestCallBack(null);
                    }
                });
    }
    /**
     * Fetches a user's profile into ImUserInfoResponse with a path-and-query GET, passing URL
     * parameters first and the header map second, with the last slot null.
     */
    public static void getContactInfo( final Map<String, String> urlParams,final Map<String, String> mHeaderMap, final RequestListener listener) {
        new Request<ImUserInfoResponse>().loadDataByPathQueryGet(ImContactHttpConfig.IM_CONTACT_INFO, ImUserInfoResponse.class,
                urlParams, mHeaderMap, null, new Request.OnNetWorkListener<ImUserInfoResponse>() {
                    @Override
                    public void onSuccess(ImUserInfoResponse toolsJsonResponse) {
                        listener.requestCallBack(toolsJsonResponse);
                    }
                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }
    /**
     * Looks up a user by mobile number; the call has the same shape and argument order as
     * getUserIdBySession and differs only in the endpoint.
     */
    public static void getUserByMobile(final Map<String, String> urlParams, final Map<String, String> mHeaderMap, final RequestListener listener) {
        new Request<BaseResponse>().loadDataByPathQueryGet(ImContactHttpConfig.IM_CONTACT_SEARCH_USER_BY_MOBILE, BaseResponse.class,
                mHeaderMap, urlParams, null, new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        listener.requestCallBack(baseResponse);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * Uses loadDataByPathGet rather than the query variant and supplies no header map, so only
     * urlParams shape the request. The result arrives as an ImFriendResponse.
     */
    public static void getContactList( final Map<String, String> urlParams, final RequestListener listener) {
        new Request<ImFriendResponse>().loadDataByPathGet(ImContactHttpConfig.IM_CONTACT_LIST, ImFriendResponse.class
                , null, urlParams, null, new Request.OnNetWorkListener<ImFriendResponse>() {
                    @Override
                    public void onSuccess(ImFriendResponse toolsJsonResponse) {
                        listener.requestCallBack(toolsJsonResponse);
                    }
                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }
    /**
     * Same request as getContactList against the identity-list endpoint; both parse into
     * ImFriendResponse, so one result handler can serve either call.
     */
    public static void getContactFindIdentityList( final Map<String, String> urlParams, final RequestListener listener) {
        new Request<ImFriendResponse>().loadDataByPathGet(ImContactHttpConfig.IM_CONTACT_FIND_IDENTITY_LIST, ImFriendResponse.class
                , null, urlParams, null, new Request.OnNetWorkListener<ImFriendResponse>() {
                    @Override
                    public void onSuccess(ImFriendResponse toolsJsonResponse) {
                        listener.requestCallBack(toolsJsonResponse);
                    }
                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }
    /**
     * Creates a contact group by POSTing accountJsonObject as a JSON body with the given headers;
     * the second argument to loadDataJsonByPost is left null. The reply is a raw BaseResponse.
     */
    public static void createContactGroup(Map<String, String> mHeaderMap, JSONObject accountJsonObject, final  RequestListener listener) {
        new Request<BaseResponse>().loadDataJsonByPost(ImContactHttpConfig.IM_CONTACT_CREATE_GROUP, null, accountJsonObject,
                BaseResponse.class, mHeaderMap, new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        listener.requestCallBack(baseResponse);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * Lists contacts by group into ImContactGroupResponse; only one map is passed to
     * loadDataByPathGet, and the slots before and after it are null.
     */
    public static void getContactListByGroup(Map<String, String> mHeaderMap, final  RequestListener listener) {
        new Request<ImContactGroupResponse>().loadDataByPathGet(ImContactHttpConfig.IM_CONTACT_BY_GROUP, ImContactGroupResponse.class
                , null, mHeaderMap, null, new Request.OnNetWorkListener<ImContactGroupResponse>() {
                    @Override
                    public void onSuccess(ImContactGroupResponse baseResponse) {
                        listener.requestCallBack(baseResponse);
                    }
                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }
    /**
     * Moves contacts into a group; identical in shape to createContactGroup, with the JSON body
     * carrying what to move and where.
     */
    public static void moveContactToGroup(Map<String, String> mHeaderMap, JSONObject accountJsonObject, final  RequestListener listener) {
        new Request<BaseResponse>().loadDataJsonByPost(ImContactHttpConfig.IM_CONTACT_MOVETO_GROUP, null, accountJsonObject,
                BaseResponse.class, mHeaderMap, new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        listener.requestCallBack(baseResponse);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }


    /**
     * Fetches the user together with organization details into ImUserOrganResponse, leaving the
     * first map slot null and passing URL parameters and then headers in the next two.
     */
    public static void getUserAndOrganInfo(final Map<String, String> urlParams,final  Map<String, String> mHeaderMap, final RequestListener listener) {
        new Request<ImUserOrganResponse>().loadDataByPathQueryGet(ImContactHttpConfig.IM_CONTACT_USER_ORGAN, ImUserOrganResponse.class
                , null,  urlParams,mHeaderMap, new Request.OnNetWorkListener<ImUserOrganResponse>() {
                    @Override
                    public void onSuccess(ImUserOrganResponse toolsJsonResponse) {
                        listener.requestCallBack(toolsJsonResponse);
                    }
                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }
    /**
     * Sends an HTTP DELETE with params in the third argument and headers in the fifth. The
     * callback is a raw OnNetWorkListener, so onSuccess receives a plain Object that is passed on
     * without any type check.
     */
    public static void deleteContact( final Map<String, String> headerMaps,final Map<String, String> params, final RequestListener requestListener) {
        new Request<BaseResponse>().loadDataByDelete(ImContactHttpConfig.IM_CONTACT_DEL, BaseResponse.class, params,
                null, headerMaps, null, new Request.OnNetWorkListener() {
                    @Override
                    public void onSuccess(Object object) {
                        requestListener.requestCallBack(object);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);
                    }
                });
    }

    /**
     * Submits a friend request by POSTing mJsonObject as JSON with the given headers; like
     * createContactGroup, the reply is a raw BaseResponse.
     */
    public static void addFriendApply(Map<String, String> headerMap, JSONObject mJsonObject, final RequestListener requestListener) {
        new Request<BaseResponse>().loadDataJsonByPost(ImContactHttpConfig.IM_CONTACT_ADD_FRIEND_APPLY, null, mJsonObject,
                BaseResponse.class, headerMap, new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        requestListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);
                    }
                });
    }

    /**
     * Loads the friend-application list into ImAddFriendApplyResponse, leaving the first map slot
     * null and passing URL parameters and then headers.
     */
    public static void getAddFriendApplyList(final Map<String, String> urlParams, final Map<String, String> headerMaps,final  RequestListener requestListener) {
        new Request<ImAddFriendApplyResponse>().loadDataByPathQueryGet(ImContactHttpConfig.IM_CONTACT_APPLY_ADDFRIENDLIST, ImAddFriendApplyResponse.class
                ,  null, urlParams,headerMaps, new Request.OnNetWorkListener<ImAddFriendApplyResponse>() {
                    @Override
                    public void onSuccess(ImAddFriendApplyResponse response) {
                        requestListener.requestCallBack(response);
                    }
                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);
                    }
                });
    }
    /**
     * Accepts a friend application. This method and the refuse, cancel and delete variants below
     * all POST through loadDataByPathPost with headers first, URL parameters second and null last;
     * they differ only in the endpoint.
     */
    public static void agreeApplyAddFriend(final Map<String, String> urlParams, final Map<String, String> headerMaps,final  RequestListener requestListener) {
        new Request<BaseResponse>().loadDataByPathPost(ImContactHttpConfig.IM_CONTACT_APPLY_ADDFRIEND_AGREE, BaseResponse.class
                ,  headerMaps, urlParams,null, new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        requestListener.requestCallBack(response);
                    }
                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);
                    }
                });
    }
    /**
     * Refuses a friend application; same call as agreeApplyAddFriend with its own endpoint.
     */
    public static void refuseApplyAddFriend(final Map<String, String> urlParams, final Map<String, String> headerMaps,final  RequestListener requestListener) {
        new Request<BaseResponse>().loadDataByPathPost(ImContactHttpConfig.IM_CONTACT_APPLY_ADDFRIEND_REFUSE, BaseResponse.class
                ,  headerMaps, urlParams,null, new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        requestListener.requestCallBack(response);
                    }
                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);
                    }
                });
    }
    /**
     * Cancels a friend application the user sent; same shape as the accept and refuse calls.
     */
    public static void cancelApplyAddFriend(final Map<String, String> urlParams, final Map<String, String> headerMaps,final  RequestListener requestListener) {
        new Request<BaseResponse>().loadDataByPathPost(ImContactHttpConfig.IM_CONTACT_APPLY_ADDFRIEND_CANCEL, BaseResponse.class
                ,  headerMaps, urlParams,null, new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        requestListener.requestCallBack(response);
                    }
                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);
                    }
                });
    }
    /**
     * Deletes a friend-application record; same shape as the other application actions.
     */
    public static void deleteApplyAddFriend(final Map<String, String> urlParams, final Map<String, String> headerMaps,final  RequestListener requestListener) {
        new Request<BaseResponse>().loadDataByPathPost(ImContactHttpConfig.IM_CONTACT_APPLY_ADDFRIEND_DELETE, BaseResponse.class
                ,  headerMaps, urlParams,null, new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        requestListener.requestCallBack(response);
                    }
                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);
                    }
                });
    }

    /**
     * Checks whether the given users are friends; the header map goes first and URL parameters
     * second, as in getUserIdBySession, and the answer is read from a raw BaseResponse.
     */
    public static void checkFriendStatus( final Map<String, String> urlParams,final  Map<String, String> mHeaderMap, final RequestListener listener) {
        new Request<BaseResponse>().loadDataByPathQueryGet(ImContactHttpConfig.IM_CHECK_USER_FRIEND_STATUS, BaseResponse.class
                , mHeaderMap,  urlParams,null, new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        listener.requestCallBack(response);
                    }
                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }
    /**
     * Checks whether a user is already a contact; same argument order and reply class as
     * checkFriendStatus.
     */
    public static void checkUserIsContract(final Map<String, String> urlParams, final Map<String, String> mHeaderMap, final RequestListener listener) {
        new Request<BaseResponse>().loadDataByPathQueryGet(ImContactHttpConfig.IM_CHECK_USER_IS_CONTRACT, BaseResponse.class
                , mHeaderMap,  urlParams,null, new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        listener.requestCallBack(response);
                    }
                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * Checks for an existing message chat; same shape as the two status checks above, differing
     * only in the endpoint.
     */
    public static void checkMessageChat( final Map<String, String> urlParams,final  Map<String, String> mHeaderMap, final RequestListener listener) {
        new Request<BaseResponse>().loadDataByPathQueryGet(ImContactHttpConfig.IM_CHECK_IS_MESSAGECHAT, BaseResponse.class
                , mHeaderMap,  urlParams, null,new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        listener.requestCallBack(response);
                    }
                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * Fetches an IM account into ImAccountResponse with no header map, so only urlParams identify
     * the account.
     */
    public static void getContactImAccount( final Map<String,String> urlParams, final RequestListener listener) {
        new Request<ImAccountResponse>().loadDataByPathQueryGet(ImContactHttpConfig.IM_CONTACT_IM_ACCOUNT, ImAccountResponse.class
                , null, urlParams, null, new Request.OnNetWorkListener<ImAccountResponse>() {
                    @Override
                    public void onSuccess(ImAccountResponse accountResponse) {
                        listener.requestCallBack(accountResponse);
                    }
                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * Same account lookup against the per-user endpoint, this time sending headParams in the first
     * map slot.
     */
    public static void getContactImAccountByUser(final Map<String, String> urlParams, final Map<String, String> headParams, final RequestListener listener) {
        new Request<ImAccountResponse>().loadDataByPathQueryGet(ImContactHttpConfig.IM_CONTACT_IM_ACCOUNT_BY_USER, ImAccountResponse.class
                , headParams, urlParams, null, new Request.OnNetWorkListener<ImAccountResponse>() {
                    @Override
                    public void onSuccess(ImAccountResponse accountResponse) {
                        listener.requestCallBack(accountResponse);
                    }
                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }


    /**
     * Loads the contract list into ImContactResponse with no headers, passing only URL parameters.
     */
    public static void getContractList( final Map<String, String> urlParams, final RequestListener listener) {
        new Request<ImContactResponse>().loadDataByPathQueryGet(ImContactHttpConfig.IM_CONTRACT_LIST, ImContactResponse.class
                , null, urlParams, null, new Request.OnNetWorkListener<ImContactResponse>() {
                    @Override
                    public void onSuccess(ImContactResponse imContactResponse) {
                        listener.requestCallBack(imContactResponse);
                    }
                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * Same as getContractList but against the identity-filtered endpoint; both results share
     * ImContactResponse.
     */
    public static void getContractListByIdentity( final Map<String, String> urlParams, final RequestListener listener) {
        new Request<ImContactResponse>().loadDataByPathQueryGet(ImContactHttpConfig.IM_CONTRACT_LIST_BY_IDENTITY, ImContactResponse.class
                , null, urlParams, null, new Request.OnNetWorkListener<ImContactResponse>() {
                    @Override
                    public void onSuccess(ImContactResponse imContactResponse) {
                        listener.requestCallBack(imContactResponse);
                    }
                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * Adds a user contract with loadDataByPathPost, passing URL parameters first and the header
     * map second, with the last slot null.
     */
    public static void addUserContract( final Map<String, String> headMap,final Map<String, String> urlParams, final RequestListener listener) {
        new Request<BaseResponse>().loadDataByPathPost(ImContactHttpConfig.IM_ADD_USER_CONTRACT, BaseResponse.class
                , urlParams, headMap, null, new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        listener.requestCallBack(baseResponse);
                    }
                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * Removes a user contract with an HTTP DELETE; unlike deleteContact, the listener is typed, so
     * onSuccess receives a BaseResponse.
     */
    public static void delUserContract( final Map<String, String> headMap,final Map<String, String> urlParams, final RequestListener listener) {
        new Request<BaseResponse>().loadDataByDelete(ImContactHttpConfig.IM_DEL_USER_CONTRACT, BaseResponse.class
                , urlParams,null, headMap,null, new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        listener.requestCallBack(baseResponse);
                    }
                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

}
