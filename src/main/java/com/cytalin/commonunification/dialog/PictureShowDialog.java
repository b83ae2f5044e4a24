/*
 * Shows a full-screen pager of images that can be swiped, saved and, for server files, deleted.
 * The images come either from remote files, whose show paths are loaded by ImageLoader, or from
 * in-memory Bitmaps; which one depends on the constructor used. initView finds the views and then
 * calls setData, isDel and setListener in that order. The shared currentPage index drives the
 * title counter, the delete button, saving and deleting. A delete first asks for confirmation in a
 * HintDialog, then sends a server request; on success the entry is removed, the adapter is
 * refilled and an EventBus event is posted.
 */
package com.cytalin.commonunification.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.MImageLoader;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationapilibrary.card.entity.FileEntity;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.AbsPagerAdapter;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.HintDialog;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.XPagerView;
import com.cytalin.unificationmanagement.library.customview.photoview.PhotoView;
import com.cytalin.unificationmanagement.library.customview.photoview.PhotoViewAttacher;
import com.cytalin.unificationroot.event.EventBusObject;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * 展示图片的弹窗(备忘录图片浏览效果)
 */
public class PictureShowDialog extends BaseDialog {

    /**
     * Non-null only in file mode, and every list != null check uses it to tell the modes apart. It
     * holds the caller's list itself, so delPhoto removes entries from that same list.
     */
    private List<FileEntity> list;//images,urls
    /**
     * Non-null only in Bitmap mode.
     */
    private List<Bitmap> bitmapList;

    /**
     * Zero-based index of the page in view. It starts at the constructor value and is overwritten
     * by onPageScrolled; the title shows it plus one.
     */
    private int currentPage;//当前选中页

    private XPagerView mViewPager;//图片显示
    private SamplePagerAdapter photoListAdapter;
    private TextView tv_img_save;
    private TextView textview_title;
    private TextView tv_img_del;

    /**
     * File mode: bitmapList stays null, so every mode check takes the file branch.
     */
    public PictureShowDialog(Context context, List<FileEntity> list, boolean isSave, int currentPage) {
        super(context, R.layout.show_picture_dialog, R.style.unification_uilibrary_module_photoShowDialog, Gravity.CENTER, false, true);
        this.currentPage = currentPage;
        this.list = list;
    }

    /**
     * Bitmap mode: list stays null, so the delete button is always hidden and save writes the
     * Bitmap directly.
     */
    public PictureShowDialog(Context context, boolean isSave, List<Bitmap> bitmapList, int currentPage) {
        super(context, R.layout.show_picture_dialog, R.style.unification_uilibrary_module_photoShowDialog, Gravity.CENTER, false, true);
        this.currentPage = currentPage;
        this.bitmapList = bitmapList;
    }

    @Override
    public void initView(View inflate) {
        // The views must be found before setData, isDel and setListener run, because all three use
        // them.
        mViewPager = (XPagerView) inflate.findViewById(R.id.mViewPager_photo);
        tv_img_save = (TextView) inflate.findViewById(R.id.tv_img_save);
        tv_img_del = (TextView) inflate.findViewById(R.id.tv_img_del);
        textview_title = (TextView) inflate.findViewById(R.id.textview_title);
        setData();
        isDel();
        setListener();
    }

    private void setData() {
        // The adapter type string is "2" when files are given and "1" otherwise, and only the list
        // for that type is allocated.
        photoListAdapter = new SamplePagerAdapter((list != null) ? "2" : "1");//"1":Bitmap；"2":文件
        mViewPager.setAdapter(photoListAdapter);
        if (list != null) {//文件
            photoListAdapter.addData(list, null);
            // Example: currentPage 2 with 5 files gives the title "3/5".
            textview_title.setText((currentPage + 1) + "/" + list.size());
        } else {//Bitmap
            photoListAdapter.addData(null, bitmapList);
            textview_title.setText((currentPage + 1) + "/" + bitmapList.size());
        }
        // Set after addData so that the page index already exists in the adapter.
        mViewPager.setCurrentItem(currentPage);
    }

    /**
     * 判定是否可以删除
     * 仅文件情况下且有附件ID时允许删除
     */
    private void isDel() {
        // Delete is offered only in file mode and only when the current entry has a non-blank
        // attachId; this is rechecked after each scroll state change.
        if (list != null) {//文件
            if (!StringUtils.isBlank(list.get(currentPage).getAttachId())) {
                tv_img_del.setVisibility(View.VISIBLE);
            } else {
                tv_img_del.setVisibility(View.GONE);
            }
        } else {//Bitmap
            tv_img_del.setVisibility(View.GONE);
        }
    }

    /**
     * 删除图片
     */
    private void delPhoto() {
        // The request uses whatever currentPage is at click-confirm time and sends it as the
        // attachmentId body value.
        Map<String, String> header = CommonApplication.getAppImp().getHeader();
        Map<String, String> bodyParams = new LinkedMap();
        bodyParams.put("attachmentId", list.get(currentPage).getAttachId());
        CardRequestApi.deleteFile(header, bodyParams, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse resultObject) {
                // A null response is ignored with no message. An invalid one shows its message in
                // a toast, which casts mContext to Activity, so the dialog must be built with an
                // Activity context.
                if (null != resultObject) {
                    if (resultObject.isVaild()) {
                        // The event is posted before the local list changes so that other
                        // subscribers can reload the card image list.
                        EventBus.getDefault().post(new EventBusObject("update_card_img_list"));
                        list.remove(currentPage);
                        // Deleting the only remaining image closes the dialog.
                        if (currentPage == 0 && list.size() == 0) {
                            tipClose();
                        }
                        // The adapter keeps its own copy, so it is cleared and refilled from the
                        // shortened list; addData alone would append duplicates.
                        photoListAdapter.clearList();
                        photoListAdapter.addData(list, null);
                        // Example: deleting index 2 of 5 leaves 4 items, moves to index 1 and
                        // shows "2/4". Deleting index 0 of 3 stays on index 0 and shows "1/2".
                        if (currentPage != 0) {
                            mViewPager.setCurrentItem(currentPage - 1);
                            textview_title.setText(currentPage + "/" + photoListAdapter.getCount());
                        } else {
                            textview_title.setText((currentPage + 1) + "/" + photoListAdapter.getCount());
                        }
                    } else {
                        ToastUtil.getInstance((Activity) mContext).show(resultObject.getMessage());
                    }
                }
            }
        });
    }

    private void setListener() {
        tv_img_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file is downloaded from its show path to a new .png under the downloader's
                // default save root, named after the current thread clock in milliseconds.
                if (list != null) {//文件
                    // The returned target path is handed to the download task below.
                    String path = FileDownloadUtils.getTargetFilePath(FileDownloadUtils
                            .getDefaultSaveRootPath(), true, SystemClock.currentThreadTimeMillis() + ".png");
                    // Only completed and error react; pending, progress, paused and warn do
                    // nothing.
                    FileDownloader.getImpl().create(list.get(currentPage).getShowPath())
                            .setPath(path)
                            .setListener(new FileDownloadListener() {
                                @Override
                                protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                }

                                @Override
                                protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                }

                                @Override
                                protected void completed(BaseDownloadTask task) {
                                    // Shows a fixed message in a HintDialog once the file is
                                    // written.
                                    new HintDialog(mContext, "\u56fe\u7247\u4fdd\u5b58\u5b8c\u6210", false).tipShow();
                                }

                                @Override
                                protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                }

                                @Override
                                protected void error(BaseDownloadTask task, Throwable e) {
                                    // Shows a fixed message as a toast if the download fails.
                                    ToastUtil.getInstance((Activity) mContext).show("\u4fdd\u5b58\u5931\u8d25");
                                }

                                @Override
                                protected void warn(BaseDownloadTask task) {

                                }
                            }).start();
                } else {//Bitmap
                    // In Bitmap mode the current Bitmap is handed to MImageLoader to save, with no
                    // download step.
                    MImageLoader bs = new MImageLoader(mContext);
                    bs.saveBitmap(bitmapList.get(currentPage));
                }

            }
        });
        tv_img_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // delPhoto runs only from the confirmation callback, never straight from the
                // click.
                new HintDialog(mContext, "\u786e\u5b9a\u5220\u9664\u56fe\u7247\u5417?", true).tipShow(new TipCallBack() {
                    @Override
                    public void tipCallBack(Object object) {
                        //请求删除文件
                        delPhoto();
                    }
                });
            }
        });
        // onPageSelected is empty. currentPage is tracked in onPageScrolled, which reports the
        // leftmost visible position while a drag is in progress.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The title and delete button are refreshed on every scroll state change, so they
                // follow currentPage once a swipe settles.
                textview_title.setText((currentPage + 1) + "/" + photoListAdapter.getCount());
                isDel();
            }
        });
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        // The window is as wide as DisplayUtil.widthPixels and as tall as its parent.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = DisplayUtil.widthPixels; // 宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT; // 高度
        return lp;
    }

    /**
     * Holds its own list for one image type: "1" for Bitmaps and "2" for files. The other list
     * stays null.
     */
    private class SamplePagerAdapter extends AbsPagerAdapter {
        private List<Bitmap> lbitmap;
        private List<FileEntity> l;
        private String imgType;

        public SamplePagerAdapter(String imgType) {
            this.imgType = imgType;
            if ("1".equals(imgType)) {
                lbitmap = new ArrayList<>();
            } else {
                l = new ArrayList<>();
            }
        }

        @Override
        public int getCount() {
            // Returns 0 for an unknown type or a null list.
            int size = 0;
            if ("1".equals(imgType)) {
                if (lbitmap != null) {
                    size = lbitmap.size();
                }
            } else if ("2".equals(imgType)) {
                if (l != null) {
                    size = l.size();
                }
            }
            return size;
        }

        /**
         * Appends to the existing items rather than replacing them, and only the argument matching
         * imgType is used; the other is ignored even when it is not null.
         */
        public void addData(List<FileEntity> urls, List<Bitmap> bitmaps) {
            if ("1".equals(imgType)) {
                if (bitmaps != null) {
                    lbitmap.addAll(bitmaps);
                }
            } else if ("2".equals(imgType)) {
                if (urls != null) {
                    l.addAll(urls);
                }
            }

            notifyDataSetChanged();
        }

        public void clearList() {
            if ("1".equals(imgType)) {
                if (lbitmap != null) {
                    lbitmap.clear();
                }
            } else if ("2".equals(imgType)) {
                if (l != null) {
                    l.clear();
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // Each page gets a new PhotoView. A Bitmap is set directly, while a file's show path
            // is handed to ImageLoader to display.
            PhotoView photoView = new PhotoView(container.getContext());
            if ("1".equals(imgType)) {
                photoView.setImageBitmap(lbitmap.get(position));
            } else {
                ImageLoader.getInstance().displayImage(l.get(position).getShowPath(), photoView);
            }
            // Now just add PhotoView to ViewPager and return it
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // 点击事件
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                // A tap on the image and a tap on the view area outside it both close the dialog.
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    tipClose();
                }
            });
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    tipClose();
                }
            });

            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page object is the PhotoView itself, so it is removed here and matched by
            // identity in isViewFromObject.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

}
