/*
 * Shows the latest vital-sign readings from FHVitals, draws six radar values, and reports the
 * readings to a server in one URL built in updateResult. onCreateView fills binding, then
 * onViewCreated creates the shared api and handler fields before wiring the buttons, so later
 * paths rely on that order. The support button may first save a screenshot, then SendJsonTask
 * posts the openId in the background. Its result comes back to handler as a MESSAGE_CONTACT
 * message, and handler reads wxGroup, turns it into a QR bitmap and shows it in a dialog.
 */
package com.telrivel.basic.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.net.Uri;
import android.widget.Toast;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.FHVitals;
import com.elvishew.xlog.XLog;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telrivel.basic.R;
import com.telrivel.basic.component.BioDataType;
import com.telrivel.basic.component.HealthRadar;
import com.telrivel.basic.component.InfoStatic;
import com.telrivel.basic.databinding.FragmentFinishBinding;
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

import org.json.JSONException;
import org.json.JSONObject;

public class FinishFragment extends Fragment {
    /**
     * Created in onViewCreated; SendJsonTask.onPostExecute posts to it, and tasks are started only
     * from a listener set up after it exists.
     */
    private Handler handler;
    /**
     * Message code for a successful support response; the handler ignores any other code but still
     * reports it as handled.
     */
    private static final int MESSAGE_CONTACT = 2;
    /**
     * Created in onViewCreated and passed to the QR dialog helper when the support response
     * arrives.
     */
    private IWXAPI api;

    private Button contactSupportbutton;
    private Button downloadButton;
    private FragmentFinishBinding binding;
    public FinishFragment() {

    }

    /**
     * Background POST where params[0] is the URL and params[1] the body; the result is the
     * response text for HTTP 200, or null for any other status or any exception.
     */
    public class SendJsonTask extends AsyncTask<String, Void, String> {
        private View m_view;
        public SendJsonTask(View view){m_view=view;}
        @Override
        public String doInBackground(String... params) {
            String postUrl = params[0];
            String jsonData = params[1];
            HttpURLConnection connection = null;
            BufferedReader reader = null;
            String responseString=null;
            try {
                URL url = new URL(postUrl);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                connection.setDoOutput(true);
                // writeBytes below sends one byte per char, so the char count equals the number of
                // body bytes sent.
                connection.setRequestProperty("Content-Length", String.valueOf(jsonData.length()));

                DataOutputStream outputStream = new DataOutputStream(connection.getOutputStream());
                outputStream.writeBytes(jsonData);
                outputStream.flush();
                outputStream.close();

                int responseCode = connection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream inputStream = connection.getInputStream();
                    reader = new BufferedReader(new InputStreamReader(inputStream));
                    String line;
                    StringBuilder response = new StringBuilder();

                    // Lines are joined without separators, which keeps the JSON content but drops
                    // line breaks.
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }
                    System.out.println(response.toString());
                    responseString= response.toString();
                } else {
                    System.out.println("Error response code: " + responseCode);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs whether or not the request failed, closing the reader first and then the
                // connection.
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (connection != null) {
                    connection.disconnect();
                }
            }

            return responseString;
        }
        @Override
        public void onPostExecute(String result) {
            // Runs on the UI thread. The parse acts only as a check: invalid text throws and is
            // logged with no message and no toast, while valid text is forwarded unparsed as
            // message.obj.
            if(result!=null) {
                try {
                    JSONObject jsonResponse = null;
                    try {
                        jsonResponse = new JSONObject(result);
                        Message message = handler.obtainMessage(MESSAGE_CONTACT);
                        try {
                            message.obj = result;
                            handler.sendMessage(message);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }catch (Exception e){e.printStackTrace();}
            }else {
                System.out.println("--------end网络忙");
                // getContext is null once the fragment is detached, which can happen before the
                // background request returns.
                if (getContext() != null) Toast.makeText(getContext(), "网络忙", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Renders the view at its current laid-out size; a view with zero width or height makes
     * createBitmap throw.
     */
    private Bitmap getBitmapFromView(View view) {
        // 创建一个与 View 相同尺寸的 Bitmap
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);

        // 创建 Canvas，并将 View 绘制到 Bitmap 上
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);

        return bitmap;
    }
    private void inquireDown(View view){

        // Asks whether to save before contacting support. Both answers send the same POST, and the
        // yes answer first saves synchronously on the UI thread.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("咨询提示");
        builder.setMessage("咨询前请保存测量结果，是否要保存？");
        // The body is built once, before the dialog shows, so both buttons post the same openId; a
        // null openId leaves the object empty, because JSONObject.put removes a key given null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("openId", WelcomeFragment.wxOpenId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String finalJsonData = jsonObject.toString();
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                saveResult(view);
                dialog.dismiss();
                String postUrl = "https://api.vitals-portal.example/healthManager/ServiceCenter";

                // 执行异步任务发送 POST 请求
                SendJsonTask sendJsonTask = new SendJsonTask(view);
                sendJsonTask.execute(postUrl, finalJsonData);

            }
        });
        builder.setNegativeButton("否，我已经保存过", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                String postUrl = "https://api.vitals-portal.example/healthManager/ServiceCenter";

                // 执行异步任务发送 POST 请求
                SendJsonTask sendJsonTask = new SendJsonTask(view);
                sendJsonTask.execute(postUrl, finalJsonData);

            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Builds one image: the head drawable is scaled to fit the screen, then the fragment view is
     * captured and drawn below the header image.
     */
    private void saveResult(View view) {
        ImageView image_view = view.findViewById(R.id.head);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                800,
                200
        );

        image_view.setImageResource(R.drawable.head);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.head);
        int originalWidth = bitmap1.getWidth();
        int originalHeight = bitmap1.getHeight();
        float scaleWidth = (float) screenWidth / originalWidth;
        float scaleHeight = (float) screenHeight / originalHeight;
        // The smaller ratio keeps the aspect ratio and fits both edges. A 1000x500 image on a
        // 1080x2340 screen gives ratios 1.08 and 4.68, so it is scaled by 1.08 to 1080x540.
        float scaleFactor = Math.min(scaleWidth, scaleHeight);
        Matrix matrix = new Matrix();
        matrix.postScale(scaleFactor, scaleFactor);
        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap1, 0, 0, originalWidth, originalHeight, matrix, true);

        image_view.setImageBitmap(scaledBitmap);

        Bitmap scrollView=captureFullScrollableScreen(view);
        Bitmap topBitmap = Util.getBitmapFromImageView(image_view);
        // The combined bitmap is as wide as the header view and tall enough for both images; the
        // capture is drawn starting at the header bitmap's height.
        int combinedHeight = scrollView.getHeight() + image_view.getHeight();
        Bitmap combinedBitmap = Bitmap.createBitmap(image_view.getWidth(), combinedHeight, topBitmap.getConfig());
        Canvas canvas = new Canvas(combinedBitmap);
        canvas.drawBitmap(topBitmap, 0, 0, null);
        canvas.drawBitmap(scrollView, 0, topBitmap.getHeight(), null);
        Util.saveBitmapToStorage(getContext(),getActivity(),combinedBitmap,"测量结果已保存到相册");


    }

    /**
     * Each reading is shown only when positive, so a zero or negative value leaves that result
     * view as it was, yet every value is still sent in the report URL.
     */
    private void updateResult() {
        int hr = (int) FHVitals.getSmoothedHR();
        if (hr > 0) {
            binding.bioResultHr.setData(BioDataType.HR, new int[]{hr});
        }
        int hrv = (int) FHVitals.getHRV(4);
        if (hrv > 0) {
            binding.bioResultHrv.setData(BioDataType.HRV, new int[]{hrv});
        }
        int sbp = (int) FHVitals.getSmoothedSBP();
        int dbp = (int) FHVitals.getSmoothedDBP();
        if (sbp > 0 && dbp > 0) {
            binding.bioResultBp.setData(BioDataType.BP, new int[]{sbp, dbp});
        }
        int rr = (int) FHVitals.getSmoothedRR();
        XLog.d("getSmoothedRR "+ FHVitals.getSmoothedRR());
        XLog.d("RR "+ FHVitals.getRR());
        XLog.d("get RR Quality "+FHVitals.getSignalQualityScore(2));

        if (rr > 0) {
            binding.bioResultRr.setData(BioDataType.RR, new int[]{rr});
        }
        int SpO2 = (int) FHVitals.getSpO2();
        if (SpO2 > 0) {
            binding.bioResultSpo2.setData(BioDataType.SpO2, new int[]{SpO2});
        }
        float si=FHVitals.getStressIndex();
        if (si > 0) {
            // The stress index is shown truncated, so 3.7 displays as 3, while the URL carries the
            // float text 3.7.
            binding.bioResultSi.setData(BioDataType.Stress, new int[]{(int)si});
        }
        // Only the openId and device model are URL-encoded because the numeric fields need no
        // encoding; the report goes out with an empty body through Util's task.
        String postUrl="https://api.vitals-portal.example/healthManager/UpdateResult?openId="+ Uri.encode(WelcomeFragment.wxOpenId)+
                "&hr="+hr+"&hrv="+hrv+"&sbp="+sbp+"&dbp="+dbp+"&spo2="+SpO2+"&rr="+rr+"&si="+si+"&device="+Uri.encode(getDeviceModel());
        new Util.SendJsonTask(getContext()).execute(postUrl,"");

    }
    /**
     * Draws the given view into a bitmap of its own current width and height, so only what lies
     * inside those bounds is captured.
     */
    public Bitmap captureFullScrollableScreen(View healthReportView) {
        System.out.println("healthReportView=" + healthReportView.getWidth());
        System.out.println("healthReportView=" + healthReportView.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(healthReportView.getWidth(), healthReportView.getHeight(), Bitmap.Config.ARGB_8888);

        // 创建画布并将布局绘制到画布上
        Canvas canvas = new Canvas(bitmap);
        System.out.println("canvas");
        healthReportView.draw(canvas);
        System.out.println("draw");
        return bitmap;
    }
    public String getDeviceModel() {
        return Build.MODEL;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // binding is set here and used by onViewCreated and by the update methods it calls.
        binding = FragmentFinishBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", false);
        // Built on the main thread, so the callback runs there and may touch views; it returns
        // true for every message, marking each as handled.
        handler = new Handler(message -> {
            if (message.what == MESSAGE_CONTACT) {
                String responseData= (String) message.obj;
                try {
                    JSONObject jsonResponse = new JSONObject(responseData);
                    // getString throws when wxGroup is absent, which goes to the catch and shows
                    // the busy toast.
                    String content = jsonResponse.getString("wxGroup");
                    Drawable drawable = getResources().getDrawable(R.drawable.chat);
                    Bitmap bitmap= Util.generateAndDisplayQRCode(content);
                    Util.showQRCodeAndPhoneNumberDialog(getContext(), bitmap,drawable,api);
                }catch (Exception e){
                    e.printStackTrace();
                    if (getContext() != null) Toast.makeText(getContext(), "网络忙", Toast.LENGTH_SHORT).show();
                }
            }
            return true;
        });
        // The layout params are changed in place; when InfoStatic.isPhone is false, the title's
        // top margin becomes 10 pixels.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.title2.getLayoutParams();
        if(!InfoStatic.isPhone) {
            layoutParams.topMargin = 10;
        }
        // Each view creation fills the result views and radar again and sends the report again.
        updateResult();
        updateSpower();
        // When FHVitals reports it is not activated, a message dialog appears and a 2000 ms timer
        // with an empty tick closes it.
        if(!FHVitals.isActivated()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            AlertDialog dialog = builder.setMessage("SDK act="+FHVitals.isActivated()).show();
            // 设置2秒后自动关闭弹窗
            new CountDownTimer(2000, 1000) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    dialog.dismiss();
                }
            }.start();
        }
        binding.bioResultHr.setBackground(getResources().getDrawable(R.drawable.result_tab_w));
        binding.bioResultHrv.setBackground(getResources().getDrawable(R.drawable.result_tab_w));
        binding.bioResultBp.setBackground(getResources().getDrawable(R.drawable.result_tab_w));
        binding.bioResultSpo2.setBackground(getResources().getDrawable(R.drawable.result_tab_w));
        binding.bioResultRr.setBackground(getResources().getDrawable(R.drawable.result_tab_w));
        binding.bioResultSi.setBackground(getResources().getDrawable(R.drawable.result_tab_w));
        contactSupportbutton = view.findViewById(R.id.contact_support_button);
        downloadButton = view.findViewById(R.id.btn_download);
        // Saving uses the fragment's root view from onViewCreated, not the clicked button.
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveResult(view);
            }
        });
        contactSupportbutton = view.findViewById(R.id.contact_support_button);
        contactSupportbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inquireDown(view);

            }
        });
        BottomNavigationView bottomNavigationView = view.findViewById(R.id.bottom_navigation);
        // Home navigates through the NavController action, while trends and profile replace the
        // container's fragment directly. Returning true selects the tab, and any other id returns
        // false so that tab stays unselected.
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    NavController navController = Navigation.findNavController(requireActivity(), R.id.fragment_container);
                    navController.navigate(FinishFragmentDirections.actionFinish2BasicInfo());
                    return true;
                case R.id.navigation_trends:
                    getFragmentManager().beginTransaction()
                            .replace(R.id.fragment_container, new LineChartFragment())
                            .commit();
                    return true;
                case R.id.navigation_profile:
                    getFragmentManager().beginTransaction()
                            .replace(R.id.fragment_container, new ProfileFragment())
                            .commit();
                    return true;

            }
            return false;
        });
    }
    /**
     * Reads radar values for indexes 0 through 5 and hands them to HealthRadar, which wraps the
     * radar view from binding; requireContext throws if the fragment is not attached.
     */
    public void updateSpower() {
        int[] spower = new int[6];
        spower[0] = FHVitals.getRadar(0);
        spower[1] = FHVitals.getRadar(1);
        spower[2] = FHVitals.getRadar(2);
        spower[3] = FHVitals.getRadar(3);
        spower[4] = FHVitals.getRadar(4);
        spower[5] = FHVitals.getRadar(5);
        HealthRadar radar = new HealthRadar(binding.healthRadar);
        radar.Draw(requireContext(), spower);
    }
}
