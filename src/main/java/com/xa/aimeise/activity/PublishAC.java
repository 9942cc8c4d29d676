/*
 * Publishes typed text together with the pictures whose paths are kept in the shared Mdata.selects
 * list. onResume rebuilds the grid from that list on every return, because other screens edit it.
 * commit checks the input and hands a copy of the paths to PicTask, which decodes and shrinks the
 * pictures off the main thread and then starts PubNet with this activity as both listeners.
 * onResponse and onErrorResponse close the dialog; on success they clear the selection and post
 * MainLoad so the home page reloads.
 */
package com.xa.aimeise.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xa.aimeise.APP;
import com.xa.aimeise.Mdata;
import com.xa.aimeise.R;
import com.xa.aimeise.box.Box;
import com.xa.aimeise.box.ImageBox;
import com.xa.aimeise.box.OperaBox;
import com.xa.aimeise.box.StringBox;
import com.xa.aimeise.box.ToastBox;
import com.xa.aimeise.model.data.Image;
import com.xa.aimeise.model.net.Base;
import com.xa.aimeise.net.PubNet;
import com.xa.aimeise.ui.MEditText;
import com.xa.aimeise.ui.RunningDialog;
import com.xa.aimeise.ui.select.PublishAdapter;
import com.xa.aimeise.ui.select.SelectorBarView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 发布: 文字 + Mdata.selects 里选好的图片
 */
public final class PublishAC extends BaseAC implements View.OnClickListener,
        AdapterView.OnItemClickListener, Response.Listener<Base>, Response.ErrorListener {

    // 上传图片的最长边
    public static final int MAX_SIZE = 1280;

    public SelectorBarView acPublishBar;
    public MEditText acPublishText;
    public GridView acPublishGrid;
    public PublishAdapter adapter;
    public RunningDialog runningDialog;
    public String text;

    @Override
    protected void onCreate() {
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        setContentView(R.layout.ac_publish);
        acPublishBar = (SelectorBarView) findViewById(R.id.acPublishBar);
        acPublishText = (MEditText) findViewById(R.id.acPublishText);
        acPublishGrid = (GridView) findViewById(R.id.acPublishGrid);
    }

    @Override
    protected void onData(Bundle savedInstanceState) {
        // 三列, 两边和中间各一个间距
        int padding = getResources().getDimensionPixelSize(R.dimen.base_grid_padding);
        // Four paddings fit three columns. With width 1080 and padding 10, (1080 - 40) / 3 gives
        // 346 px per cell.
        int size = (APP.getInstance().width - padding * 4) / 3;
        // A width of 0 gives (0 - 40) / 3, which is negative, so a fixed 200 px cell is used
        // instead.
        if (size <= 0) size = 200;
        adapter = new PublishAdapter(context, size);
    }

    @Override
    protected void onData() {
        acPublishBar.setSelectorBarArray(true);
        acPublishBar.setSelectorBarBack("返回");
        acPublishBar.setSelectorBarCommit("发布");
        acPublishBar.setSelectorBarCommit(true);
        acPublishBar.mdSelectorBarBack.setOnClickListener(this);
        acPublishBar.mdSelectorBarCommit.setOnClickListener(this);
        acPublishGrid.setAdapter(adapter);
        acPublishGrid.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 预览里可能改了选择
        ArrayList<Image> images = new ArrayList<>();
        // Fresh Image wrappers are built from the current paths, so removals made in the preview
        // show up here.
        for (String path : Mdata.getInstance().selects)
            images.add(new Image(path));
        adapter.setData(images);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mdSelectorBarBack:
                hideKeyboard(this, acPublishText);
                finish();
                break;
            case R.id.mdSelectorBarCommit:
                commit();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Image image = (Image) adapter.getItem(position);
        switch (image.mode) {
            // An add item opens the picker and finishes this screen, so text typed so far stays in
            // this finished instance only.
            case Image.MODE_ADD://继续选图, 选完 SelectorAC 会重新打开发布
                hideKeyboard(this, acPublishText);
                startActivity(new Intent(context, SelectorAC.class));
                finish();
                break;
            default://预览
                Intent intent = new Intent(context, LookAC.class);
                intent.putExtra("i_lookmode", LookAC.MODE_PUBLISH);
                // The tapped grid position is passed on as the index the preview opens at.
                intent.putExtra("i_looknum", position);
                startActivity(intent);
                break;
        }
    }

    public void commit() {
        text = acPublishText.getText().toString();
        // Publishing is refused only when both are missing. Whitespace-only text counts as blank,
        // so it needs at least one picture.
        if (StringBox.isBlank(text) && Mdata.getInstance().selects.size() <= 0) {
            ToastBox.toToastShort("请输入文字或选择图片", context);
            return;
        }
        hideKeyboard(this, acPublishText);
        // The dialog is created once and reused until dismiss() clears it.
        if (runningDialog == null) runningDialog = new RunningDialog(context, false, false);
        // The task gets a copy, so later changes to Mdata.selects do not alter the list being
        // decoded.
        new PicTask().execute(new ArrayList<>(Mdata.getInstance().selects));
    }

    public void dismiss() {
        if (runningDialog != null && runningDialog.isShowing()) {
            runningDialog.dismiss();
        }
        // Setting the field to null makes the next commit build a new dialog.
        runningDialog = null;
    }

    @Override
    public void onResponse(Base result) {
        dismiss();
        // rs 1 means success. Any other value shows the message Box.Err maps from eid, and a null
        // or unknown eid gives the network hint.
        switch (result.rs) {
            case 1:
                // The selection is emptied so the next publish starts with no pictures.
                Mdata.getInstance().selects.clear();
                // 首页重新加载
                EventBus.getDefault().post(new OperaBox.MainLoad());
                ToastBox.toToastShort("发布成功", context);
                finish();
                break;
            default:
                ToastBox.toToastShort(Box.Err.getErr(result.eid), context);
                break;
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dismiss();
        ToastBox.toToastShort("请检查网络", context);
    }

    /**
     * 后台读图(缩到最长边不超过 MAX_SIZE), 然后上传
     */
    public final class PicTask extends AsyncTask<ArrayList<String>, Void, Void> {
        /**
         * bitmaps and exts are parallel lists: index i of both describes the same picture.
         */
        public ArrayList<Bitmap> bitmaps = new ArrayList<>();
        public ArrayList<String> exts = new ArrayList<>();

        @Override
        protected Void doInBackground(ArrayList<String>... params) {
            for (String path : params[0]) {
                // The sample size doubles until the long side fits. A 4000x3000 file tries 2
                // (2000, still over 1280), then 4, and decodes at 1000x750.
                Bitmap bitmap = ImageBox.decodeFile(path, MAX_SIZE);
                // A file that cannot be decoded is skipped in both lists, so fewer pictures may be
                // sent than were selected.
                if (bitmap != null) {
                    bitmaps.add(bitmap);
                    // Only a name ending in .png, in any case, is sent as png; every other name,
                    // .jpeg or .gif included, is labelled jpg.
                    exts.add(path.toLowerCase(Locale.US).endsWith(".png") ? "png" : "jpg");
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            // This runs on the main thread once decoding ends. The count is bitmaps.size(), which
            // is zero when no picture could be decoded, and text is the value read in commit.
            new PubNet(text, bitmaps.size(), bitmaps, exts, PublishAC.this, PublishAC.this);
        }
    }
}
