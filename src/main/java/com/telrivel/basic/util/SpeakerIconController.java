/*
 * Binds a speaker ImageView to a voice prompt: tapping the icon toggles playback through the
 * shared VoicePromptManager, and a pulsing scale-and-fade animation runs on the icon meanwhile.
 * play starts the animation, then the audio, whose end callback posts stopAnimation back to the
 * view. stop halts the audio and resets the icon directly.
 */
package com.telrivel.basic.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * 控制小喇叭图标的播放动画与音频播放状态
 */
public class SpeakerIconController {
    private final ImageView speakerView;
    private int audioResId;
    private Animator pulseAnimator;

    public SpeakerIconController(ImageView speakerView, int audioResId) {
        this.speakerView = speakerView;
        this.audioResId = audioResId;
        if (speakerView != null) {
            // A null view is tolerated: each public method returns early or skips the view work.
            speakerView.setOnClickListener(v -> toggle());
        }
    }

    public void play() {
        if (speakerView == null) {
            return;
        }
        play(speakerView.getContext());
    }

    public void play(Context context) {
        if (speakerView == null || context == null) {
            return;
        }
        startAnimation();
        // post runs stopAnimation on the view's UI thread, whichever thread delivers the
        // end-of-audio callback.
        VoicePromptManager.play(context, audioResId, () -> speakerView.post(this::stopAnimation));
    }

    public void stop() {
        // VoicePromptManager.stop does not run the completion callback, so the animation has to be
        // stopped here.
        VoicePromptManager.stop();
        stopAnimation();
    }

    private void toggle() {
        // The check is global: if any prompt is playing, even one started elsewhere, a tap stops
        // it rather than playing this one.
        if (VoicePromptManager.isPlaying()) {
            stop();
        } else {
            play();
        }
    }

    public void stopAnimation() {
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
            pulseAnimator = null;
        }
        if (speakerView != null) {
            speakerView.setScaleX(1f);
            speakerView.setScaleY(1f);
            speakerView.setAlpha(1f);
        }
    }

    private void startAnimation() {
        if (speakerView == null) {
            return;
        }
        // Returning while a pulse runs keeps repeated play calls from stacking overlapping
        // animators.
        if (pulseAnimator != null && pulseAnimator.isRunning()) {
            return;
        }
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(speakerView, View.SCALE_X, 1f, 1.12f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(speakerView, View.SCALE_Y, 1f, 1.12f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(speakerView, View.ALPHA, 1f, 0.6f);
        scaleX.setRepeatMode(ValueAnimator.REVERSE);
        scaleY.setRepeatMode(ValueAnimator.REVERSE);
        alpha.setRepeatMode(ValueAnimator.REVERSE);
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        alpha.setRepeatCount(ValueAnimator.INFINITE);
        // Each 450 ms half cycle grows to 1.12x and fades to alpha 0.6, then REVERSE brings it
        // back. One full pulse therefore takes 900 ms and repeats until cancelled.
        scaleX.setDuration(450);
        scaleY.setDuration(450);
        alpha.setDuration(450);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX, scaleY, alpha);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                // cancel stops the animation mid-pulse, so full size and opacity are restored
                // here.
                if (speakerView != null) {
                    speakerView.setScaleX(1f);
                    speakerView.setScaleY(1f);
                    speakerView.setAlpha(1f);
                }
            }
        });
        pulseAnimator = set;
        pulseAnimator.start();
    }

    public void setAudioResId(int audioResId) {
        this.audioResId = audioResId;
    }
}
