/*
 * Empty connect and disconnect callbacks. Overriding either one adds behaviour.
 */
package com.cytalin.instantmessage.base.utils.netstate;

/**网络链接变化
 */
public class LDNetChangeObserver {
    public void onConnect(LDNetWorkUtil.NetType type) {
    }

    public void onDisConnect() {
    }
}
