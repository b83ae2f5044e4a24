/*
 * Stores contacts the way a fetched contact list is stored, then reads them back for one owner.
 * Each contact entity is inserted first, then a link row ties it to an owner under a key made of
 * the contact id plus the owner id. The test stores one contact under a second owner and stores
 * the same contact twice for the first owner with a changed name. It then checks that the first
 * owner sees exactly one link, carrying the newer contact fields.
 */
package com.cytalin.unificationapilibrary.im.contact.db.dbservice;

import com.cytalin.unificationapilibrary.im.contact.db.entity.DbContactUser;
import com.cytalin.unificationapilibrary.im.contact.entity.ImContactEntity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Contacts are stored the way ContactListActivity stores a fetched list, and read back per owner
 * with the contact row joined in.
 */
@RunWith(RobolectricTestRunner.class)
public class DbImContactUserServiceTest {

    /**
     * Parses the JSON into a contact, inserts the contact, then inserts a link row connecting it
     * to ownerId. The contact is inserted before the link that references it.
     */
    private void store(String ownerId, String json) {
        ImContactEntity contact = new Gson().fromJson(json, ImContactEntity.class);
        DbImContactService.getInstance(RuntimeEnvironment.getApplication(), ImContactEntity.class).insert(contact);
        DbContactUser contactUser = new DbContactUser();
        contactUser.setContactEntity(contact);
        // The key is the contact id followed by the owner id, so c7 under u1 gives "c7u1". Storing
        // the same pair again reuses that key.
        contactUser.setKeyId(contact.getUserId() + ownerId);
        contactUser.setUserId(ownerId);
        contactUser.setContactUserId(contact.getUserId());
        DbImContactUserService.getInstance(RuntimeEnvironment.getApplication(), DbContactUser.class).insert(contactUser);
    }

    @Test
    public void storedContactsAreFoundPerOwnerWithTheirContactRow() {
        store("u1", "{\"userId\":\"c7\",\"userName\":\"李四\",\"userPhoto\":\"p7\"}");
        // Stores a contact under a different owner; it must not show up in u1's list.
        store("u2", "{\"userId\":\"c8\",\"userName\":\"王五\"}");
        // Stores the same owner and contact again with only the name changed. The assertions below
        // require a single row that carries the new name.
        store("u1", "{\"userId\":\"c7\",\"userName\":\"李四(改)\",\"userPhoto\":\"p7\"}");

        List<DbContactUser> list = DbImContactUserService.getInstance(RuntimeEnvironment.getApplication(), DbContactUser.class)
                .getContactUserList("u1");
        assertEquals(1, list.size());
        assertEquals("c7", list.get(0).getContactUserId());
        // The name is read through the joined contact entity, so it reflects the latest contact
        // insert rather than a copy taken when the first link was made.
        assertEquals("李四(改)", list.get(0).getContactEntity().getUserName());
        assertEquals("p7", list.get(0).getContactEntity().getUserPhoto());
    }
}
