/*
 * Shows the outcome of a WeChat payment. On creation it loads the layout, wires the back button,
 * and hands the launching intent to the WeChat SDK, which calls onResp with the result. onResp
 * writes a status message into the text view, and the back button sets a static flag on
 * BasicInfoFragment before closing.
 */
package com.telrivel.basic.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telrivel.basic.R;
import com.telrivel.basic.ui.BasicInfoFragment;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private TextView info;
    private Button backButton; // 返回按钮
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxpay_entry);
        info = findViewById(R.id.statusTextView);

        // 确保在setContentView之后初始化backButton
        backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before finish, so the flag is already true when this Activity closes.
                BasicInfoFragment.isPayReturn = true;
                finish(); // 结束当前Activity
            }
        });

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Must run after the views are found, since handleIntent may call onResp, which writes to
        // info.
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {

        System.out.println("==resp.getType() " + resp.getType());
        // Only pay responses are shown; for other types or codes the text is left unchanged.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                info.setText("支付成功");
            } else if (resp.errCode == BaseResp.ErrCode.ERR_COMM) {
                info.setText("支付失败");
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                info.setText("用户取消支付");
            }
        }
    }
}
