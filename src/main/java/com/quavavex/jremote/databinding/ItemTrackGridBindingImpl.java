/*
 * Keeps a track grid item's root LinearLayout and its text view in step with a click listener, a
 * long-click listener and a TrackItem. Each setter stores its value, ORs a bit into mDirtyFlags
 * under the lock, announces the property and requests a rebind. executeBindings takes and clears
 * the bits, reads the track's name only when the data bit is set, and applies only the changed
 * pieces. The constructor maps the three views, resets their tags and calls invalidateAll so the
 * first pass sets all three.
 */
package com.quavavex.jremote.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quavavex.jremote.BR;
import com.quavavex.jremote.R;
import com.quavavex.jremote.util.tracks.TrackItem;

public class ItemTrackGridBindingImpl extends ItemTrackGridBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The image view carries no bound value, so it is found by id and placed in slot 2. Slots
        // 0 and 1 are the root and the text view, which gives mapBindings 3 slots.
        sViewsWithIds.put(R.id.imageView, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemTrackGridBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemTrackGridBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The image view is slot 2 and the text view slot 1, passed in the parent constructor's
        // order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies in each mask tested later (0x9, 0xa and 0xc), so this single assignment
                // re-runs all three bindings.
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
        // An unknown id returns false, and a wrong type throws
        // ClassCastException.
        if (BR.clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (BR.longClickListener == variableId) {
            setLongClickListener((android.view.View.OnLongClickListener) variable);
        }
        else if (BR.data == variableId) {
            setData((TrackItem) variable);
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
            // 0x1 meets only the 0x9 test, so just the click listener is reassigned.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }
    @Override
    public void setLongClickListener(@Nullable android.view.View.OnLongClickListener LongClickListener) {
        this.mLongClickListener = LongClickListener;
        synchronized(this) {
            // 0x2 meets only the 0xa test, so just the long-click listener is reassigned.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.longClickListener);
        super.requestRebind();
    }
    @Override
    public void setData(@Nullable TrackItem Data) {
        this.mData = Data;
        synchronized(this) {
            // 0x4 meets the 0xc test, which both gates reading the name and setting the text.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and clear happen under the lock, so a bit set by a concurrent setter
        // survives for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;
        android.view.View.OnLongClickListener longClickListener = mLongClickListener;
        TrackItem data = mData;
        // Stays null when data is null or when the data bit is clear. In the first case the text
        // view is given null.
        java.lang.String dataName = null;

        // For example, setData alone gives a dirty value of 0x4. 0x4&0xc is nonzero, so the name
        // is read and set, while 0x4&0x9 and 0x4&0xa are zero, so neither listener is touched.
        if ((dirtyFlags & 0xcL) != 0) {



                // A null TrackItem leaves dataName null rather than calling getName on it.
                if (data != null) {
                    // read data.name
                    dataName = data.getName();
                }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // Listeners are attached to the root layout, so taps anywhere on the item reach them,
            // not just taps on the image.
            this.mboundView0.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.mboundView0.setOnLongClickListener(longClickListener);
        }
        // This uses the same mask as the name read, so dataName is only applied when it was just
        // computed.
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, dataName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): longClickListener
        flag 2 (0x4L): data
        flag 3 (0x8L): null
    flag mapping end*/
}
