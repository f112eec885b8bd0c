package com.vr9.cv62.tvl.bean;

/**
 * One entry of the "notifyContent" remote param, filled by Gson.
 */
public class NotifyContentData {
    private String url;
    private String title;
    /**
     * Where a tap leads: "appBrowser" opens the app, other values the in-app browser.
     */
    private String go;
    private String content;
    /**
     * A number as text; it picks the notification's layout and icon.
     */
    private String type;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getGo() {
        return go;
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }
}
