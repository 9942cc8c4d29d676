/*
 * Receives the result of a WeChat authorization sent back to the app. onCreate registers an IWXAPI
 * and passes the launching intent to handleIntent, which reports the outcome through onResp. On
 * success, the auth code is copied into the static WX_CODE field of AccountAC, MeAC, or both,
 * according to their static isWXLogin flags. Any other outcome shows a toast. The activity
 * finishes after every response and unregisters the API in onDestroy.
 */
package com.xa.aimeise.wxapi;

import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.xa.aimeise.activity.AccountAC;
import com.xa.aimeise.activity.BaseAC;
import com.xa.aimeise.activity.MeAC;

/**
 * 用于接收微信返回的Intent
 */
public final class WXEntryActivity extends BaseAC implements IWXAPIEventHandler {
    public IWXAPI api;

    @Override
    protected void onCreate() {
        api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }


    @Override
    protected void onDestroy() {
        api.unregisterApp();
        super.onDestroy();
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {

        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // The two flags are checked independently, so when both are set each screen
                // receives the same code. The cast assumes that a successful response is a
                // SendAuth.Resp.
                if (AccountAC.isWXLogin) {
                    SendAuth.Resp newResp = (SendAuth.Resp) resp;
                    AccountAC.WX_CODE = newResp.code;
                }
                if (MeAC.isWXLogin) {
                    SendAuth.Resp newResp = (SendAuth.Resp) resp;
                    MeAC.WX_CODE = newResp.code;
                }

                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Toast.makeText(this, "用户取消授权!", Toast.LENGTH_LONG).show();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Toast.makeText(this, "用户拒绝授权!", Toast.LENGTH_LONG).show();
                break;
            default:
                Toast.makeText(this, "授权失败!", Toast.LENGTH_LONG).show();
                break;
        }
        // This runs for every error code, so the activity closes right after handling the
        // response.
        finish();
    }


}
