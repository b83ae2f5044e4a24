package com.cytalin.instantmessage.base.base;

/**
 * The envelope of every backend answer: {"code":0,"message":"...","data":...}. code 0 means the
 * call succeeded (ErrorInfo maps 0 to "成功"); any other code is a failure whose text is message.
 * D is the payload type; E stays a type parameter for the responses that name it.
 */
public class BaseResponse<D, E> {
    private int code = -1;
    private String message;
    private D data;

    public BaseResponse() {
    }

    public boolean isVaild() {
        return code == 0;
    }

    public D getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
