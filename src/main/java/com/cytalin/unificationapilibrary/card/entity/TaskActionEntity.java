/*
 * Describes one action offered on a task: its name, web and H5 URLs, arguments, order, visibility,
 * default choice, type, mobile URL type and height. Every value except height is a plain string,
 * read and written as-is.
 */
package com.cytalin.unificationapilibrary.card.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

public class TaskActionEntity extends BaseEntity
{
	private String taskId;
	private String actionName;
	private String actionUrl;
	/**
	 * orderNo is a String, so sorting on it as text puts "10" before "9"; numeric order needs
	 * parsing.
	 */
	private String orderNo;
	private String applicationId;
	/**
	 * hidden is a text flag, not a boolean, so callers compare it as a string and must allow for
	 * null.
	 */
	private String hidden;
	// {url:'' }
	private String actionArgs;
	private String defaultChoice;
	/**
	 * This is a primitive int, so an unset height reads as 0, not null.
	 */
	private int height;
	private String actionH5Url;
	private String actionType;
	private String mobileUrlType;

	public String getTaskId()
	{
		return taskId;
	}

	public void setTaskId(String taskId)
	{
		this.taskId = taskId;
	}

	public String getActionName()
	{
		return actionName;
	}

	public void setActionName(String actionName)
	{
		this.actionName = actionName;
	}

	public String getActionUrl()
	{
		return actionUrl;
	}

	public void setActionUrl(String actionUrl)
	{
		this.actionUrl = actionUrl;
	}

	public String getOrderNo()
	{
		return orderNo;
	}

	public void setOrderNo(String orderNo)
	{
		this.orderNo = orderNo;
	}

	public String getApplicationId()
	{
		return applicationId;
	}

	public void setApplicationId(String applicationId)
	{
		this.applicationId = applicationId;
	}

	public String getHidden()
	{
		return hidden;
	}

	public void setHidden(String hidden)
	{
		this.hidden = hidden;
	}

	public String getActionArgs()
	{
		return actionArgs;
	}

	public void setActionArgs(String actionArgs)
	{
		this.actionArgs = actionArgs;
	}

	public String getDefaultChoice()
	{
		return defaultChoice;
	}

	public void setDefaultChoice(String defaultChoice)
	{
		this.defaultChoice = defaultChoice;
	}

	public void setHeight(int height)
	{
		this.height = height;
	}

	public int getHeight()
	{
		return height;
	}

	public void setActionH5Url(String actionH5Url)
	{
		this.actionH5Url = actionH5Url;
	}

	public String getActionH5Url()
	{
		return actionH5Url;
	}

	public void setActionType(String actionType)
	{
		this.actionType = actionType;
	}

	public String getActionType()
	{
		return actionType;
	}


	public String getMobileUrlType()
	{
		return mobileUrlType;
	}

	public void setMobileUrlType(String mobileUrlType)
	{
		this.mobileUrlType = mobileUrlType;
	}
}
