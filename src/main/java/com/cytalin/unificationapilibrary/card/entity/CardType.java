/*
 * Holds one selectable card type option as a title and a value, plus a flag that records whether
 * it is currently selected.
 */
package com.cytalin.unificationapilibrary.card.entity;

import com.cytalin.instantmessage.base.base.BaseResponse;

public class CardType extends BaseResponse {
	private String typeTitle;
	private String typeValue;
	/**
	 * This is a primitive, so a new option starts unselected (false) rather than null.
	 */
	private boolean isSelect;


	public String getTypeTitle() {
		return typeTitle;
	}
	public void setTypeTitle(String typeTitle) {
		this.typeTitle = typeTitle;
	}
	public String getTypeValue() {
		return typeValue;
	}
	public void setTypeValue(String typeValue) {
		this.typeValue = typeValue;
	}
	public boolean isSelect() {
		return isSelect;
	}
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
}
