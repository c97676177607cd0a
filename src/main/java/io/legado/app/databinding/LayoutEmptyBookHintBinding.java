/*
 * Binds the layout_empty_book_hint layout, a LinearLayout root holding one RoundTextView, to typed
 * fields. inflate reads the layout and passes its root to bind, which returns a binding only if
 * tv_gotobookshop is found and otherwise throws a NullPointerException naming that ID.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kproduce.roundcorners.RoundTextView;

import io.legado.app.R;

public final class LayoutEmptyBookHintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundTextView tvGotobookshop;

  private LayoutEmptyBookHintBinding(@NonNull LinearLayout rootView,
      @NonNull RoundTextView tvGotobookshop) {
    this.rootView = rootView;
    this.tvGotobookshop = tvGotobookshop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyBookHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the layout root is returned, then adds it to parent only when
   * asked; parent must be non-null in that case.
   */
  @NonNull
  public static LayoutEmptyBookHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_empty_book_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With a single required view, the only ID that can appear in the exception is tv_gotobookshop.
   */
  @NonNull
  public static LayoutEmptyBookHintBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_gotobookshop;
      RoundTextView tvGotobookshop = ViewBindings.findChildViewById(rootView, id);
      if (tvGotobookshop == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new LayoutEmptyBookHintBinding((LinearLayout) rootView, tvGotobookshop);
    }
    // Reached only when the lookup returned null; the ID is shown by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
