/*
 * Declares the typed binding for the item_track_singleline row. It holds final references to one
 * image button and to text views for the duration, the title and the track number, and keeps
 * click, long-click and context-click listeners plus a TrackItem as bindable values. The setters
 * are abstract and are implemented by a subclass. The static inflate and bind overloads work on
 * R.layout.item_track_singleline; the shorter ones delegate with
 * DataBindingUtil.getDefaultComponent().
 */
package com.quavavex.jremote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quavavex.jremote.R;
import com.quavavex.jremote.util.tracks.TrackItem;

public abstract class ItemTrackSinglelineBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton imageButtonMoredots;

  @NonNull
  public final TextView textViewDuration;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView textViewTrackNr;

  /**
   * Written only by the subclass setters. The getters read these fields directly and do not
   * trigger a rebind.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  @Bindable
  protected View.OnLongClickListener mLongClickListener;

  @Bindable
  protected View.OnClickListener mContextClickListener;

  @Bindable
  protected TrackItem mData;

  /**
   * Stores view references that the caller has already resolved; _localFieldCount goes unchanged
   * to ViewDataBinding.
   */
  protected ItemTrackSinglelineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton imageButtonMoredots, TextView textViewDuration, TextView textViewTitle,
      TextView textViewTrackNr) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageButtonMoredots = imageButtonMoredots;
    this.textViewDuration = textViewDuration;
    this.textViewTitle = textViewTitle;
    this.textViewTrackNr = textViewTrackNr;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  public abstract void setLongClickListener(@Nullable View.OnLongClickListener longClickListener);

  @Nullable
  public View.OnLongClickListener getLongClickListener() {
    return mLongClickListener;
  }

  public abstract void setContextClickListener(@Nullable View.OnClickListener contextClickListener);

  @Nullable
  public View.OnClickListener getContextClickListener() {
    return mContextClickListener;
  }

  public abstract void setData(@Nullable TrackItem data);

  @Nullable
  public TrackItem getData() {
    return mData;
  }

  /**
   * root gives layout parameters, and attachToRoot controls whether the row is added to it, as
   * with LayoutInflater.inflate.
   */
  @NonNull
  public static ItemTrackSinglelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTrackSinglelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTrackSinglelineBinding>inflateInternal(inflater, R.layout.item_track_singleline, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the row gets no parent layout parameters until it is added
   * somewhere.
   */
  @NonNull
  public static ItemTrackSinglelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTrackSinglelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemTrackSinglelineBinding>inflateInternal(inflater, R.layout.item_track_singleline, null, false, component);
  }

  /**
   * The view must come from item_track_singleline, because the two-argument overload casts the
   * result to this type.
   */
  @NonNull
  public static ItemTrackSinglelineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTrackSinglelineBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemTrackSinglelineBinding)bind(component, view, R.layout.item_track_singleline);
  }
}
