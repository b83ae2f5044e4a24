/*
 * Holds the full URLs of the attendance service's endpoints as public static strings, and every
 * one of them is null until initAttendanceHttp runs. That method first derives a private base from
 * ApiApplication.COMMON_BASE_URL plus "/attendance", then appends a fixed path to it for each
 * field. The values are copied at that moment, so a later change to COMMON_BASE_URL has no effect
 * until the method is called again. Callers read the fields directly, and a field read before
 * initialisation is null.
 */
package com.cytalin.unificationapilibrary.attendance.config;

import com.cytalin.unificationapilibrary.app.ApiApplication;

/**
 * @description 考勤接口地址管理
 */
public class AttendanceHttpConfig {

    /**
     * initAttendanceHttp overwrites this before it builds any endpoint, so this starting value
     * never reaches an endpoint field. Being private, it is visible only inside this class.
     */
    private static String ATTENDANCE_BASE_IP="http://192.168.2.167:8876";

    /* 上传文件 */
    public static String ATTENDANCE_UPLOAD_FILE;

    /* 显示（图片，文件等） */
    public static String ATTENDANCE_SHOW_IMG;

    /* 创建考勤组 */
    public static String ATTENDANCE_CREATE_ATTEND_GROUP;

    /* 修改考勤组详情 */
    public static String ATTENDANCE_UPDATE_ATTENDANCEGROUP_RULE;

    /* 修改考勤组人员 */
    public static String ATTENDANCE_UPDATE_ATTENDANCEGROUP_MEMS;

    /* 创建签到 */
    public static String ATTENDANCE_CREATE_SIGN;

    /* 获取签到信息 */
    public static String ATTENDANCE_GET_SIGN_LIST;

    /* 获取考勤时间轴的数据 */
    public static String ATTENDANCE_GET_ATTENDGROWTH_LIST;

    /* 打卡 */
    public static String ATTENDANCE_PUSH_CLOCK;

    /* 早退 */
    public static String ATTENDANCE_CHECKOUT_LEAVEEARLYFLAG;

    /* 迟到 */
    public static String ATTENDANCE_CHECKIN_LATEFLAG;

    /* 考勤排班 */
    public static String ATTENDANCE_GET_SCHEDULE_LIST;

    /* 获取考勤日历 */
    public static String ATTENDANCE_CALENDAR;

    /* 团队签到记录(足迹) */
    public static String ATTENDANCE_SIGN_FOOT_MARK_LIST_BY_TEAM;

    /* 获取个人签到记录 */
    public static String ATTENDANCE_PERSON_SIGN_HISTORY;

    /* 获取考勤组根据定位规则分类的签到 */
    public static String ATTENDANCE_SIGN_KAOQIN_GROUP_FOR_LOCATION_IMG;

    /* 根据地图显示的人获取此人的签到图 */
    public static String ATTENDANCE_SIGN_FOOT_MARK_DISTRIBUTION_FOR_MAP;

    /*获取个人签到的详情*/
    public static String ATTENDANCE_SIGN_PERSON_MORE_DISCRTION_DETAIL;

    /* 用于获取统计接口 */
    public static String ATTENDANCE_DAYCOUNTHOSELIST;

    /* 月统计（月报表） */
    public static String ATTENDANCE_MONTHCOUNTLIST;

    /* 我的月统计 */
    public static String ATTENDANCE_MYMONTHCOUNT;

    /* 当日迟到排行 */
    public static String ATTENDANCE_DAY_LATERANKLIST;

    /* 加班排行 */
    public static String ATTENDANCE_DILIGENCERANKLIST;

    /* 早退排行 */
    public static String ATTENDANCE_EARLYRANKLIST;

    /* 迟到排行 */
    public static String ATTENDANCE_LATERANKLIST;

    /* 获取考勤组列表 */
    public static String STATISTIC_ATTEND_GROUP_LIST;

    /* 考勤组的月统计*/
    public static String ATTENDANCEMEMBERMONTH;

    /* 考勤组的日统计*/
    public static String ATTENDANCEMEMBER;

    /* 获取考勤组列表 */
    public static String ATTENDANCE_ATTENDANCEGROUP_LIST;

    /* 班次添加 */
    public static String ATTENDANCE_BANCI_CREATE;

    /* 班次修改 */
    public static String ATTENDANCE_BANCI_UPDATE;

    /* 班次列表 */
    public static String ATTENDANCE_BANCI_LIST;

    /* 加班规则 */
    public static String ATTENDANCE_JIABAN_RULE_LIST;

    /* 考勤组详情 */
    public static String ATTENDANCE_ATTENDANCEGROUP_DETAIL;

    /* 考勤组删除 */
    public static String ATTENDANCE_ATTENDANCEGROUP_DEL;

    /* 班次详情 */
    public static String ATTENDANCE_BANCI_DETAIL;

    /* 班次删除 */
    public static String ATTENDANCE_BANCI_DEL;

    /* 根据用户ID获取当月打卡信息 */
    public static String ATTENDANCE_STATISTICS_ATTENDANCEINFO_BY_USER;

    /* 加班申请接口 */
    public static String ATTENDANCE_CREATE_EXTRAWORK_APPLY;

    /* 请假申请接口 */
    public static String ATTENDANCE_CREATE_LEAVE_APPLY;

    /* 补卡申请接口 */
    public static String ATTENDANCE_CREATE_BU_KA_APPLY;

    /* 出差申请接口 */
    public static String ATTENDANCE_CREATE_BUSINESSTRIP_APPLY;

    /* 外出申请接口 */
    public static String ATTENDANCE_CREATE_OUT_APPLY;

    /* 销假申请接口 */
    public static String ATTENDANCE_CREATE_XIAOJIA_APPLY;

    /* 请假余额请求接口 */
    public static String ATTENDANCE_LEAVE_BALANCE;

    /* 请假类型列表 */
    public static String ATTENDANCE_APPLY_LEAVE_TYPE_LIST;

    /* 我的请假申请接口 */
    public static String ATTEND_MY_LEAVE_LIST;

    /* 审批详情类型获取 */
    public static String ATTEND_APPLY_GET_TYPE;

    /* 销假详情 */
    public static String ATTENDANCE_XIAOJIA_APPROVALDETAIL;

    /* 请假详情 */
    public static String ATTENDANCE_LEAVE_APPROVALDETAIL;

    /* 外出详情 */
    public static String ATTENDANCE_OUT_APPROVALDETAIL;

    /* 出差详情 */
    public static String ATTENDANCE_BUSSINESSTRIP_APPROVALDETAIL;

    /* 加班详情 */
    public static String ATTENDANCE_EXTRAWORK_APPROVALDETAIL;

    /* 补卡详情 */
    public static String ATTENDANCE_BU_KA_APPROVALDETAIL;

    /* 我发起的审批 */
    public static String ATTENDANCE_MY_CREATED_APPROVAL_LIST;

    /* 待审批的列表 */
    public static String ATTENDANCE_WAIT_APPROVAL_LIST;

    /* 我处理的审批列表 */
    public static String ATTENDANCE_MYDONE_APPROVAL_LIST;

    /* 抄送给我的列表 */
    public static String ATTENDANCE_MY_CC_APPROVAL_LIST;

    /* 添加加班规则 */
    public static String ATTENDANCE_CREATE_EXTRAWORK_RULE;

    /* 修改加班规则 */
    public static String ATTENDANCE_UPDATE_EXTRAWORK_RULE;

    /* 删除加班规则 */
    public static String ATTENDANCE_DEL_EXTRAWORKRULE;

    /* 获取加班规则详情 */
    public static String ATTENDANCE_GET_EXTRAWORKRULE_INFO;

    /* 获取考勤预警配置信息 */
    public static String ATTEND_GET_REMIND_CONFIG;

    /* 保存考勤预警配置信息 */
    public static String ATTEND_SAVE_REMIND_CONFIG;

    /** 初始化考勤接口 */
    public static void initAttendanceHttp(){

        // Assigned first because every line below concatenates it, and moving it lower would build
        // those URLs from the old value. If COMMON_BASE_URL is B, the upload field becomes B +
        // "/attendance/auth/upload". Java concatenation turns a null COMMON_BASE_URL into the text
        // "null", so no exception is thrown and every URL is malformed instead. Only the download
        // address ends with a slash, ready for a segment to be appended. The two group-list fields
        // point at different paths: getList and getAttendgroupList.
        ATTENDANCE_BASE_IP = ApiApplication.COMMON_BASE_URL + "/attendance";
        //创建考勤组
        ATTENDANCE_CREATE_ATTEND_GROUP = ATTENDANCE_BASE_IP + "/auth/api/attendgroup/createAttendgroup";

        //修改考勤组详情
        ATTENDANCE_UPDATE_ATTENDANCEGROUP_RULE = ATTENDANCE_BASE_IP + "/auth/api/attendgroup/updateAttendgroupRuleNew";

        //修改考勤组人员
        ATTENDANCE_UPDATE_ATTENDANCEGROUP_MEMS = ATTENDANCE_BASE_IP + "/auth/api/attendgroup/updateAttendgroupMember";

        //创建签到
        ATTENDANCE_CREATE_SIGN = ATTENDANCE_BASE_IP + "/auth/api/signin/createSignin";

        //获取签到信息
        ATTENDANCE_GET_SIGN_LIST = ATTENDANCE_BASE_IP+ "/auth/api/signin/signinIndex";

        //获取考勤时间轴的数据
        ATTENDANCE_GET_ATTENDGROWTH_LIST = ATTENDANCE_BASE_IP + "/auth/api/timeaxis/timeAxis";

        //打卡
        ATTENDANCE_PUSH_CLOCK = ATTENDANCE_BASE_IP + "/auth/api/attendance/punshClock";

        //早退
        ATTENDANCE_CHECKOUT_LEAVEEARLYFLAG = ATTENDANCE_BASE_IP + "/auth/api/attendance/checkoutLeaveEarlyFlag";

        //迟到
        ATTENDANCE_CHECKIN_LATEFLAG = ATTENDANCE_BASE_IP + "/auth/api/attendance/checkinLateFlag";

        //考勤排班
        ATTENDANCE_GET_SCHEDULE_LIST = ATTENDANCE_BASE_IP + "/auth/api/attendance/attendanceIndex";

        //获取考勤日历
        ATTENDANCE_CALENDAR = ATTENDANCE_BASE_IP + "/auth/api/cardstatistics/getCalendar";

        //团队签到记录(足迹)
        ATTENDANCE_SIGN_FOOT_MARK_LIST_BY_TEAM = ATTENDANCE_BASE_IP+ "/auth/api/signin/getTeamSigninList";

        //获取个人签到记录
        ATTENDANCE_PERSON_SIGN_HISTORY = ATTENDANCE_BASE_IP+ "/auth/api/signin/getMemberSigninList";

        //获取考勤组根据定位规则分类的签到
        ATTENDANCE_SIGN_KAOQIN_GROUP_FOR_LOCATION_IMG = ATTENDANCE_BASE_IP + "/auth/api/signin/getTeamSigninFootList";

        //根据地图显示的人获取此人的签到图
        ATTENDANCE_SIGN_FOOT_MARK_DISTRIBUTION_FOR_MAP = ATTENDANCE_BASE_IP+ "/auth/api/signin/getMemberSigninFootList";

        //获取个人签到的详情
        ATTENDANCE_SIGN_PERSON_MORE_DISCRTION_DETAIL = ATTENDANCE_BASE_IP+"/auth/api/signin/getSigninInfo";

        //用于获取统计接口
        ATTENDANCE_DAYCOUNTHOSELIST = ATTENDANCE_BASE_IP+ "/auth/api/statistics/statisticsIndex";

        //月统计（月报表）
        ATTENDANCE_MONTHCOUNTLIST = ATTENDANCE_BASE_IP + "/auth/api/statistics/statisticsMonth";

        //我的月统计
        ATTENDANCE_MYMONTHCOUNT = ATTENDANCE_BASE_IP+"/auth/api/statistics/statisticsUser";

        //当日迟到排行
        ATTENDANCE_DAY_LATERANKLIST = ATTENDANCE_BASE_IP + "/auth/api/statistics/rankLateDay";

        //加班排行
        ATTENDANCE_DILIGENCERANKLIST = ATTENDANCE_BASE_IP+"/auth/api/statistics/rankOver";

        //早退排行
        ATTENDANCE_EARLYRANKLIST = ATTENDANCE_BASE_IP+"/auth/api/statistics/rankEarly";

        //迟到排行
        ATTENDANCE_LATERANKLIST = ATTENDANCE_BASE_IP+"/auth/api/statistics/rankLate";

        //获取考勤组列表
        STATISTIC_ATTEND_GROUP_LIST = ATTENDANCE_BASE_IP+"/auth/api/attendgroup/getList";

        //获取考勤组月统计
        ATTENDANCEMEMBERMONTH = ATTENDANCE_BASE_IP+"/auth/api/statistics/statisticsMonthItem";

        //获取考勤组日统计
        ATTENDANCEMEMBER = ATTENDANCE_BASE_IP+"/auth/api/statistics/statisticsDayItem";

        //上传文件
        ATTENDANCE_UPLOAD_FILE = ATTENDANCE_BASE_IP + "/auth/upload";

        //显示（图片，文件等）
        ATTENDANCE_SHOW_IMG = ATTENDANCE_BASE_IP + "/unauth/download/";

        //获取考勤组列表
        ATTENDANCE_ATTENDANCEGROUP_LIST = ATTENDANCE_BASE_IP+ "/auth/api/attendgroup/getAttendgroupList";

        //班次添加
        ATTENDANCE_BANCI_CREATE = ATTENDANCE_BASE_IP+ "/auth/api/attendgroup/createWorkrank";

        //班次修改
        ATTENDANCE_BANCI_UPDATE = ATTENDANCE_BASE_IP+"/auth/api/attendgroup/updateWorkrank";

        //获取班次列表
        ATTENDANCE_BANCI_LIST = ATTENDANCE_BASE_IP + "/auth/api/attendgroup/getWorkrankList";

        //加班规则
        ATTENDANCE_JIABAN_RULE_LIST = ATTENDANCE_BASE_IP+"/auth/api/attendgroup/getRulePage";

        //考勤组详情
        ATTENDANCE_ATTENDANCEGROUP_DETAIL = ATTENDANCE_BASE_IP + "/auth/api/attendgroup/getAttendgroupInfo";

        //考勤组删除
        ATTENDANCE_ATTENDANCEGROUP_DEL =ATTENDANCE_BASE_IP + "/auth/api/attendgroup/deleteAttendgroup";

        //获取班次详情
        ATTENDANCE_BANCI_DETAIL = ATTENDANCE_BASE_IP + "/auth/api/attendgroup/getWorkrankInfo";

        //删除班次
        ATTENDANCE_BANCI_DEL = ATTENDANCE_BASE_IP + "/auth/api/attendgroup/deleteWorkrank";

        //根据用户ID获取当月打卡信息
        ATTENDANCE_STATISTICS_ATTENDANCEINFO_BY_USER = ATTENDANCE_BASE_IP + "/auth/api/timeaxis/getAttendanceInfo";

        //加班申请接口
        ATTENDANCE_CREATE_EXTRAWORK_APPLY = ATTENDANCE_BASE_IP + "/auth/api/apply/extraworkApply";

        //请假申请接口
        ATTENDANCE_CREATE_LEAVE_APPLY = ATTENDANCE_BASE_IP + "/auth/api/apply/leaveApply";

        //补卡申请接口
        ATTENDANCE_CREATE_BU_KA_APPLY = ATTENDANCE_BASE_IP + "/auth/api/apply/supplementApply";

        //出差申请接口
        ATTENDANCE_CREATE_BUSINESSTRIP_APPLY = ATTENDANCE_BASE_IP + "/auth/api/apply/businessTripApply";

        //外出申请接口
        ATTENDANCE_CREATE_OUT_APPLY = ATTENDANCE_BASE_IP + "/auth/api/apply/outApply";

        //销假申请接口
        ATTENDANCE_CREATE_XIAOJIA_APPLY = ATTENDANCE_BASE_IP + "/auth/api/apply/sellingOffApply";

        //请假余额请求接口
        ATTENDANCE_LEAVE_BALANCE = ATTENDANCE_BASE_IP + "/auth/api/apply/getHolidayBalance";

        //请假类型列表
        ATTENDANCE_APPLY_LEAVE_TYPE_LIST = ATTENDANCE_BASE_IP + "/auth/api/holiday/getHolidayTypeList";

        //我的请假申请接口
        ATTEND_MY_LEAVE_LIST = ATTENDANCE_BASE_IP + "/auth/api/apply/getApplyLeaveList";

        //审批详情类型获取
        ATTEND_APPLY_GET_TYPE = ATTENDANCE_BASE_IP + "/auth/api/apply/getApprovalList";

        //销假详情
        ATTENDANCE_XIAOJIA_APPROVALDETAIL = ATTENDANCE_BASE_IP + "/auth/api/apply/getSellingOffApplyInfo";

        //请假详情
        ATTENDANCE_LEAVE_APPROVALDETAIL = ATTENDANCE_BASE_IP + "/auth/api/apply/getLeaveApplyInfo";

        //外出详情
        ATTENDANCE_OUT_APPROVALDETAIL = ATTENDANCE_BASE_IP + "/auth/api/apply/getOutApplyInfo";

        //加班详情
        ATTENDANCE_EXTRAWORK_APPROVALDETAIL = ATTENDANCE_BASE_IP + "/auth/api/apply/getExtraworkApplyInfo";

        //出差详情
        ATTENDANCE_BUSSINESSTRIP_APPROVALDETAIL = ATTENDANCE_BASE_IP + "/auth/api/apply/getBusinessTripApplyInfo";

        //补卡详情
        ATTENDANCE_BU_KA_APPROVALDETAIL = ATTENDANCE_BASE_IP + "/auth/api/apply/getSupplementApplyInfo";

        //我发起的审批
        ATTENDANCE_MY_CREATED_APPROVAL_LIST = ATTENDANCE_BASE_IP + "/auth/api/apply/getApprovalStartList";

        //待我审批的列表
        ATTENDANCE_WAIT_APPROVAL_LIST = ATTENDANCE_BASE_IP + "/auth/api/apply/getApprovalTodoList";

        //我处理的审批列表
        ATTENDANCE_MYDONE_APPROVAL_LIST = ATTENDANCE_BASE_IP + "/auth/api/apply/getApprovalDoneList";

        //抄送给我的列表
        ATTENDANCE_MY_CC_APPROVAL_LIST = ATTENDANCE_BASE_IP + "/auth/api/apply/getApprovalCCList";

        //添加加班规则
        ATTENDANCE_CREATE_EXTRAWORK_RULE = ATTENDANCE_BASE_IP+ "/auth/api/attendgroup/addExtraworkRule";

        //修改加班规则
        ATTENDANCE_UPDATE_EXTRAWORK_RULE = ATTENDANCE_BASE_IP + "/auth/api/attendgroup/updateExtraworkRule";

        //删除加班规则
        ATTENDANCE_DEL_EXTRAWORKRULE = ATTENDANCE_BASE_IP+ "/auth/api/attendgroup/delExtraworkRule";

        //获取加班规则详情
        ATTENDANCE_GET_EXTRAWORKRULE_INFO = ATTENDANCE_BASE_IP+ "/auth/api/attendgroup/getExtraworkRule";

        //获取考勤预警配置信息
        ATTEND_GET_REMIND_CONFIG = ATTENDANCE_BASE_IP + "/auth/earlywarning/get";

        //保存考勤预警配置信息
        ATTEND_SAVE_REMIND_CONFIG = ATTENDANCE_BASE_IP +  "/auth/earlywarning/save";


    }
}
