/*
 * Finds the two child views of nv_activity_welcome by id and holds them, with the FrameLayout
 * root, in final fields. Both inflate overloads delegate to bind, which returns only when both
 * views exist and otherwise throws, naming the missing id.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.legado.app.R;

/**
 * Holds the views of the nv_activity_welcome layout: the splash picture and the skip label.
 */
public final class NvActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final TextView textview;

  /**
   * Private; instances come only from bind, after both lookups succeed.
   */
  private NvActivityWelcomeBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivImg,
      @NonNull TextView textview) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.textview = textview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NvActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null. The root is inflated against parent only to
   * get matching LayoutParams, then added by hand.
   */
  @NonNull
  public static NvActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nv_activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout, or the cast on success throws ClassCastException.
   */
  @NonNull
  public static NvActivityWelcomeBinding bind(@NonNull View rootView) {
    int id;
    // iv_img is checked before textview, and id keeps the one that failed, so if both are absent
    // the message names iv_img.
    missingId: {
      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.textview;
      TextView textview = ViewBindings.findChildViewById(rootView, id);
      if (textview == null) {
        break missingId;
      }

      return new NvActivityWelcomeBinding((FrameLayout) rootView, ivImg, textview);
    }
    // Converts the failed id to its package:type/entry name so the exception says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
