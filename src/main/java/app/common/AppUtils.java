/*
 * Static helpers shared across the app: storage paths, ad and membership checks, date formatting
 * and day counting, a pet age text, opening notification settings, toasts and loading remote
 * parameters. The ad checks read state held by BFYMethod plus the stored "isPro" flag, and
 * isVipOrNoAd builds on shouldShowAd. The two day counters parse "yyyy-MM-dd" strings and compare
 * local midnights. fetchRemoteParams chains two asynchronous requests, where the second starts
 * only after the first reports, and ends by calling the caller's ResultCallback.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.request.BFYRequest;
import com.raldator.zh.bafenyilib.request.BFYRequestListener;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AppUtils {

    /**
     * Receives the outcome of fetchRemoteParams; success is the flag reported by the parameter
     * request, not by the timestamp request.
     */
    public interface ResultCallback {
        void onResult(boolean success);
    }

    /**
     * 获取应用的根目录路径
     */
    public static String getPetDirectory() {
        File dir = null;
        // Only mounted external storage gives an absolute path; otherwise the result is relative.
        // The mounted branch has no trailing slash while the fallback has one, so callers that
        // join file names meet both forms.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            dir = Environment.getExternalStorageDirectory();
        }
        if (dir != null) {
            return dir.toString() + "/petA";
        } else {
            return "petA/";
        }
    }


    public static String getAdIdsJson() {
        // Both IDs are pasted between quotes without escaping, so they must not contain quotes or
        // backslashes if the result is to stay valid JSON.
        String gdtId = "";//填写广点通ID
        String ttId = "YOUR_TT_APP_ID";//填写字节跳动ID

        //格式应为：{"gdt_id":"1111111","tt_id":"2222222"}
        return "{\"gdt_id\":" + "\"" + gdtId + "\"" + ",\"tt_id\":" + "\"" + ttId + "\"}";
    }

    /**
     * 判断是否需要展示广告
     */
    public static boolean shouldShowAd() {
        // Ads show only when the app is out of review state and the ad switch is on; review state
        // overrides the switch.
        boolean isReviewState = BFYMethod.isReviewState();
        return !isReviewState && BFYMethod.isShowAdState();
    }

    /**
     * 判断是否需要广告或者是VIP用户（true：不需要广告或者是VIP用户 false：需要广告且不是VIP用户）
     */
    public static boolean isVipOrNoAd() {
        // An unset "isPro" counts as false, so while ads are on a user is treated as non-VIP until
        // that flag is stored.
        return !shouldShowAd() || PreferenceUtil.getBoolean("isPro", false);
    }

    /**
     * 格式化日期为字符串
     */
    public static String formatDate(int year, int month, int day, String strGapCharacter) {
        // Months and days under 10 get one leading zero; larger values and the year are used as
        // given. Month 3 and day 7 with "-" give the year followed by "-03-07".
        String monthStr = String.valueOf(month);
        String dayStr = String.valueOf(day);
        if (month < 10) {
            monthStr = "0" + monthStr;
        }
        if (day < 10) {
            dayStr = "0" + dayStr;
        }
        return year + strGapCharacter + monthStr + strGapCharacter + dayStr;
    }

    /**
     * 计算年龄
     */
    public static String getAgeDescription(int birthYear, int birthMonth, int birthDay) {
        // Index n of each table holds the text for n months or n years. Entry 0 is empty in both,
        // and the lookup below relies on that to tell a child under one year from an older one.
        String[] months = {"", "1个月", "2个月", "3个月", "4个月", "5个月", "6个月",
                "7个月", "8个月", "9个月", "10个月", "11个月"};
        String[] ages = {"", "1岁", "2岁", "3岁", "4岁", "5岁", "6岁", "7岁", "8岁", "9岁", "10岁",
                "11岁", "12岁", "13岁", "14岁", "15岁", "16岁", "17岁", "18岁", "19岁",
                "20岁", "21岁", "22岁", "23岁", "24岁", "25岁", "26岁", "27岁", "28岁",
                "29岁", "30岁", "31岁", "32岁", "33岁", "34岁", "35岁", "36岁", "37岁",
                "38岁", "39岁", "40岁", "41岁", "42岁", "43岁", "44岁", "45岁", "46岁",
                "47岁", "48岁", "49岁", "50岁", "51岁", "52岁", "53岁", "54岁", "55岁",
                "56岁", "57岁", "58岁", "59岁", "60岁", "61岁", "62岁", "63岁", "64岁",
                "65岁", "66岁", "67岁", "68岁", "69岁", "70岁", "71岁", "72岁", "73岁",
                "74岁", "75岁", "76岁", "77岁", "78岁", "79岁", "80岁", "81岁", "82岁",
                "83岁", "84岁", "85岁", "86岁", "87岁", "88岁", "89岁", "90岁", "91岁",
                "92岁", "93岁", "94岁", "95岁", "96岁", "97岁", "98岁", "99岁", "100岁"};

        // Every branch that reaches the final return assigns this.
        String ageStr = "";
        Calendar calendar = Calendar.getInstance();
        int year_now = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to compare it with the 1-based birthMonth.
        int month_now = calendar.get(Calendar.MONTH) + 1;
        int day_now = calendar.get(Calendar.DAY_OF_MONTH);
        // A birth year of 0 means no birth date is set and gives "0岁" without further checks.
        if (birthYear == 0) {
            return "0岁";
        } else {
            int year = year_now - birthYear;
            if (year > 100) {
                return "大于100岁";
            } else {
                // Born this month, or last month (across New Year too) with the day not yet
                // reached, counts as under one month.
                int monthCount = year * 12 + month_now - birthMonth;
                if (monthCount == 0 || (monthCount == 1 && day_now < birthDay)) {
                    ageStr = "未满1月";
                } else {
                    // The birthday has already been reached this year, so the plain year
                    // difference is the age.
                    if (month_now > birthMonth || (month_now == birthMonth && day_now >= birthDay)) {
                        // Only year 0 has an empty entry, so this gives whole years for anyone at
                        // least one year old. Someone born four years ago in an earlier month gets
                        // "4岁".
                        if (!ages[year].equals("")) {
                            ageStr = ages[year];
                        } else {
                            // Year 0 here means the birth was earlier in this same year, so the
                            // month gap is the age. Born in March with the current month July
                            // gives "4个月".
                            ageStr = ages[year] + months[month_now - birthMonth];
                        }
                    } else {
                        // The birthday has not come yet this year, so one year is taken off.
                        // Born three calendar years ago in a later month gives "2岁"; under one
                        // year old, born last October and now March gives "5个月".
                        year = year_now - birthYear - 1;
                        // Math.min caps the index at 11. Born last year in this same month with
                        // the day not yet reached gives monthCount 12, which becomes "11个月".
                        ageStr = year > 0 ? ages[year] : months[Math.min(monthCount, 11)];
                    }
                }
            }
        }
        return ageStr;
    }

    /**
     * Sends the user to the notification settings page that fits the running Android version. The
     * "banAd" flag is stored first, so it is set even when no page opens. All launches use request
     * code 0, so onActivityResult cannot tell which page was shown.
     */
    public static void openNotificationSettings(Activity mActivity) {
        PreferenceUtil.put("banAd", true);
        ApplicationInfo appInfo = mActivity.getApplicationInfo();
        String pkg = mActivity.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // android 5.0 及以上
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                // Package and uid are sent under the Settings keys and again under "app_package"
                // and "app_uid".
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, pkg);
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, uid);
                intent.putExtra("app_package", pkg);
                intent.putExtra("app_uid", uid);
                mActivity.startActivityForResult(intent, 0);
                return;
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                // android 4.4
                Intent localIntent = new Intent();
                localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                localIntent.addCategory(Intent.CATEGORY_DEFAULT);
                // This branch opens the details page of a fixed package name, not of the pkg read
                // above.
                localIntent.setData(Uri.parse("package:" + "com.uaqh.kog.xozm"));
                mActivity.startActivityForResult(localIntent, 0);
            } else {
                // 4.4以下
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_SETTINGS);
                mActivity.startActivityForResult(intent, 0);
            }
        } catch (Exception e) {
            // Any exception while starting the chosen page falls back to the general settings
            // screen. An exception from this second launch reaches the caller.
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_SETTINGS);
            mActivity.startActivityForResult(intent, 0);
        }
    }

    /**
     * 用于计算从subscribeTime到今天总共有几天
     */
    public static int daysSinceDate(String subscribeTime) {
        // The pattern has no time part, so only the date is read, and it is read in the default
        // time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // 解析订阅时间字符串
        Date subDate = null;
        try {
            // On a ParseException the stack trace is printed and subDate stays null.
            subDate = sdf.parse(subscribeTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 获取当前时间
        Date currentDate = new Date();
        try {
            // Formatting today and parsing it back drops the time of day; the fields are also
            // zeroed below.
            currentDate = sdf.parse(sdf.format(currentDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 计算天数差
        Calendar currentCal = Calendar.getInstance();
        currentCal.setTime(currentDate);
        currentCal.set(Calendar.HOUR_OF_DAY, 0);
        currentCal.set(Calendar.MINUTE, 0);
        currentCal.set(Calendar.SECOND, 0);
        currentCal.set(Calendar.MILLISECOND, 0);
        // A subscribeTime later than today gives a negative count.
        Calendar subCal = Calendar.getInstance();
        subCal.setTime(subDate);
        subCal.set(Calendar.HOUR_OF_DAY, 0);
        subCal.set(Calendar.MINUTE, 0);
        subCal.set(Calendar.SECOND, 0);
        subCal.set(Calendar.MILLISECOND, 0);

        // Both ends are at midnight, so a date of today gives 0 and yesterday gives 1. Rounded,
        // because a daylight saving change makes a day 23 or 25 hours long.
        return (int) Math.round((currentCal.getTime().getTime() - subCal.getTime().getTime()) / (1000.0 * 3600 * 24));
    }

    /**
     * 用于计算从subscribeTime到endTime，其中差值是几天
     */
    public static int daysBetween(String subscribeTime, String endTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // 解析订阅时间字符串
        Date subDate = null;
        Date endDate = null;
        try {
            // Both strings are parsed in one try, so if subscribeTime fails to parse, endTime is
            // never parsed and both Dates stay null.
            subDate = sdf.parse(subscribeTime);
            endDate = sdf.parse(endTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // 计算天数差
        Calendar subCal = Calendar.getInstance();
        subCal.setTime(subDate);
        subCal.set(Calendar.HOUR_OF_DAY, 0);
        subCal.set(Calendar.MINUTE, 0);
        subCal.set(Calendar.SECOND, 0);
        subCal.set(Calendar.MILLISECOND, 0);
        // The result is end minus start: an endTime before subscribeTime gives a negative count,
        // and equal dates give 0.
        Calendar endCal = Calendar.getInstance();
        endCal.setTime(endDate);
        endCal.set(Calendar.HOUR_OF_DAY, 0);
        endCal.set(Calendar.MINUTE, 0);
        endCal.set(Calendar.SECOND, 0);
        endCal.set(Calendar.MILLISECOND, 0);

        // Rounded, as in daysSinceDate.
        return (int) Math.round((endCal.getTime().getTime() - subCal.getTime().getTime()) / (1000.0 * 3600 * 24));
    }

    /**
     * Always uses the long display time.
     */
    public static void showToast(Context context, String content) {
        Toast.makeText(context, content, Toast.LENGTH_LONG).show();
    }

    /**
     * timestamp is in milliseconds since the epoch and is shown as yyyy-MM-dd in the device's
     * default time zone.
     */
    public static String formatTimestamp(long timestamp) {
        Date date = new Date(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    /**
     * 获取远程参数
     */
    public static void fetchRemoteParams(ResultCallback callback) {
        // Read before any request runs, so the check reflects the state from before this fetch. An
        // empty "update_version" parameter marks the first fetch.
        final boolean isFirst = BFYConfig.getOtherParamsForKey("update_version", "").equals("");
        //获取时间戳
        BFYRequest.getTimeStamp(new BFYRequestListener.TimeStampResult() {
            @Override
            public void onResult(boolean isSuccess, String timeStamp) {
                // A server timestamp is preferred. Both branches then request the parameters
                // changed since the last update time, and they differ only in the timestamp they
                // send.
                if (isSuccess) {
                    //获取远程参数
                    BFYRequest.getParams(timeStamp, BFYConfig.getLastUpdateTime(), new BFYRequestListener.GetParamsResult() {
                        @Override
                        public void onResult(boolean isSuccess) {
                            Log.e("asfafa0", "asd= " + BFYConfig.getOtherParamsForKey("isNeedAmend", ""));
                            // The caller hears the result before the first-run flag is written.
                            // "isAudit" is set to false only on the first fetch, whether or not
                            // that fetch succeeded.
                            callback.onResult(isSuccess);
                            if (isFirst) {
                                PreferenceUtil.put("isAudit", false);
                            }
                        }
                    });
                } else {
                    //获取时间戳失败，使用本地时间戳获取参数
                    BFYRequest.getParams(String.valueOf(System.currentTimeMillis() / 1000), BFYConfig.getLastUpdateTime(), new BFYRequestListener.GetParamsResult() {
                        @Override
                        public void onResult(boolean isSuccess) {
                            callback.onResult(isSuccess);
                            if (isFirst) {
                                PreferenceUtil.put("isAudit", false);
                            }
                        }
                    });
                }
            }
        });
    }
}
