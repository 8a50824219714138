/*
 * Builds the landscape controls binding with the same steps as the portrait class: mapBindings
 * fills a 25-slot array from the id map, the private constructor casts the slots into the shared
 * parent's fields, and invalidateAll schedules a pass that only clears the dirty flag. The id map
 * and the slot read for each constructor argument are identical, entry for entry, to the portrait
 * class, so an edit to either list must be copied to the other to keep both variants filling the
 * same fields. Callers see only the abstract parent type.
 */
package com.quavavex.jremote.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quavavex.jremote.R;

/**
 * Binding for layout-land/fragment_playingnow_controls: the same ids as the portrait form,
 * so only the slots in the bindings array differ.
 */
public class FragmentPlayingnowControlsBindingLandImpl extends FragmentPlayingnowControlsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Same 24 id-to-slot pairs as the portrait map; the root keeps slot 0.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.playingNow_coverViewLayout, 1);
    sViewsWithIds.put(R.id.imageView_cover, 2);
    sViewsWithIds.put(R.id.playingNow_videoViewLayout, 3);
    sViewsWithIds.put(R.id.playingNow_video_frame, 4);
    sViewsWithIds.put(R.id.playingNow_video_surface, 5);
    sViewsWithIds.put(R.id.textView_title, 6);
    sViewsWithIds.put(R.id.textView_artist, 7);
    sViewsWithIds.put(R.id.textView_fileinfo, 8);
    sViewsWithIds.put(R.id.textView_format, 9);
    sViewsWithIds.put(R.id.textView_zoneName, 10);
    sViewsWithIds.put(R.id.textView_playlistCount, 11);
    sViewsWithIds.put(R.id.textView_curTime, 12);
    sViewsWithIds.put(R.id.seekBar_progress, 13);
    sViewsWithIds.put(R.id.textView_remainTime, 14);
    sViewsWithIds.put(R.id.imageButton_shuffle, 15);
    sViewsWithIds.put(R.id.imageButton_prev, 16);
    sViewsWithIds.put(R.id.imageButton_play, 17);
    sViewsWithIds.put(R.id.imageButton_stop, 18);
    sViewsWithIds.put(R.id.imageButton_next, 19);
    sViewsWithIds.put(R.id.imageButton_repeat, 20);
    sViewsWithIds.put(R.id.imageButton_zone, 21);
    sViewsWithIds.put(R.id.seekBar_volume, 22);
    sViewsWithIds.put(R.id.textView_volume, 23);
    // The highest slot is 24, which the array size below must exceed.
    sViewsWithIds.put(R.id.imageButton_metadata, 24);
  }

  private long mDirtyFlags = -1L;
  private final android.widget.LinearLayout mboundView0;

  public FragmentPlayingnowControlsBindingLandImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 25 slots: the root plus 24 ids, matching the portrait count.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
  }

  private FragmentPlayingnowControlsBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Parameter order is the parent's alphabetical field order: imageButtonNext takes
    // bindings[19], the slot mapped from R.id.imageButton_next, and textViewZoneName, last, takes
    // bindings[10].
    super(bindingComponent, root, 0
        , (android.widget.ImageButton) bindings[24]
        , (android.widget.ImageButton) bindings[19]
        , (android.widget.ImageButton) bindings[17]
        , (android.widget.ImageButton) bindings[16]
        , (android.widget.ImageButton) bindings[20]
        , (android.widget.ImageButton) bindings[15]
        , (android.widget.ImageButton) bindings[18]
        , (android.widget.ImageButton) bindings[21]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.FrameLayout) bindings[1]
        , (com.google.android.exoplayer2.ui.AspectRatioFrameLayout) bindings[4]
        , (android.view.SurfaceView) bindings[5]
        , (android.widget.FrameLayout) bindings[3]
        , (android.widget.SeekBar) bindings[13]
        , (android.widget.SeekBar) bindings[22]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[23]
        , (android.widget.TextView) bindings[10]
        );
    // The root must be a LinearLayout here, as in portrait, or this cast throws.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Removes the layout tag used to locate slot 0 before setRootTag attaches this binding to the
    // root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the flag word from -1 to 1 and schedules the first executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 1L is the full-invalidation bit; this layout has no variables.
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Nonzero means a pass was requested and has not yet run.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // With no variables in the layout, the call stores nothing and reports true for any id.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected void executeBindings() {
    // The lock matches invalidateAll's, so clearing cannot erase a request made at the same
    // moment.
    synchronized(this) {
      // Nothing is bound, so the pass only clears the flags.
      mDirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Zero local fields means no observable ever reports here, so false is the only answer.
    return false;
  }
}
