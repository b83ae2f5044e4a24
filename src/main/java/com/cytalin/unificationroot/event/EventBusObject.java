/*
 * Event message with a string type key, an optional payload object and an optional text message.
 * The constants below are the type keys, and receivers tell events apart by comparing getType()
 * with them. Every constructor chains to the one-argument version, so type always comes from the
 * caller. Object stays null and message stays empty unless they are supplied.
 */
package com.cytalin.unificationroot.event;

public class EventBusObject {
    /**
     * These fields are not final, unlike the group below, so they are not compile-time constants
     * and cannot be used as switch case labels. Reassigning one also changes the key that every
     * sender and receiver compares against.
     */
    public static String
                DRAG_ITEM_LONG_CLICK = "drag_item_long_click",
                CLEAR_PRE_FRAMENT_NULL_DATA = "clear_pre_fragment_null_data",
                OVERSTEP_LEFT_RANGE = "overstep_left_range",
                OVERSTEP_RIGHT_RANGE = "overstep_right_range",
                SUB_DRAG_GRIDVIEW_TOUCH_EVENT_DOWN = "sub_drag_gridview_touch_event_down",
                SUB_DRAG_GRIDVIEW_TOUCH_EVENT_UP = "sub_drag_gridview_touch_event_up",
                SUB_DRAG_GRIDVIEW_TOUCH_EVENT_MOVE = "sub_drag_gridview_touch_event_move";
    /**
     * Final String constants that can be used as switch case labels. Only the string values
     * matter, and some differ from their field names; for example,
     * TYPE_NOTIFICATION_ADD_BOARD_USERS_FROM_ORGAN is "notification_add_board_users". Two keys
     * with the same value could not be told apart, and nothing here checks for that.
     */
    public final static String
            TYPE_NOTIFICATION_CHAT_UI_SELECT_MODE = "notification_chat_ui_select_mode",
            TYPE_NOTIFICATION_LOGIN_API = "login_api",
            TYPE_FINISH_ACTIVITY_LOGOUT = "finish_activity_logout",
            TYPE_FINISH_ACTIVITY = "finish_activity",
            TYPE_UPDATE_GROUP_LIST = "update_group_list",
            TYPE_NOTIFICATION_NEW_MESSAGE_TO_UI = "notification_new_message_to_ui",
    TYPE_CARD_DETAIL_SELECT_USER_IN_ORGAN = "card_detail_select_user_in_organ",
            TYPE_CREATE_CARD_SELECT_USER_IN_ORGAN = "create_card_select_user_in_organ",
            TYPE_HTML_SUBMIT_AFTER_UPDATE = "html_submit_after_update",
            TYPE_NOTIFICATION_HOME_BOTTOM_CHANGE = "notification_home_bottom_change",
                TYPE_NOTIFICATION_DISBANDED_GROUP = "notification_disbanded_group",
                TYPE_FINISH_REGIST_NEXT_UI_ACTIVITY_WHEN_SUCCESS = "finish_regist_next_ui_activity_when_success",
            TYPE_SET_LOCATION_LIST = "set_location_list",
            TYPE_NOTIFICATION_RECORD_READ_STATUS = "notification_record_read_status",
            TYPE_NOTIFICATION_PICK_USER_UI_SELECT_COUNT = "notification_pick_user_select_count",
            TYPE_GET_SELECTED_ORGAN_USER_LIST_FOR_APPLY = "get_selected_organ_user_list_for_apply",
            TYPE_SCROLL_LISTVIEW_SCROLLY = "scroll_listview_scrolly",
            TYPE_NOTIFICATION_SELECTED_USER_FROM_FRIEND_ORGAN_CONTRACT = "notification_selected_user_from_friend_organ_contract",
            TYPE_NOTIFICATION_SELECTED_ORGAN_FROM_COMPANY = "notification_selected_organ_from_company",
    TYPE_REGIST_COMPANY_SHOW_PICKED_LOCATION = "regist_company_show_picked_location",
            TYPE_REGIST_COMPANY_SHOW_PICKED_INDUSTRY = "regist_company_show_picked_industry",
    TYPE_UPDATE_SELECTED_WIFI_LIST = "update_selected_wifi_list",
    TYPE_NOTIFICATION_CHAT_REFRESH_MESSAGE = "notification_chat_refresh_message",
            TYPE_FINISH_ADD_ATTENDGROUP_ACTIVITY = "finish_add_attendgroup_activity",
    TYPE_UPDATE_ATTENDGROUP_LIST = "update_attendgroup_list",
    TYPE_FINISH_BOARD_DETAIL_UI = "finish_board_detail_ui",
    TYPE_UPDATE_BOARD_DESK_DATA = "update_board_desk_data",
            TYPE_SET_KAOQIN_TESHU_DATE = "set_kaoqin_teshu_date",
            TYPE_SET_KAOQIN_NO_CHECK_DATE = "set_kaoqin_nocheck_date",
            TYPE_GET_CAPTURE_CODE = "get_capture_code",
            TYPE_REFRESH_PARTY_HOME_DATA_AFTER_NOTIFICATION_UI = "refresh_party_home_data_after_notification_ui",
    TYPE_NOTIFICATION_NEW_SYS_MESSAGE_TO_UI = "notification_new_sys_message_to_ui",
            TYPE_UPDATE_DAKA = "upate_daka",
            TYPE_UPDATE_BANCI_LIST = "update_banci_list",
            TYPE_NOTIFICATION_HOME_BOTTOM_SHOW = "notification_home_bottom_show",
            TYPE_NOTIFICATION_HOME_BOTTOM_HIDE = "notification_home_bottom_hide",
            TYPE_SET_KAOQIN_FREE_WEEK_DAY = "set_kaoqin_free_week_day",
            TYPE_SET_KAOQIN_WEEK_BANCI = "set_kaoqin_week_banci",
            TYPE_SET_KAOQIN_TIME_BANCI = "set_kaoqin_time_banci",
            TYPE_FINISH_ADD_ATTENDGROUP_ADDJIABAN = "finish_add_attendgroup_adjiaban",
            TYPE_NOTIFICATION_SEND_VOICE_CALL = "notification_send_voice_call",
            TYPE_NOTIFICATION_SEND_VIDEO_CALL = "notification_send_video_call",
            TYPE_UPDATE_DAKA_BTN_CLICKABLE = "update_daka_btn_clickable",
            TYPE_UPDATE_ATTENDGROUP_DETAIL = "update_attendgroup_detail",
            TYPE_NOTIFICATION_ATTEND_GROWTH_REFRESH_DATA = "notification_attend_growth_refresh_data",
            TYPE_SET_KAOQIN_HOLIDAY = "set_kaoqin_holiday",
            TYPE_CHANGE_FRAGMENT_TAB = "change_fragment_tab",
    TYPE_CHANGE_HOME_BOTTOM_TAB = "change_home_bottom_tab",

    TYPE_UPDATE_CONTACT_LIST_SELECTED_STATUS = "update_contact_list_selected_status",
    TYPE_UPDATE_CONTACT_SESSION_LIST = "update_contact_session_list",
    TYPE_UPDATE_CONTACT_CURRENT_SESSION_INFO = "update_contact_current_session_info",
            TYPE_NOTIFICATION_CREATE_CARD_ADD_LABEL = "notification_create_card_add_label",
            TYPE_UPDATE_CARD_INFO = "update_cardinfo",
            TYPE_NOTIFICATION_CARD_FORM_VIEW = "notification_card_form_view",
            TYPE_NOTIFICATION_CARD_CREATE_SESSION = "notification_card_creae_session",
            TYPE_FINISH_CARD_DETAIL_VIEW = "finish_carddetail_view",
    TYPE_UPDATE_CARD_LIST = "update_card_list",
    TYPE_UPDATE_CARD_IMG_LIST = "update_card_img_list",
    TYPE_UPDATE_BOARD_MEMS_LIST = "update_board_mems_list",
    TYPE_NOTIFICATION_ADD_BOARD_USERS_FROM_ORGAN = "notification_add_board_users",
    TYPE_UPDATE_LOGIN_USER_AVATOR = "update_login_user_avator",
    TYPE_SEND_BITMAP_TO_SHOW_ACTIVITY = "send_bitmap_to_show_activity",

           TYPE_UPDATE_ARCHIVED_CARD_LIST_FRAGMENT= "update_archived_card_list",
           TYPE_FINISH_ARCHIVED_CARD_DETAIL = "finish_archived_card_detail",
    TYPE_COMPASS_GET_SELECTED_CATEGORY = "compass_get_selected_category",
    TYPE_CONTACTLIST_GET_SELECTED_LIST = "contact_get_selected_list",

    TYPE_COLDCHAIN_UPDATE_NEWMSG_DOT = "coldchain_update_newmsg_dot",
    TYPE_NOTIFY_CHECK_IN = "notify_check_in",
    TYPE_NOTIFY_CHECK_OUT = "notify_check_out",
    TYPE_NOTIFY_CHECK_XIA = "notify_check_xia",
    TYPE_NOTIFICATION_SELECTED_NO_JOIN_USER_FROM_FRIEND_ORGAN_CONTRACT = "notification_selected_no_join_user_from_friend_organ_contract",
    TYPE_NOTIFICATION_SELECTED_FUZEREN_USER_FROM_FRIEND_ORGAN_CONTRACT ="notification_selected_fuzeren_user_from_friend_organ_contract" ;
    /**
     * Type key for the event that passes updated information after the app info has been edited.
     */
    public static final String TYPE_NOTIFICATION_UPDATE_APPINFO_DETAIL = "notification_update_appinfo_detail";//编辑应用信息后更新信息回调


    /**
     * Each constructor overwrites this default, so it holds whatever the caller passed, null
     * included.
     */
    private String type = "";
    /**
     * Stays null for events created with only a type, or with a type and a message.
     */
    private Object object;
    /**
     * The empty default means getMessage returns "" rather than null unless a message was passed
     * or set.
     */
    private String message = "";

    public EventBusObject(String type) {
        this.type = type;
    }

    public EventBusObject(String type, Object object) {
        // Chains to the type-only constructor, then stores the payload.
        this(type);
        this.object = object;
    }
    /**
     * Overload choice depends on the compile-time type: new EventBusObject(t, "x") picks this
     * String version and fills message. To send a String as the payload, cast it to Object.
     */
    public EventBusObject(String type, String message) {
        this(type);
        this.message = message;
    }
    public EventBusObject(String type, String message,Object object) {
        // Chains through the type-and-object constructor, then sets the message; note the argument
        // order is type, message, object.
        this(type,object);
        this.message= message;
    }
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The payload is untyped, so receivers must cast it to match the event type; a wrong cast
     * throws ClassCastException.
     */
    public Object getObject() {
        return object;
    }

    /**
     * Setters let an existing instance be changed after it is created, including its type key.
     */
    public void setObject(Object object) {
        this.object = object;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
