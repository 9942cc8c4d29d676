/*
 * Shows the three sign-in choices on the welcome screen and turns a tap into an EventBus event.
 * onData colors and draws the three buttons after onView has bound them. Each choice posts at most
 * once per resume, guarded by isTouch, while the back button posts without a guard.
 */
package com.xa.aimeise.fragment.account;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xa.aimeise.R;
import com.xa.aimeise.activity.MainAC;
import com.xa.aimeise.box.ColorBox;
import com.xa.aimeise.box.OperaBox;
import com.xa.aimeise.fragment.BaseFM;
import com.xa.aimeise.ui.CorTextView;

import de.greenrobot.event.EventBus;

/**
 * 欢迎页Fragment
 * 
 */
public final class WelcomeFM extends BaseFM {
    @Bind(R.id.fmWelcomeWX)
    public CorTextView fmWelcomeWX;
    @Bind(R.id.fmWelcomeQQ)
    public CorTextView fmWelcomeQQ;
    @Bind(R.id.fmWelcomeSelf)
    public CorTextView fmWelcomeSelf;

    /**
     * Set by the first choice tapped and cleared in onResume, so repeated taps post no further
     * events until the fragment resumes again.
     */
    public boolean isTouch;

    /**
     * 构造方法
     */
    public WelcomeFM() {
        super();
        resource = R.layout.fm_welcome;
    }

    @Override
    protected void onView() {
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void onData() {
        fmWelcomeWX.setCorTextColor(getResources().getColor(R.color.fm_welcome_wx));
        fmWelcomeQQ.setCorTextColor(getResources().getColor(R.color.fm_welcome_qq));
        fmWelcomeSelf.setCorTextColor(ColorBox.COLORS[0]);

        fmWelcomeWX.setCorTextMode(true, true);
        fmWelcomeQQ.setCorTextMode(true, true);
        fmWelcomeSelf.setCorTextMode(false, true);

        fmWelcomeWX.drawCorText();
        fmWelcomeQQ.drawCorText();
        fmWelcomeSelf.drawCorText();
    }

    @Override
    public void onResume() {
        super.onResume();
        isTouch = false;
    }

    @Override
    public void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @OnClick(R.id.fmWelcomeBack)
    public void fmWelcomeBack() {
        // Back is not guarded by isTouch; it posts an AccountActivity event for MainAC with -1.
        EventBus.getDefault().post(new OperaBox.AccountActivity(MainAC.class, -1));
    }

    @OnClick(R.id.fmWelcomeWX)
    public void fmWelcomeWX() {
        if (!isTouch) {
            // The argument, 1 here and 2 for the other button, tells the AccountLogin handler
            // which of the two buttons was tapped.
            EventBus.getDefault().post(new OperaBox.AccountLogin(1));
            isTouch = true;
        }
    }

    @OnClick(R.id.fmWelcomeQQ)
    public void fmWelcomeQQ() {
        if (!isTouch) {
            EventBus.getDefault().post(new OperaBox.AccountLogin(2));
            isTouch = true;
        }
    }

    @OnClick(R.id.fmWelcomeSelf)
    public void fmWelcomeSelf() {
        if (!isTouch) {
            // Moves to LoginFM with a Turn event; isTouch stays set until onResume.
            EventBus.getDefault().post(new OperaBox.Turn(LoginFM.class, 1));
            isTouch = true;
        }
    }
}
