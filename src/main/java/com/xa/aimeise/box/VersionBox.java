/*
 * Reads values from the app's own package record through PackageManager: the version name, a
 * meta-data string by key, and a label derived from the TD_CHANNEL_ID entry. No method touches
 * fields, and each returns a value instead of throwing when a lookup fails.
 */
package com.xa.aimeise.box;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class VersionBox {

    /**
     * 获取版本号
     */
    public String getVersionName(Context context) {
        // Stays null when the package lookup throws, so callers get null rather than an exception.
        String version = null;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo packageInfo = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 获得数据值
     */
    public String getDataValue(Context context, String name) {
        String value = null;
        try {
            ApplicationInfo info = context
                    .getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            // With no meta-data in the manifest, metaData is null and this throws; the broad catch
            // turns that, like a missing key, into a null return.
            value = info.metaData.getString(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * TD类型获取
     *
     * @param context 环境
     * @return 类型
     */
    public String getTalkingDataType(Context context) {
        String temp = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            //TD_CHANNEL_ID这个名字则是在mainifest中对应配置的时候设定的
            temp = appInfo.metaData.getString("TD_CHANNEL_ID");
            //去掉前三个字符
            if (!StringBox.isBlank(temp)) {
                // A value shorter than three characters makes substring throw, which the catch
                // below turns into the default.
                temp = temp.substring(3);
            }
        } catch (Exception e) {
            //如果没获取到，给个默认的
            temp = "111111";
        }
        // Guards the switch, which throws on a null string; a missing key thus ends as "111111"
        // and maps to "Sjqq_2".
        if (temp == null) {
            temp = "111111";
        }
        // Only an exact "111111" maps to "Sjqq_2": for example "abc111111" trims to "111111",
        // while every other value takes the default label.
        switch (temp) {
            case "111111":
                temp = "Sjqq_2";
                break;
            default:
                temp = "GooglePlay";
                break;
        }
        return temp;
    }

}
