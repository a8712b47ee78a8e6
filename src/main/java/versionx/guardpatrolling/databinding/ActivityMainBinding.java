/*
 * Binds the activity_main layout, whose root is a DrawerLayout holding a container frame, a
 * navigation view, a toolbar and a toolbar title. inflate builds the tree and forwards its root to
 * bind, and bind can also be called directly on an existing root. bind looks up four children by
 * id and stops at the first one missing. The drawerLayout field needs no lookup, because it is the
 * root itself.
 */
package versionx.guardpatrolling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;

import versionx.guardpatrolling.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Refers to the same object as rootView, so either reference can be used to open or close the
   * drawer.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout flHomeContainer;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final Toolbar toolbarHome;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull FrameLayout flHomeContainer, @NonNull NavigationView navView,
      @NonNull Toolbar toolbarHome, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.flHomeContainer = flHomeContainer;
    this.navView = navView;
    this.toolbarHome = toolbarHome;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must attach the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the DrawerLayout root and not the parent. The
    // requested attachment happens next.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root is cast instead of being looked up by id. A root that is not a DrawerLayout
      // throws ClassCastException here, before any id check runs.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // Only the four child lookups set id, so a break reports one of these four ids. A failed
      // cast never reaches the message code.
      id = R.id.fl_home_container;
      FrameLayout flHomeContainer = ViewBindings.findChildViewById(rootView, id);
      if (flHomeContainer == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.toolbar_home;
      Toolbar toolbarHome = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHome == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ActivityMainBinding((DrawerLayout) rootView, drawerLayout, flHomeContainer,
          navView, toolbarHome, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
