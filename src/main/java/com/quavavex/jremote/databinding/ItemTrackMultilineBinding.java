/*
 * Declares the typed binding for the item_track_multiline row. It holds final references to one
 * image button, two image views and four text views, and keeps four bindable values: long-click,
 * click and context-click listeners plus a TrackItem. Their setters are abstract and are
 * implemented by a subclass. The static inflate overloads build the row through
 * ViewDataBinding.inflateInternal with R.layout.item_track_multiline, and bind wraps a view that
 * is already inflated. The shorter overloads pass DataBindingUtil.getDefaultComponent() on to the
 * longer ones.
 */
package com.quavavex.jremote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quavavex.jremote.R;
import com.quavavex.jremote.util.tracks.TrackItem;

public abstract class ItemTrackMultilineBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton imageButtonMoredots;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageViewRating;

  @NonNull
  public final TextView textViewBottomText;

  @NonNull
  public final TextView textViewDuration;

  @NonNull
  public final TextView textViewSubHeading;

  @NonNull
  public final TextView textViewTitle;

  /**
   * The bindable fields are written only by the subclass setters. The getters below return them
   * directly and never trigger a rebind.
   */
  @Bindable
  protected View.OnLongClickListener mLongClickListener;

  @Bindable
  protected View.OnClickListener mClickListener;

  @Bindable
  protected View.OnClickListener mContextClickListener;

  @Bindable
  protected TrackItem mData;

  /**
   * The view references arrive already resolved, so this constructor only stores them.
   * _localFieldCount is passed unchanged to ViewDataBinding.
   */
  protected ItemTrackMultilineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton imageButtonMoredots, ImageView imageView, ImageView imageViewRating,
      TextView textViewBottomText, TextView textViewDuration, TextView textViewSubHeading,
      TextView textViewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageButtonMoredots = imageButtonMoredots;
    this.imageView = imageView;
    this.imageViewRating = imageViewRating;
    this.textViewBottomText = textViewBottomText;
    this.textViewDuration = textViewDuration;
    this.textViewSubHeading = textViewSubHeading;
    this.textViewTitle = textViewTitle;
  }

  public abstract void setLongClickListener(@Nullable View.OnLongClickListener longClickListener);

  @Nullable
  public View.OnLongClickListener getLongClickListener() {
    return mLongClickListener;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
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
   * root supplies layout parameters, and attachToRoot decides whether the inflated row is also
   * added to it, following LayoutInflater rules.
   */
  @NonNull
  public static ItemTrackMultilineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTrackMultilineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTrackMultilineBinding>inflateInternal(inflater, R.layout.item_track_multiline, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the row gets no parent layout parameters at
   * this point.
   */
  @NonNull
  public static ItemTrackMultilineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTrackMultilineBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemTrackMultilineBinding>inflateInternal(inflater, R.layout.item_track_multiline, null, false, component);
  }

  /**
   * Wraps a view that is already inflated; the cast in the two-argument overload assumes the view
   * was inflated from item_track_multiline.
   */
  @NonNull
  public static ItemTrackMultilineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTrackMultilineBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemTrackMultilineBinding)bind(component, view, R.layout.item_track_multiline);
  }
}
