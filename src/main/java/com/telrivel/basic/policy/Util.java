/*
 * The helpers share no state. Only the two file methods share file()'s directory choice, so text
 * written by one is read back by the other under the same name. Everything except SendJsonTask
 * runs on the caller's thread, so dialog code must be called on the UI thread.
 */
package com.telrivel.basic.policy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.data.Entry;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.telrivel.basic.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 旧版页面共用的工具：本地文件、截图保存、二维码、客服对话框、图表数据、POST 请求 */
public class Util {
    public static final String content_type_json = "application/json";

    /**
     * Prefers the app's external files directory and falls back to internal storage when
     * getExternalFilesDir returns null, as it does when shared storage is unavailable.
     */
    private static File file(Context context, String name) {
        File dir = context.getExternalFilesDir(null);
        return new File(dir != null ? dir : context.getFilesDir(), name);
    }

    /** 读取应用文件目录下的文本文件，不存在时返回 "" */
    public static String readFileSdcardFile(Context context, String name) throws IOException {
        File f = file(context, name);
        // The whole file is loaded into memory and decoded as UTF-8.
        return f.exists() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : "";
    }

    /**
     * Replaces any existing content of the file with the UTF-8 bytes of content, creating the file
     * if needed. An IOException reaches the caller.
     */
    public static void writeFileSdcardFile(Context context, String name, String content) throws IOException {
        Files.write(file(context, name).toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    public static Bitmap getBitmapFromImageView(ImageView view) {
        Drawable d = view.getDrawable();
        if (d instanceof BitmapDrawable) {
            return ((BitmapDrawable) d).getBitmap();
        }
        // Non-bitmap drawables are drawn into a new bitmap the size of the view. A view not yet
        // laid out has width and height 0, which gives a 1×1 bitmap. With no drawable, the bitmap
        // stays fully transparent.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        if (d != null) {
            d.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            d.draw(new Canvas(bitmap));
        }
        return bitmap;
    }

    /** 保存图片到相册并提示 */
    public static void saveBitmapToStorage(Context context, Activity activity, Bitmap bitmap, String toastMsg) {
        String title = "health_" + System.currentTimeMillis();
        // insertImage returns null when the media store insert fails, and that selects the failure
        // text below. The title is used as both the title and the description.
        String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, title, title);
        // The toast is posted through the activity, so this method may be called from a background
        // thread.
        activity.runOnUiThread(() ->
                Toast.makeText(context, uri != null ? toastMsg : "保存失败", Toast.LENGTH_SHORT).show());
    }

    public static Bitmap generateAndDisplayQRCode(String content) throws WriterException {
        int size = 512;
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
        // The matrix is copied row by row into a flat ARGB array. Module (x=3, y=2) lands at index
        // 2*512+3 = 1027, black when set and white otherwise.
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        return bitmap;
    }

    /** 客服对话框：微信群二维码；点聊天图标打开微信客服 */
    public static void showQRCodeAndPhoneNumberDialog(Context context, Bitmap qrCode, Drawable chatIcon, IWXAPI api) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        ImageView qr = new ImageView(context);
        qr.setImageBitmap(qrCode);
        TextView chat = new TextView(context);
        chat.setText("微信客服");
        chat.setGravity(Gravity.CENTER);
        chat.setCompoundDrawablesWithIntrinsicBounds(null, chatIcon, null, null);
        // Each tap builds a fresh customer-service chat request from the corpId and service_url
        // string resources and hands it to the given IWXAPI.
        chat.setOnClickListener(v -> {
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            req.corpId = context.getString(R.string.corpId);
            req.url = context.getString(R.string.service_url);
            api.sendReq(req);
        });
        layout.addView(qr);
        layout.addView(chat);
        // The close button has no listener, so pressing it only dismisses the dialog.
        new AlertDialog.Builder(context).setTitle("联系客服").setView(layout).setPositiveButton("关闭", null).show();
    }

    /** 图表数据：[{"x":…, "y":…, "data":…}]，data 为点选时显示的文字 */
    public static List<Entry> parseJsonData(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            // x and y are required numbers narrowed to float; a missing or non-numeric one throws
            // JSONException. data is optional and becomes null when absent. An empty array gives
            // an empty list.
            entries.add(new Entry((float) o.getDouble("x"), (float) o.getDouble("y"), o.opt("data")));
        }
        return entries;
    }

    /** POST（url, json）到服务器，结果只记日志 */
    public static class SendJsonTask extends AsyncTask<String, Void, String> {
        public SendJsonTask(Context context) {
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // params[0] is the URL and params[1] the JSON body, so execute needs both.
                HttpURLConnection conn = (HttpURLConnection) new URL(params[0]).openConnection();
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", content_type_json);
                conn.setDoOutput(true);
                try (OutputStream os = conn.getOutputStream()) {
                    os.write(params[1].getBytes(StandardCharsets.UTF_8));
                }
                // getInputStream throws IOException for error status codes, so those responses
                // also end in the catch and yield null.
                try (InputStream in = conn.getInputStream()) {
                    return new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            } catch (IOException e) {
                Log.w("Util", "post to " + params[0] + " failed", e);
                return null;
            }
        }
    }
}
