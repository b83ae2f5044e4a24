/*
 * Defines one cached user record, a flat ORMLite entity whose login, company, chat and push
 * settings each map to a column. DbUserService stores it with createOrUpdate and finds it by
 * userId or by the userName and userPassword pair. String getters pass each stored value through
 * StringUtils.nullToString, while the setters store whatever they receive, including null.
 */
package com.cytalin.unificationapilibrary.user.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

/**
 * Field names double as query keys in DbUserService, so renaming userId, userName or userPassword
 * changes what its lookups match.
 */
public class DbUser extends BaseEntity{

    /**
     * Primary key: createOrUpdate decides between insert and update by this value, and
     * queryForSameId reads it from the probe entity.
     */
    @DatabaseField(id=true)
    private String userId;//用户id

    /**
     * Matched by the key "userName" in the name-and-password lookup.
     */
    @DatabaseField
    private String userName;//用户名

    @DatabaseField
    private String userIdentityId;

    /**
     * Matched by the key "userPassword" in the name-and-password lookup, so it holds the same
     * value that login compares against.
     */
    @DatabaseField
    private String userPassword;//用户密码

    @DatabaseField
    private String userAvator;//用户头像

    @DatabaseField
    private String userCompanyName;//用户公司

    @DatabaseField
    private String userCompanyId;//用户公司id

    @DatabaseField
    private String userRealName;//用户真实姓名

    @DatabaseField
    private String userMobile;//手机号

    /**
     * Stored with the record, so it is restored together with the user on the next lookup.
     */
    @DatabaseField
    private String userToken;//用户身份令牌

    @DatabaseField
    private String accountId;//账号id

    /**
     * This field and imPassword are stored together as the chat login pair.
     */
    @DatabaseField
    private String imUsername;//聊天用户名

    @DatabaseField
    private String imPassword;//聊天密码

    @DatabaseField
    private String huanxinAppKey;//环信应用key

    @DatabaseField
    private String hostname;//聊天域名

    @DatabaseField
    private String outerHostPort;//聊天端口

    @DatabaseField
    private String jgAppKey;//极光推送关键key

    @DatabaseField
    private String thirdLoginType;//第三方登录类型

    @DatabaseField
    private String organName;//组织名称

    @DatabaseField
    private String postName;//岗位名称

    /**
     * Primitive int, so an unset column reads back as 0 and never as null.
     */
    @DatabaseField
    private int msgTotalCount;//消息条数

    /**
     * Primitive boolean, so it defaults to false until a true value is set.
     */
    @DatabaseField
    private boolean joinCompanyFlag;//是否已加入企业

    /**
     * Converts a null id through nullToString, so callers such as the comment screen never receive
     * the raw null field.
     */
    public String getUserId() {
        return StringUtils.nullToString(userId);
    }

    public void setUserId(String userId) {
        // Stores the argument unchanged; any conversion of null happens only on the way out in the
        // getter.
        this.userId = userId;
    }

    public String getUserName() {
        return StringUtils.nullToString(userName);
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserIdentityId() {
        return StringUtils.nullToString(userIdentityId);
    }

    public void setUserIdentityId(String userIdentityId) {
        this.userIdentityId = userIdentityId;
    }

    /**
     * Returns the stored password through the same null conversion as the other string getters.
     */
    public String getUserPassword() {
        return StringUtils.nullToString(userPassword);
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public String getUserAvator() {
        return StringUtils.nullToString(userAvator);
    }

    public void setUserAvator(String userAvator) {
        this.userAvator = userAvator;
    }

    public String getUserCompanyName() {
        return StringUtils.nullToString(userCompanyName);
    }

    public void setUserCompanyName(String userCompanyName) {
        this.userCompanyName = userCompanyName;
    }

    public String getUserCompanyId() {
        return StringUtils.nullToString(userCompanyId);
    }

    public void setUserCompanyId(String userCompanyId) {
        this.userCompanyId = userCompanyId;
    }

    public String getUserRealName() {
        return StringUtils.nullToString(userRealName);
    }

    public void setUserRealName(String userRealName) {
        this.userRealName = userRealName;
    }

    public String getUserMobile() {
        return StringUtils.nullToString(userMobile);
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getUserToken() {
        return StringUtils.nullToString(userToken);
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getAccountId() {
        return StringUtils.nullToString(accountId);
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getImUsername() {
        return StringUtils.nullToString(imUsername);
    }

    public void setImUsername(String imUsername) {
        this.imUsername = imUsername;
    }

    public String getImPassword() {
        return StringUtils.nullToString(imPassword);
    }

    public void setImPassword(String imPassword) {
        this.imPassword = imPassword;
    }

    public String getHuanxinAppKey() {
        return StringUtils.nullToString(huanxinAppKey);
    }

    public void setHuanxinAppKey(String huanxinAppKey) {
        this.huanxinAppKey = huanxinAppKey;
    }

    public String getHostname() {
        return StringUtils.nullToString(hostname);
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public String getOuterHostPort() {
        return StringUtils.nullToString(outerHostPort);
    }

    public void setOuterHostPort(String outerHostPort) {
        this.outerHostPort = outerHostPort;
    }

    public String getJgAppKey() {
        return StringUtils.nullToString(jgAppKey);
    }

    public void setJgAppKey(String jgAppKey) {
        this.jgAppKey = jgAppKey;
    }

    public String getThirdLoginType() {
        return StringUtils.nullToString(thirdLoginType);
    }

    public void setThirdLoginType(String thirdLoginType) {
        this.thirdLoginType = thirdLoginType;
    }

	/**
	 * Returns the raw primitive with no conversion, unlike the string getters.
	 */
	public boolean isJoinCompanyFlag() {
		return joinCompanyFlag;
	}

	public void setJoinCompanyFlag(boolean joinCompanyFlag) {
		this.joinCompanyFlag = joinCompanyFlag;
	}

    public String getOrganName() {
        return StringUtils.nullToString(organName);
    }

    public void setOrganName(String organName) {
        this.organName = organName;
    }

    public String getPostName() {
        return StringUtils.nullToString(postName);
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    /**
     * Returns the stored count unchanged; the value 0 cannot be told apart from a count that was
     * never set.
     */
    public int getMsgTotalCount() {
        return msgTotalCount;
    }

    /**
     * No range check is made, so negative counts are stored as given.
     */
    public void setMsgTotalCount(int msgTotalCount) {
        this.msgTotalCount = msgTotalCount;
    }

}
