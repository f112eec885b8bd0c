/*
 * Shows photo thumbnails, each with a selected or unselected marker. A click clears every mark,
 * marks the tapped photo, redraws all rows and passes that photo's path to the listener, so after
 * any click exactly one photo is marked. The selection lives in each PhotoInfo's isSelect flag (1
 * selected, 0 not), so it is shared with whoever owns the list.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.PhotoInfo;

import java.util.ArrayList;

public class PhotoAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<PhotoInfo> photos;
    public OnPhotoSelectListener listener;

    public interface OnPhotoSelectListener {
        void onPhotoSelected(String path);
    }

    public PhotoAdapter(Context context, ArrayList<PhotoInfo> photos, OnPhotoSelectListener listener) {
        this.context = context;
        this.photos = photos;
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift if the list is reordered.
        return position;
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
        Glide.with(context).load(photos.get(position).getPath()).into(viewHolder.photoImage);
        // Only a flag of exactly 1 counts as selected; any other value shows the unselected icon.
        if (photos.get(position).getIsSelect() == 1) {
            viewHolder.selectImage.setImageResource(R.mipmap.icon_photo_s);
        } else {
            viewHolder.selectImage.setImageResource(R.mipmap.icon_photo_n);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing first keeps the choice single: tapping photo 2 after photo 0 leaves
                // only photo 2 marked. The full redraw is needed because the old mark can sit on
                // any row.
                deselectAll();
                photos.get(position).setIsSelect(1);
                notifyDataSetChanged();
                listener.onPhotoSelected(photos.get(position).getPath());
            }
        });
    }

    /**
     * Resets every photo's flag to 0 without redrawing, so callers must notify the adapter before
     * the icons change.
     */
    public final void deselectAll() {
        for (int i = 0; i < photos.size(); i++) {
            photos.get(i).setIsSelect(0);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_simple_photo, parent, false);
        return new PhotoViewHolder(view);
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView photoImage, selectImage;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photoImage = itemView.findViewById(R.id.iv_item_photo);
            selectImage = itemView.findViewById(R.id.iv_photo_select);
        }
    }
}
