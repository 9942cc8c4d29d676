package com.xa.aimeise.activity;

import android.os.Bundle;

import de.greenrobot.event.EventBus;

/**
 * A screen with onEventMainThread handlers. It is registered before BaseAC's hooks run, because some
 * screens post to themselves from there, and stays registered until onDestroy, so events reach it
 * while another screen is in front.
 */
public abstract class BaseEAC extends BaseAC {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
