package com.cytalin.modulebridgelibrary.utils;

import com.cytalin.unificationapilibrary.im.contact.entity.ImFriendEntity;

import java.util.Comparator;

/**
 * Sorts "@" before everything else and "#" after everything else; other letters sort by string
 * order. getSortLetters must not be null.
 */
public class ImContactComparator implements Comparator<ImFriendEntity> {

	@Override
	public int compare(ImFriendEntity lhs, ImFriendEntity rhs) {
		// When both sides carry the same letters, including the same marker, they compare as 0.
		if (lhs.getSortLetters().equals(rhs.getSortLetters())) {
			return 0;
		} else if (lhs.getSortLetters().equals("@") || rhs.getSortLetters().equals("#")) {
			return -1;
		} else if (lhs.getSortLetters().equals("#") || rhs.getSortLetters().equals("@")) {
			return 1;
		} else {
			return lhs.getSortLetters().compareTo(rhs.getSortLetters());
		}
	}
}
