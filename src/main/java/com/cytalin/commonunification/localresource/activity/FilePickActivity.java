/*
 * Lets the user browse external storage and pick one file, then returns its path to the caller as
 * the activity result. onCreate first checks read permission; without it, a hint dialog is shown
 * and the activity finishes once the dialog's callback fires. Otherwise browsing starts at the
 * external storage root, and currentPath tracks the folder whose entries FileAdapter lists.
 * Clicking a folder descends into it, while the header row or back goes to the parent, and
 * clicking a file ends the activity through setResult. The currentData extra from the starting
 * intent is put back into the result next to the chosen path.
 */
package com.cytalin.commonunification.localresource.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.anthonycr.grant.PermissionsManager;
import com.cytalin.commonunification.R;
import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.utils.FileUtils;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.HintDialog;

import java.io.File;
import java.io.FileFilter;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FilePickActivity extends BaseActivity {
    /**
     * External storage root: the start folder and the level at which the header row disappears and
     * back closes the activity. It stays null when permission is missing.
     */
    private String rootPath;
    private String currentPath;
    private ListView listView;
    private FileAdapter fileAdapter;

    /**
     * Serializable extra received from the caller and placed back into the result intent.
     */
    private Object currentData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filepick_activity);
        setImmergeState(R.id.linear_bar);

        if (!PermissionsManager.getInstance().hasPermission(FilePickActivity.this,
                Manifest.permission.READ_EXTERNAL_STORAGE)) {
            HintDialog hintDialog = new HintDialog(FilePickActivity.this, "请设置应用访问您的文件", false);
            hintDialog.tipShow(new BaseDialog.TipCallBack() {
                @Override
                public void tipCallBack(Object object) {
                    finish();
                }
            });
            // Returning here skips all setup, so rootPath, listView and fileAdapter stay null
            // until the activity finishes.
            return;
        }
        rootPath = Environment.getExternalStorageDirectory().getPath();
        currentPath = rootPath;

        currentData = getIntent().getSerializableExtra("currentData");

        setActionBarTitle("选择文件", R.id.title);
        setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listView = findViewById(R.id.listView_attachment);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Type 2 is the header row, which exists only below rootPath; every other position
                // maps to a File.
                if (fileAdapter.getItemViewType(position) == 2) {
                    last();
                } else {
                    File file = (File) fileAdapter.getItem(position);
                    if (file.isDirectory()) {
                        currentPath = file.getPath();
                        // currentPath must change before setList, because the header row and the
                        // index shift both depend on isNotRootPath reading the new path. setList
                        // does not notify, so the list is refreshed explicitly.
                        fileAdapter.setList(sort(file.listFiles(fileFilter)));
                        fileAdapter.notifyDataSetChanged();
                    } else {
                        setResult(file);
                    }
                }
            }
        });

        init();
    }

    private void init() {
        File file = new File(rootPath);
        if (!file.exists())
            return;

        // The adapter is created only once; later folder changes swap its list through setList.
        if (fileAdapter == null)
            fileAdapter = new FileAdapter(sort(file.listFiles(fileFilter)));
        listView.setAdapter(fileAdapter);
    }

    public void setResult(File file) {
        file.canRead();
        Intent intent = new Intent();
        intent.putExtra("data", file.getPath());
        // The caller receives the chosen path under "data" and its own currentData back under
        // "currentData".
        intent.putExtra("currentData", (Serializable)currentData);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Returns null for an empty folder or one that listFiles cannot read; FileAdapter treats a
     * null list as having no entries. Folders come first, then entries in case-sensitive String
     * order, so "B.txt" sorts before "a.txt".
     */
    private List<File> sort(File[] files) {
        if (files == null || files.length == 0) {
            return null;
        }
        // Arrays.asList wraps the array, so sorting the list also reorders the array; the list is
        // fixed-size.
        List<File> fileList = Arrays.asList(files);
        Collections.sort(fileList, new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {
                if (o1.isDirectory() && !o2.isDirectory()) {
                    return -1;
                }
                if (!o1.isDirectory() && o2.isDirectory()) {
                    return 1;
                }
                return o1.getName().compareTo(o2.getName());
            }
        });
        return fileList;
    }

    private boolean isNotRootPath() {
        // Compares path strings exactly; true means the header row is shown and back goes up one
        // folder instead of closing.
        return !rootPath.equals(currentPath);
    }

    public String getCurrentPathName() {
        File file = new File(currentPath);
        return file.getName();
    }

    /**
     * Moves currentPath to the parent folder and reloads its entries; when getParentFile returns
     * null, at the top of the filesystem, nothing changes.
     */
    private void last() {
        File upDir = new File(currentPath);
        File newFile = upDir.getParentFile();
        if (newFile != null){
            currentPath = newFile.getPath();
            fileAdapter.setList(sort(newFile.listFiles(fileFilter)));
            fileAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // The activity closes on back only at the start folder. Elsewhere, back goes up
        // one folder.
        if (!isNotRootPath()) {
            super.onBackPressed();
        } else {
            last();
        }
    }

    private class FileAdapter extends BaseAdapter {

        private List<File> files;

        FileAdapter(List<File> files) {
            this.files = files;
        }

        @Override
        public int getCount() {
            // Below rootPath, an extra header row is placed at position 0, which shifts file indices
            // by one.
            if (isNotRootPath()) {
                // Example: a subfolder with 3 visible entries gives 4 rows, and position 1 is
                // files.get(0). An empty subfolder still shows the header row.
                return files == null ? 1 : 1 + files.size();
            }
            return files == null ? 0 : files.size();
        }

        @Override
        public Object getItem(int position) {
            if (isNotRootPath()) {
                return position == 0 ? null : files.get(position - 1);
            }
            // At the root there is no header row, so positions map straight onto the list.
            return files.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // There are three row layouts: 0 for a folder, 1 for a file and 2 for the header.
            // ListView recycles views per type, so a convertView always has the layout its type
            // expects.
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            if (isNotRootPath() && position == 0) {
                return 2;
            }
            // Only non-header positions reach this point; a null getItem result is not possible
            // here.
            File file = (File) getItem(position);
            if (file.isDirectory()) {
                return 0;
            }
            return 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            ViewHolder holder;
            // Which ViewHolder fields are set depends on the type: header and folder rows set only
            // name, while file rows also set size and icon.
            if (convertView == null) {
                holder = new ViewHolder();
                if (type == 0) {
                    convertView = LayoutInflater.from(FilePickActivity.this).inflate(R.layout.filepick_folder_item,
                            parent, false);
                    holder.name = convertView.findViewById(R.id.folderName);
                    convertView.setTag(holder);
                } else if (type == 1) {
                    convertView = LayoutInflater.from(FilePickActivity.this).inflate(R.layout.filepick_file_item,
                            parent, false);
                    holder.name = convertView.findViewById(R.id.fileName);
                    holder.size = convertView.findViewById(R.id.size);
                    holder.icon = convertView.findViewById(R.id.icon);
                    convertView.setTag(holder);
                } else if (type == 2) {
                    convertView = LayoutInflater.from(FilePickActivity.this).inflate(R.layout.filepick_head,
                            parent, false);
                    holder.name = convertView.findViewById(R.id.path);
                    convertView.setTag(holder);
                }
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (type == 2) {
                // The header label is built from the current folder's name.
                holder.name.setText(String.format("返回%1$s", getCurrentPathName()));
            } else {
                File file = (File) getItem(position);
                file.setWritable(true);
                file.setReadable(true);
                holder.name.setText(file.getName());
                if (file.isFile()) {
                    // Extension checks use the lowercased name, so "PHOTO.JPG" gets the image
                    // icon; unmatched extensions fall through to the unknown-file icon.
                    if (file.getName().toLowerCase().endsWith(".txt")) {
                        holder.icon.setImageResource(R.drawable.text_icon);
                    } else if (file.getName().toLowerCase().endsWith(".png") ||
                            file.getName().toLowerCase().endsWith(".jpeg") ||
                            file.getName().toLowerCase().endsWith(".jpg")) {
                        holder.icon.setImageResource(R.drawable.imagefile_icon);
                    } else if (file.getName().toLowerCase().endsWith(".zip")) {
                        holder.icon.setImageResource(R.drawable.text_icon);
                    } else if (file.getName().toLowerCase().endsWith(".rar")) {
                        holder.icon.setImageResource(R.drawable.text_icon);
                    } else if (file.getName().toLowerCase().endsWith(".pdf")){
                        holder.icon.setImageResource(R.drawable.text_icon);
                    } else if (file.getName().toLowerCase().endsWith(".doc") ||
                            file.getName().toLowerCase().endsWith(".docx")) {
                        holder.icon.setImageResource(R.drawable.text_icon);
                    } else if (file.getName().toLowerCase().endsWith(".mp3")) {
                        holder.icon.setImageResource(R.drawable.songfile_icon);
                    } else if (file.getName().toLowerCase().endsWith(".mp4")) {
                        holder.icon.setImageResource(R.drawable.videofile_icon);
                    } else if (file.getName().toLowerCase().endsWith(".ogg")){
                        holder.icon.setImageResource(R.drawable.oggfile_);
                    }else {
                        holder.icon.setImageResource(R.drawable.unkownfile_icon);
                    }
                    try {
                        // The size text is the converted length plus lastModified as raw
                        // milliseconds since the epoch; if building it throws, "0B" is shown
                        // instead.
                        holder.size.setText(String.format("%1$s,%2$s",
                                FileUtils.convertFileSize(file.length()),
                                String.valueOf(file.lastModified())));
                    } catch (Exception e) {
                        holder.size.setText(String.format("%1$dB", 0));
                    }
                } else if (file.isDirectory()) {
                } else {
                    // Entries that are neither a file nor a folder still get type 1 and its file
                    // layout, so holder.icon exists here.
                    holder.icon.setImageResource(R.drawable.unkownfile_icon);
                }
            }
            return convertView;
        }

        /**
         * Does not notify; callers call notifyDataSetChanged afterwards.
         */
        public void setList(List<File> files) {
            this.files = files;
        }

        class ViewHolder {
            TextView name;
            TextView size;
            ImageView icon;
        }
    }

    /**
     * Hidden and unreadable entries are left out of every listing. As a field initializer, the
     * filter is ready before onCreate first uses it.
     */
    private FileFilter fileFilter = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            return !pathname.isHidden() && pathname.canRead();
        }
    };
}
