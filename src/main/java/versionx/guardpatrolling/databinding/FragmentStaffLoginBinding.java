/*
 * Binds the fragment_staff_login layout: a login button, a code entry field, its TextInputLayout
 * and a progress bar, under a ConstraintLayout root. Both inflate overloads end in bind, which
 * finds the four children by id in a fixed order. It returns the holder only when every one is
 * present, and otherwise throws a NullPointerException naming the first absent id.
 */
package versionx.guardpatrolling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import versionx.guardpatrolling.R;

public final class FragmentStaffLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnStaffLogin;

  @NonNull
  public final TextInputEditText etStaffLoginCode;

  @NonNull
  public final ProgressBar pbStaffLogin;

  @NonNull
  public final TextInputLayout tlStaffLoginCode;

  private FragmentStaffLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnStaffLogin, @NonNull TextInputEditText etStaffLoginCode,
      @NonNull ProgressBar pbStaffLogin, @NonNull TextInputLayout tlStaffLoginCode) {
    this.rootView = rootView;
    this.btnStaffLogin = btnStaffLogin;
    this.etStaffLoginCode = etStaffLoginCode;
    this.pbStaffLogin = pbStaffLogin;
    this.tlStaffLoginCode = tlStaffLoginCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStaffLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStaffLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false, so a given parent only provides layout params. Adding happens
    // under the flag below, which throws a NullPointerException if the flag is true and parent is
    // null.
    View root = inflater.inflate(R.layout.fragment_staff_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStaffLoginBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id to report it.
    int id;
    missingId: {
      // The order is button, edit text, progress bar, text layout. If only the progress bar and
      // the text layout are missing, the message names pb_staff_login.
      id = R.id.btn_staff_login;
      Button btnStaffLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnStaffLogin == null) {
        break missingId;
      }

      id = R.id.et_staff_login_code;
      // The generic lookup lets a same-id view of another type through the null check, where the
      // assignment throws ClassCastException.
      TextInputEditText etStaffLoginCode = ViewBindings.findChildViewById(rootView, id);
      if (etStaffLoginCode == null) {
        break missingId;
      }

      id = R.id.pb_staff_login;
      ProgressBar pbStaffLogin = ViewBindings.findChildViewById(rootView, id);
      if (pbStaffLogin == null) {
        break missingId;
      }

      id = R.id.tl_staff_login_code;
      TextInputLayout tlStaffLoginCode = ViewBindings.findChildViewById(rootView, id);
      if (tlStaffLoginCode == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all four
      // lookups have succeeded.
      return new FragmentStaffLoginBinding((ConstraintLayout) rootView, btnStaffLogin,
          etStaffLoginCode, pbStaffLogin, tlStaffLoginCode);
    }
    // getResourceName converts the failing int id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
