/*
 * Drives the start screen. On view creation it loads a stored open id and asks for runtime
 * permissions once, remembering that through a flag file in the cache directory, and then calls
 * startWel. startWel either shows a login dialog that sends a WeChat authorization request, or
 * posts the open id as JSON to a server through SendJsonTask. The task's reply goes first through
 * a version check, which can offer to download and install a newer APK. It then goes to next,
 * which saves profile values, initializes the vitals SDK and navigates on, or registers the device
 * when the query reports a non-zero status. The static fields wxOpenId, isCheckVersion and
 * isLoginReturn keep state across fragment instances, and m_context is only set in onViewCreated.
 */
package com.telrivel.basic.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.FHVitals;
import com.elvishew.xlog.XLog;
import com.telrivel.basic.R;
import com.telrivel.basic.component.InfoStatic;
import com.telrivel.basic.databinding.FragmentWelcomeBinding;
import com.telrivel.basic.policy.PrivacyPolicy;
import com.telrivel.basic.policy.Util;
import com.telrivel.basic.util.DownloadIdManager;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeFragment extends Fragment {

    private static final int MESSAGE_NEXT = 3;
    private static final int MESSAGE_READY_FOR_PAYING = 4;
    /**
     * Handler bound to the creating thread's looper; onViewCreated replaces it, and runnables
     * given to post or postDelayed still run because the replacement callback only receives plain
     * messages.
     */
    private Handler handler = new Handler();
    private FragmentWelcomeBinding binding;
    /**
     * Null until onViewCreated assigns it, so alert, startWel, checkPermission and the dialogs
     * that use it only work after the view has been created.
     */
    private Context m_context = null;

    /**
     * Open id sent as the identity in every server request body; loaded in onViewCreated, and
     * startWel shows the login dialog instead of querying while it is null.
     */
    public static String wxOpenId = "";
    /**
     * Once true, replies skip the version comparison and go straight to next; being static, it
     * stays set for the rest of the process after the user confirms the unsupported-version
     * notice.
     */
    private static boolean isCheckVersion = false;
    /**
     * When true at onResume, the start flow runs once more and the flag is cleared.
     */
    public static boolean isLoginReturn = false;
// IWXAPI 是第三方app和微信通信的openapi接口

    private Button button1;
    private Button service;
    private ProgressBar progress;
    private CheckBox privacyPolicyCheckBox;
    /**
     * Mode tags passed through SendJsonTask to next: a non-zero status leads to registration only
     * for query_active, so a registration reply with a non-zero status does not register again.
     */
    private int query_active = 0;
    private int register_active = 1;
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private IWXAPI api;
    /**
     * Installed versionCode from getCurrentVersion, or -1 if the lookup fails; compared against
     * the server's version field.
     */
    private int version;

    /**
     * Download progress dialog; downFile creates it, and down or the download failure path cancels
     * it.
     */
    private ProgressDialog pBar;   //更新进度条

    /**
     * Cache-directory file names: policy_file is written as "1" whenever a query starts, and
     * permit_flat holds "0" once the permission explanation has been accepted; a missing file
     * reads back as "-1".
     */
    public static String policy_file="policy.txt";
    public static String permit_flat = "permit.txt";
    /**
     * Shows a non-cancelable explanation of the requested permissions; the OK button is its only
     * exit, and it writes the permit flag, requests the permissions and starts the server flow.
     */
    private void alert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(m_context);
        builder.setTitle("申请权限说明");
        builder.setMessage("权限名：AndroidID权限；使用目的及场景：作为用户唯一标识。权限名：相机/摄像头权限；使用目的及场景：采集面部信息，获得心率等数据。权限名：存储权限；使用目的及场景：保存操作流程数据。");
        // 添加确定按钮
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // READ and WRITE storage are requested one at a time through the activity with
                // code 1, then again together with the others below through the fragment with code
                // 0.
                if (ContextCompat.checkSelfPermission(WelcomeFragment.this.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    WelcomeFragment.this.getActivity().requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                }
                if (ContextCompat.checkSelfPermission(WelcomeFragment.this.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    WelcomeFragment.this.getActivity().requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
                String[] PERMISSIONS_STORAGE = {Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO
                };
                // The flag is written before the requests are made, so the explanation is not
                // shown on later launches, whatever the user grants.
                writeTempFileValue(m_context, "0", permit_flat);
                requestPermissions(PERMISSIONS_STORAGE, 0);
                getHardWareInfo();
                Log.i("Info", " alert ready  = startWel");
                // startWel runs at once without waiting for the permission results; its argument
                // only appears in its log line.
                WelcomeFragment.this.startWel(3);
            }
        });
        // 设置不可取消，必须点击按钮才能关闭对话框
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * AsyncTask that POSTs a body to a URL on a background thread. On the main thread it routes
     * the JSON reply through the version check and then next, passing m_active so next can tell a
     * query from a registration.
     */
    public class SendJsonTask  extends AsyncTask<String, Void, String>{
        private String contentType="application/json";
        private int m_active = 0;
        private int m_command = 0;

        public SendJsonTask(int active, String type)
        {
            m_active = active;
            contentType = type;
            // Hides the customer-service button as soon as a request is created; both callers
            // create tasks on the main thread, where touching the view is allowed.
            service.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... inputs)  {

            // The caller must pass the URL first and the body second.
            String urlString = inputs[0]; // 接收的第一个参数为URL
            String requestBody = inputs[1]; // 接收的第二个参数为请求体内容

            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            try {
                URL url = new URL(urlString);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("Content-Type", contentType);
                urlConnection.setDoOutput(true);
                // Content-Length is the body's char count; writeBytes below writes one byte per
                // char (its low eight bits), so the two agree.
                urlConnection.setRequestProperty("Content-Length", String.valueOf(requestBody.length()));

                DataOutputStream os = new DataOutputStream(urlConnection.getOutputStream());
                os.writeBytes(requestBody);
                os.flush();
                os.close();

                // getResponseCode sends the request and reads the status line; only 200 yields a
                // body, and any other code or an IOException ends in a null result.
                int responseCode = urlConnection.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream inputStream = urlConnection.getInputStream();
                    reader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder response = new StringBuilder();
                    String line;

                    // Lines are joined with no separator, which is enough for a JSON reply because
                    // line breaks there are only whitespace between tokens.
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }

                    System.out.println(response.toString());
                    return response.toString();
                } else {
                    System.out.println("Error response code: " + responseCode);
                }

            } catch (IOException e) {
                e.printStackTrace();
            } finally {

                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // disconnect sits in finally so the connection is released on the success,
                // error-code and exception paths alike.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            // A null result means a network failure or a non-200 status: the spinner is hidden and
            // a toast shown, with no retry.
            if (result != null) {
                try {
                    System.out.println("result="+result);
                    JSONObject jsonObject = new JSONObject(result);
                    Log.i("Info", "isCheckVersion = " + isCheckVersion);
                    // The version check is skipped once isCheckVersion is set, or when the reply
                    // has no version field.
                    if (isCheckVersion || !jsonObject.has("version")) {
                        next(jsonObject, m_active);
                    } else {
                        int newVersion = jsonObject.getInt("version");
                        System.out.println("newVersion="+newVersion);
                        System.out.println("version="+version);
                        // An update is offered only for a positive server version above the
                        // installed one. With installed 12, server 13 opens the dialog and server
                        // 12 goes to next; with version -1, any positive value qualifies.
                        if(newVersion>0&&newVersion> version){
                            // apkName and urlAddress must then be present; a missing one throws
                            // JSONException into the catch below.
                            String apkName=jsonObject.getString("apkName");
                            String urlAddress=jsonObject.getString("urlAddress");
                            showUpdateDialog(newVersion,apkName,urlAddress,jsonObject,result,m_active);
                        }
                        else next(jsonObject, m_active);
                    }
                } catch (Exception e) {
                    // Any parse error, and any exception thrown out of next, ends here as a
                    // generic busy toast; the spinner is left as it was.
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "网络忙", Toast.LENGTH_SHORT).show();
                }
            } else {
                // handle error
                System.out.println("result="+result);
                System.out.println("nothing");
                progress.setVisibility(View.INVISIBLE);
                Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Opens the system package installer for nameapk. On Android 7 and newer it passes a
     * FileProvider content URI for the external Downloads directory, where downFile saves the
     * file; on older versions it passes a file URI in the cache directory.
     */
    public void installApk(String nameapk) {
        try {

            Intent intent = new  Intent(Intent.ACTION_VIEW);

            Uri uri;
            //设置intent的data和Type属性
            System.out.println("name install ");
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                System.out.println("name install 111");
                String apkFilePath= getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)+"/"+nameapk;

                File f = new File(apkFilePath);
                System.out.println("f="+f.getPath());
                //这里需要调用FileProvider生成ContentUri。
                uri = FileProvider.getUriForFile(getActivity(), "com.telrivel.basic" +".fileProvider", f);
                System.out.println("name install ="+uri.getPath());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Grants the installer read access to the content URI; without it the installer
                // cannot open the file.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                System.out.println("name install =888888888");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                uri = Uri.fromFile(new File(getContext().getCacheDir(), nameapk));
            }

            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            getActivity().startActivity(intent);
        } catch(Exception e){
            e.printStackTrace();
            Toast.makeText(getActivity(),e.getMessage(),Toast.LENGTH_SHORT).show();
            Log.d("exception error :", e.getMessage());
        }
    }
    /**
     * Encodes a bitmap as JPEG at quality 100; returns null for a null or recycled bitmap, or when
     * compression throws.
     */
    public static byte[] bitmap2Bytes(Bitmap bm){

        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            if (bm != null && !bm.isRecycled()) {
                bm.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                if(byteArrayOutputStream.toByteArray() ==null)
                    Log.e("BitmapUtils", "bitmap2Bytes byteArrayOutputStream toByteArray=null");

                return byteArrayOutputStream.toByteArray();

            }else{
                Log.e("BitmapUtils", "bitmap2Bytes bitmap == null or bitmap.isRecycled()");
            }


        } catch (Exception e) {
            Log.e("BitmapUtils", e.toString());
        } finally {
            try {
                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.close();
                }

            } catch (Exception e) {
            }
        }
        return null;
    }
    /**
     * Re-encodes a bitmap as JPEG until the data is 100 KB or less, lowering quality from 90 in
     * steps of ten, and decodes the result back into a bitmap.
     */
    public static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 90;
        // Integer division counts whole kilobytes: 180000 bytes is 175 KB, so the image is
        // recompressed at 90, then 80, and so on. The loop stops at exactly 100 KB, while 101 KB
        // still loops.
        while (baos.toByteArray().length / 1024 > 100) {    //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();                         //重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);               //这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;                                //每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());      //把压缩后的数据baos存放到ByteArrayInputStream中
        return BitmapFactory.decodeStream(isBm, null, null);                  //把ByteArrayInputStream数据生成图片
    }
    public static Bitmap compressScale(Bitmap image){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // When the quality-100 encoding is over 3072 KB, the source is re-encoded at quality 80
        // before being decoded.
        if(baos.toByteArray().length / 1024>3072){	//判断如果图片大于3兆,进行压缩避免在生成图片（BitmapFactory.decodeStream）时溢出。
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options opts=new BitmapFactory.Options();
        // With inJustDecodeBounds set, decoding only fills outWidth and outHeight without
        // allocating pixels, and the returned bitmap is null.
        opts.inJustDecodeBounds=true; // 仅描边,不读取出像素数组(内存)
        Bitmap bitmap=BitmapFactory.decodeStream(isBm,null,opts);

        // 缩放比,表示缩小到原来的1/scale,即,1/8,1/16
        opts.inJustDecodeBounds=false;
        int w=opts.outWidth;
        int h=opts.outHeight;
        int size=0;
        float ratio=512f;//缩放比例
        // The sample size is the longer side divided by 512, truncated: 2048x1024 gives 4 and
        // decodes to about 512x256, while 700x400 gives 1. Square images match neither branch.
        if(w>h&&w>ratio){//缩放到固定大小
            size=(int) (w/ratio);//设置缩放比例
        }
        else if(w<h&&h>ratio)
        {
            size=(int) (h/ratio);

        }
        // A size of 0, left when neither branch ran, becomes 1, which decodes at full size.
        if(size<=0) size=1;
        opts.inSampleSize=size;//设置缩放比例,可能会改变原始图片的大小
        // 重新读入图片,读取缩放后的图片
        isBm=new ByteArrayInputStream(baos.toByteArray());
        bitmap=BitmapFactory.decodeStream(isBm,null,opts);
        // The downsampled bitmap then goes through the 100 KB quality loop.
        bitmap=compressImage(bitmap);//压缩好比例大小后再进行质量压缩


        return bitmap;

    }


    /**
     * Reads the installed package's versionCode, the integer compared with the server's version;
     * returns -1 when the package lookup fails.
     */
    private int getCurrentVersion(){
        try {
            PackageInfo packageInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            int versionCode = packageInfo.versionCode;
            String versionName = packageInfo.versionName;
            Log.d("AppVersion", "Version Code: " + versionCode);
            Log.d("AppVersion", "Version Name: " + versionName);
            return versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }
    /**
     * Builds the request body shared by query and registration: a JSON object whose one key,
     * "imei", holds the current open id.
     */
    private String getHardWareInfo(){
        JSONObject obj = new JSONObject();
        try {
            obj.put("imei", wxOpenId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();

    }
    /**
     * Concatenates the R.string.od resource, the open id and an optional postfix; a null postfix
     * is left off.
     */
    private String getStringWithOpenId(String postfix){
        String str= null;
        if(postfix != null)
            str = getContext().getString(R.string.od) + wxOpenId+postfix;
        else str = getContext().getString(R.string.od) + wxOpenId;
        return str;
    }
    /**
     * Handles a server reply. Status 0 stores profile values and navigates on. Any other status
     * leads to registration only when the reply came from a query, so a registration reply with a
     * non-zero status ends here.
     */
    private void next(JSONObject jsonObject,int active) throws Exception {
        int status = jsonObject.getInt("status");

        Log.i("Info", "status = " + status);
        if(status==0) {//ok

            System.out.println("进入正常流程");
            Log.i("Info", "进入正常流程 = ");
            // getInt throws JSONException when useTimes is missing or not a number, so a status-0
            // reply without it aborts into the caller's catch.
            jsonObject.getInt("useTimes");
            int sex = 0;
            int age = 20;
            int height = 170;
            int weight = 60;
            int ht = 0;
            // The presence of weight is taken to mean that all five profile fields are present; a
            // missing one throws, the same as useTimes.
            if(jsonObject.has("weight")){

                sex = jsonObject.getInt("sex");
                weight = jsonObject.getInt("weight");
                age = jsonObject.getInt("age");
                height = jsonObject.getInt("height");
                ht = jsonObject.getInt("isIll");
            }
            Context context = requireContext();

            String infoJson = Util.readFileSdcardFile(context, "info.json");
            // Values are saved only when info.json reads back empty and the weight is non-zero, so
            // existing local data is kept. A reply with no profile saves the defaults, for example
            // weight 60 and height 170.
            if (infoJson.equals("") && weight != 0) {//如果本地没有存储过数据，而且体重不为0
                InfoStatic.height = height;
                InfoStatic.weight = weight;
                InfoStatic.sex = sex;
                // The age field is stored in InfoStatic.birthyear exactly as received.
                InfoStatic.birthyear = age;
                InfoStatic.ht = ht;
                String jsonString = InfoStatic.getJSON();
                Util.writeFileSdcardFile(context, "info.json", jsonString);
            }
            writeTempFileValue(m_context,"0","temp_file.txt");
            progress.setVisibility(View.VISIBLE);
            button1.setVisibility(View.INVISIBLE);
            Log.i("Info", "可以跳转next");
            try {
                // Navigation is posted to the handler 100 ms later rather than run inside
                // onPostExecute or a dialog click; if posting throws, the catch only logs.
                handler.postDelayed(() -> navigateToBasicInfo(), 100);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if(active==query_active){//查询未注册
            System.out.println("注册开始");

            // 注册
            registerDevice();
        }
    }
    /**
     * Reads every line of a cache-directory file, joined with no separator; a missing or
     * unreadable file yields "-1", which callers treat as not yet set.
     */
    public static String readTempFileValue(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            // 获取缓存目录
            File cacheDir = context.getCacheDir();
            // 创建临时文件
            File tempFile = new File(cacheDir, fileName);
            // 读取临时文件中的内容
            reader = new BufferedReader(new FileReader(tempFile));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // "-1" is appended after any lines already read, so a failure midway returns those
            // lines followed by "-1".
            sb.append("-1");

        } finally {
            // 关闭文件读取流
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    /**
     * Posts the open-id body to the R.string.rsr endpoint tagged register_active; the reply passes
     * through onPostExecute and next like a query reply.
     */
    private void registerDevice()
    {
        String hardwareInfo = getHardWareInfo();
        System.out.println("register request");
        SendJsonTask sendJsonTask = new SendJsonTask(register_active, Util.content_type_json);
        sendJsonTask.execute(getContext().getString(R.string.rsr), hardwareInfo);
    }
    /**
     * Shows the dialog_hint layout; its confirm button hides the spinner, continues the flow with
     * the held reply and turns off later version checks.
     */
    private void showConfirmationDialog(String message,JSONObject jsonObject,String result,int active) {
        AlertDialog.Builder builder = new AlertDialog.Builder(m_context);
        // 创建确认对话框的布局
        View dialogView = LayoutInflater.from(m_context).inflate(R.layout.dialog_hint, null);
        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();

        Button confirmButton = dialogView.findViewById(R.id.confirm_button);
        // 设置确认按钮的点击事件
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    progress.setVisibility(View.INVISIBLE);
                    next(jsonObject, active);
                    // isCheckVersion is set only after next returns, so if next throws it stays
                    // false and the next reply is checked again.
                    isCheckVersion = true;

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                }
                // 用户点击确认按钮
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
        // FLAG_NOT_TOUCH_MODAL, set after show, lets touches outside the dialog reach the windows
        // behind it instead of being taken by the dialog.
        alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

    }
    /**
     * Offers an update. The upgrade button installs an APK already in Downloads when its
     * versionCode equals newVersion, and otherwise downloads it first. Cancel opens the
     * unsupported-version notice, whose confirm continues with the same reply.
     */
    private void showUpdateDialog(int newVersion,String apkName, String urlAddress,JSONObject jsonObject,String result,int active) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // 创建确认对话框的布局
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.upgrade_alert_dialog, null);
        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        Button upgradeButton = dialogView.findViewById(R.id.upgrade);
        // 设置确认按钮的点击事件
        upgradeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String apkFilePath = getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)+"/"+apkName;
                // extractApkVersion returns -1 for a missing or unreadable file, so a first
                // upgrade always downloads, and a saved file with another version is downloaded
                // over.
                int localVersion = extractApkVersion(apkFilePath);
                System.out.println("localVersion="+localVersion);

                if(localVersion==newVersion)
                {
                    installApk(apkName);
                }else{
                    downFile(urlAddress,apkName);
                }

                // 用户点击升级按钮
                alertDialog.dismiss();
            }
        });
        Button cancelButton = dialogView.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showConfirmationDialog("这个版本将不提供支持，请尽快升级.",jsonObject,result,active);
                alertDialog.dismiss();
            }
        });
        alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
    }

    /**
     * Overwrites a cache-directory file with value; errors are only printed, and a file that could
     * not be created reads back later as "-1".
     */
    public static void writeTempFileValue(Context context, String value ,String fileName) {
        // 获取缓存目录
        File cacheDir = context.getCacheDir();
        // 创建临时文件
        File tempFile = new File(cacheDir, fileName);
        // 将数据写入临时文件
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new FileWriter(tempFile));
            writer.write(value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // 关闭文件输出流
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns true only when camera, both storage permissions and audio recording are all granted.
     */
    public boolean checkPermission() {
        // 获取 CAMERA 权限状态
        int cameragroup = ContextCompat.checkSelfPermission(m_context, Manifest.permission.CAMERA);
        // 获取 READ_EXTERNAL_STORAGE 权限状态
        int rstorage = ContextCompat.checkSelfPermission(m_context, Manifest.permission.READ_EXTERNAL_STORAGE);
        // 获取 WRITE_EXTERNAL_STORAGE 权限状态
        int wstorage = ContextCompat.checkSelfPermission(m_context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // 获取 RECORD_AUDIO 权限状态
        int audio = ContextCompat.checkSelfPermission(m_context, Manifest.permission.RECORD_AUDIO);
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when all four
        // are granted; one denial gives -1 and two give -2.
        int checkres = cameragroup + rstorage + wstorage + audio;
        Log.e("Permission: ", String.valueOf(checkres));
        // 如果权限状态都为 GRANTED，返回 true，否则返回 false
        return checkres == PackageManager.PERMISSION_GRANTED;
    }
    /**
     * Called from the download thread; posts to the main-thread handler to close the progress
     * dialog and start installation there.
     */
    public void down(String apkName) {
        handler.post(new Runnable() {
            public void run() {
                pBar.cancel();
                installApk(apkName);
            }
        });
    }

    /**
     * Downloads url with OkHttp on a new thread into the external Downloads directory as apkName.
     * It updates the progress dialog after each read of up to 4096 bytes and then calls down to
     * install; failures post a toast.
     */
    public void downFile(final String url, final String apkName) {
        pBar = new ProgressDialog(getActivity());    //进度条，在下载的时候实时更新进度，提高用户友好度
        pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

        pBar.setCanceledOnTouchOutside(false);

        pBar.setTitle("正在更新");

        pBar.setMessage("请稍候...");

        pBar.setProgress(0);
        pBar.show();
        new Thread() {
            public void run() {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(url)
                        .build();

                try (Response response = client.newCall(request).execute()) {
                    if (!response.isSuccessful()) {
                        // A non-2xx response is turned into an IOException so that it takes the
                        // same failure path as a network error.
                        throw new IOException("Unexpected code " + response);
                    }

                    ResponseBody responseBody = response.body();
                    long contentLength = responseBody.contentLength();
                    // contentLength is -1 when the server sends no length.
                    pBar.setMax((int) contentLength);

                    InputStream inputStream = responseBody.byteStream();
                    String apkFilePath = getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/" + apkName;
                    File file = new File(apkFilePath);
                    // The inner try-with-resources closes the file before down is called, so the
                    // installer sees the complete file; the outer one closes the response.
                    try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                        byte[] buffer = new byte[4096];
                        int length;
                        int total = 0;
                        while ((length = inputStream.read(buffer)) != -1) {
                            fileOutputStream.write(buffer, 0, length);
                            total += length;
                            pBar.setProgress(total);
                        }

                        System.out.println("down --" + file.getPath());
                        fileOutputStream.flush();
                    }

                    down(apkName);

                } catch (IOException e) {
                    e.printStackTrace();
                    handler.post(() -> {
                        pBar.cancel();
                        Toast.makeText(getActivity(), "下载失败，请重试", Toast.LENGTH_SHORT).show();
                    });
                }
            }
        }.start();
    }
    /**
     * Reads the versionCode inside an APK file through getPackageArchiveInfo; returns -1 when the
     * file is missing or cannot be parsed.
     */
    public int extractApkVersion(String apkFilePath) {
        int version =-1;
        try {
            System.out.println("apkFilePath="+apkFilePath);
            PackageManager pm = getContext().getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(apkFilePath, 0);
            if (info != null) {
                version = info.versionCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }
    /**
     * Shows the permission explanation only while the permit flag file still reads "-1".
     */
    public void getPermission(){
        String value = readTempFileValue(m_context,permit_flat);
        if(value.equalsIgnoreCase("-1")) {
            alert();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 处理隐私政策页面返回的结果
        System.out.println("onActivityResult---------------");
        // 666 is the request code used when the login dialog's policy link starts PrivacyPolicy.
        // OK ticks the agreement checkbox, and cancel closes every activity in the task through
        // finishAffinity.
        if (requestCode == 666) {
            if (resultCode == Activity.RESULT_OK) {
                // 如果用户点击了确定按钮，选中勾选框
                System.out.println("privacyPolicyCheckBox="+privacyPolicyCheckBox.isChecked());
                privacyPolicyCheckBox.setChecked(true);
                System.out.println("privacyPolicyCheckBox="+privacyPolicyCheckBox.isChecked());
                privacyPolicyCheckBox.refreshDrawableState();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // 如果用户点击了取消按钮，退出应用
                getActivity().finishAffinity(); // 关闭应用程序的所有活动
            }
        }
    }

    /**
     * Initializes FHVitals and navigates to the basic-info screen, passing init's return value as
     * the argument; r stays 0 when init throws IOException.
     */
    private void navigateToBasicInfo() {
        int r = 0;
        try {
            r = FHVitals.init(requireContext(), "YOUR_SDK_LICENSE_KEY", "vitals.example", 8090);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.i("Info", "r = " + r);
        XLog.i("SDK act=" + FHVitals.isActivated());
        XLog.i("SDK Version=" + FHVitals.version());
        // The NavController is found through the activity's fragment_container view, so the host
        // layout must contain that navigation host.
        NavController navController = Navigation.findNavController(requireActivity(), R.id.fragment_container);
        navController.navigate(WelcomeFragmentDirections.actionWelcome2BasicInfo(r));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        binding = FragmentWelcomeBinding.inflate(inflater, container, false);
        return binding.getRoot();

    }

    /**
     * Starts the server flow. Any non-null open id, including an empty one, writes policy_file and
     * posts the query to R.string.qus tagged query_active; a null id shows the login dialog. The
     * active argument only appears in the first log line.
     */
    public void startWel(int active)
    {
        Log.i("terry","startWel = " + active);
        Log.i("Info", "m_context = " + m_context);
        Log.i("Info", "getCacheDir = " + m_context.getCacheDir());
        if (wxOpenId != null) {
            writeTempFileValue(getContext(),"1",policy_file);
            String hardwareInfo = getHardWareInfo();
            System.out.println("start request");
            SendJsonTask sendJsonTask = new SendJsonTask(query_active,Util.content_type_json);
            sendJsonTask.execute(getContext().getString(R.string.qus), hardwareInfo);

        } else {
            System.out.println("登录");

            // 没有微信登录
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View dialogView = inflater.inflate(R.layout.custom_alert_dialog, null);
            builder.setView(dialogView);

            AlertDialog dialog = builder.create();

            Button dialogButton = dialogView.findViewById(R.id.dialog_button);
            // Kept in a field so that onActivityResult can tick it when the policy screen returns
            // OK.
            privacyPolicyCheckBox = dialogView.findViewById(R.id.privacyPolicyCheckBox);
            TextView ppl = dialogView.findViewById(R.id.policy);
            ppl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), PrivacyPolicy.class);
                    startActivityForResult(intent,666);
                }
            });
            dialog.setCanceledOnTouchOutside(false);
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Login needs the box ticked and WeChat installed; the authorization request
                    // goes to WeChat, and the dialog closes only after it has been sent.
                    if (privacyPolicyCheckBox.isChecked()) {
                        // Checkbox is checked, allow user to proceed
                        if(api.isWXAppInstalled()) {
                            SendAuth.Req req = new SendAuth.Req();
                            req.scope = "snsapi_userinfo";
                            req.state = "wechat_login";
                            api.sendReq(req);
                            dialog.dismiss();
                        }else{
                            Toast.makeText(getActivity(), "请先安装微信客户端", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Checkbox is not checked, show error message to user
                        Toast.makeText(getActivity(), "请勾选我同意隐私条款", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            System.out.println("显示checkbox");
            dialog.show();
        }

    }
    @Override
    public void onStart(){
        super.onStart();

    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        // Context, open id, notification channel, installed version and WeChat API are set up
        // here, before the permission check or startWel reads them.
        m_context = getContext();
        System.out.println("回来了--------------------------");
        wxOpenId = DownloadIdManager.getOpenId(getContext());

        NotificationChannel channel = new NotificationChannel(
                "download_channel_id",
                "Download Channel",
                NotificationManager.IMPORTANCE_DEFAULT
        );

        NotificationManager notificationManager = getContext().getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(channel);
        version = getCurrentVersion();
        api = WXAPIFactory.createWXAPI(getContext(), APP_ID, false);
        progress = view.findViewById(R.id.progress);
        button1 = view.findViewById(R.id.next);
        service=view.findViewById(R.id.service);
        service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The customer-service chat request is sent only when WeChat reports a supported
                // API level of at least 671090490; otherwise the click does nothing.
                int wxSdkVersion = api.getWXAppSupportAPI();
                if (wxSdkVersion >= 671090490) {
                    WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                    req.corpId = getContext().getString(R.string.corpId); // 企业ID
                    req.url = getContext().getString(R.string.service_url); // 客服URL
                    api.sendReq(req);
                }
            }
        });
        TextView policy_text=view.findViewById(R.id.policy);
        policy_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), PrivacyPolicy.class);
                startActivity(intent);
                // This policy link opens PrivacyPolicy and finishes the host activity, unlike the
                // login dialog's link, which waits for a result.
                getActivity().finish();
            }
        });
        // The callback takes every plain message by returning true; runnables posted later bypass
        // it and run as usual.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return true;
            }
        });
        progress.setVisibility(View.VISIBLE);
        String value = readTempFileValue(m_context,permit_flat);
        int active = 1;
        // If the flag is unset and any permission is missing, the explanation dialog takes over
        // and its OK button calls startWel; otherwise startWel runs here. active is 1 or 2, and
        // startWel only logs it.
        if(value.equalsIgnoreCase("-1")) {
            if(!checkPermission()) {
                getPermission();
                return;
            }
            Log.i("Info", "main 0 checkPermission = " + checkPermission());
        }else {
            Log.i("Info", "main 1 checkPermission = " + checkPermission());
            active = 2;
        }
        startWel(active);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("Info", "onResume = ");
        if(isLoginReturn) {
            // startWel runs before the flag is cleared; when the flag is false, a resume adds
            // nothing to the flow.
            startWel(0);
            isLoginReturn = false;
        }
    }

}
