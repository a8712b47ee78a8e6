/*
 * Binds the activity_incident_report layout under a LinearLayout root. The bound views are a save
 * button, a chip group with two chips, a comment field and its wrapper, a photo image and a photo
 * list, audio record controls with their card and containers, and an included toolbar. Both
 * inflate overloads build the tree and send its root to bind. bind resolves fifteen ids in a fixed
 * order, turns the toolbar include into a nested MyToolbarBinding, and constructs the instance
 * only when every lookup succeeds. Any missing id ends the sequence with an exception that names
 * that id.
 */
package versionx.guardpatrolling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.devlomi.record_view.RecordButton;
import com.devlomi.record_view.RecordView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import versionx.guardpatrolling.R;

public final class ActivityIncidentReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnReportSave;

  /**
   * The chip group and the two chips are separate fields, each found from the root on its own
   * rather than through this group. Callers can therefore use a chip without going through the
   * group.
   */
  @NonNull
  public final ChipGroup cgReportsType;

  @NonNull
  public final Chip cpRepInc;

  @NonNull
  public final Chip cpRepInf;

  @NonNull
  public final CardView cvAudio;

  @NonNull
  public final TextInputEditText etReportComments;

  @NonNull
  public final ImageView ivReportPhoto;

  @NonNull
  public final LinearLayout llMediaPlayer;

  @NonNull
  public final LinearLayout llRv;

  @NonNull
  public final RecordButton recordButton;

  @NonNull
  public final RecordView recordView;

  @NonNull
  public final RelativeLayout rlRecordAudio;

  @NonNull
  public final RecyclerView rvReportPhotos;

  @NonNull
  public final TextInputLayout tlReportComments;

  /**
   * Holds a nested binding for the included toolbar layout, so its children are reached through
   * this object and not through a View.
   */
  @NonNull
  public final MyToolbarBinding toolbarReport;

  private ActivityIncidentReportBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnReportSave, @NonNull ChipGroup cgReportsType,
      @NonNull Chip cpRepInc, @NonNull Chip cpRepInf, @NonNull CardView cvAudio,
      @NonNull TextInputEditText etReportComments, @NonNull ImageView ivReportPhoto,
      @NonNull LinearLayout llMediaPlayer, @NonNull LinearLayout llRv,
      @NonNull RecordButton recordButton, @NonNull RecordView recordView,
      @NonNull RelativeLayout rlRecordAudio, @NonNull RecyclerView rvReportPhotos,
      @NonNull TextInputLayout tlReportComments, @NonNull MyToolbarBinding toolbarReport) {
    this.rootView = rootView;
    this.btnReportSave = btnReportSave;
    this.cgReportsType = cgReportsType;
    this.cpRepInc = cpRepInc;
    this.cpRepInf = cpRepInf;
    this.cvAudio = cvAudio;
    this.etReportComments = etReportComments;
    this.ivReportPhoto = ivReportPhoto;
    this.llMediaPlayer = llMediaPlayer;
    this.llRv = llRv;
    this.recordButton = recordButton;
    this.recordView = recordView;
    this.rlRecordAudio = rlRecordAudio;
    this.rvReportPhotos = rvReportPhotos;
    this.tlReportComments = tlReportComments;
    this.toolbarReport = toolbarReport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIncidentReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no parent-derived layout params until the caller
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIncidentReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so the inflater returns the new LinearLayout and not the parent. The
    // requested attachment is done by hand on the next line.
    View root = inflater.inflate(R.layout.activity_incident_report, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIncidentReportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup overwrites id before searching. A break therefore carries the first missing id
    // to the message code after the block. For example, a layout without rl_record_audio stops at
    // the twelfth lookup, and the views after it are never searched.
    missingId: {
      id = R.id.btn_report_save;
      MaterialButton btnReportSave = ViewBindings.findChildViewById(rootView, id);
      if (btnReportSave == null) {
        break missingId;
      }

      id = R.id.cg_reports_type;
      ChipGroup cgReportsType = ViewBindings.findChildViewById(rootView, id);
      if (cgReportsType == null) {
        break missingId;
      }

      id = R.id.cp_rep_inc;
      Chip cpRepInc = ViewBindings.findChildViewById(rootView, id);
      if (cpRepInc == null) {
        break missingId;
      }

      id = R.id.cp_rep_inf;
      Chip cpRepInf = ViewBindings.findChildViewById(rootView, id);
      if (cpRepInf == null) {
        break missingId;
      }

      id = R.id.cv_audio;
      CardView cvAudio = ViewBindings.findChildViewById(rootView, id);
      if (cvAudio == null) {
        break missingId;
      }

      id = R.id.et_report_comments;
      TextInputEditText etReportComments = ViewBindings.findChildViewById(rootView, id);
      if (etReportComments == null) {
        break missingId;
      }

      id = R.id.iv_report_photo;
      ImageView ivReportPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivReportPhoto == null) {
        break missingId;
      }

      id = R.id.ll_media_player;
      LinearLayout llMediaPlayer = ViewBindings.findChildViewById(rootView, id);
      if (llMediaPlayer == null) {
        break missingId;
      }

      id = R.id.ll_rv;
      LinearLayout llRv = ViewBindings.findChildViewById(rootView, id);
      if (llRv == null) {
        break missingId;
      }

      id = R.id.record_button;
      RecordButton recordButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      id = R.id.record_view;
      RecordView recordView = ViewBindings.findChildViewById(rootView, id);
      if (recordView == null) {
        break missingId;
      }

      id = R.id.rl_record_audio;
      RelativeLayout rlRecordAudio = ViewBindings.findChildViewById(rootView, id);
      if (rlRecordAudio == null) {
        break missingId;
      }

      id = R.id.rv_report_photos;
      RecyclerView rvReportPhotos = ViewBindings.findChildViewById(rootView, id);
      if (rvReportPhotos == null) {
        break missingId;
      }

      id = R.id.tl_report_comments;
      TextInputLayout tlReportComments = ViewBindings.findChildViewById(rootView, id);
      if (tlReportComments == null) {
        break missingId;
      }

      id = R.id.toolbar_report;
      // Typed as View because only the nested binding built from it is stored. Any check of the
      // toolbar's inner views happens in MyToolbarBinding.bind.
      View toolbarReport = ViewBindings.findChildViewById(rootView, id);
      if (toolbarReport == null) {
        break missingId;
      }
      MyToolbarBinding binding_toolbarReport = MyToolbarBinding.bind(toolbarReport);

      // Reached only after all fifteen lookups are non-null. The LinearLayout cast throws
      // ClassCastException if the layout root has another type.
      return new ActivityIncidentReportBinding((LinearLayout) rootView, btnReportSave, cgReportsType,
          cpRepInc, cpRepInf, cvAudio, etReportComments, ivReportPhoto, llMediaPlayer, llRv,
          recordButton, recordView, rlRecordAudio, rvReportPhotos, tlReportComments,
          binding_toolbarReport);
    }
    // The resource name gives the message a readable package:id/name form in place of the raw int
    // held in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
