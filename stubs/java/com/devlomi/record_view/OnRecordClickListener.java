// Plain stand-in for the record_view library, written for this app.
package com.devlomi.record_view;

import android.view.View;

/**
 * Click on a RecordButton that has no RecordView attached.
 */
public interface OnRecordClickListener {

    void onClick(View v);
}
