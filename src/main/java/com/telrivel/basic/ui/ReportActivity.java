/*
 * Shows heart rate and HRV passed in the intent and settles on a state label, either from a
 * backend model or from a card the user taps. It then shares a link that summarises them.
 * detectedState, needManual and manualChosen are shared between the network callbacks and the
 * click handlers, and doShare checks them before sharing. Sharing is a chain of calls:
 * loadShareNameAndShowDialog, showShareNameDialog, saveShareNameAndContinue, performShare, then
 * shareLink. Each network step continues only from its callback, and that chaining is what
 * enforces the order.
 */
package com.telrivel.basic.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.telrivel.basic.R;
import com.telrivel.basic.data.ApiClient;
import com.telrivel.basic.data.ApiService;
import com.telrivel.basic.data.ShareEncryptRequest;
import com.telrivel.basic.data.ShareEncryptResponse;
import com.telrivel.basic.data.ShareNameRequest;
import com.telrivel.basic.data.ShareNameResponse;
import com.telrivel.basic.data.StatusRequest;
import com.telrivel.basic.data.StatusResponse;
import com.telrivel.basic.databinding.ActivityReportBinding;
import com.telrivel.basic.util.Prefs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportActivity extends AppCompatActivity {

    private ActivityReportBinding binding;
    private Prefs prefs;
    private ApiService api;

    /**
     * Caches the first "lat,lng" obtained so later shares reuse it. An empty value means no fix
     * has been taken yet.
     */
    private String lastLocationText = "";
    private String detectedState = ""; // 模型判定或用户选择之前为空
    /**
     * manualChosen is set only by selectState. needManual is true when the model gave no state or
     * the request failed, and false after a model result or a user pick.
     */
    private boolean manualChosen = false; // 用户是否手动选择
    private boolean needManual = false;   // 是否需要手动选择（模型未判定或获取失败）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityReportBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        prefs = new Prefs(this);
        api = ApiClient.getService();

        binding.btnBack.setOnClickListener(v -> finish());
        binding.btnShare.setOnClickListener(v -> doShare());

        // Use real HRV data from intent extras, fallback to 0 if not available
        int hr = getIntent().getIntExtra("extra_heart", 0);
        // HRV sources are tried in order: extra_sdnn, then extra_hrv if sdnn is not positive, then
        // extra_rmssd. For example, sdnn 0, hrv 0 and rmssd 35 give finalHrv 35.
        int sdnn = getIntent().getIntExtra("extra_sdnn", 0);
        // Also check for extra_hrv as fallback
        if (sdnn <= 0) {
            sdnn = getIntent().getIntExtra("extra_hrv", 0);
        }
        // Check RMSSD as another fallback
        int rmssd = getIntent().getIntExtra("extra_rmssd", 0);
        int finalHrv = sdnn > 0 ? sdnn : rmssd;  // Use RMSSD if SDNN not available
        
        Log.d("ReportActivity", "HRV values - SDNN: " + sdnn + ", EXTRA_HRV: " + getIntent().getIntExtra("extra_hrv", 0) + ", RMSSD: " + rmssd + ", Final HRV: " + finalHrv);
        
        // 获取 HF
        getIntent().getIntExtra("extra_hf", 0);

        // 无论数据是否有效，都要显示数据
        // 使用真实心率和HRV数据，如果没有则显示0
        if (hr > 0 && finalHrv > 0) {
            // 有有效数据，使用真实数据
            binding.tvHr.setText(String.valueOf(hr));
            binding.tvHrv.setText(String.valueOf(finalHrv));
            
            // 拉取模型判定，展示并可手动改变（只有在有有效数据时才调用模型）
            applyStateSelection(""); // 判定返回前不选择
            // The model is asked only when both hr and finalHrv are positive. Its sdnn argument
            // receives finalHrv, which may have come from RMSSD.
            fetchStatus(hr, finalHrv);
        } else {
            // 数据量不足，显示0但不调用模型
            binding.tvHr.setText("0");
            binding.tvHrv.setText("0");
            // Requires a manual choice, so doShare refuses until a card is tapped.
            needManual = true;
            detectedState = "";
            manualChosen = false;
            binding.tvDetected.setText("提示：数据量不足，大模型未能获得酒后状态，请手动选择");
            applyStateSelection(""); // 取消所有选择
        }

        // Card listeners are attached in both branches, so the user can override a model result at
        // any time.
        setupStateClick();
    }

    private void fetchStatus(int hr, int sdnn) {
        api.estimateStatus(new StatusRequest(hr, sdnn)).enqueue(new Callback<StatusResponse>() {
            @Override
            public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    StatusResponse r = response.body();
                    // A status of -1 or a null state both count as no model verdict.
                    if (r.status == -1 || r.state == null) {
                        // 数据量不足（status=-1）：标记需要手动选择
                        needManual = true;
                        detectedState = "";
                        binding.tvDetected.setText("提示：数据量不足，大模型未能获得酒后状态，请手动选择");
                    } else {
                        needManual = false;
                        detectedState = r.state;
                        binding.tvDetected.setText("当前状态：" + detectedState + "（模型判定）");
                        // Highlights the card whose label matches. A state that matches none of
                        // the four labels leaves every card dimmed, although tvDetected still
                        // shows it.
                        applyStateSelection(detectedState);
                    }
                } else {
                    // A non-2xx response or an empty body is handled the same way as a network
                    // failure.
                    needManual = true;
                    detectedState = "";
                    binding.tvDetected.setText("提示：状态获取失败，请手动选择");
                }
            }

            @Override
            public void onFailure(Call<StatusResponse> call, Throwable t) {
                needManual = true;
                detectedState = "";
                binding.tvDetected.setText("提示：状态获取失败，请手动选择");
            }
        });
    }

    /**
     * Each card maps to a fixed label. These strings must match the ones compared in
     * applyStateSelection, or no card will highlight.
     */
    private void setupStateClick() {
        binding.cardLight.setOnClickListener(v -> selectState("元气满满"));
        binding.cardExcite.setOnClickListener(v -> selectState("有点累"));
        binding.cardTalk.setOnClickListener(v -> selectState("平静放松"));
        binding.cardDrunk.setOnClickListener(v -> selectState("疲惫乏力"));
    }

    private void selectState(String s) {
        // A user pick sets manualChosen and clears needManual, so it passes both checks in
        // doShare.
        detectedState = s;
        manualChosen = true;
        needManual = false;
        binding.tvDetected.setText("当前状态：" + detectedState + "（用户选择）");
        applyStateSelection(detectedState);
    }

    private void applyStateSelection(String s) {
        // 如果状态为空（未选择），取消所有选择
        if (s == null || s.isEmpty()) {
            // Unselected cards use 0.6 alpha and the selected card uses 1.0. An empty state dims
            // all four.
            binding.cardLight.setAlpha(0.6f);
            binding.cardExcite.setAlpha(0.6f);
            binding.cardTalk.setAlpha(0.6f);
            binding.cardDrunk.setAlpha(0.6f);
            return;
        }

        binding.cardLight.setAlpha(s.equals("元气满满") ? 1.0f : 0.6f);
        binding.cardExcite.setAlpha(s.equals("有点累") ? 1.0f : 0.6f);
        binding.cardTalk.setAlpha(s.equals("平静放松") ? 1.0f : 0.6f);
        binding.cardDrunk.setAlpha(s.equals("疲惫乏力") ? 1.0f : 0.6f);
    }

    private void doShare() {
        // 检查状态是否已选择
        if (detectedState == null || detectedState.isEmpty()) {
            Toast.makeText(this, "请先选择酒后状态再分享", Toast.LENGTH_SHORT).show();
            return;
        }
        // Catches the case where a state is present but a manual pick is still required and hasn't
        // been made.
        if (needManual && !manualChosen) {
            Toast.makeText(this, "请先手动选择酒后状态再分享", Toast.LENGTH_SHORT).show();
            return;
        }

        // 先尝试获取昵称并显示对话框
        loadShareNameAndShowDialog();
    }

    private void loadShareNameAndShowDialog() {
        String token = "Bearer " + prefs.getToken();
        api.getShareName(token).enqueue(new Callback<ShareNameResponse>() {
            @Override
            public void onResponse(Call<ShareNameResponse> call, Response<ShareNameResponse> response) {
                String savedName = null;
                // 如果API调用成功，使用返回的昵称（可能为null）
                if (response.isSuccessful() && response.body() != null) {
                    // The name may be null. A null or empty name falls back to the phone-based
                    // default in the dialog.
                    savedName = response.body().name;
                }
                // 显示对话框（传入null表示需要输入，传入非空表示已输入过）
                showShareNameDialog(savedName);
            }

            @Override
            public void onFailure(Call<ShareNameResponse> call, Throwable t) {
                // 网络错误，显示输入对话框（需要输入）
                showShareNameDialog(null);
            }
        });
    }

    private void showShareNameDialog(String savedName) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_share_name, null);
        EditText editName = dialogView.findViewById(R.id.editShareName);
        ImageView btnEdit = dialogView.findViewById(R.id.btnEdit);
        Button btnCancel = dialogView.findViewById(R.id.btnCancel);
        Button btnConfirm = dialogView.findViewById(R.id.btnConfirm);

        // 获取用户手机号后4位作为默认昵称
        String phone = prefs.getPhone();
        // The default name is the last four digits of the phone, so "5550123" becomes "0123". A
        // phone shorter than four digits is used whole.
        String defaultName = phone.length() >= 4 ? phone.substring(phone.length() - 4) : phone;
        
        // 如果有保存的昵称，使用保存的昵称；否则使用手机号后4位
        String displayName = (savedName != null && !savedName.isEmpty()) ? savedName : defaultName;
        
        // 设置显示的昵称（始终使用 * 模式，因为输入框不可用）
        String maskedName = maskName(displayName);
        // The field starts masked, so "0123" shows as "***3", and it stays disabled until the edit
        // icon is tapped.
        editName.setText(maskedName);
        editName.setEnabled(false); // 默认不可输入

        // 用于跟踪是否编辑过
        final boolean[] hasEdited = {false};
        final String[] actualName = {displayName}; // 存储实际的名字

        // 编辑按钮点击事件
        btnEdit.setOnClickListener(v -> {
            // Only the first tap does anything. It swaps the mask for the real name and enables
            // editing.
            if (!hasEdited[0]) {
                // 第一次点击，显示当前真实名字并使输入框可编辑
                editName.setText(actualName[0]); // 显示真实名字
                editName.setEnabled(true);
                editName.requestFocus();
                editName.setSelection(editName.getText().length());
                hasEdited[0] = true;
            }
        });

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .setCancelable(true)
                .create();

        btnCancel.setOnClickListener(v -> dialog.dismiss());
        
        btnConfirm.setOnClickListener(v -> {
            // 输入框内容为空时使用默认的手机号后4位
            String name = defaultName;
            // Without editing, the unmasked actualName is used rather than the masked field text.
            // After editing, the trimmed input is used, and an empty input falls back to
            // defaultName.
            String inputName = hasEdited[0] ? editName.getText().toString().trim() : actualName[0];
            if (!inputName.isEmpty()) {
                name = inputName;
            }
            
            // 更新actualName为实际使用的名字
            actualName[0] = name;
            // The name is compared with the saved name, where a null saved name counts as "". A
            // default name with no saved name therefore counts as changed and is sent to the
            // backend.
            dialog.dismiss();
            
            // 名字与保存的昵称不同时保存到后端；否则直接继续分享
            saveShareNameAndContinue(name,
                    !name.equals(savedName == null || savedName.isEmpty() ? "" : savedName));
        });

        // 设置对话框窗口样式
        if (dialog.getWindow() != null) {
            // The rounded background is applied only when the dialog has a window.
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_bg);
        }

        dialog.show();
    }

    /**
     * Null, empty and one-character names come back unchanged. Otherwise every character but the
     * last becomes '*', so "Alex" becomes "***x".
     */
    private String maskName(String name) {
        if (name == null || name.isEmpty()) {
            return name;
        }
        if (name.length() == 1) {
            return name;
        }
        // 除最后一个字符外都替换成 *
        StringBuilder masked = new StringBuilder();
        int length = name.length();
        for (int i = 0; i < length - 1; i++) {
            masked.append("*");
        }
        // 添加最后一个字符
        masked.append(name.charAt(length - 1));
        return masked.toString();
    }

    /**
     * Both callbacks call performShare, so sharing goes ahead whether or not the name update
     * succeeds.
     */
    private void saveShareNameAndContinue(String shareName, boolean searchNameChanged) {
        // 只有名字变化时才更新到后端
        if (searchNameChanged) {
            String token = "Bearer " + prefs.getToken();
            ShareNameRequest request = new ShareNameRequest(shareName);
            api.updateShareName(token, request).enqueue(new Callback<ShareNameResponse>() {
                @Override
                public void onResponse(Call<ShareNameResponse> call, Response<ShareNameResponse> response) {
                    // 无论成功失败，都继续分享流程
                    performShare();
                }

                @Override
                public void onFailure(Call<ShareNameResponse> call, Throwable t) {
                    // 静默失败，继续分享流程
                    performShare();
                }
            });
        } else {
            // 名字没有变化，直接继续分享流程，不调用更新接口
            performShare();
        }
    }

    private void performShare() {
        String phone = prefs.getPhone();
        String hr = binding.tvHr.getText().toString().trim();
        String hrv = binding.tvHrv.getText().toString().trim();
        // 根据是否需要手动选择来决定标签
        String state = detectedState + ((manualChosen || needManual) ? "(用户选择)" : "(模型判定)");

        String loc = "";
        String navigationLink = "";

        // 处理位置信息
        if (binding.cbLocation.isChecked()) {
            // Returns empty when permission is missing, in which case it requests it, or when no
            // last-known fix exists. The share stops here, so the user must tap share again.
            loc = getLocationText(); // 形如 "lat,lng"
            if (loc.isEmpty()) {
                Toast.makeText(this, "需要定位权限以获取位置", Toast.LENGTH_SHORT).show();
                return;
            }

            // 生成高德地图导航链接
            navigationLink = buildNavLink(loc);
        }

        // 获取加密的分享链接
        String token = "Bearer " + prefs.getToken();
        // Latitude and longitude are split back out of loc. Both are empty strings when location
        // sharing is unchecked.
        ShareEncryptRequest req = new ShareEncryptRequest(phone, hr, hrv, state,
                latFromLoc(loc), lngFromLoc(loc), navigationLink);

        api.shareUrlLink(token, req).enqueue(new Callback<ShareEncryptResponse>() {
            @Override
            public void onResponse(Call<ShareEncryptResponse> call, Response<ShareEncryptResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    String linkPath = response.body().link;
                    // 通过微信分享链接
                    shareLink(linkPath);
                    Toast.makeText(ReportActivity.this, "已生成分享链接", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ReportActivity.this, "连接超时，请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ShareEncryptResponse> call, Throwable t) {
                Toast.makeText(ReportActivity.this, "连接超时，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 生成高德地图导航链接
    private String buildNavLink(String locText) {
        try {
            // Expects "lat,lng". A parse error or a missing part ends in the catch and returns "",
            // so the share simply has no navigation link. The URL puts longitude first, so
            // "31.2,121.5" gives to=121.5,31.2.
            String[] parts = locText.split(",");
            double latitude = Double.parseDouble(parts[0]);
            double longitude = Double.parseDouble(parts[1]);

            // 生成高德地图导航URL（经度在前）
            return "https://uri.amap.com/navigation?to=" + longitude + "," + latitude
                    + ",目的地&mode=car";
        } catch (Exception e) {
            return "";
        }
    }

    private void shareLink(String linkPath) {
        try {
            // 尝试通过微信分享
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, "我给您发送了一条报平安信息，点击打开小程序查看具体内容\n" + linkPath);
            intent.setPackage("com.tencent.mm"); // 微信包名
            startActivity(intent);
        } catch (Exception e) {
            // 如果微信不可用，使用普通分享
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, "我给您发送了一条报平安信息，点击打开小程序查看具体内容\n" + linkPath);
            startActivity(Intent.createChooser(intent, "分享"));
        }
    }

    private String latFromLoc(String loc) {
        if (loc == null || loc.isEmpty())
            return "";
        String[] arr = loc.split(",");
        // Index 0 of the "lat,lng" text, or "" when there is nothing to split.
        return arr.length >= 1 ? arr[0] : "";
    }

    private String lngFromLoc(String loc) {
        if (loc == null || loc.isEmpty())
            return "";
        String[] arr = loc.split(",");
        // Index 1 is longitude. "" is returned when the text has no comma.
        return arr.length >= 2 ? arr[1] : "";
    }

    /**
     * Request code passed with the runtime location permission request.
     */
    private static final int REQ_LOCATION = 1001;

    private String getLocationText() {
        // Either fine or coarse permission is enough. When neither is granted, both are requested
        // and "" is returned at once, so a grant takes effect only on a later share attempt.
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[] { Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION },
                    REQ_LOCATION);
            return "";
        }
        // Once cached, the first fix is reused for the life of the activity and is not refreshed.
        if (!lastLocationText.isEmpty())
            return lastLocationText;

        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location loc = null;
        try {
            // Tries the GPS last-known fix first and the network provider second. A
            // SecurityException is swallowed, which leaves loc null.
            loc = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (loc == null)
                loc = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException ignored) {
        }
        if (loc != null) {
            lastLocationText = loc.getLatitude() + "," + loc.getLongitude();
        } else {
            lastLocationText = ""; // 没拿到真实坐标，不使用默认坐标避免误导
        }
        return lastLocationText;
    }
}
