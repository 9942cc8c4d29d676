/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk) and for the WeChat app on the phone,
 * signed in as the WeChat user named by the system property "wechat.user" (default "微信用户").
 * A sign-in request comes back at once to <package>.wxapi.WXEntryActivity with an auth code that
 * names that user (hex of the UTF-8 user name + "." + a random nonce; the stand-in server's
 * /sns/oauth2/access_token resolves it) and the request's state; a share comes back there with
 * ERR_OK; a pay request comes back to <package>.wxapi.WXPayEntryActivity with ERR_USER_CANCEL,
 * since this stand-in never pays.
 */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context);
    }

    private static final class Api implements IWXAPI {

        // Intent 里回传的键
        private static final String KEY_TYPE = "wx_type", KEY_ERR = "wx_err", KEY_TRANSACTION = "wx_transaction",
                KEY_CODE = "wx_code", KEY_STATE = "wx_state";
        private static final int TYPE_AUTH = 1, TYPE_SHARE = 2, TYPE_PAY = 3;

        private final Context context;
        private final SecureRandom random = new SecureRandom();

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public void unregisterApp() {
        }

        @Override
        public boolean sendReq(BaseReq req) {
            Intent i = new Intent();
            i.putExtra(KEY_TRANSACTION, req.transaction);
            if (req instanceof SendAuth.Req) {
                i.putExtra(KEY_TYPE, TYPE_AUTH);
                i.putExtra(KEY_ERR, BaseResp.ErrCode.ERR_OK);
                i.putExtra(KEY_CODE, code(System.getProperty("wechat.user", "微信用户")));
                i.putExtra(KEY_STATE, ((SendAuth.Req) req).state);
                return start(i, ".wxapi.WXEntryActivity");
            } else if (req instanceof SendMessageToWX.Req) {
                i.putExtra(KEY_TYPE, TYPE_SHARE);
                i.putExtra(KEY_ERR, BaseResp.ErrCode.ERR_OK);
                return start(i, ".wxapi.WXEntryActivity");
            } else if (req instanceof PayReq) {
                i.putExtra(KEY_TYPE, TYPE_PAY);
                i.putExtra(KEY_ERR, BaseResp.ErrCode.ERR_USER_CANCEL);
                return start(i, ".wxapi.WXPayEntryActivity");
            }
            return false;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(KEY_TYPE)) return false;
            BaseResp resp;
            if (intent.getIntExtra(KEY_TYPE, 0) == TYPE_AUTH) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = intent.getStringExtra(KEY_CODE);
                auth.state = intent.getStringExtra(KEY_STATE);
                resp = auth;
            } else {
                resp = new BaseResp();
            }
            resp.errCode = intent.getIntExtra(KEY_ERR, BaseResp.ErrCode.ERR_COMM);
            resp.transaction = intent.getStringExtra(KEY_TRANSACTION);
            handler.onResp(resp);
            return true;
        }

        // 回到应用的 wxapi 页面
        private boolean start(Intent i, String activity) {
            i.setClassName(context.getPackageName(), context.getPackageName() + activity);
            if (!(context instanceof Activity)) i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
            return true;
        }

        // 授权码：用户名 UTF-8 的十六进制 + "." + 随机数
        private String code(String user) {
            StringBuilder b = new StringBuilder();
            for (byte x : user.getBytes(StandardCharsets.UTF_8)) b.append(String.format("%02x", x));
            b.append('.');
            for (int n = 0; n < 16; n++) b.append(Character.forDigit(random.nextInt(16), 16));
            return b.toString();
        }
    }
}
