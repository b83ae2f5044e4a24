/*
 * Shows a BoardEntity's sub-items in a draggable grid inside a dialog, with an editable name above
 * the grid. Text typed in the name box is written straight into the entity. Dragging an item out
 * of the grid tells the SubDialogListener, when one is set, to remove that position, then hides
 * the dialog. setData may be called before or after the dialog is first shown. show() sizes the
 * window after layout and copies the entity name into the box.
 */
package com.cytalin.unificationxietongmodule.ui.board.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.cytalin.unificationapilibrary.board.entity.BoardEntity;
import com.cytalin.unificationmanagement.library.customview.draggridview.interfaces.DragViewListener;
import com.cytalin.unificationmanagement.library.customview.draggridview.interfaces.SubDialogListener;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.ui.board.adapter.SubFolderAdapter;
import com.cytalin.unificationxietongmodule.ui.board.view.DragSubGridView;

public class SubDialog extends Dialog implements DragViewListener {

    private Context mContext;
    private DragSubGridView mSubGridView;
    private EditText editText;
    private BoardEntity data;
    private int screenWidth; //屏幕宽
    /**
     * Both the dialog width and the grid height are this fraction of the screen width.
     */
    private float mSubWidthRatio = 0.8F;   //弹窗宽度占屏幕宽度的比例
    private SubFolderAdapter subFolderAdapter;

    /**
     * This constructor leaves data null until setData is called.
     */
    public SubDialog(Context context) {
        super(context);
        this.mContext = context;
        // Unlike the three-argument constructor, this one sets no theme, no title feature and no
        // cancel flags.
        this.screenWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();
    }

    public SubDialog(Context context, int theme, BoardEntity data) {
        super(context, theme);
        this.mContext = context;
        this.data = data;
        this.screenWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();
        // The title feature must be requested before content is set, and onCreate sets the content
        // later.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /*文件名或文件夹名监听*/
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (data != null) {
                // An empty box renames the entity to "未命名" rather than leaving it with an empty
                // name.
                if (TextUtils.isEmpty(s.toString())) {
                    data.setDrawerName("未命名");
                } else
                    data.setDrawerName(s.toString());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(mContext, R.layout.dialog_sub_item, null);
        editText = (EditText) view.findViewById(R.id.edittext);
        editText.addTextChangedListener(watcher);
        // The cursor stays hidden until the user taps the box.
        editText.setCursorVisible(false);
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setCursorVisible(true);
            }
        });
        mSubGridView = (DragSubGridView) view.findViewById(R.id.subGridView);
        mSubGridView.setSubLayer();   //设置子类拖曳
        subFolderAdapter = new SubFolderAdapter(mContext, mSubGridView);
        mSubGridView.setAdapter(subFolderAdapter);
        mSubGridView.setDragViewListener(this);
        // This passes whatever data holds at creation time; it may still be null if setData has
        // not been called.
        subFolderAdapter.setData(data);
        mSubGridView.scrollTo(0, 0);
        setContentView(view);
    }

    /*设置子项布局*/
    public void setData(BoardEntity data) {
        this.data = data;
        // Before onCreate the adapter is null, so only the field is stored and onCreate hands the
        // data over later.
        if (subFolderAdapter != null) {
            mSubGridView.setSelection(0);
            subFolderAdapter.setData(data);
            subFolderAdapter.notifyDataSetChanged();
        }
    }

    /*拖出弹窗时移除该项并隐藏弹窗*/
    @Override
    public void actionDragExited(int position) {
        if (listener != null) {
            listener.removeSubDialogItem(position);
        }
        // The removal notice goes out before hiding, whether or not the dialog is showing.
        if (this.isShowing()) {
            this.hide();
        }
    }

    private SubDialogListener listener;

    /*
     * 设置接口对象
     */
    public void setSubDialogListener(SubDialogListener listener) {
        this.listener = listener;
    }

    /**
     * 对视图进行适当调整
     */
    @Override
    public void show() {
        // super.show runs onCreate on the first call, so editText exists by the time of the check
        // below.
        super.show();
        if (editText != null) {
            editText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener is removed at once, so the sizing runs only on the first layout
                    // pass after each show.
                    editText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.gravity = Gravity.CENTER;
                    // On a 1080 px wide screen this gives an 864 px width, and a height of 864 px
                    // plus the name box height, e.g. 984 px with a 120 px box.
                    params.height = (int) (screenWidth * mSubWidthRatio) + editText.getHeight();
                    params.width = (int) (screenWidth * mSubWidthRatio);
                    params.dimAmount = 0.6f;   //透明度
                    getWindow().setAttributes(params);

                    if (data != null && !TextUtils.isEmpty(data.getDrawerName())) {
                        editText.setText(data.getDrawerName());
                    }else {
                        // Setting "" fires the watcher, which then stores "未命名" as the entity
                        // name.
                        editText.setText("");
                    }
                }
            });
        }
    }
}
