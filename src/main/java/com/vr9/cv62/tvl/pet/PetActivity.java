/*
 * Hosts the pet screen by swapping a PetFragment into its layout's container when the view is set
 * up, and shows a dialog when the app's notifications are turned off.
 */
package com.vr9.cv62.tvl.pet;

import android.os.Bundle;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.pet.fragment.PetFragment;

import app.common.DialogHelper;

public class PetActivity extends BaseActivity {
    public FragmentManager fragmentManager;
    /**
     * Created with the activity and reused by every replaceFragment call.
     */
    public PetFragment petFragment = new PetFragment();

    /**
     * Replaces whatever the tb container holds with the single PetFragment instance; commit
     * schedules the change rather than applying it at once.
     */
    public final void replaceFragment() {
        //得到fragment替换的manager
        fragmentManager = getSupportFragmentManager();
        //替换相应的fragment
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.tb, petFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        replaceFragment();
        // With notifications off, the user is offered the way to turn them on.
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            DialogHelper.showUpdateDialog(this);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_pet;
    }
}
