/*
 * Returns false from both touch hooks, so the pager neither takes over nor consumes gestures and
 * its page moves only through code.
 */
package com.calnevia.emergencycontact.utils

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager that ignores swipes; only the tabs change its page.
 */
class NonSwipeableViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    /**
     * Not intercepting lets touches pass to the page's child views instead of starting a drag.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Leaving the event unconsumed means no swipe can begin here.
        return false
    }
}
