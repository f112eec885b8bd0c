/*
 * Shows a UserRecordInfo record passed in the intent and lets the user delete it, or share a
 * rendered picture of it to a friend or to the friend circle. initView reads the intent, fills the
 * views through bindData and caps the card height after layout. A share tap first asks for storage
 * permission. checkAndShare then derives a PNG name from the record's photo path. If that file is
 * missing from the pet directory, generateImage renders cl_bg into it and ImageGenCallback shares
 * it when done; otherwise shareImage sends the existing file right away.
 */
package com.vr9.cv62.tvl.pet;

import android.Manifest;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.UserRecordInfo;

import g.b.a.a.n_2;
import com.bumptech.glide.Glide;
import app.common.AppUtils;
import app.common.DialogHelper;
import app.pet.core.shared.utils.ImageGenerator;
import app.pet.core.shared.utils.PermissionHelper;
import app.pet.core.shared.utils.ShareUtils;

import java.io.File;

import org.litepal.LitePal;

@SuppressLint("NonConstantResourceId")
public class AddEventSuccessActivity extends BaseActivity {

    @BindView(R.id.iv_screen)
    ImageView iv_screen;
    @BindView(R.id.cl_bg)
    ConstraintLayout cl_bg;
    @BindView(R.id.tv_share_friend)
    TextView tv_share_friend;
    @BindView(R.id.tv_share_friend_circle)
    TextView tv_share_friend_circle;
    @BindView(R.id.iv_pet_photo)
    ImageView iv_pet_photo;
    @BindView(R.id.cl_main)
    ConstraintLayout cl_main;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_remake)
    TextView tv_remake;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_back)
    TextView tv_back;
    @BindView(R.id.tv_delete)
    TextView tv_delete;

    /**
     * Set only when the intent's "type" extra equals "isMain"; bindData then hides the title,
     * shows the delete button and turns the back text white.
     */
    private boolean isMain;
    /**
     * Full path of the share image, assigned in checkAndShare before generation starts so that
     * shareImage finds the same file after the asynchronous completion.
     */
    private String savePath = "";
    String fileName;
    private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Captured once per activity instance, so repeated shares of a record whose photo path yields
     * no name reuse the same "<millis>.png" file instead of rendering again.
     */
    long createTime = System.currentTimeMillis();


    @Override
    public int getLayout() {
        return R.layout.activity_add_event_success;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        // Both intent reads are guarded; when "type" is missing or different, isMain stays false
        // and the default layout is kept.
        if (getIntent() != null) {
            String typeExtra = getIntent().getStringExtra("type");
            if (typeExtra != null && typeExtra.equals("isMain")) {
                isMain = true;
            }
        }
        setStatusHeight(iv_screen);
        addScaleTouch(tv_back);
        addScaleTouch(tv_share_friend_circle);
        addScaleTouch(tv_share_friend);
        addScaleTouch(tv_delete);

        if (getIntent() != null) {
            info = (UserRecordInfo) getIntent().getSerializableExtra("userInfo");
        }
        bindData();

        // Posted so the body runs after layout, when getHeight reports a measured size; before
        // layout it is 0 and the cap is skipped.
        cl_main.post(new Runnable() {
            @Override
            public void run() {
                int standardHeight = n_2.a(546f);
                // Only shrinks: a card no taller than the n_2.a(546f) value keeps its own height.
                if (cl_main != null && cl_main.getHeight() > 0 && cl_main.getHeight() > standardHeight) {
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) cl_main.getLayoutParams();
                    params.height = standardHeight;
                    cl_main.setLayoutParams(params);
                }
            }
        });
    }

    @OnClick({R.id.tv_back, R.id.tv_share_friend_circle, R.id.tv_share_friend, R.id.tv_delete})
    public void onViewClicked(View view) {
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_delete://删除
                // On confirm, the record is deleted, then any other rows with the same photo path,
                // event code 11 is posted and the screen closes; with no record it only closes.
                DialogHelper.showDeleteDialog(this, new DialogHelper.DeleteConfirmListener() {
                    @Override
                    public void onConfirm() {
                        if (info != null) {
                            info.delete();
                            //根据图片路径删除记录
                            LitePal.deleteAll(UserRecordInfo.class, "photoPath = ?", info.getPhotoPath());
                            postEventBus(11,null);
                        }
                        finish();
                    }
                });
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_share_friend: //微信好友
                // Both share buttons request the same storage permission pair; a denial shows a
                // toast pointing to the app's permission settings, and nothing is shared.
                PermissionHelper.requestPermission(this, "storage48", 1033,
                        "存储权限:保存图片到系统相册并转发给微信好友", permissions, new PermissionHelper.PermissionCallback() {
                            @Override
                            public void onResult(boolean granted) {
                                if (granted) {
                                    shareOrGenerate(AddEventSuccessActivity.this, 0);
                                } else {
                                    AppUtils.showToast(AddEventSuccessActivity.this, "请到设置-应用-权限管理中开启存储权限");
                                }
                            }
                        });
                break;
            case R.id.tv_share_friend_circle://微信朋友圈
                PermissionHelper.requestPermission(this, "storage49", 1034,
                        "存储权限:保存图片到系统相册并分享到微信朋友圈", permissions, new PermissionHelper.PermissionCallback() {
                            @Override
                            public void onResult(boolean granted) {
                                if (granted) {
                                    shareOrGenerate(AddEventSuccessActivity.this, 1);
                                } else {
                                    AppUtils.showToast(AddEventSuccessActivity.this, "请到设置-应用-权限管理中开启存储权限");
                                }
                            }
                        });
                break;
        }
    }

    private void shareOrGenerate(AddEventSuccessActivity activity, int shareType) {
        checkAndShare(shareType);
    }

    private void checkAndShare(int shareType) {
        fileName = String.valueOf(createTime);

        // Example: a photo path "<files>/img_cache21234" splits around "img_cache" into two parts,
        // so fileName becomes "21234.png". A path without the marker, with it twice (three parts),
        // or ending in it (the trailing empty part is dropped, leaving one) keeps
        // "<createTime>.png".
        if (info.getPhotoPath() != null && info.getPhotoPath().contains("img_cache")) {
            String[] split = info.getPhotoPath().split("img_cache");
            if (split.length == 2) {
                fileName = split[1];
            }
        }
        fileName = fileName + ".png";
        String fileStr = AppUtils.getPetDirectory() + "/" + fileName;
        savePath = fileStr;
        File file = new File(fileStr);
        // An existing file is shared as is, so a name is rendered at most once; the loading dialog
        // appears only on the render path.
        if (!file.exists()) {
            generateImage(shareType);//生成图片
        } else {
            shareImage(shareType);//分享图片
        }
    }

    private UserRecordInfo info;

    private void bindData() {
        if (info == null) return;
        if (isMain) {
            tv_title.setVisibility(View.INVISIBLE);
            tv_delete.setVisibility(View.VISIBLE);
            tv_back.setTextColor(Color.WHITE);
        }
        Glide.with(AddEventSuccessActivity.this).load(info.getPhotoPath()).into(iv_pet_photo);
        tv_time.setText(info.getTime());
        tv_address.setText(info.getAddress());
        tv_remake.setText(info.getRemake());
    }


    private void generateImage(int shareType) {
        // Dismissed either by ImageGenCallback on completion or by the catch block below when
        // generate throws at once.
        DialogHelper.showLoadingDialog(this, "图片文案制作中...");
        try {
            ImageGenerator generator = new ImageGenerator(this, AppUtils.getPetDirectory());
            generator.generate(cl_bg, fileName, new ImageGenCallback(this, shareType));
        } catch (Exception e) {
            e.printStackTrace();
            // A null cl_bg means the view bindings were already cleared, so no dialog is dismissed
            // and no toast is shown.
            if (cl_bg == null) return;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogHelper.dismissDialog();
                    Toast.makeText(AddEventSuccessActivity.this, "图片生成中失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    void shareImage(int shareType) {
        // The friend button passes 0 and the friend-circle button passes 1; any value other than 0
        // takes the friend-circle branch.
        if (shareType == 0) {//微信好友
            ShareUtils.shareToFriend(AddEventSuccessActivity.this, savePath);
        } else {//微信朋友圈
            ShareUtils.shareToFriendCircle(AddEventSuccessActivity.this, savePath);
        }
    }

}
