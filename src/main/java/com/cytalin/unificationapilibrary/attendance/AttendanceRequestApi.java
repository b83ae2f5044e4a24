/*
 * Wraps each attendance server endpoint in a static method that builds a fresh Request, calls one
 * of four Request loaders (loadDataByPathQueryGet, loadDataByDelete, loadDataJsonByPost or
 * loadDataByPost) with an AttendanceHttpConfig constant and a response class, and relays the
 * outcome to the caller's RequestListener. Data flows one way: caller maps and JSON go into fixed
 * argument slots of the loader, and the parsed response or null comes back through
 * requestCallBack. No fields exist, so calls share no state and need no order. getAttendShowImg is
 * the one method that returns a value: it builds an image URL string from a config prefix.
 */
package com.cytalin.unificationapilibrary.attendance;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.Request;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.unificationapilibrary.attendance.config.AttendanceHttpConfig;
import com.cytalin.unificationapilibrary.attendance.response.ApplyBukaDetailInfoResponse;
import com.cytalin.unificationapilibrary.attendance.response.ApplyBussinessTripDetailInfoResponse;
import com.cytalin.unificationapilibrary.attendance.response.ApplyExtraworkDetailInfoResponse;
import com.cytalin.unificationapilibrary.attendance.response.ApplyLeaveDetailInfoResponse;
import com.cytalin.unificationapilibrary.attendance.response.ApplyOutDetailInfoResponse;
import com.cytalin.unificationapilibrary.attendance.response.ApplyXiaojiaDetailInfoResponse;
import com.cytalin.unificationapilibrary.attendance.response.ApprovalJiabanRuleResponse;
import com.cytalin.unificationapilibrary.attendance.response.ApprovalResponse;
import com.cytalin.unificationapilibrary.attendance.response.AttendApplyTypeResponse;
import com.cytalin.unificationapilibrary.attendance.response.AttendMyLeaveResponse;
import com.cytalin.unificationapilibrary.attendance.response.AttendanceGroupInfoResponse;
import com.cytalin.unificationapilibrary.attendance.response.AttendanceSettingListResponse;
import com.cytalin.unificationapilibrary.attendance.response.AxisResponse;
import com.cytalin.unificationapilibrary.attendance.response.BanCiInfoResponse;
import com.cytalin.unificationapilibrary.attendance.response.BanCiResponse;
import com.cytalin.unificationapilibrary.attendance.response.BuKaDateResponse;
import com.cytalin.unificationapilibrary.attendance.response.DakaResultResponse;
import com.cytalin.unificationapilibrary.attendance.response.DayInfoResponse;
import com.cytalin.unificationapilibrary.attendance.response.DayStatisticsResponse;
import com.cytalin.unificationapilibrary.attendance.response.ExtraworkRuleInfoResponse;
import com.cytalin.unificationapilibrary.attendance.response.LeaveTypeResponse;
import com.cytalin.unificationapilibrary.attendance.response.MonthStatisticsResponse;
import com.cytalin.unificationapilibrary.attendance.response.MouthInfoResponse;
import com.cytalin.unificationapilibrary.attendance.response.MyLeaveBalanceResponse;
import com.cytalin.unificationapilibrary.attendance.response.RankDataResponse;
import com.cytalin.unificationapilibrary.attendance.response.RemindUserConfigResponse;
import com.cytalin.unificationapilibrary.attendance.response.SchedulingResponse;
import com.cytalin.unificationapilibrary.attendance.response.SignResponse;
import com.cytalin.unificationapilibrary.attendance.response.StatisticsAttendInfoResponse;
import com.cytalin.unificationapilibrary.attendance.response.StatisticsUserResponse;
import com.cytalin.unificationapilibrary.attendance.response.TrackByTeamResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;

import java.util.Map;

import org.json.JSONObject;

/**
 * <p/>
 * 类描述:   考勤
 */
public final class AttendanceRequestApi {


    /**
     * 获取考勤设置下考勤组列表
     */
    public static void getAttendSettingGroupList(Map<String, String> param, final RequestListener<AttendanceSettingListResponse> requestListener) {
        // A new Request is built on every call and dropped when the method returns, so two
        // overlapping calls never share a request object; its type argument must match the class
        // literal passed to the loader.
        Request<AttendanceSettingListResponse> request = new Request<>();
        // loadDataByPathQueryGet takes the endpoint, the response class, three map slots and the
        // listener; here only the fourth slot carries param, while the third and fifth stay null.
        request.loadDataByPathQueryGet(AttendanceHttpConfig.ATTENDANCE_ATTENDANCEGROUP_LIST,
                AttendanceSettingListResponse.class,
                null,
                param,
                null,
                new Request.OnNetWorkListener<AttendanceSettingListResponse>() {
                    // The anonymous listener adapts Request's two-callback interface to the single
                    // requestCallBack of RequestListener.
                    @Override
                    public void onSuccess(AttendanceSettingListResponse response) {
                        // Success forwards the parsed AttendanceSettingListResponse unchanged;
                        // requestListener must be non-null, since both callbacks dereference it.
                        requestListener.requestCallBack(response);
                    }

                    // Failure carries no error detail to the caller.
                    @Override
                    public void onError() {
                        // Null is the only failure signal, so every caller of this class must
                        // null-check the callback argument before reading it.
                        requestListener.requestCallBack(null);

                    }
                }
        );
    }



    /**
     * 获取考勤组详情
     *
     * @param requestListener
     */
    public static void getAttendGroupInfoDetail(Map<String, String> propertyMap, Map<String, String> urlMap, final RequestListener<AttendanceGroupInfoResponse> requestListener) {
        // Typed to AttendanceGroupInfoResponse, so the listener's generic type is checked by the
        // compiler here.
        Request<AttendanceGroupInfoResponse> request = new Request<>();
        // Uses both trailing map slots: propertyMap fills the fourth and urlMap the fifth, so
        // passing the two caller maps in the wrong order changes where each one reaches the
        // loader.
        request.loadDataByPathQueryGet(
                AttendanceHttpConfig.ATTENDANCE_ATTENDANCEGROUP_DETAIL,
                AttendanceGroupInfoResponse.class,
                null,
                propertyMap,
                urlMap,
                new Request.OnNetWorkListener<AttendanceGroupInfoResponse>() {
                    @Override
                    public void onSuccess(AttendanceGroupInfoResponse response) {
                        // Response passed through as parsed; no field of it is read or checked in
                        // this method.
                        requestListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        // Same null-on-error rule as getAttendSettingGroupList, so one null check
                        // covers both calls.
                        requestListener.requestCallBack(null);

                    }
                }
        );
    }

    /**
     * 删除考勤组
     *
     * @param propertyMap
     * @param urlMap
     * @param requestListener
     */
    public static void delAttendGroup(Map<String, String> propertyMap, Map<String, String> urlMap, final RequestListener<BaseResponse> requestListener) {
        // BaseResponse is used raw here, so no payload type is fixed for the delete result.
        Request<BaseResponse> request = new Request<>();
        // loadDataByDelete takes seven arguments: endpoint, class, null, then urlMap, then
        // propertyMap, then null, then the listener; the two maps are passed in the reverse of
        // this method's own parameter order.
        request.loadDataByDelete(AttendanceHttpConfig.ATTENDANCE_ATTENDANCEGROUP_DEL,
                BaseResponse.class,
                null,
                urlMap,
                propertyMap,
                null,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // The caller gets the generic BaseResponse and must inspect it itself to
                        // tell whether the deletion was accepted.
                        requestListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        // A null here means the loader reported an error, not that the group was
                        // absent.
                        requestListener.requestCallBack(null);

                    }
                });
    }

    /**
     * 获取班次列表
     *
     * @param requestListener
     */
    public static void getBanciList(Map<String, String> param, final RequestListener<BanCiResponse> requestListener) {
        // Single-map GET with the same layout as getAttendSettingGroupList.
        Request<BanCiResponse> request = new Request<>();
        // param goes in the fourth slot; ATTENDANCE_BANCI_LIST is the endpoint and BanCiResponse
        // the parse target.
        request.loadDataByPathQueryGet(AttendanceHttpConfig.ATTENDANCE_BANCI_LIST,
                BanCiResponse.class,
                null,
                param,
                null,
                new Request.OnNetWorkListener<BanCiResponse>() {
                    @Override
                    public void onSuccess(BanCiResponse response) {
                        // Forwards the BanCiResponse; callers typed to BanCiResponse need no cast.
                        requestListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        // Null on failure, matching every other method in this class.
                        requestListener.requestCallBack(null);

                    }
                }
        );
    }

    /**
     * 获取班次详情
     *
     * @param requestListener
     */
    public static void getBanciInfo(Map<String, String> propertyMap, Map<String, String> urlMap, final RequestListener<BanCiInfoResponse> requestListener) {
        // Two-map GET with the same slot layout as getAttendGroupInfoDetail.
        Request<BanCiInfoResponse> request = new Request<>();
        // propertyMap is fourth and urlMap fifth against ATTENDANCE_BANCI_DETAIL; the third slot
        // stays null.
        request.loadDataByPathQueryGet(
                AttendanceHttpConfig.ATTENDANCE_BANCI_DETAIL,
                BanCiInfoResponse.class,
                null,
                propertyMap,
                urlMap,
                new Request.OnNetWorkListener<BanCiInfoResponse>() {
                    @Override
                    public void onSuccess(BanCiInfoResponse response) {
                        // Delivers BanCiInfoResponse, a different type from the list call above,
                        // so list and detail listeners are not interchangeable.
                        requestListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);

                    }
                }
        );
    }


    /**
     * 删除班次
     *
     * @param requestListener
     */
    public static void delAttendBanci(Map<String, String> propertyMap, Map<String, String> urlMap, final RequestListener<BaseResponse> requestListener) {
        // Delete with the generic BaseResponse result.
        Request<BaseResponse> request = new Request<>();
        // Same argument order as delAttendGroup, urlMap before propertyMap, differing only in the
        // ATTENDANCE_BANCI_DEL endpoint.
        request.loadDataByDelete(AttendanceHttpConfig.ATTENDANCE_BANCI_DEL,
                BaseResponse.class,
                null,
                urlMap,
                propertyMap,
                null,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        requestListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        // Error yields null, as in delAttendGroup.
                        requestListener.requestCallBack(null);

                    }
                });
    }

    /**
     * 创建班次
     *
     * @param params
     * @param jsonObject
     * @param requestListener
     */
    public static void createBanci(Map<String, String> params, JSONObject jsonObject, final RequestListener<BaseResponse> requestListener) {
        // POST carrying a JSON body.
        Request<BaseResponse> request = new Request<>();
        // loadDataJsonByPost order is endpoint, url map, JSON body, response class, params,
        // listener; the url-map slot is null here, so only jsonObject and params reach the loader.
        request.loadDataJsonByPost(AttendanceHttpConfig.ATTENDANCE_BANCI_CREATE,
                null,
                jsonObject,
                BaseResponse.class,
                params,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // BaseResponse is forwarded raw; any created identifier would have to be
                        // read from it by the caller.
                        requestListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        // Null on failure.
                        requestListener.requestCallBack(null);

                    }
                });
    }

    /**
     * 修改班次
     *
     * @param urlMap
     * @param requestListener
     */
    public static void updateBanci(Map<String, String> param, Map<String, String> urlMap, JSONObject jsonObject, final RequestListener<BaseResponse> requestListener) {
        // Update shares the loader and response type with createBanci.
        Request<BaseResponse> request = new Request<>();
        // Unlike createBanci, the second slot carries urlMap; param, first in this method's
        // signature, lands in the fifth slot after the response class.
        request.loadDataJsonByPost(AttendanceHttpConfig.ATTENDANCE_BANCI_UPDATE,
                urlMap,
                jsonObject,
                BaseResponse.class,
                param,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // Forwards the BaseResponse from the update endpoint unchanged.
                        requestListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);

                    }
                });
    }

    /**
     * 创建考勤组
     *
     * @param params
     * @param jsonObject
     * @param requestListener
     */
    public static void createAttendanceGroup(Map<String, String> params, JSONObject jsonObject, Map<String, String> urlMap, final RequestListener requestListener) {
        // The listener parameter is a raw RequestListener, so the compiler does not tie its
        // callback type to BaseResponse; the caller must supply a listener whose type argument
        // accepts BaseResponse.
        Request<BaseResponse> request = new Request<>();
        // Slot order differs from the method signature: urlMap goes second, jsonObject third,
        // params fifth.
        request.loadDataJsonByPost(AttendanceHttpConfig.ATTENDANCE_CREATE_ATTEND_GROUP,
                urlMap,
                jsonObject,
                BaseResponse.class,
                params,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // Response handed over without inspection.
                        requestListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        // Null on error, the same signal the typed methods use.
                        requestListener.requestCallBack(null);

                    }
                });
    }

    /**
     * 修改考勤组规则
     *
     * @param params
     * @param jsonObject
     * @param requestListener
     */
    public static void updateAttendanceGroupRule(Map<String, String> params, JSONObject jsonObject, Map<String, String> urlMap, final RequestListener requestListener) {
        // Raw listener again; the callback receives BaseResponse or null.
        Request<BaseResponse> request = new Request<>();
        // Same slot layout as createAttendanceGroup; only the
        // ATTENDANCE_UPDATE_ATTENDANCEGROUP_RULE constant differs.
        request.loadDataJsonByPost(AttendanceHttpConfig.ATTENDANCE_UPDATE_ATTENDANCEGROUP_RULE,
                urlMap,
                jsonObject,
                BaseResponse.class,
                params,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // Forwarded as parsed.
                        requestListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);

                    }
                });
    }

    /**
     * 修改考勤组成员
     *
     * @param params
     * @param jsonObject
     * @param requestListener
     */
    public static void updateAttendanceGroupMems(Map<String, String> params, JSONObject jsonObject, Map<String, String> urlMap, final RequestListener requestListener) {
        // Third method with the createAttendanceGroup layout and a raw listener.
        Request<BaseResponse> request = new Request<>();
        // urlMap second, jsonObject third, params fifth, against
        // ATTENDANCE_UPDATE_ATTENDANCEGROUP_MEMS.
        request.loadDataJsonByPost(AttendanceHttpConfig.ATTENDANCE_UPDATE_ATTENDANCEGROUP_MEMS,
                urlMap,
                jsonObject,
                BaseResponse.class,
                params,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        requestListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        // Null on failure.
                        requestListener.requestCallBack(null);

                    }
                });
    }


    /**
     * 发布签到
     *
     * @param params
     * @param jsonObject
     * @param requestListener
     */
    public static void createAttendanceSign(Map<String, String> params, JSONObject jsonObject, final RequestListener requestListener) {
        // Raw listener; callback gets BaseResponse or null.
        Request<BaseResponse> request = new Request<>();
        // No url map for this POST: the second slot is null, so the request is shaped only by
        // jsonObject and params.
        request.loadDataJsonByPost(AttendanceHttpConfig.ATTENDANCE_CREATE_SIGN,
                null,
                jsonObject,
                BaseResponse.class,
                params,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // Response forwarded unchanged.
                        requestListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);

                    }
                });
    }


    /**
     * get签到列表
     *
     * @param params
     * @param requestListener
     */
    public static void getAttendanceSignList(Map<String, String> params, final RequestListener requestListener) {
        // Raw listener, so the caller must cast the callback argument to SignResponse itself.
        Request<SignResponse> request = new Request<>();
        // Single-map GET: params fourth, third and fifth slots null.
        request.loadDataByPathQueryGet(AttendanceHttpConfig.ATTENDANCE_GET_SIGN_LIST,
                SignResponse.class,
                null,
                params,
                null,
                new Request.OnNetWorkListener<SignResponse>() {
                    @Override
                    public void onSuccess(SignResponse response) {
                        // Forwards the SignResponse.
                        requestListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        // Null on error.
                        requestListener.requestCallBack(null);

                    }
                });
    }


    /**
     * get获取考勤成长轴
     *
     * @param params
     * @param requestListener
     */
    public static void getAttendGrowthList(Map<String, String> params, Map<String, String> propertyMap, final RequestListener requestListener) {
        // Raw listener; the callback argument is an AxisResponse or null.
        Request<AxisResponse> request = new Request<>();
        // params fills the fourth slot and propertyMap the fifth, the same positions
        // getAttendGroupInfoDetail uses for its propertyMap and urlMap.
        request.loadDataByPathQueryGet(AttendanceHttpConfig.ATTENDANCE_GET_ATTENDGROWTH_LIST,
                AxisResponse.class,
                null,
                params,
                propertyMap,
                new Request.OnNetWorkListener<AxisResponse>() {
                    @Override
                    public void onSuccess(AxisResponse response) {
                        // Passed through without change.
                        requestListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);

                    }
                });
    }


    /**
     * 考勤打卡
     *
     * @param params
     * @param jsonObject
     * @param requestListener
     */
    public static void attendanceDaka(Map<String, String> params, JSONObject jsonObject, final RequestListener<DakaResultResponse> requestListener) {
        // Typed listener, so the callback receives DakaResultResponse with no cast.
        Request<DakaResultResponse> request = new Request<>();
        // JSON POST with a null url map; params goes in the fifth slot after the response class.
        request.loadDataJsonByPost(AttendanceHttpConfig.ATTENDANCE_PUSH_CLOCK,
                null,
                jsonObject,
                DakaResultResponse.class,
                params,
                new Request.OnNetWorkListener<DakaResultResponse>() {
                    @Override
                    public void onSuccess(DakaResultResponse response) {
                        // The DakaResultResponse is forwarded as parsed; this method reads nothing
                        // from it.
                        requestListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        // Null on error, so a failed request and a missing result look the same to
                        // the caller.
                        requestListener.requestCallBack(null);

                    }
                });
    }


    /**
     * 签退早退验证敏感词汇
     *
     * @param params
     * @param jsonObject
     * @param requestListener
     */
    public static void checkoutLeaveEarlyFlag(Map<String, String> params, JSONObject jsonObject, final RequestListener<BaseResponse<Map<String, String>, String>> requestListener) {
        // The declared type BaseResponse<Map<String, String>, String> fixes what the listener
        // expects at compile time.
        Request<BaseResponse<Map<String, String>, String>> request = new Request<>();
        // The raw (Class) cast on the BaseResponse.class argument lets a Class<BaseResponse> fill
        // the parameter typed for the parameterized response; type arguments exist only at compile
        // time and are not passed to the loader.
        request.loadDataJsonByPost(AttendanceHttpConfig.ATTENDANCE_CHECKOUT_LEAVEEARLYFLAG,
                null,
                jsonObject,
                (Class) BaseResponse.class,
                params,
                new Request.OnNetWorkListener<BaseResponse<Map<String, String>, String>>() {
                    @Override
                    public void onSuccess(BaseResponse<Map<String, String>, String> response) {
                        // Handed to the listener with its declared type arguments, which the
                        // runtime does not check.
                        requestListener.requestCallBack(response);

                    }

                    @Override
                    public void onError() {
                        // Null on error.
                        requestListener.requestCallBack(null);

                    }
                });
    }

    /**
     * 签到迟到验证敏感词汇
     *
     * @param params
     * @param jsonObject
     * @param requestListener
     */
    public static void checkInLateFlag(Map<String, String> params, JSONObject jsonObject, final RequestListener<BaseResponse<Map<String, String>, String>> requestListener) {
        // Same parameterized response type as checkoutLeaveEarlyFlag.
        Request<BaseResponse<Map<String, String>, String>> request = new Request<>();
        // Mirror of checkoutLeaveEarlyFlag with the ATTENDANCE_CHECKIN_LATEFLAG endpoint, the same
        // unchecked class cast and the same slot layout.
        request.loadDataJsonByPost(AttendanceHttpConfig.ATTENDANCE_CHECKIN_LATEFLAG,
                null,
                jsonObject,
                (Class) BaseResponse.class,
                params,
                new Request.OnNetWorkListener<BaseResponse<Map<String, String>, String>>() {
                    @Override
                    public void onSuccess(BaseResponse<Map<String, String>, String> response) {
                        // Forwarded unchanged.
                        requestListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);

                    }
                });
    }


    /**
     * get获取考勤排班 接口
     *
     * @param params
     * @param requestListener
     */
    public static void getAttendanceScheduleList(Map<String, String> params, Map<String, String> propertyMap, final RequestListener requestListener) {
        // Raw listener; the callback argument is a SchedulingResponse or null.
        Request<SchedulingResponse> request = new Request<>();
        // params fourth, propertyMap fifth, third slot null.
        request.loadDataByPathQueryGet(AttendanceHttpConfig.ATTENDANCE_GET_SCHEDULE_LIST,
                SchedulingResponse.class,
                null,
                params,
                propertyMap,
                new Request.OnNetWorkListener<SchedulingResponse>() {
                    @Override
                    public void onSuccess(SchedulingResponse response) {
                        // Passed through as parsed.
                        requestListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);

                    }
                });
    }


    /**
     * 获取考勤日历  post方式获取
     *
     * @param params
     * @param urlMap
     * @param requestListener
     */
    public static void getKaoqinCalendar(Map<String, String> params, Map<String, String> urlMap, final RequestListener requestListener) {
        // The response is parsed as BuKaDateResponse, which is what a raw listener here has to
        // cast to.
        Request<BuKaDateResponse> request = new Request<>();
        // loadDataByPost takes five arguments, endpoint, class, params, urlMap and listener, and
        // no JSON body, unlike loadDataJsonByPost.
        request.loadDataByPost(AttendanceHttpConfig.ATTENDANCE_CALENDAR,
                BuKaDateResponse.class,
                params,
                urlMap,
                new Request.OnNetWorkListener<BuKaDateResponse>() {
                    @Override
                    public void onSuccess(BuKaDateResponse response) {
                        // Forwards the BuKaDateResponse.
                        requestListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        // Null on failure.
                        requestListener.requestCallBack(null);

                    }
                });
    }


    /**
     * 通过考勤组获取签到足迹列表
     *
     * @param params
     * @param propertyMap
     * @param requestListener
     */
    public static void getSignFootMarkList(Map<String, String> params, Map<String, String> propertyMap, final RequestListener requestListener) {
        // One of five methods here that parse into TrackByTeamResponse: getSignFootMarkList,
        // getMySignHistoryList, getTeamSignFootList, getMemberSignFootMarkList and getSignInfo.
        Request<TrackByTeamResponse> request = new Request<>();
        // params fourth and propertyMap fifth against ATTENDANCE_SIGN_FOOT_MARK_LIST_BY_TEAM.
        request.loadDataByPathQueryGet(AttendanceHttpConfig.ATTENDANCE_SIGN_FOOT_MARK_LIST_BY_TEAM,
                TrackByTeamResponse.class,
                null,
                params,
                propertyMap,
                new Request.OnNetWorkListener<TrackByTeamResponse>() {
                    @Override
                    public void onSuccess(TrackByTeamResponse response) {
                        // Forwards the TrackByTeamResponse.
                        requestListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);

                    }
                });
    }


    /**
     * 获取我的签到历史
     *
     * @param params
     * @param propertyMap
     * @param requestListener
     */
    public static void getMySignHistoryList(Map<String, String> params, Map<String, String> propertyMap, final RequestListener requestListener) {
        // Same response type and slot layout as getSignFootMarkList.
        Request<TrackByTeamResponse> request = new Request<>();
        // Only the endpoint constant, ATTENDANCE_PERSON_SIGN_HISTORY, sets this apart from
        // getSignFootMarkList.
        request.loadDataByPathQueryGet(AttendanceHttpConfig.ATTENDANCE_PERSON_SIGN_HISTORY,
                TrackByTeamResponse.class,
                null,
                params,
                propertyMap,
                new Request.OnNetWorkListener<TrackByTeamResponse>() {
                    @Override
                    public void onSuccess(TrackByTeamResponse response) {
                        requestListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        // Null on error.
                        requestListener.requestCallBack(null);

                    }
                });
    }


    /**
     * 清单列表下获取签到足迹列表
     *
     * @param params
     * @param propertyMap
     * @param requestListener
     */
    public static void getTeamSignFootList(Map<String, String> params, Map<String, String> propertyMap, final RequestListener requestListener) {
        // Third TrackByTeamResponse call with the same two-map GET layout.
        Request<TrackByTeamResponse> request = new Request<>();
        // Endpoint ATTENDANCE_SIGN_KAOQIN_GROUP_FOR_LOCATION_IMG; params fourth, propertyMap
        // fifth.
        request.loadDataByPathQueryGet(AttendanceHttpConfig.ATTENDANCE_SIGN_KAOQIN_GROUP_FOR_LOCATION_IMG,
                TrackByTeamResponse.class,
                null,
                params,
                propertyMap,
                new Request.OnNetWorkListener<TrackByTeamResponse>() {
                    @Override
                    public void onSuccess(TrackByTeamResponse response) {
                        // Passed through.
                        requestListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);

                    }
                });
    }


    /**
     * 获取成员轨迹列表
     *
     * @param params
     * @param propertyMap
     * @param requestListener
     */
    public static void getMemberSignFootMarkList(Map<String, String> params, Map<String, String> propertyMap, final RequestListener requestListener) {
        // Fourth TrackByTeamResponse call.
        Request<TrackByTeamResponse> request = new Request<>();
        // Endpoint ATTENDANCE_SIGN_FOOT_MARK_DISTRIBUTION_FOR_MAP, same slot layout as the three
        // before it.
        request.loadDataByPathQueryGet(AttendanceHttpConfig.ATTENDANCE_SIGN_FOOT_MARK_DISTRIBUTION_FOR_MAP,
                TrackByTeamResponse.class,
                null,
                params,
                propertyMap,
                new Request.OnNetWorkListener<TrackByTeamResponse>() {
                    @Override
                    public void onSuccess(TrackByTeamResponse response) {
                        requestListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        // Null on failure.
                        requestListener.requestCallBack(null);

                    }
                });
    }

    /**
     * 获取签到详情
     *
     * @param params
     * @param propertyMap
     * @param requestListener
     */
    public static void getSignInfo(Map<String, String> params, Map<String, String> propertyMap, final RequestListener requestListener) {
        // Fifth TrackByTeamResponse call; a listener written for any of the five can be reused
        // here.
        Request<TrackByTeamResponse> request = new Request<>();
        // Endpoint ATTENDANCE_SIGN_PERSON_MORE_DISCRTION_DETAIL; params fourth, propertyMap fifth.
        request.loadDataByPathQueryGet(AttendanceHttpConfig.ATTENDANCE_SIGN_PERSON_MORE_DISCRTION_DETAIL,
                TrackByTeamResponse.class,
                null,
                params,
                propertyMap,
                new Request.OnNetWorkListener<TrackByTeamResponse>() {
                    @Override
                    public void onSuccess(TrackByTeamResponse response) {
                        // Forwarded unchanged.
                        requestListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);

                    }
                });
    }


    /**
     * 今日考勤 考勤情况统计分布
     *
     * @param params
     * @param propertyMap
     * @param requestListener
     */
    public static void getStatisticsDay(Map<String, String> params, Map<String, String> propertyMap, final RequestListener requestListener) {
        // Raw listener; the callback receives DayStatisticsResponse or null.
        Request<DayStatisticsResponse> request = new Request<>();
        // Two-map GET against ATTENDANCE_DAYCOUNTHOSELIST with params fourth and propertyMap
        // fifth.
        request.loadDataByPathQueryGet(AttendanceHttpConfig.ATTENDANCE_DAYCOUNTHOSELIST,
                DayStatisticsResponse.class,
                null,
                params,
                propertyMap,
                new Request.OnNetWorkListener<DayStatisticsResponse>() {
                    @Override
                    public void onSuccess(DayStatisticsResponse response) {
                        // Passed through as parsed.
                        requestListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);

                    }
                });
    }

    /**
     * 本月统计 考勤组统计考勤情况统计分布
     *
     * @param params
     * @param propertyMap
     * @param requestListener
     */
    public static void getStatisticsMonth(Map<String, String> params, Map<String, String> propertyMap, final RequestListener requestListener) {
        // Parses into MonthStatisticsResponse, a different type from getStatisticsDay's, so their
        // listeners are not interchangeable.
        Request<MonthStatisticsResponse> request = new Request<>();
        // Same slot layout as getStatisticsDay, against ATTENDANCE_MONTHCOUNTLIST.
        request.loadDataByPathQueryGet(AttendanceHttpConfig.ATTENDANCE_MONTHCOUNTLIST,
                MonthStatisticsResponse.class,
                null,
                params,
                propertyMap,
                new Request.OnNetWorkListener<MonthStatisticsResponse>() {
                    @Override
                    public void onSuccess(MonthStatisticsResponse response) {
                        requestListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        // Null on error.
                        requestListener.requestCallBack(null);

                    }
                });
    }

    /**
     * 本月统计 我的统计分布
     *
     * @param params
     * @param propertyMap
     * @param requestListener
     */
    public static void getMemberStatistics(Map<String, String> params, Map<String, String> propertyMap, final RequestListener requestListener) {
        // Raw listener; cast to StatisticsUserResponse in the callback.
        Request<StatisticsUserResponse> request = new Request<>();
        // params fourth, propertyMap fifth, against ATTENDANCE_MYMONTHCOUNT.
        request.loadDataByPathQueryGet(AttendanceHttpConfig.ATTENDANCE_MYMONTHCOUNT,
                StatisticsUserResponse.class,
                null,
                params,
                propertyMap,
                new Request.OnNetWorkListener<StatisticsUserResponse>() {
                    @Override
                    public void onSuccess(StatisticsUserResponse response) {
                        // Forwarded without inspection.
                        requestListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);

                    }
                });
    }

    /**
     * STATISTICS_ATTENDANCEINFO_BY_USER
     * 按人员id查询该日期的日统计详情 /年初至今统计
     *
     * @param params
     * @param propertyMap
     * @param requestListener
     */
    public static void getAttendanceInfoByUser(Map<String, String> params, Map<String, String> propertyMap, final RequestListener<StatisticsAttendInfoResponse> requestListener) {
        // Typed listener, so StatisticsAttendInfoResponse reaches the callback with no cast.
        Request<StatisticsAttendInfoResponse> request = new Request<>();
        // Endpoint ATTENDANCE_STATISTICS_ATTENDANCEINFO_BY_USER with the usual two-map GET layout.
        request.loadDataByPathQueryGet(AttendanceHttpConfig.ATTENDANCE_STATISTICS_ATTENDANCEINFO_BY_USER,
                StatisticsAttendInfoResponse.class,
                null,
                params,
                propertyMap,
                new Request.OnNetWorkListener<StatisticsAttendInfoResponse>() {
                    @Override
                    public void onSuccess(StatisticsAttendInfoResponse response) {
                        // Passed through.
                        requestListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        // Null on failure.
                        requestListener.requestCallBack(null);

                    }
                });
    }


    /**
     * 今日考勤 迟到排名
     *
     * @param params
     * @param propertyMap
     * @param requestListener
     */
    public static void getRankLateDay(Map<String, String> params, Map<String, String> propertyMap, final RequestListener requestListener) {
        // First of four methods parsing into RankDataResponse: getRankLateDay, getRankOver,
        // getRankEarly and getRankLate.
        Request<RankDataResponse> request = new Request<>();
        // params fourth, propertyMap fifth, against ATTENDANCE_DAY_LATERANKLIST.
        request.loadDataByPathQueryGet(AttendanceHttpConfig.ATTENDANCE_DAY_LATERANKLIST,
                RankDataResponse.class,
                null,
                params,
                propertyMap,
                new Request.OnNetWorkListener<RankDataResponse>() {
                    @Override
                    public void onSuccess(RankDataResponse response) {
                        // Forwards the RankDataResponse.
                        requestListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);

                    }
                });
    }


    /**
     * 本月统计 勤奋排名
     *
     * @param params
     * @param propertyMap
     * @param requestListener
     */
    public static void getRankOver(Map<String, String> params, Map<String, String> propertyMap, final RequestListener requestListener) {
        // Same response type and slot layout as getRankLateDay.
        Request<RankDataResponse> request = new Request<>();
        // Only the ATTENDANCE_DILIGENCERANKLIST constant differs from the other rank calls.
        request.loadDataByPathQueryGet(AttendanceHttpConfig.ATTENDANCE_DILIGENCERANKLIST,
                RankDataResponse.class,
                null,
                params,
                propertyMap,
                new Request.OnNetWorkListener<RankDataResponse>() {
                    @Override
                    public void onSuccess(RankDataResponse response) {
                        requestListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        // Null on error.
                        requestListener.requestCallBack(null);

                    }
                });
    }


    /**
     * 本月统计 早退排名
     *
     * @param params
     * @param propertyMap
     * @param requestListener
     */
    public static void getRankEarly(Map<String, String> params, Map<String, String> propertyMap, final RequestListener requestListener) {
        // Third RankDataResponse call.
        Request<RankDataResponse> request = new Request<>();
        // Endpoint ATTENDANCE_EARLYRANKLIST, same slots as the other rank calls.
        request.loadDataByPathQueryGet(AttendanceHttpConfig.ATTENDANCE_EARLYRANKLIST,
                RankDataResponse.class,
                null,
                params,
                propertyMap,
                new Request.OnNetWorkListener<RankDataResponse>() {
                    @Override
                    public void onSuccess(RankDataResponse response) {
                        // Passed through unchanged.
                        requestListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);

                    }
                });
    }


    /**
     * 本月统计 迟到排名
     *
     * @param params
     * @param propertyMap
     * @param requestListener
     */
    public static void getRankLate(Map<String, String> params, Map<String, String> propertyMap, final RequestListener requestListener) {
        // Fourth RankDataResponse call; one listener can serve all four rank methods.
        Request<RankDataResponse> request = new Request<>();
        // Endpoint ATTENDANCE_LATERANKLIST; the same caller maps go in the same positions as in
        // getRankLateDay.
        request.loadDataByPathQueryGet(AttendanceHttpConfig.ATTENDANCE_LATERANKLIST,
                RankDataResponse.class,
                null,
                params,
                propertyMap,
                new Request.OnNetWorkListener<RankDataResponse>() {
                    @Override
                    public void onSuccess(RankDataResponse response) {
                        requestListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        // Null on failure.
                        requestListener.requestCallBack(null);

                    }
                });
    }


    /**
     * 获取考勤组列表
     *
     * @param params
     * @param requestListener
     */
    public static void getAttendGroupList(Map<String, String> params, final RequestListener requestListener) {
        // Same response class as getAttendSettingGroupList but a different loader and endpoint, so
        // the two requests are built differently.
        Request<AttendanceSettingListResponse> request = new Request<>();
        // loadDataByPost with params third and a null url map fourth; nothing is sent as a JSON
        // body.
        request.loadDataByPost(AttendanceHttpConfig.STATISTIC_ATTEND_GROUP_LIST,
                AttendanceSettingListResponse.class,
                params,
                null,
                new Request.OnNetWorkListener<AttendanceSettingListResponse>() {
                    @Override
                    public void onSuccess(AttendanceSettingListResponse response) {
                        // Forwards the AttendanceSettingListResponse.
                        requestListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);

                    }
                });
    }


    /**
     * 获取统计 成员月信息（考勤率等）
     *
     * @param params
     * @param propertyMap
     * @param requestListener
     */
    public static void getStatisticsMemberListByMonth(Map<String, String> params, Map<String, String> propertyMap, final RequestListener requestListener) {
        // Raw listener; the callback argument is a MouthInfoResponse or null.
        Request<MouthInfoResponse> request = new Request<>();
        // Endpoint ATTENDANCEMEMBERMONTH; params fourth, propertyMap fifth.
        request.loadDataByPathQueryGet(AttendanceHttpConfig.ATTENDANCEMEMBERMONTH,
                MouthInfoResponse.class,
                null,
                params,
                propertyMap,
                new Request.OnNetWorkListener<MouthInfoResponse>() {
                    @Override
                    public void onSuccess(MouthInfoResponse response) {
                        // Passed through.
                        requestListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);

                    }
                });
    }


    /**
     * 获取统计 成员信息（用户名，频率等）
     *
     * @param params
     * @param propertyMap
     * @param requestListener
     */
    public static void getAttendanceStatisticsUserList(Map<String, String> params, Map<String, String> propertyMap, final RequestListener requestListener) {
        // Parses into DayInfoResponse.
        Request<DayInfoResponse> request = new Request<>();
        // Endpoint ATTENDANCEMEMBER, the usual two-map GET layout.
        request.loadDataByPathQueryGet(AttendanceHttpConfig.ATTENDANCEMEMBER,
                DayInfoResponse.class,
                null,
                params,
                propertyMap,
                new Request.OnNetWorkListener<DayInfoResponse>() {
                    @Override
                    public void onSuccess(DayInfoResponse response) {
                        requestListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        // Null on error.
                        requestListener.requestCallBack(null);

                    }
                });
    }

    /**
     * 获取我创建的申请列表
     *
     * @param params
     * @param propertyMap
     * @param requestListener
     */
    public static void getMyCreateApplyList(Map<String, String> params, Map<String, String> propertyMap, JSONObject jsonObject, final RequestListener<ApprovalResponse> requestListener) {
        // First of four JSON POST list calls sharing ApprovalResponse: getMyCreateApplyList,
        // getWaitApplyList, getMyDoneApplyList and getMyCcApplyList.
        Request<ApprovalResponse> request = new Request<>();
        // propertyMap fills the url-map slot (second), jsonObject the body, and params the fifth
        // slot.
        request.loadDataJsonByPost(AttendanceHttpConfig.ATTENDANCE_MY_CREATED_APPROVAL_LIST,
                propertyMap,
                jsonObject,
                ApprovalResponse.class,
                params,
                new Request.OnNetWorkListener<ApprovalResponse>() {
                    @Override
                    public void onSuccess(ApprovalResponse response) {
                        // Typed listener receives ApprovalResponse directly.
                        requestListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        // Null on failure.
                        requestListener.requestCallBack(null);

                    }
                });
    }

    /**
     * 获取我待处理的申请列表
     *
     * @param params
     * @param propertyMap
     * @param requestListener
     */
    public static void getWaitApplyList(Map<String, String> params, Map<String, String> propertyMap, JSONObject jsonObject, final RequestListener<ApprovalResponse> requestListener) {
        // Same layout and response type as getMyCreateApplyList.
        Request<ApprovalResponse> request = new Request<>();
        // Endpoint ATTENDANCE_WAIT_APPROVAL_LIST; propertyMap second, jsonObject third, params
        // fifth.
        request.loadDataJsonByPost(AttendanceHttpConfig.ATTENDANCE_WAIT_APPROVAL_LIST,
                propertyMap,
                jsonObject,
                ApprovalResponse.class,
                params,
                new Request.OnNetWorkListener<ApprovalResponse>() {
                    @Override
                    public void onSuccess(ApprovalResponse response) {
                        // Forwarded unchanged.
                        requestListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);

                    }
                });
    }

    /**
     * 获取我已处理的申请列表
     *
     * @param params
     * @param propertyMap
     * @param requestListener
     */
    public static void getMyDoneApplyList(Map<String, String> params, Map<String, String> propertyMap, JSONObject jsonObject, final RequestListener<ApprovalResponse> requestListener) {

        // Third ApprovalResponse list call; a listener can be shared among the four.
        Request<ApprovalResponse> request = new Request<>();
        // Endpoint ATTENDANCE_MYDONE_APPROVAL_LIST with the shared slot layout.
        request.loadDataJsonByPost(AttendanceHttpConfig.ATTENDANCE_MYDONE_APPROVAL_LIST,
                propertyMap,
                jsonObject,
                ApprovalResponse.class,
                params,
                new Request.OnNetWorkListener<ApprovalResponse>() {
                    @Override
                    public void onSuccess(ApprovalResponse response) {
                        requestListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        // Null on error.
                        requestListener.requestCallBack(null);

                    }
                });
    }

    /**
     * 获取抄送我的申请列表
     *
     * @param params
     * @param propertyMap
     * @param requestListener
     */
    public static void getMyCcApplyList(Map<String, String> params, Map<String, String> propertyMap, JSONObject jsonObject, final RequestListener<ApprovalResponse> requestListener) {
        // Fourth ApprovalResponse list call.
        Request<ApprovalResponse> request = new Request<>();
        // Endpoint ATTENDANCE_MY_CC_APPROVAL_LIST; propertyMap in the url-map slot as in the other
        // three.
        request.loadDataJsonByPost(AttendanceHttpConfig.ATTENDANCE_MY_CC_APPROVAL_LIST,
                propertyMap,
                jsonObject,
                ApprovalResponse.class,
                params,
                new Request.OnNetWorkListener<ApprovalResponse>() {
                    @Override
                    public void onSuccess(ApprovalResponse response) {
                        // Passed through.
                        requestListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);

                    }
                });
    }


    /**
     * 获取加班规则列表
     *
     * @param params
     * @param propertyMap
     * @param requestListener
     */
    public static void getAttendJiaBanRuleList(Map<String, String> params, Map<String, String> propertyMap, final RequestListener<ApprovalJiabanRuleResponse> requestListener) {
        // Typed to ApprovalJiabanRuleResponse.
        Request<ApprovalJiabanRuleResponse> request = new Request<>();
        // Two-map GET: params fourth, propertyMap fifth, against ATTENDANCE_JIABAN_RULE_LIST.
        request.loadDataByPathQueryGet(AttendanceHttpConfig.ATTENDANCE_JIABAN_RULE_LIST,
                ApprovalJiabanRuleResponse.class,
                null,
                params,
                propertyMap,
                new Request.OnNetWorkListener<ApprovalJiabanRuleResponse>() {
                    @Override
                    public void onSuccess(ApprovalJiabanRuleResponse response) {
                        // Forwards the parsed rule list.
                        requestListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        // Null on failure.
                        requestListener.requestCallBack(null);

                    }
                });
    }

    /**
     * 添加加班规则
     *
     * @param params
     * @param jsonObject
     * @param requestListener
     */
    public static void createAttendExtraWorkRule(Map<String, String> params, JSONObject jsonObject, final RequestListener<BaseResponse> requestListener) {
        // JSON POST with the generic BaseResponse result.
        Request<BaseResponse> request = new Request<>();
        // The url-map slot is null; jsonObject and params carry everything sent.
        request.loadDataJsonByPost(AttendanceHttpConfig.ATTENDANCE_CREATE_EXTRAWORK_RULE,
                null,
                jsonObject,
                BaseResponse.class,
                params,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // Forwarded as parsed.
                        requestListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);

                    }
                });
    }


    /**
     * 编辑加班规则
     *
     * @param params
     * @param jsonObject
     * @param requestListener
     */
    public static void updateAttendExtraWorkRule(Map<String, String> params, JSONObject jsonObject, final RequestListener<BaseResponse> requestListener) {
        // Shares loader, layout and response type with createAttendExtraWorkRule.
        Request<BaseResponse> request = new Request<>();
        // With the url-map slot null in both, the ATTENDANCE_UPDATE_EXTRAWORK_RULE constant is the
        // only thing that separates an update call from a create call here.
        request.loadDataJsonByPost(AttendanceHttpConfig.ATTENDANCE_UPDATE_EXTRAWORK_RULE,
                null,
                jsonObject,
                BaseResponse.class,
                params,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        requestListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        // Null on error.
                        requestListener.requestCallBack(null);

                    }
                });
    }


    /**
     * 删除加班规则
     *
     * @param param
     * @param propertyMap
     * @param requestListener
     */
    public static void deleteExtraworkRule(Map<String, String> param, Map<String, String> propertyMap, final RequestListener<BaseResponse> requestListener) {
        // Delete with the generic BaseResponse result.
        Request<BaseResponse> request = new Request<>();
        // The slots are filled differently from delAttendGroup: propertyMap takes the fourth slot
        // and param the fifth, so this method's first map lands where delAttendGroup puts its
        // propertyMap.
        request.loadDataByDelete(AttendanceHttpConfig.ATTENDANCE_DEL_EXTRAWORKRULE,
                BaseResponse.class,
                null,
                propertyMap,
                param,
                null,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // Forwards the BaseResponse.
                        requestListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        // Null on failure.
                        requestListener.requestCallBack(null);

                    }
                });
    }

    /**
     * 获取加班规则详情
     *
     * @param params
     * @param propertyMap
     * @param requestListener
     */
    public static void getExtraworkRule(Map<String, String> params, Map<String, String> propertyMap, final RequestListener<ExtraworkRuleInfoResponse> requestListener) {
        // Typed to ExtraworkRuleInfoResponse.
        Request<ExtraworkRuleInfoResponse> request = new Request<>();
        // params fourth, propertyMap fifth, against ATTENDANCE_GET_EXTRAWORKRULE_INFO.
        request.loadDataByPathQueryGet(AttendanceHttpConfig.ATTENDANCE_GET_EXTRAWORKRULE_INFO,
                ExtraworkRuleInfoResponse.class,
                null,
                params,
                propertyMap,
                new Request.OnNetWorkListener<ExtraworkRuleInfoResponse>() {
                    @Override
                    public void onSuccess(ExtraworkRuleInfoResponse response) {
                        // Passed through unchanged.
                        requestListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);

                    }
                });
    }

    /**
     * 获取审批类型
     * <p>
     * AttendApplyTypeResponse
     *
     * @param param
     * @param requestListener
     */
    public static void getAttendApplyTypeList(Map<String, String> param, final RequestListener<AttendApplyTypeResponse> requestListener) {
        // Single-map GET typed to AttendApplyTypeResponse.
        Request<AttendApplyTypeResponse> request = new Request<>();
        // param fourth; the third and fifth slots are null.
        request.loadDataByPathQueryGet(AttendanceHttpConfig.ATTEND_APPLY_GET_TYPE,
                AttendApplyTypeResponse.class,
                null,
                param,
                null,
                new Request.OnNetWorkListener<AttendApplyTypeResponse>() {
                    @Override
                    public void onSuccess(AttendApplyTypeResponse response) {
                        // Forwarded as parsed.
                        requestListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        // Null on error.
                        requestListener.requestCallBack(null);

                    }
                });
    }


    /**
     * 创建加班申请
     *
     * @param params
     * @param jsonObject
     * @param requestListener
     */
    public static void createExtraWorkApply(Map<String, String> params, JSONObject jsonObject, final RequestListener<BaseResponse> requestListener) {
        // JSON POST with a null url map.
        Request<BaseResponse> request = new Request<>();
        // Endpoint ATTENDANCE_CREATE_EXTRAWORK_APPLY; jsonObject is the body and params the fifth
        // argument.
        request.loadDataJsonByPost(AttendanceHttpConfig.ATTENDANCE_CREATE_EXTRAWORK_APPLY,
                null,
                jsonObject,
                BaseResponse.class,
                params,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // The BaseResponse is the only result; any outcome detail must be read
                        // from it by the caller.
                        requestListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);

                    }
                });
    }


    /**
     * 创建出差申请
     *
     * @param params
     * @param jsonObject
     * @param requestListener
     */
    public static void createBussinessTripApply(Map<String, String> params, JSONObject jsonObject, final RequestListener<BaseResponse> requestListener) {
        // Same create-apply layout as createExtraWorkApply.
        Request<BaseResponse> request = new Request<>();
        // Endpoint ATTENDANCE_CREATE_BUSINESSTRIP_APPLY; url map null.
        request.loadDataJsonByPost(AttendanceHttpConfig.ATTENDANCE_CREATE_BUSINESSTRIP_APPLY,
                null,
                jsonObject,
                BaseResponse.class,
                params,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        requestListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        // Null on failure.
                        requestListener.requestCallBack(null);

                    }
                });
    }

    /**
     * 获取请假类型
     *
     * @param param
     * @param requestListener
     */
    public static void getLeaveTypeList(Map<String, String> param, final RequestListener requestListener) {
        // Single-map GET with param in the fourth slot.
        Request<LeaveTypeResponse> request = new Request<>();
        request.loadDataByPathQueryGet(AttendanceHttpConfig.ATTENDANCE_APPLY_LEAVE_TYPE_LIST,
                LeaveTypeResponse.class,
                null,
                param,
                null,
                new Request.OnNetWorkListener<LeaveTypeResponse>() {
                    @Override
                    public void onSuccess(LeaveTypeResponse response) {
                        // Passed through.
                        requestListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);

                    }
                });
    }


    /**
     * 获取假期余额
     *
     * @param params
     * @param propertyMap
     * @param requestListener
     */
    public static void getLeaveBalance(Map<String, String> params, Map<String, String> propertyMap, final RequestListener<MyLeaveBalanceResponse> requestListener) {
        // Typed to MyLeaveBalanceResponse.
        Request<MyLeaveBalanceResponse> request = new Request<>();
        // Unlike most GETs here, the third slot is filled: propertyMap goes third and params
        // fourth, with the fifth null; the six apply-detail getters below and
        // getAttendRemindConfigInfo use this same layout.
        request.loadDataByPathQueryGet(AttendanceHttpConfig.ATTENDANCE_LEAVE_BALANCE,
                MyLeaveBalanceResponse.class,
                propertyMap,
                params,
                null,
                new Request.OnNetWorkListener<MyLeaveBalanceResponse>() {
                    @Override
                    public void onSuccess(MyLeaveBalanceResponse response) {
                        // Forwards the balance response unchanged.
                        requestListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        // Null on error.
                        requestListener.requestCallBack(null);

                    }
                });
    }

    /**
     * 创建请假申请
     *
     * @param params
     * @param jsonObject
     * @param requestListener
     */
    public static void createLeaveApply(Map<String, String> params, JSONObject jsonObject, final RequestListener requestListener) {
        // Raw listener; callback gets BaseResponse or null.
        Request<BaseResponse> request = new Request<>();
        // Endpoint ATTENDANCE_CREATE_LEAVE_APPLY with a null url map.
        request.loadDataJsonByPost(AttendanceHttpConfig.ATTENDANCE_CREATE_LEAVE_APPLY,
                null,
                jsonObject,
                BaseResponse.class,
                params,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // Forwarded as parsed.
                        requestListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);

                    }
                });
    }


    /**
     * 创建外出申请
     *
     * @param params
     * @param jsonObject
     * @param requestListener
     */
    public static void createOutApply(Map<String, String> params, JSONObject jsonObject, final RequestListener requestListener) {
        // Same raw-listener create-apply shape as createLeaveApply.
        Request<BaseResponse> request = new Request<>();
        // Endpoint ATTENDANCE_CREATE_OUT_APPLY; jsonObject third, params fifth.
        request.loadDataJsonByPost(AttendanceHttpConfig.ATTENDANCE_CREATE_OUT_APPLY,
                null,
                jsonObject,
                BaseResponse.class,
                params,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        requestListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        // Null on failure.
                        requestListener.requestCallBack(null);

                    }
                });
    }


    /**
     * 创建补卡申请
     *
     * @param params
     * @param jsonObject
     * @param requestListener
     */
    public static void createBuKaApply(Map<String, String> params, JSONObject jsonObject, final RequestListener requestListener) {
        // Raw listener; BaseResponse or null reaches the callback.
        Request<BaseResponse> request = new Request<>();
        // Endpoint ATTENDANCE_CREATE_BU_KA_APPLY; url map null.
        request.loadDataJsonByPost(AttendanceHttpConfig.ATTENDANCE_CREATE_BU_KA_APPLY,
                null,
                jsonObject,
                BaseResponse.class,
                params,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // Passed through unchanged.
                        requestListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);

                    }
                });
    }


    /**
     * 获取补卡详情
     *
     * @param param
     * @param propertyMap
     * @param requestListener
     */
    public static void getBuKaApplyDetail(Map<String, String> param, Map<String, String> propertyMap, final RequestListener<ApplyBukaDetailInfoResponse> requestListener) {
        // First of six apply-detail getters sharing one layout: getBuKaApplyDetail,
        // getXiaojiaApplyDetail, getQingjiaApplyDetail, getOutApplyDetail, getExtraworkApplyDetail
        // and getBussinessTripApplyDetail.
        Request<ApplyBukaDetailInfoResponse> request = new Request<>();
        // propertyMap third, param fourth, fifth slot null, the same layout as getLeaveBalance.
        request.loadDataByPathQueryGet(AttendanceHttpConfig.ATTENDANCE_BU_KA_APPROVALDETAIL,
                ApplyBukaDetailInfoResponse.class,
                propertyMap,
                param,
                null,
                new Request.OnNetWorkListener<ApplyBukaDetailInfoResponse>() {
                    @Override
                    public void onSuccess(ApplyBukaDetailInfoResponse response) {
                        // Forwards ApplyBukaDetailInfoResponse to the typed listener.
                        requestListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        // Null on error.
                        requestListener.requestCallBack(null);

                    }
                });
    }


    /**
     * 创建销假申请
     *
     * @param params
     * @param jsonObject
     * @param requestListener
     */
    public static void createXiaojiaApply(Map<String, String> params, JSONObject jsonObject, final RequestListener requestListener) {
        // Raw listener, null url map, generic BaseResponse.
        Request<BaseResponse> request = new Request<>();
        // Endpoint ATTENDANCE_CREATE_XIAOJIA_APPLY; jsonObject is the body.
        request.loadDataJsonByPost(AttendanceHttpConfig.ATTENDANCE_CREATE_XIAOJIA_APPLY,
                null,
                jsonObject,
                BaseResponse.class,
                params,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // Forwarded without inspection.
                        requestListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);

                    }
                });
    }


    /**
     * 获取销假详情
     *
     * @param param
     * @param propertyMap
     * @param requestListener
     */
    public static void getXiaojiaApplyDetail(Map<String, String> param, Map<String, String> propertyMap, final RequestListener<ApplyXiaojiaDetailInfoResponse> requestListener) {
        // Second apply-detail getter; each one parses into its own detail type, so their listeners
        // are not interchangeable.
        Request<ApplyXiaojiaDetailInfoResponse> request = new Request<>();
        // propertyMap third, param fourth, against ATTENDANCE_XIAOJIA_APPROVALDETAIL.
        request.loadDataByPathQueryGet(AttendanceHttpConfig.ATTENDANCE_XIAOJIA_APPROVALDETAIL,
                ApplyXiaojiaDetailInfoResponse.class,
                propertyMap,
                param,
                null,
                new Request.OnNetWorkListener<ApplyXiaojiaDetailInfoResponse>() {
                    @Override
                    public void onSuccess(ApplyXiaojiaDetailInfoResponse response) {
                        requestListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        // Null on failure.
                        requestListener.requestCallBack(null);

                    }
                });
    }


    /**
     * 获取请假详情
     *
     * @param param
     * @param propertyMap
     * @param requestListener
     */
    public static void getQingjiaApplyDetail(Map<String, String> param, Map<String, String> propertyMap, final RequestListener<ApplyLeaveDetailInfoResponse> requestListener) {
        // Third apply-detail getter, typed to ApplyLeaveDetailInfoResponse.
        Request<ApplyLeaveDetailInfoResponse> request = new Request<>();
        // Endpoint ATTENDANCE_LEAVE_APPROVALDETAIL; same slots as getBuKaApplyDetail.
        request.loadDataByPathQueryGet(AttendanceHttpConfig.ATTENDANCE_LEAVE_APPROVALDETAIL,
                ApplyLeaveDetailInfoResponse.class,
                propertyMap,
                param,
                null,
                new Request.OnNetWorkListener<ApplyLeaveDetailInfoResponse>() {
                    @Override
                    public void onSuccess(ApplyLeaveDetailInfoResponse response) {
                        // Passed through unchanged.
                        requestListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);

                    }
                });
    }

    /**
     * 获取外出详情
     *
     * @param param
     * @param propertyMap
     * @param requestListener
     */
    public static void getOutApplyDetail(Map<String, String> param, Map<String, String> propertyMap, final RequestListener<ApplyOutDetailInfoResponse> requestListener) {
        // Fourth apply-detail getter, typed to ApplyOutDetailInfoResponse.
        Request<ApplyOutDetailInfoResponse> request = new Request<>();
        // Endpoint ATTENDANCE_OUT_APPROVALDETAIL; propertyMap third, param fourth.
        request.loadDataByPathQueryGet(AttendanceHttpConfig.ATTENDANCE_OUT_APPROVALDETAIL,
                ApplyOutDetailInfoResponse.class,
                propertyMap,
                param,
                null,
                new Request.OnNetWorkListener<ApplyOutDetailInfoResponse>() {
                    @Override
                    public void onSuccess(ApplyOutDetailInfoResponse response) {
                        requestListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        // Null on error.
                        requestListener.requestCallBack(null);

                    }
                });
    }


    /**
     * 获取加班详情
     *
     * @param param
     * @param propertyMap
     * @param requestListener
     */
    public static void getExtraworkApplyDetail(Map<String, String> param, Map<String, String> propertyMap, final RequestListener<ApplyExtraworkDetailInfoResponse> requestListener) {
        // Fifth apply-detail getter.
        Request<ApplyExtraworkDetailInfoResponse> request = new Request<>();
        // Endpoint ATTENDANCE_EXTRAWORK_APPROVALDETAIL, parsed into
        // ApplyExtraworkDetailInfoResponse.
        request.loadDataByPathQueryGet(AttendanceHttpConfig.ATTENDANCE_EXTRAWORK_APPROVALDETAIL,
                ApplyExtraworkDetailInfoResponse.class,
                propertyMap,
                param,
                null,
                new Request.OnNetWorkListener<ApplyExtraworkDetailInfoResponse>() {
                    @Override
                    public void onSuccess(ApplyExtraworkDetailInfoResponse response) {
                        // Forwarded as parsed.
                        requestListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);

                    }
                });
    }


    /**
     * 获取出差详情
     *
     * @param param
     * @param propertyMap
     * @param requestListener
     */
    public static void getBussinessTripApplyDetail(Map<String, String> param, Map<String, String> propertyMap, final RequestListener<ApplyBussinessTripDetailInfoResponse> requestListener) {
        // Sixth and last apply-detail getter.
        Request<ApplyBussinessTripDetailInfoResponse> request = new Request<>();
        // Endpoint ATTENDANCE_BUSSINESSTRIP_APPROVALDETAIL; same propertyMap-third, param-fourth
        // layout.
        request.loadDataByPathQueryGet(AttendanceHttpConfig.ATTENDANCE_BUSSINESSTRIP_APPROVALDETAIL,
                ApplyBussinessTripDetailInfoResponse.class,
                propertyMap,
                param,
                null,
                new Request.OnNetWorkListener<ApplyBussinessTripDetailInfoResponse>() {
                    @Override
                    public void onSuccess(ApplyBussinessTripDetailInfoResponse response) {
                        requestListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        // Null on failure.
                        requestListener.requestCallBack(null);

                    }
                });
    }

    /**
     * 获取设置中的提醒好友设置
     *
     * @param params
     * @param propertyMap
     * @param requestListener
     */
    public static void getAttendRemindConfigInfo(Map<String, String> params, Map<String, String> propertyMap, final RequestListener<RemindUserConfigResponse> requestListener) {
        // Typed to RemindUserConfigResponse.
        Request<RemindUserConfigResponse> request = new Request<>();
        // Uses the third-slot layout of the apply-detail getters: propertyMap third, params
        // fourth, fifth null.
        request.loadDataByPathQueryGet(AttendanceHttpConfig.ATTEND_GET_REMIND_CONFIG,
                RemindUserConfigResponse.class,
                propertyMap,
                params,
                null,
                new Request.OnNetWorkListener<RemindUserConfigResponse>() {
                    @Override
                    public void onSuccess(RemindUserConfigResponse response) {
                        // Forwards the configuration response.
                        requestListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        // Null on error.
                        requestListener.requestCallBack(null);

                    }
                });
    }

    /**
     * 保存设置中提醒好友信息
     *
     * @param params
     * @param jsonObject
     * @param requestListener
     */
    public static void saveAttendRemindConfigInfo(Map<String, String> params, JSONObject jsonObject, final RequestListener<BaseResponse> requestListener) {
        // Saving pairs with getAttendRemindConfigInfo, but it goes through the JSON POST loader.
        Request<BaseResponse> request = new Request<>();
        // Endpoint ATTEND_SAVE_REMIND_CONFIG with a null url map; jsonObject carries the body and
        // params the fifth argument.
        request.loadDataJsonByPost(AttendanceHttpConfig.ATTEND_SAVE_REMIND_CONFIG,
                null,
                jsonObject,
                BaseResponse.class,
                params,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // The generic BaseResponse is the only acknowledgement returned.
                        requestListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);

                    }
                });
    }


    /**
     * Single-map GET typed to AttendMyLeaveResponse; requestParams plays the role the other
     * single-map getters give to param.
     */
    public static void getMyApplyLeaveList(Map<String, String> requestParams,
                                           final RequestListener<AttendMyLeaveResponse> requestListener) {
        Request<AttendMyLeaveResponse> request = new Request<>();
        // requestParams fills the fourth slot against ATTEND_MY_LEAVE_LIST; the third and fifth
        // slots are null.
        request.loadDataByPathQueryGet(AttendanceHttpConfig.ATTEND_MY_LEAVE_LIST,
                AttendMyLeaveResponse.class,
                null,
                requestParams,
                null,
                new Request.OnNetWorkListener<AttendMyLeaveResponse>() {
                    @Override
                    public void onSuccess(AttendMyLeaveResponse response) {
                        // Forwarded unchanged.
                        requestListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        // Null on failure.
                        requestListener.requestCallBack(null);

                    }
                });
    }


    /**
     * 考勤图片显示
     *
     * @param imgPath
     * @return
     */
    public static String getAttendShowImg(String imgPath) {
        // Starts from the ATTENDANCE_SHOW_IMG prefix; the method builds a string and sends no
        // request.
        String attendShowImg = AttendanceHttpConfig.ATTENDANCE_SHOW_IMG;
        // Plain concatenation with no separator added, so imgPath must already carry any leading
        // slash the prefix lacks; for a prefix ending in "img/" and imgPath "a.png" the result
        // ends "img/a.png", and a null imgPath appends the text "null" under Java's string
        // concatenation rules.
        attendShowImg += imgPath;
        // The full URL is logged through LogUtils at its DEBUG level, tagged with this class,
        // before it is returned.
        LogUtils.paintE(LogUtils.DEBUG, "url=" + attendShowImg, AttendanceRequestApi.class);
        // The caller receives the joined string.
        return attendShowImg;
    }


}
