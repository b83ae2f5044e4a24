/*
 * Holds a single shared XMPP connection, reached through getInstance. Callers first give a host
 * and port to setConnectConfig, which closes any previous connection and builds a new one. They
 * then call connServer to open the socket and login to authenticate and go online. isLogin reports
 * whether the connection exists, is connected and is authenticated. Host, port and credentials are
 * also saved to shared preferences so they can be used later.
 */
package com.cytalin.openfire.util;

import com.cytalin.huanxinlibrary.app.HuanxinApplicationImp;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StringUtils;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Presence;

/**
 * 获取XMPPConnection的工具类
 *
 */
public class XmppTool {
    /**
     * Null until setConnectConfig runs. Every other method reads this one connection.
     */
    private XMPPConnection con;
    private static XmppTool instance;

    public void setConnectConfig(String host, int port) {
        ConnectionConfiguration config = new ConnectionConfiguration(host, port);
        config.setSendPresence(true);
        config.setReconnectionAllowed(true);

        LogUtils.paintE(true, "server=" + config.getHost() + ":" + config.getPort(), this);

        // The old connection is closed first, so it sends an unavailable presence before it is
        // replaced.
        disconnectAccount();
        con = new XMPPConnection(config);
        // kept for the reconnect when the app comes back to the foreground (HuanxinApplicationImp)
        ShareInfo.newInstance(HuanxinApplicationImp.getAppImp().getApplication()).put("xmpp_host", host);
        ShareInfo.newInstance(HuanxinApplicationImp.getAppImp().getApplication()).put("xmpp_port", String.valueOf(port));
    }

    public XMPPConnection getCon() {
        return con;
    }

    //获取实例

    public static XmppTool getInstance() {
        if (instance == null) {
            instance = new XmppTool();
        }
        return instance;
    }

    /**
     * forName also initialises the class, which runs its static initialiser before any connection
     * is built.
     */
    public XmppTool() {
        try {
            // Class 类的forName()方法返回一个类   
            Class.forName("org.jivesoftware.smack.ReconnectionManager");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //连接服务器
    public boolean connServer() {
        //如果XMPPConnection为空，直接返回false
        if (con == null) {
            return false;
        }
        //如果已经是连接状态，直接返回true
        if (con.isConnected()) {
            return true;
        }
        //如果没有连接，则去连接
        try {
            con.connect();
        } catch (Exception xee) {
            //出现异常返回false
            return false;
        }
        return true;
    }

    /**
     * Returns true only when a live connection was closed. A missing or unconnected connection, or
     * any exception while closing, gives false.
     */
    public boolean disconnectAccount() {
        try {
            if (con != null && con.isConnected()) {
                Presence presence = new Presence(Presence.Type.unavailable);
                con.sendPacket(presence);
                con.disconnect();
                LogUtils.paintE(true, "断开连接", this);
                return true;
            }
        } catch (Exception xee) {
        }
        return false;
    }

    public boolean isLogin() {
        //如果XMPPConnection为空，直接返回false
        if (con == null) {
            return false;
        }
        //如果与服务器没有连接，直接返回false
        if (!con.isConnected()) {
            return false;
        }
        //再判断是否身份认证过
        return con.isAuthenticated();
    }

    //登陆    
    public boolean login(String account, String password) {
        try {
            // The resource is the MD5 of a random number, so each login gets a new resource. If
            // setConnectConfig never ran, the null connection causes an exception, which is caught
            // and returns false.
            con.login(account, password, StringUtils.getMD5(String.valueOf(Math.random())));
            //注   
            //上面帐号，登陆服务器的帐号。   
            //密码，登陆服务器的密码。      
            //resource，登陆服务器的资源，如果有多次登陆，可用于区分。     

            // 改变在线状态    
            Presence presence = new Presence(Presence.Type.available);
            presence.setMode(Presence.Mode.available);
            //设置用户的上线状态     
            con.sendPacket(presence);

            con.getUser();
            // Credentials are saved only after the available presence has been sent, so a failed
            // login leaves the earlier stored values unchanged.
            ShareInfo.newInstance(HuanxinApplicationImp.getAppImp().getApplication()).put("im_user_name", account);
            ShareInfo.newInstance(HuanxinApplicationImp.getAppImp().getApplication()).put("im_user_pwd", password);

            return true;

        } catch (Exception xee) {
            LogUtils.paintE(true, "登录失败1" + xee.getMessage(), this);
            return false;
        }

    }

    /**
     * Passes on to the application object, and the cast requires getAppImp to return a
     * HuanxinApplicationImp.
     */
    public void registerListener() {

        ((HuanxinApplicationImp) HuanxinApplicationImp.getAppImp()).initXmppListener();

    }
}
