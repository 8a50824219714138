/*
 * Binds a playing-now row: the click listener goes on the root layout, the track item fills the
 * title, bottom-text and duration views, and the track number fills its own text view. Each setter
 * stores its value, sets one dirty bit under the lock and requests a rebind. executeBindings
 * snapshots and clears the bits, reads the item's strings only when the item or full bit is set,
 * then writes each view group whose mask matches. Four further views are mapped by id and exposed
 * through the superclass without any bound expression.
 */
package com.quavavex.jremote.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quavavex.jremote.BR;
import com.quavavex.jremote.R;

/**
 * The bit layout of mDirtyFlags is in the flag mapping at the bottom. Every mask in
 * executeBindings is one variable's bit ORed with 0x8, so a full invalidation reruns every block.
 */
public class ItemPlaylistBindingImpl extends ItemPlaylistBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // The four views set only from the adapter have ids but no bound expressions. They take slots
    // 5 to 8, after the root and the four bound text views, which is why mapBindings is sized 9.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.imageView, 5);
    sViewsWithIds.put(R.id.imageView_rating, 6);
    sViewsWithIds.put(R.id.imageView_curplaying, 7);
    sViewsWithIds.put(R.id.imageButton_reorder, 8);
  }

  /**
   * All bits are set until the constructor's invalidateAll leaves just 0x8.
   */
  private long mDirtyFlags = -1L;
  private final RelativeLayout mboundView0;

  public ItemPlaylistBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Slots 1 to 4 hold the four bound text views, found by binding tag, and slots 5 to 8 hold the
    // id-only views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private ItemPlaylistBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The slots map to the constructor parameters as follows: 8 is the reorder button, 5
    // imageView, 7 the now-playing image, 6 the rating image, 3 the bottom text, 4 the duration, 2
    // the title and 1 the track number.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[8]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Only the tag-mapped views have their tags cleared here; the id-mapped ones are left alone.
    this.textViewBottomText.setTag(null);
    this.textViewDuration.setTag(null);
    this.textViewTitle.setTag(null);
    this.textViewTrackNr.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigning rather than ORing suffices, because 0x8 is in every mask.
      mDirtyFlags = 0x8L;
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
    boolean variableSet = true;
    if (BR.clickListener == variableId) {
      setClickListener((android.view.View.OnClickListener) variable);
    }
    else if (BR.data == variableId) {
      setData((com.quavavex.jremote.util.tracks.TrackItem) variable);
    }
    else if (BR.trackNumber == variableId) {
      // Track numbers arrive as strings, so the cast is to String.
      setTrackNumber((java.lang.String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
    this.mClickListener = ClickListener;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.clickListener);
    super.requestRebind();
  }

  @Override
  public void setData(@Nullable com.quavavex.jremote.util.tracks.TrackItem Data) {
    this.mData = Data;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.data);
    super.requestRebind();
  }

  @Override
  public void setTrackNumber(@Nullable java.lang.String TrackNumber) {
    this.mTrackNumber = TrackNumber;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.trackNumber);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copy and reset share the setters' lock, so a value set during this pass leaves its bit for
      // the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    android.view.View.OnClickListener clickListener = mClickListener;
    com.quavavex.jremote.util.tracks.TrackItem data = mData;
    java.lang.String trackNumber = mTrackNumber;
    java.lang.String dataName = null;
    java.lang.String dataBottomText = null;
    java.lang.String dataDurationString = null;

    // A null data clears the three texts.
    if ((dirtyFlags & 0xaL) != 0) {

      // All three getters are called together, so any one of them changing needs setData again to
      // show.
      if (data != null) {
        // read data.name
        dataName = data.getName();
        // read data.bottomText
        dataBottomText = data.getBottomText();
        // read data.durationString
        dataDurationString = data.getDurationString();
      }
    }
    // Example: setData alone gives flags 0x2. 0x2 & 0x9 is zero, so the listener is untouched,
    // while 0x2 & 0xa is nonzero, so the three texts are rewritten.
    if ((dirtyFlags & 0x9L) != 0) {

      this.mboundView0.setOnClickListener(clickListener);
    }
    if ((dirtyFlags & 0xaL) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewBottomText, dataBottomText);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewDuration, dataDurationString);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewTitle, dataName);
    }
    // Example: setTrackNumber alone gives flags 0x4. 0x4 & 0xc is nonzero, so only the
    // track-number text changes; 0x4 & 0xa is zero, so the item is not read.
    if ((dirtyFlags & 0xcL) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewTrackNr, trackNumber);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /* flag mapping
      flag 0 (0x1L): clickListener
      flag 1 (0x2L): data
      flag 2 (0x4L): trackNumber
      flag 3 (0x8L): null
  flag mapping end*/
}
