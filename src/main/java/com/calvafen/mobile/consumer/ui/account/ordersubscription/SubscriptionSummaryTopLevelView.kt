/*
 * Compound header for a subscription summary that inflates its own layout into itself. Each of its
 * two setters either shows its row with the given value or hides the row when there is nothing to
 * show.
 */
package com.calvafen.mobile.consumer.ui.account.ordersubscription

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.calvafen.mobile.consumer.R
import com.calvafen.mobile.consumer.views.basic.StyleableTextView

class SubscriptionSummaryTopLevelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.view_subscription_summary_top_level, this)
    }

    /**
     * A null or empty interval hides the row. A blank but non-empty string, such as a single
     * space, is still shown.
     */
    fun setInterval(intervalStr: String?) {
        intervalStr?.takeUnless { it.isEmpty() }?.let {
            findViewById<StyleableTextView>(R.id.delivery_frequency_interval_value).text = it
            findViewById<LinearLayout>(R.id.delivery_frequency_interval).visibility = View.VISIBLE
        } ?: run {
            findViewById<LinearLayout>(R.id.delivery_frequency_interval).visibility = View.GONE
        }

    }

    /**
     * Only positive counts are shown. For example, 3 shows "3", while 0 or a negative count hides
     * the row.
     */
    fun setNumItems(numItems: Int) {
        if (numItems > 0) {
            findViewById<LinearLayout>(R.id.num_items).visibility = View.VISIBLE
            findViewById<StyleableTextView>(R.id.num_items_value).text = numItems.toString()
        } else {
            findViewById<LinearLayout>(R.id.num_items).visibility = View.GONE
        }
    }

}
