/*
 * Fills the multiline track row from its bindable values. Each setter stores its value, sets one
 * bit in mDirtyFlags and requests a rebind; executeBindings later copies only the changed values
 * into the views. Bits 0x1, 0x2, 0x4 and 0x8 stand for the long-click listener, the click
 * listener, the context-click listener and the TrackItem, matching the flag mapping at the end of
 * the class. Bit 0x10 is set by invalidateAll to force every binding. mDirtyFlags is only touched
 * inside synchronized(this) blocks, and executeBindings takes a snapshot of it and clears it in
 * one step.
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

public class ItemTrackMultilineBindingImpl extends ItemTrackMultilineBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // These views have ids but no binding expression. mapBindings stores imageView in slot 6
        // and imageView_rating in slot 7, after slots 0 to 5, which hold the bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView, 6);
        sViewsWithIds.put(R.id.imageView_rating, 7);
    }

    /**
     * Starts with every bit set, so any check made before the constructor's invalidateAll sees
     * pending work.
     */
    private long mDirtyFlags = -1L;
    private final RelativeLayout mboundView0;

    public ItemTrackMultilineBindingImpl(@NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 8 is the length of the bindings array, with one slot for each view at indices 0 through
        // 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ItemTrackMultilineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order: 0 is the root RelativeLayout, 1 the title, 2 the sub heading, 3 the bottom
        // text, 4 imageButtonMoredots, 5 the duration, and 6 and 7 the two image views.
        super(bindingComponent, root, 0, (android.widget.ImageButton) bindings[4], (android.widget.ImageView) bindings[6], (android.widget.ImageView) bindings[7], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[1]);
        // Tags are cleared only on the views that executeBindings writes to; the two image views
        // are left untouched.
        this.imageButtonMoredots.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textViewBottomText.setTag(null);
        this.textViewDuration.setTag(null);
        this.textViewSubHeading.setTag(null);
        this.textViewTitle.setTag(null);
        // setRootTag links the root view back to this binding, and invalidateAll then schedules
        // the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning 0x10 instead of OR-ing it drops any single bits. Nothing is lost, because
            // every mask tested in executeBindings includes 0x10.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from the moment a setter or invalidateAll runs until the next
            // executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes a value by its BR id to the typed setter. An unknown id returns false and changes
        // nothing, and a value of the wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.longClickListener == variableId) {
            setLongClickListener((android.view.View.OnLongClickListener) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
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
    public void setLongClickListener(@Nullable android.view.View.OnLongClickListener LongClickListener) {
        this.mLongClickListener = LongClickListener;
        synchronized(this) {
            // Bit 0x1 makes executeBindings re-apply only the long-click listener, through mask
            // 0x11. notifyPropertyChanged then informs observers of BR.longClickListener.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.longClickListener);
        super.requestRebind();
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickListener);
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
        // The flags are copied and cleared under the lock. A setter that runs during the rest of
        // this method therefore leaves its bit in place for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnLongClickListener longClickListener = mLongClickListener;
        android.view.View.OnClickListener clickListener = mClickListener;
        android.view.View.OnClickListener contextClickListener = mContextClickListener;
        java.lang.String dataBottomText = null;
        java.lang.String dataDurationString = null;
        com.quavavex.jremote.util.tracks.TrackItem data = mData;
        java.lang.String dataName = null;
        java.lang.String dataSubHeader = null;

        // 0x18 is the data bit 0x8 or the full-invalidate bit 0x10. With a null TrackItem all four
        // strings stay null, so the text views are cleared below.
        if ((dirtyFlags & 0x18L) != 0) {

            if (data != null) {
                // read data.durationString
                dataDurationString = data.getDurationString();
                // read data.bottomText
                dataBottomText = data.getBottomText();
                // read data.name
                dataName = data.getName();
                // read data.subHeader
                dataSubHeader = data.getSubHeader();
            }
        }
        // Example: after only setContextClickListener, dirtyFlags is 0x4. Only mask 0x14 matches,
        // so only the button's listener is reassigned.
        if ((dirtyFlags & 0x14L) != 0) {

            this.imageButtonMoredots.setOnClickListener(contextClickListener);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            // The click and long-click listeners both go on the root layout, so a tap anywhere in
            // the row outside the button reaches them.
            this.mboundView0.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            this.mboundView0.setOnLongClickListener(longClickListener);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewBottomText, dataBottomText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewDuration, dataDurationString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewSubHeading, dataSubHeader);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewTitle, dataName);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /* flag mapping
        flag 0 (0x1L): longClickListener
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): contextClickListener
        flag 3 (0x8L): data
        flag 4 (0x10L): null
    flag mapping end*/
}
