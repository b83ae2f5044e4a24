/*
 * Loads the image URIs of a list of place models one at a time through Universal Image Loader into
 * an off-screen ImageView, then crops each loaded bitmap to a square and draws them all onto one
 * background bitmap, which goes to a listener. The constructor collects the non-empty URIs and
 * starts the first load. Each of the failed, complete and cancelled callbacks advances the shared
 * counter i and starts the next URI, and after the last one calls load(). Completed bitmaps are
 * stored in the shared map under their URI, and the matching model's key is set so load() can find
 * them by position. If no model has a URI, no load starts and the listener is never called.
 */
package com.cytalin.instantmessage.base.nineImage;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.cytalin.instantmessage.base.nineImage.model.FolderPlaceModel;
import com.cytalin.instantmessage.base.utils.BitmapUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DeskNineImageLoading implements ImageLoadingListener {

    public interface DeskNineImageLoadingListener {
        public void onBitmap(Bitmap bmp);
    }


    /**
     * Index into uriData of the URI now loading, shared by all three callbacks; the local loop
     * variables named i in other methods shadow it.
     */
    private int i = 0;
    private List<String> uriData = new ArrayList<String>();
    private List<FolderPlaceModel> mList;
    private ImageView tempImage;
    private Map<String, Bitmap> map;
    private List<BitmapUtil.InnerBitmapEntity> myBitmapEntities;
    private int backBitmapWidth, backBitmapHeiht;
    private DisplayImageOptions userLogoDisplayImgOption;
    private DeskNineImageLoadingListener loadingListener;

    public DeskNineImageLoading(ImageView tempImage, List<FolderPlaceModel> mList, List<BitmapUtil.InnerBitmapEntity> myBitmapEntities, Map<String, Bitmap> map, DisplayImageOptions userLogoDisplayImgOption, DeskNineImageLoadingListener loadingListener, int backBitmapWidth, int backBitmapHeiht) {

        this.map = map;
        this.backBitmapWidth = backBitmapWidth;
        this.backBitmapHeiht = backBitmapHeiht;
        this.userLogoDisplayImgOption = userLogoDisplayImgOption;
        this.loadingListener = loadingListener;
        this.mList = mList;
        this.myBitmapEntities = myBitmapEntities;
        // Loads target a new ImageView with the caller's context and layout params, so the loader
        // never draws into the caller's view.
        this.tempImage = new ImageView(tempImage.getContext());
        this.tempImage.setLayoutParams(tempImage.getLayoutParams());
        uriData.clear();
        for (int i = 0; i < this.mList.size(); i++) {
            FolderPlaceModel modle = this.mList.get(i);
            // Models with a null or empty URI are skipped, so positions in uriData need not match
            // positions in mList.
            if (!TextUtils.isEmpty(modle.getUri())) {
                uriData.add(modle.getUri());
            }
        }
        if (uriData.size() > 0) {
            ImageLoader.getInstance().displayImage(uriData.get(0), this.tempImage, userLogoDisplayImgOption, this);
        }
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {


    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // A failure still advances the chain, so one bad URI does not stop the rest; that model's
        // key stays unset and its slot in load() stays null.
        i = i + 1;
        if (i < uriData.size()) {
            ImageLoader.getInstance().displayImage(uriData.get(i), tempImage, userLogoDisplayImgOption, this);
        } else {
            load();
        }

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            // Only the first model whose URI equals imageUri gets its key set; a later model with
            // the same URI keeps a null key.
            for (int i = 0; i < mList.size(); i++) {
                FolderPlaceModel modle = mList.get(i);
                if (imageUri.equals(modle.getUri())) {
                    modle.key = imageUri;
                    break;
                }
            }
            map.put(imageUri, loadedImage);
        }
        i = i + 1;
        if (i < uriData.size()) {
            ImageLoader.getInstance().displayImage(uriData.get(i), tempImage, userLogoDisplayImgOption, this);
        } else {
            load();
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        i = i + 1;
        if (i < uriData.size()) {
            // Unlike the other two callbacks, this call passes no display options.
            ImageLoader.getInstance().displayImage(uriData.get(i), tempImage, this);
        } else {
            load();
        }

    }

    private void load() {

        // The array is indexed like mList, so myBitmapEntities needs at least mList.size()
        // entries; models without a loaded bitmap leave a null slot.
        Bitmap[] resizjBitmaps = new Bitmap[mList.size()];
        for (int i = 0; i < resizjBitmaps.length; i++) {
            Bitmap x = map.get(mList.get(i).key);
            if (x != null) {
                // Crops the centre to a square of the entity's width on both sides, truncated to
                // int; for example, a width of 40.7 gives a 40×40 thumbnail.
                resizjBitmaps[i] = ThumbnailUtils.extractThumbnail(x, (int) myBitmapEntities.get(i).width, (int) myBitmapEntities.get(i).width);
            }
        }

        Bitmap mbitmap = BitmapUtil.getCombineBitmaps(backBitmapWidth, backBitmapHeiht, myBitmapEntities, resizjBitmaps);

        if (loadingListener != null) {
            loadingListener.onBitmap(mbitmap);
        }
    }
}
