/*
 * Carries a set of string values plus one list of string maps through plain getters and setters.
 * Nothing is validated or defaulted, so unset fields read back as null. isLogin is the only member
 * with logic, turning its stored string into a boolean.
 */
package com.cytalin.commonunification.utils;

import com.cytalin.instantmessage.base.base.BaseEntity;

import java.util.List;
import java.util.Map;

/**
 * The setters store the references they are given, so a list passed to setUserList stays shared
 * with the caller.
 */
public class BridgeDataEntity extends BaseEntity {

	private String taskId;

	/**
	 * Kept apart from refreshFlag below; the two are separate fields with their own accessors.
	 */
	private String refresh; // 栏目是否需要刷新

	// 查看详情入参
	private String executionId;

	private String msg;

	private String businessId;

	private String businessArgs;

	private String childrenSceneId;

	private String createType;

	private String type;
	private String title;

	private String voiceData;

	private String instantRoute;

	private String fileUrl;

	private String index;

	private String refUrl;

	private String isLogin;

	private String tel;

	private String userId;

	/**
	 * Each entry is a map of string keys to string values; no keys are defined or checked here.
	 */
	private List<Map<String, String>> userList;

	private String addBtnUrl;

	private String showRigthFlag;

	private String goBackFlag;

	private String refreshFlag;

	private String backToRootFlag;

	private String definitionCode;

	private String definitionId;

	private String singleFlag;

	public String getRefresh() {
		return refresh;
	}

	public void setRefresh(String refresh) {
		this.refresh = refresh;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setExecutionId(String executionId) {
		this.executionId = executionId;
	}

	public String getExecutionId() {
		return executionId;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getBusinessId() {
		return businessId;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public String getChildrenSceneId() {
		return childrenSceneId;
	}

	public void setChildrenSceneId(String childrenSceneId) {
		this.childrenSceneId = childrenSceneId;
	}

	public String getBusinessArgs() {
		return businessArgs;
	}

	public void setBusinessArgs(String businessArgs) {
		this.businessArgs = businessArgs;
	}

	public List<Map<String, String>> getUserList() {
		return userList;
	}

	public void setUserList(List<Map<String, String>> userList) {
		this.userList = userList;
	}

	public String getCreateType() {
		return createType;
	}

	public void setCreateType(String createType) {
		this.createType = createType;
	}

	public String getVoiceData() {
		return voiceData;
	}

	public void setVoiceData(String voiceData) {
		this.voiceData = voiceData;
	}

	public String getInstantRoute() {
		return instantRoute;
	}

	public void setInstantRoute(String instantRoute) {
		this.instantRoute = instantRoute;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public String getRefUrl() {
		return refUrl;
	}

	public void setRefUrl(String refUrl) {
		this.refUrl = refUrl;
	}

	/**
	 * Stored as a string; no getter returns the raw value, only the boolean isLogin below.
	 */
	public void setIsLogin(String isLogin) {
		this.isLogin = isLogin;
	}

	/**
	 * True only for exactly "1"; null, "0", " 1" or "true" all give false.
	 */
	public boolean isLogin() {
		if (!"1".equals(isLogin)) {
			return false;
		} else {
			return true;
		}
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getTel() {
		return tel;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}

	public void setAddBtnUrl(String addBtnUrl) {
		this.addBtnUrl = addBtnUrl;
	}

	public String getAddBtnUrl() {
		return addBtnUrl;
	}

	/**
	 * The name is used as it stands in both the field and its accessors.
	 */
	public void setShowRigthFlag(String showRigthFlag) {
		this.showRigthFlag = showRigthFlag;
	}

	public String getShowRigthFlag() {
		return showRigthFlag;
	}

	public String getGoBackFlag() {
		return goBackFlag;
	}

	public void setGoBackFlag(String goBackFlag) {
		this.goBackFlag = goBackFlag;
	}

	public String getRefreshFlag() {
		return refreshFlag;
	}

	public void setRefreshFlag(String refreshFlag) {
		this.refreshFlag = refreshFlag;
	}

	public void setBackToRootFlag(String backToRootFlag) {
		this.backToRootFlag = backToRootFlag;
	}

	/**
	 * Like the other flag fields, this holds whatever string was set, with no fixed set of values
	 * checked.
	 */
	public String getBackToRootFlag() {
		return backToRootFlag;
	}

	public String getDefinitionCode() {
		return definitionCode;
	}

	public void setDefinitionCode(String definitionCode) {
		this.definitionCode = definitionCode;
	}

	public String getDefinitionId() {
		return definitionId;
	}

	public void setDefinitionId(String definitionId) {
		this.definitionId = definitionId;
	}

	public String getSingleFlag() {
		return singleFlag;
	}

	public void setSingleFlag(String singleFlag) {
		this.singleFlag = singleFlag;
	}

}
