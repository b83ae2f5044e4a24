/*
 * Lets the user pick gallery images or take a new photo, and returns the chosen local file paths
 * to the caller as a list under the "data" extra. onCreate checks read permission and external
 * storage, sizes grid cells and starts a background task. That task reads every MediaStore image,
 * newest first, into a flat list and a map keyed by bucket id. When the task finishes, initData
 * binds a folder list and a photo grid, where position 0 of each is special: all images in the
 * folder list, and the camera tile in the grid. Grid taps toggle paths in a shared checklist, and
 * either the done button or a successful camera capture ends the activity with RESULT_OK.
 */
package com.cytalin.commonunification.localresource.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.anthonycr.grant.PermissionsManager;
import com.cytalin.commonunification.R;
import com.cytalin.commonunification.localresource.entity.Image;
import com.cytalin.commonunification.utils.LDFileAccessor;
import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.HintDialog;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.UIHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 图片选择器
 */
public class ImagePickerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mFilePath is restored so that a camera result arriving after the activity was recreated
        // still knows where the photo was written; onSaveInstanceState stores it under the same
        // key.
        if (savedInstanceState != null) {
            mFilePath = savedInstanceState.getString("mFilePath");
        }
        setContentView(R.layout.imagepick_activity);
        setImmergeState(R.id.linear_bar);
        //检查存储权限
        if (!PermissionsManager.getInstance().hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            HintDialog hintDialog = new HintDialog(this, "请设置应用访问您的相册", false);
            hintDialog.tipShow(new BaseDialog.TipCallBack() {
                @Override
                public void tipCallBack(Object obj) {
                    finish();
                }
            });
            return;
        }


        if (!LDFileAccessor.isExistExternalStore()) {
            ToastUtil.getInstance(this).show("sd卡不存在");
            finish();
            return;
        }

        // When singleSelect is true, checkImage clears the list before each toggle, so at most one
        // path is ever kept.
        singleSelect = getIntent().getBooleanExtra("singleSelect", false);

        //根据分辨率设置 格子的等宽
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Each grid cell is capped at a third of the screen width in pixels, using integer
        // division; for example, a 1080 pixel wide screen gives 360.
        width = dm.widthPixels;
        width = width / 3;

        init();

        //加载相册中的所有图片
        asyncTask = new ImagePickAsyncTask();
        // The task is kept in a field because getImage polls asyncTask.isCancelled() on the
        // background thread and onDestroy cancels it.
        asyncTask.execute();
    }

    /**
     * 初始化所有视图
     */
    private void init() {
        setActionBarTitle("图片", R.id.title);
        // The back icon and the done text share saveListener, which tells them apart by view id.
        setActionbarIcon(R.drawable.back, R.id.left_icon, saveListener);
        setTextViewVisibily("完成", R.id.right_text, saveListener);

        gridView = (GridView) findViewById(R.id.gridview);
        gridView.setOnItemClickListener(imageclicklistener);
        folderName = (TextView) findViewById(R.id.folderName);
        indextv = (TextView) findViewById(R.id.indextv);

        //相册遮罩
        popupwindow_layout = findViewById(R.id.popupwindow_layout);
        folderListView = (ListView) findViewById(R.id.listview);
        folderListView.setOnItemClickListener(folderclicklistener);//选择目录

        // Tapping the dim area around the folder list closes it.
        popupwindow_layout.setOnClickListener(ontouchListener);//遮罩的点击
    }


    ImagePickAsyncTask asyncTask;

    /**
     * The builder is created once on first use and reused; each displayImage call builds fresh
     * options from it.
     */
    private DisplayImageOptions.Builder option;

    /**
     * @Description:获取显示图片的设置builder
     * @return
     */
    public DisplayImageOptions.Builder getChatDisplayImageOptionsBuilder() {
        if (option == null) {
            // RGB_565 uses two bytes per pixel with no alpha, half of ARGB_8888, which keeps
            // memory down for a grid of thumbnails. resetViewBeforeLoading clears recycled cells
            // so an old picture does not show while a new one loads.
            option = new DisplayImageOptions.Builder().showImageForEmptyUri(null).cacheInMemory(true).cacheOnDisk(true)
                    .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型//
                    .resetViewBeforeLoading(true);
        }
        return option;
    }

    /**
     * 在主线程初始化创建GridView的副线程
     */
    private class ImagePickAsyncTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... arg0) {
            // Runs off the main thread and only fills images and folderMap; all view work waits
            // for onPostExecute on the main thread.
            getImage();
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // If the task was cancelled, AsyncTask calls onCancelled instead of this method, so
            // initData does not run.
            initData();//初始化数据以及GridView适配
            UIHelper.hideDialogForLoading();
        }
    }

    public TextView finish;
    private TextView folderName;
    private TextView indextv;
    /**
     * Paths rather than Image objects are stored, so a selection made in one folder still shows as
     * checked in the all-images grid; the list stays null until the first tap.
     */
    private ArrayList<String> checklist;//选中的所有图片的地址
    private FolderAdapter folderAdapter;//文件夹的数据适配器

    /**
     * 初始化数据，以及GridView数据适配
     */
    private void initData() {
        // With no images, the folder list stays empty and the grid shows only the camera tile.
        if (images != null) {
            folderName.setText("所有图片");// 默认选中的是全部图片所以，让目录名称设置为所有图片

            folderAdapter = new FolderAdapter();//初始化文件夹的数据适配器
            adapter = new GridViewAdapter(images);
            folderListView.setAdapter(folderAdapter);
            // Checking row 0 marks all images as the current folder, matching the grid that is
            // bound to images just below.
            folderListView.setItemChecked(0, true);
            gridView.setAdapter(adapter);
        } else {
            // A GridViewAdapter with a null list reports a count of 1, so the grid shows only the
            // camera tile.
            adapter = new GridViewAdapter(images);
            gridView.setAdapter(adapter);
        }
    }

    /**
     * 在副线程执行
     */
    private void getImage() {
        ContentResolver mContentResolver = this.getContentResolver();
        // Sorting by datetaken descending makes images and every folder list newest first, so the
        // first element of each list, used as its cover, is its newest photo.
        Cursor cursor = mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, "datetaken DESC");
        while (cursor.moveToNext()) {
            // Checking the cancel flag on each row stops the scan soon after onDestroy instead of
            // reading the whole gallery.
            if (asyncTask.isCancelled()) {
                UIHelper.hideDialogForLoading();
                break;
            }
            int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            int bucket_display_nameColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int _idColumn = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            int bucket_idColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);

            String path = cursor.getString(dataColumn);
            String bucket_display_name = cursor.getString(bucket_display_nameColumn);
            String _id = cursor.getString(_idColumn);
            String bucket_id = cursor.getString(bucket_idColumn);

            Image image = new Image();
            image.set_id(_id);
            image.setLocalPath(path);
            image.setBucket_display_name(bucket_display_name);
            image.setBucket_id(bucket_id);
            // The lists are created only when there is at least one row, so an empty gallery
            // leaves images null and initData sets up only the grid with its camera tile.
            if (images == null) {
                images = new ArrayList<Image>();
            }
            images.add(image);
            if (folderMap == null) {
                folderMap = new HashMap<String, List<Image>>();
            }
            // This is get-or-create: the first image of a bucket creates its list. For example,
            // two images in the same bucket first give [img1] and then [img1, img2]; put stores
            // the same list object again.
            List<Image> list = folderMap.get(bucket_id);
            if (list == null) {
                list = new ArrayList<Image>();
            }
            list.add(image);
            folderMap.put(bucket_id, list);
        }
        // The cursor is also closed when the loop breaks on cancellation.
        cursor.close();
    }

    /**
     * 点击对应的相册 选择相册
     */
    private AdapterView.OnItemClickListener folderclicklistener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            select(position);//选择相册
            dismiss();//取消弹窗
        }
    };

    private View.OnClickListener ontouchListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isShowing()) {
                dismiss();
            }
        }
    };

    /*-------------------------popupwindow----------------------------*/
    private boolean isShowing = false;

    /**
     * isShowing tracks whether the folder overlay is visible. show and dismiss only animate on a
     * real change, but each one always sets the flag.
     */
    public boolean isShowing() {
        return isShowing;
    }

    public void setShowing(boolean showing) {
        isShowing = showing;
    }

    /**
     * 控制弹窗的显示
     */
    public void show() {
        if (!isShowing) {
            // The animation is attached before the overlay becomes visible so that it plays as the
            // list appears; calling show while already shown leaves the view untouched.
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.photo_dialog_in_anim);
            folderListView.setAnimation(animation);
            popupwindow_layout.setVisibility(View.VISIBLE);
        }
        setShowing(true);
    }

    /**
     * 隐藏弹窗
     */
    public void dismiss() {
        if (isShowing) {
            // The exit animation is set on the list just before the overlay is hidden.
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.photo_dialog_out_anim);
            folderListView.setAnimation(animation);
            popupwindow_layout.setVisibility(View.GONE);
        }
        setShowing(false);
    }

    /*-------------------------popupwindow----------------------------*/


    /**
     * 相册
     *
     * @param view
     */
    public void showpop(View view) {
        // Toggles the folder overlay; the mask tap and the back key can also close it.
        if (isShowing()) {
            dismiss();
        } else {
            show();
        }
    }

    /**
     * 拍照
     */
    private void TakePicture() {
        //未插入SD卡
        if (!LDFileAccessor.isExistExternalStore()) {
            return;
        }

        // The target path is stored in mFilePath before the camera starts because onActivityResult
        // returns that stored path; the result intent is not read.
        File outputImage = LDFileAccessor.getCurrentTimeFilePath();

        if (null != outputImage) {
            mFilePath = outputImage.getPath();
            Intent intent = new Intent();
            Uri uri = null;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", outputImage);
            } else {
                uri = Uri.fromFile(outputImage);
            }

            if (null != uri) {
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // The outcome arrives in onActivityResult under the TAKEPICTURE request code.
                startActivityForResult(intent, TAKEPICTURE);
            }
        }

    }

    /**
     * 按目录id分组的图片
     */
    private HashMap<String, List<Image>> folderMap;
    /**
     * 提供选择器点击事件
     *
     * @param position
     */
    private void select(int position) {
        // currentbucketId null means all images are shown; the grid is rebuilt only when the
        // choice changes, so tapping the current folder again leaves the grid untouched.
        if (position == 0) {
            if (currentbucketId != null) {
                currentbucketId = null;
                adapter = new GridViewAdapter(images);
                gridView.setAdapter(adapter);
                folderName.setText("全部图片");
            }
        } else {
            // For any folder row, folderAdapter returns that folder's first image, whose bucket id
            // and display name identify the folder.
            Image image = (Image) folderAdapter.getItem(position);
            String bucketId = image.getBucket_id();
            if (!bucketId.equals(currentbucketId)) {
                currentbucketId = bucketId;
                // Swapping in a new adapter does not affect selection, because checklist holds
                // paths that are independent of any adapter.
                adapter = new GridViewAdapter(folderMap.get(currentbucketId));
                gridView.setAdapter(adapter);
                folderName.setText(image.getBucket_display_name());
            }
        }
    }

    private static class FolderViewHolder {
        ImageView imageView;
        TextView name;
    }

    private class FolderAdapter extends BaseAdapter {
        private List<List<Image>> folderLists;

        public FolderAdapter() {
            // Folder order follows HashMap iteration order. The values are copied once, so
            // positions stay stable between getView, getItem and select; the constructor runs only
            // when images is non-null, so folderMap is filled by then.
            folderLists = new ArrayList<List<Image>>(folderMap.values());
        }

        @Override
        public int getCount() {
            if (folderLists != null) {
                // 第0项为"全部图片"，其后是各个目录
                return folderLists.size() + 1;
            }
            return 1;
        }

        @Override
        public Object getItem(int position) {
            if (position == 0) {
                // The all-images row uses the newest image overall as its cover.
                return images.get(0);
            } else {
                List<Image> list = folderLists.get(position - 1);
                // Every folder list has at least one image, because getImage creates a list only
                // while adding an image to it.
                return list.get(0);
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FolderViewHolder holder;
            View view;
            // Rows are inflated once and their child views are cached in the tag, so recycled rows
            // skip findViewById.
            if (convertView == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.imagepick_folder_item, parent, false);

                holder = new FolderViewHolder();
                holder.imageView = (ImageView) view.findViewById(R.id.photo);
                holder.name = (TextView) view.findViewById(R.id.folderName);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (FolderViewHolder) convertView.getTag();
            }

            Image image = (Image) getItem(position);
            String filepath = "file:/" + image.getLocalPath();
            ImageLoader.getInstance().displayImage(filepath, holder.imageView, getChatDisplayImageOptionsBuilder().build());

            // Row 0 shows the newest image overall but is labelled as all images.
            if (position == 0) {
                holder.name.setText("全部图片");
            } else {
                holder.name.setText(image.getBucket_display_name());
            }
            return view;
        }
    }

    /**
     * Grid position 0 is the camera tile, and position n maps to imageList[n - 1]; for example,
     * three images give a count of 4, and position 2 shows imageList.get(1).
     */
    private class GridViewAdapter extends BaseAdapter {
        private List<Image> imageList;

        public GridViewAdapter(List<Image> imageList) {
            this.imageList = imageList;
        }

        @Override
        public int getCount() {
            if (imageList != null) {
                return imageList.size() + 1;
            }
            return 1;
        }

        @Override
        public Object getItem(int position) {
            if (position == 0) {
                // For the camera tile this returns an Integer; callers cast to Image only for
                // positions above 0.
                return position;
            }
            return imageList.get(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.imagepick_item, parent, false);
            }
            ImageView imageView = (ImageView) view.findViewById(R.id.image);
            View bg = view.findViewById(R.id.bg);
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);

            // Each bound cell is capped at the third-of-screen width computed in onCreate.
            imageView.setMaxHeight(width);
            imageView.setMaxWidth(width);

            if (position == 0) {
                checkBox.setVisibility(View.GONE);
                bg.setVisibility(View.GONE);
                imageView.setImageResource(R.drawable.picture_icon);
            } else {
                checkBox.setVisibility(View.VISIBLE);
                Image image = (Image) getItem(position);
                String filepath = image.getLocalPath();
                // The checked state is taken from checklist on every bind, because recycled cells
                // would otherwise keep the state of the image they showed before.
                boolean isCheck = imageisCheck(filepath);
                if (isCheck) {
                    bg.setVisibility(View.VISIBLE);
                } else {
                    bg.setVisibility(View.GONE);
                }
                checkBox.setChecked(isCheck);

                filepath = "file:/" + filepath;
                ImageLoader.getInstance().displayImage(filepath, imageView, getChatDisplayImageOptionsBuilder().build());

            }
            return view;
        }

    }

    /**
     * Before the first selection checklist is null, so every image reports unchecked.
     */
    private boolean imageisCheck(String filepath) {
        if (checklist != null) {
            boolean isCheck = checklist.contains(filepath);
            return isCheck;
        }
        return false;
    }

    private View popupwindow_layout;
    private ListView folderListView;
    private GridView gridView;
    private GridViewAdapter adapter;
    private int width = 0;
    private boolean singleSelect = false;
    /**
     * 图片列表
     **/
    private List<Image> images;
    private String currentbucketId;//选中的目录id

    private AdapterView.OnItemClickListener imageclicklistener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
            // Position 0 opens the camera. Any other position toggles that image, and
            // notifyDataSetChanged redraws the checkboxes and overlays of the visible cells.
            if (position > 0) {
                checkImage(position);//添加选中数据
                adapter.notifyDataSetChanged();
            } else {
                TakePicture();
            }
        }
    };

    /**
     * 选择图片
     *
     * @param position
     */
    private void checkImage(int position) {
        // The click position is the adapter position, so getItem's minus-one offset maps it to the
        // right image.
        Image image = (Image) adapter.getItem(position);
        String filepath = image.getLocalPath();

        if (checklist == null) {
            checklist = new ArrayList<String>();
        }

        // In single-select mode, tapping the selected image again keeps it selected: [a] is
        // cleared to [], then a is added back to give [a]. Tapping b gives [b].
        if (singleSelect) {
            checklist.clear();
        }

        if (checklist.contains(filepath)) {
            checklist.remove(filepath);
        } else {
            checklist.add(filepath);
        }
        // The counter shows the size of checklist after the toggle.
        indextv.setText(String.format("已选%1$d", checklist.size()));
    }


    /**
     * 确定 按钮
     */
    private View.OnClickListener saveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.left_icon) {//返回
                finish();
            } else if (v.getId() == R.id.right_text) {//完成
                printlnList();
            }
        }
    };

    /**
     * 将回调对象传给 启动该 Activity的组件中
     */
    public void printlnList() {
        // Until some image has been tapped checklist is null, so done does nothing and the picker
        // stays open. Once every image has been deselected the list is empty but non-null, and an
        // empty list is returned.
        if (checklist != null) {
            Intent intent = new Intent();
            // The ArrayList goes in as a Serializable extra under "data", the same key the camera
            // path uses.
            intent.putExtra("data", checklist);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private String mFilePath;

    /**
     * 声明一个请求码为拍照的常量
     */
    private static final int TAKEPICTURE = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //判断是否是拍照返回
        if (resultCode == RESULT_OK && requestCode == TAKEPICTURE) {
            Intent newIntent = new Intent();
            ArrayList<String> list = new ArrayList<String>();
            list.add(mFilePath);
            newIntent.putExtra("data", list);
            setResult(RESULT_OK, newIntent);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This keeps the camera target path if the activity is destroyed while the camera app is
        // in front.
        outState.putString("mFilePath", mFilePath);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // asyncTask is null when onCreate returned early. cancel(true) sets the flag that getImage
        // polls and prevents onPostExecute from running.
        if (asyncTask != null) {
            asyncTask.cancel(true);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the folder overlay first and leaves the activity only when the overlay is
        // already hidden.
        if (isShowing()) {
            dismiss();
        } else {
            super.onBackPressed();
        }

    }
}
