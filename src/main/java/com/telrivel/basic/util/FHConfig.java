/*
 * Reads license, host, port, virtual id and frame rate from fhconfig.properties in the app assets
 * into a fresh FHConfig.
 */
package com.telrivel.basic.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class FHConfig {
    public String license;
    public String host;
    public int port;
    public String virtualId;
    public int fps = 30;

    public static FHConfig load(Context context) {
        FHConfig c = new FHConfig();
        try (InputStream is = context.getAssets().open("fhconfig.properties")) {
            Properties p = new Properties();
            p.load(is);
            c.license = p.getProperty("fh.license", "");
            c.host = p.getProperty("fh.host", "");
            // Only IOException is caught, so a non-numeric fh.port or fh.fps throws
            // NumberFormatException out of load. A missing asset instead returns null strings,
            // port 0 and fps 30.
            c.port = Integer.parseInt(p.getProperty("fh.port", "0"));
            c.virtualId = p.getProperty("fh.virtual_id", "");
            c.fps = Integer.parseInt(p.getProperty("fh.fps", "30"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return c;
    }
}
