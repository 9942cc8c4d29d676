package com.xa.aimeise;

import android.content.Context;
import android.graphics.Typeface;
import android.text.format.DateUtils;

import com.android.volley.toolbox.ImageLoader;
import com.tencent.bugly.crashreport.CrashReport;
import com.tendcloud.tenddata.TCAgent;
import com.xa.aimeise.net.base.BitmapCache;
import com.xa.aimeise.net.base.VolleyBox;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.litepal.LitePalApplication;

/**
 * Application subclass that is also reachable through the static app field, so code without a
 * Context can get it.
 */
public final class APP extends LitePalApplication {
    public int height;
    public int minute;
    public int width;
    public int year;
    public int hour;
    public int day;
    public int month;
    public Typeface typeface;
    public Context context;
    public ImageLoader loader;
    public ImageLoader.ImageCache cache;
    public SimpleDateFormat format;
    public long time;

    public static APP app;
    public static final Object sync = new Object();
    /**
     * Sets app as soon as the platform creates the instance, so onCreate can pass app to the
     * libraries.
     */
    public APP() {
        onBegin();
    }

    /**
     * Returns the platform-created instance when it exists; a new one is built only if
     * getInstance() runs before that.
     */
    public static APP getInstance(){
        if (app == null){
            synchronized (sync){
                if (app == null) app = new APP();
            }
        }
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        VolleyBox.initialize(app);
        CrashReport.initCrashReport(app, "YOUR_BUGLY_APP_ID", false);
        TCAgent.LOG_ON = false;
        TCAgent.init(app);
    }

    public void onBegin(){
        app = this;
    }

    public ImageLoader getLoader() {
        if (cache == null){
            cache = new BitmapCache();
        }
        if (loader == null){
            loader = new ImageLoader(VolleyBox.getQueue(),cache);
        }
        return loader;
    }

    /**
     * Snapshot of the current time; the format methods below compare against these fields, so call
     * this first.
     */
    public void setTime(){
        Date date = new Date();
        year = date.getYear();
        month = date.getMonth() + 1;
        day = date.getDate();
        minute = date.getMinutes();
        hour = date.getHours();
        time = date.getTime();
    }

    /**
     * Compares the day of the month within the current month and year. Day 5 against a talk on
     * day 3 gives "前天 14:30". A talk from an earlier month falls to the default branch.
     */
    public String formatTalkTime(Date talk){
        // Created once and shared with formatLookTime.
        if (format == null)
            format = new SimpleDateFormat("HH:mm", Locale.SIMPLIFIED_CHINESE);
        String dt;
        switch (talk.getYear() == year && talk.getMonth() + 1 == month ? day - talk.getDate() : -1){
            case 0: dt = "今天 "; break;
            case 1: dt = "昨天 "; break;
            case 2: dt = "前天 "; break;
            default: dt = talk.getDate()+"日 "; break;
        }
        dt += format.format(talk);
        return dt;
    }

    public String formatLookTime(Date look){
        if (format == null) format = new SimpleDateFormat("HH:mm", Locale.SIMPLIFIED_CHINESE);
        return "  "+ format.format(look) + "  ";
    }

    /**
     * Checks from the largest unit down, and the first positive difference wins; less than a
     * whole year across a year change counts days.
     */
    public String formatMainTime(Date date){
        int y = date.getYear();
        int m = date.getMonth() + 1;
        int d = date.getDate();
        int h = date.getHours();
        int n = date.getMinutes();
        String str;
        // Both sides come from getYear, so its offset cancels out.
        if ((y = year - y)>0 && (y > 1 || month >= m)){
            str = y+"年前";
        }
        else if (y > 0 || month-m > 0){
            // Across a month change, counts elapsed whole days, so 3.5 days gives "3天前".
            str = (time - date.getTime())/DateUtils.DAY_IN_MILLIS+"天前";
        }
        else if ((d = day - d)>0){
            switch (d){
                case 1: str = "昨天"; break;
                default: str = d+"天前"; break;
            }
        }
        else if ((h = hour - h) > 0){
            str = h+"小时前";
        }
        else if ((n = minute - n) > 0){
            str = n+"分钟前";
        }
        else str = "刚刚";
        return str;
    }
}
