// Plain stand-in for the steppers library, written for this app.
package me.drozdzynski.library.steppers;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Vertical list of the patrol round's locations. Each row shows the step number, the location
 * name and, once scanned, the scan time.
 */
public class SteppersView extends RecyclerView {

    private static final int COLOR_SCANNED = Color.parseColor("#388E3C");
    private static final int COLOR_PENDING = Color.parseColor("#757575");

    private Config config;
    private List<SteppersItem> items;
    private StepAdapter adapter;

    /**
     * Config holds no settings in this stub, and the value passed to setConfig is stored but never
     * read, unlike the steppers library, whose Config carries the stepper's actions.
     */
    public static class Config {
    }

    public SteppersView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public SteppersView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    // The list is kept as is, so the caller's later changes show on notifyAdapter()
    public void setItems(List<SteppersItem> items) {
        this.items = items;
    }

    /**
     * Here build only attaches a plain adapter whose rows show the step number, the name and the
     * scan time. Unlike the library's stepper, there is no step content and there are no
     * navigation buttons.
     */
    public void build() {
        adapter = new StepAdapter();
        setAdapter(adapter);
    }

    public void clearView() {
        if (items != null) {
            items.clear();
        }
        notifyAdapter();
    }

    public void notifyAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private class StepAdapter extends RecyclerView.Adapter<StepHolder> {

        @NonNull
        @Override
        public StepHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            int pad = dp(context, 12);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(pad, pad / 2, pad, pad / 2);
            row.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView label = new TextView(context);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            label.setTypeface(Typeface.DEFAULT_BOLD);
            TextView time = new TextView(context);
            time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            row.addView(label);
            row.addView(time);
            return new StepHolder(row, label, time);
        }

        @Override
        public void onBindViewHolder(@NonNull StepHolder holder, int position) {
            SteppersItem item = items.get(position);
            String name = item.getSubLabel() == null ? "" : item.getSubLabel();
            if (item.isScanned()) {
                holder.label.setText((position + 1) + ". " + name + " \u2713");
                holder.label.setTextColor(COLOR_SCANNED);
                holder.time.setText("Scanned at " + new SimpleDateFormat("hh:mm a", Locale.getDefault())
                        .format(new Date(item.getScannedTime())));
                holder.time.setTextColor(COLOR_SCANNED);
                holder.time.setVisibility(View.VISIBLE);
            } else {
                holder.label.setText((position + 1) + ". " + name);
                holder.label.setTextColor(COLOR_PENDING);
                holder.time.setText("");
                holder.time.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }
    }

    private static class StepHolder extends RecyclerView.ViewHolder {
        final TextView label;
        final TextView time;

        StepHolder(View itemView, TextView label, TextView time) {
            super(itemView);
            this.label = label;
            this.time = time;
        }
    }

    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
