package com.cytalin.unificationapilibrary.card.entity;


/**
 * The card module's name for a board list; see board.entity.ListItemEntity.
 */
public class ListItemEntity extends com.cytalin.unificationapilibrary.board.entity.ListItemEntity {
}
