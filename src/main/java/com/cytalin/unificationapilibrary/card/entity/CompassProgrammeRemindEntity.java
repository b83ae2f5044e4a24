/*
 * Pairs a dictId with a remindDescription text; both are plain strings set and read as-is,
 * returning null until set.
 */
package com.cytalin.unificationapilibrary.card.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

public class CompassProgrammeRemindEntity extends BaseEntity
{
	private String dictId;
	private String remindDescription;

	public String getDictId()
	{
		return dictId;
	}

	public void setDictId(String dictId)
	{
		this.dictId = dictId;
	}

	public String getRemindDescription()
	{
		return remindDescription;
	}

	public void setRemindDescription(String remindDescription)
	{
		this.remindDescription = remindDescription;
	}
}
