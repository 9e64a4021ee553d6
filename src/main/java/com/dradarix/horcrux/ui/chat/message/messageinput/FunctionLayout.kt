/*
 * Shows the function items in a three-column grid. The layout is inflated only on the first size
 * change. Adapter clicks go to itemClickListener, selection changes go to
 * itemCheckedChangeListener, and setItemChecked pushes a selection back into the adapter.
 */
package com.dradarix.horcrux.ui.chat.message.messageinput

import android.app.Activity
import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.dradarix.horcrux.R
import com.dradarix.horcrux.ui.chat.message.messageinput.adapter.FunctionAdapter

class FunctionLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private lateinit var mFunctionAdapter: FunctionAdapter
    var itemClickListener: ((Int) -> Unit)? = null
    var itemCheckedChangeListener: ((String, Boolean) -> Unit)? = null

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Inflates once, on the first size change, with attachToRoot true.
        if (::mFunctionAdapter.isInitialized) return
        val view = LayoutInflater.from(context).inflate(R.layout.layout_input_function, this, true)
        initViews(view)
    }

    private fun initViews(view: View) {
        val functionRecycler = view.findViewById<RecyclerView>(R.id.function_recycler).apply {
            layoutManager = GridLayoutManager(context, 3)
        }

        // This cast throws ClassCastException if the view's context is not an Activity itself, for
        // example if it is a wrapping context.
        mFunctionAdapter = FunctionAdapter(context as Activity)
        mFunctionAdapter.functionClickListener = { itemClickListener?.invoke(it) }
        mFunctionAdapter.selectionListener = { item, selected -> itemCheckedChangeListener?.invoke(item, selected) }
        mFunctionAdapter.bindToRecyclerView(functionRecycler)
    }

    /**
     * Calling this before the first size change throws UninitializedPropertyAccessException,
     * because the adapter is created only at that point.
     */
    fun setItemChecked(item: String, checked: Boolean) {
        mFunctionAdapter.updateSelection(item, checked)
    }

}
