package com.vr9.cv62.tvl.utils.photoutil;

import java.util.ArrayList;
import java.util.List;

/**
 * A gallery folder: its display name and its pictures, newest first.
 */
public class MediaSelectorFolder {
    public String name;
    public List<Media> mediaList = new ArrayList<>();

    public MediaSelectorFolder(String name) {
        this.name = name;
    }

    /**
     * One picture or video. A null path stands for the camera entry.
     */
    public static class Media {
        public String path;

        public Media(String path) {
            this.path = path;
        }
    }
}
