package com.vr9.cv62.tvl.bean;

/**
 * One picture in the photo grid. isSelect is 1 when the picture is the chosen one, else 0.
 */
public class PhotoInfo {
    private String path;
    private int isSelect;
    private boolean test;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public void setTest(boolean test) {
        this.test = test;
    }
}
