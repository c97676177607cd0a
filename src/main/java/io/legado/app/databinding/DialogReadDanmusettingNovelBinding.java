/*
 * Wraps the dialog_read_danmusetting_novel layout: three seek bars, the text views beside two of
 * them, and a cancel view. inflate creates the tree and passes its root to bind. bind resolves all
 * six ids in field order and constructs the holder only after every lookup has succeeded. A
 * missing id ends the search and becomes a NullPointerException carrying that id's resource name.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.legado.app.R;

/** Holds the views of the dialog_read_danmusetting_novel layout: the danmu's transparency, size and speed. */
public final class DialogReadDanmusettingNovelBinding implements ViewBinding {
  /**
   * Returned by getRoot. It comes from a cast of the view given to bind, so that view must be a
   * FrameLayout or the cast throws ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SeekBar danmuSeekbarTrans;

  @NonNull
  public final SeekBar danmuSeekbarFontsize;

  @NonNull
  public final TextView tvSeekFont;

  @NonNull
  public final SeekBar danmuSeekbarSpeed;

  @NonNull
  public final TextView tvSeekSpeed;

  @NonNull
  public final TextView tvCancel;

  /**
   * Private, so instances come only from bind, which has checked every argument for null first.
   */
  private DialogReadDanmusettingNovelBinding(@NonNull FrameLayout rootView, @NonNull SeekBar danmuSeekbarTrans, @NonNull SeekBar danmuSeekbarFontsize, @NonNull TextView tvSeekFont, @NonNull SeekBar danmuSeekbarSpeed, @NonNull TextView tvSeekSpeed, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.danmuSeekbarTrans = danmuSeekbarTrans;
    this.danmuSeekbarFontsize = danmuSeekbarFontsize;
    this.tvSeekFont = tvSeekFont;
    this.danmuSeekbarSpeed = danmuSeekbarSpeed;
    this.tvSeekSpeed = tvSeekSpeed;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReadDanmusettingNovelBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReadDanmusettingNovelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that bind gets its root. Attaching happens afterwards
    // by hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_read_danmusetting_novel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReadDanmusettingNovelBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the same order as the constructor's arguments, and id is reassigned before
    // each one, so a break leaves it on the failing view. For example, with both font views found
    // but danmu_seekbar_speed absent, tv_seek_speed and tv_cancel are never checked and the error
    // names danmu_seekbar_speed.
    missingId: {
      id = R.id.danmu_seekbar_trans;
      SeekBar danmuSeekbarTrans = ViewBindings.findChildViewById(rootView, id);
      if (danmuSeekbarTrans == null) {
        break missingId;
      }

      id = R.id.danmu_seekbar_fontsize;
      SeekBar danmuSeekbarFontsize = ViewBindings.findChildViewById(rootView, id);
      if (danmuSeekbarFontsize == null) {
        break missingId;
      }

      id = R.id.tv_seek_font;
      TextView tvSeekFont = ViewBindings.findChildViewById(rootView, id);
      if (tvSeekFont == null) {
        break missingId;
      }

      id = R.id.danmu_seekbar_speed;
      SeekBar danmuSeekbarSpeed = ViewBindings.findChildViewById(rootView, id);
      if (danmuSeekbarSpeed == null) {
        break missingId;
      }

      id = R.id.tv_seek_speed;
      TextView tvSeekSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSeekSpeed == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      return new DialogReadDanmusettingNovelBinding((FrameLayout) rootView, danmuSeekbarTrans, danmuSeekbarFontsize, tvSeekFont, danmuSeekbarSpeed, tvSeekSpeed, tvCancel);
    }
    // Reached only through a break, because a full pass returns from inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
