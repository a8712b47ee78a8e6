// Plain stand-in for the record_view library, written for this app.
package com.devlomi.record_view;

/**
 * Events of one press-and-hold recording gesture.
 */
public interface OnRecordListener {

    void onStart();

    void onCancel();

    void onFinish(long recordTime);

    void onLessThanSecond();
}
