/*
 * Binds the layout_app_expired layout: a LinearLayout root, a LinearLayout child with id
 * layout_app_expired, and a version-update text view. bind resolves the child layout first and the
 * text second. It returns the holder when both exist and otherwise throws naming the missing id.
 */
package versionx.guardpatrolling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import versionx.guardpatrolling.R;

public final class LayoutAppExpiredBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled by an id lookup, not from the root. ViewBindings.findChildViewById searches the root's
   * children and their descendants but not the root itself. So this is a view nested inside
   * rootView, even though both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout layoutAppExpired;

  @NonNull
  public final TextView tvVerUpdate;

  private LayoutAppExpiredBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutAppExpired, @NonNull TextView tvVerUpdate) {
    this.rootView = rootView;
    this.layoutAppExpired = layoutAppExpired;
    this.tvVerUpdate = tvVerUpdate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAppExpiredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAppExpiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params. A true attachToParent with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_app_expired, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAppExpiredBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id to report it.
    int id;
    missingId: {
      id = R.id.layout_app_expired;
      LinearLayout layoutAppExpired = ViewBindings.findChildViewById(rootView, id);
      if (layoutAppExpired == null) {
        break missingId;
      }

      id = R.id.tv_ver_update;
      TextView tvVerUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvVerUpdate == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayout.
      return new LayoutAppExpiredBinding((LinearLayout) rootView, layoutAppExpired, tvVerUpdate);
    }
    // If both children are absent, the message names layout_app_expired, because it is looked up
    // before tv_ver_update.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
