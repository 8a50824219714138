/*
 * Gives typed access to the playing-now screen's cover image, title text, rating bar with its
 * container, and view pager. Static inflate methods create the layout and bind methods wrap an
 * existing tree; those without a component pass DataBindingUtil's default one to the variants that
 * call ViewDataBinding with R.layout.fragment_playingnow. A subclass hands the five views to the
 * protected constructor, which stores them in final fields.
 */
package com.quavavex.jremote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quavavex.jremote.R;

/**
 * Binding for R.layout.fragment_playingnow: the blurred cover, the title or rating shown in the
 * toolbar band, and the pager holding the controls and playlist pages.
 */
public abstract class FragmentPlayingnowBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView imageViewCover;

  @NonNull
  public final android.widget.TextView playingNowTitle;

  @NonNull
  public final android.widget.RatingBar ratingBar;

  @NonNull
  public final android.widget.LinearLayout ratingBarLayout;

  @NonNull
  public final androidx.viewpager.widget.ViewPager viewpager;

  /**
   * ratingBar and ratingBarLayout arrive as separate views, so code can act on the bar and on its
   * enclosing LinearLayout independently.
   */
  protected FragmentPlayingnowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView imageViewCover,
      android.widget.TextView playingNowTitle,
      android.widget.RatingBar ratingBar,
      android.widget.LinearLayout ratingBarLayout,
      androidx.viewpager.widget.ViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageViewCover = imageViewCover;
    this.playingNowTitle = playingNowTitle;
    this.ratingBar = ratingBar;
    this.ratingBarLayout = ratingBarLayout;
    this.viewpager = viewpager;
  }

  @NonNull
  public static FragmentPlayingnowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null and is passed on unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPlayingnowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The result is cast to this abstract type, so callers see only the fields declared here.
    return ViewDataBinding.<FragmentPlayingnowBinding>inflateInternal(inflater, R.layout.fragment_playingnow, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPlayingnowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPlayingnowBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Without a parent the root keeps no parent layout parameters and stays unattached.
    return ViewDataBinding.<FragmentPlayingnowBinding>inflateInternal(inflater, R.layout.fragment_playingnow, null, false, component);
  }

  @NonNull
  public static FragmentPlayingnowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPlayingnowBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only when view is the root of a fragment_playingnow layout.
    return (FragmentPlayingnowBinding)bind(component, view, R.layout.fragment_playingnow);
  }
}
