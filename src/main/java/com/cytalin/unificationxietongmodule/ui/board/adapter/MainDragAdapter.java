/*
 * Backs a drag-and-drop grid of one desk's boards and folders. setData takes the desk entity and
 * keeps its child list together with its id, type and name, and every other operation edits that
 * list in place and then calls notifyDataSetChanged. Entries flagged delete are invisible
 * placeholders that hold a grid slot during a drag, and addMainData, mainReplaceNullData and
 * clearNullData find, fill or drop them. Merges and drops onto the desk also send a request
 * through BoardRequestApi, and a valid reply broadcasts "update_board_desk_data" so that a
 * receiver can reload the desk.
 */
package com.cytalin.unificationxietongmodule.ui.board.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.board.BoardRequestApi;
import com.cytalin.unificationapilibrary.board.entity.BoardEntity;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.cytalin.unificationxietongmodule.ui.board.view.FolderView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONArray;
import org.json.JSONObject;

public class MainDragAdapter extends BaseAdapter implements DragGridBaseAdapter {
    private Context mContext;

    /**
     * The desk's children in grid order: a null drawer type marks a single board and "2" marks a
     * folder. This stays null until setData runs; getCount tolerates that, but most other methods
     * dereference the list.
     */
    private List<BoardEntity> boardFolderEntityList;
    private String deskType;
    /**
     * The desk's drawer id. It is sent as parentId, toDrawerId and destDrawerId, and it is stamped
     * on entries leaving the desk as their fromDrawerId.
     */
    private String keyId;
    private String deskName;
    /**
     * The grid position drawn in merge style; -1 highlights none.
     */
    private int mergePosition = -1;

    public MainDragAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return boardFolderEntityList != null ? boardFolderEntityList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        // Rows are recycled: a new row stores its FolderView and title in a ViewHolder tag, and a
        // reused row reads them back.
        if (view == null) {
            view = View.inflate(mContext, R.layout.adapter_main_item, null);
            holder = new ViewHolder();
            holder.folderView = (FolderView) view.findViewById(R.id.folder_place_view);
            holder.title = (TextView) view.findViewById(R.id.tv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        BoardEntity entity = boardFolderEntityList.get(position);
        // A placeholder is made INVISIBLE rather than removed, so its cell keeps its place in the
        // grid.
        if (entity.isDelete()) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
            String drawerType = entity.getDrawerType();
            // The merge style is set both ways on every bind, because a recycled FolderView would
            // otherwise keep an old highlight.
            if (mergePosition == position) {
                holder.folderView.setDisplayMergeStatus(true);
            } else {
                holder.folderView.setDisplayMergeStatus(false);
            }
            // A single board shows its board name and a folder shows its drawer name; any other
            // drawer type leaves the title text as it was.
            if (drawerType == null) {
                holder.title.setText(entity.getBoardName());
            } else if ("2".equals(drawerType)) {
                holder.title.setText(entity.getDrawerName());
            }

            holder.folderView.setData(entity);
        }

        return view;
    }

    /**
     * Must run before the other operations. It stores the list from getBoardDrawerRelList plus the
     * desk's type, id and name, which getAllData later puts back together.
     */
    public void setData(BoardEntity boardEntity) {
        boardFolderEntityList = boardEntity.getBoardDrawerRelList();
        deskType = boardEntity.getDrawerType();
        keyId = boardEntity.getDrawerId();
        deskName = boardEntity.getDrawerName();
    }


    /**
     * Only drawer type "2" counts as a folder; out-of-range positions, single boards with a null
     * type and any other type all return false.
     */
    public boolean isFolder(int position) {
        if (position >= 0 && position < boardFolderEntityList.size()) {
            String drawerType = boardFolderEntityList.get(position).getDrawerType();
            if (drawerType == null) {
                return false;
            } else if ("2".equals(drawerType)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public void setDisplayMerge(int mergePosition, int hidePosition, View hideView) {
        // Records which cell getView draws as the merge target, then rebinds the hidden cell's
        // view at once, without a full refresh. A negative hidePosition or a null view skips that
        // rebind.
        this.mergePosition = mergePosition;
        if (hidePosition >= 0 && hideView != null) {
            refreshItemForPosition(hidePosition, hideView);
        }
    }

    @Override
    public void mNotifyDataSetChanged() {
        notifyDataSetChanged();
    }

    @Override
    public void reorderItems(int oldPosition, int newPosition) {

    }

    @Override
    public View refreshItemForPosition(int position, View view) {
        // Rebinds an existing view through getView with no parent, which the reuse path never
        // touches.
        return getView(position, view, null);
    }

    @Override
    public BoardEntity getOnclickPosition(int position) {
        // -1 stands for no selection and yields null.
        if (position == -1) {
            return null;
        } else {
            return boardFolderEntityList.get(position);
        }
    }


    @Override
    public int getmCount() {
        return getCount();
    }

    @Override
    public void removeSubDialogMiddleData(int position) {
        // A folder leaves the main grid only after its last child has been taken out, and the grid
        // is refreshed either way.
        if (boardFolderEntityList.get(position).getBoardDrawerRelList().size() == 0) {
            boardFolderEntityList.remove(position);
        }
        notifyDataSetChanged();
    }

    @Override
    public BoardEntity removeMainData(int position) {
        // Stamping the desk id here lets a later mainReplaceNullData report the board's origin
        // through moveBoardFromFolder2Desk.
        BoardEntity boardDrawerEntity = boardFolderEntityList.remove(position);
        boardDrawerEntity.setFromDrawerId(keyId);
        return boardDrawerEntity;
    }

    /**
     * Drops dragDrawerEntity onto the entry at position. A board dropped onto a board turns the
     * target into a new folder that holds a wrapper of the old board plus the dragged board, then
     * asks the server to create it. A board dropped onto a folder is appended and the server is
     * asked to move it. A dragged folder is simply reinserted at position. The dragged entry is
     * not removed from the list here.
     */
    @Override
    public void setmMergeItem(int position, BoardEntity dragDrawerEntity) {
        if (position >= 0 && dragDrawerEntity != null) {
            BoardEntity boardEntity = boardFolderEntityList.get(position);
            if (dragDrawerEntity.getDrawerType() == null) {//表示拖动的是单个看板
                if (boardEntity.getDrawerType() == null) {//目标也是单个的
                    if (boardEntity.getBoardDrawerRelList() == null) {
                        boardEntity.setBoardDrawerRelList(new ArrayList<BoardEntity>());
                    }
                    // Cleared so that the new folder holds exactly two children: the wrapped
                    // original and the dragged board.
                    boardEntity.getBoardDrawerRelList().clear();
                    BoardEntity addBoardArguments = new BoardEntity();
                    addBoardArguments.addListArugment(boardEntity);//将原来的看板添加到文件夹内
                    boardEntity.getBoardDrawerRelList().add(addBoardArguments);
                    boardEntity.getBoardDrawerRelList().add(dragDrawerEntity);//将拖一个dragDrawerEntity添加到文件夹内

                    boardEntity.setDrawerType("2");//修改为文件夹
                    // This default name is also what createFolderForBoard sends as drawerName.
                    boardEntity.setDrawerName("\u65b0\u5efa\u6587\u4ef6\u5939");
                    //需要将两个看板合并为一个Folder
                    createFolderForBoard(boardEntity);
                } else {//目标是Folder
                    if ("2".equals(boardEntity.getDrawerType())) {
                        boardEntity.getBoardDrawerRelList().add(dragDrawerEntity);
                        //调用接口，将dragDrawerEntity移动到文件夹内
                        moveBoard2Folder(dragDrawerEntity, boardEntity);
                    }
                }
                notifyDataSetChanged();
            } else {//将Folder放回原来的位置
                boardFolderEntityList.add(position, dragDrawerEntity);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Performs the same merge as the two-argument version, but the dragged board still sits at
     * oldPosition and is removed after the merge; dropping an entry on its own cell does nothing.
     * For example, with [A, B, C] and A dragged from 0 onto 2, C becomes a folder of its wrapper
     * and A, and removing index 0 leaves [B, folder]. The target is fetched before the removal, so
     * the index shift does not change which entry was merged into.
     */
    @Override
    public void setmMergeItem(int oldPosition, int mergePosition, BoardEntity dragDrawerEntity) {
        if (mergePosition >= 0 && oldPosition >= 0) {
            if (oldPosition == mergePosition) {
                return;
            }
            if (dragDrawerEntity.getDrawerType() == null) {//表示拖动的是单个看板

                BoardEntity boardEntity = boardFolderEntityList.get(mergePosition);
                if (boardEntity.getDrawerType() == null) {//目标也是单个的
                    if (boardEntity.getBoardDrawerRelList() == null) {
                        boardEntity.setBoardDrawerRelList(new ArrayList<BoardEntity>());
                    }
                    boardEntity.getBoardDrawerRelList().clear();
                    BoardEntity addBoardArguments = new BoardEntity();
                    addBoardArguments.addListArugment(boardEntity);//将原来的看板添加到文件夹内
                    boardEntity.getBoardDrawerRelList().add(addBoardArguments);
                    boardEntity.getBoardDrawerRelList().add(dragDrawerEntity);//将拖一个dragDrawerEntity添加到文件夹内

                    boardEntity.setDrawerType("2");//修改为文件夹
                    boardEntity.setDrawerName("\u65b0\u5efa\u6587\u4ef6\u5939");
                    //需要将两个看板合并为一个Folder
                    createFolderForBoard(boardEntity);
                } else {//目标是Folder
                    if ("2".equals(boardEntity.getDrawerType())) {
                        boardEntity.getBoardDrawerRelList().add(dragDrawerEntity);
                        //调用接口，将dragDrawerEntity移动到文件夹内
                        moveBoard2Folder(dragDrawerEntity, boardEntity);

                    }
                }
                boardFolderEntityList.remove(oldPosition);
                notifyDataSetChanged();
            } else {//将Folder放回原来的位置

                // A dragged folder is inserted at mergePosition instead, and the entry at
                // oldPosition is left in place.
                boardFolderEntityList.add(mergePosition, dragDrawerEntity);
                notifyDataSetChanged();
            }
        }

    }

    /**
     * Builds the folder-creation body: drawerName, drawerType "2", parentId set to the desk id,
     * and boardList with one object per child carrying its rel id, board id and board name.
     * LinkedMap keeps the keys in insertion order.
     */
    private void createFolderForBoard(BoardEntity boardEntity) {
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        Map<String, Object> params = new LinkedMap();
        params.put("drawerName", boardEntity.getDrawerName());
        params.put("drawerType", "2");
        params.put("parentId", keyId);
        List<Map<String, String>> lists = new ArrayList<>();
        List<BoardEntity> boardDrawerRelList = boardEntity.getBoardDrawerRelList();
        for (BoardEntity entity : boardDrawerRelList) {
            Map<String, String> boardMap = new LinkedMap();
            boardMap.put("boardDrawerRelId", entity.getBoardDrawerRelId());
            boardMap.put("boardId", entity.getBoardId());
            boardMap.put("boardName", entity.getBoardName());
            lists.add(boardMap);
        }
        params.put("boardList", new JSONArray(lists));
        JSONObject jsonObject = new JSONObject(params);
        BoardRequestApi.createBoardDeskOrFolder(header, jsonObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse baseResponse) {

                // The local list has already been changed, so this reply only decides whether the
                // reload broadcast is sent; a null or invalid reply sends nothing.
                if (baseResponse != null && baseResponse.isVaild()) {

                    Intent intent = new Intent();
                    intent.setAction("update_board_desk_data");
                    mContext.sendBroadcast(intent);
                }
            }
        });
    }

    /**
     * Sends the dragged board's id and the target folder's drawer id; success broadcasts the same
     * reload action.
     */
    private void moveBoard2Folder(BoardEntity originalBoardEntity, BoardEntity boardFolderEntity) {
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        Map<String, Object> params = new LinkedMap();
        params.put("boardId", originalBoardEntity.getBoardId());
        params.put("drawerId", boardFolderEntity.getDrawerId());
        JSONObject jsonObject = new JSONObject(params);
        BoardRequestApi.moveBoard2Folder(header, jsonObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse baseResponse) {
                if (baseResponse != null && baseResponse.isVaild()) {
                    Intent intent = new Intent();
                    intent.setAction("update_board_desk_data");
                    mContext.sendBroadcast(intent);
                }
            }
        });
    }

    @Override
    public BoardEntity getAllData() {
        // Rebuilds a desk entity from the list and from the id, type and name kept by setData.
        BoardEntity boardEntity = new BoardEntity();
        boardEntity.setBoardDrawerRelList(boardFolderEntityList);
        boardEntity.setDrawerId(keyId);
        boardEntity.setDrawerType(deskType);
        boardEntity.setDrawerName(deskName);
        return boardEntity;
    }


    @Override
    public int addMainData(int dropPosition, BoardEntity removeEntity) {
        //有空位时直接返回空位，否则插入到dropPosition
        if (boardFolderEntityList != null) {
            // For example, [A, placeholder, B] returns 1 and inserts nothing, while [A, B] with
            // dropPosition 1 becomes [A, X, B] and returns 1. It returns -1 before setData has
            // run.
            for (int i = 0; i < boardFolderEntityList.size(); i++) {
                if (boardFolderEntityList.get(i).isDelete()) {
                    return i;
                }
            }
            boardFolderEntityList.add(dropPosition, removeEntity);
            notifyDataSetChanged();
            return dropPosition;
        }
        return -1;
    }

    @Override
    public void mainReplaceNullData(BoardEntity dragDrawerEntity) {
        if (boardFolderEntityList != null) {
            //找null的值
            int nullPosition = -1;
            for (int i = 0; i < boardFolderEntityList.size(); i++) {
                if (boardFolderEntityList.get(i).isDelete()) {
                    nullPosition = i;
                    break;
                }
            }
            // Fills the first placeholder in place, so [A, placeholder, B] becomes [A, X, B]; with
            // no placeholder the entry is appended at the end.
            if (nullPosition != -1) {
                boardFolderEntityList.remove(nullPosition);
                boardFolderEntityList.add(nullPosition, dragDrawerEntity);
            } else {
                boardFolderEntityList.add(dragDrawerEntity);
            }
            // A null drawer type marks a single board, which is reported with its stamped
            // fromDrawerId; any other entry is sent as a folder move onto this desk.
            if (dragDrawerEntity.getDrawerType() == null) {
                moveBoardFromFolder2Desk(dragDrawerEntity);
            } else {
                moveFolder2Desk(dragDrawerEntity);
            }
            notifyDataSetChanged();
        }

    }

    private void moveBoardFromFolder2Desk(BoardEntity dragDrawerEntity) {

        // The body carries the rel id, the board id, fromDrawerId, and toDrawerId set to the desk
        // id.
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        Map<String, Object> params = new LinkedMap();
        params.put("boardDrawerRelId", dragDrawerEntity.getBoardDrawerRelId());
        params.put("boardId", dragDrawerEntity.getBoardId());
        params.put("fromDrawerId", dragDrawerEntity.getFromDrawerId());
        params.put("toDrawerId", keyId);
        JSONObject jsonObject = new JSONObject(params);
        BoardRequestApi.moveBoardFromFolder2Desk(header, jsonObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse baseResponse) {
                if (baseResponse != null && baseResponse.isVaild()) {
                    Intent intent = new Intent();
                    intent.setAction("update_board_desk_data");
                    mContext.sendBroadcast(intent);
                }
            }
        });
    }

    @Override
    public void clearNullData() {
        // Removes through the iterator so that deleting while walking the list does not raise
        // ConcurrentModificationException. It drops placeholders and folders whose child list is
        // null or empty, and it refreshes only if something was removed.
        Iterator<BoardEntity> iterator = boardFolderEntityList.iterator();
        boolean isRefresh = false;
        while (iterator.hasNext()) {
            BoardEntity next = iterator.next();
            if (next.isDelete()) {
                iterator.remove();
                isRefresh = true;
            } else if ("2".equals(next.getDrawerType())) {
                if (next.getBoardDrawerRelList() == null || next.getBoardDrawerRelList().size() == 0) {
                    iterator.remove();
                    isRefresh = true;
                }
            }
        }
        if (isRefresh) {
            notifyDataSetChanged();
        }
    }

    /**
     * Moves the entry at oldPosition to newPosition, so [A, B, C] moved from 0 to 2 gives [B, C,
     * A]. If the move throws, for example when oldPosition is -1 and dragEntity is not null, a new
     * delete-flagged placeholder is inserted at newPosition instead, and the grid shows an empty
     * slot there.
     */
    public void reorderItems(int oldPosition, int newPosition, BoardEntity dragEntity) {
        if (oldPosition < 0 && dragEntity == null) {
            return;
        }
        try {
            BoardEntity boardEntity = boardFolderEntityList.remove(oldPosition);
            boardFolderEntityList.add(newPosition, boardEntity);
        } catch (Exception e) {
            BoardEntity boardEntity = new BoardEntity();
            boardEntity.setDelete(true);
            boardFolderEntityList.add(newPosition, boardEntity);
        }

        notifyDataSetChanged();
    }

    private void moveFolder2Desk(BoardEntity dragDrawerEntity) {

        // Sends the desk id as destDrawerId and the folder's own drawer id as origDrawerId.
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        Map<String, Object> params = new LinkedMap();
        params.put("destDrawerId", keyId);
        params.put("origDrawerId", dragDrawerEntity.getDrawerId());

        JSONObject jsonObject = new JSONObject(params);
        BoardRequestApi.moveFolderToDesk(header, jsonObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse baseResponse) {
                if (baseResponse != null && baseResponse.isVaild()) {
                    Intent intent = new Intent();
                    intent.setAction("update_board_desk_data");
                    mContext.sendBroadcast(intent);
                }
            }
        });
    }

    /**
     * Caches a row's FolderView and title so that rebinding skips findViewById.
     */
    public class ViewHolder {
        FolderView folderView;
        TextView title;
    }
}
