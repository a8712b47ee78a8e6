// Plain stand-in for the record_view library, written for this app.
package com.devlomi.record_view;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Tracks a press-and-hold recording started from a RecordButton. While recording it shows the
 * slide-to-cancel hint in the mic colour.
 */
public class RecordView extends FrameLayout {

    private static final long ONE_SECOND = 1000;

    private final TextView hint;
    private OnRecordListener onRecordListener;
    private float cancelBoundsDp;
    private boolean soundEnabled = true;
    private boolean lessThanSecondAllowed;
    private int startSound;
    private int finishSound;
    private int errorSound;
    private boolean recording;
    private float startX;
    private long startTime;

    public RecordView(Context context) {
        this(context, null);
    }

    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The record_view library shows a slide-to-cancel arrow, a running timer and an animated
        // mic; this stub shows only this text hint.
        hint = new TextView(context);
        hint.setText("Slide To Cancel");
        hint.setTextColor(Color.RED);
        hint.setVisibility(GONE);
        addView(hint, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
    }

    public void setCancelBounds(float cancelBounds) {
        cancelBoundsDp = cancelBounds;
    }

    public void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }

    /**
     * Here only the hint's text colour changes, whereas the record_view library's setSmallMicColor
     * tints its small blinking mic icon, which this stub does not draw.
     */
    public void setSmallMicColor(int color) {
        hint.setTextColor(color);
    }

    public void setLessThanSecondAllowed(boolean allowed) {
        lessThanSecondAllowed = allowed;
    }

    public void setSlideToCancelText(String text) {
        hint.setText(text);
    }

    public void setCustomSounds(int startSound, int finishSound, int errorSound) {
        this.startSound = startSound;
        this.finishSound = finishSound;
        this.errorSound = errorSound;
    }

    public void setOnRecordListener(OnRecordListener onRecordListener) {
        this.onRecordListener = onRecordListener;
    }

    /**
     * Cancels a recording in progress; does nothing otherwise.
     */
    public void cancelRecordView(RecordButton recordButton) {
        if (recording) {
            stopRecording();
            if (onRecordListener != null) {
                onRecordListener.onCancel();
            }
        }
    }

    void onActionDown(MotionEvent event) {
        recording = true;
        startX = event.getRawX();
        startTime = SystemClock.elapsedRealtime();
        hint.setVisibility(VISIBLE);
        playSound(startSound);
        if (onRecordListener != null) {
            onRecordListener.onStart();
        }
    }

    void onActionMove(MotionEvent event) {
        float boundsPx = cancelBoundsDp * getResources().getDisplayMetrics().density;
        if (recording && startX - event.getRawX() > boundsPx) {
            cancelRecordView(null);
        }
    }

    void onActionUp() {
        // A cancelled recording has already ended, so the release is ignored.
        if (!recording) {
            return;
        }
        stopRecording();
        long elapsed = SystemClock.elapsedRealtime() - startTime;
        if (elapsed < ONE_SECOND && !lessThanSecondAllowed) {
            playSound(errorSound);
            if (onRecordListener != null) {
                onRecordListener.onLessThanSecond();
            }
        } else {
            playSound(finishSound);
            if (onRecordListener != null) {
                onRecordListener.onFinish(elapsed);
            }
        }
    }

    private void stopRecording() {
        recording = false;
        hint.setVisibility(GONE);
    }

    private void playSound(int soundRes) {
        if (!soundEnabled || soundRes == 0) {
            return;
        }
        MediaPlayer player = MediaPlayer.create(getContext(), soundRes);
        if (player != null) {
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        }
    }
}
