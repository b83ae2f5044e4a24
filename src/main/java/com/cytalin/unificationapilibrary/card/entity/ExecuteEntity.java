/*
 * Holds one execution record on a task: the acting user with their organ, identity and enterprise
 * ids, name and photo, plus comment text, running state, task id, apply time, attachment and two
 * signatures. Every getter passes its field through StringUtils.nullToString, while every setter
 * stores its argument unchanged, so reads go through that mapping and writes do not. A field added
 * here should follow the same pattern to keep reads consistent.
 */
package com.cytalin.unificationapilibrary.card.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

public class ExecuteEntity extends BaseEntity
{
	private String userId;
	private String organId;
	private String identityId;
	private String enterpriseId;
	private String userName;
	private String userPhoto;
	private String commentContent;
	private String runningState;
	private String taskId;
	/**
	 * applyTime is kept as text, with no parsing or format check.
	 */
	private String applyTime;
	private String attachment;
	/**
	 * commentSignature and signature are separate fields; setting one leaves the other untouched.
	 */
	private String commentSignature;
	private String signature;

	/**
	 * Example: after setUserId(null), this returns StringUtils.nullToString(null), not the field
	 * itself, so a caller checking for an unset id must test against that result.
	 */
	public String getUserId()
	{
		return StringUtils.nullToString(userId);
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}

	public String getOrganId()
	{
		return StringUtils.nullToString(organId);
	}

	public void setOrganId(String organId)
	{
		this.organId = organId;
	}

	public String getIdentityId()
	{
		return StringUtils.nullToString(identityId);
	}

	public void setIdentityId(String identityId)
	{
		this.identityId = identityId;
	}

	public String getEnterpriseId()
	{
		return StringUtils.nullToString(enterpriseId);
	}

	public void setEnterpriseId(String enterpriseId)
	{
		this.enterpriseId = enterpriseId;
	}

	public String getUserName()
	{
		return StringUtils.nullToString(userName);
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	public String getUserPhoto()
	{
		return StringUtils.nullToString(userPhoto);
	}

	public void setUserPhoto(String userPhoto)
	{
		this.userPhoto = userPhoto;
	}

	public String getCommentContent()
	{
		return StringUtils.nullToString(commentContent);
	}

	public void setCommentContent(String commentContent)
	{
		this.commentContent = commentContent;
	}

	public String getRunningState()
	{
		return StringUtils.nullToString(runningState);
	}

	public void setRunningState(String runningState)
	{
		this.runningState = runningState;
	}

	public String getTaskId()
	{
		return StringUtils.nullToString(taskId);
	}

	public void setTaskId(String taskId)
	{
		this.taskId = taskId;
	}

	public String getApplyTime()
	{
		return StringUtils.nullToString(applyTime);
	}

	public void setApplyTime(String applyTime)
	{
		this.applyTime = applyTime;
	}

	public String getAttachment()
	{
		return StringUtils.nullToString(attachment);
	}

	public void setAttachment(String attachment)
	{
		this.attachment = attachment;
	}

	public String getCommentSignature()
	{
		return StringUtils.nullToString(commentSignature);
	}

	public void setCommentSignature(String commentSignature)
	{
		this.commentSignature = commentSignature;
	}

	public String getSignature()
	{
		return StringUtils.nullToString(signature);
	}

	public void setSignature(String signature)
	{
		this.signature = signature;
	}


}
