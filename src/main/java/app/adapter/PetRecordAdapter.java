/*
 * Binds a list of pet records to cards. Each card alternates its top background by position, shows
 * the record's photo or a default image, its time, a remark cut to eight characters, and a caption
 * about days relative to a stored home date. The adapter keeps the caller's list by reference and
 * tells a listener which position was clicked; setRecords swaps the list and redraws every row.
 * The home date is read from preferences on each bind, so a change there shows only on rows bound
 * afterwards.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.bumptech.glide.Glide;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.UserRecordInfo;

import app.common.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class PetRecordAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<UserRecordInfo> records = new ArrayList<>();
    public OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Stores the given list reference itself, so later edits by the caller appear only after the
     * adapter is notified.
     */
    public PetRecordAdapter(Context context, List<UserRecordInfo> records, OnItemClickListener listener) {
        this.context = context;
        this.records = records;
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        // Item ids are just positions, so a row's id shifts whenever rows before it are inserted
        // or removed.
        return position;
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        PetViewHolder viewHolder = (PetViewHolder) holder;
        // Even positions get the first background and odd positions the second, so neighbouring
        // cards differ.
        if (position % 2 == 0) {
            viewHolder.topImage.setImageResource(R.mipmap.icon_home_pet_top_bg_1);
        } else {
            viewHolder.topImage.setImageResource(R.mipmap.icon_home_pet_top_bg_2);
        }
        // Only the last row shows the bottom spacer; the else branch hides it again on views
        // recycled from the last row.
        if (position == records.size() - 1) {
            viewHolder.bottomView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.bottomView.setVisibility(View.GONE);
        }
        // An empty photo path means there is no photo; the path must not be null, or equals
        // throws.
        if (!records.get(position).getPhotoPath().equals("")) {
            Glide.with(context).load(records.get(position).getPhotoPath()).into(viewHolder.srcImage);
        } else {
            // Without a photo, the first card gets one default picture and every other card gets
            // the second.
            if (position == 0) {
                viewHolder.srcImage.setImageResource(R.mipmap.icon_pet_default_1);
            } else {
                viewHolder.srcImage.setImageResource(R.mipmap.icon_pet_default_2);
            }
        }
        viewHolder.timeText.setText(records.get(position).getTime());
        // The click reports the position captured at bind time, so it stays correct only while
        // rows are rebound after the list changes, as setRecords does.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(position);
            }
        });
        // 已设置到家日期时，显示记录日期与到家日期相差的天数
        if (PreferenceUtil.getInt("mHomeYear", 0) > 0) {
            // A stored home year above zero marks a home date as set; both dates are formatted
            // with dashes before their difference in days is taken.
            String recordDate = AppUtils.formatDate(records.get(position).getYear(), records.get(position).getMonth(), records.get(position).getDay(), "-");
            int diff = AppUtils.daysBetween(AppUtils.formatDate(PreferenceUtil.getInt("mHomeYear", 0), PreferenceUtil.getInt("mHomeMonth", 0), PreferenceUtil.getInt("mHomeDay", 0), "-"), recordDate);
            // A non-negative difference counts from one, so diff 0 reads as day 1 together and
            // diff 9 as day 10.
            if (diff >= 0) {
                diff++;
                viewHolder.dateText.setText("这是你们相伴的第" + diff + "天");
            } else {
                // A negative difference is shown by its magnitude, so -3 reads as three days
                // before it came home.
                diff = Math.abs(diff);
                viewHolder.dateText.setText("这是它到家的前" + diff + "天");
            }
        } else {
            viewHolder.dateText.setText("用心记录美好生活");
        }
        // Remarks longer than eight characters keep their first eight plus an ellipsis, so a
        // ten-character remark shows eight characters and then "..."; the remark must not be null.
        if (records.get(position).getRemake().length() > 8) {
            viewHolder.remarkText.setText(records.get(position).getRemake().substring(0, 8) + "...");
        } else {
            viewHolder.remarkText.setText(records.get(position).getRemake());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_pet, parent, false);
        return new PetViewHolder(view);
    }

    /**
     * Replaces the list reference and redraws every row, since no finer change information is
     * passed in.
     */
    public void setRecords(List<UserRecordInfo> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    /**
     * Looks up the card's views once per inflated item, so each bind only sets their content.
     */
    public class PetViewHolder extends RecyclerView.ViewHolder {
        public ImageView topImage, srcImage;
        public TextView timeText, dateText, remarkText;
        public View bottomView;

        public PetViewHolder(View itemView) {
            super(itemView);
            topImage = itemView.findViewById(R.id.iv_top);
            srcImage = itemView.findViewById(R.id.iv_src);
            timeText = itemView.findViewById(R.id.tv_time);
            bottomView = itemView.findViewById(R.id.v_bottom);
            dateText = itemView.findViewById(R.id.tv_date);
            remarkText = itemView.findViewById(R.id.tv_remake);
        }
    }


}
