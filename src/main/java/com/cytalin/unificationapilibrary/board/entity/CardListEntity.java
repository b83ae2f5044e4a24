/*
 * Adds only a list of Card objects to BaseListEntity. getList returns the field itself, which is
 * null if nothing filled it.
 */
package com.cytalin.unificationapilibrary.board.entity;

import com.cytalin.instantmessage.base.base.BaseListEntity;
import com.cytalin.unificationapilibrary.card.entity.Card;

import java.util.List;

/**
 * One page of cards.
 */
public class CardListEntity extends BaseListEntity {
    private List<Card> list;

    public List<Card> getList() {
        return list;
    }
}
