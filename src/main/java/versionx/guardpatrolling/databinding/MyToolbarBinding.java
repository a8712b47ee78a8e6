/*
 * Binds the my_toolbar layout, whose root is a Toolbar with no child views bound. Inflation goes
 * through bind, which only null-checks and casts the root.
 */
package versionx.guardpatrolling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import versionx.guardpatrolling.R;

public final class MyToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  private MyToolbarBinding(@NonNull Toolbar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static MyToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.my_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyToolbarBinding bind(@NonNull View rootView) {
    // There is no id lookup to dereference rootView, so this check is what turns a null argument
    // into a NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than Toolbar fails with ClassCastException here.
    return new MyToolbarBinding((Toolbar) rootView);
  }
}
