/*
 * Shows the user agreement or the privacy policy, picked by the i_policy extra, with an optional
 * title bar whose back button closes the screen. onData() reads policy and isTitle, so it needs
 * onData(Bundle) to have run first.
 */
package com.xa.aimeise.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.xa.aimeise.R;
import com.xa.aimeise.ui.BarView;
import com.xa.aimeise.ui.MTextView;

/**
 * 用户协议(i_policy 1) / 隐私政策(i_policy 2), i_policy_title 为 true 时显示顶栏
 */
public final class PolicyAC extends BaseAC implements View.OnClickListener {

    public BarView acPolicyBar;
    public MTextView acPolicyText;
    public int policy;
    public boolean isTitle;

    @Override
    protected void onCreate() {
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        setContentView(R.layout.ac_policy);
        acPolicyBar = (BarView) findViewById(R.id.acPolicyBar);
        acPolicyText = (MTextView) findViewById(R.id.acPolicyText);
    }

    @Override
    protected void onData(Bundle savedInstanceState) {
        policy = getIntent().getIntExtra("i_policy", 1);
        isTitle = getIntent().getBooleanExtra("i_policy_title", false);
    }

    @Override
    protected void onData() {
        // When isTitle is false the bar is not touched here and keeps whatever visibility the
        // layout gives it.
        if (isTitle) {
            acPolicyBar.setBarArray(true);
            acPolicyBar.setBarBack("返回");
            acPolicyBar.setBarText(policy == 2 ? "隐私政策" : "用户协议");
            acPolicyBar.setBarExt(false);
            // The back button is the only view given this listener, so onClick finishes without
            // checking the view.
            acPolicyBar.mdBarBack.setOnClickListener(this);
            acPolicyBar.setVisibility(View.VISIBLE);
        }
        // Only 2 selects the privacy text; the default 1 and any other value, such as 3, show the
        // user agreement.
        acPolicyText.setText(policy == 2 ? R.string.policy_privacy : R.string.policy_user);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
