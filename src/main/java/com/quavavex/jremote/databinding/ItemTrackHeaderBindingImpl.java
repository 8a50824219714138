/*
 * Keeps the track header's five text views and two floating action buttons in step with five
 * strings and two click listeners. Setters for those seven values store them, OR a bit into
 * mDirtyFlags under the lock, announce the property and request a rebind. setTrackList and
 * setLocation only store their value, so no setter sets bits 0x2 or 0x10, and executeBindings
 * never reads either value. executeBindings takes and clears the bits, then tests one mask per
 * view; each mask pairs a value's bit with the full-refresh bit 0x200. The constructor maps ten
 * slots, resets tags and calls invalidateAll so the first pass fills every view.
 */
package com.quavavex.jremote.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quavavex.jremote.BR;
import com.quavavex.jremote.R;
import com.quavavex.jremote.util.tracks.TrackList;
import com.quavavex.jremote.view.NavLocation;

public class ItemTrackHeaderBindingImpl extends ItemTrackHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Only the cover images lack bound values, so they are found by id at slots 8 and 9. Slots
        // 0 to 7 are the root, the five text views and the two buttons, which gives mapBindings 10
        // slots.
        sViewsWithIds.put(R.id.imageView_cover_background, 8);
        sViewsWithIds.put(R.id.imageView_cover_small, 9);
    }

    public ItemTrackHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemTrackHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the parent constructor's parameter order, not numeric order: fabPlay is
        // slot 7, fabShuffle slot 6, and the top text is slot 1.
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[7]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            );
        this.fabPlay.setTag(null);
        this.fabShuffle.setTag(null);
        this.textViewHeaderBottom.setTag(null);
        this.textViewHeaderBottomline1.setTag(null);
        this.textViewHeaderBottomline2.setTag(null);
        this.textViewHeaderCenter.setTag(null);
        this.textViewHeaderTop.setTag(null);
        this.trackViewHeader.setTag(null);
        setRootTag(root);
        // The full refresh is queued so that views show the current values even if no setter runs
        // before the first frame.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 lies in all seven masks tested in executeBindings (0x204, 0x208, 0x240,
                // 0x300, 0x280, 0x201 and 0x220), so this one value re-runs every view update.
                mDirtyFlags = 0x200L;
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
        // trackList and location are accepted here and return true, yet their setters only store
        // the value.
        boolean variableSet = true;
        // An unknown id returns false, and a value of the wrong type
        // throws ClassCastException.
        if (BR.headerCenter == variableId) {
            setHeaderCenter((java.lang.String) variable);
        }
        else if (BR.trackList == variableId) {
            setTrackList((TrackList) variable);
        }
        else if (BR.playClickListener == variableId) {
            setPlayClickListener((android.view.View.OnClickListener) variable);
        }
        else if (BR.shuffleClickListener == variableId) {
            setShuffleClickListener((android.view.View.OnClickListener) variable);
        }
        else if (BR.location == variableId) {
            setLocation((NavLocation) variable);
        }
        else if (BR.headerTop == variableId) {
            setHeaderTop((java.lang.String) variable);
        }
        else if (BR.headerBottom == variableId) {
            setHeaderBottom((java.lang.String) variable);
        }
        else if (BR.headerBottomLine2 == variableId) {
            setHeaderBottomLine2((java.lang.String) variable);
        }
        else if (BR.headerBottomLine1 == variableId) {
            setHeaderBottomLine1((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHeaderCenter(@Nullable java.lang.String HeaderCenter) {
        this.mHeaderCenter = HeaderCenter;
        synchronized(this) {
            // 0x1 pairs with mask 0x201, so only the center text is rewritten.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.headerCenter);
        super.requestRebind();
    }
    @Override
    public void setTrackList(@Nullable TrackList TrackList) {
        // There is no dirty bit, notification or rebind here, so a new track list changes nothing
        // on screen, and a later pass still does not read it.
        this.mTrackList = TrackList;

    }
    @Override
    public void setPlayClickListener(@Nullable android.view.View.OnClickListener PlayClickListener) {
        this.mPlayClickListener = PlayClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.playClickListener);
        super.requestRebind();
    }
    @Override
    public void setShuffleClickListener(@Nullable android.view.View.OnClickListener ShuffleClickListener) {
        this.mShuffleClickListener = ShuffleClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.shuffleClickListener);
        super.requestRebind();
    }
    @Override
    public void setLocation(@Nullable NavLocation Location) {
        // This behaves like setTrackList: the value is kept for getLocation only.
        this.mLocation = Location;

    }
    @Override
    public void setHeaderTop(@Nullable java.lang.String HeaderTop) {
        this.mHeaderTop = HeaderTop;
        synchronized(this) {
            // 0x20 pairs with mask 0x220 for the top text view.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.headerTop);
        super.requestRebind();
    }
    @Override
    public void setHeaderBottom(@Nullable java.lang.String HeaderBottom) {
        this.mHeaderBottom = HeaderBottom;
        synchronized(this) {
            // 0x40 pairs with mask 0x240 for the bottom text view.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.headerBottom);
        super.requestRebind();
    }
    @Override
    public void setHeaderBottomLine2(@Nullable java.lang.String HeaderBottomLine2) {
        this.mHeaderBottomLine2 = HeaderBottomLine2;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.headerBottomLine2);
        super.requestRebind();
    }
    @Override
    public void setHeaderBottomLine1(@Nullable java.lang.String HeaderBottomLine1) {
        this.mHeaderBottomLine1 = HeaderBottomLine1;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.headerBottomLine1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and clear happen in one locked step, so a setter running during the pass
        // keeps its bit for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String headerCenter = mHeaderCenter;
        android.view.View.OnClickListener playClickListener = mPlayClickListener;
        android.view.View.OnClickListener shuffleClickListener = mShuffleClickListener;

        java.lang.String headerTop = mHeaderTop;
        java.lang.String headerBottom = mHeaderBottom;
        java.lang.String headerBottomLine2 = mHeaderBottomLine2;
        java.lang.String headerBottomLine1 = mHeaderBottomLine1;
        // For example, calling setHeaderTop and then setPlayClickListener before a pass gives a
        // dirty value of 0x24. 0x24&0x204 and 0x24&0x220 are nonzero, so fabPlay's listener and
        // the top text are set, and the other five masks give zero.
        if ((dirtyFlags & 0x204L) != 0) {

            this.fabPlay.setOnClickListener(playClickListener);
        }
        if ((dirtyFlags & 0x208L) != 0) {

            this.fabShuffle.setOnClickListener(shuffleClickListener);
        }
        if ((dirtyFlags & 0x240L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewHeaderBottom, headerBottom);
        }
        if ((dirtyFlags & 0x300L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewHeaderBottomline1, headerBottomLine1);
        }
        if ((dirtyFlags & 0x280L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewHeaderBottomline2, headerBottomLine2);
        }
        if ((dirtyFlags & 0x201L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewHeaderCenter, headerCenter);
        }
        if ((dirtyFlags & 0x220L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewHeaderTop, headerTop);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): headerCenter
        flag 1 (0x2L): trackList
        flag 2 (0x4L): playClickListener
        flag 3 (0x8L): shuffleClickListener
        flag 4 (0x10L): location
        flag 5 (0x20L): headerTop
        flag 6 (0x40L): headerBottom
        flag 7 (0x80L): headerBottomLine2
        flag 8 (0x100L): headerBottomLine1
        flag 9 (0x200L): null
    flag mapping end*/
}
