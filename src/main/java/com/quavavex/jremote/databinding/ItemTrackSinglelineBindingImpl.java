/*
 * Fills the single-line track row from its bindable values. Setters store a value, set a dirty bit
 * and request a rebind, and executeBindings applies only what changed. Here 0x1 is the click
 * listener and 0x2 the long-click listener, the reverse of the multiline row, while 0x4 is the
 * context-click listener, 0x8 the TrackItem and 0x10 a full invalidate. Every access to
 * mDirtyFlags happens under synchronized(this).
 */
package com.quavavex.jremote.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.quavavex.jremote.BR;

public class ItemTrackSinglelineBindingImpl extends ItemTrackSinglelineBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // No unbound views with ids are mapped, so the bindings array holds only the five bound
        // views.
        sViewsWithIds = null;
    }

    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x10.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    public ItemTrackSinglelineBindingImpl(@NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemTrackSinglelineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order: 0 is the root LinearLayout, 1 the track number, 2 the title, 3 the duration
        // and 4 imageButtonMoredots.
        super(bindingComponent, root, 0, (android.widget.ImageButton) bindings[4], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[1]);
        this.imageButtonMoredots.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textViewDuration.setTag(null);
        this.textViewTitle.setTag(null);
        this.textViewTrackNr.setTag(null);
        setRootTag(root);
        // The first invalidateAll ensures that the row is filled on the first bind, even if no
        // setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwriting the flags with 0x10 is enough, because every mask in executeBindings
            // contains 0x10.
            mDirtyFlags = 0x10L;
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
        // Unknown ids return false and change nothing; a value of the wrong type throws
        // ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (BR.longClickListener == variableId) {
            setLongClickListener((android.view.View.OnLongClickListener) variable);
        }
        else if (BR.contextClickListener == variableId) {
            setContextClickListener((android.view.View.OnClickListener) variable);
        }
        else if (BR.data == variableId) {
            setData((com.quavavex.jremote.util.tracks.TrackItem) variable);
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
            // Bit 0x1 is checked with mask 0x11, which re-applies the root's click listener.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    public void setLongClickListener(@Nullable android.view.View.OnLongClickListener LongClickListener) {
        this.mLongClickListener = LongClickListener;
        synchronized(this) {
            // Bit 0x2 is checked with mask 0x12, which re-applies the root's long-click listener.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.longClickListener);
        super.requestRebind();
    }

    @Override
    public void setContextClickListener(@Nullable android.view.View.OnClickListener ContextClickListener) {
        this.mContextClickListener = ContextClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.contextClickListener);
        super.requestRebind();
    }

    @Override
    public void setData(@Nullable com.quavavex.jremote.util.tracks.TrackItem Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setter that runs after this point keeps its bit
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;
        android.view.View.OnLongClickListener longClickListener = mLongClickListener;
        android.view.View.OnClickListener contextClickListener = mContextClickListener;
        java.lang.String dataTrackOrEpisode = null;
        java.lang.String dataDurationString = null;
        com.quavavex.jremote.util.tracks.TrackItem data = mData;
        java.lang.String dataName = null;

        // 0x18 matches a data change or a full invalidate. If the TrackItem is null, all three
        // strings stay null and the text views are cleared.
        if ((dirtyFlags & 0x18L) != 0) {

            if (data != null) {
                // read data.trackOrEpisode
                dataTrackOrEpisode = data.getTrackOrEpisode();
                // read data.durationString
                dataDurationString = data.getDurationString();
                // read data.name
                dataName = data.getName();
            }
        }
        // Example: after setContextClickListener alone, dirtyFlags is 0x4. Only this mask matches,
        // and the text views are not rewritten.
        if ((dirtyFlags & 0x14L) != 0) {

            this.imageButtonMoredots.setOnClickListener(contextClickListener);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            this.mboundView0.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            this.mboundView0.setOnLongClickListener(longClickListener);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // TextView.setText is called directly here. Each call replaces the text even when the
            // value has not changed.
            this.textViewDuration.setText(dataDurationString);
            this.textViewTitle.setText(dataName);
            this.textViewTrackNr.setText(dataTrackOrEpisode);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): longClickListener
        flag 2 (0x4L): contextClickListener
        flag 3 (0x8L): data
        flag 4 (0x10L): null
    flag mapping end*/
}
