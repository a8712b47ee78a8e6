/*
 * Binds the camera_main layout, a RelativeLayout root holding a CameraView and a floating
 * take-picture button. Both inflate overloads go through bind, which checks the camera first and
 * then the button. If both are absent, the error names the camera. The public root field and
 * getRoot return the same RelativeLayout object.
 */
package versionx.guardpatrolling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.cameraview.CameraView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import versionx.guardpatrolling.R;

public final class CameraMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CameraView camera;

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final FloatingActionButton takePicture;

  private CameraMainBinding(@NonNull RelativeLayout rootView, @NonNull CameraView camera,
      @NonNull RelativeLayout root, @NonNull FloatingActionButton takePicture) {
    this.rootView = rootView;
    this.camera = camera;
    this.root = root;
    this.takePicture = takePicture;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout params here. Attaching is done separately when
    // attachToParent is true, and that path throws a NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.camera_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraMainBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id to report it.
    int id;
    missingId: {
      id = R.id.camera;
      CameraView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      // Root is not looked up by id: it is the passed view itself, cast to RelativeLayout. A root
      // of another type fails here with ClassCastException, before the button is checked.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.take_picture;
      FloatingActionButton takePicture = ViewBindings.findChildViewById(rootView, id);
      if (takePicture == null) {
        break missingId;
      }

      return new CameraMainBinding((RelativeLayout) rootView, camera, root, takePicture);
    }
    // Each step assigns id before searching, so id holds the lookup that failed. For example, a
    // layout without take_picture reports a name ending in id/take_picture.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
