package com.quavavex.jremote.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.Toolbar

/**
 * Custom implementation of the toolbar that allows click events to pass through if touch events are enabled.
 */
class ClickThroughToolbar : Toolbar {


    var touchEventsEnabled: Boolean = false

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {}

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {}

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Returning false leaves the touch unconsumed, so views beneath the toolbar receive it;
        // otherwise normal Toolbar handling applies.
        return if (touchEventsEnabled) {
            false
        } else {
            super.onTouchEvent(ev)
        }
    }
}
