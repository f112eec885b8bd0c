package com.vr9.cv62.tvl;

import android.content.Intent;
import android.os.Bundle;

import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.pet.PetActivity;
import com.vr9.cv62.tvl.pet.PetInfoActivity;

import app.common.AppUtils;
import app.common.NotificationHelper;
import app.common.SplashAdHelper;

/**
 * The start: fetches the remote params, caches the notification texts, shows the splash ad
 * unless the user is pro or ads are off, then opens the profile on the first run or the home.
 */
public class SplashActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The user counts as new, for the splash events, until the first profile is saved.
        PreferenceUtil.put("newUser", PreferenceUtil.getBoolean("firstIntoPet", true));
        AppUtils.fetchRemoteParams(success -> runOnUiThread(() -> {
            NotificationHelper.cacheNotifyContent(BFYConfig.getOtherParamsForKey("notifyContent", ""));
            if (AppUtils.isVipOrNoAd()) {
                openNextPage();
            } else {
                SplashAdHelper.showSplashAd(this, findViewById(R.id.fl_splash_ad), false, this::openNextPage);
            }
        }));
    }

    public final void openNextPage() {
        if (isFinishing()) return;
        if (PreferenceUtil.getBoolean("firstIntoPet", true)) {
            startActivity(new Intent(this, PetInfoActivity.class));
        } else {
            startActivity(new Intent(this, PetActivity.class));
        }
        finish();
    }
}
