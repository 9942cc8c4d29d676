/*
 * Receives the result of a WeChat payment. The intent that created the activity, and any later one
 * delivered through onNewIntent, goes to handleIntent, which calls onResp. onResp shows a toast
 * for success, user cancel, auth denied, or any other error code, then finishes. onDestroy
 * unregisters the API.
 */
package com.xa.aimeise.wxapi;

import android.content.Intent;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.xa.aimeise.activity.BaseAC;

public class WXPayEntryActivity extends BaseAC implements IWXAPIEventHandler {

    public IWXAPI api;

    @Override
    protected void onCreate() {
        api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }


    /**
     * This handles a result delivered to an instance that already exists, instead of one created
     * by a new launch.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent calls return it rather than the launching
        // one.
        setIntent(intent);
        api.handleIntent(intent, this);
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
                Toast.makeText(this, "支付成功!", Toast.LENGTH_LONG).show();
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
        // The activity closes after every result, whether the payment succeeded or failed.
        finish();
    }
}
