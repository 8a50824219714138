/*
 * Declares one set of typed handles for the playing-now controls layout: cover and video frames,
 * title and file texts, time and volume readouts, two seek bars and eight image buttons. Two
 * subclasses shown here fill it, FragmentPlayingnowControlsBindingImpl and
 * FragmentPlayingnowControlsBindingLandImpl, and code holding this abstract type reads the same
 * fields whichever one was built. The static inflate and bind methods resolve a component,
 * DataBindingUtil's default when none is given, and pass R.layout.fragment_playingnow_controls to
 * ViewDataBinding, which returns the concrete binding cast to this type.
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
 * Binding for R.layout.fragment_playingnow_controls (portrait and layout-land). The fragment
 * looks its views up with findViewById; every id exists in both forms, so no field is null.
 */
public abstract class FragmentPlayingnowControlsBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageButton imageButtonMetadata;

  @NonNull
  public final android.widget.ImageButton imageButtonNext;

  @NonNull
  public final android.widget.ImageButton imageButtonPlay;

  @NonNull
  public final android.widget.ImageButton imageButtonPrev;

  @NonNull
  public final android.widget.ImageButton imageButtonRepeat;

  @NonNull
  public final android.widget.ImageButton imageButtonShuffle;

  @NonNull
  public final android.widget.ImageButton imageButtonStop;

  /**
   * One of eight ImageButton fields; each is cast from its own slot in the subclass, so a view of
   * another class under that id makes the constructor throw.
   */
  @NonNull
  public final android.widget.ImageButton imageButtonZone;

  @NonNull
  public final android.widget.ImageView imageViewCover;

  @NonNull
  public final android.widget.FrameLayout playingNowCoverViewLayout;

  /**
   * Typed as ExoPlayer's AspectRatioFrameLayout, so the layout must use that class for this id or
   * the cast in either subclass fails.
   */
  @NonNull
  public final com.google.android.exoplayer2.ui.AspectRatioFrameLayout playingNowVideoFrame;

  /**
   * A SurfaceView rather than a plain View, so callers can reach its surface holder without a
   * cast.
   */
  @NonNull
  public final android.view.SurfaceView playingNowVideoSurface;

  /**
   * Both the video and cover layouts are FrameLayouts held as separate fields, so each can be
   * shown or hidden on its own.
   */
  @NonNull
  public final android.widget.FrameLayout playingNowVideoViewLayout;

  /**
   * Two SeekBar fields; the subclasses take seekBarProgress from slot 13 and seekBarVolume from
   * slot 22.
   */
  @NonNull
  public final android.widget.SeekBar seekBarProgress;

  @NonNull
  public final android.widget.SeekBar seekBarVolume;

  @NonNull
  public final android.widget.TextView textViewArtist;

  @NonNull
  public final android.widget.TextView textViewCurTime;

  @NonNull
  public final android.widget.TextView textViewFileinfo;

  @NonNull
  public final android.widget.TextView textViewFormat;

  @NonNull
  public final android.widget.TextView textViewPlaylistCount;

  @NonNull
  public final android.widget.TextView textViewRemainTime;

  @NonNull
  public final android.widget.TextView textViewTitle;

  @NonNull
  public final android.widget.TextView textViewVolume;

  @NonNull
  public final android.widget.TextView textViewZoneName;

  /**
   * The 24 view parameters come in alphabetical field order; both subclasses list their
   * bindings-array reads in this same order, so adding a view means inserting it here and in each
   * subclass at the matching position.
   */
  protected FragmentPlayingnowControlsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageButton imageButtonMetadata,
      android.widget.ImageButton imageButtonNext,
      android.widget.ImageButton imageButtonPlay,
      android.widget.ImageButton imageButtonPrev,
      android.widget.ImageButton imageButtonRepeat,
      android.widget.ImageButton imageButtonShuffle,
      android.widget.ImageButton imageButtonStop,
      android.widget.ImageButton imageButtonZone,
      android.widget.ImageView imageViewCover,
      android.widget.FrameLayout playingNowCoverViewLayout,
      com.google.android.exoplayer2.ui.AspectRatioFrameLayout playingNowVideoFrame,
      android.view.SurfaceView playingNowVideoSurface,
      android.widget.FrameLayout playingNowVideoViewLayout,
      android.widget.SeekBar seekBarProgress,
      android.widget.SeekBar seekBarVolume,
      android.widget.TextView textViewArtist,
      android.widget.TextView textViewCurTime,
      android.widget.TextView textViewFileinfo,
      android.widget.TextView textViewFormat,
      android.widget.TextView textViewPlaylistCount,
      android.widget.TextView textViewRemainTime,
      android.widget.TextView textViewTitle,
      android.widget.TextView textViewVolume,
      android.widget.TextView textViewZoneName) {
    // Both subclasses pass 0 for the local field count, as the layout observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageButtonMetadata = imageButtonMetadata;
    this.imageButtonNext = imageButtonNext;
    this.imageButtonPlay = imageButtonPlay;
    this.imageButtonPrev = imageButtonPrev;
    this.imageButtonRepeat = imageButtonRepeat;
    this.imageButtonShuffle = imageButtonShuffle;
    this.imageButtonStop = imageButtonStop;
    this.imageButtonZone = imageButtonZone;
    this.imageViewCover = imageViewCover;
    this.playingNowCoverViewLayout = playingNowCoverViewLayout;
    this.playingNowVideoFrame = playingNowVideoFrame;
    this.playingNowVideoSurface = playingNowVideoSurface;
    this.playingNowVideoViewLayout = playingNowVideoViewLayout;
    this.seekBarProgress = seekBarProgress;
    this.seekBarVolume = seekBarVolume;
    this.textViewArtist = textViewArtist;
    this.textViewCurTime = textViewCurTime;
    this.textViewFileinfo = textViewFileinfo;
    this.textViewFormat = textViewFormat;
    this.textViewPlaylistCount = textViewPlaylistCount;
    this.textViewRemainTime = textViewRemainTime;
    this.textViewTitle = textViewTitle;
    this.textViewVolume = textViewVolume;
    this.textViewZoneName = textViewZoneName;
  }

  @NonNull
  public static FragmentPlayingnowControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPlayingnowControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root lends its layout parameters, and attachToRoot decides whether the new view is added to
    // it.
    return ViewDataBinding.<FragmentPlayingnowControlsBinding>inflateInternal(inflater, R.layout.fragment_playingnow_controls, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPlayingnowControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPlayingnowControlsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null parent and false: the returned root is detached and carries no parent layout
    // parameters.
    return ViewDataBinding.<FragmentPlayingnowControlsBinding>inflateInternal(inflater, R.layout.fragment_playingnow_controls, null, false, component);
  }

  @NonNull
  public static FragmentPlayingnowControlsBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPlayingnowControlsBinding bind(@NonNull View view, @Nullable Object component) {
    // A view not inflated from fragment_playingnow_controls makes the cast fail.
    return (FragmentPlayingnowControlsBinding)bind(component, view, R.layout.fragment_playingnow_controls);
  }
}
