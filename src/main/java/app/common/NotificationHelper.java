/*
 * Caches a list of notification entries parsed from JSON and posts them one at a time as a
 * custom-layout notification, with wakeup pushes limited by a count cap and a minimum gap.
 * cacheNotifyContent fills the NotifyContentDataBean singleton. sendWakeupPush checks permission
 * and the limits kept in PrefsStore, then calls pushNextNotification, which picks the next entry
 * by a persisted counter and hands it to showNotification. Every post reuses one id, so a new
 * notification replaces the last, and tapping it opens SplashActivity or BrowserUrlActivity with
 * the entry's url, title and go values.
 */
package app.common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.SplashActivity;
import com.vr9.cv62.tvl.bean.NotifyContentData;
import com.vr9.cv62.tvl.bean.NotifyContentDataBean;
import com.vr9.cv62.tvl.push.activity.BrowserUrlActivity;

import java.util.List;

import org.json.JSONObject;

import app.prefs.PrefsStore;

public class NotificationHelper {

    /**
     * Set by showNotification and reused by pushNextNotification to cancel the previous
     * notification; it stays null until a notification has been shown.
     */
    public static NotificationManager notificationManager;
    /**
     * One id is used for every post, so each notify replaces the previous notification instead of
     * stacking.
     */
    private static final int NOTIFY_ID = 10284;
    private static final String NOTIFY_TAG = "group";

    /**
     * Expects a JSON object whose "item" field holds an array of entries. A missing field or bad
     * JSON is caught and printed, and an empty array leaves the previously cached list in place.
     */
    public static void cacheNotifyContent(String jsonStr) {
        if (jsonStr.equals("")) return;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            String itemJson = jsonObject.getString("item");
            Gson gson = new Gson();
            List<NotifyContentData> itemList = gson.fromJson(itemJson, new TypeToken<List<NotifyContentData>>() {
            }.getType());
            if (itemList != null && itemList.size() > 0)
                NotifyContentDataBean.setInstance(itemList);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns quietly when the user has notifications turned off for the app.
     */
    public static void sendWakeupPush(Context context) {
        NotificationManagerCompat notification = NotificationManagerCompat.from(context);
        boolean isOpenNotify = notification.areNotificationsEnabled();
        if (!isOpenNotify) return;


        // The cap comes from the remote config key wakeupPushMaxNum, default "5"; a non-numeric
        // value throws NumberFormatException. The sent count is stored under a key built by
        // AppUtils.formatTimestamp from the current time, so each new key starts again at 0.
        int wakeupPushMaxNum = Integer.parseInt(BFYConfig.getOtherParamsForKey("wakeupPushMaxNum", "5"));
        int pushCountToday = PrefsStore.getInstance().getInt(AppUtils.formatTimestamp(System.currentTimeMillis()), 0);
        long lastPushTime = PrefsStore.getInstance().getLong("lastPushTime", 0);

        Log.e("afwafs", "push1" + (pushCountToday < wakeupPushMaxNum));
        //每天push次数不超过wakeupPushMaxNum
        if (pushCountToday < wakeupPushMaxNum) {
            //距离上次push时间超过10分钟
            if ((System.currentTimeMillis() - lastPushTime) >= 10 * 60 * 1000) {
                Log.e("afwafs", "push2");
                // Nothing cached to show uses up no push.
                if (!pushNextNotification(context)) return;
                //次数+1
                PrefsStore.getInstance().putInt(AppUtils.formatTimestamp(System.currentTimeMillis()), pushCountToday + 1);
                PrefsStore.getInstance().putLong("lastPushTime", System.currentTimeMillis());
            }
        }
    }

    /** Returns false when there is no cached entry to show. */
    public static boolean pushNextNotification(Context context) {
        // The previous notification is cancelled before the cache checks, so it is removed even
        // when false is returned for an empty cache.
        if (context == null) return false;
        if (notificationManager != null)
            notificationManager.cancel(NOTIFY_ID);
        if (NotifyContentDataBean.getInstance() == null) return false;

        List<NotifyContentData> notifyContentDataList = NotifyContentDataBean.getInstance().getNotifyContentDataList();
        if (notifyContentDataList == null || notifyContentDataList.size() == 0) return false;

        // Picks entries round-robin: the stored counter grows without bound and is reduced modulo
        // the list size. For example, counter 7 with 3 entries shows index 1 and stores 8.
        int notifyPos = PrefsStore.getInstance().getInt("notifyPos", 0);
        notifyPos = notifyPos % notifyContentDataList.size();
        PrefsStore.getInstance().putInt("notifyPos", PrefsStore.getInstance().getInt("notifyPos", 0) + 1);
        NotifyContentData notifyContentData = notifyContentDataList.get(notifyPos);
        showNotification(context, notifyContentData);
        return true;
    }

    public static void showNotification(Context context, NotifyContentData notifyContentData) {
        if (notifyContentData == null) return;
        String url = notifyContentData.getUrl();
        String title = notifyContentData.getTitle();
        String go = notifyContentData.getGo();
        String desc = notifyContentData.getContent();
        // The type must be a numeric string, since it picks both the layout and the icon; a
        // non-numeric value throws NumberFormatException.
        int iconType = Integer.parseInt(notifyContentData.getType());

        Log.e("afwafs", "title=" + title);

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) return;

        // Channel "10284" is created on Android O and later, silent and without vibration;
        // re-creating an existing id does not add a second channel, so each call can do this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel("10284", "notification channel", importance);
            mChannel.setImportance(NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setDescription("notification description");
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(false);
            mChannel.setVibrationPattern(new long[]{0});
            mChannel.setSound(null, null);
            //最后在notificationmanager中创建该通知渠道
            notificationManager.createNotificationChannel(mChannel);
        }
        // Clears the previous post with the same id before the new one is built.
        notificationManager.cancel(NOTIFY_ID);


        // Types 111..115 use layout2 and 121..124 use layout2_small; every other type, e.g. 5 or
        // 116, uses the default layout.
        int layoutRes = R.layout.customer_notitfication_layout;
        if (iconType >= 111 && iconType < 116) {
            layoutRes = R.layout.customer_notitfication_layout2;
        } else if (iconType >= 121 && iconType < 125) {
            layoutRes = R.layout.customer_notitfication_layout2_small;
        }

        RemoteViews customerLayout = new RemoteViews(context.getPackageName(), layoutRes);
        customerLayout.setTextViewText(R.id.title, title);
        customerLayout.setTextViewText(R.id.text, desc);
        customerLayout.setImageViewResource(R.id.icon, getNotifyIconRes(iconType));
        customerLayout.setTextColor(R.id.title, ContextCompat.getColor(context, R.color.notify_title_color));
        customerLayout.setTextColor(R.id.text, ContextCompat.getColor(context, R.color.notify_desc_color));

        // An empty url opens SplashActivity. With a url, go "appBrowser" also opens
        // SplashActivity, and any other go value, including unknown ones, opens
        // BrowserUrlActivity.
        Intent intent;
        if (!url.equals("")) {
            if (go.equals("appBrowser")) {
                intent = new Intent(context, SplashActivity.class);
            } else if (go.equals("systemBrowser")) {
                intent = new Intent(context, BrowserUrlActivity.class);
            } else if (go.equals("alipay")) {
                intent = new Intent(context, BrowserUrlActivity.class);
            } else if (go.equals("weChat")) {
                intent = new Intent(context, BrowserUrlActivity.class);
            } else {
                intent = new Intent(context, BrowserUrlActivity.class);
            }
        } else {
            intent = new Intent(context, SplashActivity.class);
        }

        // The target activity receives url, title and go as these extras.
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("go", go);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 1 with FLAG_UPDATE_CURRENT makes each new post overwrite the extras of the
        // single pending intent, matching the one notification shown.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The channel id must match the channel created above for the notification to appear on
        // Android O and later.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "10284");
        builder.setAutoCancel(true)
                .setContent(customerLayout)
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis())// 通知产生的时间，会在通知信息里显示
                .setContentTitle(title)
                .setContentText(desc)
                .setVibrate(new long[]{0})
                .setDefaults(0)
                .setSound(null)
                .setGroup(NOTIFY_TAG)
                .setOngoing(false)
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setChannelId("10284");
        Notification notification = builder.build();
        notificationManager.notify(NOTIFY_ID, notification);
    }


    /**
     * Types 1..18, 111..115 and 121..124 each have their own icon; anything else, such as 0 or 19,
     * falls back to icon_notify_19.
     */
    public static int getNotifyIconRes(int type) {
        switch (type) {
            case 1:
                return R.mipmap.icon_notify_1;
            case 2:
                return R.mipmap.icon_notify_2;
            case 3:
                return R.mipmap.icon_notify_3;
            case 4:
                return R.mipmap.icon_notify_4;
            case 5:
                return R.mipmap.icon_notify_5;
            case 6:
                return R.mipmap.icon_notify_6;
            case 7:
                return R.mipmap.icon_notify_7;
            case 8:
                return R.mipmap.icon_notify_8;
            case 9:
                return R.mipmap.icon_notify_9;
            case 10:
                return R.mipmap.icon_notify_10;
            case 11:
                return R.mipmap.icon_notify_11;
            case 12:
                return R.mipmap.icon_notify_12;
            case 13:
                return R.mipmap.icon_notify_13;
            case 14:
                return R.mipmap.icon_notify_14;
            case 15:
                return R.mipmap.icon_notify_15;
            case 16:
                return R.mipmap.icon_notify_16;
            case 17:
                return R.mipmap.icon_notify_17;
            case 18:
                return R.mipmap.icon_notify_18;

            case 111:
                return R.mipmap.icon_notify_111;
            case 112:
                return R.mipmap.icon_notify_112;
            case 113:
                return R.mipmap.icon_notify_113;
            case 114:
                return R.mipmap.icon_notify_114;
            case 115:
                return R.mipmap.icon_notify_115;
            case 121:
                return R.mipmap.icon_notify_121;
            case 122:
                return R.mipmap.icon_notify_122;
            case 123:
                return R.mipmap.icon_notify_123;
            case 124:
                return R.mipmap.icon_notify_124;
            default:
                return R.mipmap.icon_notify_19;
        }
    }

}
