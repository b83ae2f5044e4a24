package com.cytalin.unificationattendancemodule.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Map pin with a person's photo in it; the map helpers turn it into a marker icon
 * (BitmapDescriptorFactory.fromView) once the photo has loaded.
 */
public class BaiduTuDingView extends FrameLayout {

    private ImageView photoView;

    public BaiduTuDingView(Context context) {
        this(context, null);
    }

    public BaiduTuDingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are in dp. At density 2 the photo is 72 px square, with 8 px above it and 24 px
        // below.
        float density = getResources().getDisplayMetrics().density;
        setBackgroundResource(R.drawable.unification_resource_module_me_location);
        photoView = new ImageView(context);
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int size = (int) (36 * density);
        LayoutParams params = new LayoutParams(size, size, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        params.topMargin = (int) (4 * density);
        params.bottomMargin = (int) (12 * density);
        addView(photoView, params);
    }

    /**
     * Loads the photo into the pin; the listener hears when it is in place (or failed).
     */
    public void setPhotoPath(String url, ImageLoadingListener listener) {
        // The load finishes later. The marker icon must be taken from this view only after the
        // listener reports completion, or the pin shows without the photo.
        ImageLoader.getInstance().displayImage(url, photoView,
                AttendanceApplication.userLogoDisplayImgOption, listener);
    }
}
