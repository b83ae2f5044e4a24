/*
 * Single-method callback contract; implementers decide what callBackAppStatus does.
 */
package com.cytalin.unificationroot.app;

public interface AppStatusListener {
    void callBackAppStatus();//接口中只有一个不带参数的callBackAppStatus()方法
}
