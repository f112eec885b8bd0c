/*
 * Builds a full-width PopupWindow around a ListView whose adapter reads the folder list it was
 * given, showing each folder's name in a plain padded TextView. show() refreshes the adapter
 * before dropping the popup below an anchor, so changes made to that list since the last show
 * appear. A row tap first hands the tapped view and its index to the listener set through
 * setOnFolderSelectListener, if any, and then dismisses the popup. The index is the folder's
 * position in that list.
 */
package app.pet.core.shared.utils.media;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.vr9.cv62.tvl.utils.photoutil.MediaSelectorFolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down list of gallery folder names. Tapping a row reports it and closes the popup.
 */
public class FolderPopup {

    public interface OnFolderSelectListener {
        void onFolderSelected(@NonNull View itemView, int position);
    }

    private final PopupWindow popupWindow;
    private final BaseAdapter adapter;
    private OnFolderSelectListener listener;

    /**
     * The list is read live, so folders added to it later show on the next show(). Null means
     * no folders.
     */
    public FolderPopup(Activity activity, List<MediaSelectorFolder> folders) {
        // Passing null gives a private empty list, so the adapter never dereferences null; only a
        // non-null list is shared with the caller.
        final List<MediaSelectorFolder> data = folders != null ? folders : new ArrayList<MediaSelectorFolder>();
        // 14 dp converted once to pixels for the current density, e.g. 42 px at density 3, and
        // reused as every row's padding on all four sides.
        final int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                activity.getResources().getDisplayMetrics());
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public Object getItem(int position) {
                return data.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Casting a recycled row to TextView holds because this adapter only ever creates
                // TextViews; every style is set again on each bind, so reuse carries nothing over.
                TextView row = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
                row.setPadding(padding, padding, padding, padding);
                row.setTextColor(Color.BLACK);
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                row.setText(data.get(position).name);
                return row;
            }
        };
        ListView listView = new ListView(activity);
        listView.setAdapter(adapter);
        listView.setBackgroundColor(Color.WHITE);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onFolderSelected(view, position);
            }
            dismiss();
        });
        // The last argument makes the popup focusable, so it takes the back key and, with outside
        // touches on and a background set, closes when the user taps outside it.
        popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
    }

    public void setOnFolderSelectListener(OnFolderSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the list just below the anchor.
     */
    public void show(View anchor) {
        adapter.notifyDataSetChanged();
        popupWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }
}
