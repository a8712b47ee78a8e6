// Plain stand-in for the record_view library, written for this app.
package com.devlomi.record_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Mic button that passes its touches to the attached RecordView.
 */
public class RecordButton extends AppCompatImageView {

    private RecordView recordView;
    private OnRecordClickListener onRecordClickListener;

    public RecordButton(Context context) {
        super(context);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecordView(RecordView recordView) {
        this.recordView = recordView;
    }

    public void setOnRecordClickListener(OnRecordClickListener onRecordClickListener) {
        this.onRecordClickListener = onRecordClickListener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (recordView == null) {
            // Without a RecordView the button is a plain click target.
            if (event.getActionMasked() == MotionEvent.ACTION_UP && onRecordClickListener != null) {
                onRecordClickListener.onClick(this);
            }
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                recordView.onActionDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                recordView.onActionMove(event);
                break;
            case MotionEvent.ACTION_UP:
                recordView.onActionUp();
                break;
            case MotionEvent.ACTION_CANCEL:
                recordView.cancelRecordView(this);
                break;
        }
        return true;
    }
}
