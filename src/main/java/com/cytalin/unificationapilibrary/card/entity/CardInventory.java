/*
 * Checklist entry of a card: an id that is read-only here and a name that setInventoryName can
 * change.
 */
package com.cytalin.unificationapilibrary.card.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

/**
 * 卡片清单.
 */
public class CardInventory extends BaseEntity {
    private String inventoryId;
    private String inventoryName;

    public String getInventoryId() {
        return inventoryId;
    }

    public String getInventoryName() {
        return inventoryName;
    }

    /**
     * Only the name is mutable; the id stays as received, so matching an entry across renames has
     * to use inventoryId.
     */
    public void setInventoryName(String inventoryName) {
        this.inventoryName = inventoryName;
    }
}
