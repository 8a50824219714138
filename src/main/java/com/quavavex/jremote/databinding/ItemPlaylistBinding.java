/*
 * Declares the binding for a playing-now row: eight public view handles, three bound variables
 * (click listener, track item, track number), and static entry points that inflate the layout or
 * bind an existing view. The subclass passes the views to the constructor, which stores them once.
 * The getters read the stored variables. The abstract setters are implemented by the subclass,
 * which stores each value and schedules a rebind. Overloads without a component use
 * DataBindingUtil's default and forward to the deprecated form.
 */
package com.quavavex.jremote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quavavex.jremote.R;
import com.quavavex.jremote.util.tracks.TrackItem;

/**
 * Binding for R.layout.item_playlist: one playing-now row. Values are stored here and applied
 * by the subclass.
 */
public abstract class ItemPlaylistBinding extends ViewDataBinding {
  /**
   * The constructor receives these eight views in this declaration order, which differs from the
   * slot order the subclass maps them from.
   */
  @NonNull
  public final android.widget.Button imageButtonReorder;

  @NonNull
  public final android.widget.ImageView imageView;

  @NonNull
  public final android.widget.ImageView imageViewCurplaying;

  @NonNull
  public final android.widget.ImageView imageViewRating;

  @NonNull
  public final android.widget.TextView textViewBottomText;

  @NonNull
  public final android.widget.TextView textViewDuration;

  @NonNull
  public final android.widget.TextView textViewTitle;

  @NonNull
  public final android.widget.TextView textViewTrackNr;

  /**
   * Placed on the row's root layout by the subclass; null removes it.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  @Bindable
  protected TrackItem mData;

  /**
   * Held as a String, so whoever sets it does the formatting; it is shown as given.
   */
  @Bindable
  protected String mTrackNumber;

  protected ItemPlaylistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button imageButtonReorder,
      android.widget.ImageView imageView,
      android.widget.ImageView imageViewCurplaying,
      android.widget.ImageView imageViewRating,
      android.widget.TextView textViewBottomText,
      android.widget.TextView textViewDuration,
      android.widget.TextView textViewTitle,
      android.widget.TextView textViewTrackNr) {
    // The local field count is passed through unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageButtonReorder = imageButtonReorder;
    this.imageView = imageView;
    this.imageViewCurplaying = imageViewCurplaying;
    this.imageViewRating = imageViewRating;
    this.textViewBottomText = textViewBottomText;
    this.textViewDuration = textViewDuration;
    this.textViewTitle = textViewTitle;
    this.textViewTrackNr = textViewTrackNr;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  public abstract void setData(@Nullable TrackItem data);

  @Nullable
  public TrackItem getData() {
    return mData;
  }

  public abstract void setTrackNumber(@Nullable String trackNumber);

  @Nullable
  public String getTrackNumber() {
    return mTrackNumber;
  }

  @NonNull
  public static ItemPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.item_playlist, adding it to root only when attachToRoot is true.
    return ViewDataBinding.<ItemPlaylistBinding>inflateInternal(inflater, R.layout.item_playlist, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPlaylistBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the returned root is not attached anywhere.
    return ViewDataBinding.<ItemPlaylistBinding>inflateInternal(inflater, R.layout.item_playlist, null, false, component);
  }

  @NonNull
  public static ItemPlaylistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPlaylistBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_playlist.
    return (ItemPlaylistBinding)bind(component, view, R.layout.item_playlist);
  }
}
