/*
 * Holds the list of CommentEvaluate scores for a card's comments; the list is null until setList
 * is called.
 */
package com.cytalin.unificationapilibrary.card.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

import java.util.List;

/**
 * @desc 跟卡评论评估分数
 */
public class CardEvaluateDataEntity extends BaseEntity
{
	private List<CommentEvaluate> list;

	/**
	 * Returns the stored reference itself, so changes a caller makes to the list show up here.
	 */
	public List<CommentEvaluate> getList()
	{
		return list;
	}

	public void setList(List<CommentEvaluate> list)
	{
		this.list = list;
	}
}
