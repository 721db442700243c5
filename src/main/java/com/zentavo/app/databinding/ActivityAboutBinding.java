/*
 * Binds the about screen layout, a ScrollView root with three buttons, a toolbar and a version
 * label, to typed fields. inflate builds the tree from R.layout.activity_about and hands it to
 * bind, and bind can also be called on a tree inflated elsewhere. bind either returns a binding
 * whose public fields all hold views it found or throws, so no field of a constructed instance is
 * null.
 */
package com.zentavo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.zentavo.app.R;

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnAbout;

  @NonNull
  public final MaterialButton btnPrivacy;

  @NonNull
  public final MaterialButton btnTerms;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView versionText;

  /**
   * Private, so instances come only from bind, which has already checked each view it passes in.
   */
  private ActivityAboutBinding(@NonNull ScrollView rootView, @NonNull MaterialButton btnAbout,
      @NonNull MaterialButton btnPrivacy, @NonNull MaterialButton btnTerms,
      @NonNull MaterialToolbar toolbar, @NonNull TextView versionText) {
    this.rootView = rootView;
    this.btnAbout = btnAbout;
    this.btnPrivacy = btnPrivacy;
    this.btnTerms = btnTerms;
    this.toolbar = toolbar;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching, so the parent still supplies layout params;
    // the view is added by hand below, and attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Each lookup stores its id in id first, so when one misses, the break leaves id holding
      // that id; the first missing view in this order is the one reported.
      id = R.id.btnAbout;
      MaterialButton btnAbout = ViewBindings.findChildViewById(rootView, id);
      if (btnAbout == null) {
        break missingId;
      }

      id = R.id.btnPrivacy;
      MaterialButton btnPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacy == null) {
        break missingId;
      }

      id = R.id.btnTerms;
      MaterialButton btnTerms = ViewBindings.findChildViewById(rootView, id);
      if (btnTerms == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.versionText;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ScrollView; any other root type raises
      // ClassCastException here.
      return new ActivityAboutBinding((ScrollView) rootView, btnAbout, btnPrivacy, btnTerms,
          toolbar, versionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
