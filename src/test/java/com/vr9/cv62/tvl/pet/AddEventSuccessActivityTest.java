/*
 * Checks the detail screen's two share buttons. Each renders the cl_bg layout to a PNG in the pet
 * directory and starts an ACTION_SEND image intent at a fixed component of an outside app. open
 * sets up mounted external storage, optionally grants both storage permissions, and launches the
 * screen with a UserRecordInfo extra. assertSent then takes the next started intent and checks its
 * stream URI and the PNG's size. One test shows a second share reusing the existing PNG without
 * rewriting it or showing a dialog. Another shows that refusing storage writes and sends nothing.
 */
package com.vr9.cv62.tvl.pet;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;


import com.vr9.cv62.tvl.AppTestCase;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.UserRecordInfo;

import app.common.AppUtils;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Sharing a record's card as a picture to WeChat.
 */
public class AddEventSuccessActivityTest extends AppTestCase {
    /**
     * Set by open and read by assertSent and the tests.
     */
    AddEventSuccessActivity a;

    @Test
    public void shareToFriendDrawsTheCardAndSendsIt() {
        open("/data/files/img_cache2123", true);
        tap(a.tv_share_friend);
        // The progress dialog is read after the tap, by which time the card has been sent and the
        // dialog dismissed.
        assertEquals("图片文案制作中...", ((TextView) dialog().findViewById(R.id.tv_id_content)).getText().toString());
        assertFalse(dialog().isShowing());
        // For this photo path the card is named 2123.png.
        assertSent("ShareImgUI", "2123.png");
    }

    @Test
    public void shareToCircleReusesThePng() {
        open("/data/photo.jpg", true);
        tap(a.tv_share_friend_circle);
        // For this photo path the PNG is named after the screen's createTime.
        File png = assertSent("ShareToTimeLineUI", a.createTime + ".png");
        int dialogs = ShadowDialog.getShownDialogs().size();
        // Backdates the file so that a rewrite on the second share would change its modification
        // time.
        png.setLastModified(1000);
        tap(a.tv_share_friend_circle);
        assertSent("ShareToTimeLineUI", png.getName());
        assertEquals(1000, png.lastModified());
        // No new dialog is shown either, so the second share skips drawing the card.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void refusedStorageSharesNothing() {
        open("/data/files/img_cache2123", false);
        for (int id : new int[]{R.id.tv_share_friend, R.id.tv_share_friend_circle}) {
            ShadowToast.reset();
            tap(a.findViewById(id));
            PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
            // -1 is PERMISSION_DENIED, one value for each requested permission.
            a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1, -1});
            assertEquals("请到设置-应用-权限管理中开启存储权限", ShadowToast.getTextOfLatestToast());
            nextStarted(a); // the permission request
            assertNull(nextStarted(a));
        }
        // Neither refusal created the pet directory.
        assertFalse(new File(AppUtils.getPetDirectory()).exists());
    }

    void open(String photoPath, boolean granted) {
        // Mounted external storage is set before the screen is built, so it sees that state from
        // creation.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        if (granted) {
            // Only the two storage permissions are granted; without them the share asks for them
            // first.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        }
        UserRecordInfo info = new UserRecordInfo();
        info.setPhotoPath(photoPath);
        // Only the photo path and the time are set on the record.
        info.setTime("2020.2.29");
        a = Robolectric.buildActivity(AddEventSuccessActivity.class, new Intent().putExtra("userInfo", info)).setup().get();
    }

    /** The next started screen is WeChat's, sent the card PNG of that name in the pet directory. */
    File assertSent(String screen, String name) {
        Intent sent = nextStarted(a);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("image/*", sent.getType());
        // screen picks which of the app's share activities receives the intent.
        assertEquals(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools." + screen), sent.getComponent());
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        File png = new File(AppUtils.getPetDirectory(), name);
        // The URI's path ends in the petA directory and the file name, while the file itself is
        // read from AppUtils.getPetDirectory().
        assertTrue(uri.getPath().endsWith("/petA/" + name));
        Bitmap card = BitmapFactory.decodeFile(png.getPath());
        // The card's dimensions equal cl_bg's laid-out size, so the PNG is that view drawn at 1:1.
        assertEquals(a.cl_bg.getWidth() + "x" + a.cl_bg.getHeight(), card.getWidth() + "x" + card.getHeight());
        return png;
    }
}
