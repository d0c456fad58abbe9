/*
 * Stores small values in two private SharedPreferences files and starts the system package
 * installer. One file keeps a single download id, which getDownloadId reports as -1 before it is
 * saved or once cleared. The other keeps the openid, nickname and avatar URL, which read back as
 * null when unset. Writes use apply, so they land in memory at once and reach disk in the
 * background. The two install methods build a URI for an APK and hand it to another app, using a
 * FileProvider content URI from Android 7.0 on.
 */
package com.telrivel.basic.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import java.io.File;

public class DownloadIdManager {
    private static final String PREFERENCES_NAME = "DownloadIdPreferences";
    private static final String DOWNLOAD_ID_KEY = "download_id";
    /**
     * Separate from PREFERENCES_NAME, so clearing the download id leaves the user fields
     * untouched.
     */
    private static final String PREFS_NAME = "MyPrefsFile";

    // 用户信息的键值
    private static final String KEY_OPENID = "openid";
    private static final String KEY_NICKNAME = "nickname";
    private static final String KEY_AVATAR_URL = "avatar_url";

    // 保存 DownloadId
    public static void saveDownloadId(Context context, long downloadId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(DOWNLOAD_ID_KEY, downloadId);
        editor.apply();
    }

    // 获取 DownloadId
    public static long getDownloadId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getLong(DOWNLOAD_ID_KEY, -1);
    }

    // 清除 DownloadId（如果需要）
    public static void clearDownloadId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(DOWNLOAD_ID_KEY);
        editor.apply();
    }

    // 安装 APK
    public static void installApk(String apkName, Context context, Activity activity, String path) {
        // From Android 8.0 the app needs the user's permission to install packages. Without it,
        // this opens that settings screen with request code 1 and returns without installing, so
        // the caller must call again once the result comes back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !context.getPackageManager().canRequestPackageInstalls()) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
                    .setData(Uri.parse("package:" + context.getPackageName()));
            activity.startActivityForResult(intent, 1);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        // In both branches path is taken relative to the external storage root, unlike installNow,
        // which expects a full path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 对于Android 7.0及以上版本，使用FileProvider获取URI
            uri = FileProvider.getUriForFile(activity,
                    "com.telrivel.basic.fileProvider",
                    new File(Environment.getExternalStorageDirectory(), path));
            // setFlags replaces any existing flags, so the read grant has to be added after it,
            // not before.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // 授予临时读取权限
        } else {
            // 对于Android 7.0以下版本，直接使用fromFile获取URI
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), path));
        }
        // The MIME type marks the data as an APK so the package installer handles the intent.
        intent.setDataAndType(uri, "application/vnd.android.package-archive"); // 设置APK文件类型
        activity.startActivity(intent); // 启动安装程序
    }

    // 安装 APK（直接安装）
    public static void installNow(String path, Context context) {
        // Uses ACTION_INSTALL_PACKAGE rather than ACTION_VIEW and builds the file from path
        // exactly as given.
        Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
        // Android 7.0 及以上不能把 file:// URI 交给其他应用，使用 FileProvider
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, "com.telrivel.basic.fileProvider", new File(path))
                : Uri.fromFile(new File(path));
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed because context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    // 保存用户信息
    public static void saveUserInfo(Context context, String openid, String nickname, String avatarUrl) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_OPENID, openid);
        editor.putString(KEY_NICKNAME, nickname);
        editor.putString(KEY_AVATAR_URL, avatarUrl);
        editor.apply(); // Asynchronously save to prevent blocking the UI thread
    }

    // 获取用户openid
    public static String getOpenId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_OPENID, null);
    }

    // 获取用户昵称
    public static String getNickname(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_NICKNAME, null);
    }

    // 获取用户头像URL
    public static String getAvatarUrl(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_AVATAR_URL, null);
    }
}
