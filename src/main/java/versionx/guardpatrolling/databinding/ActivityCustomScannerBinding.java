/*
 * Holds typed references to the two views of the activity_custom_scanner layout, a flashlight
 * image and a barcode scanner view, under a ConstraintLayout root. Callers use inflate to build
 * the layout, or use bind on a root they already have. Both paths end in bind, which looks up each
 * view by id and stops with an exception at the first one missing. Because the constructor is
 * private and only bind calls it, every instance has all fields non-null.
 */
package versionx.guardpatrolling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import versionx.guardpatrolling.R;

public final class ActivityCustomScannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView switchFlashlight1;

  @NonNull
  public final DecoratedBarcodeView zxingBarcodeScanner;

  private ActivityCustomScannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView switchFlashlight1, @NonNull DecoratedBarcodeView zxingBarcodeScanner) {
    this.rootView = rootView;
    this.switchFlashlight1 = switchFlashlight1;
    this.zxingBarcodeScanner = zxingBarcodeScanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can still build layout params
    // from it. With true, the inflater would return the parent instead of the new root, and bind
    // would search the wrong view.
    View root = inflater.inflate(R.layout.activity_custom_scanner, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomScannerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so a break leaves it holding the first missing view's
    // id, and the exception message below reports that view.
    missingId: {
      id = R.id.switch_flashlight1;
      ImageView switchFlashlight1 = ViewBindings.findChildViewById(rootView, id);
      if (switchFlashlight1 == null) {
        break missingId;
      }

      id = R.id.zxing_barcode_scanner;
      DecoratedBarcodeView zxingBarcodeScanner = ViewBindings.findChildViewById(rootView, id);
      if (zxingBarcodeScanner == null) {
        break missingId;
      }

      // This cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here instead of the missing-view exception.
      return new ActivityCustomScannerBinding((ConstraintLayout) rootView, switchFlashlight1,
          zxingBarcodeScanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
