/*
 * Reads the device's phone-number rows through the contacts content provider and turns each into a
 * MobileContactEntity holding the display name and number. The query asks for four columns, sorted
 * by display name in ascending order. A contact with several numbers yields one entity per number.
 */
package com.cytalin.unificationimmodule.ui.mobilecontact.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;

import com.cytalin.unificationapilibrary.mobileapi.entity.MobileContactEntity;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 手机通讯录联系人实体Entity生成类
 * 
 */
public class MobileContactGenerator {
	private static final String[] PROJECTECTION = { Phone.DISPLAY_NAME, Phone.NUMBER, Photo.PHOTO_ID, Phone.CONTACT_ID };

	/**
	 * These indices follow the order of PROJECTECTION; changing either one means changing both.
	 */
	private static final int DISPLAY_NAME_INDEX = 0;
	private static final int PHONE_NUMBER_INDEX = 1;
	private static final int PHOTO_ID_INDEX = 2;
	private static final int CONTACT_ID_INDEX = 3;

	private Context context;

	public MobileContactGenerator(Context context) {
		this.context = context;
	}

	public List<MobileContactEntity> generateList() {
		List<MobileContactEntity> list = new ArrayList<MobileContactEntity>();
		ContentResolver resolver = context.getContentResolver();
		// No selection is passed, so every phone row is returned; the caller must hold
		// READ_CONTACTS for the query to be allowed.
		Cursor cursor = resolver.query(Phone.CONTENT_URI, PROJECTECTION, null, null, PROJECTECTION[DISPLAY_NAME_INDEX] + " ASC");
		while (cursor.moveToNext()) {
			String displayName = cursor.getString(DISPLAY_NAME_INDEX);
			String phoneNumber = cursor.getString(PHONE_NUMBER_INDEX);
			long photoId = cursor.getLong(PHOTO_ID_INDEX);
			long contactId = cursor.getLong(CONTACT_ID_INDEX);
			if (photoId > 0) {
				Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
				InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(resolver, uri);
				Bitmap contactPhoto = BitmapFactory.decodeStream(input);
			}

			MobileContactEntity friends = new MobileContactEntity();

			friends.setRealName(displayName);
			friends.setMobile(phoneNumber);
			list.add(friends);
		}
		// The cursor is closed after the last row is read, and the list is returned in the
		// provider's sort order.
		cursor.close();
		return list;
	}
}
