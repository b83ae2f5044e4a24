/*
 * Contract for the pages of the drag board pager: each page receives a BoardEntity, hands it back,
 * and can drop its null entries.
 */
package com.cytalin.unificationxietongmodule.ui.board.fragment;

import android.support.v4.app.Fragment;

import com.cytalin.unificationapilibrary.board.entity.BoardEntity;

public abstract class BaseDragFragment extends Fragment {
    public abstract void setDatas(BoardEntity data);
    public abstract BoardEntity getDatas();
    public abstract void clearNullData();
}
