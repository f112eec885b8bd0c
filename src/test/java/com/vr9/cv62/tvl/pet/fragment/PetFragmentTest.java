/*
 * Checks what PetActivity's petFragment shows under Robolectric: the pet's header from settings
 * stored with put, and the record list from UserRecordInfo rows saved by record. Each test stores
 * its data before it calls home(), which builds the activity and returns the fragment's view.
 * text, icon and row read from that view, and tap with nextStarted checks which screen a row
 * opens.
 */
package com.vr9.cv62.tvl.pet.fragment;

import static com.raldator.zh.bafenyilib.util.PreferenceUtil.put;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.vr9.cv62.tvl.AppTestCase;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.UserRecordInfo;
import com.vr9.cv62.tvl.pet.AddEventSuccessActivity;
import com.vr9.cv62.tvl.pet.PetActivity;
import java.util.Calendar;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The home screen: the pet's header and the list of records (on a tall screen, so every row is laid out). */
@Config(qualifiers = "h2000dp")
public class PetFragmentTest extends AppTestCase {
    /**
     * Set by home() so that a test can ask nextStarted which intent this activity started.
     */
    PetActivity activity;

    View home() {
        activity = Robolectric.buildActivity(PetActivity.class).setup().get();
        idle();
        return activity.petFragment.getView();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static int icon(View root) {
        // Gives the resource id that the sex icon's drawable was created from, as recorded by its
        // Robolectric shadow.
        return shadowOf(((ImageView) root.findViewById(R.id.iv_sex)).getDrawable()).getCreatedFromResId();
    }

    static View row(View home, int i) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so this
        // throws for a row below the screen.
        return ((RecyclerView) home.findViewById(R.id.rv_pet_info)).findViewHolderForAdapterPosition(i).itemView;
    }

    static void record(String photo, int m, int d, String remark) {
        UserRecordInfo r = new UserRecordInfo();
        r.setPhotoPath(photo);
        r.setAddress("");
        r.setTime("2024." + m + "." + d);
        r.setRemake(remark);
        // LTime is -(m*31+d): 5.1 gives -156, 5.10 gives -165 and 6.1 gives -187. records()
        // expects the rows in that order, largest LTime first.
        r.setLTime(-(m * 31 + d));
        r.setYear(2024);
        r.setMonth(m);
        r.setDay(d);
        r.save();
    }

    @Test
    public void header() {
        Calendar c = Calendar.getInstance();
        // Sets the home date to nine days ago; the expected count of 10 days includes the arrival
        // day.
        c.add(Calendar.DATE, -9);
        put("mName", "Mimi");
        put("mSex", "公");
        put("mBirthYear", 2020);
        put("mBirthMonth", 1);
        put("mBirthDay", 1);
        put("mHomeYear", c.get(Calendar.YEAR));
        // Calendar months start at 0, while the stored month starts at 1.
        put("mHomeMonth", c.get(Calendar.MONTH) + 1);
        put("mHomeDay", c.get(Calendar.DATE));
        View home = home();
        assertNull(dialog());
        assertEquals("Mimi", text(home, R.id.tv_pet_name));
        assertEquals(R.mipmap.icon_home_sex_body, icon(home));
        assertEquals("2020/01/01", text(home, R.id.tv_birth));
        // With a 1 January birthday, the full years of age equal the year difference on any day of
        // the year.
        assertEquals((Calendar.getInstance().get(Calendar.YEAR) - 2020) + "岁", text(home, R.id.tv_age));
        assertEquals("已与你相伴了10天", text(home, R.id.tv_home_date));
    }

    /** With nothing stored: the layout's texts, the other sex icon and two sample rows that open nothing. */
    @Test
    public void sampleRows() {
        View home = home();
        assertEquals("宠物名字", text(home, R.id.tv_pet_name));
        assertEquals("生日未设置", text(home, R.id.tv_birth));
        assertEquals(R.mipmap.icon_home_sex_girl, icon(home));
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.rv_pet_info)).getAdapter().getItemCount());
        assertEquals("2019.12.23 13:04:45", text(row(home, 1), R.id.tv_time));
        assertEquals("用心记录美好生活", text(row(home, 1), R.id.tv_date));
        tap(row(home, 0));
        assertNull(nextStarted(activity));
    }

    @Test
    public void records() {
        put("mHomeYear", 2024);
        put("mHomeMonth", 5);
        put("mHomeDay", 10);
        record("", 5, 10, "一二三四五六七八九");
        record("/p.jpg", 6, 1, "abc");
        record("", 5, 1, "一二三四五六七八");
        View home = home();
        assertEquals("2024.5.1", text(row(home, 0), R.id.tv_time));
        // The home date is 2024.5.10, so 5.1 is nine days before it, 5.10 is day 1, and 6.1, 22
        // days later, is day 23.
        assertEquals("这是它到家的前9天", text(row(home, 0), R.id.tv_date));
        assertEquals("一二三四五六七八", text(row(home, 0), R.id.tv_remake));
        assertEquals("这是你们相伴的第1天", text(row(home, 1), R.id.tv_date));
        // The nine-character remark is cut to its first eight characters plus "...", while the
        // eight-character remark in row 0 is kept whole.
        assertEquals("一二三四五六七八...", text(row(home, 1), R.id.tv_remake));
        assertEquals("这是你们相伴的第23天", text(row(home, 2), R.id.tv_date));
        // v_bottom is expected hidden on row 1 and shown on row 2, which is both the last row and
        // the only one with a photo.
        assertEquals(View.GONE, row(home, 1).findViewById(R.id.v_bottom).getVisibility());
        assertEquals(View.VISIBLE, row(home, 2).findViewById(R.id.v_bottom).getVisibility());
        // Unlike the sample rows, a stored record opens AddEventSuccessActivity, which carries the
        // record itself.
        tap(row(home, 2));
        Intent next = nextStarted(activity);
        assertEquals(AddEventSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("isMain", next.getStringExtra("type"));
        assertEquals("abc", ((UserRecordInfo) next.getSerializableExtra("userInfo")).getRemake());
    }
}
