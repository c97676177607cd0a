/*
 * Binds the share_book_dialog layout to fourteen typed views under a RelativeLayout root. inflate
 * builds the views from the layout resource and passes the root to bind. bind looks up each id in
 * turn and creates the binding only after every one is found. The fields are ten TextViews, two
 * ImageViews, one LinearLayout and one plain View. The first absent id ends the lookups with a
 * NullPointerException naming it.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.legado.app.R;

/**
 * Holds the views of the share_book_dialog layout: the book card with its QR code, and the ways to share it.
 */
public final class ShareBookDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnCancel;

  /**
   * The view declared as card_view must be a LinearLayout or a subclass of it, as bind's lookup
   * casts it to that type.
   */
  @NonNull
  public final LinearLayout cardView;

  @NonNull
  public final ImageView ivBookCover;

  @NonNull
  public final ImageView ivQrcode;

  /**
   * Typed only as View, so any view class under rl_bg passes bind; no type-specific methods are
   * reachable through this field.
   */
  @NonNull
  public final View rlBg;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvBookName;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvQq;

  @NonNull
  public final TextView tvSavePicture;

  @NonNull
  public final TextView tvShareLink;

  @NonNull
  public final TextView tvStar;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvWechat;

  private ShareBookDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnCancel, @NonNull LinearLayout cardView, @NonNull ImageView ivBookCover, @NonNull ImageView ivQrcode, @NonNull View rlBg, @NonNull TextView tvAuthor, @NonNull TextView tvBookName, @NonNull TextView tvCategory, @NonNull TextView tvQq, @NonNull TextView tvSavePicture, @NonNull TextView tvShareLink, @NonNull TextView tvStar, @NonNull TextView tvState, @NonNull TextView tvWechat) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.cardView = cardView;
    this.ivBookCover = ivBookCover;
    this.ivQrcode = ivQrcode;
    this.rlBg = rlBg;
    this.tvAuthor = tvAuthor;
    this.tvBookName = tvBookName;
    this.tvCategory = tvCategory;
    this.tvQq = tvQq;
    this.tvSavePicture = tvSavePicture;
    this.tvShareLink = tvShareLink;
    this.tvStar = tvStar;
    this.tvState = tvState;
    this.tvWechat = tvWechat;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareBookDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareBookDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so root is this dialog layout's RelativeLayout even when parent is
    // given.
    View root = inflater.inflate(R.layout.share_book_dialog, parent, false);
    if (attachToParent) {
      // Attaching needs a non-null parent; with attachToParent true and no parent, this call
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareBookDialogBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup; the labeled block's breaks leave it on the first id not found.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.card_view;
      LinearLayout cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.iv_book_cover;
      ImageView ivBookCover = ViewBindings.findChildViewById(rootView, id);
      if (ivBookCover == null) {
        break missingId;
      }

      id = R.id.iv_qrcode;
      ImageView ivQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrcode == null) {
        break missingId;
      }

      // Unlike the other lookups, this one asks only for a View, so it can fail on absence but not
      // on type.
      id = R.id.rl_bg;
      View rlBg = ViewBindings.findChildViewById(rootView, id);
      if (rlBg == null) {
        break missingId;
      }

      id = R.id.tv_author;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_book_name;
      TextView tvBookName = ViewBindings.findChildViewById(rootView, id);
      if (tvBookName == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tv_qq;
      TextView tvQq = ViewBindings.findChildViewById(rootView, id);
      if (tvQq == null) {
        break missingId;
      }

      id = R.id.tv_save_picture;
      TextView tvSavePicture = ViewBindings.findChildViewById(rootView, id);
      if (tvSavePicture == null) {
        break missingId;
      }

      id = R.id.tv_share_link;
      TextView tvShareLink = ViewBindings.findChildViewById(rootView, id);
      if (tvShareLink == null) {
        break missingId;
      }

      id = R.id.tv_star;
      TextView tvStar = ViewBindings.findChildViewById(rootView, id);
      if (tvStar == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_wechat;
      TextView tvWechat = ViewBindings.findChildViewById(rootView, id);
      if (tvWechat == null) {
        break missingId;
      }

      // Fourteen views in constructor order; since ten of them are TextViews, a swapped argument
      // here would compile and bind the wrong text.
      return new ShareBookDialogBinding((RelativeLayout) rootView, btnCancel, cardView, ivBookCover, ivQrcode, rlBg, tvAuthor, tvBookName, tvCategory, tvQq, tvSavePicture, tvShareLink, tvStar, tvState, tvWechat);
    }
    // Example: if the layout lacks only tv_wechat, the last id checked, all thirteen earlier
    // lookups succeed and the message names tv_wechat.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
