/*
 * Builds the portrait video screen binding. The static id table tells mapBindings which slot each
 * view goes into, and the private constructor casts those slots into the base class fields.
 * invalidateAll then schedules one binding pass, which only clears the dirty flags.
 */
package com.quavavex.jremote.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quavavex.jremote.R;

/**
 * Binding for layout/activity_video (tag "layout/activity_video_0"). No variables, so the only
 * dirty bit is 0x1, the full invalidation, and nothing is bound.
 */
public class ActivityVideoBindingImpl extends ActivityVideoBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Every view is found by id only, in slots 1 to 13 after the root, in layout order.
    sViewsWithIds = new SparseIntArray();
    // These slot numbers must agree with the casts in the private constructor. For example,
    // textViewCurTime is stored in slot 9 and read back from bindings[9] as the current-time
    // TextView.
    sViewsWithIds.put(R.id.videoFrame, 1);
    sViewsWithIds.put(R.id.surface, 2);
    sViewsWithIds.put(R.id.panelLoader, 3);
    sViewsWithIds.put(R.id.fullscreenContentHeader, 4);
    sViewsWithIds.put(R.id.imageButtonClose, 5);
    sViewsWithIds.put(R.id.textViewTrackname, 6);
    sViewsWithIds.put(R.id.textViewAlbum, 7);
    sViewsWithIds.put(R.id.fullscreenContentControls, 8);
    sViewsWithIds.put(R.id.textViewCurTime, 9);
    sViewsWithIds.put(R.id.seekBarProgress, 10);
    sViewsWithIds.put(R.id.textViewDuration, 11);
    sViewsWithIds.put(R.id.imageButtonPlaypause, 12);
    sViewsWithIds.put(R.id.imageButtonStop, 13);
  }

  /**
   * Starts with every bit set, so hasPendingBindings reports true until the constructor's
   * invalidateAll narrows the flags to 0x1.
   */
  private long mDirtyFlags = -1L;
  /**
   * The root FrameLayout has no id in the table and no field in the base class, so it is kept here
   * only to clear its tag.
   */
  private final FrameLayout mboundView0;

  public ActivityVideoBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 14 is the root in slot 0 plus the thirteen ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private ActivityVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[8], (android.widget.LinearLayout) bindings[4],
        (android.widget.Button) bindings[5], (android.widget.ImageButton) bindings[12], (android.widget.Button) bindings[13],
        (android.widget.ProgressBar) bindings[3], (android.widget.SeekBar) bindings[10], (android.view.SurfaceView) bindings[2],
        (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[9], (android.widget.TextView) bindings[11],
        (android.widget.TextView) bindings[6], (com.google.android.exoplayer2.ui.AspectRatioFrameLayout) bindings[1]);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // Clears the layout tag that marked the root for lookup, now that its slot is filled.
    this.mboundView0.setTag(null);
    // Stores this binding on the root view so DataBindingUtil.getBinding can return it later.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // This layout declares no variables.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
