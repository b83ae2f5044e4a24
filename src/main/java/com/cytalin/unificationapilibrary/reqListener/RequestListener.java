/*
 * Generic single-method callback handing a request's result of type T to the caller.
 */
package com.cytalin.unificationapilibrary.reqListener;

/**
 * 统一请求回调监听器
 */
public interface RequestListener<T>
{

	public void requestCallBack(T t);

}
