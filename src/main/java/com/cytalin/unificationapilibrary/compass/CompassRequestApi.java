/*
 * Wraps each compass task, follow and category endpoint in a static call that sends one HTTP
 * request and reports the outcome through a RequestListener. Every method builds a fresh Request
 * and passes it a URL read from CompassHttpConfig, the response class to parse into, and an
 * adapter callback. That adapter forwards a parsed response unchanged and turns any error into
 * requestCallBack(null), so null is the only failure signal callers receive. Methods differ only
 * in transport (path POST, JSON POST, DELETE or query GET), in which map goes into which argument
 * slot, and in the response type. No state is kept between calls.
 */
package com.cytalin.unificationapilibrary.compass;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.Request;
import com.cytalin.unificationapilibrary.compass.config.CompassHttpConfig;
import com.cytalin.unificationapilibrary.compass.resonance.CompassCategoryResponse;
import com.cytalin.unificationapilibrary.compass.resonance.CompassDataResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;

import java.util.Map;

import org.json.JSONObject;

/**
 * com.cytalin.unificationapilibrary.compass
 * Describe:罗盘访问请求
 */

public final class CompassRequestApi {
    /**
     * 获取首页 类型代办任务数量
     *
     * @param headParams
     * @param listener
     */
    public static void getCompassTaskCount(Map<String, String> headParams, final RequestListener<BaseResponse<Map<String, Double>, String>> listener) {
        // Sends no body parameters (null) and only the header map. The reply is parsed as raw
        // BaseResponse because a class literal cannot name the generic Map<String, Double> form.
        new Request<BaseResponse>().loadDataByPathPost(CompassHttpConfig.COMPASS_GET_TASK_COUNT, BaseResponse.class, null, headParams, null, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // This cast is unchecked. Because of erasure, the map's key and value types are
                // not verified here, so a value that is not a Double surfaces only when the caller
                // reads that entry.
                listener.requestCallBack((BaseResponse<Map<String, Double>, String>) response);
            }

            @Override
            public void onError() {
                // Errors carry no detail. The listener receives only null, so it must null-check
                // before reading anything from the response.
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 0、我创建的任务
     *
     * @param requestMapStr
     * @param requestMapInt
     * @param requestJson
     * @param listener
     */
    public static void getCompassMyCreateTaskList(Map<String, String> requestMapStr, Map<String, String> requestMapInt, JSONObject requestJson, final RequestListener listener) {
        // In the list calls, loadDataJsonByPost takes its slots in this order: URL, requestMapInt,
        // JSON body, response class, requestMapStr, callback. The batch methods below put their
        // header map in the fifth slot, where requestMapStr goes here, and null in the second
        // slot.
        new Request<CompassDataResponse>().loadDataJsonByPost(CompassHttpConfig.COMPASS_MYCREATE_TASK_LIST, requestMapInt, requestJson, CompassDataResponse.class, requestMapStr, new Request.OnNetWorkListener<CompassDataResponse>() {
            @Override
            public void onSuccess(CompassDataResponse response) {
                // The listener is a raw RequestListener, so the CompassDataResponse reaches the
                // caller without a compile-time type. The listener must be non-null, or this
                // callback throws NullPointerException when the request completes.
                listener.requestCallBack(response);
            }

            @Override
            public void onError() {
                // The null passed on error is indistinguishable from a success that produced no
                // object, so callers treat any null as failure.
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 0、我的-未完成任务列表中查看
     *
     * @param requestMapStr
     * @param requestMapInt
     * @param requestJson
     * @param listener
     */
    public static void getCompassUndoTaskList(Map<String, String> requestMapStr, Map<String, String> requestMapInt, JSONObject requestJson, final RequestListener listener) {
        // Uses the same slot layout as the created-task list; only the endpoint differs. Any
        // change to the argument order must be applied to all the list methods together.
        new Request<CompassDataResponse>().loadDataJsonByPost(CompassHttpConfig.COMPASS_UNDO_TASK_LIST, requestMapInt, requestJson, CompassDataResponse.class, requestMapStr, new Request.OnNetWorkListener<CompassDataResponse>() {
            @Override
            public void onSuccess(CompassDataResponse response) {
                listener.requestCallBack(response);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 0、我的-待分配任务列表中查看
     *
     * @param requestMapStr
     * @param requestMapInt
     * @param requestJson
     * @param listener
     */
    public static void getCompassAllotTaskList(Map<String, String> requestMapStr, Map<String, String> requestMapInt, JSONObject requestJson, final RequestListener listener) {
        // Allot-task list with the same argument layout and CompassDataResponse parsing as the
        // other list calls.
        new Request<CompassDataResponse>().loadDataJsonByPost(CompassHttpConfig.COMPASS_ALLOT_TASK_LIST, requestMapInt, requestJson, CompassDataResponse.class, requestMapStr, new Request.OnNetWorkListener<CompassDataResponse>() {
            @Override
            public void onSuccess(CompassDataResponse response) {
                listener.requestCallBack(response);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 0、我的-执行中任务列表中查看
     *
     * @param requestMapStr
     * @param requestMapInt
     * @param requestJson
     * @param listener
     */
    public static void getCompassOnDoingTaskList(Map<String, String> requestMapStr, Map<String, String> requestMapInt, JSONObject requestJson, final RequestListener listener) {
        // Identical to the neighbouring list calls apart from COMPASS_ONDOING_TASK_LIST. None of
        // the three inputs is checked here before it is handed to Request.
        new Request<CompassDataResponse>().loadDataJsonByPost(CompassHttpConfig.COMPASS_ONDOING_TASK_LIST, requestMapInt, requestJson, CompassDataResponse.class, requestMapStr, new Request.OnNetWorkListener<CompassDataResponse>() {
            @Override
            public void onSuccess(CompassDataResponse response) {
                listener.requestCallBack(response);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 0、罗盘-已完成任务列表
     *
     * @param requestMapStr
     * @param requestMapInt
     * @param requestJson
     * @param listener
     */
    public static void getCompassDoneTaskList(Map<String, String> requestMapStr, Map<String, String> requestMapInt, JSONObject requestJson, final RequestListener listener) {
        // Completed-task list, built the same way. Its result type is also CompassDataResponse, so
        // one caller-side handler can serve every list variant.
        new Request<CompassDataResponse>().loadDataJsonByPost(CompassHttpConfig.COMPASS_DONE_TASK_LIST, requestMapInt, requestJson, CompassDataResponse.class, requestMapStr, new Request.OnNetWorkListener<CompassDataResponse>() {
            @Override
            public void onSuccess(CompassDataResponse response) {
                listener.requestCallBack(response);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 0、罗盘-我关注的任务列表
     *
     * @param requestMapStr
     * @param requestMapInt
     * @param requestJson
     * @param listener
     */
    public static void getCompassFollowTaskList(Map<String, String> requestMapStr, Map<String, String> requestMapInt, JSONObject requestJson, final RequestListener listener) {
        // Followed-task list, using the same slots. The tasks added or removed by the follow
        // methods below are the ones this list reports.
        new Request<CompassDataResponse>().loadDataJsonByPost(CompassHttpConfig.COMPASS_FOLLOW_TASK_LIST, requestMapInt, requestJson, CompassDataResponse.class, requestMapStr, new Request.OnNetWorkListener<CompassDataResponse>() {
            @Override
            public void onSuccess(CompassDataResponse response) {
                listener.requestCallBack(response);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 0、罗盘-未读任务列表中查看
     *
     * @param requestMapStr
     * @param requestMapInt
     * @param requestJson
     * @param listener
     */
    public static void getCompassMyUnReadTaskList(Map<String, String> requestMapStr, Map<String, String> requestMapInt, JSONObject requestJson, final RequestListener listener) {
        // Unread-task list, the last of the CompassDataResponse list wrappers that share this
        // layout.
        new Request<CompassDataResponse>().loadDataJsonByPost(CompassHttpConfig.COMPASS_MYUNREAD_TASK_LIST, requestMapInt, requestJson, CompassDataResponse.class, requestMapStr, new Request.OnNetWorkListener<CompassDataResponse>() {
            @Override
            public void onSuccess(CompassDataResponse response) {
                listener.requestCallBack(response);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 关注任务
     * @param headParams  请求安全头参数
     * @param requestParams   请求参数
     * @param listener  监听
     */
    public static void followCompassTask(Map<String,String> headParams,Map<String,String> requestParams,final RequestListener listener){
        // Path-style POST that places requestParams in the third slot and headParams in the
        // fourth, the reverse of this method's own parameter order. The fifth slot is unused
        // (null).
        new Request<BaseResponse>().loadDataByPathPost(CompassHttpConfig.COMPASS_FOLLOW_TASK, BaseResponse.class,requestParams, headParams, null, new Request.OnNetWorkListener<BaseResponse>() {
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
     * 取消关注任务
     * @param headParams  请求安全头参数
     * @param requestParams   请求参数
     * @param listener  监听
     */
    public static void cancelFollowCompassTask(Map<String,String> headParams,Map<String,String> requestParams,final RequestListener listener){
        // Same argument layout as followCompassTask; only the endpoint differs.
        new Request<BaseResponse>().loadDataByPathPost(CompassHttpConfig.COMPASS_CANCEL_FOLLOW_TASK, BaseResponse.class,requestParams, headParams, null, new Request.OnNetWorkListener<BaseResponse>() {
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
     * 批量关注任务
     * @param headParams  请求安全头参数
     * @param requestJson   请求JSONObject参数
     * @param listener  监听
     */
    public static void batchFollowCompassTask(Map<String,String> headParams,JSONObject requestJson,final RequestListener listener){
        // The batch form sends the task set as a JSON body instead of a parameter map. The second
        // slot is null because no extra map is sent, and headParams go in the fifth slot.
        new Request<BaseResponse>().loadDataJsonByPost(CompassHttpConfig.COMPASS_FOLLOW_TASK_BATCH,null,requestJson, BaseResponse.class,headParams, new Request.OnNetWorkListener<BaseResponse>() {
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
     * 批量取消关注任务
     * @param headParams  请求安全头参数
     * @param requestJson   请求JSONObject参数
     * @param listener  监听
     */
    public static void batchCancelFollowCompassTask(Map<String,String> headParams,JSONObject requestJson,final RequestListener listener){
        // Mirrors batchFollowCompassTask, pointed at the batch cancel endpoint.
        new Request<BaseResponse>().loadDataJsonByPost(CompassHttpConfig.COMPASS_CANCEL_FOLLOW_TASK_BATCH,null,requestJson, BaseResponse.class,headParams, new Request.OnNetWorkListener<BaseResponse>() {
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
     *  罗盘：新建任务分类
     * @param headParams
     * @param requestJson
     * @param listener
     */
    public static void createCategoryInCompass(Map<String,String> headParams,JSONObject requestJson,final RequestListener listener){
        // Category creation uses the same JSON POST layout as the batch follow calls. The result
        // is passed on as a plain BaseResponse, with no typed data class.
        new Request<BaseResponse>().loadDataJsonByPost(CompassHttpConfig.COMPASS_CREATE_CATEGORY,null,requestJson, BaseResponse.class,headParams, new Request.OnNetWorkListener<BaseResponse>() {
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
     * 罗盘：分类重命名
     * @param headParams
     * @param requestJson
     * @param listener
     */
    public static void updateCategoryInCompass(Map<String,String> headParams,JSONObject requestJson,final RequestListener listener){
        // Renaming shares the creation layout. Which category to rename and what to call it travel
        // only in requestJson.
        new Request<BaseResponse>().loadDataJsonByPost(CompassHttpConfig.COMPASS_UPDATE_CATEGORY_NAME,null,requestJson, BaseResponse.class,headParams, new Request.OnNetWorkListener<BaseResponse>() {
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
     * 删除分类
     * @param headParams
     * @param requestParams
     * @param listener
     */
    public static void delCategoryInCompass(Map<String,String> headParams,Map<String,String> requestParams,final RequestListener<BaseResponse> listener){
        // DELETE places requestParams in the third slot and headParams in the fifth, with the
        // fourth and sixth slots null. This listener is typed RequestListener<BaseResponse>,
        // unlike the raw listeners elsewhere in this class.
        new Request<BaseResponse>().loadDataByDelete(CompassHttpConfig.COMPASS_DEL_CATEGORY, BaseResponse.class,requestParams,null,headParams,null,new Request.OnNetWorkListener<BaseResponse>() {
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
     * 罗盘：分类列表
     * @param requestParams
     * @param listener
     */
    public static void getCompassCategoryList(Map<String,String> requestParams,final RequestListener listener){
        // Query GET with no header map, because this method accepts none. It passes null in the
        // third and fifth slots, puts requestParams in the fourth, and parses the reply as
        // CompassCategoryResponse.
        new Request<CompassCategoryResponse>().loadDataByPathQueryGet(CompassHttpConfig.COMPASS_CATEGORY_LIST,CompassCategoryResponse.class,null,requestParams,null,new Request.OnNetWorkListener<CompassCategoryResponse>() {
            @Override
            public void onSuccess(CompassCategoryResponse response) {
                listener.requestCallBack(response);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 罗盘：分类任务列表
     * @param headParams
     * @param requestMapStr
     * @param requestMapInt
     * @param listener
     */
    public static void getCompassTaskByCategory(Map<String,String> headParams,Map<String,String> requestMapStr,JSONObject requestMapInt,final RequestListener listener){
        // The argument slots differ from the other list calls. requestMapStr fills the second
        // slot, the JSONObject parameter named requestMapInt becomes the body, and headParams take
        // the fifth slot.
        new Request<CompassDataResponse>().loadDataJsonByPost(CompassHttpConfig.COMPASS_TASK_LIST_BY_CATEGORY, requestMapStr, requestMapInt, CompassDataResponse.class, headParams, new Request.OnNetWorkListener<CompassDataResponse>() {
            @Override
            public void onSuccess(CompassDataResponse response) {
                listener.requestCallBack(response);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });


    }

    /**
     * 罗盘：分类中删除一个任务
     * @param headParams
     * @param requestParams
     * @param listener
     */
    public static void delTaskInCategory(Map<String,String> headParams,Map<String,String> requestParams,final RequestListener listener){
        // Uses a raw OnNetWorkListener, so onSuccess receives Object, and whatever Request
        // produces is forwarded without a cast.
        new Request<BaseResponse>().loadDataByPathPost(CompassHttpConfig.COMPASS_DEL_TAST_TO_CATEGORY, BaseResponse.class,requestParams, headParams, null, new Request.OnNetWorkListener() {
            @Override
            public void onSuccess(Object o) {
                listener.requestCallBack(o);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });

    }

    /**
     * 罗盘：分类中一次删除多个任务
     * @param headParams
     * @param requestJson
     * @param listener
     */
    public static void delTaskBatchInCategory(Map<String,String> headParams,JSONObject requestJson,final RequestListener listener){
        // Batch removal sends a JSON body and, like the single removal above it, relays the result
        // as an untyped Object.
        new Request<BaseResponse>().loadDataJsonByPost(CompassHttpConfig.COMPASS_DEL_TAST_TO_CATEGORY_BATCH, null, requestJson, BaseResponse.class, headParams, new Request.OnNetWorkListener() {
            @Override
            public void onSuccess(Object o) {
                listener.requestCallBack(o);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });

    }

    /**
     * 添加已有任务到分类
     * @param headParams
     * @param requestJson
     * @param listener
     */
    public  static void copyTaskToCategory(Map<String,String> headParams,JSONObject requestJson,final RequestListener listener){
        // Adds existing tasks to a category through a JSON body. Tasks stay in their current
        // categories, unlike moveTaskToCategory.
        new Request<BaseResponse>().loadDataJsonByPost(CompassHttpConfig.COMPASS_COPY_TAST_TO_CATEGORY,null,requestJson, BaseResponse.class,headParams, new Request.OnNetWorkListener<BaseResponse>() {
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
     * 在分类间移动任务（移动分类）
     * @param headParams
     * @param requestJson
     * @param listener
     */
    public static void moveTaskToCategory(Map<String,String> headParams,JSONObject requestJson,final RequestListener listener){
        // Moving is one JSON POST to its own endpoint, not a copy followed by a delete. The client
        // therefore issues a single request, and a null callback leaves no second client step to
        // undo.
        new Request<BaseResponse>().loadDataJsonByPost(CompassHttpConfig.COMPASS_MOVE_FROM_CATEGORY_TO_NEW_CATEGORY,null,requestJson, BaseResponse.class,headParams, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                listener.requestCallBack(response);
            }

            @Override
            public void onError() {
                // As in every method here, an error reaches the caller as a null callback, not as
                // an exception.
                listener.requestCallBack(null);
            }
        });
    }
}
