/*
 * Builds a pet event record from a photo, a date, an address and a remark, saves it, and opens a
 * success screen. A camera photo moves through a chain of results: the capture (request 102)
 * starts a crop (request 5003), and a successful crop posts event 10. The event listener then
 * loads the cropped image and takes the date from the original photo's Exif data. The preference
 * keys initPetPhotoPath and setPetPhotoPath carry the paths between these steps.
 * recordYear/Month/Day hold the record date, and tv_detail_time shows it.
 */
package com.vr9.cv62.tvl.pet;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.UserRecordInfo;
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
import java.util.Calendar;

import per.goweii.anylayer.AnyLayer;

@SuppressLint("NonConstantResourceId")
public class AddEventActivity extends BaseActivity {


  @BindView(R.id.tv_cancel)
  public TextView tv_cancel;
  @BindView(R.id.tv_save)
  public TextView tv_save;

  @BindView(R.id.et_detail_remake)
  public EditText et_detail_remake;
  @BindView(R.id.et_detail_address)
  public EditText et_detail_address;

  @BindView(R.id.cl_add_main)
  public ConstraintLayout cl_add_main;
  @BindView(R.id.tv_detail_time)
  public TextView tv_detail_time;
  @BindView(R.id.iv_add_photo)
  public ImageView iv_add_photo;

  /**
   * Today's date with the month counted from 1 to 12, set once in initView.
   */
  public int currentYear;
  public int currentMonth;
  public int currentDay;

  /**
   * Date stored with the record; initView replaces these starting values with today's date before
   * anything reads them.
   */
  public int recordYear = 2019;
  public int recordMonth = 1;
  public int recordDay = 1;

  /**
   * Path of the cropped photo; it stays empty until loadSavedPhoto fills it, and saveRecord
   * refuses to save while it is empty.
   */
  public String petPhotoPath = "";

  @Override
  public int getLayout() {
    return R.layout.activity_add_event;
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    addScaleTouch(tv_cancel);
    addScaleTouch(tv_save);
    // Runs after the first layout pass and fixes the layout's height to its measured pixel height,
    // so later relayouts keep that size; it is skipped while the height is still 0.
    cl_add_main.post(new Runnable() {
      @Override
      public void run() {
        if (cl_add_main != null && cl_add_main.getHeight() > 0) {
          ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) cl_add_main.getLayoutParams();
          params.height = cl_add_main.getHeight();
          cl_add_main.setLayoutParams(params);
        }
      }
    });

    Calendar cal = Calendar.getInstance();
    currentYear = cal.get(Calendar.YEAR);
    // Calendar.MONTH counts from 0, so March gives 2 + 1 = 3.
    currentMonth = cal.get(Calendar.MONTH) + 1;
    currentDay = cal.get(Calendar.DAY_OF_MONTH);
    recordYear = currentYear;
    recordMonth = currentMonth;
    recordDay = currentDay;
    tv_detail_time.setText(recordYear + "." + recordMonth + "." + recordDay);
    // Event 10 is posted from onActivityResult once a crop finishes, which routes the new photo
    // back to this screen.
    createEventBus(new BaseActivity.OnEventBusListener() {
      @Override
      public void onMessageEvent(MessageEvent eventMessage) {
        // 10: the cropped pet photo has been saved
        if (eventMessage.getCode() == 10) {
          loadSavedPhoto();
        }
      }
    });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The bound views are null once the bindings are cleared, so a result that arrives after that
    // is ignored.
    if (tv_save == null) return;
    switch (requestCode) {
      case 102: {
        // Backing out of the camera takes no picture, so there is nothing to crop.
        if (resultCode != RESULT_OK) break;
        if (photoUri != null) {
          String path = photoPath;
          // Keeps the uncropped camera file's path so readExifDate can later take the shooting
          // date from it.
          PreferenceUtil.put("initPetPhotoPath", path);
          // The same timestamp rebuilds the crop's output path when request 5003 succeeds, so both
          // steps name the same file.
          photoTimestamp = System.currentTimeMillis();
          String dstPath = CachePaths.imageCachePath + photoTimestamp;
          String bounds = getCropBounds();
          Intent intent = ImageCropActivity.createIntent(this, path, dstPath, bounds);
          startActivityForResult(intent, 5003);
        } else {
          AppUtils.showToast(this, "获取图片错误,请重试");
        }
        break;
      }
      case 5003: {
        // Only result code 111 counts as a finished crop; any other code leaves petPhotoPath and
        // the preview unchanged.
        if (resultCode != 111) {
          return;
        } else {
          PreferenceUtil.put("setPetPhotoPath", CachePaths.imageCachePath + photoTimestamp);
          postEventBus(10, null);
        }
        break;
      }
    }
  }

  @OnClick({R.id.csl_detail_time, R.id.iv_add_photo, R.id.tv_cancel, R.id.tv_save})
  public void onViewClicked(View view) {
    // A rapid repeat click reported by isFastClick is dropped before the keyboard is hidden.
    if (isFastClick()) {
      return;
    }
    hideSoftKeyBoard();
    switch (view.getId()) {
      case R.id.iv_add_photo:
        choosePhoto();

        break;
      case R.id.tv_cancel:
        finish();
        break;
      case R.id.tv_save:
        saveRecord();

        break;
      case R.id.csl_detail_time:
        // The dialog opens at the current record date, and a choice rewrites the label without any
        // Exif clock time.
        BirthDateDialog.showBirthDialog(this, "拍摄时间", recordYear, recordMonth, recordDay, new BirthDateDialog.DateSelectListener() {
          @Override
          public void onDateSelected(int year, int month, int day) {
            recordYear = year;
            recordMonth = month;
            recordDay = day;
            tv_detail_time.setText(recordYear + "." + recordMonth + "." + recordDay);
          }
        });
        break;
    }
  }

  public final void saveRecord() {
    if (petPhotoPath.equals("")) {
      AppUtils.showToast(this, "请上传宠物照片");
      return;
    }
    String address = et_detail_address.getText().toString();
    // The label text is saved as the time, so it includes the HH:mm:ss part when applyDate added
    // one.
    String time = tv_detail_time.getText().toString();
    String remake = et_detail_remake.getText().toString();
    UserRecordInfo info = new UserRecordInfo();
    info.setPhotoPath(petPhotoPath);
    info.setAddress(address);
    info.setTime(time);
    info.setRemake(remake);
    // lTime is the count AppUtils.daysBetween gives between the record date, formatted with "-"
    // separators, and the fixed end date.
    String recordDate = AppUtils.formatDate(recordYear, recordMonth, recordDay, "-");
    String endDate = "2028-02-17";
    long lTime = AppUtils.daysBetween(recordDate, endDate);
    info.setLTime(lTime);
    info.setYear(recordYear);
    info.setMonth(recordMonth);
    info.setDay(recordDay);
    info.save();
    // Event 11 is posted after the record is saved and before the success screen opens.
    postEventBus(11, null);
    Intent intent = new Intent(this, AddEventSuccessActivity.class);
    // Passing the record as an extra requires UserRecordInfo to be Serializable or Parcelable.
    intent.putExtra("userInfo", info);
    startActivity(intent);
    finish();
  }

  public final void choosePhoto() {
    DialogHelper.showPhotoSelectDialog(this, new DialogHelper.PhotoSelectListener() {
      @Override
      public void onTakePhoto(AnyLayer dialog) {
        if (isFastClick()) return;
        // The shared permissions field is overwritten on each request.
        permissions = new String[]{Manifest.permission.CAMERA};
        PermissionHelper.requestPermission(AddEventActivity.this, "camera12", 1533, "相机权限:拥有打开系统相机拍摄照片", permissions, new PermissionHelper.PermissionCallback() {
          @Override
          public void onResult(boolean isOK) {
            if (isOK) {
              // On grant, banAd is set to true before the camera starts, and the picker dialog
              // closes only when permission was granted.
              PreferenceUtil.put("banAd", true);
              launchCameraIntent();
              dialog.dismiss();
            } else {
              AppUtils.showToast(AddEventActivity.this, "请到设置-应用-权限管理中开启相机权限");
            }
          }
        });
      }

      @Override
      public void onPickAlbum(AnyLayer dialog) {
        if (isFastClick()) return;
        permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        PermissionHelper.requestPermission(AddEventActivity.this, "babyInfoAlbumQuest1", 113, "存储权限:读取您的系统相册图片，以便设置图片", permissions, new PermissionHelper.PermissionCallback() {
          @Override
          public void onResult(boolean isOK) {
            if (isOK) {
              // Opens the album picker with type setPetPhoto under request code 101.
              Intent i = new Intent(AddEventActivity.this, AllPhotoActivity.class);
              i.putExtra("type", "setPetPhoto");
              startActivityForResult(i, 101);
              dialog.dismiss();
            } else {
              AppUtils.showToast(AddEventActivity.this, "请到设置-应用-权限管理中开启存储权限");
            }
          }
        });
      }
    });
  }


  /**
   * Camera state shared between launchCameraIntent and onActivityResult; photoUri stays null until
   * a capture is launched.
   */
  public long photoTimestamp;
  public String photoPath;
  public Uri photoUri;

  public final void launchCameraIntent() {
    // Every capture uses the same file name, so it replaces the previous photo; deleting and
    // recreating the file leaves it empty, and an IOException is only logged.
    File photoFile = new File(getExternalCacheDir(), "output_photo.jpg");
    photoPath = photoFile.getPath();
    try {
      if (photoFile.exists()) {
        photoFile.delete();
      }
      photoFile.createNewFile();
    } catch (IOException e) {
      e.printStackTrace();
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      photoUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile);
    } else {
      photoUri = Uri.fromFile(photoFile);
    }
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
    try {
      startActivityForResult(intent, 102);
    } catch (Exception exception) {
      exception.printStackTrace();
    }

  }

  public String[] permissions;

  /**
   * Reads the crop output path stored under setPetPhotoPath, shows it in the preview, and then
   * applies the photo's Exif date.
   */
  public final void loadSavedPhoto() {
    petPhotoPath = PreferenceUtil.getString("setPetPhotoPath", "");
    if (!petPhotoPath.equals("")) {
      Glide.with(this).load(petPhotoPath).into(iv_add_photo);
      // Exif data is read from the original camera file, not from the cropped copy.
      readExifDate(PreferenceUtil.getString("initPetPhotoPath", ""));
    }
  }

  public final void readExifDate(String filePath) {
    // An empty path means no camera photo was recorded, so there is no date to read.
    if (filePath.equals("")) return;
    try {
      ExifInterface exifInterface = new ExifInterface(filePath);
      String date = exifInterface.getAttribute(ExifInterface.TAG_DATETIME);
      Log.e("asdaf", "date=" + date);
      if (date != null) {
        // applyDate reads fixed substrings up to index 10, so shorter values are skipped.
        if (date.length() >= 10) {
          applyDate(date);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // Square crop area centred on the screen, half the screen width wide
  public final String getCropBounds() {
    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
    int screenWidth = displayMetrics.widthPixels;
    int screenHeight = displayMetrics.heightPixels;
    // For a 1080×1920 screen, padding is 270, giving "270, 690, 810, 1230".
    int padding = screenWidth / 2 / 2;
    int left = screenWidth / 2 - padding;
    int top = screenHeight / 2 - padding;
    int right = screenWidth / 2 + padding;
    int bottom = screenHeight / 2 + padding;
    return left + ", " + top + ", " + right + ", " + bottom;
  }

  // Parses an Exif date such as "yyyy:MM:dd HH:mm:ss"
  public final void applyDate(String exifDate) {
    String yearStr = exifDate.substring(0, 4);
    String monthStr = exifDate.substring(5, 7);
    String dayStr = exifDate.substring(8, 10);
    // Drops one leading zero, so a month field of 03 becomes 3 and a day field of 05 becomes 5.
    if (monthStr.charAt(0) == '0') {
      monthStr = monthStr.substring(1);
    }
    if (dayStr.charAt(0) == '0') {
      dayStr = dayStr.substring(1);
    }
    recordYear = Integer.valueOf(yearStr);
    recordMonth = Integer.valueOf(monthStr);
    recordDay = Integer.valueOf(dayStr);
    // A full 19-character Exif value passes this check and adds its HH:mm:ss part; a bare
    // 10-character date does not.
    if (exifDate.length() > 14) {
      // Keeps the time after the separator at index 10.
      String time = exifDate.substring(11);
      tv_detail_time.setText(recordYear + "." + recordMonth + "." + recordDay + " " + time);
    } else {
      tv_detail_time.setText(recordYear + "." + recordMonth + "." + recordDay);
    }

  }
}
