package com.lanberix.hualiao.ui;

import android.view.View;
import android.view.animation.Animation;

import com.lanberix.hualiao.utils.AppUtils;

final class AnimationEndListener implements Animation.AnimationListener {
    final NoteReadActivity activity;

    AnimationEndListener(final NoteReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        // Once the cover is gone the bars are shown. openNote starts the cover only once the
        // note's data is loaded, so the layout is set and playback starts at once.
        activity.backForNote.setVisibility(View.GONE);
        activity.contentLayout.setVisibility(View.VISIBLE);
        activity.smsButton.setVisibility(View.VISIBLE);
        activity.updateTypeLayout();
        activity.startReplay();
        activity.showPauseState();
        AppUtils.setTimeoutSeconds(30);
    }
}
