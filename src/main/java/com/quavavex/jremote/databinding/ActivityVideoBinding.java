/*
 * Holds typed references to the thirteen views of the video screen so the activity can reach them
 * without findViewById. Callers see only this abstract base; the concrete class behind it depends
 * on which form of activity_video was inflated, portrait or landscape. Both subclasses pass the
 * same views to the one constructor here. The inflate and bind overloads without a component
 * forward to their deprecated variants with DataBindingUtil.getDefaultComponent(), and those let
 * ViewDataBinding build the matching subclass.
 */
package com.quavavex.jremote.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.quavavex.jremote.R;

/**
 * Binding for R.layout.activity_video and its layout-land form: the video frame and surface, the
 * loading spinner, the header (close, track name, album) and the controls (play/pause, stop, times,
 * seek bar). Both forms hold every view, so none is nullable. The layout has no variables.
 */
public abstract class ActivityVideoBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout fullscreenContentControls;

  @NonNull
  public final LinearLayout fullscreenContentHeader;

  /**
   * The declared types must match the XML element types in both layout forms, because both
   * subclasses cast each looked-up view to the type declared here.
   */
  @NonNull
  public final Button imageButtonClose;

  @NonNull
  public final ImageButton imageButtonPlaypause;

  @NonNull
  public final Button imageButtonStop;

  @NonNull
  public final ProgressBar panelLoader;

  @NonNull
  public final SeekBar seekBarProgress;

  @NonNull
  public final SurfaceView surface;

  @NonNull
  public final TextView textViewAlbum;

  @NonNull
  public final TextView textViewCurTime;

  @NonNull
  public final TextView textViewDuration;

  @NonNull
  public final TextView textViewTrackname;

  /**
   * AspectRatioFrameLayout resizes its child to the ratio given through setAspectRatio, so the
   * shape of the surface on screen comes from that call rather than from this binding.
   */
  @NonNull
  public final AspectRatioFrameLayout videoFrame;

  /**
   * Each view is passed by its role, not by its slot. The portrait and landscape subclasses can
   * therefore find the same views at different positions in their own lookup arrays and still fill
   * the same fields.
   */
  protected ActivityVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout fullscreenContentControls, LinearLayout fullscreenContentHeader,
      Button imageButtonClose, ImageButton imageButtonPlaypause, Button imageButtonStop,
      ProgressBar panelLoader, SeekBar seekBarProgress, SurfaceView surface,
      TextView textViewAlbum, TextView textViewCurTime, TextView textViewDuration,
      TextView textViewTrackname, AspectRatioFrameLayout videoFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fullscreenContentControls = fullscreenContentControls;
    this.fullscreenContentHeader = fullscreenContentHeader;
    this.imageButtonClose = imageButtonClose;
    this.imageButtonPlaypause = imageButtonPlaypause;
    this.imageButtonStop = imageButtonStop;
    this.panelLoader = panelLoader;
    this.seekBarProgress = seekBarProgress;
    this.surface = surface;
    this.textViewAlbum = textViewAlbum;
    this.textViewCurTime = textViewCurTime;
    this.textViewDuration = textViewDuration;
    this.textViewTrackname = textViewTrackname;
    this.videoFrame = videoFrame;
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The chosen class follows the resource picked for the current configuration, so a landscape
    // device returns the landscape subclass.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVideoBinding>inflateInternal(inflater, R.layout.activity_video, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached root, since the parent is null and attachToRoot is false.
    return ViewDataBinding.<ActivityVideoBinding>inflateInternal(inflater, R.layout.activity_video, null, false, component);
  }

  @NonNull
  public static ActivityVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The root's tag picks the portrait or the landscape class.
    return (ActivityVideoBinding)bind(component, view, R.layout.activity_video);
  }
}
