/*
 * Places an EducationOfficialDocView in a PetActivity and checks its tabs. A tap on a tab swaps
 * the adapter's quotes for that tab's list, still ending with the watermark row, enlarges and
 * darkens the chosen label, shows only its circle and scrolls the list back to the top. It also
 * checks that the security label stays visible when verification refuses.
 */
package com.raldator.educationofficialdoc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.vr9.cv62.tvl.AppTestCase;
import com.vr9.cv62.tvl.pet.PetActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class EducationOfficialDocViewTest extends AppTestCase {
    private EducationOfficialDocView view;

    @Before
    public void placeInAnActivity() {
        PetActivity activity = Robolectric.buildActivity(PetActivity.class).setup().get();
        view = new EducationOfficialDocView(activity, null);
        activity.setContentView(view);
        // The id "appId" is one that verification refuses, which the second test relies on.
        view.initSecurity(activity, "appId");
        // Runs the work the view posted to the main looper.
        idle();
    }

    @Test
    public void tabsReplaceTheQuotesAndStyleTheChosenTab() {
        // The first tab starts chosen, and its label ends with the extra line it loses once
        // another tab is chosen.
        assertEquals("诚\n信\n一", view.tv_cx.getText().toString());
        // Nineteen quotes plus the watermark row.
        assertEquals(20, view.adapter.getItemCount());
        assertEquals("免责水印", view.adapter.data.get(19));
        LinearLayoutManager rows = (LinearLayoutManager) view.recyclerView.getLayoutManager();
        // Scrolling away from the top lets the reset to position 0 on a tab tap be seen.
        view.recyclerView.scrollToPosition(19);
        idle();
        assertTrue(rows.findFirstVisibleItemPosition() > 0);

        tap(view.findViewById(R.id.cl_dd));
        assertTrue(view.adapter.data.get(0).startsWith("最有道德的人"));
        assertEquals("免责水印", view.adapter.data.get(view.adapter.getItemCount() - 1));
        TextView chosen = view.tv_dd;
        assertEquals("道\n德\n一", chosen.getText().toString());
        // 22 sp turned into pixels by the scaled density.
        assertEquals(22 * chosen.getResources().getDisplayMetrics().scaledDensity, chosen.getTextSize(), 0.01);
        assertEquals(0xFF313B4A, chosen.getCurrentTextColor());
        assertEquals(View.VISIBLE, view.iv_circle_dd.getVisibility());
        assertEquals("诚\n信", view.tv_cx.getText().toString());
        assertEquals(View.INVISIBLE, view.iv_circle_cx.getVisibility());
        // The list is back at its first row after the switch.
        assertEquals(0, rows.findFirstVisibleItemPosition());

        // The other two tabs swap in their own lists the same way.
        tap(view.findViewById(R.id.cl_ds));
        assertTrue(view.adapter.data.get(0).startsWith("书籍是朋友"));
        tap(view.findViewById(R.id.cl_sj));
        assertTrue(view.adapter.data.get(0).startsWith("三更灯火五更鸡"));
    }

    @Test
    public void securityLabelStaysVisibleWhenVerificationRefuses() {
        assertEquals(View.VISIBLE, view.findViewById(R.id.tvSecurity).getVisibility());
    }
}
