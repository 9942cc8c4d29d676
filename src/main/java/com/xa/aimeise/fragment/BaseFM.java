/*
 * Inflates its layout once and runs the setup hooks on the first onCreateView, then forwards
 * visibility changes to subclass hooks. setUserVisibleHint records isVisible and calls onFMVisible
 * or onFMInvisible, which reach onVisible or onUnVisible only after onCreateView has called
 * setPrepared.
 */
package com.xa.aimeise.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFM extends Fragment {
    protected View rootView;

    protected boolean isPrepared;
    protected boolean isVisible;

    protected int resource;
    protected ViewGroup parent;

    protected abstract void onView();

    protected void onPreData() {

    }

    protected abstract void onData();

    protected void onVisible() {

    }

    protected void onUnVisible() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            onFMVisible();
        } else {
            isVisible = false;
            onFMInvisible();
        }
    }

    public final void onFMVisible() {
        if (isPrepared && isVisible) {
            onVisible();
        }
    }

    public final void onFMInvisible() {
        // Hints that arrive before the first onCreateView only update isVisible; no hook runs
        // until isPrepared is set.
        if (isPrepared && !isVisible) {
            onUnVisible();
        }
    }

    public final void setPrepared() {
        this.isPrepared = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated once per fragment instance, so onView, onPreData and onData run
        // only on the first call, and views bound there stay bound until onDestroy. Subclasses
        // must set resource before that call.
        if (rootView == null) {
            rootView = inflater.inflate(resource, container, false);
            onView();
            onPreData();
            onData();
        }
        // Runs on every onCreateView regardless of isVisible, and before setPrepared; later hints
        // then go through onFMVisible.
        onVisible();
        setPrepared();
        // A reused rootView may still sit in an earlier container; detaching it lets the framework
        // attach it again, since Android refuses to add a view that already has a parent.
        parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

}
