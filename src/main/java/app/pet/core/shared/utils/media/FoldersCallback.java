package app.pet.core.shared.utils.media;

import com.vr9.cv62.tvl.utils.photoutil.MediaSelectorFolder;

import java.util.List;

/**
 * Receives the folders found by MediaSelector, on the thread that called load.
 */
public interface FoldersCallback {
    void onFoldersLoaded(List<MediaSelectorFolder> folders);
}
