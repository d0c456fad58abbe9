/*
 * Runs a short-lived screen that turns a WeChat authorization code into an openId on the server,
 * then opens a mini program page that carries that openId. onCreate registers the SDK handle and
 * builds a Retrofit service from ApiClient's base URL. It then either uses a "wx_code" extra at
 * once or sends an auth request whose reply comes back through onResp. Both paths meet in
 * getOpenIdFromCode, whose callback calls launchMiniapp on success, while each failure branch
 * shows a toast and finishes the screen.
 */
package com.telrivel.basic.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.telrivel.basic.R;
import com.telrivel.basic.data.ApiClient;
import com.telrivel.basic.data.ApiService;
import com.telrivel.basic.data.WechatLoginRequest;
import com.telrivel.basic.data.WechatLoginResponse;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 小程序桥接页面
 * 
 * 跳转到微信小程序之前，先通过这个页面触发微信授权登录
 * 获取用户的 openId，然后跳转到小程序，并将 openId 传递给小程序
 * 
 * 工作流程：
 * 1. 如果 Intent 中带有 code，直接使用
 * 2. 触发微信授权登录（获取 code）
 * 3. 用 code 换取 openId
 * 4. 跳转到小程序，将 openId 作为参数传递过去
 */
public class MiniappBridgeActivity extends AppCompatActivity implements IWXAPIEventHandler {
    private static final String TAG = "MiniappBridgeActivity";
    private IWXAPI wxApi;
    private ApiService api;
    private String pendingOpenId; // 待跳转的 openId

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        String appId = getString(R.string.wechat_app_id);
        wxApi = WXAPIFactory.createWXAPI(this, appId, true);
        // Registration happens before any sendReq call below, which relies on the SDK knowing this
        // app id.
        wxApi.registerApp(appId);
        
        // 初始化 API
        String baseUrl = ApiClient.getBaseUrl();
        // The Gson converter maps the JSON reply onto WechatLoginResponse fields, such as the
        // openid read in the callback below.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        api = retrofit.create(ApiService.class);
        
        // 处理 Intent 中的参数（如果有）
        Intent intent = getIntent();
        // Runs before the auth decision below: a non-empty "wx_code" extra starts the server
        // exchange here, and the check under it then skips the auth request so no second code is
        // fetched.
        handleWxIntent(intent);
        
        // 开始微信授权流程（Intent 中已带 code 时不再授权）
        if (intent == null || TextUtils.isEmpty(intent.getStringExtra("wx_code"))) {
            startWechatAuth();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at the newest intent; a code in it starts another
        // exchange, while an intent without a code triggers no new auth request.
        setIntent(intent);
        handleWxIntent(intent);
    }

    /**
     * 处理从 Intent 传入的参数（如 code）
     */
    private void handleWxIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // 如果 Intent 中带有 code，直接使用
        String code = intent.getStringExtra("wx_code");
        if (code != null && !code.isEmpty()) {
            getOpenIdFromCode(code);
        }
    }

    /**
     * 开始微信授权登录流程
     */
    private void startWechatAuth() {
        // wxApi is assigned in onCreate before this runs, so this branch is taken only if the
        // factory returned null.
        if (wxApi == null) {
            Toast.makeText(this, "连接超时，请重试", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // The flow stops here when the client app is absent: the user sees a toast and the screen
        // closes.
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(this, "未安装微信客户端", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // 发送微信授权请求
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "miniapp_bridge_auth";
        // sendReq only dispatches the request; the authorization code arrives later through
        // onResp, not as a return value.
        wxApi.sendReq(req);
    }

    /**
     * 从授权码获取 openId（通过调用服务器接口）
     */
    private void getOpenIdFromCode(String code) {
        Log.d(TAG, "获取 openId");
        
        // 调用登录接口，用 code 换取 openId
        WechatLoginRequest req = new WechatLoginRequest(code, "");
        api.wechatLogin(req).enqueue(new Callback<WechatLoginResponse>() {
            @Override
            public void onResponse(Call<WechatLoginResponse> call, Response<WechatLoginResponse> resp) {
                // An HTTP error status and an empty body both end the flow with the same message.
                if (!resp.isSuccessful() || resp.body() == null) {
                    Log.e(TAG, "获取 openId 失败: " + resp.message());
                    Toast.makeText(MiniappBridgeActivity.this, "获取用户信息失败", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }

                WechatLoginResponse body = resp.body();
                String openId = body.openid;
                
                // A successful HTTP reply can still lack an openid, so it is checked before
                // launching.
                if (openId != null && !openId.isEmpty()) {
                    // 成功获取 openId，跳转到小程序
                    launchMiniapp(openId);
                } else {
                    Log.e(TAG, "openId 为空");
                    Toast.makeText(MiniappBridgeActivity.this, "获取用户信息失败", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onFailure(Call<WechatLoginResponse> call, Throwable t) {
                Log.e(TAG, "获取 openId 异常", t);
                Toast.makeText(MiniappBridgeActivity.this, "网络错误，请重试", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * 跳转到小程序，并传递 openId
     */
    private void launchMiniapp(String openId) {
        // Repeats the caller's check so this method rejects null or empty input on its own.
        if (openId == null || openId.isEmpty()) {
            Toast.makeText(MiniappBridgeActivity.this, "获取用户信息失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // 保存 openId
        pendingOpenId = openId;

        // 构建跳转参数
        WXLaunchMiniProgram.Req launchReq = new WXLaunchMiniProgram.Req();
        launchReq.userName = getString(R.string.miniapp_username); // 小程序原始 ID
        
        // 构建小程序页面路径，将 openId 作为参数传递
        launchReq.path = "pages/bind-phone/bind-phone?openid=" + openId;
        
        // 正式版 miniprogramType = 0，测试版 = 1，开发版 = 2
        launchReq.miniprogramType = 0;

        // 发送跳转请求
        boolean ok = wxApi.sendReq(launchReq);
        
        if (!ok) {
            Toast.makeText(MiniappBridgeActivity.this, "跳转小程序失败", Toast.LENGTH_SHORT).show();
            finish();
        }
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // 处理微信授权回调
        if (resp instanceof SendAuth.Resp) {
            SendAuth.Resp authResp = (SendAuth.Resp) resp;
            // Only ERR_OK with a non-empty code continues; a cancel or denial shows its numeric
            // errCode and closes the screen.
            if (authResp.errCode == BaseResp.ErrCode.ERR_OK) {
                String code = authResp.code;
                if (code != null && !code.isEmpty()) {
                    getOpenIdFromCode(code);
                } else {
                    Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else {
                Toast.makeText(this, "授权失败: " + authResp.errCode, Toast.LENGTH_SHORT).show();
                finish();
            }
            // Responses of any other type fall through and are ignored.
            return;
        }
    }

    /**
     * Requests coming from the client app are not handled.
     */
    @Override
    public void onReq(BaseReq req) {
        // 忽略
    }
}
