package com.vr9.cv62.tvl.pet;

import app.common.DialogHelper;
import app.pet.core.shared.utils.ImageGenerator;

/**
 * Completion may arrive off the UI thread, so the work is posted. If the bindings are cleared by
 * the time it runs, cl_bg is null and nothing is dismissed or shared.
 */
public class ImageGenCallback implements ImageGenerator.Callback {
    private final AddEventSuccessActivity activity;
    private final int shareType;

    public ImageGenCallback(AddEventSuccessActivity activity, int shareType) {
        this.activity = activity;
        this.shareType = shareType;
    }


    @Override
    public void onComplete() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.cl_bg == null) return;
                DialogHelper.dismissDialog();
                activity.shareImage(shareType);
            }
        });
    }
}
