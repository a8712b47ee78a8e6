/*
 * Binds the dialog_manual_log layout: a button, a text input field and its TextInputLayout wrapper
 * under a ConstraintLayout root. Both inflate overloads funnel into bind, which resolves the three
 * children in a fixed order. bind either returns the holder or throws a NullPointerException
 * naming the first id it could not find.
 */
package versionx.guardpatrolling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import versionx.guardpatrolling.R;

public final class DialogManualLogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnManualLogBtn;

  @NonNull
  public final TextInputEditText etManualLogCode;

  @NonNull
  public final TextInputLayout tlManualLogCode;

  private DialogManualLogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnManualLogBtn, @NonNull TextInputEditText etManualLogCode,
      @NonNull TextInputLayout tlManualLogCode) {
    this.rootView = rootView;
    this.btnManualLogBtn = btnManualLogBtn;
    this.etManualLogCode = etManualLogCode;
    this.tlManualLogCode = tlManualLogCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogManualLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogManualLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the parent only lends layout params. A true attachToParent with a null
    // parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_manual_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogManualLogBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id to report it.
    int id;
    missingId: {
      // Order matters for the error. If a layout lacks both the edit text and its TextInputLayout,
      // the message names et_manual_log_code, because that lookup runs first.
      id = R.id.btn_manual_log_btn;
      Button btnManualLogBtn = ViewBindings.findChildViewById(rootView, id);
      if (btnManualLogBtn == null) {
        break missingId;
      }

      id = R.id.et_manual_log_code;
      // findChildViewById is generic, so a view with this id but of a different type passes the
      // null check. It then fails with ClassCastException at this assignment instead.
      TextInputEditText etManualLogCode = ViewBindings.findChildViewById(rootView, id);
      if (etManualLogCode == null) {
        break missingId;
      }

      id = R.id.tl_manual_log_code;
      TextInputLayout tlManualLogCode = ViewBindings.findChildViewById(rootView, id);
      if (tlManualLogCode == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout, or a ClassCastException is
      // thrown.
      return new DialogManualLogBinding((ConstraintLayout) rootView, btnManualLogBtn,
          etManualLogCode, tlManualLogCode);
    }
    // getResourceName turns the failing int id into a readable name such as one ending in
    // id/tl_manual_log_code.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
