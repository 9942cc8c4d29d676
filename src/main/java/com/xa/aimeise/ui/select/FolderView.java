/*
 * One row of the folder list, inflated from md_folder. It shows the folder name, an image count
 * whose source depends on the folder's mode, a marker when show is true, and a square cover read
 * from disk at size by size with center crop. The constructor and recycled rows both go through
 * setData.
 */
package com.xa.aimeise.ui.select;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.xa.aimeise.R;
import com.xa.aimeise.model.data.Folder;
import com.xa.aimeise.ui.MTextView;
import com.xa.aimeise.ui.picasso.Picasso;

import java.io.File;

public final class FolderView extends FrameLayout {
    @Bind(R.id.mdFolderPic)
    public ImageView mdFolderPic;
    @Bind(R.id.mdFolderName)
    public MTextView mdFolderName;
    @Bind(R.id.mdFolderSize)
    public MTextView mdFolderSize;
    @Bind(R.id.mdFolderChoose)
    public ImageView mdFolderChoose;

    public FolderView(Context context,  boolean show,Folder folder, int size, int count) {
        super(context);
        // Binding comes first because setData writes to the bound views.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.md_folder, this));
        setData(show, folder, size, count);
    }

    public void setData(boolean show,Folder folder, int size, int count) {
        mdFolderName.setText(folder.name);
        // MODE_ALL shows the count passed in. MODE_OTHER counts the folder's own images, which must
        // then be non-null. Other modes leave the count text unchanged.
        switch (folder.mode) {
            case Folder.MODE_ALL:
                mdFolderSize.setText(count + "张");
                break;
            case Folder.MODE_OTHER:
                mdFolderSize.setText(folder.images.size() + "张");
                break;
            default:
                break;
        }
        mdFolderChoose.setVisibility(show ? View.VISIBLE : View.GONE);
        // With a null cover, the picture is not touched.
        if (folder.cover != null) {
            File file = new File(folder.cover.path);
            // If the file does not exist, the default drawable is shown instead of asking Picasso
            // to load it.
            if (file.exists()) {
                // The placeholder shows while Picasso loads, then the file is scaled and
                // center-cropped to a size-by-size square.
                Picasso.with(getContext())
                        .load(file)
                        .placeholder(R.drawable.md_selector_default)
                        .resize(size, size)
                        .centerCrop()
                        .into(mdFolderPic);
            } else {
                mdFolderPic.setImageResource(R.drawable.md_selector_default);
            }
        }
    }
}
