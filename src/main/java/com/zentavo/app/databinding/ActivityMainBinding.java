/*
 * Binds the main screen layout, a ConstraintLayout root with a FrameLayout container, a
 * ProgressBar, a BottomNavigationView and an embedded error panel, to typed fields. bind checks
 * each child in turn and wraps the error panel in its own ViewErrorBinding, so the panel's buttons
 * and texts are reached through errorView rather than as direct fields here. Any missing view
 * makes bind throw instead of returning a partial binding.
 */
package com.zentavo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zentavo.app.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNav;

  /**
   * A nested binding, not a raw View; its own children are checked when it is created.
   */
  @NonNull
  public final ViewErrorBinding errorView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout webContainer;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNav, @NonNull ViewErrorBinding errorView,
      @NonNull ProgressBar progressBar, @NonNull FrameLayout webContainer) {
    this.rootView = rootView;
    this.bottomNav = bottomNav;
    this.errorView = errorView;
    this.progressBar = progressBar;
    this.webContainer = webContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so layout params still come from parent; attaching with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.bottomNav;
      BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.errorView;
      View errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }
      // Delegates to ViewErrorBinding.bind, which throws its own exception if a view inside the
      // panel is missing; that path bypasses the missingId block, so the message names the inner
      // id, for example errorTitle, rather than errorView.
      ViewErrorBinding errorViewBinding = ViewErrorBinding.bind(errorView);

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.webContainer;
      FrameLayout webContainer = ViewBindings.findChildViewById(rootView, id);
      if (webContainer == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, bottomNav, errorViewBinding,
          progressBar, webContainer);
    }
    // id still holds the last id assigned before the break, which is the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
