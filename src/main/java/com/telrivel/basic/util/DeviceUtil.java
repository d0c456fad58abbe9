/*
 * Collects device identifiers into a DeviceIds holder and joins them into one fingerprint string
 * separated by underscores.
 */
package com.telrivel.basic.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;

public class DeviceUtil {
    public static class DeviceIds {
        public String imei = "";
        public String mac = "";
        public String androidId = "";
    }

    public static DeviceIds getDeviceIds(Context ctx) {
        DeviceIds ids = new DeviceIds();
        // MAC via WifiManager
        try {
            // Each lookup has its own try, so a failure leaves that one field at its default and
            // the other lookup still runs.
            WifiManager wifiManager = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null && wifiManager.getConnectionInfo() != null) {
                String mac = wifiManager.getConnectionInfo().getMacAddress();
                if (mac != null) ids.mac = mac;
            }
        } catch (Exception ignored) {}
        // AndroidId
        try {
            ids.androidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ignored) {}
        return ids;
    }

    public static String buildFingerprint(DeviceIds ids) {
        // Null fields become empty strings, so the result always has two underscores. With imei
        // "", mac "aa" and androidId "b1", it gives "_aa_b1".
        String imei = ids.imei == null ? "" : ids.imei;
        String mac = ids.mac == null ? "" : ids.mac;
        String aid = ids.androidId == null ? "" : ids.androidId;
        return imei + "_" + mac + "_" + aid;
    }
}
