/*
 * Builds the app's modal dialogs with AnyLayer and reports user choices through small callback
 * interfaces. Each show method sets up a layer with its layout, dim background, cancel rules and
 * click handlers, then shows it at once. Two static fields are shared state: sex holds the sex
 * dialog's choice between its bind and save steps, and dialog keeps the loading dialog so that
 * dismissDialog can close it later. The sex and name dialogs cast the activity to BaseActivity for
 * the button press effect, so they need one.
 */
package app.common;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class DialogHelper {
    /**
     * Written by showSexDialog from the stored "mSex" value and by its two option clicks. It is
     * static, so every sex dialog shares it.
     */
    public static String sex = "";
    /**
     * Set only by showLoadingDialog; each call replaces the earlier reference.
     */
    public static AnyLayer dialog;

    public static String getSex() {
        return sex;
    }

    /**
     * Returns the value just stored, so a call can set and read in one step.
     */
    public static String setSex(String strSex) {
        sex = strSex;
        return sex;
    }

    /**
     * Neither method is followed by a dismiss in this class; the listener receives the layer and
     * must close it itself.
     */
    public interface PhotoSelectListener {
        void onTakePhoto(AnyLayer dialog);

        void onPickAlbum(AnyLayer dialog);
    }

    public interface SexCallback {
        void onSexChosen(String sex);
    }

    public interface NameCallback {
        void onNameChosen(String name);
    }

    public interface DeleteConfirmListener {
        void onConfirm();
    }

    /**
     * 显示通知更新弹框
     */
    public static void showUpdateDialog(final Activity mActivity) {
        // The back key cannot close this dialog. The update button opens notification settings,
        // which also stores the "banAd" flag, and then dismisses the dialog.
        AnyLayer.with(mActivity)
                .contentView(R.layout.dialog_jupsh_layout)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(ContextCompat.getColor(mActivity, R.color.cl_90000))
                .onClick(R.id.btn_update, (layer, v) -> {
                    AppUtils.openNotificationSettings(mActivity);
                    layer.dismiss();
                })
                .onClick(R.id.iv_data_error_close, (layer, v) -> layer.dismiss())
                .show();
    }

    /**
     * 显示照片选择对话框
     */
    public static void showPhotoSelectDialog(Activity mActivity, PhotoSelectListener listener) {
        // Slides in from the bottom and out the same way. The outside area and the cancel row
        // close it, while the two option rows only call the listener.
        AnyLayer.with(mActivity)
                .contentView(R.layout.dialog_photo_select)
                .backgroundColorInt(ContextCompat.getColor(mActivity, R.color.cl_90000))
                .cancelableOnTouchOutside(false)
                .gravity(Gravity.BOTTOM)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View contentView) {
                        return AnimHelper.createBottomInAnim(contentView);
                    }

                    @Override
                    public Animator outAnim(View contentView) {
                        return AnimHelper.createBottomOutAnim(contentView);
                    }
                })
                .onClickToDismiss(R.id.rl_dialog_outside, R.id.rl_dialog_cancel)
                .onClick(R.id.rl_dialog_take_phone, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        listener.onTakePhoto(anyLayer);
                    }
                })
                .onClick(R.id.rl_dialog_album, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        listener.onPickAlbum(anyLayer);
                    }
                })
                .show();
    }

    /**
     * 显示性别选择对话框
     */
    public static void showSexDialog(Activity mActivity, SexCallback callback) {
        // Neither an outside touch nor the back key closes it; only cancel or save do, and only
        // save reports a choice.
        AnyLayer.with(mActivity)
                .contentView(R.layout.dialog_sex_select)
                .backgroundColorInt(ContextCompat.getColor(mActivity, R.color.cl_90000))
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        TextView tvCancel = anyLayer.getView(R.id.tv_cancel);
                        TextView tvSave = anyLayer.getView(R.id.tv_save);
                        ((BaseActivity) mActivity).addScaleTouch(tvCancel);
                        ((BaseActivity) mActivity).addScaleTouch(tvSave);

                        // The stored "mSex" preference, defaulting to "母", seeds the shared field
                        // each time the dialog binds. Only "公" changes the icons here; for any
                        // other value they stay as the layout draws them.
                        setSex(PreferenceUtil.getString("mSex", "母"));
                        ImageView ivSelectMM = anyLayer.getView(R.id.iv_select_mm);
                        ImageView ivSelectGG = anyLayer.getView(R.id.iv_select_gg);
                        if (getSex().equals("公")) {
                            ivSelectMM.setImageResource(R.mipmap.icon_select_sex_n);
                            ivSelectGG.setImageResource(R.mipmap.icon_select_sex_s);
                        }
                        ConstraintLayout clMM = anyLayer.getView(R.id.cl_mm);
                        ConstraintLayout clGG = anyLayer.getView(R.id.cl_gg);
                        // Each option click updates the shared field and swaps the two icons;
                        // nothing is written to preferences here.
                        clMM.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                setSex("母");
                                ivSelectMM.setImageResource(R.mipmap.icon_select_sex_s);
                                ivSelectGG.setImageResource(R.mipmap.icon_select_sex_n);
                            }
                        });
                        clGG.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                setSex("公");
                                ivSelectMM.setImageResource(R.mipmap.icon_select_sex_n);
                                ivSelectGG.setImageResource(R.mipmap.icon_select_sex_s);
                            }
                        });
                    }
                })
                .onClickToDismiss(R.id.tv_cancel)
                .onClick(R.id.tv_save, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        // Reports the shared field as it is at save time. This class never writes
                        // "mSex", so the caller decides whether to persist the choice.
                        callback.onSexChosen(getSex());
                        anyLayer.dismiss();
                    }
                })
                .show();
    }

    /**
     * 显示昵称编辑对话框
     */
    public static void showNameDialog(Activity mActivity, String name, NameCallback callback) {
        // name must not be null, because equals is called on it. The counter text shows the
        // current length over 6.
        AnyLayer.with(mActivity)
                .contentView(R.layout.dialog_name_select)
                .backgroundColorInt(ContextCompat.getColor(mActivity, R.color.cl_90000))
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .onClickToDismiss(R.id.tv_cancel)
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        TextView tvCancel = anyLayer.getView(R.id.tv_cancel);
                        TextView tvSave = anyLayer.getView(R.id.tv_save);
                        ((BaseActivity) mActivity).addScaleTouch(tvCancel);
                        ((BaseActivity) mActivity).addScaleTouch(tvSave);
                        EditText etName = anyLayer.getView(R.id.et_name);
                        TextView tvNameTips = anyLayer.getView(R.id.tv_name_tips);
                        // An empty name leaves both the field and the counter as the layout
                        // defines them.
                        if (!name.equals("")) {
                            etName.setText(name);
                            tvNameTips.setText(etName.getText().toString().length() + "/6");
                        }
                        // This watcher only refreshes the counter on every edit.
                        etName.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                tvNameTips.setText(etName.getText().toString().length() + "/6");
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                    }
                })
                .onClick(R.id.tv_save, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        // The field is looked up again from the layer, because the variable from
                        // bindData is local to that method.
                        EditText etName = anyLayer.getView(R.id.et_name);
                        // Only a completely empty name is refused, with a toast, and the dialog
                        // stays open; text made only of spaces passes.
                        if (etName.getText().toString().equals("")) {
                            AppUtils.showToast(mActivity, "请输入昵称！");
                        } else {
                            callback.onNameChosen(etName.getText().toString());
                            anyLayer.dismiss();
                        }
                    }
                })
                .show();
    }

    /**
     * 显示删除确认对话框
     */
    public static void showDeleteDialog(Activity mActivity, DeleteConfirmListener listener) {
        // The listener runs before the dialog is dismissed; cancel just closes it.
        AnyLayer.with(mActivity)
                .contentView(R.layout.dialog_delete)
                .backgroundColorInt(ContextCompat.getColor(mActivity, R.color.cl_90000))
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .onClickToDismiss(R.id.tv_cancel)
                .onClick(R.id.tv_save, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        listener.onConfirm();
                        anyLayer.dismiss();
                    }
                })
                .show();
    }

    /**
     * 显示加载中弹框
     */
    public static void showLoadingDialog(Context mContext, String text) {
        // Touch and back cannot close it, so dismissDialog is the only way out. It uses the bottom
        // slide animations even though it sits in the center.
        dialog = AnyLayer.with(mContext);
        dialog.contentView(R.layout.dialog_edu_id_production)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(mContext.getResources().getColor(R.color.black_cc))
                .gravity(Gravity.CENTER)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View contentView) {
                        return AnimHelper.createBottomInAnim(contentView);
                    }

                    @Override
                    public Animator outAnim(View contentView) {
                        return AnimHelper.createBottomOutAnim(contentView);
                    }
                })
                .bindData(layer -> {
                    TextView tvIdContent = layer.getView(R.id.tv_id_content);
                    tvIdContent.setText(text);
                    LinearLayout llProduction = layer.getView(R.id.ll_dialog_production);
                    // A linear interpolator keeps the rotation at an even speed, so the spinner
                    // does not slow at either end.
                    Animation operatingAnim = AnimationUtils.loadAnimation(mContext, R.anim.rotate);
                    operatingAnim.setInterpolator(new LinearInterpolator());
                    llProduction.startAnimation(operatingAnim);
                })
                .show();
    }

    /**
     * Closes only the last dialog from showLoadingDialog. Exceptions are caught and printed.
     */
    public static void dismissDialog() {
        try {
            // The null check covers the case where no loading dialog was ever shown; isShow avoids
            // dismissing a layer that is already closed.
            if (dialog != null) {
                if (dialog.isShow()) {
                    dialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
