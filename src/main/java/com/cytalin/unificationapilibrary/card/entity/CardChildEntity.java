/*
 * Carries one card's place in a card hierarchy: its own id and name, its parent, its root and a
 * related card, a relation string, a status and a keyId, all as plain strings on a BaseEntity.
 * Every accessor reads or writes its field directly, with no checks or defaults, so an unset field
 * reads back as null.
 */
package com.cytalin.unificationapilibrary.card.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

public class CardChildEntity extends BaseEntity {
	/**
	 * Each id here has a matching name field (parent, root, related), but the two are stored
	 * independently; setting an id never updates its name, so a caller that changes one must set
	 * the other too.
	 */
	private String cardId;
	private String cardName;
	private String cardParentId;
	private String cardRelation;
	private String cardRelId;
	private String cardRelName;
	private String keyId;
	private String cardParentName;
	private String cardRootId;
	private String cardRootName;
	private String cardStatus;


	public String getCardParentName() {
		return cardParentName;
	}
	public void setCardParentName(String cardParentName) {
		this.cardParentName = cardParentName;
	}
	public String getCardRootName() {
		return cardRootName;
	}
	public void setCardRootName(String cardRootName) {
		this.cardRootName = cardRootName;
	}
	public String getCardRelId() {
		return cardRelId;
	}
	public void setCardRelId(String cardRelId) {
		this.cardRelId = cardRelId;
	}
	public String getCardName() {
		return cardName;
	}
	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public String getCardRelation() {
		return cardRelation;
	}
	public void setCardRelation(String cardRelation) {
		this.cardRelation = cardRelation;
	}
	public String getCardParentId() {
		return cardParentId;
	}
	public void setCardParentId(String cardParentId) {
		this.cardParentId = cardParentId;
	}
	public String getCardId() {
		return cardId;
	}
	public void setCardId(String cardId) {
		this.cardId = cardId;
	}
	public String getCardRelName() {
		return cardRelName;
	}
	public void setCardRelName(String cardRelName) {
		this.cardRelName = cardRelName;
	}
	public String getKeyId() {
		return keyId;
	}
	public void setKeyId(String keyId) {
		this.keyId = keyId;
	}
	public String getCardRootId() {
		return cardRootId;
	}
	public void setCardRootId(String cardRootId) {
		this.cardRootId = cardRootId;
	}
	public String getCardStatus() {
		return cardStatus;
	}
	public void setCardStatus(String cardStatus) {
		this.cardStatus = cardStatus;
	}


}
