/*
 * Edits the pet's profile, that is its photo, name, sex, birth date and the date it came home, and
 * keeps it in PreferenceUtil keys such as headPath, mName, mSex and the mBirth and mHome ints. On
 * the first visit (firstIntoPet true) edits stay in fields until Save writes them and opens
 * PetActivity; on later visits each edit is written at once and an event bus code is posted. A
 * camera photo goes through ImageCropActivity, its cropped path is stored under headPath, and
 * event 4 then makes loadHeadPhoto show it. photoUri, photoPath and timestamp carry state between
 * the camera, crop and result steps.
 */
package com.vr9.cv62.tvl.pet;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.crop.ImageCropActivity;

import com.bumptech.glide.Glide;
import app.common.AppUtils;
import app.common.BirthDateDialog;
import app.common.CachePaths;
import app.common.DialogHelper;
import app.pet.core.shared.utils.PermissionHelper;
import app.common.event.MessageEvent;

import java.io.File;
import java.io.IOException;

import per.goweii.anylayer.AnyLayer;

@SuppressLint("NonConstantResourceId")
public class PetInfoActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    public ImageView iv_back;
    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.iv_head_photo)
    public ImageView iv_head_photo;
    @BindView(R.id.tv_no_save)
    public TextView tv_no_save;
    @BindView(R.id.tv_save)
    public TextView tv_save;

    @BindView(R.id.tv_sex)
    public TextView tv_sex;
    @BindView(R.id.tv_birth)
    public TextView tv_birth;
    @BindView(R.id.tv_pet_name)
    public TextView tv_pet_name;
    @BindView(R.id.tv_home_date)
    public TextView tv_home_date;

    /**
     * Form state loaded from preferences and written back; an empty string or a zero year means
     * the value is not set.
     */
    public String headPath = "";
    public String petName = "";
    public String extraInfo = "";
    /**
     * Read once in initView with a default of true; decides whether edits wait for Save or are
     * stored immediately.
     */
    public boolean firstIntoPet;
    /**
     * Matches the fallback used when reading mSex, so an untouched form still saves a sex value.
     */
    public String sex = "母";
    public int birthYear, birthMonth, birthDay;
    public String remark = "";
    public int homeYear, homeMonth, homeDay;

    public String[] permissions;

    @Override
    public int getLayout() {
        return R.layout.activity_pet_info;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);
        firstIntoPet = PreferenceUtil.getBoolean("firstIntoPet", true);
        // A first visit hides the back arrow, so the ways out are Save or No-save; later visits
        // hide both buttons because each edit is saved on the spot.
        if (firstIntoPet) {
            iv_back.setVisibility(View.INVISIBLE);
        } else {
            tv_no_save.setVisibility(View.INVISIBLE);
            tv_save.setVisibility(View.INVISIBLE);
        }
        addScaleTouch(tv_save);
        addScaleTouch(tv_no_save);
        addScaleTouch(iv_head_photo);
        loadSavedInfo();
        // Fields are filled from preferences before this listener is registered; code 4, posted
        // after a crop finishes, reloads only the photo.
        createEventBus(new OnEventBusListener() {
            @Override
            public void onMessageEvent(MessageEvent message) {
                switch (message.getCode()) {
                    case 4:
                        loadHeadPhoto();
                        break;
                }
            }
        });

    }

    /**
     * Shared by the camera and crop results: the same timestamp names the crop output file and is
     * later stored as headPath, so it must not change between the two steps.
     */
    public long timestamp;
    public Uri photoUri;
    public String photoPath;
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Nothing is handled when the views are not bound.
        if (iv_screen == null) return;
        switch (requestCode) {
            // Camera result. Backing out takes no picture, so the flow ends there.
            case 102:
                if (resultCode != RESULT_OK) return;
                // photoUri is set by startCamera; without it there is no captured file to crop, so
                // a toast asks the user to retry.
                if (photoUri == null) {
                    AppUtils.showToast(this, "获取图片错误,请重试");
                    return;
                }
                timestamp = System.currentTimeMillis();
                String outPath = CachePaths.imageCachePath + timestamp;
                // photoPath is the camera output file that photoUri points at; the crop box is
                // passed as the text built by getCropRect.
                String rect = getCropRect();
                startActivityForResult(ImageCropActivity.createIntent(this, photoPath, outPath, rect), 5003);
                break;
            case 5003:
                // Only result code 111 from the crop screen counts as success; the cropped file at
                // imageCachePath plus timestamp then becomes headPath, and event 4 makes
                // loadHeadPhoto show it.
                if (resultCode != 111) return;
                PreferenceUtil.put("headPath", CachePaths.imageCachePath + timestamp);
                postEventBus(4, null);
                break;
        }
    }

    @OnClick({R.id.cl_birth, R.id.tv_save, R.id.tv_no_save, R.id.iv_back, R.id.cl_sex, R.id.cl_home_date, R.id.cl_pet_name, R.id.iv_head_photo})
    public void onViewClicked(View view) {
        // Rapid repeated taps are ignored, so one tap opens at most one dialog or save.
        if (isFastClick()) return;

        switch (view.getId()) {
            case R.id.iv_head_photo://选择头像
                chooseHeadPhoto();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.cl_pet_name://编辑宠物名字
                editPetName();
                break;
            case R.id.cl_sex://编辑性别
                chooseSex();
                break;
            case R.id.cl_birth://编辑生日
                pickDate(0);
                break;
            case R.id.cl_home_date://编辑到家日期
                pickDate(1);
                break;
            case R.id.tv_save://保存
                saveInfo();
                break;
            case R.id.tv_no_save://不保存退出
                // No-save still ends the first visit: firstIntoPet becomes false and mSex gets the
                // default, so later visits open in immediate-save mode.
                PreferenceUtil.put("firstIntoPet", false);
                PreferenceUtil.put("mSex", "母");
                //跳转到宠物页面
                startActivity(new Intent(this, PetActivity.class));
                finish();
                break;
        }
    }

    public final void chooseHeadPhoto() {
        DialogHelper.showPhotoSelectDialog(this, new DialogHelper.PhotoSelectListener() {
            @Override
            public void onTakePhoto(AnyLayer layer) {
                if (isFastClick()) return;
                //当点击拍照时,获取相机权限
                permissions = new String[]{Manifest.permission.CAMERA};
                PermissionHelper.requestPermission(PetInfoActivity.this, "camera11", 1533, "相机权限:拥有打开系统相机拍摄照片", permissions, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onResult(boolean isAllPermissionsGranted) {
                        // The camera opens only when every requested permission is granted; banAd
                        // is set before leaving for the camera, and the choice dialog is dismissed
                        // afterwards.
                        if (isAllPermissionsGranted) {//如果获取到相机权限,跳转到相机
                            PreferenceUtil.put("banAd", true);
                            startCamera();
                            layer.dismiss();
                        } else {
                            AppUtils.showToast(PetInfoActivity.this, "请到设置-应用-权限管理中开启相机权限");
                        }
                    }
                });
            }

            @Override
            public void onPickAlbum(AnyLayer layer) {
                if (isFastClick()) return;
                permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                PermissionHelper.requestPermission(PetInfoActivity.this, "babyInfoAlbumQuest", 113, "存储权限:读取您的系统相册图片，以便设置头像", permissions, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onResult(boolean isAllPermissionsGranted) {
                        if (isAllPermissionsGranted) {//如果获取到存储权限,跳转到相册
                            // The album choice opens AllPhotoActivity with type changeHead under
                            // request code 101.
                            Intent intent = new Intent(PetInfoActivity.this, AllPhotoActivity.class);
                            intent.putExtra("type", "changeHead");
                            startActivityForResult(intent, 101);
                            layer.dismiss();
                        } else {
                            AppUtils.showToast(PetInfoActivity.this, "请到设置-应用-权限管理中开启存储权限");
                        }

                    }
                });
            }
        });
    }

    /**
     * Prepares a fresh output file in the external cache, turns it into a Uri the camera app can
     * write to, and starts the camera under request code 102.
     */
    public final void startCamera() {
        //存放拍到的照片
        File file = new File(getExternalCacheDir(), "output_photo.jpg");
        photoPath = file.getPath();
        try {
            // An earlier capture is deleted first so the file at photoPath holds only the new
            // photo; a failed create is only logged.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // From Android N a file Uri handed to another app throws FileUriExposedException, so a
        // FileProvider content Uri is used; its authority is the package name plus .fileprovider
        // and must match the declared provider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        } else {
            photoUri = Uri.fromFile(file);
        }
        //启动相机程序
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // If no app can handle the capture intent, the exception is only logged and nothing opens.
        try {
            startActivityForResult(intent, 102);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called on event 4 after a crop. The path is kept in headPath, but on a first visit the
     * stored key is cleared, so the photo is stored for good only if Save is pressed.
     */
    public final void loadHeadPhoto() {
        if (iv_head_photo == null) return;
        headPath = PreferenceUtil.getString("headPath", "");
        if (firstIntoPet)//第一次进入时清空已保存的头像路径
            PreferenceUtil.put("headPath", "");
        //加载到界面
        if (!headPath.equals(""))
            Glide.with(this).load(headPath).into(iv_head_photo);
    }

    public final void saveInfo() {
        // Saving is refused only when every text field is empty; the dates are not part of this
        // check.
        if (headPath.equals("") && petName.equals("") && extraInfo.equals("") && sex.equals("") && remark.equals("")) {
            AppUtils.showToast(this, "至少填入一项信息才可完成哦～");
            return;
        }
        //保存头像
        if (!headPath.equals(""))
            PreferenceUtil.put("headPath", headPath);
        //保存性别和名字
        PreferenceUtil.put("mSex", sex);
        // The name and the dates are written only when set (a non-empty name, a year above zero),
        // so values stored earlier are not replaced with blanks.
        if (!petName.equals(""))
            PreferenceUtil.put("mName", petName);
        //保存生日
        if (birthYear > 0) {
            PreferenceUtil.put("mBirthYear", birthYear);
            PreferenceUtil.put("mBirthMonth", birthMonth);
            PreferenceUtil.put("mBirthDay", birthDay);
        }
        //保存到家日期
        if (homeYear > 0) {
            PreferenceUtil.put("mHomeYear", homeYear);
            PreferenceUtil.put("mHomeMonth", homeMonth);
            PreferenceUtil.put("mHomeDay", homeDay);
        }
        //更改第一次进入状态
        PreferenceUtil.put("firstIntoPet", false);
        //保存成功,跳转宠物页面
        startActivity(new Intent(this, PetActivity.class));
        finish();
    }

    public final void editPetName() {
        DialogHelper.showNameDialog(this, petName, new DialogHelper.NameCallback() {
            @Override
            public void onNameChosen(String name) {
                petName = name;
                tv_pet_name.setText(name);
                // After the first visit the new name is stored right away and event 7 is posted;
                // on a first visit it waits for saveInfo.
                if (!firstIntoPet) {
                    PreferenceUtil.put("mName", name);
                    Log.e("asffa", "更换名称");
                    postEventBus(7, null);
                }
            }
        });
    }

    public final void chooseSex() {
        DialogHelper.showSexDialog(this, new DialogHelper.SexCallback() {
            @Override
            public void onSexChosen(String sexString) {
                sex = sexString;
                //判断成公,母
                if (sex.equals("公")) {
                    tv_sex.setText("GG");
                } else {
                    tv_sex.setText("MM");
                }
                // After the first visit the sex is stored right away and event 6 is posted.
                if (!firstIntoPet) {
                    PreferenceUtil.put("mSex", sex);
                    postEventBus(6, null);
                }
            }
        });
    }

    public final void loadSavedInfo() {
        //加载头像
        headPath = PreferenceUtil.getString("headPath", "");
        if (!headPath.equals("")) {
            Glide.with(this).load(headPath).into(iv_head_photo);
        }
        //加载性别
        sex = PreferenceUtil.getString("mSex", "母");
        //若是性别为母,更改MM
        if (sex.equals("公")) {
            tv_sex.setText("GG");
        } else {
            tv_sex.setText("MM");
        }

        //加载名字
        petName = PreferenceUtil.getString("mName", "");
        if (!petName.equals("")) tv_pet_name.setText(petName);
        //加载生日
        if (PreferenceUtil.getInt("mBirthYear", 0) > 0) {
            birthYear = PreferenceUtil.getInt("mBirthYear", 0);
            birthMonth = PreferenceUtil.getInt("mBirthMonth", 0);
            birthDay = PreferenceUtil.getInt("mBirthDay", 0);
            tv_birth.setText(AppUtils.formatDate(birthYear, birthMonth, birthDay, "."));
        }
        //加载到家日期
        if (PreferenceUtil.getInt("mHomeYear", 0) > 0) {
            homeYear = PreferenceUtil.getInt("mHomeYear", 0);
            homeMonth = PreferenceUtil.getInt("mHomeMonth", 0);
            homeDay = PreferenceUtil.getInt("mHomeDay", 0);
            tv_home_date.setText(AppUtils.formatDate(homeYear, homeMonth, homeDay, "."));
        }
    }

    /**
     * dateType 0 edits the birth date and 1 the home date; the current values seed the dialog,
     * which gets zeros when none is set, and only the home date passes a title.
     */
    public final void pickDate(int dateType) {

        int year = 0, month = 0, day = 0;
        if (dateType == 0) {
            year = this.birthYear;
            month = birthMonth;
            day = birthDay;
        } else {
            year = homeYear;
            month = homeMonth;
            day = homeDay;
        }
        BirthDateDialog.showBirthDialog(this, dateType == 1 ? "到家日期" : "", year, month, day, new BirthDateDialog.DateSelectListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                if (dateType == 0) {
                    birthYear = year;
                    birthMonth = month;
                    birthDay = day;
                    tv_birth.setText(AppUtils.formatDate(birthYear, birthMonth, birthDay, "."));
                    if (!firstIntoPet) {
                        PreferenceUtil.put("mBirthYear", year);
                        PreferenceUtil.put("mBirthMonth", month);
                        PreferenceUtil.put("mBirthDay", day);
                        postEventBus(8, null);
                    }
                } else {
                    homeYear = year;
                    homeMonth = month;
                    homeDay = day;
                    tv_home_date.setText(AppUtils.formatDate(homeYear, homeMonth, homeDay, "."));
                    // After the first visit a new home date is stored and posts both 11 and 9,
                    // while a new birth date posts only 8.
                    if (!firstIntoPet) {
                        PreferenceUtil.put("mHomeYear", year);
                        PreferenceUtil.put("mHomeMonth", month);
                        PreferenceUtil.put("mHomeDay", day);
                        postEventBus(11, null);
                        postEventBus(9, null);
                    }
                }
            }
        });
    }
    /**
     * Builds a square crop box half the screen width wide and centred on the screen, as "left,
     * top, right, bottom". For a 1080x1920 screen the quarter width is 270, so left 270, top
     * 960-270=690, right 810, bottom 1230, giving "270, 690, 810, 1230".
     */
    public final String getCropRect() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        // 居中的裁剪框,四个点
        int left = screenWidth / 2 - screenWidth / 4;
        // Top and bottom also use the width quarter, which keeps the box square instead of
        // following the screen height.
        int top = screenHeight / 2 - screenWidth / 4;
        int right = screenWidth / 2 + screenWidth / 4;
        int bottom = screenHeight / 2 + screenWidth / 4;

        return left + ", " + top + ", " + right + ", " + bottom;
    }
}
