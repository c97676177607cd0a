/*
 * Wraps the dialog_purechapterlist layout, whose RelativeLayout root has no id-bound children, so
 * inflate and bind only wrap the root.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.legado.app.R;

public final class DialogPurechapterlistBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private DialogPurechapterlistBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPurechapterlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPurechapterlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, or addView fails.
    View root = inflater.inflate(R.layout.dialog_purechapterlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPurechapterlistBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so a null root is rejected here before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a RelativeLayout.
    return new DialogPurechapterlistBinding((RelativeLayout) rootView);
  }
}
