/*
 * A single comment row that shows the author name, the message and the formatted time. The delete
 * icon is shown only on the signed-in user's own comments. The owning adapter supplies the icon's
 * click listener through setListener and fills the row through setData.
 */
package com.xa.aimeise.ui.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.xa.aimeise.APP;
import com.xa.aimeise.Mdata;
import com.xa.aimeise.R;
import com.xa.aimeise.model.net.TalkInfo;
import com.xa.aimeise.ui.MTextView;
import com.zhy.android.percent.support.PercentFrameLayout;

import java.util.Date;

//Talk信息显示
public final class TalkView extends PercentFrameLayout {
    @Bind(R.id.mdTalkName)public MTextView mdTalkName;
    @Bind(R.id.mdTalkContent)public MTextView mdTalkContent;
    @Bind(R.id.mdTalkTime)public MTextView mdTalkTime;
    @Bind(R.id.mdTalkDelete)public ImageView mdTalkDelete;

    public TalkView(Context context) {
        super(context);
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.md_talk, this));
        // The signed-in uid is read once here, so the row compares each comment against the user
        // as of the row's creation.
        uid = Mdata.getInstance().person.getUid();
    }

    public String uid;

    public void setListener(View.OnClickListener listener) {
        mdTalkDelete.setOnClickListener(listener);
    }

    public void setData(TalkInfo talkInfo) {
        mdTalkName.setText(talkInfo.name);
        mdTalkContent.setText(talkInfo.msg);
        mdTalkDelete.setVisibility(uid.equals(talkInfo.uid) ? VISIBLE : GONE);
        // 1000L makes the product a long, so a seconds value such as 1,500,000,000 becomes
        // 1,500,000,000,000 ms without int overflow.
        mdTalkTime.setText(APP.getInstance().formatTalkTime(new Date(talkInfo.ctime * 1000L)));
    }
}
