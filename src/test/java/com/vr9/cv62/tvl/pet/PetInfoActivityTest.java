/*
 * Tests the pet profile screen's name, sex and date dialogs, and what saving does on the first run
 * and afterwards, with shared-preference keys as the store. Helpers read the latest dialog via
 * dialog(), turn date wheels through NumberPicker's private setValueInternal so listeners fire,
 * and read image resources from drawable shadows. Date expectations are built from Y, M and D:
 * today's year, 1-based month and day. On the first run the screen offers save and no-save, and
 * both lead home. Later, each dialog's save writes through at once, and a live home screen
 * reflects it.
 */
package com.vr9.cv62.tvl.pet;

import static com.raldator.zh.bafenyilib.util.PreferenceUtil.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Dialog;
import android.view.View;
import android.widget.*;
import androidx.recyclerview.widget.RecyclerView;
import com.vr9.cv62.tvl.AppTestCase;
import com.vr9.cv62.tvl.R;
import java.util.Calendar;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The profile screen: name, sex and date dialogs, saving on first run and after it. */
public class PetInfoActivityTest extends AppTestCase {
    /**
     * Read once at class load; the expected wheel limits and formatted dates all derive from it.
     */
    static final Calendar NOW = Calendar.getInstance();
    static final int Y = NOW.get(Calendar.YEAR), M = NOW.get(Calendar.MONTH) + 1, D = NOW.get(Calendar.DATE);

    static PetInfoActivity open() {
        return Robolectric.buildActivity(PetInfoActivity.class).setup().get();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static NumberPicker wheel(int id) {
        return dialog().findViewById(id);
    }

    /** Turns the wheel as a user does, which tells its listener. */
    static void pick(int id, int pos) {
        // Passing true runs the value-change listener, which NumberPicker.setValue would not.
        ReflectionHelpers.callInstanceMethod(NumberPicker.class, wheel(id), "setValueInternal", from(int.class, pos), from(boolean.class, true));
    }

    static int icon(int id) {
        // Returns the resource id that the ImageView's drawable was created from, as Robolectric's
        // drawable shadow tracks it.
        return shadowOf(((ImageView) dialog().findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static void name(PetInfoActivity a, String name) {
        // Opens, fills and saves the name dialog in one step.
        tap(a.findViewById(R.id.cl_pet_name));
        ((EditText) dialog().findViewById(R.id.et_name)).setText(name);
        tap(dialog(), R.id.tv_save);
    }

    @Test
    public void nameDialog() {
        PetInfoActivity a = open();
        tap(a.findViewById(R.id.cl_pet_name));
        Dialog d = dialog();
        EditText et = d.findViewById(R.id.et_name);
        et.setText("Mim");
        // tv_name_tips follows the text as it changes, counting characters against 6.
        assertEquals("3/6", text(d.getWindow().getDecorView(), R.id.tv_name_tips));
        et.setText("");
        // An empty name shows a toast and leaves the dialog open.
        tap(d, R.id.tv_save);
        assertEquals("请输入昵称！", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        et.setText("Mimi");
        tap(d, R.id.tv_save);
        assertFalse(d.isShowing());
        assertEquals("Mimi", a.tv_pet_name.getText().toString());
    }

    @Test
    public void sexDialog() {
        put("mSex", "公");
        PetInfoActivity a = open();
        tap(a.findViewById(R.id.cl_sex));
        // A stored 公 preselects the gg option with the _s icon and leaves mm on the _n icon.
        assertEquals(R.mipmap.icon_select_sex_s, icon(R.id.iv_select_gg));
        assertEquals(R.mipmap.icon_select_sex_n, icon(R.id.iv_select_mm));
        tap(dialog(), R.id.cl_mm);
        tap(dialog(), R.id.tv_save);
        // The label on this screen reads GG or MM, while laterChangesReachHome shows that choosing
        // gg stores 公 in mSex.
        assertEquals("MM", a.tv_sex.getText().toString());
        tap(a.findViewById(R.id.cl_sex));
        tap(dialog(), R.id.cl_gg);
        tap(dialog(), R.id.tv_save);
        assertEquals("GG", a.tv_sex.getText().toString());
    }

    @Test
    public void birthdayWheel() {
        PetInfoActivity a = open();
        tap(a.findViewById(R.id.cl_birth));
        NumberPicker y = wheel(R.id.wheelpicker_year), m = wheel(R.id.wheelpicker_month), d = wheel(R.id.wheelpicker_day);
        // Year index 0 is 1901, and the last index is the current year, which is also the initial
        // value.
        assertEquals("1901", y.getDisplayedValues()[0]);
        assertEquals(Y - 1901, y.getMaxValue());
        assertEquals(Y - 1901, y.getValue());
        pick(R.id.wheelpicker_year, 2000 - 1901);
        pick(R.id.wheelpicker_month, 1);
        pick(R.id.wheelpicker_day, 28);
        tap(dialog(), R.id.tv_save);
        // Indices 99, 1 and 28 give 2000.02.29, zero-padded on this screen.
        assertEquals("2000.02.29", a.tv_birth.getText().toString());
        tap(a.findViewById(R.id.cl_birth));
        // Reopening the dialog restores the saved date's indices.
        assertEquals(2000 - 1901, wheel(R.id.wheelpicker_year).getValue());
        assertEquals(28, wheel(R.id.wheelpicker_day).getValue());
        tap(dialog(), R.id.tv_cancel);
        tap(a.findViewById(R.id.cl_home_date));
        assertEquals("到家日期", text(dialog().getWindow().getDecorView(), R.id.tv_title));
        // Saving without turning any wheel gives today's date.
        tap(dialog(), R.id.tv_save);
        assertEquals(String.format("%d.%02d.%02d", Y, M, D), a.tv_home_date.getText().toString());
    }

    /** The day lists follow month and leap year, and no date after today can be picked. */
    @Test
    public void wheelDayLists() {
        PetInfoActivity a = open();
        tap(a.findViewById(R.id.cl_birth));
        // In the current year the month list ends at this month, and with this month chosen the
        // day list ends at today, so no future date can be picked.
        assertEquals(M - 1, wheel(R.id.wheelpicker_month).getMaxValue());
        assertEquals(D - 1, wheel(R.id.wheelpicker_day).getMaxValue());
        pick(R.id.wheelpicker_year, 2000 - 1901);
        // Earlier years show all 12 months, up to index 11.
        assertEquals(11, wheel(R.id.wheelpicker_month).getMaxValue());
        pick(R.id.wheelpicker_month, 1);
        pick(R.id.wheelpicker_day, 28);
        pick(R.id.wheelpicker_year, 1999 - 1901);
        // After Feb 29, switching to 1999 leaves February with 28 days, so both the max and the
        // value clamp to index 27.
        assertEquals(27, wheel(R.id.wheelpicker_day).getMaxValue());
        assertEquals(27, wheel(R.id.wheelpicker_day).getValue());
        pick(R.id.wheelpicker_month, 3);
        // Month index 3, April, has 30 days, so the max is 29.
        assertEquals(29, wheel(R.id.wheelpicker_day).getMaxValue());
        pick(R.id.wheelpicker_month, 11);
        pick(R.id.wheelpicker_day, 30);
        // From December 31, switching to the current year clamps the month to this month and the
        // day to today.
        pick(R.id.wheelpicker_year, Y - 1901);
        assertEquals(M - 1, wheel(R.id.wheelpicker_month).getValue());
        assertEquals(D - 1, wheel(R.id.wheelpicker_day).getMaxValue());
        assertEquals(D - 1, wheel(R.id.wheelpicker_day).getValue());
        tap(dialog(), R.id.tv_cancel);
        tap(a.findViewById(R.id.cl_birth));
        // After cancel and reopen, January 1999 has 31 days, so the max is 30.
        pick(R.id.wheelpicker_year, 1999 - 1901);
        pick(R.id.wheelpicker_month, 0);
        assertEquals(30, wheel(R.id.wheelpicker_day).getMaxValue());
    }

    @Test
    public void firstRunSaveOrNot() {
        PetInfoActivity a = open();
        // The first run hides the back button.
        assertEquals(View.INVISIBLE, a.iv_back.getVisibility());
        tap(a.tv_save);
        assertEquals(PetActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        // Saving an untouched profile stores the default sex 母 and clears firstIntoPet.
        assertEquals("母", getString("mSex", ""));
        assertFalse(getBoolean("firstIntoPet", true));
        put("firstIntoPet", true);
        put("mSex", "公");
        a = open();
        name(a, "Mimi");
        // Before a first-run save, the name dialog does not store mName.
        assertEquals("", getString("mName", ""));
        tap(a.tv_no_save);
        assertEquals(PetActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        // No-save also writes the default 母 over the 公 set above, keeps the name empty and ends
        // the first run.
        assertEquals("母", getString("mSex", ""));
        assertEquals("", getString("mName", ""));
        assertFalse(getBoolean("firstIntoPet", true));
        assertTrue(a.isFinishing());
    }

    /** After the first run each change is stored at once and the home screen shows it. */
    @Test
    public void laterChangesReachHome() {
        // Outside the first run the save button is hidden, and each dialog save is stored
        // immediately.
        put("firstIntoPet", false);
        // Keeps the home fragment's view so the test can check it updates while the profile screen
        // is open.
        View home = Robolectric.buildActivity(PetActivity.class).setup().get().petFragment.getView();
        PetInfoActivity a = open();
        assertEquals(View.INVISIBLE, a.tv_save.getVisibility());
        name(a, "Mimi");
        assertEquals("Mimi", text(home, R.id.tv_pet_name));
        tap(a.findViewById(R.id.cl_sex));
        tap(dialog(), R.id.cl_gg);
        tap(dialog(), R.id.tv_save);
        assertEquals("公", getString("mSex", ""));
        // Choosing gg stores 公 and switches home's sex icon to icon_home_sex_body.
        assertEquals(R.mipmap.icon_home_sex_body, shadowOf(((ImageView) home.findViewById(R.id.iv_sex)).getDrawable()).getCreatedFromResId());
        tap(a.findViewById(R.id.cl_birth));
        pick(R.id.wheelpicker_year, 2000 - 1901);
        tap(dialog(), R.id.tv_save);
        // Only the year is turned, so month and day stay today's. Home shows the date with slashes
        // and an age of Y - 2000.
        assertEquals(String.format("2000/%02d/%02d", M, D), text(home, R.id.tv_birth));
        assertEquals((Y - 2000) + "岁", text(home, R.id.tv_age));
        tap(a.findViewById(R.id.cl_home_date));
        tap(dialog(), R.id.tv_save);
        // A home date of today counts as 1 day.
        assertEquals("已与你相伴了1天", text(home, R.id.tv_home_date));
        RecyclerView rv = home.findViewById(R.id.rv_pet_info);
        // The first record row's date text begins with the home-date phrase.
        assertTrue(text(rv.getChildAt(0), R.id.tv_date).startsWith("这是它到家的前"));
    }
}
