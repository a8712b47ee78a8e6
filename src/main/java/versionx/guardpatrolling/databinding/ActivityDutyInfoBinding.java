/*
 * Binds the activity_duty_info layout: four card views, eleven text views and an included toolbar,
 * under a ConstraintLayout root. Both inflate overloads create the view tree and hand its root to
 * bind. bind looks up each child by id in a fixed order and stops at the first one absent. The
 * toolbar is not stored as a plain view: bind wraps it in a nested MyToolbarBinding. A returned
 * instance therefore carries a non-null reference for every declared field, and getRoot gives back
 * the same root that bind received.
 */
package versionx.guardpatrolling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import versionx.guardpatrolling.R;

public final class ActivityDutyInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvDutyInfoDutyNm;

  @NonNull
  public final CardView cvDutyInfoDutyTm;

  @NonNull
  public final CardView cvDutyInfoSeDtl;

  @NonNull
  public final CardView cvDutyInfoSeqNm;

  /**
   * Holds a nested binding for the included toolbar, not a View. Reach the toolbar's own children
   * through this object.
   */
  @NonNull
  public final MyToolbarBinding toolbarDutyInfo;

  @NonNull
  public final TextView tvDutyCount;

  @NonNull
  public final TextView tvDutyDur;

  @NonNull
  public final TextView tvDutyETm;

  @NonNull
  public final TextView tvDutyGap;

  @NonNull
  public final TextView tvDutyName;

  @NonNull
  public final TextView tvDutySTm;

  @NonNull
  public final TextView tvDutySeqNm;

  private ActivityDutyInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvDutyInfoDutyNm, @NonNull CardView cvDutyInfoDutyTm,
      @NonNull CardView cvDutyInfoSeDtl, @NonNull CardView cvDutyInfoSeqNm,
      @NonNull MyToolbarBinding toolbarDutyInfo, @NonNull TextView tvDutyCount,
      @NonNull TextView tvDutyDur, @NonNull TextView tvDutyETm, @NonNull TextView tvDutyGap,
      @NonNull TextView tvDutyName, @NonNull TextView tvDutySTm, @NonNull TextView tvDutySeqNm) {
    this.rootView = rootView;
    this.cvDutyInfoDutyNm = cvDutyInfoDutyNm;
    this.cvDutyInfoDutyTm = cvDutyInfoDutyTm;
    this.cvDutyInfoSeDtl = cvDutyInfoSeDtl;
    this.cvDutyInfoSeqNm = cvDutyInfoSeqNm;
    this.toolbarDutyInfo = toolbarDutyInfo;
    this.tvDutyCount = tvDutyCount;
    this.tvDutyDur = tvDutyDur;
    this.tvDutyETm = tvDutyETm;
    this.tvDutyGap = tvDutyGap;
    this.tvDutyName = tvDutyName;
    this.tvDutySTm = tvDutySTm;
    this.tvDutySeqNm = tvDutySeqNm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDutyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the root gets no layout params from a parent. The
    // caller must attach the root itself, for example by passing getRoot() to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDutyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here even when the caller asks for attachment, because the inflater would
    // then return the parent. Attachment happens in the next step instead, so that root is always
    // the inflated layout.
    View root = inflater.inflate(R.layout.activity_duty_info, parent, false);
    // Passing true with a null parent throws at addView, so a parent is required whenever
    // attachment is requested.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDutyInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in field order, and the first null one exits the block. For example, if
    // tv_duty_gap is absent, id is left at R.id.tv_duty_gap and the message ends with that
    // resource's full package:id/tv_duty_gap name. Views after it are never searched.
    missingId: {
      id = R.id.cv_dutyInfo_dutyNm;
      CardView cvDutyInfoDutyNm = ViewBindings.findChildViewById(rootView, id);
      if (cvDutyInfoDutyNm == null) {
        break missingId;
      }

      id = R.id.cv_dutyInfo_dutyTm;
      CardView cvDutyInfoDutyTm = ViewBindings.findChildViewById(rootView, id);
      if (cvDutyInfoDutyTm == null) {
        break missingId;
      }

      id = R.id.cv_dutyInfo_seDtl;
      CardView cvDutyInfoSeDtl = ViewBindings.findChildViewById(rootView, id);
      if (cvDutyInfoSeDtl == null) {
        break missingId;
      }

      id = R.id.cv_dutyInfo_seqNm;
      CardView cvDutyInfoSeqNm = ViewBindings.findChildViewById(rootView, id);
      if (cvDutyInfoSeqNm == null) {
        break missingId;
      }

      // The include is found as a generic View because it is only handed on to
      // MyToolbarBinding.bind and is not kept itself.
      id = R.id.toolbar_dutyInfo;
      View toolbarDutyInfo = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDutyInfo == null) {
        break missingId;
      }
      // A failure inside the toolbar's own bind is not caught by this block, so it propagates from
      // here with that binding's own message.
      MyToolbarBinding binding_toolbarDutyInfo = MyToolbarBinding.bind(toolbarDutyInfo);

      id = R.id.tv_duty_count;
      TextView tvDutyCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDutyCount == null) {
        break missingId;
      }

      id = R.id.tv_duty_dur;
      TextView tvDutyDur = ViewBindings.findChildViewById(rootView, id);
      if (tvDutyDur == null) {
        break missingId;
      }

      id = R.id.tv_duty_eTm;
      TextView tvDutyETm = ViewBindings.findChildViewById(rootView, id);
      if (tvDutyETm == null) {
        break missingId;
      }

      id = R.id.tv_duty_gap;
      TextView tvDutyGap = ViewBindings.findChildViewById(rootView, id);
      if (tvDutyGap == null) {
        break missingId;
      }

      id = R.id.tv_duty_name;
      TextView tvDutyName = ViewBindings.findChildViewById(rootView, id);
      if (tvDutyName == null) {
        break missingId;
      }

      id = R.id.tv_duty_sTm;
      TextView tvDutySTm = ViewBindings.findChildViewById(rootView, id);
      if (tvDutySTm == null) {
        break missingId;
      }

      id = R.id.tv_duty_seqNm;
      TextView tvDutySeqNm = ViewBindings.findChildViewById(rootView, id);
      if (tvDutySeqNm == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with a different root type fails here
      // with ClassCastException.
      return new ActivityDutyInfoBinding((ConstraintLayout) rootView, cvDutyInfoDutyNm,
          cvDutyInfoDutyTm, cvDutyInfoSeDtl, cvDutyInfoSeqNm, binding_toolbarDutyInfo, tvDutyCount,
          tvDutyDur, tvDutyETm, tvDutyGap, tvDutyName, tvDutySTm, tvDutySeqNm);
    }
    // Runs only when a lookup came back null. getResourceName turns the int id held in id into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
