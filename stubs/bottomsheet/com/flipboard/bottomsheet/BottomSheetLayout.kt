/*
 * Stand-in for com.flipboard.bottomsheet.BottomSheetLayout, which no package registry serves.
 * It holds only what the app calls: a layout whose first child is the screen's content, over
 * which showWithSheetView lays a sheet at the bottom until dismissSheet removes it.
 */
package com.flipboard.bottomsheet

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

class BottomSheetLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private var sheetView: View? = null

    val isSheetShowing: Boolean
        get() = sheetView != null

    fun showWithSheetView(view: View) {
        dismissSheet()
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
        addView(view, params)
        sheetView = view
    }

    fun dismissSheet() {
        sheetView?.let { removeView(it) }
        sheetView = null
    }
}
