/*
 * Binds the fragment_staff_home layout, whose ConstraintLayout root is exposed twice: as getRoot
 * and as activitySecurityPatrol. Alongside it are scan and start buttons, a report FAB, a button
 * row, a SteppersView and a round-name label. bind casts the root first, then resolves six
 * children in a fixed order and stops at the first one that is absent. The error then names that
 * id.
 */
package versionx.guardpatrolling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import me.drozdzynski.library.steppers.SteppersView;

import versionx.guardpatrolling.R;

public final class FragmentStaffHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, since bind fills it from the root cast rather than from an
   * id lookup.
   */
  @NonNull
  public final ConstraintLayout activitySecurityPatrol;

  @NonNull
  public final Button btnScanLocation;

  @NonNull
  public final Button btnStartSeq;

  @NonNull
  public final FloatingActionButton fabAddReport;

  @NonNull
  public final LinearLayout llSeqBtns;

  @NonNull
  public final SteppersView steppersView;

  @NonNull
  public final TextView tvRoundName;

  private FragmentStaffHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activitySecurityPatrol, @NonNull Button btnScanLocation,
      @NonNull Button btnStartSeq, @NonNull FloatingActionButton fabAddReport,
      @NonNull LinearLayout llSeqBtns, @NonNull SteppersView steppersView,
      @NonNull TextView tvRoundName) {
    this.rootView = rootView;
    this.activitySecurityPatrol = activitySecurityPatrol;
    this.btnScanLocation = btnScanLocation;
    this.btnStartSeq = btnStartSeq;
    this.fabAddReport = fabAddReport;
    this.llSeqBtns = llSeqBtns;
    this.steppersView = steppersView;
    this.tvRoundName = tvRoundName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStaffHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStaffHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is separate and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_staff_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStaffHomeBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id to report it.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even when a child is also missing.
      ConstraintLayout activitySecurityPatrol = (ConstraintLayout) rootView;

      // The six lookups run in declaration order. With both fab_add_report and tv_round_name
      // absent, the error names fab_add_report, because it is checked third and the label last.
      id = R.id.btn_scan_location;
      Button btnScanLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnScanLocation == null) {
        break missingId;
      }

      id = R.id.btn_start_seq;
      Button btnStartSeq = ViewBindings.findChildViewById(rootView, id);
      if (btnStartSeq == null) {
        break missingId;
      }

      id = R.id.fab_add_report;
      FloatingActionButton fabAddReport = ViewBindings.findChildViewById(rootView, id);
      if (fabAddReport == null) {
        break missingId;
      }

      id = R.id.ll_seq_btns;
      LinearLayout llSeqBtns = ViewBindings.findChildViewById(rootView, id);
      if (llSeqBtns == null) {
        break missingId;
      }

      // This id is camel-cased in the resources, so a missing SteppersView is reported with a name
      // ending in id/steppersView.
      id = R.id.steppersView;
      SteppersView steppersView = ViewBindings.findChildViewById(rootView, id);
      if (steppersView == null) {
        break missingId;
      }

      id = R.id.tv_round_name;
      TextView tvRoundName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoundName == null) {
        break missingId;
      }

      // rootView is cast again here, so the first two arguments are one and the same view.
      return new FragmentStaffHomeBinding((ConstraintLayout) rootView, activitySecurityPatrol,
          btnScanLocation, btnStartSeq, fabAddReport, llSeqBtns, steppersView, tvRoundName);
    }
    // id still holds whichever lookup broke out, and getResourceName makes it readable for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
