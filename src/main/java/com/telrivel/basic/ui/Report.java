/*
 * Shows a health report: when the view is created it POSTs the user's openId to a server in a
 * background task, and the reply is routed through a main-thread Handler. A reply with a "wxGroup"
 * key opens a support dialog with a QR code. Any other reply fills the min, max, average, range
 * and trend views for HR, HRV, SI, SBP and DBP, plus the advice, age, sex and period. The same
 * data is also written as text into an invisible HealthReportView, which the download button
 * renders below a scaled header image into one bitmap saved to storage. The view fields are bound
 * before the first request is started, so a reply can never find them null.
 */
package com.telrivel.basic.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telrivel.basic.R;
import com.telrivel.basic.policy.Util;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Report extends Fragment {

    /**
     * WeChat API handle created in onCreateView and passed to the support dialog, so the dialog
     * can act through it.
     */
    private IWXAPI api;
    /**
     * Message codes for the Handler; onPostExecute picks MESSAGE_CONTACT when the reply has a
     * "wxGroup" key and MESSAGE_CONTENT otherwise.
     */
    private static final int MESSAGE_CONTENT = 1;
    private static final int MESSAGE_CONTACT = 2;
    /**
     * Built in onCreateView with the one-argument constructor, so it binds to the main thread's
     * Looper and every view update in its callback runs on the UI thread.
     */
    private Handler handler;

    /**
     * Each of these five rows holds one statistic across the five metrics; all of them are bound
     * by findViewById in onCreateView.
     */
    private TextView maxHrTextView,maxHrvTextView,maxSiTextView,maxSbpTextView,maxDbpTextView;
    private TextView minHrTextView,minHrvTextView,minSiTextView,minSbpTextView,minDbpTextView;
    private TextView averageHrTextView,averageHrvTextView,averageSiTextView,averageSbpTextView,averageDbpTextView;
    private TextView rangeHrTextView,rangeHrvTextView,rangeSiTextView,rangeSbpTextView,rangeDbpTextView;
    private TextView trendHrTextView,trendHrvTextView,trendSiTextView,trendSbpTextView,trendDbpTextView;
    private TextView adviceTextView;
    private TextView ageTextView,sexTextView,periodTextView;
    /**
     * Kept after onCreateView returns so the Handler callback can still look up views when a reply
     * arrives.
     */
    private View rootView;
    private Button downloadButton;
    private Button contactSupportbutton;

    public static Report newInstance(String param1, String param2) {
        return new Report();
    }

    public Report() {
        // Required empty public constructor
    }

    //安全区域滚动截图
    public Bitmap captureFullScrollableScreen(HealthReportView healthReportView ) {
        // Renders the view at its current laid-out size, so the view must already have non-zero
        // width and height; Bitmap.createBitmap throws IllegalArgumentException for a zero
        // dimension.
        System.out.println("healthReportView=" + healthReportView.getWidth());
        System.out.println("healthReportView=" + healthReportView.getHeight());
        // ARGB_8888 uses 4 bytes per pixel, so a 1080 x 3000 report view needs 1080*3000*4 =
        // 12,960,000 bytes.
        Bitmap bitmap = Bitmap.createBitmap(healthReportView.getWidth(), healthReportView.getHeight(), Bitmap.Config.ARGB_8888);
        // 在Bitmap上下文中渲染View
        Canvas canvas = new Canvas(bitmap);
         System.out.println("canvas");
        // Calling draw() directly renders the view and its children into the bitmap even though
        // the view is INVISIBLE, because visibility is only checked when a parent draws its
        // children.
        healthReportView.draw(canvas);
         System.out.println("draw");
         return bitmap;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView=inflater.inflate(R.layout.fragment_report, container, false);
        /**注册微信*/
        api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID",false);
        // The callback returns true for every message, so the Handler never falls back to its own
        // handleMessage.
        handler =new Handler(new Handler.Callback(){
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MESSAGE_CONTACT:
                        // Support reply: the "wxGroup" string is turned into a QR bitmap and shown
                        // in a dialog. A missing key throws JSONException, which lands in the
                        // catch and shows a short toast.
                        String data = (String) msg.obj;
                        try {
                            JSONObject dataObject = new JSONObject(data);
                            String wxGroup =dataObject.getString("wxGroup");
                            Bitmap qrBitmap = Util.generateAndDisplayQRCode(wxGroup);

                            Drawable drawable = getResources().getDrawable(R.drawable.chat);
                            Util.showQRCodeAndPhoneNumberDialog(getContext(), qrBitmap, drawable, api);


                        }catch (Exception e){
                            e.printStackTrace();
                            if (getContext() != null) Toast.makeText(getContext(), "网络忙", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case MESSAGE_CONTENT:
                        // Reuses the data variable declared in the previous case, since all cases
                        // of a switch share one scope.
                        data = (String) msg.obj;

                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            // Only status 0 updates the screen; any other status skips the whole
                            // block and leaves the old values shown, with no message to the user.
                            int status = jsonObject.getInt("status");
                            System.out.println("hrArray: status " + status);
                            if (status==0) {
                                // All top-level keys are read before any view is changed, so a
                                // missing one aborts with no change. A missing nested key such as
                                // "min" throws partway through, leaving earlier metrics updated
                                // and later ones stale.
                                int number = jsonObject.getInt("number");

                                JSONObject hrValue = jsonObject.getJSONObject("avgHrValue");
                                JSONObject hrvValue = jsonObject.getJSONObject("avgHrvValue");
                                JSONObject siValue = jsonObject.getJSONObject("avgSiValue");
                                JSONObject sbpValue = jsonObject.getJSONObject("avgSbpValue");
                                JSONObject dbpValue = jsonObject.getJSONObject("avgDbpValue");
                                String hrTrend = jsonObject.getString("hrTrend");
                                String hrvTrend = jsonObject.getString("hrvTrend");
                                String sbpTrend = jsonObject.getString("sbpTrend");
                                String dbpTrend = jsonObject.getString("dbpTrend");
                                String siTrend = jsonObject.getString("siTrend");
                                JSONArray advice = jsonObject.getJSONArray("advice");
                                int age = jsonObject.getInt("age");
                                // A sex value of 1 maps to the first label; any other integer maps
                                // to the second.
                                String sex1 = jsonObject.getInt("sex") == 1 ? "男" : "女";
                                String startTime = jsonObject.getString("startTime");
                                String endTime = jsonObject.getString("endTime");

                                System.out.println("minHrTextView " + minHrTextView);
                                minHrTextView.setText("最小值：" + hrValue.getInt("min"));
                                maxHrTextView.setText("最大值：" + hrValue.getInt("max"));
                                averageHrTextView.setText("平均值：" + hrValue.getInt("avg"));
                                rangeHrTextView.setText("波动范围：" + hrValue.getInt("range"));
                                // Only an exact match of the rising or falling label gets an
                                // arrow, for example "上升" becomes "上升↑". Any other trend text is
                                // shown unchanged, and equalsIgnoreCase changes nothing here
                                // because these characters have no case.
                                if (hrTrend.equalsIgnoreCase("上升")) {
                                    hrTrend = hrTrend + "↑";// 上升箭头
                                } else if (hrTrend.equalsIgnoreCase("下降")) {
                                    hrTrend = hrTrend + "↓";// 下降箭头
                                }
                                trendHrTextView.setText("趋势：" +hrTrend);

                                // Same pattern as for HR: four plain statistics, then the trend
                                // with its optional arrow.
                                minHrvTextView.setText("最小值：" + hrvValue.getInt("min"));
                                maxHrvTextView.setText("最大值：" + hrvValue.getInt("max"));
                                averageHrvTextView.setText("平均值：" + hrvValue.getInt("avg"));
                                rangeHrvTextView.setText("波动范围：" + hrvValue.getInt("range"));
                                if (hrvTrend.equalsIgnoreCase("上升")) {
                                    hrvTrend = hrvTrend + "↑";// 上升箭头
                                } else if (hrvTrend.equalsIgnoreCase("下降")) {
                                    hrvTrend = hrvTrend + "↓";// 下降箭头
                                }
                                trendHrvTextView.setText("趋势：" + hrvTrend);

                                minSiTextView.setText("最小值：" + siValue.getInt("min"));
                                maxSiTextView.setText("最大值：" + siValue.getInt("max"));
                                averageSiTextView.setText("平均值：" + siValue.getInt("avg"));
                                rangeSiTextView.setText("波动范围：" + siValue.getInt("range"));
                                if (siTrend.equalsIgnoreCase("上升")) {
                                    siTrend = siTrend + "↑";// 上升箭头
                                } else if (siTrend.equalsIgnoreCase("下降")) {
                                    siTrend = siTrend + "↓";// 下降箭头
                                }
                                trendSiTextView.setText("趋势：" + siTrend);

                                minSbpTextView.setText("最小值：" + sbpValue.getInt("min"));
                                maxSbpTextView.setText("最大值：" + sbpValue.getInt("max"));
                                averageSbpTextView.setText("平均值：" + sbpValue.getInt("avg"));
                                rangeSbpTextView.setText("波动范围：" + sbpValue.getInt("range"));
                                if (sbpTrend.equalsIgnoreCase("上升")) {
                                    sbpTrend = sbpTrend + "↑";// 上升箭头
                                } else if (sbpTrend.equalsIgnoreCase("下降")) {
                                    sbpTrend = sbpTrend + "↓";// 下降箭头
                                }
                                trendSbpTextView.setText("趋势：" + sbpTrend);

                                minDbpTextView.setText("最小值：" + dbpValue.getInt("min"));
                                maxDbpTextView.setText("最大值：" + dbpValue.getInt("max"));
                                averageDbpTextView.setText("平均值：" + dbpValue.getInt("avg"));
                                rangeDbpTextView.setText("波动范围：" + dbpValue.getInt("range"));
                                if (dbpTrend.equalsIgnoreCase("上升")) {
                                    dbpTrend = dbpTrend + "↑";// 上升箭头
                                } else if (dbpTrend.equalsIgnoreCase("下降")) {
                                    dbpTrend = dbpTrend + "↓";// 下降箭头
                                }
                                trendDbpTextView.setText("趋势：" + dbpTrend);

                                // Numbers each advice entry and separates entries with a blank
                                // line. For ["a","b"] this gives "1。a\n\n2。b\n\n", followed by the
                                // disclaimer. An empty array leaves only the disclaimer.
                                String advice1 = "";
                                //取出每条建议并换行显示
                                for (int i = 0; i < advice.length(); i++) {
                                    advice1 = advice1 + (i + 1) + "。" + advice.getString(i) + "\n\n";
                                }
                                adviceTextView.setText(advice1 + "(数据仅供参考!)");
                                ageTextView.setText("年龄: " + age + " 岁");
                                sexTextView.setText("性别: " + sex1);
                                periodTextView.setText(startTime + " 至 " + endTime + "  测量:" + number + "次");

                                /**导出图片到相册*/
                                HealthReportView healthReportView = rootView.findViewById(R.id.healthReportView);
                                // Receives the trend strings with arrows already appended and the
                                // numbered advice text, so the exported image matches the
                                // on-screen wording.
                                String reportData = HealthReportView.generateReport(sex1, age, hrvValue, hrValue, siValue, sbpValue, dbpValue, hrvTrend, hrTrend, siTrend, sbpTrend, dbpTrend, advice1, startTime, endTime, number);
                                healthReportView.setText(reportData);
                                // INVISIBLE, unlike GONE, keeps the view in layout with a real
                                // size, which captureFullScrollableScreen needs to create its
                                // bitmap.
                                healthReportView.setVisibility(View.INVISIBLE);//仅仅使用文本填充视图内容，不显示，用于导出PNG

                                ImageView overlayImage = rootView.findViewById(R.id.head);
                                // This resource is replaced a few lines later by the scaled
                                // bitmap.
                                overlayImage.setImageResource(R.drawable.head);
                                //  java自适应获取渲染窗口分辨率
                                DisplayMetrics displayMetrics = new DisplayMetrics();
                                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                                int windowWidth = displayMetrics.widthPixels;
                                int windowHeight = displayMetrics.heightPixels;

                                //按比例缩放头部图片分辨率，以适应当前的显示窗口
                                Bitmap bb = BitmapFactory.decodeResource(getResources(), R.drawable.head);
                                int imageWidth = bb.getWidth();
                                int imageHeight = bb.getHeight();
                                float scaleWidth = (float) windowWidth / imageWidth;
                                float scaleHeight = (float) windowHeight / imageHeight;
                                // Taking the smaller factor makes the image fit inside the window
                                // with its aspect ratio kept. For a 1080 x 2340 window and a 720 x
                                // 400 image, the factors are 1.5 and 5.85, so 1.5 is used and the
                                // result is 1080 x 600.
                                float scale = Math.min(scaleWidth, scaleHeight);
                                Matrix matrix = new Matrix();
                                matrix.postScale(scale, scale);
                                // The true argument enables bilinear filtering while the matrix
                                // scales the pixels.
                                Bitmap bitmapHead = Bitmap.createBitmap(bb, 0, 0, imageWidth, imageHeight, matrix, true);
                                overlayImage.setImageBitmap(bitmapHead);

                                // The listener is set only after a successful report, so the
                                // button does nothing until one arrives; each later report
                                // replaces the listener with one that uses the same view
                                // references.
                                downloadButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // 拼接图，截图和图片
                                        Bitmap Bitmap1 = captureFullScrollableScreen(healthReportView);
                                        Bitmap Bitmap2 = Util.getBitmapFromImageView(overlayImage);
                                        // The output is the header view's width, and its height is
                                        // the report bitmap plus the header view. For a 1080 x 600
                                        // header and a 1080 x 3000 report, the canvas is 1080 x
                                        // 3600.
                                        int combinedHeight = Bitmap1.getHeight() + overlayImage.getHeight();
                                        Bitmap combinedBitmap = Bitmap.createBitmap(overlayImage.getWidth(), combinedHeight, Bitmap.Config.ARGB_8888);
                                        Canvas canvas = new Canvas(combinedBitmap);
                                        // White fill covers any area the two bitmaps do not, so
                                        // the saved image has no transparent regions.
                                        canvas.drawColor(Color.WHITE);
                                        canvas.drawBitmap(Bitmap2, 0, 0, null);
                                        // The report is drawn directly below the header bitmap,
                                        // starting at that bitmap's height.
                                        canvas.drawBitmap(Bitmap1, 0, Bitmap2.getHeight(), null);

                                        // Writes the combined image through Util, which receives
                                        // the confirmation text to show.
                                        Util.saveBitmapToStorage(getContext(), getActivity(), combinedBitmap, "健康报告已保存到相册");//导出图片到安卓相册

                                    }
                                });

                                System.out.println("--------end");
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                            if (getContext() != null) Toast.makeText(getContext(), "网络忙", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                return true;
            }
        });
        // Initialize the TextView widgets

        maxHrTextView = rootView.findViewById(R.id.hrMax);
        maxHrvTextView = rootView.findViewById(R.id.hrvMax);
        maxSiTextView = rootView.findViewById(R.id.siMax);
        maxSbpTextView = rootView.findViewById(R.id.sbpMax);
        maxDbpTextView = rootView.findViewById(R.id.dbpMax);
        minHrTextView = rootView.findViewById(R.id.hrMin);
        minHrvTextView = rootView.findViewById(R.id.hrvMin);
        minSiTextView = rootView.findViewById(R.id.siMin);
        minSbpTextView = rootView.findViewById(R.id.sbpMin);
        minDbpTextView = rootView.findViewById(R.id.dbpMin);
        averageHrTextView = rootView.findViewById(R.id.hrAverage);
        averageHrvTextView = rootView.findViewById(R.id.hrvAverage);
        averageSiTextView = rootView.findViewById(R.id.siAverage);
        averageSbpTextView = rootView.findViewById(R.id.sbpAverage);
        averageDbpTextView = rootView.findViewById(R.id.dbpAverage);
        rangeHrTextView = rootView.findViewById(R.id.hrRang);
        rangeHrvTextView = rootView.findViewById(R.id.hrvRang);
        rangeSiTextView = rootView.findViewById(R.id.siRang);
        rangeSbpTextView = rootView.findViewById(R.id.sbpRang);
        rangeDbpTextView = rootView.findViewById(R.id.dbpRang);
        trendHrTextView  = rootView.findViewById(R.id.hrTrend);
        trendHrvTextView  = rootView.findViewById(R.id.hrvTrend);
        trendSiTextView = rootView.findViewById(R.id.siTrend);
        trendSbpTextView = rootView.findViewById(R.id.sbpTrend);
        trendDbpTextView  = rootView.findViewById(R.id.dbpTrend);

        ageTextView = rootView.findViewById(R.id.age);
        sexTextView = rootView.findViewById(R.id.sex);
        periodTextView = rootView.findViewById(R.id.peroid);
        adviceTextView = rootView.findViewById(R.id.advice);
        downloadButton = rootView.findViewById(R.id.btn_download);
        contactSupportbutton =rootView.findViewById(R.id.contact_support_button);

        // Request body with the openId stored statically by WelcomeFragment; if put fails, the
        // catch leaves the object empty and an empty object is still sent.
        JSONObject userJson = new JSONObject();
        try {
            userJson.put("openId", WelcomeFragment.wxOpenId );
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Each click starts a new task; the same openId body is sent, and a reply with "wxGroup"
        // is routed to the support dialog.
        contactSupportbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendJsonTask sendJsonTask = new SendJsonTask(rootView);
                sendJsonTask.execute("https://service.example/healthManager/ServiceCenter", userJson.toString());

            }
        });



        // setting up the BottomNavigationView
        BottomNavigationView bottomNavigationView = rootView.findViewById(R.id.bottom_navigation);

        // Marks the profile item as selected when this screen opens.
        Menu menu = bottomNavigationView.getMenu();
        MenuItem menuItem = menu.findItem(R.id.navigation_profile);
        menuItem.setChecked(true);

        // setting up the BottomNavigationView listener
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            int id = item.getItemId();
            if (id == R.id.navigation_home) {
                NavController navController = Navigation.findNavController(requireActivity(), R.id.fragment_container);
                navController.navigate(FinishFragmentDirections.actionFinish2BasicInfo());
                return true;
            } else if (id == R.id.navigation_trends) {
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.fragment_container, new LineChartFragment()).commit();
                return true;
            } else if (id == R.id.navigation_profile) {
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.fragment_container, new ProfileFragment()).commit();
                return true;
            }

            return false;
        });

        // Starts the first report request. openId is sent both in the query string and in the
        // body; the reply reaches the Handler set up above.
        SendJsonTask sendJsonTask = new SendJsonTask(rootView);
        sendJsonTask.execute("https://service.example/healthManager/ReportOfApp?openId="+WelcomeFragment.wxOpenId, userJson.toString());

         return rootView;
    }
    /**
     * Inner, not static, so its callbacks can reach the enclosing fragment's handler. Callers pass
     * the URL first and the request body second.
     */
    public class SendJsonTask extends AsyncTask<String, Void, String> {
        private View m_view;
        public SendJsonTask(View view) {
            m_view = view;
        }

        @Override
        public String doInBackground(String... params) {
            String urlString = params[0];
            String jsonBody = params[1];
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            try {
                URL url = new URL(urlString);
                urlConnection = (HttpURLConnection) url.openConnection();
                // Sends the body as a POST with the declared form content type; setDoOutput(true)
                // is needed before getOutputStream may be called.
                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                urlConnection.setDoOutput(true);
                // Length counts chars, which matches the byte count here because writeBytes writes
                // exactly one byte, the low byte, of each char.
                urlConnection.setRequestProperty("Content-Length", String.valueOf(jsonBody.length()));
                DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
                wr.writeBytes(jsonBody);
                wr.flush();
                wr.close();
                int responseCode = urlConnection.getResponseCode();
                // Any status other than 200 returns null, and onPostExecute then only logs the
                // failure.
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    System.out.println("Error response code: " + responseCode);
                    return null;
                }
                InputStream inputStream = urlConnection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder response = new StringBuilder();
                String line;
                // Lines are joined with no separator; line breaks in the JSON are insignificant,
                // so parsing is unaffected.
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }
                System.out.println(response.toString());
                return response.toString();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
        }
        //大数据态分析报告
        @Override
        public void onPostExecute(String response) {
            // Runs on the main thread. The reply is parsed only to check for "wxGroup"; the raw
            // string is then passed on, and the handler parses it again.
            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if(!jsonObject.has("wxGroup")){
                        // obtainMessage takes a Message from the shared pool with the handler as
                        // its target, so sendMessage queues it for the callback above.
                        Message message = handler.obtainMessage(MESSAGE_CONTENT);
                        try {
                            message.obj = response;
                            handler.sendMessage(message);
                        }catch (Exception e){e.printStackTrace();}
                    }else {
                        Message message = handler.obtainMessage(MESSAGE_CONTACT);
                        try {
                            message.obj = response;
                            handler.sendMessage(message);
                        }catch (Exception e){e.printStackTrace();}
                    }
                } catch (Exception e) {
                    // A reply that is not valid JSON is dropped here with only a stack trace, so
                    // no toast is shown.
                    e.printStackTrace();
                }
            } else {
                // A null result from a failed request or a non-200 status ends here with a log
                // line only; the screen keeps its current contents.
                System.out.println("--------end网络忙");
            }
        }
    }
}
