/*
 * Keeps the board module's server endpoint URLs as public static strings shared across the
 * process. At class load only the base field has a value, and every endpoint field is null until
 * initBoardHttpConfig runs. That method swaps in ApiApplication.COMMON_BASE_URL as the base and
 * builds each endpoint by appending a fixed path to it. Each endpoint is a concatenated copy, so
 * changing the base later has no effect on them until the method is called again. It therefore has
 * to run before any request reads these fields.
 */
package com.cytalin.unificationapilibrary.board.config;

import com.cytalin.unificationapilibrary.app.ApiApplication;

/**
 * Final and holding only static members, so all callers read and write the same URL values; the
 * fields themselves are not final, so any code can overwrite one.
 */
public final class BoardHttpConfig {
    /**
     * Default base, used only until initBoardHttpConfig replaces it; no endpoint field is derived
     * from it before that call.
     */
    public static String BOARD_BASE_IP = "http://192.168.2.159:8801";
    public static String BOARD_MY_PARTY_LIST;   //获取我参与的画板列表数据
    public static String BOARD_LASTEST_LIST;     //我最近操作的画板列表
    public static String BOARD_MYCREATE_LIST;    //我创建的画板列表
    public static String BOARD_MYFOLLOW_LIST;    //我关注的画板列表
    public static String BOARD_PUBLIC_ORGAN_LIST;   //我机构公开画板列表
    public static String BOARD_SAVE_BOARD;    //新建画板
    public static String BOARD_SEARCH;   //搜索
    public static String BOARD_INFO;      //画板详情
    public static String BOARD_UPDATE_BOARD_INFO; //编辑画板
    public static String BOARD_ARCHIVED_CARD_LIST_IN_BOARD;   //归档的任务
    public static String BOARD_GET_CONFIG_IN_BOARD;   //获取画板配置数据
    public static String BOARD_MOVE_ALL_CARD_TO_OTHER_LIST_IN_BOARD;   //移动所有任务到另一列表
    public static String BOARD_ARCHIVE_LIST_IN_BOARD;    //归档列表
    public static String BOARD_MOVE_LIST_TO_OTHER_BOARD; //移动列表到另一画板
    public static String BOARD_DELETE_LIST_IN_BOARD;  //删除列表
    public static String BOARD_MOVE_LIST_TO_OTHER_ORDER_IN_BOARD;   //移动列表排序
    public static String BOARD_MOVE_CARD_TO_OTHER_LIST_IN_BOARD;   //移动任务列表
    public static String CARD_LIST_IN_BOARD;   //画板的任务数据
    public static String BOARD_SET_BOARD_FOLLOW_STATUS_IN_BOARD;  //关注画板
    public static String BOARD_CANCEL_BOARD_FOLLOW_STATUS_IN_BOARD;  //取消关注画板
    public static String BOARD_DELETE_BOARD;  //删除画板
    public static String BOARD_ARCHIVE_BOARD;  //归档画板
    public static String BOARD_QUIT_BOARD;  //退出画板
    public static String BOARD_MEMBERLIST_IN_BOARD;   //获取画板下的人员列表
    public static String BOARD_CANCEL_ARCHIVED_BOARD;   //取消归档

    public static String BOARD_GET_DRAWER_LIST;   // 我的抽屉列表
    public static String BOARD_CREATE_DESK;   //创建桌面文件夹
    public static String BOARD_DELETE_DESK;   //删除桌面文件夹
    public static String BOARD_UPDATE_DESK;      //更新桌面文件夹
    public static String BOARD_MOVE_BOARD_TO_DESK;      //移动画板到桌面文件夹
    public static String BOARD_MOVE_BOARD_TO_FOLDER;   //移动画板到桌面中的文件夹
    public static String BOARD_DEL_FOLDER;    //删除文件夹中的画板
    public static String BOARD_MOVE_FOLDER_TO_DESK;   //移动文件夹到桌面
    public static String BOARD_GET_LIST_IN_BOARD;   //获取画板中的列表
    public static String BOARD_CREATE_LIST_IN_BOARD;   //在画板中创建列表
    public static String BOARD_EDIT_LIST_NAME_IN_BOARD;   //编辑列表名称
    public static String BOARD_ADD_BOARD_USER;   //添加成员
    public static String BOARD_DELETE_BOARD_USER;  //删除成员
    public static String BOARD_UPDATE_USER_ROLE_IN_BOARD;  //更改画板成员角色
    public static String BOARD_GET_ARCHIVED_BOARD_LIST;  //获取归档画板列表

    /**
     * Rebuilds every endpoint from the current common base URL and can be called again, each call
     * overwriting all fields with fresh strings. No separator is added or trimmed, so with a base
     * B, BOARD_SAVE_BOARD becomes B + "/board/auth/board/save", and a base ending in a slash
     * yields a doubled slash.
     */
    public static void initBoardHttpConfig() {
        // Must come first: every following line reads BOARD_BASE_IP, so moving it down would build
        // those endpoints from the old base.
        BOARD_BASE_IP = ApiApplication.COMMON_BASE_URL;    //配置项目地址
        BOARD_MY_PARTY_LIST = BOARD_BASE_IP + "/board/auth/board/getMyParticipationBoardList";
        BOARD_LASTEST_LIST = BOARD_BASE_IP + "/board/auth/board/getMyLastestOperateBoardList";
        BOARD_MYCREATE_LIST = BOARD_BASE_IP + "/board/auth/board/getMyCreatedBoardList";
        BOARD_MYFOLLOW_LIST = BOARD_BASE_IP + "/board/auth/board/getMyConcernedBoardList";
        BOARD_PUBLIC_ORGAN_LIST = BOARD_BASE_IP + "/board/auth/board/getMyPublicBoardList";
        BOARD_SAVE_BOARD = BOARD_BASE_IP + "/board/auth/board/save";
        BOARD_SEARCH = BOARD_BASE_IP + "/board/auth/board/getSearchBoardList";
        CARD_LIST_IN_BOARD = BOARD_BASE_IP + "/board/auth/task/queryMyBoardTaskList";
        // Ends in a slash, as BOARD_MEMBERLIST_IN_BOARD does, so it is a prefix that a caller
        // completes with a further path segment rather than a full endpoint.
        BOARD_INFO = BOARD_BASE_IP + "/board/auth/board/get/";
        BOARD_UPDATE_BOARD_INFO = BOARD_BASE_IP + "/board/auth/board/modifyBoard";
        BOARD_GET_CONFIG_IN_BOARD = BOARD_BASE_IP + "/board/auth/board/getMyBoardConfig";
        BOARD_MEMBERLIST_IN_BOARD = BOARD_BASE_IP + "/board/auth/user/listAll/";
        // The desk and folder fields all resolve under /board/auth/drawer, with folder moves and
        // removals under its rel subpath.
        BOARD_GET_DRAWER_LIST = BOARD_BASE_IP + "/board/auth/drawer/rel/getMyDrawer";
        BOARD_CREATE_DESK = BOARD_BASE_IP + "/board/auth/drawer/createBoardDrawer";
        BOARD_DELETE_DESK = BOARD_BASE_IP + "/board/auth/drawer/delete";
        BOARD_UPDATE_DESK = BOARD_BASE_IP + "/board/auth/drawer/modifyBoardDrawer";
        BOARD_MOVE_BOARD_TO_DESK = BOARD_BASE_IP + "/board/auth/drawer/rel/move";
        BOARD_MOVE_BOARD_TO_FOLDER = BOARD_BASE_IP + "/board/auth/drawer/rel/addBoardDrawerRel";
        BOARD_DEL_FOLDER = BOARD_BASE_IP + "/board/auth/drawer/rel/delete";
        BOARD_MOVE_FOLDER_TO_DESK = BOARD_BASE_IP + "/board/auth/drawer/rel/drawer2Drawer";
        BOARD_GET_LIST_IN_BOARD = BOARD_BASE_IP + "/board/auth/board/getBoardListByBoardId";
        // List operations use the /board/auth/list paths, while fetching the lists of a board goes
        // through the board path above.
        BOARD_CREATE_LIST_IN_BOARD = BOARD_BASE_IP + "/board/auth/list/addList";
        BOARD_EDIT_LIST_NAME_IN_BOARD = BOARD_BASE_IP + "/board/auth/list/modifyList";
        BOARD_MOVE_ALL_CARD_TO_OTHER_LIST_IN_BOARD = BOARD_BASE_IP + "/board/auth/list/moveListTaskToNewList";
        BOARD_ARCHIVE_LIST_IN_BOARD = BOARD_BASE_IP + "/board/auth/list/filedBoardList";
        BOARD_MOVE_LIST_TO_OTHER_BOARD = BOARD_BASE_IP + "/board/auth/list/moveListToNewBoard";
        BOARD_DELETE_LIST_IN_BOARD = BOARD_BASE_IP + "/board/auth/list/deleteList";
        BOARD_MOVE_LIST_TO_OTHER_ORDER_IN_BOARD = BOARD_BASE_IP + "/board/auth/list/moveList";
        BOARD_MOVE_CARD_TO_OTHER_LIST_IN_BOARD = BOARD_BASE_IP + "/board/auth/task/moveBoardTask";
        BOARD_SET_BOARD_FOLLOW_STATUS_IN_BOARD = BOARD_BASE_IP + "/board/auth/board/concernedBoard";
        BOARD_CANCEL_BOARD_FOLLOW_STATUS_IN_BOARD = BOARD_BASE_IP + "/board/auth/board/cancelConcernedBoard";
        BOARD_DELETE_BOARD = BOARD_BASE_IP + "/board/auth/board/delete";
        BOARD_ARCHIVE_BOARD = BOARD_BASE_IP + "/board/auth/board/filedBoard";
        BOARD_QUIT_BOARD = BOARD_BASE_IP + "/board/auth/board/quitBoard";
        BOARD_ADD_BOARD_USER = BOARD_BASE_IP + "/board/auth/user/addBoardParticipantUser";
        BOARD_DELETE_BOARD_USER = BOARD_BASE_IP + "/board//auth/user/deleteBoardUser";
        BOARD_ARCHIVED_CARD_LIST_IN_BOARD = BOARD_BASE_IP + "/board/auth/task/queryMyFiledBoardTaskList";
        BOARD_UPDATE_USER_ROLE_IN_BOARD = BOARD_BASE_IP + "/board/auth/user/modifyBoardUserRole";
        BOARD_CANCEL_ARCHIVED_BOARD = BOARD_BASE_IP + "/board/auth/board/unFiledBoard";
        BOARD_GET_ARCHIVED_BOARD_LIST = BOARD_BASE_IP + "/board//auth/board/getMyFiledBoardList";
    }
}
