/*
 * Declares the binding type for the track header layout. It holds ten views (two floating action
 * buttons, two cover images, five text views and the RelativeLayout that is the root) and nine
 * bindable values, and offers static factories for R.layout.item_track_header. The values are two
 * click listeners, a NavLocation, a TrackList and five header strings. Their setters are abstract,
 * and each getter returns its stored field. In the implementing subclass, only the listeners and
 * strings reach the views, while the location and track list are stored without scheduling any
 * update.
 */
package com.quavavex.jremote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quavavex.jremote.R;
import com.quavavex.jremote.util.tracks.TrackList;
import com.quavavex.jremote.view.NavLocation;

public abstract class ItemTrackHeaderBinding extends ViewDataBinding {
    @Bindable
    protected android.view.View.OnClickListener mPlayClickListener;

    @Bindable
    protected android.view.View.OnClickListener mShuffleClickListener;

    /**
     * Stored and returned by getLocation, but no binding in the subclass writes it to a view.
     */
    @Bindable
    protected NavLocation mLocation;

    /**
     * Like the location, this is kept only for reading back and drives no view.
     */
    @Bindable
    protected TrackList mTrackList;

    /**
     * The five header strings each feed exactly one of the five header text views.
     */
    @Bindable
    protected String mHeaderTop;

    @Bindable
    protected String mHeaderBottomLine2;

    @Bindable
    protected String mHeaderCenter;

    @Bindable
    protected String mHeaderBottom;

    @Bindable
    protected String mHeaderBottomLine1;

    /**
     * The subclass passes views in this parameter order, which differs from their slot numbers.
     * Because five parameters share the TextView type, swapping two of them would still compile
     * but put the wrong view in a field.
     */
    protected ItemTrackHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.floatingactionbutton.FloatingActionButton fabPlay, com.google.android.material.floatingactionbutton.FloatingActionButton fabShuffle
        , android.widget.ImageView imageViewCoverBackground, android.widget.ImageView imageViewCoverSmall
        , android.widget.TextView textViewHeaderBottom, android.widget.TextView textViewHeaderBottomline1
        , android.widget.TextView textViewHeaderBottomline2, android.widget.TextView textViewHeaderCenter
        , android.widget.TextView textViewHeaderTop, android.widget.RelativeLayout trackViewHeader
        ) {
        // 0 is passed up by the subclass, so no observable fields are tracked.
        super(_bindingComponent, _root, _localFieldCount);
        this.fabPlay = fabPlay;
        this.fabShuffle = fabShuffle;
        this.imageViewCoverBackground = imageViewCoverBackground;
        this.imageViewCoverSmall = imageViewCoverSmall;
        this.textViewHeaderBottom = textViewHeaderBottom;
        this.textViewHeaderBottomline1 = textViewHeaderBottomline1;
        this.textViewHeaderBottomline2 = textViewHeaderBottomline2;
        this.textViewHeaderCenter = textViewHeaderCenter;
        this.textViewHeaderTop = textViewHeaderTop;
        this.trackViewHeader = trackViewHeader;
    }

    /**
     * Implemented in the subclass to store the listener and schedule fabPlay to be updated.
     */
    public abstract void setPlayClickListener(@Nullable android.view.View.OnClickListener playClickListener);
    @Nullable
    public android.view.View.OnClickListener getPlayClickListener() {
        return mPlayClickListener;
    }
    public abstract void setShuffleClickListener(@Nullable android.view.View.OnClickListener shuffleClickListener);
    @Nullable
    public android.view.View.OnClickListener getShuffleClickListener() {
        return mShuffleClickListener;
    }
    /**
     * The subclass only stores this value, so changing it refreshes nothing.
     */
    public abstract void setLocation(@Nullable NavLocation location);
    @Nullable
    public NavLocation getLocation() {
        return mLocation;
    }
    /**
     * This is also only stored in the subclass, with no property notification or rebind.
     */
    public abstract void setTrackList(@Nullable TrackList trackList);
    @Nullable
    public TrackList getTrackList() {
        return mTrackList;
    }
    /**
     * Each string setter in the subclass marks its own bit, so only that string's text view is
     * rewritten.
     */
    public abstract void setHeaderTop(@Nullable String headerTop);
    @Nullable
    public String getHeaderTop() {
        return mHeaderTop;
    }
    public abstract void setHeaderBottomLine2(@Nullable String headerBottomLine2);
    @Nullable
    public String getHeaderBottomLine2() {
        return mHeaderBottomLine2;
    }
    public abstract void setHeaderCenter(@Nullable String headerCenter);
    @Nullable
    public String getHeaderCenter() {
        return mHeaderCenter;
    }
    public abstract void setHeaderBottom(@Nullable String headerBottom);
    @Nullable
    public String getHeaderBottom() {
        return mHeaderBottom;
    }
    public abstract void setHeaderBottomLine1(@Nullable String headerBottomLine1);
    @Nullable
    public String getHeaderBottomLine1() {
        return mHeaderBottomLine1;
    }

    /**
     * Receives the play listener during a binding pass.
     */
    @NonNull
    public final com.google.android.material.floatingactionbutton.FloatingActionButton fabPlay;
    /**
     * Receives the shuffle listener during a binding pass.
     */
    @NonNull
    public final com.google.android.material.floatingactionbutton.FloatingActionButton fabShuffle;
    /**
     * The two cover images have no bound values and are located by id alone.
     */
    @NonNull
    public final android.widget.ImageView imageViewCoverBackground;
    @NonNull
    public final android.widget.ImageView imageViewCoverSmall;
    @NonNull
    public final android.widget.TextView textViewHeaderBottom;
    @NonNull
    public final android.widget.TextView textViewHeaderBottomline1;
    @NonNull
    public final android.widget.TextView textViewHeaderBottomline2;
    @NonNull
    public final android.widget.TextView textViewHeaderCenter;
    @NonNull
    public final android.widget.TextView textViewHeaderTop;
    /**
     * This is the layout's root, slot 0 in the subclass.
     */
    @NonNull
    public final android.widget.RelativeLayout trackViewHeader;

    @NonNull
    public static ItemTrackHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component. Whether the view is added to root follows
        // attachToRoot.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemTrackHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates item_track_header and returns its binding, typed by the
        // explicit type argument.
        return ViewDataBinding.<ItemTrackHeaderBinding>inflateInternal(inflater, R.layout.item_track_header, root, attachToRoot, component);
    }
    @NonNull
    public static ItemTrackHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the returned root is unattached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemTrackHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemTrackHeaderBinding>inflateInternal(inflater, R.layout.item_track_header, null, false, component);
    }
    @NonNull
    public static ItemTrackHeaderBinding bind(@NonNull android.view.View view) {
        // Wraps a view that is already inflated, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemTrackHeaderBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The cast is valid only for a view inflated from item_track_header, the layout id given
        // to bind.
        return (ItemTrackHeaderBinding)bind(component, view, R.layout.item_track_header);
    }
}
