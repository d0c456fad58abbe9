/*
 * Manages the emergency notification phone and the reminder timer for the logged-in account, both
 * keyed by the phone stored in Prefs. The notify phone field stays read-only until the modify
 * button turns on edit mode. Saving validates the number, stores its digits through TireDb, locks
 * the field again and rechecks whether the relatives entry should show. Timer choices map four
 * radio buttons to codes 0 to 3 plus a no-check-in switch, saved locally first and then sent to
 * the server with the stored bearer token. onResume reloads the notify phone, relatives entry and
 * account phone so changes made elsewhere show on return.
 */
package com.telrivel.basic.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.telrivel.basic.data.ApiClient;
import com.telrivel.basic.data.ApiService;
import com.telrivel.basic.databinding.ActivityNoticeBinding;
import com.telrivel.basic.db.TireDb;
import com.telrivel.basic.util.Prefs;
import com.telrivel.basic.util.TipDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NoticeActivity extends AppCompatActivity {

    private ActivityNoticeBinding b;

    /**
     * True from the modify tap until a save succeeds; while it is false, each refresh forces the
     * field back to read-only.
     */
    private boolean isEditMode = false; // 是否处于编辑模式

    private Prefs prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b = ActivityNoticeBinding.inflate(getLayoutInflater());
        setContentView(b.getRoot());

        prefs = new Prefs(this);

        b.btnBack.setOnClickListener(v -> finish());

        b.btnSave.setOnClickListener(v -> saveNotifyPhone());

        // 修改手机号：切换到编辑模式
        b.btnModifyPhone.setOnClickListener(v -> {
            // setFocusable(false) also clears focus in touch mode, so both focus flags must be
            // turned back on along with enabled before the field accepts typing.
            isEditMode = true;
            b.editNotifyPhone.setEnabled(true);
            b.editNotifyPhone.setFocusable(true);
            b.editNotifyPhone.setFocusableInTouchMode(true);
            b.editNotifyPhone.requestFocus();
            // 将光标移到文本末尾
            b.editNotifyPhone.setSelection(b.editNotifyPhone.getText().length());
        });

        // 编辑框默认不可编辑
        b.editNotifyPhone.setEnabled(false);
        b.editNotifyPhone.setFocusable(false);

        // 联系亲友入口
        b.btnRelatives.setOnClickListener(v -> {
            startActivity(new Intent(this, RelativesActivity.class));
        });

        // 保存定时器设置
        b.btnSaveTimer.setOnClickListener(v -> saveTimerSettings());

        // 加载定时器和无测量提醒设置
        loadTimerSettings();

        // 显示当前账号手机号（使用本地存储的手机号）
        updateAccountPhoneDisplay();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateNotifyPhoneDisplay();
        updateRelativesEntry();
        updateAccountPhoneDisplay();
    }

    /**
     * 显示当前账号手机号（使用本地存储的手机号）
     */
    private void updateAccountPhoneDisplay() {
        // 从本地存储获取手机号（用户登录时的手机号）
        String localPhone = prefs.getPhone();
        if (localPhone != null && !localPhone.isEmpty()) {
            b.tvAccountPhone.setText(localPhone);
        } else {
            b.tvAccountPhone.setText("未登录");
        }
    }

    /**
     * 显示上次设置的紧急通知手机号
     */
    private void updateNotifyPhoneDisplay() {
        String currentPhone = prefs.getPhone();
        // 1. 先读取保存的通知手机号
        String relPhone = TireDb.getNotifyPhone(this, currentPhone);

        // 2. 如果没有，则回退读取旧的报平安设置中的通知手机号（兼容老数据）
        if (relPhone == null || relPhone.isEmpty()) {
            // Older data keeps the notify phone at index 1 of the report-safe settings array; it
            // is read only when the newer value is missing or empty.
            String[] settings = TireDb.getReportSafeSettings(this, currentPhone);
            if (settings != null && settings[1] != null && !settings[1].isEmpty()) {
                relPhone = settings[1];
            }
        }

        // The text is replaced on every resume, even in edit mode, so unsaved typing is
        // overwritten by the stored value.
        if (relPhone == null || relPhone.isEmpty()) {
            // 没有配置任何通知手机号，就清空显示，但不影响后续逻辑
            b.editNotifyPhone.setText("");
        } else {
            b.editNotifyPhone.setText(relPhone);
        }

        // 保持编辑框默认处于不可编辑状态，只能通过“修改手机号”按钮切换
        if (!isEditMode) {
            // In edit mode the field stays editable across a resume.
            b.editNotifyPhone.setEnabled(false);
            b.editNotifyPhone.setFocusable(false);
            b.editNotifyPhone.setFocusableInTouchMode(false);
        }
    }

    /**
     * 保存紧急通知手机号（在此页面内录入，保存为一个被关怀/紧急联系人）
     */
    private void saveNotifyPhone() {
        String currentPhone = prefs.getPhone();
        // Checks run in order (login, empty input, format); each failure shows a dialog and
        // nothing is stored.
        if (currentPhone == null || currentPhone.trim().isEmpty()) {
            TipDialog.show(this, "请先用手机号登录");
            return;
        }

        String phone = b.editNotifyPhone.getText().toString().trim();
        if (phone.isEmpty()) {
            TipDialog.show(this, "请输入手机号");
            return;
        }

        // 验证手机号格式
        if (!isValidPhoneNumber(phone)) {
            TipDialog.show(this, "请输入正确的手机号码（11位数字，以1开头）");
            return;
        }
        // Validation compared only the digits, so the same 11 digits are stored, e.g.
        // "158-0000-0000" is saved as "15800000000".
        phone = phone.replaceAll("[^0-9]", ""); // 保存校验过的纯数字号码

        // 本页内录入的手机号，保存为“被关怀人（紧急联系人）”通知手机号
        TireDb.saveNotifyPhone(this, currentPhone, phone);
        TipDialog.show(this, "保存成功");

        // 保存后退出编辑模式，编辑框变为不可编辑
        isEditMode = false;
        b.editNotifyPhone.setEnabled(false);
        b.editNotifyPhone.setFocusable(false);
        b.editNotifyPhone.setFocusableInTouchMode(false);

        // 保存完成后刷新一次“联系亲友”入口显示
        updateRelativesEntry();
    }

    /**
     * 根据是否存在被关怀人，控制“联系亲友”入口显示
     */
    private void updateRelativesEntry() {
        String userPhone = prefs.getPhone();
        List<String> relatives = TireDb.listRelativesForNotifyPhone(this, userPhone);
        // A null list and an empty list both hide the entry.
        if (relatives == null || relatives.isEmpty()) {
            // 没有填写任何被关怀人时，不显示入口
            b.btnRelatives.setVisibility(View.GONE);
        } else {
            b.btnRelatives.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 从本地存储加载定时器和无测量提醒设置
     */
    private void loadTimerSettings() {
        String phone = prefs.getPhone();
        // Without a logged-in phone the radio buttons and the switch keep their layout defaults.
        if (phone == null || phone.isEmpty()) {
            return;
        }

        // settings[0] is the period code, and settings[1] is 1 when no-check-in reminders are on;
        // any other value there means off.
        int[] settings = TireDb.getNotifyTimerSettings(this, phone);
        int timerPeriod = settings[0];
        boolean notifyOnNoCheckin = settings[1] == 1;

        // 设置定时器选项
        switch (timerPeriod) {
            case 0:
                b.rbDay.setChecked(true);
                break;
            case 1:
                b.rbTwoDays.setChecked(true);
                break;
            case 2:
                b.rbWeek.setChecked(true);
                break;
            case 3:
                b.rbMonth.setChecked(true);
                break;
        }

        // 设置无测量提醒开关
        b.switchNoCheckinNotify.setChecked(notifyOnNoCheckin);
    }

    /**
     * 保存定时器和无测量提醒设置
     */
    private void saveTimerSettings() {
        String phone = prefs.getPhone();
        if (phone == null || phone.trim().isEmpty()) {
            TipDialog.show(this, "请先登录");
            return;
        }

        // 获取选择的定时器周期
        int timerPeriod = 0; // 默认：一天
        if (b.rbDay.isChecked()) {
            timerPeriod = 0;
        } else if (b.rbTwoDays.isChecked()) {
            timerPeriod = 1;
        } else if (b.rbWeek.isChecked()) {
            timerPeriod = 2;
        } else if (b.rbMonth.isChecked()) {
            timerPeriod = 3;
        }

        // 获取无测量提醒开关状态
        boolean notifyOnNoCheckin = b.switchNoCheckinNotify.isChecked();

        // 保存到本地
        TireDb.saveNotifyTimerSettings(this, phone, timerPeriod, notifyOnNoCheckin);

        // 同步到后台
        ApiService api = ApiClient.getService();
        // The keys carry the same code and boolean that were saved locally, e.g. the week button
        // with the switch on sends timer_period 2 and notify_on_no_checkin true.
        Map<String, Object> body = new HashMap<>();
        body.put("timer_period", timerPeriod);
        body.put("notify_on_no_checkin", notifyOnNoCheckin);

        // The token from Prefs gets a "Bearer " prefix; a result dialog appears only once the
        // reply or failure arrives.
        api.saveNotifyTimerSettings("Bearer " + prefs.getToken(), body)
                .enqueue(new Callback<Map<String, String>>() {
                    @Override
                    public void onResponse(Call<Map<String, String>> call,
                                        Response<Map<String, String>> resp) {
                        // Any non-2xx status shows the failure dialog, even though the local save
                        // above has already happened.
                        if (resp.isSuccessful()) {
                            TipDialog.show(NoticeActivity.this, "设置已保存");
                        } else {
                            TipDialog.show(NoticeActivity.this, "保存失败，请重试");
                        }
                    }

                    @Override
                    public void onFailure(Call<Map<String, String>> call, Throwable t) {
                        TipDialog.show(NoticeActivity.this, "网络错误，请重试");
                    }
                });
    }

    /**
     * 验证手机号格式
     * @param phone 手机号码字符串
     * @return true 如果手机号格式正确，false 否则
     */
    private boolean isValidPhoneNumber(String phone) {
        // Example: "158 0000 0000" cleans to "15800000000", which has 11 digits, starts with 1 and
        // has 5 as its second digit, so it passes.
        if (phone == null || phone.isEmpty()) {
            return false;
        }
        // 移除所有非数字字符
        String cleanPhone = phone.replaceAll("[^0-9]", "");
        
        // 检查：必须是11位数字
        if (cleanPhone.length() != 11) {
            return false;
        }
        
        // 检查：第一位必须是1
        if (!cleanPhone.startsWith("1")) {
            return false;
        }
        
        // 检查：第二位必须是3-9
        if (cleanPhone.length() >= 2) {
            char secondDigit = cleanPhone.charAt(1);
            // A second digit of 0, 1 or 2 fails, e.g. "12800000000" returns false here.
            if (secondDigit < '3' || secondDigit > '9') {
                return false;
            }
        }
        
        return true;
    }
}
