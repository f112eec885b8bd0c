/*
 * Exercises the add-record screen, the home screen's record list and the record detail screen
 * against the LitePal store and shared preferences. A photo is supplied the way the crop flow
 * would, as a JPEG at a fixed files-dir path. That path is put in two preference keys, and then an
 * EventBus message with code 10 is posted. Saving then creates a UserRecordInfo row, finishes the
 * screen and starts the detail screen. The home field keeps a PetActivity alive so tests can check
 * that its list updates. Other tests seed records directly and open them through a tap on the home
 * list's first row.
 */
package com.vr9.cv62.tvl.pet;

import static org.junit.Assert.*;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.AppTestCase;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.UserRecordInfo;

import app.common.AppUtils;
import app.common.event.MessageEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Adding a photo record, opening it from the home list and deleting it.
 */
public class AddEventActivityTest extends AppTestCase {
    /**
     * Built before the screens under test act, so assertions can read its fragment's records after
     * a save or delete.
     */
    PetActivity home;

    @Test
    public void addSavesTheRecordAndShowsIt() throws Exception {
        home = Robolectric.buildActivity(PetActivity.class).setup().get();
        AddEventActivity a = Robolectric.buildActivity(AddEventActivity.class).setup().get();
        tap(a.findViewById(R.id.csl_detail_time));
        assertEquals("拍摄时间", text(dialog().findViewById(R.id.tv_title)));
        // The wheels take indices. Year 2020 - 1901 = 119 on a list starting at 1901, month 1 is
        // February and day 28 is the 29th, giving 2020.2.29 without zero padding.
        turn(R.id.wheelpicker_year, 2020 - 1901);
        turn(R.id.wheelpicker_month, 1);
        turn(R.id.wheelpicker_day, 28);
        tap(dialog(), R.id.tv_save);
        assertEquals("2020.2.29", text(a.tv_detail_time));
        // Without a photo, saving only shows a toast and starts nothing.
        tap(a.tv_save);
        assertEquals("请上传宠物照片", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(a));

        String path = photo(null);
        PreferenceUtil.put("setPetPhotoPath", path);
        PreferenceUtil.put("initPetPhotoPath", path); // no Exif date: the pick stays
        // Posted after both path keys are set, and the save below then records this path.
        EventBus.getDefault().post(new MessageEvent(10, null));
        a.et_detail_address.setText("公园");
        a.et_detail_remake.setText("第一次散步");
        tap(a.tv_save);
        // Checks the path, shown time, address, remark, split year/month/day, and the LTime field
        // read by reflection against the day count AppUtils computes.
        UserRecordInfo r = records().get(0);
        assertEquals(path + " 2020.2.29 公园 第一次散步 2020-2-29 " + AppUtils.daysBetween("2020-02-29", "2028-02-17"),
                r.getPhotoPath() + " " + r.getTime() + " " + r.getAddress() + " " + r.getRemake() + " " + r.getYear()
                        + "-" + r.getMonth() + "-" + r.getDay() + " " + ReflectionHelpers.getField(r, "LTime"));
        // The live home screen's list already holds the new record without being rebuilt.
        assertEquals(path, home.petFragment.records.get(0).getPhotoPath());
        assertTrue(a.isFinishing());

        // When opened from a save, the detail screen hides its delete control;
        // homeRowOpensTheRecordAsMain shows it visible when opened from the list.
        AddEventSuccessActivity s = open(nextStarted(a));
        assertEquals("2020.2.29 公园 第一次散步", text(s.tv_time) + " " + text(s.tv_address) + " " + text(s.tv_remake));
        assertEquals(View.INVISIBLE, s.tv_delete.getVisibility());
        // Waits up to 250 × 20 ms = 5 s, idling the main looper each round so Glide's result can
        // be delivered to the view.
        for (int i = 0; i < 250 && s.iv_pet_photo.getDrawable() == null; i++) {
            Thread.sleep(20); // Glide decodes on its own threads
            idle();
        }
        assertNotNull(s.iv_pet_photo.getDrawable());
    }

    @Test
    public void exifDateTimeMovesTheDate() throws Exception {
        String path = photo("2021:07:05 10:20:30");
        PreferenceUtil.put("setPetPhotoPath", path);
        PreferenceUtil.put("initPetPhotoPath", path);
        AddEventActivity a = Robolectric.buildActivity(AddEventActivity.class).setup().get();
        EventBus.getDefault().post(new MessageEvent(10, null));
        idle();
        // The Exif date "2021:07:05 10:20:30" replaces the picked date. It is shown with unpadded
        // month and day, and the time is kept.
        assertEquals("2021.7.5 10:20:30", text(a.tv_detail_time));
        tap(a.tv_save);
        UserRecordInfo r = records().get(0);
        // The stored year, month and day follow the Exif date as well.
        assertEquals("2021.7.5 10:20:30 2021-7-5", r.getTime() + " " + r.getYear() + "-" + r.getMonth() + "-" + r.getDay());
    }

    @Test
    public void homeRowOpensTheRecordAsMain() {
        // Opened from the home row, the detail screen shows delete and hides its title. The time
        // text is the "t" + path set by openFromHome.
        AddEventSuccessActivity s = openFromHome("/p/1.jpg");
        assertEquals(View.VISIBLE, s.tv_delete.getVisibility());
        assertEquals(View.INVISIBLE, s.tv_title.getVisibility());
        assertEquals("t/p/1.jpg", text(s.tv_time));
    }

    @Test
    public void deleteAsksThenRemovesEveryRecordOfThePhoto() {
        // Two records share /p/1.jpg, and the first row opens the first of them.
        AddEventSuccessActivity s = openFromHome("/p/1.jpg", "/p/1.jpg", "/p/2.jpg");
        tap(s.tv_delete);
        // Cancelling the confirm dialog leaves all three records and keeps the screen open.
        tap(dialog(), R.id.tv_cancel);
        assertEquals(3, records().size());
        assertFalse(s.isFinishing());
        tap(s.tv_delete);
        tap(dialog(), R.id.tv_save);
        // Confirming removes both /p/1.jpg records, not only the opened one, and the live home
        // list drops to one entry as well.
        assertEquals("/p/2.jpg", records().get(0).getPhotoPath());
        assertEquals(1, records().size());
        assertEquals(1, home.petFragment.records.size());
        assertTrue(s.isFinishing());
    }

    /** Saves records (the first one oldest, so it heads the list), then taps the home list's first row. */
    AddEventSuccessActivity openFromHome(String... paths) {
        for (int i = 0; i < paths.length; i++) {
            UserRecordInfo r = new UserRecordInfo();
            r.setPhotoPath(paths[i]);
            r.setTime("t" + paths[i]);
            r.setRemake("");
            // LTime is 100, 99, 98 and so on for the paths in argument order, and the remark is
            // set to an empty string.
            r.setLTime(100 - i);
            r.save();
        }
        home = Robolectric.buildActivity(PetActivity.class).setup().get();
        // Runs pending main-looper tasks before the first row is read and tapped.
        idle();
        tap(((RecyclerView) home.findViewById(R.id.rv_pet_info)).getChildAt(0));
        Intent intent = nextStarted(home);
        // A launch from a home row carries type "isMain".
        assertEquals("isMain", intent.getStringExtra("type"));
        return open(intent);
    }

    static AddEventSuccessActivity open(Intent intent) {
        return Robolectric.buildActivity(AddEventSuccessActivity.class, intent).setup().get();
    }

    static List<UserRecordInfo> records() {
        // Ordered by id, so index 0 is the earliest saved record still present.
        return LitePal.order("id").find(UserRecordInfo.class);
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Turns a wheel of the date dialog as a finger would. */
    static void turn(int id, int position) {
        // setValueInternal with notify true runs the wheel's value-change listener, which the
        // public setValue does not. It is private, hence the reflection.
        ReflectionHelpers.callInstanceMethod(NumberPicker.class, dialog().findViewById(id), "setValueInternal",
                from(int.class, position), from(boolean.class, true));
    }

    /** A small real JPEG where the crop flow puts it, with the Exif DateTime when given. */
    static String photo(String dateTime) throws Exception {
        // Uses a fixed name in the files dir, so each call overwrites the same file.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "img_cache2123");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 40x30 bitmap compressed to JPEG is enough to carry Exif and for Glide to
            // decode.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        if (dateTime != null) {
            // ExifInterface rewrites the JPEG in place with the DateTime tag, in Exif's
            // "yyyy:MM:dd HH:mm:ss" form.
            ExifInterface exif = new ExifInterface(file.getPath());
            exif.setAttribute(ExifInterface.TAG_DATETIME, dateTime);
            exif.saveAttributes();
        }
        return file.getPath();
    }
}
