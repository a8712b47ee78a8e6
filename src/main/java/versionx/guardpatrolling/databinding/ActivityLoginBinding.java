/*
 * Binds the activity_login layout under a ConstraintLayout root: a login button, a title, and two
 * input fields, each with its wrapping input layout. inflate creates the view tree and forwards
 * the root to bind, and bind can also be called directly on a root inflated elsewhere. bind looks
 * up the six ids in order and constructs the instance only when all six are found. A missing id
 * stops the lookups and throws with that id's resource name.
 */
package versionx.guardpatrolling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import versionx.guardpatrolling.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCodeLogin;

  /**
   * The edit text and its wrapping input layout, tlLoginCode, are separate fields. Text is read
   * from the edit text, while the wrapper is a different view object.
   */
  @NonNull
  public final TextInputEditText etLoginCode;

  @NonNull
  public final TextInputEditText etLoginPassword;

  @NonNull
  public final TextView loginTitle;

  @NonNull
  public final TextInputLayout tlLoginCode;

  @NonNull
  public final TextInputLayout tlLoginPassword;

  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCodeLogin, @NonNull TextInputEditText etLoginCode,
      @NonNull TextInputEditText etLoginPassword, @NonNull TextView loginTitle,
      @NonNull TextInputLayout tlLoginCode, @NonNull TextInputLayout tlLoginPassword) {
    this.rootView = rootView;
    this.btnCodeLogin = btnCodeLogin;
    this.etLoginCode = etLoginCode;
    this.etLoginPassword = etLoginPassword;
    this.loginTitle = loginTitle;
    this.tlLoginCode = tlLoginCode;
    this.tlLoginPassword = tlLoginPassword;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the caller to attach getRoot() where
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the call returns the inflated root itself and not the parent. Attachment,
    // when requested, is done on the next line.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // Requesting attachment with a null parent throws at addView, so attachToParent true needs a
    // real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The first failed lookup leaves id at that view's id. For example, a missing
    // tl_login_password breaks here with id equal to R.id.tl_login_password, and the five views
    // found before it are dropped.
    missingId: {
      id = R.id.btn_code_login;
      MaterialButton btnCodeLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnCodeLogin == null) {
        break missingId;
      }

      id = R.id.et_login_code;
      TextInputEditText etLoginCode = ViewBindings.findChildViewById(rootView, id);
      if (etLoginCode == null) {
        break missingId;
      }

      id = R.id.et_login_password;
      TextInputEditText etLoginPassword = ViewBindings.findChildViewById(rootView, id);
      if (etLoginPassword == null) {
        break missingId;
      }

      id = R.id.login_title;
      TextView loginTitle = ViewBindings.findChildViewById(rootView, id);
      if (loginTitle == null) {
        break missingId;
      }

      id = R.id.tl_login_code;
      TextInputLayout tlLoginCode = ViewBindings.findChildViewById(rootView, id);
      if (tlLoginCode == null) {
        break missingId;
      }

      id = R.id.tl_login_password;
      TextInputLayout tlLoginPassword = ViewBindings.findChildViewById(rootView, id);
      if (tlLoginPassword == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout whose root has a different type fails
      // with ClassCastException and not with the missing-view message.
      return new ActivityLoginBinding((ConstraintLayout) rootView, btnCodeLogin, etLoginCode,
          etLoginPassword, loginTitle, tlLoginCode, tlLoginPassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
