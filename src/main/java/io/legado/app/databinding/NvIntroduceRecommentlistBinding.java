/*
 * Binds nv_introduce_recommentlist to a RecyclerView and a TextView. The inflate methods create
 * the layout and pass its root to bind. bind finds recomm_recycleview and then recomm_refresh, and
 * throws naming the first one that is missing. The binding only holds the references; filling the
 * list is left to its users.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.legado.app.R;

/**
 * Holds the views of nv_introduce_recommentlist: the book detail's grid of similar books and its refresh button.
 */
public final class NvIntroduceRecommentlistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recommRecycleview;

  @NonNull
  public final TextView recommRefresh;

  private NvIntroduceRecommentlistBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recommRecycleview, @NonNull TextView recommRefresh) {
    this.rootView = rootView;
    this.recommRecycleview = recommRecycleview;
    this.recommRefresh = recommRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NvIntroduceRecommentlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NvIntroduceRecommentlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, supplies only layout params here; the view joins it through the addView
    // below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.nv_introduce_recommentlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NvIntroduceRecommentlistBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If this lookup fails, the refresh view is never searched for and the error names
      // recomm_recycleview.
      id = R.id.recomm_recycleview;
      RecyclerView recommRecycleview = ViewBindings.findChildViewById(rootView, id);
      if (recommRecycleview == null) {
        break missingId;
      }

      id = R.id.recomm_refresh;
      TextView recommRefresh = ViewBindings.findChildViewById(rootView, id);
      if (recommRefresh == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout for this cast to succeed.
      return new NvIntroduceRecommentlistBinding((LinearLayout) rootView, recommRecycleview, recommRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
