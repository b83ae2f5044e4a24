/*
 * Holds string names used as bridge handler names, with the wire value in each constant. The
 * nested CALLHANDLERNAME class keeps a separate pair for the keyboard showing and hiding.
 */
package com.cytalin.commonunification.utils;

public final class HandlerNameConstant {
	/** 切换底部栏 */
	public static final String HANDLERNAME_TABBAR = "tabbar";
	/** 设置 */
	public static final String HANDLERNAME_SETTINGS = "setting";
	/** 跳转到机构列表页面 */
	public static final String HANDLERNAME_JUMP_ORGAN = "jumpOrganization";
	/** 跳转到聊天列表页面 */
	public static final String HANDLERNAME_OPEN_CHAT_VIEW = "chatWithNativeKey";

	/** 跳转到我的考勤申请列表页面 */
	public static final String HANDLERNAME_OPEN_ATTEND_APPLY_VIEW = "jumpAttendApplicationNativeKey";

	/** 跳转到创建流程任务界面 */
	public static final String HANDLERNAME_CREATE_TASK = "createBusinessTaskWithNativeKey";

	/** 录制语音 */
	public static final String HANDLERNAME_RECORD_VOICE = "recordMethod";
	/** 打开文件或者图片 */
	public static final String HANDLERNAME_OPEN_FILE = "openFileOrPicture";

	/** 打开日期选择器 */
	public static final String HANDLERNAME_OPEN_DATE_PICK = "openDatePicker";

	/**
	 * Holds only the two keyboard names, apart from the top-level constants.
	 */
	public static final class CALLHANDLERNAME {
		public static final String CALLNAME_KEYBOARD_SHOW = "keyBoardWillShow";

		public static final String CALLNAME_KEYBOARD_HIDDEN = "keyBoardWillHidden";
	}

	/** 网页加载成功的回调监听 */
	public static final String HANDLERNAME_LOAD_WEB_FINISH = "successLoadPageMethod";

	/** 打开返回页面,webview的回退 */
	public static final String HANDLERNAME_BACK = "back";

	/** 刷新当前页面,重新加载 */
	public static final String HANDLERNAME_RELOAD = "reload";

	/**
	 * The wire value "alertMsg" differs from the constant's name, so searches must match the
	 * value.
	 */
	public static final String HANDLERNAME_SHOW_HINT_DIALOG = "alertMsg";

	/**
	 * Sits next to HANDLERNAME_OPEN_CHAT_VIEW but carries a different wire value, "goChatView".
	 */
	public static final String HANDLERNAME_GOCHATVIEW = "goChatView";

	/** 跳转到详情页面 */
	public static final String HANDLERNAME_GO_TASK_DETAIL = "goTaskDetail";
}
