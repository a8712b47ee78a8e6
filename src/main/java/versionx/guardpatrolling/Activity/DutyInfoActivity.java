/*
 * Shows read-only details of one duty and its sequence, all taken from the extras of the starting
 * intent, under a toolbar whose up arrow goes back. onCreate sets the content view before initGUI
 * looks up the text views, because findViewById needs the layout in place.
 */
package versionx.guardpatrolling.Activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import versionx.guardpatrolling.R;
import versionx.guardpatrolling.Utils.Common;

public class DutyInfoActivity extends AppCompatActivity {
    private TextView tv_duty_nm, tv_duty_sTm, tv_duty_eTm,
            tv_seq_nm, tv_seq_dur, tv_seq_gap, tv_seq_count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duty_info);
        initGUI();
    }

    private void initGUI() {
        Toolbar toolbar = findViewById(R.id.toolbar_dutyInfo);
        toolbar.setTitle("Duty Info");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tv_duty_nm = findViewById(R.id.tv_duty_name);
        tv_duty_sTm = findViewById(R.id.tv_duty_sTm);
        tv_duty_eTm = findViewById(R.id.tv_duty_eTm);
        tv_seq_nm = findViewById(R.id.tv_duty_seqNm);
        tv_seq_dur = findViewById(R.id.tv_duty_dur);
        tv_seq_count = findViewById(R.id.tv_duty_count);
        tv_seq_gap = findViewById(R.id.tv_duty_gap);
        // The views are filled only when the "dutySeqCount" extra is present. Without it they keep
        // their layout defaults. The start and end times pass through Common.formatTime before
        // they are shown.
        if (getIntent().getExtras() != null && getIntent().hasExtra("dutySeqCount")) {
            tv_duty_nm.setText(getIntent().getStringExtra("dutyNm"));
            tv_duty_sTm.setText(Common.formatTime(getIntent().getStringExtra("dutyStm")));
            tv_duty_eTm.setText(Common.formatTime(getIntent().getStringExtra("dutyEtm")));
            tv_seq_nm.setText(getIntent().getStringExtra("dutySeqNm"));
            // Duration and gap are read as long extras, default to 0 when absent, and are inserted
            // into the text_min string resource.
            tv_seq_dur.setText(getResources().getString(R.string.text_min, getIntent().getLongExtra("dutySeqDur", 0)));
            tv_seq_gap.setText(getResources().getString(R.string.text_min, getIntent().getLongExtra("dutySeqGap", 0)));
            tv_seq_count.setText(String.valueOf(getIntent().getLongExtra("dutySeqCount", 0)));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and is handled like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
