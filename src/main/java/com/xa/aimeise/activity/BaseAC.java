package com.xa.aimeise.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.xa.aimeise.APP;
import com.xa.aimeise.Mdata;

/**
 * Base of every screen. Activity.onCreate runs, in this order: context = this, the shared start-up
 * state, onCreate(), onData(savedInstanceState), onData(). It does not register with EventBus;
 * BaseEAC does.
 */
public abstract class BaseAC extends Activity {

    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // 全局状态: screen size and typeface once, the time snapshot the date formats compare
        // against, and the person for the stored uid
        APP app = APP.getInstance();
        if (app.width == 0 || app.height == 0) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            app.width = metrics.widthPixels;
            app.height = metrics.heightPixels;
        }
        if (app.typeface == null) app.typeface = Typeface.DEFAULT;
        app.setTime();
        Mdata.getInstance().init();
        onCreate();
        onData(savedInstanceState);
        onData();
    }

    /**
     * 窗口与布局: setContentView and ButterKnife.bind go here.
     */
    protected abstract void onCreate();

    protected void onData(Bundle savedInstanceState) {
    }

    protected void onData() {
    }

    /**
     * 弹出软键盘. The focused view gets it when it edits text; otherwise the keyboard is forced
     * open for the window, because view may be any view of the window.
     */
    public static void showKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        if (focus != null && focus.onCheckIsTextEditor()) {
            imm.showSoftInput(focus, InputMethodManager.SHOW_FORCED);
        } else {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * 隐藏软键盘 of the window that holds view.
     */
    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
