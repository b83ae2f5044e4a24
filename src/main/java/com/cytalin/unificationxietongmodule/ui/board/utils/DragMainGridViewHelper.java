package com.cytalin.unificationxietongmodule.ui.board.utils;

import android.content.Context;
import android.content.Intent;

import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationapilibrary.board.entity.BoardEntity;
import com.cytalin.unificationmanagement.library.customview.draggridview.interfaces.SubDialogListener;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.ui.board.adapter.DragGridBaseAdapter;
import com.cytalin.unificationxietongmodule.ui.board.dialog.SubDialog;
import com.cytalin.unificationxietongmodule.ui.board.view.DragGridView;

import java.util.List;

/**
 * What a desk grid opens: a board opens BoardDetailActivity, a folder opens in the folder dialog
 * (one at a time, kept in mSubDialog). A board dragged out of the folder dialog goes back onto the
 * desk of the grid that opened the folder.
 */
public class DragMainGridViewHelper implements SubDialogListener {

    /** The folder dialog on screen, if any. */
    public static SubDialog mSubDialog;

    private DragGridView mGridView;
    /**
     * Stays -1 until openFolder runs; removeSubDialogItem hands it to the adapter to update the
     * folder cell.
     */
    private int folderPosition = -1;
    private BoardEntity folderEntity;

    public DragMainGridViewHelper(DragGridView gridView) {
        this.mGridView = gridView;
    }

    public static void openBoard(Context context, BoardEntity board) {
        Intent intent = StartActivityTools.getActivityIntent(context, "BoardDetailActivity");
        intent.putExtra("boardId", board.getBoardId());
        context.startActivity(intent);
    }

    /** Shows the folder at position of the desk grid. */
    public void openFolder(int position) {
        DragGridBaseAdapter adapter = mGridView.getDragAdapter();
        folderEntity = adapter.getOnclickPosition(position);
        folderPosition = position;
        // mSubDialog is static, so a folder dialog opened from any grid is dismissed before the
        // new one shows.
        if (mSubDialog != null && mSubDialog.isShowing()) {
            mSubDialog.dismiss();
        }
        mSubDialog = new SubDialog(mGridView.getContext(), R.style.unification_xietong_module_transparentFrameWindowStyle, folderEntity);
        // This helper is the listener, so boards dragged out of this dialog land on this helper's
        // grid.
        mSubDialog.setSubDialogListener(this);
        mSubDialog.show();
    }

    /** The board at position was dragged out of the open folder: it goes onto the desk. */
    @Override
    public void removeSubDialogItem(int position) {
        DragGridBaseAdapter adapter = mGridView.getDragAdapter();
        // Nothing happens before a folder has been opened or while the grid has no drag adapter.
        if (adapter == null || folderEntity == null) {
            return;
        }
        List<BoardEntity> children = folderEntity.getBoardDrawerRelList();
        // A folder without a child list, or a position outside it, leaves both folder and desk
        // unchanged.
        if (children == null || position < 0 || position >= children.size()) {
            return;
        }
        // The board leaves the folder's list first, then the folder cell is updated, and only then
        // is the board handed to the desk.
        BoardEntity board = children.remove(position);
        board.setFromDrawerId(folderEntity.getDrawerId());
        adapter.removeSubDialogMiddleData(folderPosition);
        adapter.mainReplaceNullData(board);
    }
}
