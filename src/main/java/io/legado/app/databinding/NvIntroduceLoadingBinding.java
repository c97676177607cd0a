/*
 * Wraps the loading layer layout, whose root is a FrameLayout, without binding any children by id.
 * inflate builds the view from R.layout.nv_introduce_loading and bind wraps it, so getRoot is all
 * a caller gets from this binding.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.legado.app.R;

/**
 * Holds nv_introduce_loading: the layer that covers the book detail until the book is loaded.
 */
public final class NvIntroduceLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private NvIntroduceLoadingBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NvIntroduceLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NvIntroduceLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nv_introduce_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NvIntroduceLoadingBinding bind(@NonNull View rootView) {
    // With no children to look up, this null test is the only check bind makes; a root that is not
    // a FrameLayout fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new NvIntroduceLoadingBinding((FrameLayout) rootView);
  }
}
