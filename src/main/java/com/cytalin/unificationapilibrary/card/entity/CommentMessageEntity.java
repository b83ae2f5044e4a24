/*
 * Describes one entry in a card message list: who sent it, on which board, to which object, its
 * title, text and send time, plus read state and message counts. Every field, including flags and
 * counters, is held as a String with plain accessors and no defaults. Callers therefore compare
 * codes as text such as "1" or "2", and get null for anything unset.
 */
package com.cytalin.unificationapilibrary.card.entity;

import com.cytalin.instantmessage.base.base.BaseResponse;

public class CommentMessageEntity extends BaseResponse
{
	// cardName 主卡名称
	// messRedirect 1：激活 0：未激活
	private String messRedirect;
	private String cardName;
	// 1：已阅读 2：未阅读
	private String readFlag;
	private String keyId;
	// 创建者id
	private String createdId;
	private String title;
	/**
	 * Stored apart from sendTime, and neither setter fills the other, so a producer that needs
	 * both must set both.
	 */
	private String sendTimestamp;
	private String content;
	/**
	 * boardName, boardId and boardPhoto are separate fields with no link between them.
	 */
	private String boardName;
	private String sendTime; // 发送时间
	private String boardPhoto;
	// 1：员工 2：卡 3：组织 4：厂区 5：通讯录不存在的卡
	private String intoFlag;
	private String objectPhoto;
	// 发送方卡id
	private String cardId;
	private String boardId;
	// 姓名、员工Id
	private String objectName;
	private String urlWeb;
	// 跟卡消息数量
	private String cardMessCount;
	// 未读消息数量
	private String noReadCount;
	// 消息类型，2.私聊消息，3.应用消息
	private String messType;
	/**
	 * objectId, objectName and objectPhoto are independent fields, and no accessor derives one
	 * from another.
	 */
	private String objectId;

	public String getMessRedirect()
	{
		return messRedirect;
	}

	public void setMessRedirect(String messRedirect)
	{
		this.messRedirect = messRedirect;
	}

	public String getCardName()
	{
		return cardName;
	}

	public void setCardName(String cardName)
	{
		this.cardName = cardName;
	}

	/**
	 * Returns the raw code, so with 1 for read and 2 for unread, a check like
	 * "1".equals(getReadFlag()) treats null or any other value as not read.
	 */
	public String getReadFlag()
	{
		return readFlag;
	}

	public void setReadFlag(String readFlag)
	{
		this.readFlag = readFlag;
	}

	public String getKeyId()
	{
		return keyId;
	}

	public void setKeyId(String keyId)
	{
		this.keyId = keyId;
	}

	public String getCreatedId()
	{
		return createdId;
	}

	public void setCreatedId(String createdId)
	{
		this.createdId = createdId;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getSendTimestamp()
	{
		return sendTimestamp;
	}

	public void setSendTimestamp(String sendTimestamp)
	{
		this.sendTimestamp = sendTimestamp;
	}

	public String getContent()
	{
		return content;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public String getBoardName()
	{
		return boardName;
	}

	public void setBoardName(String boardName)
	{
		this.boardName = boardName;
	}

	public String getSendTime()
	{
		return sendTime;
	}

	public void setSendTime(String sendTime)
	{
		this.sendTime = sendTime;
	}

	public String getBoardPhoto()
	{
		return boardPhoto;
	}

	public void setBoardPhoto(String boardPhoto)
	{
		this.boardPhoto = boardPhoto;
	}

	public String getIntoFlag()
	{
		return intoFlag;
	}

	/**
	 * Returns the raw code unchanged; a null or a value outside 1 to 5 is not rejected here, so
	 * branching on it needs its own default case.
	 */
	public void setIntoFlag(String intoFlag)
	{
		this.intoFlag = intoFlag;
	}

	public String getObjectPhoto()
	{
		return objectPhoto;
	}

	public void setObjectPhoto(String objectPhoto)
	{
		this.objectPhoto = objectPhoto;
	}

	public String getCardId()
	{
		return cardId;
	}

	public void setCardId(String cardId)
	{
		this.cardId = cardId;
	}

	public String getBoardId()
	{
		return boardId;
	}

	public void setBoardId(String boardId)
	{
		this.boardId = boardId;
	}

	public String getObjectName()
	{
		return objectName;
	}

	public void setObjectName(String objectName)
	{
		this.objectName = objectName;
	}

	public String getUrlWeb()
	{
		return urlWeb;
	}

	public void setUrlWeb(String urlWeb)
	{
		this.urlWeb = urlWeb;
	}

	public String getCardMessCount()
	{
		return cardMessCount;
	}

	public void setCardMessCount(String cardMessCount)
	{
		this.cardMessCount = cardMessCount;
	}

	public String getNoReadCount()
	{
		return noReadCount;
	}

	public void setNoReadCount(String noReadCount)
	{
		this.noReadCount = noReadCount;
	}

	public String getMessType()
	{
		return messType;
	}

	public void setMessType(String messType)
	{
		this.messType = messType;
	}

	public String getObjectId()
	{
		return objectId;
	}

	public void setObjectId(String objectId)
	{
		this.objectId = objectId;
	}


}
