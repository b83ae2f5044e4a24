/*
 * Runs a camera screen that shows a live preview under a panel with app name, time, date, user
 * name and location, takes one photo, and shows it rotated in an ImageView. It then returns a
 * saved PNG of the rel_img_data layout to the caller. The status string switches between
 * "take_picture" and "show_picture": the main button reads it to decide whether to capture or to
 * save, and updateBtnTxt redraws the buttons from it. The camera is opened in onStart and
 * surfaceCreated, previewed from surfaceChanged, and released in surfaceDestroyed and onDestroy,
 * while mTaking blocks overlapping captures.
 */
package com.cytalin.commonunification.localresource.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.FileUtils;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;

public class WaterCameraActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.AutoFocusCallback {

	/**
	 * Raw intent extra; initViews formats it with the pattern "yyyy.MM.dd EE" for the date label,
	 * while systemHHMM is shown unchanged.
	 */
	private String systemTime;
	private String systemHHMM;
	private String location;
	/**
	 * "1" selects the location icon and "2" the wifi icon; null or any other value leaves the icon
	 * the layout defines.
	 */
	private String locationType;

	private TextView tv_take_picture_cancel;
	private TextView tv_take_picture;
	private TextView tv_take_picture_reset;
	private TextView tv_take_change;
	private SurfaceView mSurfaceView;
	private ImageView iv_img;
	private RelativeLayout rel_img_data;

	private Camera mCamera;
	private Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
	private int mCameraId;
	private SurfaceHolder mSurfaceHolder;

	/**
	 * Set to "show_picture" only by onPictureTaken after a successful decode, and back to
	 * "take_picture" only by the reset button.
	 */
	private String status = "take_picture";
	/**
	 * True from takePicture until onPictureTaken or surfaceDestroyed; while set, a second capture
	 * and touch autofocus are both skipped.
	 */
	private boolean mTaking = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);;
		setContentView(R.layout.watercamera_activity);
		// Extras must be read before initViews, because initViews writes them straight into the
		// labels.
		systemTime = getIntent().getStringExtra("systemTime");
		systemHHMM = getIntent().getStringExtra("systemHHMM");
		location = getIntent().getStringExtra("location");
		locationType = getIntent().getStringExtra("locationType");
		initViews();
		initData();
		initListener();
	}

	private void initViews() {
		iv_img = (ImageView) findViewById(R.id.iv_img);
		tv_take_picture_cancel = (TextView) findViewById(R.id.tv_take_picture_cancel);
		tv_take_picture = (TextView) findViewById(R.id.tv_take_picture);
		tv_take_picture_reset = (TextView) findViewById(R.id.tv_take_picture_reset);
		tv_take_change = (TextView) findViewById(R.id.tv_take_change);
		mSurfaceView = (SurfaceView) findViewById(R.id.sfv_camera);
		rel_img_data = (RelativeLayout) findViewById(R.id.rel_img_data);

		TextView tv_app_name = (TextView) findViewById(R.id.tv_app_name);
		tv_app_name.setText(CommonApplication.getAppImp().getApplicationName());

		TextView tv_cur_time = (TextView) findViewById(R.id.tv_cur_time);
		tv_cur_time.setText(systemHHMM);

		TextView tv_cur_date = (TextView) findViewById(R.id.tv_cur_date);
		tv_cur_date.setText(CalendarUtil.StringFormat(systemTime, "yyyy.MM.dd EE"));

		TextView tv_user_name = (TextView) findViewById(R.id.tv_user_name);
		// The user row is looked up by the stored login name and password; when none matches, the
		// name label keeps its layout text.
		DbUser dbUser = DbUserService
				.getInstance(this, DbUser.class)
				.getUser(CommonApplication.getAppImp().getLoginName(), CommonApplication.getAppImp().getLoginPassword());
		if (dbUser != null) {
			tv_user_name.setText(dbUser.getUserRealName());
		}

		TextView tv_cur_location = (TextView) findViewById(R.id.tv_cur_location);
		ImageView iv_location_type = (ImageView) findViewById(R.id.iv_location_type);
		if("1".equals(locationType)){
			iv_location_type.setImageResource(R.drawable.water_camera_location);
		}else if("2".equals(locationType)){
			iv_location_type.setImageResource(R.drawable.water_camera_wifi);
		}
		tv_cur_location.setText(location);

		updateBtnTxt();
	}

	private void initData() {
		mSurfaceView.setFocusable(true);
		mSurfaceHolder = mSurfaceView.getHolder();
		mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		mSurfaceHolder.setKeepScreenOn(true);
		mSurfaceHolder.setFormat(PixelFormat.TRANSPARENT);
		// Registering this activity lets the surface callbacks open the camera, start the preview
		// and release it as the surface comes and goes.
		mSurfaceHolder.addCallback(this);
		// Camera id 0 is used by both surfaceCreated and openCamera, and openCamera opens a camera
		// only for id 0.
		mCameraId = 0;
	}

	private void initListener() {
		tv_take_picture.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("take_picture".equals(status)) {
					if (mTaking) {
						return;
					}
					mTaking = true;
					// Only the JPEG callback is given; the picture arrives asynchronously in
					// PicCallBacKImpl, which is what moves status to "show_picture".
					mCamera.takePicture(null, null, new PicCallBacKImpl());
					updateBtnTxt();
				} else if ("show_picture".equals(status)) {
					// The rel_img_data layout is rendered to a bitmap and saved as a PNG named
					// after the current milliseconds under FileUtils.SDPATH_TEMP. Its path goes
					// back as a one-element list under "data" with RESULT_OK.
					Bitmap bitmap = getScreenPhoto(rel_img_data);// 截屏拍照
					String fileName = System.currentTimeMillis() + ".png";
					String path = FileUtils.savephoto(FileUtils.SDPATH_TEMP + "/", fileName, bitmap);
					Intent intent = new Intent();
					ArrayList<String> paths = new ArrayList<String>();
					paths.add(path);
					intent.putExtra("data", paths);
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
			}
		});
		tv_take_picture_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_take_change.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		tv_take_picture_reset.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the state changes here; updateBtnTxt then shows the preview again and hides
				// the taken image.
				status = "take_picture";
				updateBtnTxt();
			}
		});
		mSurfaceView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false lets the touch continue to other handlers. Every touch with an
				// open camera and no capture in progress asks for a new autofocus.
				if (mCamera != null && !mTaking) {
					try {
						mCamera.autoFocus(WaterCameraActivity.this);
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
				return false;
			}
		});
	}

	private void updateBtnTxt() {
		if ("take_picture".equals(status)) {
			tv_take_picture.setText("拍照");
			mSurfaceView.setVisibility(View.VISIBLE);
			tv_take_picture_reset.setVisibility(View.GONE);
			iv_img.setVisibility(View.GONE);
		} else if ("show_picture".equals(status)) {
			tv_take_picture.setText("使用照片");
			tv_take_change.setVisibility(View.GONE);
			tv_take_picture_reset.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onStart() {
		// A camera is opened only when the device reports FEATURE_CAMERA and none is held yet.
		if (checkCameraHardware(this) && (mCamera == null)) {
			openCamera();
		}
		super.onStart();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// A failure is only printed, so mCamera keeps whatever value it had before.
			mCamera = Camera.open(mCameraId);
			Camera.getCameraInfo(mCameraId, cameraInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		// Only a successful focus shows a toast; a failed focus gives no feedback.
		if (success) {
			ToastUtil.getInstance(WaterCameraActivity.this).show("对焦成功");
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// Runs on every size or format change of the surface, and always passes the field mCamera.
		startPreview(mCamera, mSurfaceHolder);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing the flag keeps a capture that was pending when the surface went away from
		// blocking later captures.
		mTaking = false;
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release(); // 释放照相机
			mCamera = null;
		}
	}

	private boolean checkCameraHardware(Context context) {
		if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
			return true;
		} else {
			return false;
		}
	}

	private void openCamera() {
		// The info is fetched into a fresh object that replaces the field. Only id 0 opens the
		// default camera and starts its preview; a failure shows a toast and closes the screen.
		Camera.CameraInfo info = new Camera.CameraInfo();

		Camera.getCameraInfo(mCameraId, info);
		cameraInfo = info;
		if (mCameraId == 0) {
			try {
				mCamera = Camera.open();
				mCamera.startPreview();
			} catch (Exception e) {
				ToastUtil.getInstance(WaterCameraActivity.this).show("无法打开相机");
				finish();
			}
		}
	}

	private void startPreview(Camera mCamera, SurfaceHolder mHolder) {
		// The fixed 90-degree display orientation matches the 90-degree rotation that
		// onPictureTaken applies to the decoded photo.
		mCamera.setDisplayOrientation(90);
		try {
			// An IOException here is only printed, and the preview is still started.
			mCamera.setPreviewDisplay(mHolder);
		} catch (IOException e) {
			e.printStackTrace();
		}
		mCamera.startPreview();
	}

	private void stopPreview() {
		if (mCamera != null) {
			mCamera.release();
			mCamera.release();
			mCamera = null;
		}
	}

	@Override
	protected void onDestroy() {
		// The null check skips the release when surfaceDestroyed has already released the camera
		// and cleared the field.
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release(); // 释放照相机
			mCamera = null;
		}
		super.onDestroy();
	}

	/**
	 * 对拍摄后的照片进行处理
	 */
	private class PicCallBacKImpl implements Camera.PictureCallback {
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			// The flag is cleared before decoding, so a failed decode still allows another
			// capture.
			mTaking = false;
			try {
				Bitmap bitmap = null;
				BitmapFactory.Options options = new BitmapFactory.Options();
				// 拍照后的图像要比实际的View要大，现将其进行压缩
				if (data != null) {
					// JPEG size in whole KiB picks the downsampling. For example, 409600 bytes
					// gives 400, so the sample size is 2 and each side is halved; 500 gives 3.
					// Values of 350 or below, and exactly 450, match neither branch and decode at
					// full size.
					if (data.length / 1024 > 350 && data.length / 1024 < 450) {
						options.inSampleSize = 2;
					} else if (data.length / 1024 > 450) {
						options.inSampleSize = 3;
					}
				}
				options.inInputShareable = true;
				// 将拍好的照片数据转换为bitmap 根据相应的比例进行压
				bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
				Matrix mAtrix = new Matrix();
				mAtrix.postRotate(90);
				// The matrix rotates the bitmap by 90 degrees, so width and height swap; the
				// unrotated source is recycled once the rotated copy is on screen.
				Bitmap bm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mAtrix, true);
				// 设置显示拍照后的小图效果
				iv_img.setImageBitmap(bm);
				bitmap.recycle();
				iv_img.setVisibility(View.VISIBLE);
				mSurfaceView.setVisibility(View.GONE);
				status = "show_picture";
			} catch (Exception e) {
				// On failure status stays "take_picture", and updateBtnTxt below still runs for
				// both outcomes.
				e.printStackTrace();
			}
			updateBtnTxt();
		}
	}

	/**
	 * 截取视图
	 * 
	 * @params view
	 * @return 视图的Bitmap对象
	 */
	private Bitmap getScreenPhoto(View view) {
		// The drawing cache is built, a bitmap of the view's width and height is created from it,
		// and the cache is destroyed before returning.
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap b = Bitmap.createBitmap(view.getDrawingCache(), 0, 0, view.getWidth(), view.getHeight());
		view.destroyDrawingCache();
		return b;
	}

}
