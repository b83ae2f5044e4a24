/*
 * Backs a drag-sortable GridView that shows the child boards of one folder BoardEntity, reading
 * and changing that folder's board list in place. setData swaps in a folder and clears the hidden
 * slot. getView draws each child, keeping deleted entries and the drag slot as invisible cells so
 * positions stay aligned. The DragGridBaseAdapter callbacks reorder, insert, remove, fill and
 * purge entries in that same list. Several of them call notifyDataSetChanged themselves, but
 * removeMainData does not.
 */
package com.cytalin.unificationxietongmodule.ui.board.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.unificationapilibrary.board.entity.BoardEntity;
import com.cytalin.unificationxietongmodule.R;

import java.util.Iterator;
import java.util.List;

public class SubFolderAdapter extends BaseAdapter implements DragGridBaseAdapter {

    private Context mContext;
    /**
     * Folder whose getBoardDrawerRelList holds the child boards shown; the methods below read and
     * change that list in place.
     */
    private BoardEntity folderEntity;
    /**
     * Parent passed to getView when refreshItemForPosition rebinds a single cell.
     */
    public GridView gridView;
    /**
     * Position drawn invisible as the slot under a dragged item; -1 means no cell is hidden.
     */
    public int hidePosition = -1;

    public void setData(BoardEntity folderEntity) {
        // Resets the hidden slot so a new folder does not inherit a drag position; the grid is not
        // notified here, so the caller must refresh it.
        hidePosition = -1;
        this.folderEntity = folderEntity;
    }

    public SubFolderAdapter(Context context, GridView gridView) {
        this.mContext = context;
        this.gridView = gridView;
    }

    @Override
    public int getCount() {
        // Zero when no folder is set or its list is null or empty, so getView is never asked for a
        // position in that case.
        if (null != folderEntity) {
            if (null != folderEntity.getBoardDrawerRelList() && folderEntity.getBoardDrawerRelList().size() > 0) {
                return folderEntity.getBoardDrawerRelList().size();
            }
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView) {
            convertView = View.inflate(mContext, R.layout.adapter_sub_item, null);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.subTitle = (TextView) convertView.findViewById(R.id.sub_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Indexes the list directly, relying on getCount having limited position to the list's
        // size.
        BoardEntity boardEntity = folderEntity.getBoardDrawerRelList().get(position);
        // Deleted entries keep their cell but are drawn invisible, so later items do not shift
        // position; their text and icon are not rebound.
        if (boardEntity.isDelete()) {
            convertView.setVisibility(View.INVISIBLE);
        } else {
            convertView.setVisibility(View.VISIBLE);
            // A live entry is hidden only when it is the drag slot; every live entry gets the same
            // default icon.
            if (hidePosition == position) {
                convertView.setVisibility(View.INVISIBLE);
            } else {
                convertView.setVisibility(View.VISIBLE);
            }
            holder.subTitle.setText(boardEntity.getBoardName());
            holder.img.setImageResource(R.drawable.unification_xietong_module_board_default);
        }
        return convertView;
    }

    public class ViewHolder {
        TextView subTitle;
        ImageView img;
    }

    @Override
    public void setmMergeItem(int oldPosition, int newPosition, BoardEntity boardEntity) {

    }

    @Override
    public void reorderItems(int fromPosition, int toPosition) {
        // Remove, then insert into the shortened list, so the moved item ends at index toPosition:
        // with [A,B,C,D], moving from 0 to 2 gives [B,C,A,D].
        if ((fromPosition >= 0) && (toPosition < folderEntity.getBoardDrawerRelList().size())) {
            List<BoardEntity> infos = folderEntity.getBoardDrawerRelList();
            infos.add(toPosition, infos.remove(fromPosition));
            notifyDataSetChanged();
        }
    }

    @Override
    public void mNotifyDataSetChanged() {
        notifyDataSetChanged();
    }

    @Override
    public View refreshItemForPosition(int position, View view) {
        return getView(position, view, gridView);
    }

    @Override
    public BoardEntity getOnclickPosition(int clickPosition) {
        // -1 is the no-selection value and yields null.
        if (clickPosition == -1) {
            return null;
        }
        return folderEntity.getBoardDrawerRelList().get(clickPosition);
    }

    /**
     * 获取列表中条目的数量
     */
    @Override
    public int getmCount() {
        return getCount();
    }

    @Override
    public void setmMergeItem(int oldPosition, BoardEntity boardEntity) {

    }

    @Override
    public boolean isFolder(int position) {
        // Every cell reports as a non-folder.
        return false;
    }

    @Override
    public BoardEntity getAllData() {
        return null;
    }

    @Override
    public int addMainData(int position, BoardEntity boardEntity) {
        // If any deleted placeholder exists, its index is returned and nothing is inserted: [A,
        // deleted, C] gives 1. Otherwise boardEntity goes in at position and position is returned;
        // a null list gives -1.
        if (folderEntity.getBoardDrawerRelList() != null) {
            for (int i = 0; i < folderEntity.getBoardDrawerRelList().size(); i++) {
                BoardEntity boardEntity1 = (BoardEntity) folderEntity.getBoardDrawerRelList().get(i);
                if (boardEntity1.isDelete()) {
                    return i;
                }
            }
            folderEntity.getBoardDrawerRelList().add(position, boardEntity);
            notifyDataSetChanged();
            return position;
        } else {
            return -1;
        }
    }

    @Override
    public BoardEntity removeMainData(int clickPosition) {
        // Removes and returns the entry without notifying the grid; the caller must refresh, for
        // example through mNotifyDataSetChanged.
        return folderEntity.getBoardDrawerRelList().remove(clickPosition);
    }

    @Override
    public void removeSubDialogMiddleData(int position) {

    }

    @Override
    public void mainReplaceNullData(BoardEntity boardEntity) {
        if (folderEntity.getBoardDrawerRelList() != null) {
            int mPosition = -1;
            for (int i = 0; i < folderEntity.getBoardDrawerRelList().size(); i++) {
                BoardEntity tmpBoardEntity = folderEntity.getBoardDrawerRelList().get(i);
                if (tmpBoardEntity.isDelete()) {
                    mPosition = i;
                    break;
                }
            }


            // The first deleted placeholder is replaced in place: [A, deleted, C] plus X gives [A,
            // X, C]. With no placeholder X is appended, so [A, B] becomes [A, B, X]. A null list
            // leaves everything unchanged.
            if (mPosition != -1) {
                folderEntity.getBoardDrawerRelList().remove(mPosition);

                folderEntity.getBoardDrawerRelList().add(mPosition, boardEntity);
            } else {
                folderEntity.getBoardDrawerRelList().add(boardEntity);
            }


            notifyDataSetChanged();
        }
    }

    @Override
    public void setDisplayMerge(int clickPosition, int oldPosition, View gradView) {

    }

    @Override
    public void clearNullData() {
        boolean isRefresh = false;
        if (folderEntity.getBoardDrawerRelList() != null) {
            // Removing through the iterator avoids a ConcurrentModificationException while
            // looping; the grid is notified only if at least one entry was removed.
            Iterator<BoardEntity> iterator = folderEntity.getBoardDrawerRelList().iterator();
            while (iterator.hasNext()) {
                BoardEntity boardEntity = iterator.next();
                if (boardEntity.isDelete()) {
                    iterator.remove();
                    isRefresh = true;
                }
            }
        }


        if (isRefresh) {
            notifyDataSetChanged();
        }
    }
}
