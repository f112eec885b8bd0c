/*
 * Lets the user pick one image from the device gallery and, depending on the intent's "type"
 * extra, hands it on as the pet photo or the owner's avatar. initView builds a three-column grid
 * and loads gallery folders on a background thread; the first folder fills the grid, and the title
 * button opens a popup for switching folders. Confirming starts ImageCropActivity with a centred
 * square and a new cache path. A crop result of 111 stores that path in preferences, posts an
 * event and closes the picker. With no files directory, the uncropped path is stored instead.
 */
package com.vr9.cv62.tvl.pet;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.PhotoInfo;
import com.vr9.cv62.tvl.crop.ImageCropActivity;
import com.vr9.cv62.tvl.utils.photoutil.MediaSelectorFolder;

import app.adapter.PhotoAdapter;
import app.common.AppUtils;
import app.pet.core.shared.utils.media.FolderPopup;
import app.pet.core.shared.utils.media.FoldersCallback;
import app.pet.core.shared.utils.media.MediaSelector;

import java.util.ArrayList;
import java.util.List;

public class AllPhotoActivity extends BaseActivity {

    @BindView(R.id.rc_all_photo)
    RecyclerView rc_all_photo;
    @BindView(R.id.tv_sure)
    TextView tv_sure;
    @BindView(R.id.tv_get_title)
    TextView tv_get_title;
    @BindView(R.id.tv_loading_tips)
    TextView tv_loading_tips;
    @BindView(R.id.iv_screen)
    ImageView iv_screen;

    /**
     * The adapter is built around photoList, so the list is changed only on the main thread and
     * each change is followed by notifyDataSetChanged.
     */
    private PhotoAdapter photoAdapter;
    //初始化adapter使用
    private ArrayList<PhotoInfo> photoList = new ArrayList<>();

    private MediaSelector mediaSelector = new MediaSelector(this);
    /**
     * Folders from the gallery load; index 0 supplies the default grid, and the folder popup is
     * built from this list.
     */
    List<MediaSelectorFolder> folders;
    FolderPopup folderPopup;

    /**
     * An empty string means nothing is picked yet; the confirm button checks for it before doing
     * anything.
     */
    private String selectedPath = "";//用于选择图片时，返回图片路径
    /**
     * Set just before the crop activity starts and read back in onActivityResult, which relies on
     * result code 111 rather than checking the file.
     */
    private String cropPath = ""; //用于裁剪图片时，返回图片路径
    /**
     * Only 1 and 2 have a branch on confirm; with 3 ("petCentre") or the default 0, confirming a
     * chosen photo has no effect.
     */
    private int type = 0;//1.设置宠物照片  2.修改宠主头像

    @Override
    public int getLayout() {
        return R.layout.activity_all_photo;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);
        addScaleTouch(tv_sure);
        addScaleTouch(tv_get_title);
        initRecyclerView();

        // Each check compares against a different literal, so at most one of them sets type.
        if (getIntent() != null) {
            String typeExtra = getIntent().getStringExtra("type");
            if (typeExtra != null && typeExtra.equals("setPetPhoto")) {
                type = 1;
            }
            if (typeExtra != null && typeExtra.equals("changeHead")) {
                type = 2;
            }
            if (typeExtra != null && typeExtra.equals("petCentre")) {
                type = 3;
            }
        }

        // Loaded off the main thread; the callback hands results back through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadMediaFolders();
            }
        }).start();

        // Another screen posting event code 5 closes this picker.
        createEventBus(event -> {
            if (event.getCode() == 5) {
                finish();
            }
        });

    }

    private void initRecyclerView() {
        photoAdapter = new PhotoAdapter(AllPhotoActivity.this, photoList, new PhotoAdapter.OnPhotoSelectListener() {
            @Override
            public void onPhotoSelected(String photoPath) {
                selectedPath = photoPath;
            }
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rc_all_photo.setLayoutManager(gridLayoutManager);
        rc_all_photo.setAdapter(photoAdapter);
    }

    private void loadMediaFolders() {
        mediaSelector.load(true, false, new FoldersCallback() {
            @Override
            public void onFoldersLoaded(List<MediaSelectorFolder> list) {
                if (list != null && list.size() > 0) {
                    // A repeated callback appends to the folders already held, so folders.get(0)
                    // stays the first folder loaded.
                    if (folders == null) {
                        folders = list;
                    } else {
                        folders.addAll(list);
                    }

                    // Gathered here and handed to the grid's list on the main thread.
                    final ArrayList<PhotoInfo> found = new ArrayList<>();
                    //将图片数据手动放置到PhotoInfo
                    for (int i = 1; i < folders.get(0).mediaList.size(); i++) {
                        // The loop starts at index 1, skipping the folder's first media entry; a
                        // folder of 4 entries yields at most 3 tiles.
                        PhotoInfo photoInfo = new PhotoInfo();
                        String path = folders.get(0).mediaList.get(i).path;
                        photoInfo.setPath(path);
                        photoInfo.setIsSelect(0);
                        photoInfo.setTest(false);
                        //相册乱路径，需要过滤
                        if (folders.get(0).mediaList.get(i).path != null && !folders.get(0).mediaList.get(i).path.contains("jpush_uid")) {
                            // Entries with a null path, or a path containing "jpush_uid", are left
                            // out; loadFolderPhotos applies no such filter.
                            found.add(photoInfo);
                        }
                    }
                    // When nothing survives filtering, the loading tip stays visible and the grid
                    // is unchanged.
                    if (found.size() > 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                photoList.addAll(found);
                                photoAdapter.notifyDataSetChanged();
                                tv_loading_tips.setVisibility(View.INVISIBLE);
                            }
                        });
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Null-checked because the callback may run after the bindings are
                            // cleared.
                            if (tv_loading_tips != null)
                                tv_loading_tips.setText("当前相册没有照片，先去拍摄~");
                        }
                    });
                }
            }
        });
    }

    //显示相册文件夹选择弹窗
    private void showFolderPopup(View anchorView) {
        // The popup is built once the folders have loaded; later taps toggle it.
        if (folders == null) return;
        if (folderPopup == null) {
            folderPopup = new FolderPopup(this, folders);
            folderPopup.setOnFolderSelectListener(new FolderPopup.OnFolderSelectListener() {
                @Override
                public void onFolderSelected(@NonNull View itemView, int position) {
                    // Picking a folder refills the grid from that folder.
                    loadFolderPhotos(position);
                }
            });
            folderPopup.show(anchorView);
        } else {
            if (folderPopup.getPopupWindow().isShowing()) {
                folderPopup.dismiss();
            } else {
                folderPopup.show(anchorView);
            }
        }
    }

    @OnClick({R.id.tv_sure, R.id.tv_get_title, R.id.tv_close})
    public void onViewClicked(View view) {
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_sure:
                // Without a selection, only a toast appears.
                if (selectedPath.equals("")) {
                    AppUtils.showToast(AllPhotoActivity.this, "请选择一张图片");
                } else {
                    if (type == 1) {
                        // The original path is stored as "initPetPhotoPath" before cropping,
                        // whether or not the crop later succeeds.
                        PreferenceUtil.put("initPetPhotoPath", selectedPath);
                        if (App.getInstance().getFilesDir() != null) {
                            // Example: at time 1234 the crop target is "<files>/img_cache21234";
                            // AddEventSuccessActivity later turns such a path into the share file
                            // name "21234.png".
                            cropPath = App.getInstance().getFilesDir().getAbsolutePath() + "/img_cache2" + System.currentTimeMillis();

                            Intent intent = ImageCropActivity.createIntent(AllPhotoActivity.this, selectedPath, cropPath, getCropRectString());
                            // Request codes 5004 (pet photo) and 5003 (avatar) choose the branch
                            // in onActivityResult.
                            startActivityForResult(intent, 5004);
                        } else {
                            PreferenceUtil.put("setPetPhotoPath", selectedPath);
                            postEventBus(10, null);
                            finish();
                        }
                    }
                    if (type == 2) {
                        if (App.getInstance().getFilesDir() != null) {
                            cropPath = App.getInstance().getFilesDir().getAbsolutePath() + "/img_cache2" + System.currentTimeMillis();

                            Intent intent = ImageCropActivity.createIntent(AllPhotoActivity.this, selectedPath, cropPath, getCropRectString());
                            startActivityForResult(intent, 5003);
                        } else {
                            PreferenceUtil.put("headPath", selectedPath);
                            postEventBus(4, null);
                            // Result 552 tells the caller the avatar changed; the crop branch in
                            // onActivityResult sets the same code.
                            setResult(552, new Intent());
                            finish();
                        }
                    }
                }
                break;
            case R.id.tv_get_title:
                showFolderPopup(view);
                break;
            case R.id.tv_close:
                finish();
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that arrives while the activity is already finishing is ignored.
        if (isFinishing()) {
            return;
        }
        if (requestCode == 5003) {//修改头像
            // Any other result code, including a cancelled crop, leaves the picker open with
            // nothing stored.
            if (resultCode == 111) {
                // cropPath is set right before each crop starts, so this check fails only if it
                // was never assigned.
                if (!cropPath.equals("")) {
                    PreferenceUtil.put("headPath", cropPath);
                    postEventBus(4, null);
                    setResult(552, new Intent());
                    finish();
                } else {
                    AppUtils.showToast(AllPhotoActivity.this, "裁剪失败");
                }
            }
        }
        if (requestCode == 5004) {
            if (resultCode == 111) {
                if (!cropPath.equals("")) {
                    PreferenceUtil.put("setPetPhotoPath", cropPath);
                    postEventBus(10, null);
                    finish();
                } else {
                    AppUtils.showToast(AllPhotoActivity.this, "裁剪失败");
                }
            }
        }
    }

    //加载所选文件夹的图片
    private void loadFolderPhotos(int position) {
        photoList.clear();
        tv_get_title.setText(folders.get(position).name);
        // Folder 0 starts at index 1, matching the initial load; every other folder includes all
        // its entries.
        if (position == 0) {
            for (int i = 1; i < folders.get(position).mediaList.size(); i++) {
                PhotoInfo photoInfo = new PhotoInfo();
                String path = folders.get(position).mediaList.get(i).path;
                photoInfo.setPath(path);
                photoInfo.setIsSelect(0);
                photoInfo.setTest(false);
                photoList.add(photoInfo);
            }
        } else {
            for (int i = 0; i < folders.get(position).mediaList.size(); i++) {
                PhotoInfo photoInfo = new PhotoInfo();
                String path = folders.get(position).mediaList.get(i).path;
                photoInfo.setPath(path);
                photoInfo.setIsSelect(0);
                photoInfo.setTest(false);
                photoList.add(photoInfo);
            }
        }
        photoAdapter.notifyDataSetChanged();
    }

    private String getCropRectString() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // A centred square half the screen width. Example: a 1080 by 1920 px screen gives side
        // 540, left 270, top 690, right 810 and bottom 1230, returned as "270, 690, 810, 1230".
        int previewWidth = screenWidth / 2;
        int left = screenWidth / 2 - previewWidth/2;
        int top = screenHeight / 2 - previewWidth /2;
        int right = screenWidth / 2 + previewWidth / 2;
        int bottom = screenHeight / 2 + previewWidth / 2;

        return left + ", " + top + ", " + right + ", " + bottom;
    }
}
