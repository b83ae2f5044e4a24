/*
 * Wraps board, desk, folder, list, member and archive endpoints in static methods. Each method
 * builds one fresh Request, sends it to a URL constant from BoardHttpConfig and passes the parsed
 * result to the caller's RequestListener. Inputs arrive as string maps and JSON bodies, and
 * outputs leave as typed response objects. The class keeps no fields, so calls share no state and
 * need no set order. Each method maps the two-callback OnNetWorkListener onto the single
 * requestCallBack: the parsed response on success, null on error. Reads use path-and-query GET;
 * writes use JSON POST, path POST or DELETE.
 */
package com.cytalin.unificationapilibrary.board;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.Request;
import com.cytalin.unificationapilibrary.board.config.BoardHttpConfig;
import com.cytalin.unificationapilibrary.board.response.BoardInfoResponse;
import com.cytalin.unificationapilibrary.board.response.BoardListResponse;
import com.cytalin.unificationapilibrary.board.response.BoardMemberResponse;
import com.cytalin.unificationapilibrary.board.response.DeskBoardResponse;
import com.cytalin.unificationapilibrary.board.response.ListItemResponse;
import com.cytalin.unificationapilibrary.card.response.BoardConfigInfoResponse;
import com.cytalin.unificationapilibrary.card.response.CardListResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;

import java.util.Map;

import org.json.JSONObject;

/**
 * 看板api
 */
public final class BoardRequestApi {

    /**
     * 创建看板
     * @param pathParams
     * @param params
     * @param requestListener
     */
    public static void createBoard(Map<String, String> pathParams, JSONObject params, final RequestListener requestListener) {
        // A new Request is built for each call, so no Request object is shared between calls. The
        // JSON body goes in the third slot, null in the second, and the caller's pathParams map in
        // the fifth. The reply is parsed only as a plain BaseResponse.
        new Request<BaseResponse>().loadDataJsonByPost(BoardHttpConfig.BOARD_SAVE_BOARD, null, params, BaseResponse.class, pathParams, new Request.OnNetWorkListener<BaseResponse>() {
            // The listener is dereferenced only inside these callbacks. A null requestListener
            // therefore throws when the reply arrives, not when createBoard is called.
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // No field of the response is checked here, so whatever the Request delivers
                // through onSuccess reaches the caller unchanged.
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                // onError receives no details, so the caller learns of a failure only from a null
                // argument. Callers must null-check before reading the response.
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * 获取我所在的组织或团队看班
     *
     * @param params
     * @param requestListener
     */
    public static void getMyPartyBoardList(Map<String, String> params, final RequestListener requestListener) {
        // GET with the caller's params map in the fourth slot and null in the third and fifth.
        // BoardListResponse is the same result type used by the other board-list queries, so
        // callers can handle all of them with one piece of code.
        new Request<BoardListResponse>().loadDataByPathQueryGet(BoardHttpConfig.BOARD_MY_PARTY_LIST, BoardListResponse.class, null, params, null, new Request.OnNetWorkListener<BoardListResponse>() {
            @Override
            public void onSuccess(BoardListResponse boardListResponse) {
                requestListener.requestCallBack(boardListResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * 最新动态
     *
     * @param params
     * @param requestListener
     */
    public static void getLastestBoardList(Map<String, String> params, final RequestListener requestListener) {
        // Same GET shape as getMyPartyBoardList; only the URL constant differs. No keys are added
        // here, so any filter values must come from the caller through params.
        new Request<BoardListResponse>().loadDataByPathQueryGet(BoardHttpConfig.BOARD_LASTEST_LIST, BoardListResponse.class, null, params, null, new Request.OnNetWorkListener<BoardListResponse>() {
            @Override
            public void onSuccess(BoardListResponse boardListResponse) {
                requestListener.requestCallBack(boardListResponse);
            }

            @Override
            public void onError() {
                // The listener receives null, not an empty BoardListResponse, so list screens
                // cannot tell a failed request from a missing object by inspecting it.
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * 我创建的
     *
     * @param params
     * @param requestListener
     */
    public static void getMyCreateBoardList(Map<String, String> params, final RequestListener requestListener) {
        // Only the URL constant differs from the other list queries. params is passed through
        // untouched, so its contents alone decide what the query carries.
        new Request<BoardListResponse>().loadDataByPathQueryGet(BoardHttpConfig.BOARD_MYCREATE_LIST, BoardListResponse.class, null, params, null, new Request.OnNetWorkListener<BoardListResponse>() {
            @Override
            public void onSuccess(BoardListResponse boardListResponse) {
                requestListener.requestCallBack(boardListResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * 我关注的
     *
     * @param params
     * @param requestListener
     */
    public static void getMyFollowBoardList(Map<String, String> params, final RequestListener requestListener) {
        // Same GET shape again. An empty params map sends the request with no caller values, and a
        // null map is handed to Request as-is.
        new Request<BoardListResponse>().loadDataByPathQueryGet(BoardHttpConfig.BOARD_MYFOLLOW_LIST, BoardListResponse.class, null, params, null, new Request.OnNetWorkListener<BoardListResponse>() {
            @Override
            public void onSuccess(BoardListResponse boardListResponse) {
                requestListener.requestCallBack(boardListResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * 所有公开的组织看板
     *
     * @param params
     * @param requestListener
     */
    public static void getPublicOrganBoardList(Map<String, String> params, final RequestListener requestListener) {
        // Same GET shape using BOARD_PUBLIC_ORGAN_LIST. The third slot stays null here, whereas
        // searchBoardByBoardName fills it.
        new Request<BoardListResponse>().loadDataByPathQueryGet(BoardHttpConfig.BOARD_PUBLIC_ORGAN_LIST, BoardListResponse.class, null, params, null, new Request.OnNetWorkListener<BoardListResponse>() {
            @Override
            public void onSuccess(BoardListResponse boardListResponse) {
                requestListener.requestCallBack(boardListResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * 搜索看板
     *
     * @param params
     * @param requestListener
     */
    public static void searchBoardByBoardName(Map<String, String> params, final Map<String, String> sendParams, final RequestListener requestListener) {
        // Unlike the plain list queries, both maps are used: sendParams goes in the third slot and
        // params in the fourth. Callers must fill each map for the slot it lands in, since the two
        // are not interchangeable.
        new Request<BoardListResponse>().loadDataByPathQueryGet(BoardHttpConfig.BOARD_SEARCH, BoardListResponse.class, sendParams, params, null, new Request.OnNetWorkListener<BoardListResponse>() {
            @Override
            public void onSuccess(BoardListResponse boardListResponse) {
                // Search results arrive as the same BoardListResponse type as the non-search
                // lists, so the same handling code can display them.
                requestListener.requestCallBack(boardListResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * 获取看板下的卡片
     *
     * @param params
     * @param requestListener
     */
    public static void getCardListByStatusInBoard(Map<String, String> params, final Map<String, String> sendParams, JSONObject jsonObject, final RequestListener requestListener) {
        // POST with three inputs: sendParams in the second slot, the JSON body in the third and
        // params in the fifth. The reply is parsed with CardListResponse from the card package,
        // not a board-package type.
        new Request<CardListResponse>().loadDataJsonByPost(BoardHttpConfig.CARD_LIST_IN_BOARD, sendParams, jsonObject, CardListResponse.class, params, new Request.OnNetWorkListener<CardListResponse>() {
            @Override
            public void onSuccess(CardListResponse cardListResponse) {
                // The listener receives a CardListResponse here, not a board type. A listener
                // shared with board calls must check which type it was given.
                requestListener.requestCallBack(cardListResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * 获取看板信息
     *
     * @param params
     * @param sendParams
     * @param requestListener
     */
    public static void getBoardInfo(Map<String, String> params, final Map<String, String> sendParams, final RequestListener requestListener) {
        // GET with sendParams in the third slot and params in the fourth, the same order as the
        // search call. The single-board reply is parsed as BoardInfoResponse.
        new Request<BoardInfoResponse>().loadDataByPathQueryGet(BoardHttpConfig.BOARD_INFO, BoardInfoResponse.class, sendParams, params, null, new Request.OnNetWorkListener<BoardInfoResponse>() {
            @Override
            public void onSuccess(BoardInfoResponse boardInfoResponse) {
                requestListener.requestCallBack(boardInfoResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * 更新看板信息
     *
     * @param params
     * @param sendParams
     * @param requestListener
     */
    public static void updateBoardInfo(Map<String, String> params, JSONObject sendParams, final RequestListener requestListener) {
        // The parameter named sendParams is a JSONObject and fills the body slot. params fills the
        // fifth slot, and no map goes in the second.
        new Request<BaseResponse>().loadDataJsonByPost(BoardHttpConfig.BOARD_UPDATE_BOARD_INFO, null, sendParams, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * 获取看板配置信息
     *
     * @param params
     * @param sendParams
     * @param requestListener
     */
    public static void getBoardConfigInfo(Map<String, String> params, final Map<String, String> sendParams, final RequestListener requestListener) {
        // The config reply is parsed with BoardConfigInfoResponse from the card package. Changes
        // to that class therefore affect this board call too.
        new Request<BoardConfigInfoResponse>().loadDataByPathQueryGet(BoardHttpConfig.BOARD_GET_CONFIG_IN_BOARD, BoardConfigInfoResponse.class, sendParams, params, null, new Request.OnNetWorkListener<BoardConfigInfoResponse>() {
            @Override
            public void onSuccess(BoardConfigInfoResponse boardConfigInfoResponse) {
                requestListener.requestCallBack(boardConfigInfoResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * 获取看板下的列表
     *
     * @param params
     * @param sendParams
     * @param requestListener
     */
    public static void getBoardListInBoard(Map<String, String> params, final Map<String, String> sendParams, final RequestListener requestListener) {
        // The lists inside a board come back as a ListItemResponse. sendParams and params take the
        // third and fourth slots, as in getBoardInfo.
        new Request<ListItemResponse>().loadDataByPathQueryGet(BoardHttpConfig.BOARD_GET_LIST_IN_BOARD, ListItemResponse.class, sendParams, params, null, new Request.OnNetWorkListener<ListItemResponse>() {
            @Override
            public void onSuccess(ListItemResponse listItemResponse) {
                requestListener.requestCallBack(listItemResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * 获取看板下个成员列表
     *
     * @param params
     * @param sendParams
     * @param requestListener
     */
    public static void getMemberListByBoard(Map<String, String> params, final Map<String, String> sendParams, final RequestListener requestListener) {
        // Member listing uses the same two-map GET shape and yields a BoardMemberResponse.
        // Listeners reused across calls must check which response type they received.
        new Request<BoardMemberResponse>().loadDataByPathQueryGet(BoardHttpConfig.BOARD_MEMBERLIST_IN_BOARD, BoardMemberResponse.class, sendParams, params, null, new Request.OnNetWorkListener<BoardMemberResponse>() {
            @Override
            public void onSuccess(BoardMemberResponse boardMemberResponse) {
                requestListener.requestCallBack(boardMemberResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * 获取我的抽屉下看班列表
     *
     * @param params
     * @param listener
     */
    public static void getMyDrawerList(Map<String, String> params, final RequestListener listener) {
        // Only params is passed, in the fourth slot, and the reply is parsed as DeskBoardResponse.
        // The listener parameter is named listener but is used the same way as requestListener
        // elsewhere.
        new Request<DeskBoardResponse>().loadDataByPathQueryGet(BoardHttpConfig.BOARD_GET_DRAWER_LIST, DeskBoardResponse.class, null, params, null, new Request.OnNetWorkListener<DeskBoardResponse>() {
            @Override
            public void onSuccess(DeskBoardResponse deskBoardResponse) {
                listener.requestCallBack(deskBoardResponse);
            }

            @Override
            public void onError() {

                // As with the other reads, a failure reaches the caller only as null.
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 创建新的桌面或文件夹
     *
     * @param params
     * @param json
     * @param listener
     */
    public static void createBoardDeskOrFolder(Map<String, String> params, JSONObject json, final RequestListener listener) {
        // The BOARD_CREATE_DESK constant serves this call for both desks and folders. Whatever
        // tells the two apart must travel in json or params, since nothing else is sent.
        new Request<BaseResponse>().loadDataJsonByPost(BoardHttpConfig.BOARD_CREATE_DESK, null, json, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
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
     * 编辑抽屉信息
     *
     * @param params
     * @param json
     * @param listener
     */
    public static void updateDeskInfo(Map<String, String> params, JSONObject json, final RequestListener<BaseResponse> listener) {
        // The listener is typed RequestListener<BaseResponse> here, while most methods take a raw
        // listener. A caller passing a listener declared for a different response type therefore
        // gets a compile error.
        new Request<BaseResponse>().loadDataJsonByPost(BoardHttpConfig.BOARD_UPDATE_DESK, null, json, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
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
     * 删除桌面
     *
     * @param pathParams
     * @param sendParams
     * @param listener
     */
    public static void deleteDesk(Map<String, String> pathParams, Map<String, String> sendParams, final RequestListener listener) {
        // DELETE with sendParams in the third slot, pathParams in the fifth, and null in the
        // fourth and sixth. The reply is a plain BaseResponse.
        new Request<BaseResponse>().loadDataByDelete(BoardHttpConfig.BOARD_DELETE_DESK, BaseResponse.class, sendParams, null, pathParams, null, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                listener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                // A failed delete reports null exactly as a failed read does, so callers cannot
                // distinguish failure causes here.
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 移动文件夹位置到桌面
     *
     * @param params
     * @param json
     * @param listener
     */
    public static void moveFolderToDesk(Map<String, String> params, JSONObject json, final RequestListener<BaseResponse> listener) {
        // Another typed-listener JSON POST. The folder and target desk must be identified through
        // json or params, the only inputs forwarded.
        new Request<BaseResponse>().loadDataJsonByPost(BoardHttpConfig.BOARD_MOVE_FOLDER_TO_DESK, null, json, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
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
     * 删除文件夹
     *
     * @param params
     * @param pathParams
     * @param listener
     */
    public static void delFolder(Map<String, String> params, Map<String, String> pathParams, final RequestListener<BaseResponse> listener) {
        // For this delete, the argument named pathParams fills the third slot and params fills the
        // fifth. Fill the maps to match these positions, not the names.
        new Request<BaseResponse>().loadDataByDelete(BoardHttpConfig.BOARD_DEL_FOLDER, BaseResponse.class, pathParams, null, params, null, new Request.OnNetWorkListener<BaseResponse>() {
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
     * 移动看班从文件夹到桌面
     *
     * @param params
     * @param json
     * @param listener
     */
    public static void moveBoardFromFolder2Desk(Map<String, String> params, JSONObject json, final RequestListener listener) {
        // Same JSON POST shape as moveBoard2Folder; only the URL constant differs. The direction
        // of the move is set by the endpoint, not by any flag added here.
        new Request<BaseResponse>().loadDataJsonByPost(BoardHttpConfig.BOARD_MOVE_BOARD_TO_DESK, null, json, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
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
     * 移动看班到文件夹
     *
     * @param params
     * @param json
     * @param listener
     */
    public static void moveBoard2Folder(Map<String, String> params, JSONObject json, final RequestListener listener) {
        // Moves a board into a folder using the same null-second-slot JSON POST. The board and
        // folder identifiers must come from json or params.
        new Request<BaseResponse>().loadDataJsonByPost(BoardHttpConfig.BOARD_MOVE_BOARD_TO_FOLDER, null, json, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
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
     * 创建列表
     *
     * @param params
     * @param json
     * @param listener
     */
    public static void createListInBoard(Map<String, String> params, JSONObject json, final RequestListener listener) {
        // Creates a list inside a board with a JSON POST. The reply is only a BaseResponse, so the
        // caller does not receive a typed list object here.
        new Request<BaseResponse>().loadDataJsonByPost(BoardHttpConfig.BOARD_CREATE_LIST_IN_BOARD, null, json, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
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
     * 更新列表名字
     *
     * @param params
     * @param json
     * @param listener
     */
    public static void updateListNameInBoard(Map<String, String> params, JSONObject json, final RequestListener listener) {
        // Renaming reuses the create-list argument shape under a different URL constant. The new
        // name must be inside json, since no separate name argument exists.
        new Request<BaseResponse>().loadDataJsonByPost(BoardHttpConfig.BOARD_EDIT_LIST_NAME_IN_BOARD, null, json, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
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
     * 移动所有卡片到另一个列表
     *
     * @param params
     * @param json
     * @param listener
     */
    public static void moveAllCardToOtherList(Map<String, String> params, JSONObject json, final RequestListener listener) {
        // Bulk card move as a JSON POST. One request covers all cards, so the caller gets one
        // callback, not one per card.
        new Request<BaseResponse>().loadDataJsonByPost(BoardHttpConfig.BOARD_MOVE_ALL_CARD_TO_OTHER_LIST_IN_BOARD, null, json, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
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
     * 归档列表
     *
     * @param params
     * @param sendParams
     * @param listener
     */
    public static void archiveListInBoard(Map<String, String> params, Map<String, String> sendParams, final RequestListener listener) {
        // Archiving a list uses path POST with no JSON body: sendParams in the third slot, params
        // in the fourth, null in the fifth. This is the same argument order as the GET calls.
        new Request<BaseResponse>().loadDataByPathPost(BoardHttpConfig.BOARD_ARCHIVE_LIST_IN_BOARD, BaseResponse.class, sendParams, params, null, new Request.OnNetWorkListener<BaseResponse>() {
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
     * 移动列表到另外的看班
     *
     * @param params
     * @param json
     * @param listener
     */
    public static void moveListToOtherBoard(Map<String, String> params, JSONObject json, final RequestListener listener) {
        // Moving a list to another board is a JSON POST. The target board must be named in json or
        // params, since this method adds nothing.
        new Request<BaseResponse>().loadDataJsonByPost(BoardHttpConfig.BOARD_MOVE_LIST_TO_OTHER_BOARD, null, json, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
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
     * 删除列表
     *
     * @param params
     * @param sendParams
     * @param listener
     */
    public static void deleteListInBoard(Map<String, String> params, Map<String, String> sendParams, final RequestListener listener) {
        // Deleting a list uses the DELETE shape: sendParams third, params fifth, null in the
        // fourth and sixth slots.
        new Request<BaseResponse>().loadDataByDelete(BoardHttpConfig.BOARD_DELETE_LIST_IN_BOARD, BaseResponse.class, sendParams, null, params, null, new Request.OnNetWorkListener<BaseResponse>() {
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
     * 移动列表位置
     *
     * @param params
     * @param json
     * @param listener
     */
    public static void moveListToOtherOrder(Map<String, String> params, JSONObject json, final RequestListener listener) {
        // Reordering a list is a JSON POST. Whatever describes the new position must be carried in
        // json or params.
        new Request<BaseResponse>().loadDataJsonByPost(BoardHttpConfig.BOARD_MOVE_LIST_TO_OTHER_ORDER_IN_BOARD, null, json, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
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
     * 移动卡片到另一个列表
     *
     * @param params
     * @param json
     * @param listener
     */
    public static void moveCardToOtherList(Map<String, String> params, JSONObject json, final RequestListener listener) {
        // Moving a single card between lists uses the same JSON POST shape as the bulk move, under
        // its own URL constant.
        new Request<BaseResponse>().loadDataJsonByPost(BoardHttpConfig.BOARD_MOVE_CARD_TO_OTHER_LIST_IN_BOARD, null, json, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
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
     * 关注看板
     *
     * @param params
     * @param sendParams
     * @param listener
     */
    public static void setBoardFollowInBoard(Map<String, String> params, Map<String, String> sendParams, final RequestListener listener) {
        // Following a board uses path POST with sendParams third and params fourth, and sends no
        // body.
        new Request<BaseResponse>().loadDataByPathPost(BoardHttpConfig.BOARD_SET_BOARD_FOLLOW_STATUS_IN_BOARD, BaseResponse.class, sendParams, params, null, new Request.OnNetWorkListener<BaseResponse>() {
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
     * 取消关注看班
     *
     * @param params
     * @param sendParams
     * @param listener
     */
    public static void cancelBoardFollowInBoard(Map<String, String> params, Map<String, String> sendParams, final RequestListener listener) {
        // Follow and unfollow are separate endpoints with identical arguments, so choosing between
        // them is left to the caller.
        new Request<BaseResponse>().loadDataByPathPost(BoardHttpConfig.BOARD_CANCEL_BOARD_FOLLOW_STATUS_IN_BOARD, BaseResponse.class, sendParams, params, null, new Request.OnNetWorkListener<BaseResponse>() {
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
     * 删除看班
     *
     * @param params
     * @param sendParams
     * @param listener
     */
    public static void deleteBoard(Map<String, String> params, Map<String, String> sendParams, final RequestListener listener) {
        // Board deletion uses the shared DELETE argument order. Only a BaseResponse comes back,
        // with nothing about the removed board.
        new Request<BaseResponse>().loadDataByDelete(BoardHttpConfig.BOARD_DELETE_BOARD, BaseResponse.class, sendParams, null, params, null, new Request.OnNetWorkListener<BaseResponse>() {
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
     * 归档看班
     *
     * @param params
     * @param sendParams
     * @param listener
     */
    public static void archiveBoard(Map<String, String> params, Map<String, String> sendParams, final RequestListener listener) {
        // Archiving a board is a path POST. cancelBoardArchived reverses it with the same argument
        // shape and a different URL constant.
        new Request<BaseResponse>().loadDataByPathPost(BoardHttpConfig.BOARD_ARCHIVE_BOARD, BaseResponse.class, sendParams, params, null, new Request.OnNetWorkListener<BaseResponse>() {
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
     * 退出看班
     *
     * @param params
     * @param sendParams
     * @param listener
     */
    public static void quitBoard(Map<String, String> params, Map<String, String> sendParams, final RequestListener listener) {
        // Leaving a board is sent as DELETE, with the same slot order as deleteBoard.
        new Request<BaseResponse>().loadDataByDelete(BoardHttpConfig.BOARD_QUIT_BOARD, BaseResponse.class, sendParams, null, params, null, new Request.OnNetWorkListener<BaseResponse>() {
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
     * 添加看班成员
     *
     * @param params
     * @param json
     * @param listener
     */
    public static void addBoardUser(Map<String, String> params, JSONObject json, final RequestListener listener) {
        // Adding members is a JSON POST. The member identifiers must be inside json, since only
        // the body and params are sent.
        new Request<BaseResponse>().loadDataJsonByPost(BoardHttpConfig.BOARD_ADD_BOARD_USER, null, json, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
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
     * 删除成员
     *
     * @param params
     * @param sendParams
     * @param listener
     */
    public static void deleteBoardUser(Map<String, String> params, Map<String, String> sendParams, final RequestListener listener) {
        // Removing a member uses the DELETE shape: sendParams third, params fifth.
        new Request<BaseResponse>().loadDataByDelete(BoardHttpConfig.BOARD_DELETE_BOARD_USER, BaseResponse.class, sendParams, null, params, null, new Request.OnNetWorkListener<BaseResponse>() {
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
     * 修改看班成员的权限
     *
     * @param params
     * @param json
     * @param listener
     */
    public static void updateBoardUserRoleInBoard(Map<String, String> params, JSONObject json, final RequestListener listener) {
        // Changing a member's role is a JSON POST. The member and new role must both travel in
        // json or params.
        new Request<BaseResponse>().loadDataJsonByPost(BoardHttpConfig.BOARD_UPDATE_USER_ROLE_IN_BOARD, null, json, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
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
     * 获取归档卡片
     *
     * @param params
     * @param sendParams
     * @param json
     * @param listener
     */
    public static void getArchivedCardListInBoard(Map<String, String> params, Map<String, String> sendParams, JSONObject json, final RequestListener listener) {
        // Same three-input POST shape as getCardListByStatusInBoard but with a different URL
        // constant. Both replies are parsed as CardListResponse.
        new Request<CardListResponse>().loadDataJsonByPost(BoardHttpConfig.BOARD_ARCHIVED_CARD_LIST_IN_BOARD, sendParams, json, CardListResponse.class, params, new Request.OnNetWorkListener<CardListResponse>() {
            @Override
            public void onSuccess(CardListResponse cardListResponse) {
                // Archived cards arrive in the same CardListResponse type as active cards, so
                // callers can render both with one code path.
                listener.requestCallBack(cardListResponse);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 取消归档看班
     *
     * @param params
     * @param sendParams
     * @param listener
     */
    public static void cancelBoardArchived(Map<String, String> params, Map<String, String> sendParams, final RequestListener listener) {
        // Path POST reversing archiveBoard: sendParams third, params fourth, null fifth.
        new Request<BaseResponse>().loadDataByPathPost(BoardHttpConfig.BOARD_CANCEL_ARCHIVED_BOARD, BaseResponse.class, sendParams, params, null, new Request.OnNetWorkListener<BaseResponse>() {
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
     * 获取归档看班列表
     *
     * @param params
     * @param listener
     */
    public static void getArchivedBoardList(Map<String, String> params, final RequestListener listener) {
        // GET with only params, in the fourth slot. Archived boards come back as
        // BoardListResponse, the same type as the active board lists.
        new Request<BoardListResponse>().loadDataByPathQueryGet(BoardHttpConfig.BOARD_GET_ARCHIVED_BOARD_LIST, BoardListResponse.class, null, params, null, new Request.OnNetWorkListener<BoardListResponse>() {
            @Override
            public void onSuccess(BoardListResponse boardListResponse) {
                listener.requestCallBack(boardListResponse);
            }

            @Override
            public void onError() {
                // The final read follows the same rule as every other method: no response object
                // on failure, only null.
                listener.requestCallBack(null);
            }
        });
    }
}
