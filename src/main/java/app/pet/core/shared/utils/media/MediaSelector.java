package app.pet.core.shared.utils.media;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.vr9.cv62.tvl.utils.photoutil.MediaSelectorFolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the gallery from MediaStore. It may be built before the activity's onCreate: the activity
 * is only used (and then dropped) when load first runs.
 */
public class MediaSelector {
    private static final String ALL_NAME = "所有照片";

    private Activity activity;
    private ContentResolver resolver;

    public MediaSelector(Activity activity) {
        this.activity = activity;
    }

    /**
     * Runs the queries on the calling thread and then calls back. Folder 0 is "所有照片": a camera
     * entry (null path) followed by every item; then one folder per bucket, in order of first
     * appearance. With no cursor or no items the callback gets an empty list.
     */
    public void load(boolean images, boolean videos, FoldersCallback callback) {
        if (resolver == null) {
            resolver = activity.getContentResolver();
            activity = null;
        }
        MediaSelectorFolder all = new MediaSelectorFolder(ALL_NAME);
        all.mediaList.add(new MediaSelectorFolder.Media(null));
        Map<String, MediaSelectorFolder> buckets = new LinkedHashMap<>();
        if (images) {
            query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED, all, buckets);
        }
        if (videos) {
            query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATE_ADDED, all, buckets);
        }
        List<MediaSelectorFolder> folders = new ArrayList<>();
        if (all.mediaList.size() > 1) {
            folders.add(all);
            folders.addAll(buckets.values());
        }
        callback.onFoldersLoaded(folders);
    }

    /**
     * Adds each row with a path to the all folder and to its bucket ("其他" when it has none).
     */
    private void query(Uri uri, String dataColumn, String bucketColumn, String dateColumn,
                          MediaSelectorFolder all, Map<String, MediaSelectorFolder> buckets) {
        Cursor cursor = resolver.query(uri, new String[]{dataColumn, bucketColumn}, null, null, dateColumn + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            int dataIndex = cursor.getColumnIndexOrThrow(dataColumn);
            int bucketIndex = cursor.getColumnIndexOrThrow(bucketColumn);
            while (cursor.moveToNext()) {
                String path = cursor.getString(dataIndex);
                if (path == null) {
                    continue;
                }
                String bucket = cursor.getString(bucketIndex);
                if (bucket == null) {
                    bucket = "其他";
                }
                MediaSelectorFolder folder = buckets.get(bucket);
                if (folder == null) {
                    folder = new MediaSelectorFolder(bucket);
                    buckets.put(bucket, folder);
                }
                all.mediaList.add(new MediaSelectorFolder.Media(path));
                folder.mediaList.add(new MediaSelectorFolder.Media(path));
            }
        } finally {
            cursor.close();
        }
    }
}
