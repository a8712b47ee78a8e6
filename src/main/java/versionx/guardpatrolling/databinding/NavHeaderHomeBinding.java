/*
 * Binds the nav_header_home layout: a LinearLayout root with four text views (app version,
 * business name, device name, group name) and a header image. Both inflate overloads go through
 * bind. bind resolves the five children in a fixed order and either builds the holder or throws a
 * NullPointerException naming the first id that is absent.
 */
package versionx.guardpatrolling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import versionx.guardpatrolling.R;

public final class NavHeaderHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView navHeaderAppVersion;

  @NonNull
  public final TextView navHeaderBusinessName;

  @NonNull
  public final TextView navHeaderDeviceName;

  @NonNull
  public final TextView navHeaderGroupName;

  @NonNull
  public final ImageView navHeaderImage;

  private NavHeaderHomeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView navHeaderAppVersion, @NonNull TextView navHeaderBusinessName,
      @NonNull TextView navHeaderDeviceName, @NonNull TextView navHeaderGroupName,
      @NonNull ImageView navHeaderImage) {
    this.rootView = rootView;
    this.navHeaderAppVersion = navHeaderAppVersion;
    this.navHeaderBusinessName = navHeaderBusinessName;
    this.navHeaderDeviceName = navHeaderDeviceName;
    this.navHeaderGroupName = navHeaderGroupName;
    this.navHeaderImage = navHeaderImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, a supplied parent only provides layout params. Adding to it is
    // done under the flag below, and a true flag with a null parent makes addView throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.nav_header_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderHomeBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id to report it.
    int id;
    missingId: {
      // The lookups run app version, business name, device name, group name, image. If the header
      // lacks the device name and the image, the error names nav_header_deviceName, since it comes
      // first.
      id = R.id.nav_header_app_version;
      TextView navHeaderAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (navHeaderAppVersion == null) {
        break missingId;
      }

      // These ids mix underscores with camel case, so error messages carry that spelling, for
      // example a name ending in id/nav_header_businessName.
      id = R.id.nav_header_businessName;
      TextView navHeaderBusinessName = ViewBindings.findChildViewById(rootView, id);
      if (navHeaderBusinessName == null) {
        break missingId;
      }

      id = R.id.nav_header_deviceName;
      TextView navHeaderDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (navHeaderDeviceName == null) {
        break missingId;
      }

      id = R.id.nav_header_groupName;
      TextView navHeaderGroupName = ViewBindings.findChildViewById(rootView, id);
      if (navHeaderGroupName == null) {
        break missingId;
      }

      id = R.id.nav_header_image;
      // A view with this id that is not an ImageView passes the null check but throws
      // ClassCastException on this assignment, because the lookup is generic.
      ImageView navHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (navHeaderImage == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, or ClassCastException is thrown after all five
      // lookups succeed.
      return new NavHeaderHomeBinding((LinearLayout) rootView, navHeaderAppVersion,
          navHeaderBusinessName, navHeaderDeviceName, navHeaderGroupName, navHeaderImage);
    }
    // id is reassigned before each lookup, so it holds the one that failed when the block was
    // broken out of.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
