/*
 * Lets the user pick photos from the device image library: up to nine paths for PublishAC, or, in
 * the single mode, one grid pick stored as Mdata's head, as chosen by the i_selectmode extra. A
 * cursor loader reads all images newest first; onLoadFinished turns rows into Image objects for
 * the grid and, on the first non-empty load, groups them by parent directory into Folder entries
 * for a popup list. Choosing a popup row posts an event that reloads the library or shows that
 * folder's images. Selected paths live in a list shared through Mdata, mirrored by the bar and
 * preview labels.
 */
package com.xa.aimeise.activity;

import android.Manifest;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xa.aimeise.Mdata;
import com.xa.aimeise.R;
import com.xa.aimeise.box.FileBox;
import com.xa.aimeise.box.OperaBox;
import com.xa.aimeise.model.data.Folder;
import com.xa.aimeise.model.data.Image;
import com.xa.aimeise.ui.MTextView;
import com.xa.aimeise.ui.PermissionDialog;
import com.xa.aimeise.ui.picasso.Picasso;
import com.xa.aimeise.ui.select.FolderAdapter;
import com.xa.aimeise.ui.select.SelectorAdapter;
import com.xa.aimeise.ui.select.SelectorBarView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class SelectorAC extends BaseEAC implements AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Columns read from the media store: index 0 is the file path, 1 the display name and 2 the
     * date added, which also orders the query newest first.
     */
    public final String[] IMAGE_PROJECTION = {
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media._ID};

    /**
     * Loader id passed to both initLoader and restartLoader, and the only id for which
     * onCreateLoader builds a cursor.
     */
    public static final int LOADER_ALL = 0;
    /**
     * Request code that onActivityResult matches to recognise camera results.
     */
    public static final int REQUEST_CAMERA = 100;

    @Bind(R.id.acSelectorBar)
    public SelectorBarView acSelectorBar;
    @Bind(R.id.acSelectorGrid)
    public GridView acSelectorGrid;
    @Bind(R.id.acSelectorTime)
    public MTextView acSelectorTime;
    @Bind(R.id.acSelectorLeader)
    public Button acSelectorLeader;
    @Bind(R.id.acSelectorPreview)
    public Button acSelectorPreview;
    @Bind(R.id.acSelectorFooter)
    public RelativeLayout acSelectorFooter;

    @BindDimen(R.dimen.base_grid_padding)
    public int padding;
    @BindColor(R.color.md_selector_camera)
    public int color;
    @BindDimen(R.dimen.md_bar)
    public int barHeight;

    /**
     * MODE_MAIN and MODE_ME are values of acMode, the screen's purpose, while MODE_MUL and
     * MODE_SIG are values of mode, the tap behaviour; each switch tests only one of the two
     * fields, so MODE_ME and MODE_MUL sharing 1 never meet.
     */
    public static final int MODE_MAIN = 0;
    public static final int MODE_ME = 1;
    public static final int MODE_MUL = 1;
    public static final int MODE_SIG = 2;

    public int acMode;
    /**
     * count is the most selections allowed, 9 in MODE_MAIN and 1 in MODE_ME; mode decides whether
     * a grid tap toggles a selection or ends the screen.
     */
    public int count, mode;

    public FolderAdapter folderAdapter;
    public SelectorAdapter imageAdapter;

    /**
     * hasFolder turns true after the first non-empty load so later reloads keep the folder list;
     * isWork arms onCreateLoader for a single cursor build.
     */
    public boolean hasFolder = false, isWork;
    public ArrayList<Folder> folders = new ArrayList<>();
    /**
     * Shared with other screens through Mdata; holds selected file paths in the order they were
     * added.
     */
    public ArrayList<String> selects;
    public PopupWindow window;
    public ListView pwSelector;
    /**
     * Temp file the camera writes to, kept so onActivityResult can add its path or delete it.
     */
    public File tmpFile;
    public SimpleDateFormat format;

    @Override
    protected void onCreate() {
        getWindow().getDecorView().setBackgroundColor(Color.BLACK);
        setContentView(R.layout.ac_selector);
        ButterKnife.bind(this);
    }

    @Override
    protected void onData(Bundle savedInstanceState) {
        // Any other extra value leaves count and mode at zero, and mode zero matches no case in
        // selectImageFromGrid, so grid taps do nothing.
        acMode = getIntent().getIntExtra("i_selectmode", MODE_MAIN);
        selects = Mdata.getInstance().selects;
        switch (acMode) {
            case MODE_MAIN:
                count = 9;
                mode = MODE_MUL;
                break;
            case MODE_ME:
                count = 1;
                mode = MODE_SIG;
                // A single pick ends the screen at once, so the commit and preview controls are
                // hidden.
                acSelectorBar.setSelectorBarCommit(View.GONE);
                acSelectorPreview.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onData() {
        acSelectorBar.setSelectorBarArray(true);
        acSelectorBar.setSelectorBarBack("返回");
        folderAdapter = new FolderAdapter(context);
        imageAdapter = new SelectorAdapter(context, padding, acMode, color);
        acSelectorTime.setVisibility(View.GONE);
        acSelectorGrid.setOnScrollListener(this);
        acSelectorGrid.setAdapter(imageAdapter);
        acSelectorGrid.setOnItemClickListener(this);
        // The popup is sized from the grid, so it is built on the first layout pass when the grid
        // has real dimensions; the listener removes itself so later layouts don't build it again.
        acSelectorGrid.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                createPopupFolderList(acSelectorGrid.getWidth(), acSelectorGrid.getHeight());
                acSelectorGrid.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // Arms onCreateLoader, which builds a cursor only while isWork is true and resets it each
        // time.
        isWork = true;
        getLoaderManager().initLoader(LOADER_ALL, null, this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The shared list may have changed while another screen was on top, so the grid marks and
        // both labels are refreshed here; for example 3 selections with count 9 show 完成(3/9) and
        // 预览(3).
        imageAdapter.setData(selects);
        if (selects.size() <= 0) {
            acSelectorBar.setSelectorBarCommit("完成");
            acSelectorBar.setSelectorBarCommit(false);

            acSelectorPreview.setText("预览");
            acSelectorPreview.setEnabled(false);
        } else {
            acSelectorBar.setSelectorBarCommit("完成(" + selects.size() + "/" + count + ")");
            acSelectorBar.setSelectorBarCommit(true);

            acSelectorPreview.setText("预览(" + selects.size() + ")");
            acSelectorPreview.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On success the captured path joins the selections and the screen hands over to PublishAC
        // in either mode; on cancel or failure the temp file is deleted if it exists.
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == RESULT_OK) {
                if (tmpFile != null) {
                    selects.add(tmpFile.getAbsolutePath());
                    startActivity(new Intent(context, PublishAC.class));
                    finish();
                }
            } else {
                if (tmpFile != null && tmpFile.exists()) {
                    tmpFile.delete();
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Image image = (Image) parent.getAdapter().getItem(position);
        switch (image.mode) {
            case Image.MODE_NORMAL: // 照片
                selectImageFromGrid(image, mode);
                break;
            case Image.MODE_CAMERA: // 相机
                // The camera is refused once the selection is full, e.g. 9 of 9 in MODE_MAIN or 1
                // of 1 in MODE_ME.
                if (selects.size() == count) {
                    Toast.makeText(context,"已经达到最高选择数量", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // resolveActivity returns null when no app can take the picture; the temp file is
                // created only when one can.
                if (cameraIntent.resolveActivity(context.getPackageManager()) != null) {
                    tmpFile = FileBox.createTmpFile(context);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tmpFile));
                    startActivityForResult(cameraIntent, REQUEST_CAMERA);
                } else {
                    Toast.makeText(context,"没有系统相机", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Image loads tagged with this context pause during a fling and resume when scrolling
        // stops or follows the finger, so flinging doesn't trigger decoding.
        Picasso picasso = Picasso.with(context);
        // 滑动圈
        if (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            picasso.resumeTag(context);
        } else {
            picasso.pauseTag(context);
        }
        // 时间
        if (scrollState == SCROLL_STATE_IDLE) {
            // The date label is shown only during a fling and hidden when idle; touch scrolling
            // leaves it as it was.
            acSelectorTime.setVisibility(View.GONE);
        } else if (scrollState == SCROLL_STATE_FLING) {
            acSelectorTime.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (acSelectorTime.getVisibility() == View.VISIBLE) {
            // Reads the item just below the first visible one, clamped to the last item: with 10
            // items and first visible 9 the position is 9, not 10; with first visible 3 it is 4.
            int position = firstVisibleItem + 1 == view.getAdapter().getCount() ? view.getAdapter().getCount() - 1 : firstVisibleItem + 1;
            Image image = (Image) view.getAdapter().getItem(position);
            if (null != image) {
                // The label shows the file's last-modified date, not the DATE_ADDED value read
                // from the cursor.
                acSelectorTime.setText(formatPhotoDate(image.path));
            }
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Returns null unless isWork is set, and clears it, so one arming yields at most one
        // cursor loader.
        if (!isWork) return null;
        isWork = false;
        CursorLoader cursorLoader = null;
        // Without the storage permission checkPermission starts a permission request and null is
        // returned; onRequestPermissionsResult restarts the screen once it is granted.
        if (id == LOADER_ALL && checkPermission()) {
            cursorLoader = new CursorLoader(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    IMAGE_PROJECTION, null, null, IMAGE_PROJECTION[2] + " DESC");
        }
        return cursorLoader;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // A null cursor leaves both adapters untouched.
        if (data != null) {
            if (data.getCount() > 0) {
                ArrayList<Image> images = new ArrayList<>();
                data.moveToFirst();
                do {
                    String path = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
                    String name = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[1]));
                    long dateTime = data.getLong(data.getColumnIndexOrThrow(IMAGE_PROJECTION[2]));
                    Image image = new Image(path, name, dateTime);
                    images.add(image);
                    // Folders are grouped only on the first non-empty load, so reloads from the
                    // popup reuse the existing list; matching a directory to an existing entry
                    // relies on Folder's equals through contains and indexOf.
                    if (!hasFolder) {
                        File imageFile = new File(path);
                        File folderFile = imageFile.getParentFile();
                        Folder folder = new Folder();
                        folder.name = folderFile.getName();
                        folder.path = folderFile.getAbsolutePath();
                        // Rows arrive newest first, so each folder's cover is its most recent
                        // image.
                        folder.cover = image;
                        folder.mode = Folder.MODE_OTHER;
                        if (!folders.contains(folder)) {
                            ArrayList<Image> imageList = new ArrayList<>();
                            imageList.add(image);
                            folder.images = imageList;
                            folders.add(folder);
                        } else {
                            Folder f = folders.get(folders.indexOf(folder));
                            f.images.add(image);
                        }
                    }
                } while (data.moveToNext());
                imageAdapter.setData(images, selects);
                folderAdapter.setData(folders);
                // An empty result keeps hasFolder false, so the next non-empty load still builds
                // the folders.
                hasFolder = true;
            } else {
                imageAdapter.setData(new ArrayList<Image>(), selects);
                folderAdapter.setData(folders);
            }
        }
    }

    /**
     * Returns true only when storage access is already granted; otherwise it requests it with code
     * 333, which onRequestPermissionsResult checks, and returns false.
     */
    public boolean checkPermission() {
        boolean result = false;
        int permission = ContextCompat.checkSelfPermission(getApplication(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    333);
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // On grant, this screen closes and a new one starts in the same mode, so the loader runs
        // again with permission. If the permission is denied (an interrupted request, with empty
        // arrays, counts as denied) and no rationale is to be shown, a PermissionDialog is
        // created; otherwise the screen just closes.
        if (requestCode == 333) {
            if (grantResults.length > 0 && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mdSelectorBarBack();
                switch (acMode) {
                    case MODE_MAIN:
                        // The MODE_MAIN relaunch carries no extra, which onData reads back as
                        // MODE_MAIN.
                        startActivity(new Intent(context, SelectorAC.class));
                        break;
                    case MODE_ME:
                        Intent intent = new Intent(context, SelectorAC.class);
                        intent.putExtra("i_selectmode", MODE_ME);
                        startActivity(intent);
                        break;
                }
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                new PermissionDialog(this);
            } else {
                mdSelectorBarBack();
            }
        }
    }

    @OnClick(R.id.mdSelectorBarBack)
    public void mdSelectorBarBack() {
        finish();
    }

    @OnClick(R.id.mdSelectorBarCommit)
    public void mdSelectorBarCommit() {
        // Commit does nothing while the selection is empty.
        if (selects != null && selects.size() > 0) {
            startActivity(new Intent(context, PublishAC.class));
            finish();
        }
    }

    @OnClick(R.id.acSelectorLeader)
    public void acSelectorLeader() {
        // The popup is normally built on the first layout pass; this builds it if that has not
        // happened yet.
        if (window == null) createPopupFolderList(acSelectorGrid.getWidth(), acSelectorGrid.getHeight());
        if (window.isShowing()) {
            window.dismiss();
        } else {
            window.showAsDropDown(acSelectorFooter);
            int index = folderAdapter.getSelectIndex();
            // Scrolls the folder list to one row above the selected folder, so it isn't pinned to
            // the top edge: a selected index of 5 scrolls to 4, while 0 stays 0.
            index = index == 0 ? index : index - 1;
            pwSelector.setSelection(index);
        }
    }

    @OnClick(R.id.acSelectorPreview)
    public void acSelectorPreview() {
        Intent intent = new Intent(context, LookAC.class);
        // Opens LookAC in select mode, starting at the first selection.
        intent.putExtra("i_looknum", 0);
        intent.putExtra("i_lookmode", LookAC.MODE_SELECT);
        startActivity(intent);
    }

    /**
     * Handles the index posted from the popup. Index 0 reloads the whole library through the
     * loader with the camera entry shown; any other index shows that folder's images, already
     * grouped in onLoadFinished, without the camera entry.
     */
    public void onEventMainThread(OperaBox.SelectorLoad event) {
        switch (event.index) {
            case 0:
                imageAdapter.setCamera(true);
                acSelectorLeader.setText("所有图片");
                // restartLoader calls onCreateLoader again, which builds a cursor only if isWork
                // is set again first.
                isWork = true;
                getLoaderManager().restartLoader(LOADER_ALL, null, this);
                break;
            default:
                Folder folder = (Folder) folderAdapter.getItem(event.index);
                if (null != folder) {
                    imageAdapter.setCamera(false);
                    imageAdapter.setData(folder.images, selects);
                    acSelectorLeader.setText(folder.name);
                }
                break;
        }
        // Returns the grid to the top after either change.
        acSelectorGrid.smoothScrollToPosition(0);
    }

    /**
     * Formats the file's last-modified time as yyyy-MM-dd, creating the formatter once and reusing
     * it; a missing file yields the fixed text 1970-01-01.
     */
    public String formatPhotoDate(String path) {
        File file = new File(path);
        if (file.exists()) {
            Date date = new Date(file.lastModified());
            if (format == null)
                format = new SimpleDateFormat("yyyy-MM-dd", Locale.SIMPLIFIED_CHINESE);
            return format.format(date);
        }
        return "1970-01-01";
    }

    public void createPopupFolderList(int width, int height) {
        View v = LayoutInflater.from(context).inflate(R.layout.pw_selector, null);
        pwSelector = (ListView) v.findViewById(R.id.pwSelector);
        pwSelector.setAdapter(folderAdapter);
        // The popup covers the grid's area minus the bar height, e.g. a 1200-pixel grid with a
        // 96-pixel bar gives 1104; the last argument makes the window focusable.
        window = new PopupWindow(v, width, height-barHeight, true);
        window.setTouchable(true);
        // Setting a background drawable, here transparent, lets the popup be dismissed by touches
        // outside it.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pwSelector.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selected row is recorded at once, while dismissing the popup and posting the
                // chosen index wait 100 ms on a handler of the thread running this click.
                folderAdapter.setSelectIndex(position);

                final int index = position;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        window.dismiss();
                        EventBus.getDefault().post(new OperaBox.SelectorLoad(index));
                    }
                }, 100);
            }
        });
    }


    /**
     * In MODE_MUL a tap toggles the path in the shared list and updates the labels, refusing
     * additions past count; in MODE_SIG the tap ends the screen, adding the path and opening
     * PublishAC in MODE_MAIN or storing it as Mdata's head in MODE_ME.
     */
    public void selectImageFromGrid(Image image, int mode) {
        if (image != null) {
            switch (mode) {
                case MODE_MUL:
                    if (selects.contains(image.path)) {
                        selects.remove(image.path);
                        if (selects.size() != 0) {
                            acSelectorPreview.setEnabled(true);
                            acSelectorPreview.setText("预览(" + selects.size() + ")");
                        } else {
                            acSelectorPreview.setEnabled(false);
                            acSelectorPreview.setText("预览");
                        }
                        if (selects.contains(image.path)) {
                            selects.remove(image.path);
                            acSelectorBar.setSelectorBarCommit("完成(" + selects.size() + "/" + count + ")");
                        } else {
                            acSelectorBar.setSelectorBarCommit("完成(" + selects.size() + "/" + count + ")");
                        }
                        // With nothing left the bar falls back to plain 完成 and is disabled.
                        if (selects.size() == 0) {
                            acSelectorBar.setSelectorBarCommit("完成");
                            acSelectorBar.setSelectorBarCommit(false);
                        }
                    } else {
                        // At the limit, e.g. 9 of 9, the tap is refused before anything changes.
                        if (count == selects.size()) {
                            Toast.makeText(context,"已经达到最高选择数量", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        selects.add(image.path);
                        acSelectorPreview.setEnabled(true);
                        acSelectorPreview.setText("预览(" + selects.size() + ")");
                        if (!selects.contains(image.path))
                            selects.add(image.path);
                        if (selects.size() > 0) {
                            acSelectorBar.setSelectorBarCommit("完成(" + selects.size() + "/" + count + ")");
                            acSelectorBar.setSelectorBarCommit(true);
                        }
                    }
                    // Updates the adapter's mark for this image after the list has changed.
                    imageAdapter.select(image);
                    break;
                case MODE_SIG:
                    switch (acMode) {
                        case MODE_MAIN:
                            selects.add(image.path);
                            startActivity(new Intent(context, PublishAC.class));
                            break;
                        case MODE_ME:
                            Mdata.getInstance().head = image.path;
                            break;
                    }
                    finish();
                    break;
            }
        }
    }
}
