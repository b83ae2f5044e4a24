/*
 * Orders friends by their sort letter for an alphabetical list, with "@" first, "#" last and all
 * other letters in plain string order.
 */
package com.cytalin.unificationimmodule.ui.contact.adapter;

import com.cytalin.unificationapilibrary.im.contact.entity.ImFriendEntity;

import java.util.Comparator;

/**
 * 联系人排序
 *
 */
public class ImContactComparator implements Comparator<ImFriendEntity> {

    @Override
    public int compare(ImFriendEntity lhs, ImFriendEntity rhs) {
        //这里主要是用来对ListView里面的数据根据ABCDEFG...来排序
        if (lhs.getSortLetters().equals(rhs.getSortLetters())) {
            // Equal letters tie, which also covers two "@" or two "#" entries. Sort letters must
            // be non-null, since equals is called on them.
            return 0;
        }
        // Examples: "@" vs "B" gives -1, "B" vs "#" gives -1, "#" vs "B" gives 1, and "A" vs "C"
        // falls through to a negative value from compareTo.
        if (lhs.getSortLetters().equals("@")
                || rhs.getSortLetters().equals("#")) {
            return -1;
        } else if (lhs.getSortLetters().equals("#")
                || rhs.getSortLetters().equals("@")) {
            return 1;
        } else {
            return lhs.getSortLetters().compareTo(rhs.getSortLetters());
        }
    }
}
