/*
 * Receives WeChat SDK callbacks and passes successful authorization codes back to the screen that
 * asked for them. handleIntent dispatches to onReq or onResp. If it reports the intent as
 * unhandled, the activity finishes at once. The auth state picks the target: the mini-app state
 * goes to MiniappBridgeActivity, and anything else goes to LoginActivity, with the code under
 * "wx_code". onReq and onResp each end by finishing, so this screen never stays on top.
 */
package com.telrivel.basic.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.telrivel.basic.R;
import com.telrivel.basic.ui.LoginActivity;
import com.telrivel.basic.ui.MiniappBridgeActivity;

/** 微信授权回调：把授权 code 交回发起授权的页面（extra "wx_code"）。 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, getString(R.string.wechat_app_id), false);
        if (!api.handleIntent(getIntent(), this)) finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Reuse of this instance gets the same dispatch as a fresh start, after the new intent is
        // stored.
        if (!api.handleIntent(intent, this)) finish();
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            SendAuth.Resp auth = (SendAuth.Resp) resp;
            // Any state other than the mini-app one, including LoginActivity's own, routes to
            // LoginActivity.
            Class<?> target = "miniapp_bridge_auth".equals(auth.state) ? MiniappBridgeActivity.class : LoginActivity.class;
            Intent intent = new Intent(this, target);
            intent.putExtra("wx_code", auth.code);
            // If the target is already in the task, the screens above it are cleared and it gets
            // the code through onNewIntent instead of a second instance being created.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if (resp instanceof SendAuth.Resp) {
            Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
