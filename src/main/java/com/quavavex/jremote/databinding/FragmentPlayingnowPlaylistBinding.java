/*
 * Holds typed references to the four views of the playlist layout and offers static factories that
 * either inflate that layout or attach to a root that is already inflated. Each factory ends in
 * the data-binding library's inflateInternal or bind with R.layout.fragment_playingnow_playlist.
 * Those calls build the concrete subclass, which locates the views and passes them once through
 * the protected constructor into the final fields. The overloads without a component argument fill
 * in DataBindingUtil's default component and delegate to the deprecated ones.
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
 * Binding for R.layout.fragment_playingnow_playlist: the thumbnail-mode, track-number and edit
 * buttons above the playlist.
 */
public abstract class FragmentPlayingnowPlaylistBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button buttonEdit;

  @NonNull
  public final android.widget.ImageButton buttonThumbmode;

  @NonNull
  public final android.widget.ImageButton buttonTracknr;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView playlistRecyclerView;

  /**
   * Parameters follow alphabetical field order, not layout order, so a subclass must pass each
   * view in the matching position; _localFieldCount is the number of observed local fields and
   * goes straight to ViewDataBinding.
   */
  protected FragmentPlayingnowPlaylistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button buttonEdit,
      android.widget.ImageButton buttonThumbmode,
      android.widget.ImageButton buttonTracknr,
      androidx.recyclerview.widget.RecyclerView playlistRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonEdit = buttonEdit;
    this.buttonThumbmode = buttonThumbmode;
    this.buttonTracknr = buttonTracknr;
    this.playlistRecyclerView = playlistRecyclerView;
  }

  @NonNull
  public static FragmentPlayingnowPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever DataBindingUtil currently holds, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPlayingnowPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies the layout params of the inflated view, and the view is added to root only
    // when attachToRoot is true.
    return ViewDataBinding.<FragmentPlayingnowPlaylistBinding>inflateInternal(inflater, R.layout.fragment_playingnow_playlist, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPlayingnowPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPlayingnowPlaylistBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and false, the view is not attached and receives no parent layout params.
    return ViewDataBinding.<FragmentPlayingnowPlaylistBinding>inflateInternal(inflater, R.layout.fragment_playingnow_playlist, null, false, component);
  }

  @NonNull
  public static FragmentPlayingnowPlaylistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPlayingnowPlaylistBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of a fragment_playingnow_playlist layout; the library's
    // bind returns a ViewDataBinding, hence the cast to this type.
    return (FragmentPlayingnowPlaylistBinding)bind(component, view, R.layout.fragment_playingnow_playlist);
  }
}
