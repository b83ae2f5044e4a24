/*
 * Draws a folder thumbnail as one composite bitmap. setData stores the entity and requests a
 * layout, and onLayout then works out the grid cell size and calls setDataGroup. setDataGroup
 * builds one slot key and target rectangle per image: one full-size slot for a null drawer type,
 * or up to matrixWidth² grid cells for type "2". load fills the shared map with placeholder
 * bitmaps and composites them into zhuheBitmap at once. The same lists and map are then handed to
 * a DeskNineImageLoading, whose non-null callback replaces zhuheBitmap and redraws. onDraw paints
 * the cached folder background and the composite according to drawer type and
 * isDisplayMergeStatus.
 */
package com.cytalin.unificationxietongmodule.ui.board.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ThumbnailUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cytalin.instantmessage.base.nineImage.DeskNineImageLoading;
import com.cytalin.instantmessage.base.nineImage.model.FolderPlaceModel;
import com.cytalin.instantmessage.base.utils.BitmapUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationapilibrary.board.entity.BoardEntity;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文件夹View
 */
public class FolderView extends ImageView {

    public Paint p;
    public ImageView backgroundImg;

    /**
     * Composite drawn inside the padded rectangle; first set synchronously by load, then replaced
     * whenever the loader's callback delivers a non-null bitmap.
     */
    Bitmap zhuheBitmap;

    /**
     * Measured size captured in onLayout; both stay 0 until the first layout, so slot sizes
     * computed before then would be negative.
     */
    public int viewWidth;
    public int viewHeight;
    public Context mContext;

    /**
     * Grid side length; 3 allows at most 9 images in a type "2" folder.
     */
    public int matrixWidth = 3;
    public int padding;
    public int gap;
    /**
     * Side of one square grid cell, recomputed on every layout from the smaller view dimension.
     */
    public int minwidth;

    /**
     * When true, the background is drawn across the whole view instead of inset by padding, and
     * for a null drawer type it is only drawn in this state.
     */
    public boolean isDisplayMergeStatus = false;

    private BoardEntity data;
    /**
     * Keyed by FolderPlaceModel.key ("0" upward). load clears and refills it, and the same
     * instance is passed to DeskNineImageLoading.
     */
    private Map<String, Bitmap> map = new HashMap<String, Bitmap>();


    public boolean isDisplayMergeStatus() {
        return isDisplayMergeStatus;
    }

    public void setDisplayMergeStatus(boolean displayMergeStatus) {
        isDisplayMergeStatus = displayMergeStatus;
    }

    /**
     * This constructor and the three-argument one set mContext, padding and gap but leave p unset.
     */
    public FolderView(Context context) {
        super(context);
        minwidth = 0;
        mContext = context;
        // padding is the inset of the composite from the view edge; gap is the spacing between and
        // around grid cells.
        padding = DisplayUtil.dip2px(mContext, 3);
        gap = DisplayUtil.dip2px(mContext, 5);
    }

    public FolderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        padding = DisplayUtil.dip2px(mContext, 3);
        gap = DisplayUtil.dip2px(mContext, 5);
    }

    public FolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        padding = DisplayUtil.dip2px(mContext, 3);
        gap = DisplayUtil.dip2px(mContext, 5);

        // Only this constructor builds the background ImageView and the Paint.
        backgroundImg = new ImageView(context);
        backgroundImg.setBackgroundResource(R.drawable.folder_icon);
        backgroundImg.setScaleType(ImageView.ScaleType.FIT_XY);

        p = new Paint();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        int w = 0;
        // Uses the smaller side so a square 3x3 grid fits both dimensions.
        if (viewWidth >= viewHeight) {
            w = viewHeight;
        } else {
            w = viewWidth;
        }
        // Example: a 300x200 view with gap 15 and padding 9 gives w = 200, so minwidth = (200 -
        // 15*4 - 9*2) / 3 = 122 / 3 = 40 after integer division.
        minwidth = (w - gap * (matrixWidth + 1) - padding * 2) / matrixWidth;
        // Each layout pass rebuilds the slots and reloads images, which is how setData takes
        // effect.
        setDataGroup();
    }

    public void setData(BoardEntity entity) {
        this.data = entity;
        // A layout is requested rather than just a redraw because slot sizes depend on the
        // measured size read in onLayout.
        requestLayout();
    }

    public void setDataGroup() {

        List<FolderPlaceModel> placeList = new ArrayList<FolderPlaceModel>();
        List<BitmapUtil.InnerBitmapEntity> innerBitmapList = new ArrayList<BitmapUtil.InnerBitmapEntity>();
        placeList.clear();
        innerBitmapList.clear();

        if (data != null) {
            // A null drawer type gets one slot, key "0", covering the whole padded area, which
            // need not be square.
            if (data.getDrawerType() == null) {
                FolderPlaceModel model = new FolderPlaceModel();
                model.setUri("url");
                model.key = "0";
                placeList.add(model);
                BitmapUtil.InnerBitmapEntity bitmapEntity = new BitmapUtil.InnerBitmapEntity();
                bitmapEntity.x = 0;
                bitmapEntity.y = 0;
                bitmapEntity.width = viewWidth - padding * 2;
                bitmapEntity.height = viewHeight - padding * 2;
                innerBitmapList.add(bitmapEntity);
            } else {
                // Any other non-null type leaves both lists empty, but load and the loader below
                // still run with them.
                if ("2".equals(data.getDrawerType())) {//除各个类型的分组 整理后
                    List<BoardEntity> boardDrawerRelList = data.getBoardDrawerRelList();
                    if (boardDrawerRelList != null) {
                        // 根据占位控件 确定图片的数量和位置
                        int index = boardDrawerRelList.size() < (matrixWidth * matrixWidth) ? boardDrawerRelList.size() : matrixWidth * matrixWidth;
                        for (int j = 0; j < index; j++) {
                            BoardEntity board = boardDrawerRelList.get(j);
                            // rol is the column and col the row; for j = 4 both are 1.
                            int rol = j % matrixWidth, col = j / matrixWidth;// 计算列数 、行数
                            FolderPlaceModel model = new FolderPlaceModel();
                            model.setUri("url");
                            model.key = j + "";
                            placeList.add(model);
                            int columnWidth = minwidth;
                            int imgGap = gap;
                            BitmapUtil.InnerBitmapEntity bitmapEntity = new BitmapUtil.InnerBitmapEntity();

                            // Coordinates are relative to the padded composite, with a gap before
                            // the first cell. With minwidth 40 and gap 15, j = 4 gives x = y = 40
                            // + 15 + 15 = 70.
                            bitmapEntity.x = rol * columnWidth + rol * imgGap + imgGap;
                            bitmapEntity.y = col * columnWidth + col * imgGap + imgGap;
                            bitmapEntity.width = minwidth;
                            bitmapEntity.height = minwidth;
                            innerBitmapList.add(bitmapEntity);
                        }
                    }
                }
            }
            // Paints placeholders immediately so the folder shows something before real images
            // arrive. Here both composite sides come from the padded width, while the loader gets
            // the padded width and height.
            load(innerBitmapList, placeList, viewWidth - padding * 2, viewWidth - padding * 2);
            new DeskNineImageLoading(FolderView.this, placeList, innerBitmapList, map, XietongApplication.boardImgDisplayImgOption,
                    new DeskNineImageLoading.DeskNineImageLoadingListener() {
                        @Override
                        public void onBitmap(Bitmap combineBimap) {
                            // A null result is ignored, so the placeholder composite stays
                            // visible.
                            if (combineBimap != null) {
                                zhuheBitmap = combineBimap;
                                invalidate();
                            }
                        }
                    }, viewWidth - padding * 2, viewHeight - padding * 2);
        }
    }

    /**
     * Needs bitmaps and keys of equal length and matching order, because index i pairs a rectangle
     * with a key. Each key gets the archive or default bitmap, scaled to its slot, then all are
     * merged into one mWidth x mHeight bitmap.
     */
    private void load(List<BitmapUtil.InnerBitmapEntity> bitmaps, List<FolderPlaceModel> keys, int mWidth,
                      int mHeight) {

        Bitmap[] bitmapArray = new Bitmap[keys.size()];
        map.clear();
        for (int i = 0; i < keys.size(); i++) {
            FolderPlaceModel model = keys.get(i);
            if (model.isGuiDang) {
                map.put(model.key, getGuiDangBitmap());
            } else {
                map.put(
                        model.key, getDefalutBitmap());
            }
        }

        for (int i = 0; i < bitmapArray.length; i++) {
            // extractThumbnail scales and centre-crops to a square of the slot width, so a
            // non-square full-size slot still gets a square image.
            Bitmap bitmap = ThumbnailUtils.extractThumbnail(map.get(keys.get(i).key), (int) bitmaps.get(i).width,
                    (int) bitmaps.get(i).width);
            bitmapArray[i] = bitmap;
        }
        zhuheBitmap = BitmapUtil.getCombineBitmaps(mWidth, mHeight, bitmaps, bitmapArray);
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until setData has supplied an entity.
        if (data != null) {
            if (data.getDrawerType() == null) {
                if (isDisplayMergeStatus) {
                    canvas.drawBitmap(getBackGroundBitmap(), null, new Rect(0, 0, viewWidth, viewHeight), new Paint());
                    if (zhuheBitmap != null) {
                        canvas.drawBitmap(zhuheBitmap, null, new Rect(padding, padding, viewWidth - padding, viewHeight - padding), new Paint());
                    }
                } else {
                    if (zhuheBitmap != null) {
                        canvas.drawBitmap(zhuheBitmap, null, new Rect(padding, padding, viewWidth - padding, viewHeight - padding), new Paint());
                    }
                }

            } else {
                if ("2".equals(data.getDrawerType())) {//除各个类型的分组 整理后
                    // Type "2" always draws the background: full-size in merge status, otherwise
                    // inset to the same padded rectangle as the composite.
                    if (isDisplayMergeStatus) {
                        canvas.drawBitmap(getBackGroundBitmap(), null, new Rect(0, 0, viewWidth, viewHeight), new Paint());
                    } else {
                        canvas.drawBitmap(getBackGroundBitmap(), null, new Rect(padding, padding, viewWidth - padding, viewHeight - padding), new Paint());
                    }
                    if (zhuheBitmap != null) {
                        canvas.drawBitmap(zhuheBitmap, null, new Rect(padding, padding, viewWidth - padding, viewHeight - padding), new Paint());
                    }
                }
            }

        }

    }

    /**
     * The decoded images are kept in static fields of DragViewPager and shared by every
     * FolderView. They are decoded only once, and mContext must be set, which every
     * constructor does.
     */
    public Bitmap getDefalutBitmap() {
        if (DragViewPager.defaultBitmap == null) {
            DragViewPager.defaultBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.unification_xietong_module_board_default);
        }
        return DragViewPager.defaultBitmap;
    }

    public Bitmap getGuiDangBitmap() {
        if (DragViewPager.guidangBitmap == null) {
            DragViewPager.guidangBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.board_guidang);
        }
        return DragViewPager.guidangBitmap;
    }

    /**
     * Decodes the same folder_icon resource used as backgroundImg's background, but keeps it as a
     * separate cached bitmap.
     */
    public Bitmap getBackGroundBitmap() {
        if (DragViewPager.backgroundBitmap == null) {
            DragViewPager.backgroundBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.folder_icon);
        }
        return DragViewPager.backgroundBitmap;
    }
}
