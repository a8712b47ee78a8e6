package versionx.guardpatrolling;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import versionx.guardpatrolling.Firebase.PersistentDatabase;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the stand-in data loaded afresh, Play services present.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleApiAvailability.class)
public abstract class PatrolTest {
    /** The end of the seeded business's subscription that the tests set: a day from now. */
    protected static final long SUBSCRIBED_UNTIL = System.currentTimeMillis() + 86400000L;
    protected Context context;

    @Before
    public void loadData() throws Exception {
        context = RuntimeEnvironment.getApplication();
        StandInData.load();
        PersistentDatabase.getPrimaryDatabase().getReference("biz/biz1/expDt").setValue(SUBSCRIBED_UNTIL);
        idle();
    }

    /** Lets 200 ms pass on the main thread: database answers, task results, posted work. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** The value at ref now, as a screen would read it. */
    protected static DataSnapshot read(Query ref) {
        final DataSnapshot[] out = new DataSnapshot[1];
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                out[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return out[0];
    }

    /** The text each row of a list shows, its visible lines joined by " | ". */
    @SuppressWarnings("unchecked")
    protected static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(text(holder.itemView));
        }
        return rows;
    }

    private static String text(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String t = text(((ViewGroup) view).getChildAt(i));
            if (!t.isEmpty()) {
                sb.append(sb.length() > 0 ? " | " : "").append(t);
            }
        }
        return sb.toString();
    }
}
