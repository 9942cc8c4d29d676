/*
 * Shows the user's profile as an 18-row list built from the shared Person in Mdata, and lets the
 * user edit fields, bind WeChat or QQ, upload a head image, change the password and log out.
 * onData(Bundle) builds one Me per row through getRow, and onData() attaches the adapter and sends
 * InfoNet, whose InfoEvent copies the server profile into person and rebuilds every row. EventBus
 * onEventMainThread handlers receive row taps (MeText) and edit results (MeMsg) from other
 * screens. Edits go to the server, and UpEvent writes person and refreshes one row with setRow
 * only when rs is 1. WeChat binding crosses activities: bindWX sets the static isWXLogin and
 * clears WX_CODE, onResume consumes the code, and WXEvent chains token, user info and BindNet.
 */
package com.xa.aimeise.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.xa.aimeise.Mdata;
import com.xa.aimeise.R;
import com.xa.aimeise.box.Box;
import com.xa.aimeise.box.ImageBox;
import com.xa.aimeise.box.OperaBox;
import com.xa.aimeise.box.PreferBox;
import com.xa.aimeise.box.StringBox;
import com.xa.aimeise.box.ToastBox;
import com.xa.aimeise.model.data.Me;
import com.xa.aimeise.model.net.Base;
import com.xa.aimeise.model.net.BaseArray;
import com.xa.aimeise.model.net.Login;
import com.xa.aimeise.model.net.QQLogin;
import com.xa.aimeise.model.net.WXLogin;
import com.xa.aimeise.model.sql.Person;
import com.xa.aimeise.net.BindNet;
import com.xa.aimeise.net.ChgPwdNet;
import com.xa.aimeise.net.HeadimgNet;
import com.xa.aimeise.net.InfoNet;
import com.xa.aimeise.net.ReCommNet;
import com.xa.aimeise.net.UpInfoNet;
import com.xa.aimeise.net.OUTH.WXInfoNet;
import com.xa.aimeise.net.OUTH.WXNet;
import com.xa.aimeise.ui.BarView;
import com.xa.aimeise.ui.RunningDialog;
import com.xa.aimeise.ui.me.MeAdapter;
import com.xa.aimeise.ui.me.PersonDialog;
import com.xa.aimeise.ui.me.SexDialog;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 个人中心
 */
public final class MeAC extends BaseEAC implements View.OnClickListener {

    /**
     * Row indices. ChooseAC, SexDialog and AreaAC post MeMsg events for ROW_VIP, ROW_SEX and
     * ROW_AREA; the name, signature and invite-code rows are also the i_textmode given to TextAC
     * (3 is TextAC's report mode, so it is a spacer here). Rows not listed are spacers.
     */
    public static final int ROW_HEAD = 0, ROW_NAME = 1, ROW_QM = 2, ROW_CODE = 4, ROW_RECOMM = 5,
            ROW_COLLECT = 7, ROW_VIP = 9, ROW_COIN = 10, ROW_WX = 12, ROW_QQ = 13, ROW_SET = 14,
            ROW_SHARE = 15, ROW_SEX = 16, ROW_AREA = 17, ROW_COUNT = 18;

    /**
     * WXEntryActivity writes WX_CODE while isWXLogin is set; onResume binds with it once.
     */
    public static boolean isWXLogin;
    public static String WX_CODE;
    /**
     * Created lazily in bindQQ and, being static, reused by later MeAC instances; the QQ callbacks
     * and LogOutEvent log it out but keep the object.
     */
    public static Tencent tencent;

    public BarView acMeBar;
    public RecyclerView acMeRecycler;

    public MeAdapter adapter;
    public ArrayList<Me> datas;
    public Person person;
    public RunningDialog runningDialog;

    /**
     * Each listener is made once in onData(Bundle) and reused, so WXEvent and QQEvent can pass
     * themselves to the next request of their chain.
     */
    public InfoEvent infoEvent;
    public WXEvent wxEvent;
    public QQEvent qqEvent;
    /**
     * Saved from the first callback of each binding chain, because the later user-info answer
     * carries no openid and BindNet still needs it.
     */
    public String wxOpenid, qqOpenid;

    @Override
    protected void onCreate() {
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        setContentView(R.layout.ac_me);
        acMeBar = (BarView) findViewById(R.id.acMeBar);
        acMeRecycler = (RecyclerView) findViewById(R.id.acMeRecycler);
    }

    @Override
    protected void onData(Bundle savedInstanceState) {
        // A reference to the same Person that Mdata holds, so every setter in this class changes
        // the shared profile, not a copy.
        person = Mdata.getInstance().person;
        datas = new ArrayList<>(ROW_COUNT);
        // Rows are added in index order, so a list position equals its ROW_ constant; setRow and
        // notifyItemChanged rely on that.
        for (int i = 0; i < ROW_COUNT; i++) {
            datas.add(getRow(i));
        }
        adapter = new MeAdapter(context, datas);
        infoEvent = new InfoEvent();
        wxEvent = new WXEvent();
        qqEvent = new QQEvent();
    }

    @Override
    protected void onData() {
        acMeBar.setBarArray(true);
        acMeBar.setBarBack("返回");
        acMeBar.setBarText("我的");
        acMeBar.setBarExt(false);
        findViewById(R.id.mdBarBack).setOnClickListener(this);
        acMeRecycler.setLayoutManager(new LinearLayoutManager(context));
        acMeRecycler.setAdapter(adapter);
        // The request object is not kept; until InfoEvent answers, the rows show whatever the
        // cached person already had.
        new InfoNet(infoEvent, infoEvent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // SelectorAC (i_selectmode 1) leaves the chosen file path in Mdata.head
        if (Mdata.getInstance().head != null) {
            String path = Mdata.getInstance().head;
            // Cleared before the upload starts, so a later resume does not send the same image
            // again.
            Mdata.getInstance().head = null;
            upHead(path);
        }
        // 微信授权回来, 拿 code 换 openid 再绑定, 只用一次
        if (isWXLogin && WX_CODE != null) {
            // The dialog stays up through the whole WeChat chain and is closed by WXEvent's error
            // path or by BindEvent.
            showRunning();
            new WXNet(WX_CODE, wxEvent, wxEvent);
            // Only the flag is cleared here; WX_CODE keeps its value until the next bindWX sets it
            // to null, so the flag alone stops a resend on later resumes.
            isWXLogin = false;
        }
    }

    @Override
    protected void onDestroy() {
        dismissRunning();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        // QQ 登录的请求码
        if (requestCode == 11101) {
            // Only an OK result is handed to the Tencent SDK, which then reports to qqEvent; for
            // other result codes qqEvent is not called from here.
            if (responseCode == Activity.RESULT_OK) Tencent.onActivityResultData(requestCode, responseCode, intent, qqEvent);
        }
        super.onActivityResult(requestCode, responseCode, intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mdBarBack:
                finish();
                break;
        }
    }

    // 每一行的内容都来自 person
    public Me getRow(int index) {
        // For rows that can be completed only once, done decides the shown value and both flags
        // passed to Me, which stay true only while the action is still open.
        boolean done;
        switch (index) {
            case ROW_HEAD:
                return new Me("头像", person.getHead(), Me.TYPE_HEAD, true);
            case ROW_NAME:
                return new Me("昵称", person.getName(), Me.TYPE_TEXT, true, true);
            case ROW_QM:
                return new Me("签名", person.getQm(), Me.TYPE_TEXT, true, true);
            case ROW_CODE:
                return new Me("我的邀请码", person.getCode(), Me.TYPE_TEXT, false, false);
            case ROW_RECOMM:
                // 好友邀请码只能填一次, tj_state "1" 表示已经填过
                done = "1".equals(person.getCodestate());
                return new Me("填写好友邀请码", done ? "已填写" : "", Me.TYPE_TEXT, !done, !done);
            case ROW_COLLECT:
                return new Me("我的收藏", "", Me.TYPE_TEXT, true, true);
            case ROW_VIP:
                return new Me("会员", getVip(), Me.TYPE_TEXT, true, true);
            case ROW_COIN:
                // A blank balance is shown as "0" rather than an empty cell.
                return new Me("金币", StringBox.isBlank(person.getMoney()) ? "0" : person.getMoney(), Me.TYPE_TEXT, true, true);
            case ROW_WX:
                done = !StringBox.isBlank(person.getWx());
                // Once bound, the row shows the stored name and both flags turn false; an unbound
                // account shows "未绑定".
                return new Me("绑定微信", done ? person.getWx() : "未绑定", Me.TYPE_TEXT, !done, !done);
            case ROW_QQ:
                done = !StringBox.isBlank(person.getQq());
                return new Me("绑定QQ", done ? person.getQq() : "未绑定", Me.TYPE_TEXT, !done, !done);
            case ROW_SET:
                return new Me("设置", "", Me.TYPE_TEXT, true, true);
            case ROW_SHARE:
                return new Me("分享给微信好友", null, Me.TYPE_ADD, true);
            case ROW_SEX:
                // Sex "1" shows 男 and "2" shows 女; any other value, null included, shows an empty
                // string.
                return new Me("性别", "1".equals(person.getSex()) ? "男" : "2".equals(person.getSex()) ? "女" : "", Me.TYPE_TEXT, true, true);
            case ROW_AREA:
                // Province "广东" with city "深圳" gives "广东 深圳"; a blank province with city "深圳"
                // gives " 深圳", which trim reduces to "深圳"; both blank give "".
                String area = (StringBox.isBlank(person.getProvince()) ? "" : person.getProvince())
                        + (StringBox.isBlank(person.getCity()) ? "" : " " + person.getCity());
                return new Me("地区", area.trim(), Me.TYPE_TEXT, true, true);
            default:
                // Indices 3, 6, 8 and 11 have no case and become empty spacer rows.
                return new Me(Me.TYPE_EMPTY);
        }
    }

    // expires 是会员到期的秒数
    public String getVip() {
        Integer expires = person.getExpires();
        // The 1000L makes the product a long: 1,700,000,000 seconds times 1000 is 1.7e12, which
        // would overflow int. Only a future expiry prints a date.
        if (expires != null && expires * 1000L > System.currentTimeMillis()) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.SIMPLIFIED_CHINESE).format(new Date(expires * 1000L)) + " 到期";
        }
        // With no expiry or a past one, the label falls back to degree: 2 or more shows 已开通, lower
        // shows 未开通.
        return person.getDegree() >= 2 ? "已开通" : "未开通";
    }

    /**
     * Rebuilds one row from person, so callers change person first and then call this.
     */
    public void setRow(int index) {
        datas.set(index, getRow(index));
        adapter.notifyItemChanged(index);
    }

    public void showRunning() {
        // Keeps at most one dialog; a call while one exists does nothing, so chained steps share a
        // single dialog.
        if (runningDialog == null) runningDialog = new RunningDialog(context, false, false);
    }

    public void dismissRunning() {
        if (runningDialog != null && runningDialog.isShowing()) runningDialog.dismiss();
        // The field is always cleared, so the next showRunning builds a fresh dialog; a call with
        // no dialog only clears the field.
        runningDialog = null;
    }

    /**
     * The row constant doubles as TextAC's mode; blank text is left out, so TextAC then gets no
     * i_textdata at all.
     */
    public void toText(int mode, String text) {
        Intent intent = new Intent(context, TextAC.class);
        intent.putExtra("i_textmode", mode);
        if (!StringBox.isBlank(text)) intent.putExtra("i_textdata", text);
        startActivity(intent);
    }

    public void toChoose(int mode) {
        Intent intent = new Intent(context, ChooseAC.class);
        intent.putExtra("i_choose", mode);
        startActivity(intent);
    }

    // 缩小后上传头像, 扩展名取自文件名
    public void upHead(String path) {
        // A null bitmap ends here before any dialog is shown or request sent.
        Bitmap bitmap = ImageBox.decodeFile(path, 640);
        if (bitmap == null) {
            ToastBox.toToastShort("图片读取失败", context);
            return;
        }
        // "a.PNG" gives "png" and "a.jpeg" keeps "jpeg"; "a.webp" becomes "jpg"; a path with no
        // dot makes lastIndexOf return -1, so the whole path is compared and the result is "jpg".
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        if (!"png".equals(ext) && !"jpeg".equals(ext)) ext = "jpg";
        showRunning();
        HeadEvent event = new HeadEvent();
        new HeadimgNet(bitmap, ext, event, event);
    }

    /**
     * Asks the WeChat app for an auth code; the answer comes back through WXEntryActivity into
     * WX_CODE and is read in onResume, not returned here.
     */
    public void bindWX() {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = StringBox.getTime();
        // 先清掉上次的 code, onResume 只认这次授权带回的
        WX_CODE = null;
        isWXLogin = true;
        api.sendReq(req);
    }

    public void bindQQ() {
        if (tencent == null) tencent = Tencent.createInstance("QQ_APP_ID_PLACEHOLDER", context.getApplicationContext());
        // A still-valid session is ended first, so login always starts from no session and the
        // user is asked to authorize again.
        if (tencent.isSessionValid()) tencent.logout(context);
        // The result returns through onActivityResult with request code 11101, which forwards it
        // to qqEvent.
        tencent.login((Activity) context, "get_simple_userinfo", qqEvent);
    }

    /**
     * EventBus
     */
    public void onEventMainThread(OperaBox.MeText event) {
        switch (event.num) {
            case ROW_NAME:
                toText(ROW_NAME, person.getName());
                break;
            case ROW_QM:
                toText(ROW_QM, person.getQm());
                break;
            case ROW_RECOMM:
                // No prefill, because the invite code can be entered only once.
                toText(ROW_RECOMM, null);
                break;
            case ROW_COLLECT:
                startActivity(new Intent(context, CollectAC.class));
                break;
            case ROW_VIP:
                toChoose(ChooseAC.MODE_PAY);
                break;
            case ROW_COIN:
                toChoose(ChooseAC.MODE_COIN);
                break;
            case ROW_WX:
                bindWX();
                break;
            case ROW_QQ:
                bindQQ();
                break;
            case ROW_SET:
                new PersonDialog(context);
                break;
            case ROW_SEX:
                new SexDialog(context);
                break;
            case ROW_AREA:
                startActivity(new Intent(context, AreaAC.class));
                break;
        }
    }

    public void onEventMainThread(OperaBox.MeMsg event) {
        // The callback keeps the whole event, so on success it knows which row and which values to
        // write into person.
        UpEvent up = new UpEvent(event);
        // Every case except ROW_VIP sends the change to the server first; nothing on screen
        // changes until UpEvent sees rs 1.
        switch (event.index) {
            case ROW_VIP:
                // 金币兑换会员后 ChooseAC 已改好 person, 再取一次资料跟上会员级别
                setRow(ROW_VIP);
                setRow(ROW_COIN);
                new InfoNet(infoEvent, infoEvent);
                break;
            case ROW_NAME:
                new UpInfoNet(UpInfoNet.MODE_NAME, event.text, null, up, up);
                break;
            case ROW_QM:
                new UpInfoNet(UpInfoNet.MODE_QM, event.text, null, up, up);
                break;
            case ROW_RECOMM:
                new ReCommNet(event.text, up, up);
                break;
            case ROW_SEX:
                new UpInfoNet(UpInfoNet.MODE_SEX, event.text, null, up, up);
                break;
            case ROW_AREA:
                // text 是省, other 是市
                new UpInfoNet(UpInfoNet.MODE_AREA, event.text, event.other, up, up);
                break;
        }
    }

    public void onEventMainThread(OperaBox.MeActivity event) {
        // LookAC gets head mode and index 0, SelectorAC gets MODE_ME, and PolicyAC gets the
        // event's array; any other class opens with no extras.
        Intent intent = new Intent(context, event.clazz);
        if (event.clazz == LookAC.class) {
            intent.putExtra("i_lookmode", LookAC.MODE_HEAD);
            intent.putExtra("i_looknum", 0);
        } else if (event.clazz == SelectorAC.class) {
            intent.putExtra("i_selectmode", SelectorAC.MODE_ME);
        } else if (event.clazz == PolicyAC.class) {
            intent.putExtra("i_policy_title", true);
            intent.putExtra("i_policy", event.array);
        }
        startActivity(intent);
    }

    public void onEventMainThread(OperaBox.ChangePwdEvent event) {
        // 两个都为空是设置里点了修改密码, 否则是 PwdAC 保存回来的
        if (event.oldPwd == null && event.newPwd == null) {
            startActivity(new Intent(context, PwdAC.class));
        } else {
            showRunning();
            PwdEvent pwd = new PwdEvent();
            // The dialog shown just before is closed by PwdEvent on either outcome.
            new ChgPwdNet(event.oldPwd, event.newPwd, pwd, pwd);
        }
    }

    public void onEventMainThread(OperaBox.LogOutEvent event) {
        // Clears the stored uid, resets Mdata and logs out both Tencent instances, this class's
        // and AccountAC's, before closing the screen.
        PreferBox.putString("p_uid", null);
        Mdata.getInstance().init();
        if (tencent != null) tencent.logout(context);
        if (AccountAC.tencent != null) AccountAC.tencent.logout(context);
        finish();
    }

    /**
     * 资料
     */
    public final class InfoEvent implements Response.Listener<Login>, Response.ErrorListener {

        @Override
        public void onResponse(Login login) {
            // rs 1 is success; any other value is turned into a message through Box.Err using eid.
            switch (login.rs) {
                case 1:
                    person.setName(login.data.name);
                    person.setSex(login.data.sex);
                    person.setNumber(login.data.number);
                    person.setQq(login.data.qq);
                    person.setWx(login.data.wx);
                    person.setCode(login.data.tcode);
                    // When money is blank, coins is stored as the balance instead.
                    if (StringBox.isBlank(login.data.money)) person.setMoney(login.data.coins);
                    else person.setMoney(login.data.money);
                    person.setCodestate(login.data.tj_state);
                    person.setHead(login.data.headimg);
                    person.setProvince(login.data.province);
                    person.setCity(login.data.city);
                    person.setQm(login.data.qm);
                    person.setExpires(login.data.expires);
                    //级别
                    int degree = login.checkDegree();
                    // changeDegree is called only when the level differs from the one held in
                    // person.
                    if (degree != person.getDegree()) Mdata.getInstance().changeDegree(degree);
                    // All rows are rebuilt and then the whole list is notified once, since any
                    // field may have changed.
                    for (int i = 0; i < ROW_COUNT; i++) {
                        datas.set(i, getRow(i));
                    }
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    ToastBox.toToastShort(Box.Err.getErr(login.eid), context);
                    break;
            }
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            ToastBox.toToastShort("请检查网络", context);
        }
    }

    /**
     * 修改资料 / 填写邀请码
     */
    public final class UpEvent implements Response.Listener<Base>, Response.ErrorListener {

        public OperaBox.MeMsg msg;

        public UpEvent(OperaBox.MeMsg msg) {
            this.msg = msg;
        }

        @Override
        public void onResponse(Base base) {
            switch (base.rs) {
                case 1:
                    switch (msg.index) {
                        case ROW_NAME:
                            person.setName(msg.text);
                            break;
                        case ROW_QM:
                            person.setQm(msg.text);
                            break;
                        case ROW_RECOMM:
                            // The invite code itself is not stored; setting the state to "1" makes
                            // getRow show 已填写 and lock the row.
                            person.setCodestate("1");
                            break;
                        case ROW_SEX:
                            person.setSex(msg.text);
                            break;
                        case ROW_AREA:
                            person.setProvince(msg.text);
                            person.setCity(msg.other);
                            break;
                    }
                    // Runs for every successful index, including ones with no case above.
                    setRow(msg.index);
                    ToastBox.toToastShort(msg.index == ROW_RECOMM ? "邀请码填写成功" : "修改成功", context);
                    break;
                default:
                    ToastBox.toToastShort(Box.Err.getErr(base.eid), context);
                    break;
            }
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            ToastBox.toToastShort("请检查网络", context);
        }
    }

    /**
     * 头像
     */
    public final class HeadEvent implements Response.Listener<BaseArray>, Response.ErrorListener {

        @Override
        public void onResponse(BaseArray result) {
            dismissRunning();
            switch (result.rs) {
                case 1:
                    // The first string of the returned array becomes the new head value shown in
                    // ROW_HEAD.
                    person.setHead(result.data.getString(0));
                    setRow(ROW_HEAD);
                    ToastBox.toToastShort("头像已更新", context);
                    break;
                default:
                    ToastBox.toToastShort(Box.Err.getErr(result.eid), context);
                    break;
            }
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            dismissRunning();
            ToastBox.toToastShort("请检查网络", context);
        }
    }

    /**
     * 修改密码
     */
    public final class PwdEvent implements Response.Listener<Base>, Response.ErrorListener {

        @Override
        public void onResponse(Base base) {
            dismissRunning();
            switch (base.rs) {
                case 1:
                    ToastBox.toToastShort("密码修改成功", context);
                    break;
                default:
                    ToastBox.toToastShort(Box.Err.getErr(base.eid), context);
                    break;
            }
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            dismissRunning();
            ToastBox.toToastShort("请检查网络", context);
        }
    }

    /**
     * 绑定, type 1 微信 2 QQ
     */
    public final class BindEvent implements Response.Listener<Base>, Response.ErrorListener {

        /**
         * 1 writes to the WeChat field and row; any other value writes to QQ.
         */
        public int type;
        public String name;

        public BindEvent(int type, String name) {
            this.type = type;
            this.name = name;
        }

        @Override
        public void onResponse(Base base) {
            dismissRunning();
            switch (base.rs) {
                case 1:
                    // 和 BindNet 发给服务器的名字一致
                    String shown = StringBox.stringFilter(name);
                    if (type == 1) {
                        // If filtering leaves nothing, the row shows the generic label 微信, or QQ
                        // below, so a bound account never looks unbound.
                        person.setWx(StringBox.isBlank(shown) ? "微信" : shown);
                        setRow(ROW_WX);
                    } else {
                        person.setQq(StringBox.isBlank(shown) ? "QQ" : shown);
                        setRow(ROW_QQ);
                    }
                    ToastBox.toToastShort("绑定成功", context);
                    break;
                default:
                    ToastBox.toToastShort(Box.Err.getErr(base.eid), context);
                    break;
            }
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            dismissRunning();
            ToastBox.toToastShort("请检查网络", context);
        }
    }

    /**
     * WX: 先换 token, 再取资料, 最后绑定
     */
    public final class WXEvent implements Response.Listener<WXLogin>, Response.ErrorListener {

        @Override
        public void onResponse(WXLogin w) {
            if (w.access_token != null && w.openid != null) {
                // Kept for the bind step, since the user-info answer handled below has no openid.
                wxOpenid = w.openid;
                new WXInfoNet(w.access_token, w.openid, wxEvent, wxEvent);
            } else {
                String name = w.nickname;
                try {
                    // 昵称按 ISO-8859-1 读进来的, 还原成 UTF-8
                    name = new String(name.getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    // If the charset is missing, the nickname is sent as it arrived.
                    name = w.nickname;
                }
                BindEvent event = new BindEvent(1, name);
                // The dialog from onResume stays up here and is closed by BindEvent.
                new BindNet(1, wxOpenid, name, w.headimgurl, event, event);
            }
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            dismissRunning();
            ToastBox.toToastShort("请检查网络重新尝试", context);
        }
    }

    /**
     * QQ: 登录结果带 openid, 资料结果不带
     */
    public final class QQEvent implements IUiListener {

        @Override
        public void onComplete(Object object) {
            QQLogin q = JSON.parseObject(object.toString(), QQLogin.class);
            if (StringBox.isBlank(q.openid)) {
                // The SDK session is ended once the nickname is known; binding uses the openid
                // saved from the login step.
                if (tencent != null) tencent.logout(context);
                BindEvent event = new BindEvent(2, q.nickname);
                new BindNet(2, qqOpenid, q.nickname, null, event, event);
            } else {
                // The dialog is first shown here and is closed by BindEvent, onError or onCancel.
                showRunning();
                tencent.setOpenId(q.openid);
                tencent.setAccessToken(q.access_token, q.expires_in);
                qqOpenid = q.openid;
                UserInfo userInfo = new UserInfo(context, tencent.getQQToken());
                userInfo.getUserInfo(qqEvent);
            }
        }

        @Override
        public void onError(UiError uiError) {
            dismissRunning();
            if (tencent != null) tencent.logout(context);
            ToastBox.toToastShort("QQ授权失败!", context);
        }

        @Override
        public void onCancel() {
            dismissRunning();
            if (tencent != null) tencent.logout(context);
            ToastBox.toToastShort("用户取消授权!", context);
        }
    }
}
