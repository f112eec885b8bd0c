/*
 * Keeps one process-wide holder for the notification entries, replaced whole by each setInstance
 * call. getInstance returns null until the first call, and the list is stored as given.
 */
package com.vr9.cv62.tvl.bean;

import java.util.List;

/**
 * Holds the notification entries last taken from the remote params.
 */
public class NotifyContentDataBean {
    private static NotifyContentDataBean instance;
    private final List<NotifyContentData> notifyContentDataList;

    private NotifyContentDataBean(List<NotifyContentData> list) {
        notifyContentDataList = list;
    }

    public static NotifyContentDataBean getInstance() {
        return instance;
    }

    public static void setInstance(List<NotifyContentData> list) {
        instance = new NotifyContentDataBean(list);
    }

    public List<NotifyContentData> getNotifyContentDataList() {
        return notifyContentDataList;
    }
}
