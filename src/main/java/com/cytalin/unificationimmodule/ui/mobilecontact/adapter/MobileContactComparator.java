/*
 * Orders contacts by sort letter: equal letters compare as 0, "@" sorts before everything and "#"
 * after everything, and other letters compare alphabetically, so "B" vs "#" gives -1 and "D" vs
 * "A" gives 3.
 */
package com.cytalin.unificationimmodule.ui.mobilecontact.adapter;

import com.cytalin.unificationapilibrary.mobileapi.entity.MobileContactEntity;

import java.util.Comparator;

/**
 * 用来对手机通讯录好友列表进行排序
 * 
 * 
 */
public class MobileContactComparator implements Comparator<MobileContactEntity> {

	public int compare(MobileContactEntity o1, MobileContactEntity o2) {
		if (o1.getSortLetters().equals(o2.getSortLetters())) {
			return 0;
		}
		if (o1.getSortLetters().equals("@") || o2.getSortLetters().equals("#")) {
			return -1;
		} else if (o1.getSortLetters().equals("#") || o2.getSortLetters().equals("@")) {
			return 1;
		} else {
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}

}
