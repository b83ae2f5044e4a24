/*
 * Provides static wrappers that each send one request to a fixed endpoint constant from
 * CommonHttpConfig and report the outcome through a RequestListener. Every method builds a fresh
 * Request and starts one of three loaders: a GET fed from a string map, a POST fed from a string
 * map, or a POST carrying a JSONObject body. Each loader gets an anonymous callback that forwards
 * the parsed response on success and null on error. A caller can therefore tell failure apart only
 * by a null argument. The class has no fields, so calls share no state.
 */
package com.cytalin.unificationapilibrary.commonapi;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.Request;
import com.cytalin.unificationapilibrary.commonapi.config.CommonHttpConfig;
import com.cytalin.unificationapilibrary.commonapi.response.ApplyCompanyResponse;
import com.cytalin.unificationapilibrary.commonapi.response.DictResponse;
import com.cytalin.unificationapilibrary.commonapi.response.FileDataResponse;
import com.cytalin.unificationapilibrary.commonapi.response.RegistDataResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;

import java.util.Map;

import org.json.JSONObject;

/**
 * <p>公共请求类</p>
 **/

public final  class CommonRequestApi {
    /**根据字典类型获取字典列表
     * */
    public static void getDictListByType(Map<String, String> httpHeadMap, Map<String, String> bodyMap, final RequestListener<DictResponse> listener) {
        // A new Request is created for every call and held only in this local, so separate lookups
        // never share a request object.
        Request<DictResponse> request = new Request<>();
        // The GET loader's argument order is endpoint, result class, bodyMap, httpHeadMap, a null
        // fifth argument, then the callback; DictResponse.class tells it which type to produce for
        // onSuccess.
        request.loadDataByPathQueryGet(CommonHttpConfig.COMMON_GET_DICT_LIST_BY_TYPE, DictResponse.class, bodyMap, httpHeadMap, null, new Request.OnNetWorkListener<DictResponse>() {

            @Override
            public void onSuccess(DictResponse response) {
                // The response is handed over unchanged and nothing here inspects its contents, so
                // any checking of the server's result is left to the caller.
                listener.requestCallBack(response);
            }

            @Override
            public void onError() {
                // Failure is reported as a null argument rather than an exception, so every
                // listener must null-check before reading the response.
                listener.requestCallBack(null);
            }
        });


    }
    /**根据字典父编码获取字典列表
     * */
    public static void getDictListByParent(Map<String, String> httpHeadMap, Map<String, String> bodyMap, final RequestListener<DictResponse> listener) {
        // Same flow as getDictListByType; only the endpoint constant differs, so both deliver a
        // DictResponse or null.
        Request<DictResponse> request = new Request<>();
        // bodyMap carries the parent-code parameters exactly as the caller built them; this method
        // adds and checks nothing.
        request.loadDataByPathQueryGet(CommonHttpConfig.COMMON_GET_DICT_LIST_BY_PARENT, DictResponse.class, bodyMap, httpHeadMap, null, new Request.OnNetWorkListener<DictResponse>() {

            @Override
            public void onSuccess(DictResponse response) {
                listener.requestCallBack(response);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });


    }
    /**获取文件数据
     * */
    public static void getFileData(Map<String, String> httpHeadMap, Map<String, String> bodyMap, final RequestListener listener) {
        // The Request is typed to FileDataResponse, but the listener parameter is a raw
        // RequestListener, so the compiler does not check what the callback receives.
        Request<FileDataResponse> request = new Request<>();
        request.loadDataByPathQueryGet(CommonHttpConfig.COMMON_GET_FILE, FileDataResponse.class, bodyMap, httpHeadMap, null, new Request.OnNetWorkListener<FileDataResponse>() {

            @Override
            public void onSuccess(FileDataResponse response) {
                // Because the listener is raw, the FileDataResponse arrives as an untyped argument
                // and the caller must cast it to read file data.
                listener.requestCallBack(response);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });


    }
    /**根据编码获取值
     * */
    public static void getValueByCode(Map<String, String> httpHeadMap, Map<String, String> bodyMap, final RequestListener listener) {
        // Parses into the plain BaseResponse class, so the returned value's generic members carry
        // no concrete type here.
        Request<BaseResponse> request = new Request<>();
        request.loadDataByPathQueryGet(CommonHttpConfig.COMMON_GET_VALUE_BY_CODE, BaseResponse.class, bodyMap, httpHeadMap, null, new Request.OnNetWorkListener<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse response) {
                // The raw listener receives the bare BaseResponse, or null from onError, and must
                // interpret the value for the requested code itself.
                listener.requestCallBack(response);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });


    }
    /**检查app版本
     * */
    public static void checkAppVersion(Map<String, String> httpHeadMap, Map<String, String> bodyMap, final RequestListener<BaseResponse<Map<String,String>,String>> listener) {
        // The declared type says the data is a String map and the second argument a String, but
        // only the Class object below reaches the loader.
        Request<BaseResponse<Map<String,String>,String>> request = new Request<>();
        // Java has no class literal for a parameterized type, so the raw cast lets
        // BaseResponse.class stand in; the Map and String arguments are asserted only at compile
        // time and are not passed to the loader.
        request.loadDataByPathQueryGet(CommonHttpConfig.COMMON_CHECK_APP_VERSION, (Class) BaseResponse.class, bodyMap, httpHeadMap, null, new Request.OnNetWorkListener<BaseResponse<Map<String,String>,String>>() {

            @Override
            public void onSuccess(BaseResponse<Map<String,String>,String> response) {
                // Reading the data as a Map relies on whatever the loader builds from the raw
                // class, since no type information beyond BaseResponse reaches it.
                listener.requestCallBack(response);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });


    }
    /**检查手机号是否有效
     * */
    public static void checkMobileVaild(Map<String, String> httpHeadMap, Map<String, String> bodyMap, final RequestListener<BaseResponse<Boolean,String>> listener) {
        // Same raw-class pattern as checkAppVersion, here declaring the data as a Boolean.
        Request<BaseResponse<Boolean,String>> request = new Request<>();
        // Only BaseResponse.class reaches the loader, so the Boolean type argument is a
        // compile-time assertion and not something the parse is told about.
        request.loadDataByPathQueryGet(CommonHttpConfig.COMMON_CHECK_MOBILE_VALID, (Class) BaseResponse.class, bodyMap, httpHeadMap, null, new Request.OnNetWorkListener<BaseResponse<Boolean,String>>() {

            @Override
            public void onSuccess(BaseResponse<Boolean,String> response) {
                listener.requestCallBack(response);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });


    }
    /**发送验证码
     * */
    public static void sendValidateCode(Map<String, String> httpHeadMap, Map<String, String> bodyMap, final RequestListener<BaseResponse> listener) {
        // Uses the map-based POST loader instead of GET while keeping the same argument order:
        // endpoint, class, bodyMap, httpHeadMap, null, callback.
        Request<BaseResponse> request = new Request<>();
        // bodyMap values go to the POST loader as given; success yields a bare BaseResponse and
        // failure yields null.
        request.loadDataByPathPost(CommonHttpConfig.COMMON_SEND_VALIDATECODE, BaseResponse.class, bodyMap, httpHeadMap, null, new Request.OnNetWorkListener<BaseResponse>() {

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
    /**发送密码相关的验证码
     * */
    public static void sendValidateCodeForPassword(Map<String, String> httpHeadMap, Map<String, String> bodyMap, final RequestListener<BaseResponse> listener) {
        // Identical to sendValidateCode apart from the endpoint constant, so a change to the
        // shared flow has to be made in both.
        Request<BaseResponse> request = new Request<>();
        // The POST uses the password-specific endpoint, with the same map arguments and the same
        // null-on-error callback.
        request.loadDataByPathPost(CommonHttpConfig.COMMON_SEND_VALIDATECODE_FOR_PASSWORD, BaseResponse.class, bodyMap, httpHeadMap, null, new Request.OnNetWorkListener<BaseResponse>() {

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
    /**检查验证码
     * */
    public static void checkValidateCode(Map<String, String> httpHeadMap, JSONObject bodyJsonObject, final RequestListener<BaseResponse> listener) {
        // Takes a JSONObject body instead of a map, so this uses the JSON POST loader, whose
        // argument order differs from the map loaders.
        Request<BaseResponse> request = new Request<>();
        // Argument order here is endpoint, a null second argument, the JSON body, the result
        // class, then headers and callback; the map loaders put the class second and the headers
        // fourth.
        request.loadDataJsonByPost(CommonHttpConfig.COMMON_CHECK_VALIDATECODE, null, bodyJsonObject, BaseResponse.class, httpHeadMap, new Request.OnNetWorkListener<BaseResponse>() {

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
    /**检查密码相关的验证码
     * */
    public static void checkValidateCodeForPassword(Map<String, String> httpHeadMap, JSONObject bodyJsonObject, final RequestListener<BaseResponse> listener) {
        // Same JSON POST flow as checkValidateCode, differing only in the endpoint constant.
        Request<BaseResponse> request = new Request<>();
        // The caller-built JSONObject is sent unchanged, and the result is a bare BaseResponse or
        // null.
        request.loadDataJsonByPost(CommonHttpConfig.COMMON_CHECK_VALIDATECODE_FOR_PASSWORD, null, bodyJsonObject, BaseResponse.class, httpHeadMap, new Request.OnNetWorkListener<BaseResponse>() {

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

    /**注册个人账户
     * */
    public static void registUser(Map<String, String> httpHeadMap, JSONObject bodyJsonObject, final RequestListener<BaseResponse> listener) {
        // The JSONObject is built entirely by the caller and this method adds nothing to it, so
        // all registration fields must already be present.
        Request<BaseResponse> request = new Request<>();
        // The result is parsed as a bare BaseResponse, so any data the server returns is not given
        // a concrete type here.
        request.loadDataJsonByPost(CommonHttpConfig.COMMON_REGIST_USER, null, bodyJsonObject, BaseResponse.class, httpHeadMap, new Request.OnNetWorkListener<BaseResponse>() {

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
    /**注册公司
     * */
    public static void registCompany(Map<String, String> httpHeadMap, JSONObject bodyJsonObject, final RequestListener<RegistDataResponse> listener) {
        // Unlike registUser, this parses into RegistDataResponse, so the listener receives that
        // dedicated type and is declared with it.
        Request<RegistDataResponse> request = new Request<>();
        // Same JSON POST argument order as registUser; only the endpoint and the result class
        // differ.
        request.loadDataJsonByPost(CommonHttpConfig.COMMON_REGIST_COMPANY, null, bodyJsonObject, RegistDataResponse.class, httpHeadMap, new Request.OnNetWorkListener<RegistDataResponse>() {

            @Override
            public void onSuccess(RegistDataResponse response) {
                listener.requestCallBack(response);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });


    }
    /**注册公司（带项目授权）
     * */
    public static void registCompanyByAuth(Map<String, String> httpHeadMap, JSONObject bodyJsonObject, final RequestListener<RegistDataResponse> listener) {
        // Mirrors registCompany and only switches to the auth endpoint constant, with the same
        // RegistDataResponse result and null on failure.
        Request<RegistDataResponse> request = new Request<>();
        // The JSON body is sent unchanged to the auth company-registration endpoint.
        request.loadDataJsonByPost(CommonHttpConfig.COMMON_AUTH_REGIST_COMPANY, null, bodyJsonObject, RegistDataResponse.class, httpHeadMap, new Request.OnNetWorkListener<RegistDataResponse>() {

            @Override
            public void onSuccess(RegistDataResponse response) {
                listener.requestCallBack(response);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });


    }
    /**根据公司名称搜索公司
     * */
    public static void searchCompanyByName(Map<String, String> httpHeadMap, Map<String, String> bodyMap, final RequestListener listener) {
        // Uses a raw listener and the plain BaseResponse class, so any list of matched companies
        // reaches the caller untyped and needs a cast.
        Request<BaseResponse> request = new Request<>();
        // bodyMap holds the search parameters for the GET loader; the fifth argument stays null as
        // in the other GET calls.
        request.loadDataByPathQueryGet(CommonHttpConfig.COMMON_SEARCH_COMPANY_BY_NAME, BaseResponse.class, bodyMap, httpHeadMap, null, new Request.OnNetWorkListener<BaseResponse>() {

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
    /**根据公司名称搜索公司（带项目授权）
     * */
    public static void searchCompanyByAuthByName(Map<String, String> httpHeadMap, Map<String, String> bodyMap, final RequestListener listener) {
        // Same as searchCompanyByName except for the auth endpoint constant; the result is equally
        // untyped.
        Request<BaseResponse> request = new Request<>();
        // The GET loader receives the caller's maps unchanged, so any name filtering rules come
        // from the server.
        request.loadDataByPathQueryGet(CommonHttpConfig.COMMON_AUTH_SEARCH_COMPANY_BY_NAME, BaseResponse.class, bodyMap, httpHeadMap, null, new Request.OnNetWorkListener<BaseResponse>() {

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
    /**根据公司编码搜索公司
     * */
    public static void searchCompanyByCode(Map<String, String> httpHeadMap, Map<String, String> bodyMap, final RequestListener listener) {
        // Same shape as the name searches, but it targets the code-search endpoint and likewise
        // returns a raw BaseResponse or null.
        Request<BaseResponse> request = new Request<>();
        // The code to search for must already be in bodyMap, because this method passes the map
        // straight through.
        request.loadDataByPathQueryGet(CommonHttpConfig.COMMON_SEARCH_COMPANY_BY_CODE, BaseResponse.class, bodyMap, httpHeadMap, null, new Request.OnNetWorkListener<BaseResponse>() {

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
    /**根据公司编码搜索公司（带项目授权）
     * */
    public static void searchCompanyByAuthByCode(Map<String, String> httpHeadMap, Map<String, String> bodyMap, final RequestListener listener) {
        // The auth variant of searchCompanyByCode; only the endpoint constant differs.
        Request<BaseResponse> request = new Request<>();
        // The result is untyped and null on error, so callers handle it exactly as they handle
        // searchCompanyByCode.
        request.loadDataByPathQueryGet(CommonHttpConfig.COMMON_AUTH_SEARCH_COMPANY_BY_CODE, BaseResponse.class, bodyMap, httpHeadMap, null, new Request.OnNetWorkListener<BaseResponse>() {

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
    /**申请加入公司
     * */
    public static void applyJoinCompany(Map<String, String> httpHeadMap, JSONObject bodyJsonObject, final RequestListener<BaseResponse> listener) {
        // The join request is a JSON POST, so the caller builds the JSONObject body and receives a
        // bare BaseResponse or null.
        Request<BaseResponse> request = new Request<>();
        // Same JSON POST argument order as the other body-based calls: endpoint, null, body,
        // class, headers, callback.
        request.loadDataJsonByPost(CommonHttpConfig.COMMON_APPLY_JOIN_COMPANY, null, bodyJsonObject, BaseResponse.class, httpHeadMap, new Request.OnNetWorkListener<BaseResponse>() {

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
    /**申请加入公司（带项目授权）
     * */
    public static void applyJoinCompanyByAuth(Map<String, String> httpHeadMap, JSONObject bodyJsonObject, final RequestListener<BaseResponse> listener) {
        // Differs from applyJoinCompany only in the auth endpoint constant.
        Request<BaseResponse> request = new Request<>();
        // The JSON body passes through unchanged, with the same null-on-error reporting.
        request.loadDataJsonByPost(CommonHttpConfig.COMMON_AUTH_APPLY_JOIN_COMPANY, null, bodyJsonObject, BaseResponse.class, httpHeadMap, new Request.OnNetWorkListener<BaseResponse>() {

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
    /**获取申请的公司
     * */
    public static void getApplyCompanyList(Map<String, String> httpHeadMap, Map<String, String> bodyMap, final RequestListener<ApplyCompanyResponse> listener) {
        // Unlike the search calls, this one is typed end to end: the Request, the class passed and
        // the listener all use ApplyCompanyResponse.
        Request<ApplyCompanyResponse> request = new Request<>();
        // The typed class lets onSuccess hand over an ApplyCompanyResponse with no cast needed by
        // the caller.
        request.loadDataByPathQueryGet(CommonHttpConfig.COMMON_APPLY_COMPANY_LIST, ApplyCompanyResponse.class, bodyMap, httpHeadMap, null, new Request.OnNetWorkListener<ApplyCompanyResponse>() {

            @Override
            public void onSuccess(ApplyCompanyResponse response) {
                listener.requestCallBack(response);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });


    }

    /**获取申请的公司(带项目权限)
     * */
    public static void getApplyCompanyListByAuth(Map<String, String> httpHeadMap, Map<String, String> bodyMap, final RequestListener<ApplyCompanyResponse> listener) {
        // Auth counterpart of getApplyCompanyList, with the same ApplyCompanyResponse type and the
        // same null-on-error contract.
        Request<ApplyCompanyResponse> request = new Request<>();
        // Only the endpoint constant differs from the non-auth list call.
        request.loadDataByPathQueryGet(CommonHttpConfig.COMMON_AUTH_APPLY_COMPANY_LIST, ApplyCompanyResponse.class, bodyMap, httpHeadMap, null, new Request.OnNetWorkListener<ApplyCompanyResponse>() {

            @Override
            public void onSuccess(ApplyCompanyResponse response) {
                listener.requestCallBack(response);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });


    }
    /**注册完后登陆
     * */
    public static void registAfterLogin(Map<String, String> httpHeadMap, JSONObject bodyJsonObject, final RequestListener<BaseResponse<Map<String,String>,String>> listener) {
        // Combines the JSON POST loader with the raw-class cast used by checkAppVersion; the data
        // is declared as a String map.
        Request<BaseResponse<Map<String,String>,String>> request = new Request<>();
        // The raw cast sits in the fourth position because the JSON loader takes the result class
        // after the body; the Map type argument is still a compile-time assertion only.
        request.loadDataJsonByPost(CommonHttpConfig.COMMON_REGIST_LOGIN, null, bodyJsonObject, (Class) BaseResponse.class, httpHeadMap, new Request.OnNetWorkListener<BaseResponse<Map<String,String>,String>>() {

            @Override
            public void onSuccess(BaseResponse<Map<String,String>,String> response) {
                listener.requestCallBack(response);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });


    }
    /**设置密码
     * */
    public static void setPassword(Map<String, String> httpHeadMap, JSONObject bodyJsonObject, final RequestListener<BaseResponse> listener) {
        // Sends the caller's JSONObject to the set-password endpoint; the result is a bare
        // BaseResponse or null.
        Request<BaseResponse> request = new Request<>();
        // Nothing here builds or checks the password fields, so the body must already hold
        // everything the endpoint expects.
        request.loadDataJsonByPost(CommonHttpConfig.COMMON_SET_PASSWORD, null, bodyJsonObject, BaseResponse.class, httpHeadMap, new Request.OnNetWorkListener<BaseResponse>() {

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

    /**修改密码
     * */
    public static void updatePassword(Map<String, String> httpHeadMap, JSONObject bodyJsonObject, final RequestListener<BaseResponse> listener) {
        // Same JSON POST flow as setPassword; only the endpoint constant differs.
        Request<BaseResponse> request = new Request<>();
        // A failed update reaches the listener as null, just as in every other method of this
        // class.
        request.loadDataJsonByPost(CommonHttpConfig.COMMON_UPDATE_PASSWORD, null, bodyJsonObject, BaseResponse.class, httpHeadMap, new Request.OnNetWorkListener<BaseResponse>() {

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
}
