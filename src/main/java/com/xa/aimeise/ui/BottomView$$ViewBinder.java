/*
 * ButterKnife binder for BottomView: bind finds six required children by id under source and casts
 * each into the matching public field of the target, and unbind sets those same six fields back to
 * null. Each field name also goes into the description string, which ButterKnife puts in its error
 * if a view is absent or of the wrong type.
 */
package com.xa.aimeise.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.xa.aimeise.R;

public class BottomView$$ViewBinder<T extends BottomView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        //mdBottomTalkNum
        view = finder.findRequiredView(source, R.id.mdBottomTalkNum, "field 'mdBottomTalkNum'");
        // castView casts to the field's declared type, MTextView here, so a layout child of
        // another type fails at bind time rather than later.
        target.mdBottomTalkNum = finder.castView(view, R.id.mdBottomTalkNum, "field 'mdBottomTalkNum'");
        //mdBottomTalk
        view = finder.findRequiredView(source, R.id.mdBottomTalk, "field 'mdBottomTalk'");
        target.mdBottomTalk = finder.castView(view, R.id.mdBottomTalk, "field 'mdBottomTalk'");
        //mdBottomLikeNum
        view = finder.findRequiredView(source, R.id.mdBottomLikeNum, "field 'mdBottomLikeNum'");
        target.mdBottomLikeNum = finder.castView(view, R.id.mdBottomLikeNum, "field 'mdBottomLikeNum'");
        //mdBottomLike
        view = finder.findRequiredView(source, R.id.mdBottomLike, "field 'mdBottomLike'");
        target.mdBottomLike = finder.castView(view, R.id.mdBottomLike, "field 'mdBottomLike'");
        //mdBottomUp
        view = finder.findRequiredView(source, R.id.mdBottomUp, "field 'mdBottomUp'");
        target.mdBottomUp = finder.castView(view, R.id.mdBottomUp, "field 'mdBottomUp'");
        //mdBottomText
        view = finder.findRequiredView(source, R.id.mdBottomText, "field 'mdBottomText'");
        target.mdBottomText = finder.castView(view, R.id.mdBottomText, "field 'mdBottomText'");
    }

    /**
     * After unbind the target's views are null, so BottomView's setters must not run until bind
     * runs again.
     */
    @Override
    public void unbind(T target) {
        target.mdBottomTalkNum = null;
        target.mdBottomTalk = null;
        target.mdBottomLikeNum = null;
        target.mdBottomLike = null;
        target.mdBottomUp = null;
        target.mdBottomText = null;
    }
}
