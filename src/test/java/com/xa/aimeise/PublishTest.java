/*
 * Exercises picture selection, camera capture, publishing and avatar upload end to end. phone()
 * grants or withholds the storage permission, registers a camera activity and installs Gallery as
 * the media store. The tests fill that store with gallery.add before selector() registers, logs in
 * and opens SelectorAC, so the order is phone, then pictures, then selector. shoot() plays the
 * camera app by writing into the EXTRA_OUTPUT address and delivering its result, and feed() reads
 * the server's news list to check what was posted. Chosen paths sit in Mdata's selects and are
 * carried over to PublishAC.
 */
package com.xa.aimeise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.xa.aimeise.activity.LookAC;
import com.xa.aimeise.activity.MainAC;
import com.xa.aimeise.activity.MeAC;
import com.xa.aimeise.activity.PublishAC;
import com.xa.aimeise.activity.SelectorAC;
import com.xa.aimeise.model.data.Folder;
import com.xa.aimeise.model.data.Image;
import com.xa.aimeise.ui.PermissionDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Issue I: choosing pictures, the camera, publishing and a new avatar, from the app's start. The
 * phone's pictures are rows of its media store (Gallery) pointing at small image files.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishTest extends AppHost {

    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    @Test
    public void chooseUpToNineByFolderPreviewAndCommit() {
        Gallery gallery = phone(true);
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        File download = new File(Environment.getExternalStorageDirectory(), "Download");
        // There are 6 JPEGs in DCIM/Camera and 5 PNGs in Download, with distinct widths and rising
        // added times.
        for (int i = 0; i < 6; i++) gallery.add(camera, "c" + i + ".jpg", 30 + i, 20, 0xFF336699, 1000 + i);
        for (int i = 0; i < 5; i++) gallery.add(download, "d" + i + ".png", 50 + i, 20, 0xFF993366, 2000 + i);
        SelectorAC first = selector();
        // 12 cells means 11 pictures plus the camera cell at position 0, which is checked as the
        // first item below.
        waitFor(() -> first.imageAdapter.getCount() == 12);
        // 配置一变 (如换了语言), 页面重建: 图片还在
        stack.get(stack.size() - 1).recreate();
        SelectorAC selector = top(SelectorAC.class);
        waitFor(() -> selector.imageAdapter.getCount() == 12);
        assertEquals(Image.MODE_CAMERA, ((Image) selector.imageAdapter.getItem(0)).mode);
        // 换到 Download 文件夹
        AdapterView<?> folders = folder(selector);
        assertEquals("所有图片", ((Folder) folders.getAdapter().getItem(0)).name);
        // The folder list has three entries: 所有图片 and one for each of the two directories.
        assertEquals(3, folders.getAdapter().getCount());
        tap(folders, 1);
        waitFor(() -> "Download".equals(selector.acSelectorLeader.getText().toString()) && !selector.window.isShowing());
        // The Download folder shows its 5 pictures with no camera cell.
        assertEquals(5, selector.imageAdapter.getCount());
        for (int i = 0; i < 5; i++) tap(selector.acSelectorGrid, i);
        assertEquals("完成(5/9)", selector.acSelectorBar.mdSelectorBarCommit.getText().toString());
        // 回到所有图片, 再选到九张
        tap(folder(selector), 0);
        waitFor(() -> selector.imageAdapter.getCount() == 12);
        // Six more taps are made, but with 5 already chosen only 4 fit under the cap of 9. The
        // surplus taps raise the toast and leave selects at 9.
        for (int i = 6; i < 12; i++) tap(selector.acSelectorGrid, i);
        assertEquals("已经达到最高选择数量", toast());
        assertEquals(9, Mdata.getInstance().selects.size());
        assertEquals("完成(9/9)", selector.acSelectorBar.mdSelectorBarCommit.getText().toString());
        assertEquals("预览(9)", selector.acSelectorPreview.getText().toString());
        // 预览
        click(selector.acSelectorPreview);
        LookAC look = top(LookAC.class);
        assertEquals(LookAC.MODE_SELECT, look.mode);
        // The preview starts at the first of the 9 selections. Its first page must load a local
        // bitmap.
        assertEquals("1/9", look.acLookBar.mdBarText.getText().toString());
        ImageView local = look.fms.get(0).fmPhotoPic2;
        waitFor(() -> local.getDrawable() instanceof BitmapDrawable);
        click(look, R.id.mdBarBack);
        // 完成
        click(top(SelectorAC.class).acSelectorBar.mdSelectorBarCommit);
        PublishAC publish = top(PublishAC.class);
        assertEquals(9, publish.adapter.getCount());
        // Committing hands the 9 selections to PublishAC, which lists them, and closes SelectorAC.
        assertTrue(selector.isFinishing() || selector.isDestroyed());
    }

    @Test
    public void refusedStoragePermissionShowsPermissionDialog() {
        phone(false).add(new File(Environment.getExternalStorageDirectory(), "DCIM"), "a.jpg", 30, 20, 0xFF336699, 10);
        SelectorAC selector = selector();
        // Without the grant, SelectorAC asks for WRITE_EXTERNAL_STORAGE when it opens.
        assertEquals(STORAGE, shadowOf(selector).getLastRequestedPermission().requestedPermissions[0]);
        // 请求被打断 (两个空数组) 算作拒绝
        selector.onRequestPermissionsResult(333, new String[0], new int[0]);
        host();
        assertTrue(dialog() instanceof PermissionDialog && dialog().isShowing());
        click(dialog().findViewById(R.id.btn_p));
        // An explicit denial shows the dialog again, and no pictures are loaded.
        selector.onRequestPermissionsResult(333, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        host();
        assertTrue(dialog() instanceof PermissionDialog && dialog().isShowing());
        assertEquals(0, selector.imageAdapter.getCount());
        click(dialog().findViewById(R.id.btn_p));
        click(selector.acSelectorBar.mdSelectorBarBack);
        // 再来一次, 这回允许: 选图页重开, 图片出来
        click(top(MainAC.class).acMainBar.mdBarExt);
        SelectorAC asked = top(SelectorAC.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        asked.onRequestPermissionsResult(333, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        host();
        SelectorAC again = top(SelectorAC.class);
        // After the grant SelectorAC is replaced by a new instance and the old one is destroyed.
        // Its 2 cells are the one picture and the camera cell.
        assertTrue(again != asked && asked.isDestroyed());
        waitFor(() -> again.imageAdapter.getCount() == 2);
    }

    @Test
    public void cameraPictureGoesToPublishAndCancelDeletesFile() {
        phone(true);
        SelectorAC selector = selector();
        waitFor(() -> selector.imageAdapter.getCount() == 1);
        // A cancelled shot deletes the empty tmpFile and leaves SelectorAC on top.
        File cancelled = shoot(selector, Activity.RESULT_CANCELED, false);
        assertFalse(cancelled.exists());
        assertTrue(top() == selector);
        File shot = shoot(selector, Activity.RESULT_OK, true);
        PublishAC publish = top(PublishAC.class);
        // A successful shot goes straight to PublishAC with that file as the only selection.
        assertEquals(shot.getAbsolutePath(), Mdata.getInstance().selects.get(0));
        assertEquals(1, Mdata.getInstance().selects.size());
        // 这张图和继续添加
        assertEquals(2, publish.adapter.getCount());
    }

    @Test
    public void publishTextAndPicturesThenFeedShowsThem() {
        Gallery gallery = phone(true);
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        // a.jpg is 60 × 40 and b.png is 30 × 45, so the two can be told apart by width once they
        // come back from the server.
        gallery.add(dir, "a.jpg", 60, 40, 0xFF336699, 10);
        gallery.add(dir, "b.png", 30, 45, 0xFF993366, 20);
        SelectorAC selector = selector();
        waitFor(() -> selector.imageAdapter.getCount() == 3);
        // Position 0 is the camera cell, so positions 1 and 2 are the two pictures.
        tap(selector.acSelectorGrid, 1);
        tap(selector.acSelectorGrid, 2);
        click(selector.acSelectorBar.mdSelectorBarCommit);
        PublishAC publish = top(PublishAC.class);
        publish.acPublishText.setText("第一条动态");
        click(publish.acPublishBar.mdSelectorBarCommit);
        waitFor(() -> top() instanceof MainAC && Mdata.getInstance().contents.size() == 1);
        assertEquals("发布成功", toast());
        assertEquals(0, Mdata.getInstance().selects.size());
        JSONArray imgs = feed().getJSONObject(0).getJSONArray("imgs");
        assertEquals("第一条动态", feed().getJSONObject(0).getString("content"));
        assertEquals(2, imgs.size());
        // The png comes first. rate "1.5" matches b.png's 45 / 30, height over width of the first
        // picture.
        assertTrue(imgs.getString(0).endsWith(".png") && imgs.getString(1).endsWith(".jpg"));
        assertEquals("1.5", feed().getJSONObject(0).getString("rate"));
        // 首页的两张图是从服务器取回来的
        AdapterView<?> grid = row(top(MainAC.class).acMainRecycler, 0).findViewById(R.id.mdNewsGrid);
        // Both thumbnails come back from the server: the widths 30 and 60 follow the posted order.
        waitFor(() -> grid.getChildCount() == 2 && width((ImageView) grid.getChildAt(0)) == 30 && width((ImageView) grid.getChildAt(1)) == 60);
    }

    @Test
    public void emptyPostIsRefused() {
        phone(true);
        SelectorAC selector = selector();
        waitFor(() -> selector.imageAdapter.getCount() == 1);
        // 相机说拍好了, 文件却是空的; 也没写字
        shoot(selector, Activity.RESULT_OK, false);
        PublishAC publish = top(PublishAC.class);
        click(publish.acPublishBar.mdSelectorBarCommit);
        // The empty camera file plus no text gives a post with no content. The server's error is
        // shown, PublishAC stays open and nothing reaches the feed.
        waitFor(() -> "参数错误".equals(toast()));
        assertTrue(top() == publish);
        assertEquals(0, feed().size());
    }

    @Test
    public void newAvatarUploadsAndShowsOnMeAndFeed() {
        String uid = register("writer01", "secret1", "发帖人");
        // A post already on the server, so the feed has a row of the user's own whose avatar can
        // change.
        call("ac", "pub", "uid", uid, "msg", "我的动态");
        phone(true).add(new File(Environment.getExternalStorageDirectory(), "DCIM"), "face.png", 48, 36, 0xFF996633, 10);
        start();
        MainAC main = login("writer01", "secret1");
        click(main.acMainBar.mdBarBack);
        MeAC me = top(MeAC.class);
        click(row(me.acMeRecycler, MeAC.ROW_HEAD));
        SelectorAC selector = top(SelectorAC.class);
        // In avatar mode the preview button is hidden. A single tap on picture 1 (0 is the camera
        // cell) uploads it and returns to MeAC without a commit.
        assertEquals(SelectorAC.MODE_ME, selector.acMode);
        assertEquals(View.GONE, selector.acSelectorPreview.getVisibility());
        waitFor(() -> selector.imageAdapter.getCount() == 2);
        tap(selector.acSelectorGrid, 1);
        waitFor(() -> top() == me && "头像已更新".equals(toast()));
        String head = call("ac", "info", "uid", uid).getJSONObject("data").getString("headimg");
        assertTrue(head.endsWith(".png"));
        // The server's headimg, a .png path, and the local person's head must agree.
        assertEquals(head, Mdata.getInstance().person.getHead());
        ImageView avatar = row(me.acMeRecycler, MeAC.ROW_HEAD).findViewById(R.id.mdMeHeadHead);
        // Width 48 is face.png's, so the avatar row shows the uploaded picture fetched back.
        waitFor(() -> width(avatar) == 48);
        // 首页刷新后, 自己的动态用新头像
        click(me, R.id.mdBarBack);
        main.onRefresh();
        // Only after onRefresh does the feed take the new headimg for the user's own post.
        waitFor(() -> head.equals(Mdata.getInstance().contents.get(0).getHeadimg()));
        ImageView feedHead = row(main.acMainRecycler, 0).findViewById(R.id.mdNewsHead);
        waitFor(() -> width(feedHead) == 48);
    }

    /**
     * The phone with its media store, the storage permission granted or not, and a camera app.
     */
    private Gallery phone(boolean storage) {
        // Storage is granted only when asked, for the permission test.
        if (storage) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "com.android.camera.Camera";
        // Registering a camera activity lets the ACTION_IMAGE_CAPTURE intent resolve, so
        // SelectorAC can offer its camera cell.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        return Gallery.install();
    }

    /**
     * A user, logged in from the app's start, taps the feed's publish button.
     */
    private SelectorAC selector() {
        // Registers writer01 on every call, so a test uses selector() at most once.
        register("writer01", "secret1", "发帖人");
        start();
        MainAC main = login("writer01", "secret1");
        click(main.acMainBar.mdBarExt);
        return top(SelectorAC.class);
    }

    /**
     * Opens the folder list (acSelectorLeader) and returns it.
     */
    private AdapterView<?> folder(SelectorAC selector) {
        click(selector.acSelectorLeader);
        assertTrue(selector.window.isShowing());
        // The folder list must be showing before it is returned.
        return selector.pwSelector;
    }

    /**
     * Taps the camera cell; the camera app answers with result, having written a picture into the
     * file it was given or not. Returns that file.
     */
    private File shoot(SelectorAC selector, int result, boolean write) {
        tap(selector.acSelectorGrid, 0);
        // The camera intent is the last one sent outside the app.
        Intent shot = outside.get(outside.size() - 1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        File file = selector.tmpFile;
        // SelectorAC creates tmpFile empty before handing it to the camera. The cancel and
        // empty-shot cases rely on that zero length.
        assertTrue(file.exists() && file.length() == 0);
        if (write) {
            Bitmap bmp = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            // Writes through the content resolver to the EXTRA_OUTPUT address, which Gallery's
            // openFile maps to a file, as a real camera app would.
            try (OutputStream out = selector.getContentResolver().openOutputStream(shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
                bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(selector).receiveResult(shot, result, null);
        host();
        return file;
    }

    private static JSONArray feed() {
        // Reads the newest 10 albums of the server's news list. An empty array means nothing was
        // posted.
        return call("ac", "newslist", "artid", "0", "size", "10", "pid", "111111").getJSONObject("data").getJSONArray("albums");
    }
}
