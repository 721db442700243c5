/*
 * Binds one favourites row, a MaterialCardView holding a title TextView and a URL TextView, to
 * typed fields. inflate builds the row from R.layout.item_favorite and bind returns it only if
 * both texts are found, otherwise it throws.
 */
package com.zentavo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.zentavo.app.R;

public final class ItemFavoriteBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView urlText;

  private ItemFavoriteBinding(@NonNull MaterialCardView rootView, @NonNull TextView titleText,
      @NonNull TextView urlText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.urlText = urlText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with attach false gives the row that parent's layout params without adding
    // it; attach true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFavoriteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // titleText is checked before urlText, so if both are missing the error names titleText.
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.urlText;
      TextView urlText = ViewBindings.findChildViewById(rootView, id);
      if (urlText == null) {
        break missingId;
      }

      // The cast requires the row's root to be a MaterialCardView, which getRoot then returns with
      // that type.
      return new ItemFavoriteBinding((MaterialCardView) rootView, titleText, urlText);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
