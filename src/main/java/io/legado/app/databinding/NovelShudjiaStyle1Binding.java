/*
 * Wraps the novel_shudjia_style1 layout, a RelativeLayout root with ten required children, in
 * typed final fields. The children are an image view, two FrameLayouts, two image buttons, three
 * TextViews and two RoundTextViews. Both inflate overloads build the tree and delegate to bind,
 * which resolves each child by id in a fixed order. bind then constructs the binding once, or
 * throws naming the first missing id. Fields are set only in the constructor, so a binding keeps
 * the views found at bind time.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kproduce.roundcorners.RoundTextView;

import io.legado.app.R;

public final class NovelShudjiaStyle1Binding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot; bind casts it to RelativeLayout rather than finding it
   * by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final FrameLayout left;

  @NonNull
  public final AppCompatImageButton optionCheckbox;

  @NonNull
  public final FrameLayout optionLayout;

  @NonNull
  public final AppCompatImageButton optionMore;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  @NonNull
  public final TextView title3;

  /**
   * RoundTextView comes from an external library. The XML must declare that class at this id, or
   * bind's typed assignment throws ClassCastException.
   */
  @NonNull
  public final RoundTextView top;

  @NonNull
  public final RoundTextView update;

  private NovelShudjiaStyle1Binding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView image, @NonNull FrameLayout left,
      @NonNull AppCompatImageButton optionCheckbox, @NonNull FrameLayout optionLayout,
      @NonNull AppCompatImageButton optionMore, @NonNull TextView title1, @NonNull TextView title2,
      @NonNull TextView title3, @NonNull RoundTextView top, @NonNull RoundTextView update) {
    this.rootView = rootView;
    this.image = image;
    this.left = left;
    this.optionCheckbox = optionCheckbox;
    this.optionLayout = optionLayout;
    this.optionMore = optionMore;
    this.title1 = title1;
    this.title2 = title2;
    this.title3 = title3;
    this.top = top;
    this.update = update;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NovelShudjiaStyle1Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root's layout_* attributes are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NovelShudjiaStyle1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached; a given parent only supplies layout params for the root. A true
    // attachToParent requires a non-null parent, or addView fails.
    View root = inflater.inflate(R.layout.novel_shudjia_style1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NovelShudjiaStyle1Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is updated before each lookup, so the block exits holding the id that failed. If left
      // and update are both absent, the error names left, because it is checked second and update
      // last.
      id = R.id.image;
      // The typed local casts the found view, so an existing view of the wrong class raises
      // ClassCastException here rather than reaching the missing-id path.
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.left;
      FrameLayout left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.option_checkbox;
      AppCompatImageButton optionCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (optionCheckbox == null) {
        break missingId;
      }

      id = R.id.option_layout;
      FrameLayout optionLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionLayout == null) {
        break missingId;
      }

      id = R.id.option_more;
      AppCompatImageButton optionMore = ViewBindings.findChildViewById(rootView, id);
      if (optionMore == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.title3;
      TextView title3 = ViewBindings.findChildViewById(rootView, id);
      if (title3 == null) {
        break missingId;
      }

      id = R.id.top;
      RoundTextView top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.update;
      RoundTextView update = ViewBindings.findChildViewById(rootView, id);
      if (update == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned views. The root cast throws ClassCastException
      // if the inflated root is not a RelativeLayout.
      return new NovelShudjiaStyle1Binding((RelativeLayout) rootView, image, left, optionCheckbox,
          optionLayout, optionMore, title1, title2, title3, top, update);
    }
    // getResourceName turns the numeric id into a readable name for the message. It throws
    // Resources.NotFoundException if the id is unknown to this view's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
