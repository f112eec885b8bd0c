/*
 * Covers how PetInfoActivity and AddEventActivity get a photo: a chooser dialog with camera and
 * album, runtime permission checks, the camera capture intent, the AllPhotoActivity picker, and
 * the crop screen started for a result. A fake MediaStore provider supplies picture rows, and the
 * picker's background load is awaited by polling its loading text. Camera and album both end in a
 * crop request carrying source and destination paths and the frame rectangle. When the crop
 * answers 111 the picker finishes, and the destination path appears either as the head photo
 * preference and view or as the record photo, depending on the type extra.
 */
package com.vr9.cv62.tvl.pet;

import static android.Manifest.permission.*;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.AppTestCase;
import com.vr9.cv62.tvl.R;

import app.common.CachePaths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.util.ReflectionHelpers;

/** Photo sources: permissions, camera, album picker and where the cropped photo ends up. */
public class PhotoSourceTest extends AppTestCase {

    static <T extends Activity> T launch(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** MediaStore pictures as "path,bucket" rows, newest first. */
    static void pictures(String... rows) {
        // Registered under MediaStore's authority, so the app's queries get these rows whatever
        // URI, selection or order they pass.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
                // Columns come from the caller's projection, and MatrixCursor needs each row's
                // length to match it, so the rows fit only a two-column path, bucket projection.
                MatrixCursor c = new MatrixCursor(p);
                for (String r : rows) c.addRow(r.split(","));
                return c;
            }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
    }

    /** Opens the picker and waits (bounded) for its background load to reach the screen. */
    static AllPhotoActivity album(String type) throws InterruptedException {
        AllPhotoActivity a = Robolectric.buildActivity(AllPhotoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AllPhotoActivity.class).putExtra("type", type)).setup().get();
        // Polls for up to 200 × 10 ms = 2 s while the loading text is still visible, idling the
        // main looper so the background result gets posted.
        for (int i = 0; i < 200 && "加载中...".contentEquals(a.tv_loading_tips.getText())
                && a.tv_loading_tips.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            idle();
        }
        return a;
    }

    @Test
    public void refusedPermissionKeepsChooserGrantedRunsAction() {
        PetInfoActivity a = launch(PetInfoActivity.class);
        tap(a.iv_head_photo);
        Dialog chooser = dialog();
        // Without CAMERA, a toast explains the need and request 1533 is made.
        tap(chooser, R.id.rl_dialog_take_phone);
        assertEquals("相机权限:拥有打开系统相机拍摄照片", getTextOfLatestToast());
        assertEquals(1533, shadowOf(a).getLastRequestedPermission().requestCode);
        // A denial shows a settings hint, and the chooser stays open for another choice.
        a.onRequestPermissionsResult(1533, new String[]{CAMERA}, new int[]{PERMISSION_DENIED});
        assertEquals("请到设置-应用-权限管理中开启相机权限", getTextOfLatestToast());
        assertTrue(chooser.isShowing());
        nextStarted(a); // the system's permission screen
        assertNull(nextStarted(a));

        // With storage already granted, the album choice opens the picker straight away with type
        // changeHead and closes the chooser.
        grant(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        tap(chooser, R.id.rl_dialog_album);
        Intent album = nextStarted(a);
        assertEquals(AllPhotoActivity.class.getName(), album.getComponent().getClassName());
        assertEquals("changeHead", album.getStringExtra("type"));
        assertFalse(chooser.isShowing());
    }

    /** Opens the camera from the photo chooser and backs out of it; returns the camera's intent. */
    static IntentForResult cancelCamera(Activity a, View photo) {
        tap(photo);
        tap(dialog(), R.id.rl_dialog_take_phone);
        IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        // Backing out of the camera starts no crop.
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        return camera;
    }

    @Test
    public void cameraResultOpensCropWithCentredFrame() {
        grant(CAMERA);
        PetInfoActivity info = launch(PetInfoActivity.class);
        // PetInfoActivity's camera path runs too, but only AddEventActivity's intent is examined.
        cancelCamera(info, info.iv_head_photo);
        AddEventActivity a = launch(AddEventActivity.class);
        IntentForResult camera = cancelCamera(a, a.iv_add_photo);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri uri = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output goes through the app's FileProvider as a content URI ending in
        // output_photo.jpg.
        assertEquals("com.vr9.cv62.tvl.fileprovider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/output_photo.jpg"));

        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
        IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        // An OK result starts crop request 5003 on the external cache file. It writes into the
        // image cache with the same frame as ImageCropActivityTest's FRAME.
        assertEquals(5003, crop.requestCode);
        assertEquals(a.getExternalCacheDir() + "/output_photo.jpg", crop.intent.getStringExtra("srcPath"));
        assertTrue(crop.intent.getStringExtra("dstPath").startsWith(CachePaths.imageCachePath));
        assertEquals("80, 155, 240, 315", crop.intent.getStringExtra("rect"));
    }

    /** The select marks of the grid's rows, 1 for selected. */
    static String marks(AllPhotoActivity a) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < a.rc_all_photo.getChildCount(); i++) {
            ImageView mark = a.rc_all_photo.getChildAt(i).findViewById(R.id.iv_photo_select);
            // Appends 1 when the mark was created from icon_photo_s, else 0.
            s.append(shadowOf(mark.getDrawable()).getCreatedFromResId() == R.mipmap.icon_photo_s ? 1 : 0);
        }
        return s.toString();
    }

    @Test
    public void albumListsPicturesAndFolders() throws Exception {
        pictures("/p/a.jpg,Camera", "/p/b.jpg,Shots", "/p/c.jpg,Camera", "/p/d.jpg,Camera");
        AllPhotoActivity a = album("changeHead");
        // Three columns, showing all four pictures across both buckets.
        assertEquals(3, ((GridLayoutManager) a.rc_all_photo.getLayoutManager()).getSpanCount());
        assertEquals(4, a.rc_all_photo.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, a.tv_loading_tips.getVisibility());
        assertEquals("0000", marks(a));
        tap(a.tv_sure);
        // Confirming with nothing chosen shows a toast and stays on the screen.
        assertEquals("请选择一张图片", getTextOfLatestToast());

        tap(a.tv_get_title);
        assertTrue(a.folderPopup.getPopupWindow().isShowing());
        ListView list = (ListView) a.folderPopup.getPopupWindow().getContentView();
        // Popup item 2 is the Shots folder, with its one picture.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        idle();
        assertEquals("Shots", a.tv_get_title.getText().toString());
        assertEquals(1, a.rc_all_photo.getAdapter().getItemCount());
        tap(a.tv_get_title);
        // Popup item 1 holds the three Camera pictures.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        idle();
        assertEquals(3, a.rc_all_photo.getAdapter().getItemCount());

        tap(a.rc_all_photo.getChildAt(0));
        tap(a.rc_all_photo.getChildAt(2));
        // Tapping a second picture moves the mark, so only one is selected at a time.
        assertEquals("001", marks(a));
    }

    @Test
    public void albumWithoutPicturesSaysSo() throws Exception {
        AllPhotoActivity a = album("changeHead");
        // With no rows registered, the load ends in the empty message and no items.
        assertEquals("当前相册没有照片，先去拍摄~", a.tv_loading_tips.getText().toString());
        assertEquals(0, a.rc_all_photo.getAdapter().getItemCount());
    }

    /** The path Glide was last asked to load into the view. */
    static Object shown(ImageView view) {
        // Glide keeps its request target as a tag under this id, and its model field is the path
        // Glide was asked to load.
        return ReflectionHelpers.getField(view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag), "model");
    }

    /** Picks the first picture, confirms and answers the crop screen with 111; returns the crop's output. */
    static String pickAndCrop(String type, int request) throws Exception {
        AllPhotoActivity a = album(type);
        tap(a.rc_all_photo.getChildAt(0));
        tap(a.tv_sure);
        IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        // The request code follows the type: 5003 for changeHead and 5004 for setPetPhoto, as the
        // caller passes.
        assertEquals(request, crop.requestCode);
        assertEquals("/p/a.jpg", crop.intent.getStringExtra("srcPath"));
        // 111 is the crop screen's confirm code, the one ImageCropActivityTest checks.
        shadowOf(a).receiveResult(crop.intent, 111, null);
        assertTrue(a.isFinishing());
        return crop.intent.getStringExtra("dstPath");
    }

    @Test
    public void croppedPhotoBecomesHeadOrRecordPhoto() throws Exception {
        pictures("/p/a.jpg,Camera");
        // Set as after the first run, when profile changes are stored at once.
        PreferenceUtil.put("firstIntoPet", false);
        PetInfoActivity info = launch(PetInfoActivity.class);
        String head = pickAndCrop("changeHead", 5003);
        // The cropped path reaches the preference, the still-open profile's field and its image
        // view.
        assertEquals(head, PreferenceUtil.getString("headPath", ""));
        assertEquals(head, info.headPath);
        assertEquals(head, shown(info.iv_head_photo));

        AddEventActivity add = launch(AddEventActivity.class);
        String photo = pickAndCrop("setPetPhoto", 5004);
        // The record photo path lands in setPetPhotoPath, the key AddEventActivityTest fills by
        // hand.
        assertEquals(photo, PreferenceUtil.getString("setPetPhotoPath", ""));
        assertEquals(photo, shown(add.iv_add_photo));
    }
}
