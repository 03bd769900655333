/*
 * A FrameLayout that inflates a delivery summary layout into itself and hides the order-number row
 * at construction. Callers fill it through three setters: status, delivery date and delivery
 * address. Each setter shows its row when given a value and hides it when given null, or empty for
 * the status.
 */
package com.calvafen.mobile.consumer.ui.account.delivery

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.calvafen.mobile.consumer.CalvaFenApplication
import com.calvafen.mobile.consumer.R
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerAddressModel
import com.calvafen.mobile.consumer.util.AddressHelper
import com.calvafen.mobile.consumer.views.AddressView
import com.calvafen.mobile.consumer.views.basic.StyleableTextView

class DeliverySummaryTopLevelView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.view_delivery_summary_top_level, this)
        findViewById<LinearLayout>(R.id.order_number).visibility = View.GONE
    }

    fun setStatus(statusStr: String?) {

        // A null or empty status hides the whole status row instead of showing blank text.
        if (statusStr.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.status).visibility = View.GONE
        } else {
            findViewById<StyleableTextView>(R.id.status_value).text = statusStr
            findViewById<LinearLayout>(R.id.status).visibility = View.VISIBLE
        }
    }

    fun setDeliveryDate(deliveryDate: Long?) {
        if (deliveryDate != null) {
            findViewById<LinearLayout>(R.id.date_delivered).visibility = View.VISIBLE
            // Formats the epoch value through the application's getDateFromLong helper.
            findViewById<StyleableTextView>(R.id.date_delivered_value).text = CalvaFenApplication.getInstance().getDateFromLong(deliveryDate)
        } else {
            findViewById<LinearLayout>(R.id.date_delivered).visibility = View.GONE
        }

    }

    fun setDeliveryAddress(address: CustomerAddressModel?) {
        // AddressHelper needs an Activity, so the address is rendered only when this view's
        // context is one. Otherwise the label and value are hidden just as for a null address.
        if (address != null && context is Activity) {

            val view = AddressHelper.renderAsListItem(
                    context as Activity,
                    address,
                    false,
                    null,
                    false)

            val addressView = view.findViewById<AddressView>(R.id.address_view)
            // Hides the address name inside the rendered view. The safe call covers a rendered
            // view that has no address_view.
            addressView?.setAddressNameVisibility(View.GONE)
            // Each call adds another child to the container, so two calls with an address leave
            // two rendered addresses.
            findViewById<FrameLayout>(R.id.delivery_address_value).addView(view)
        } else {
            findViewById<StyleableTextView>(R.id.delivery_address_label).visibility = View.GONE
            findViewById<FrameLayout>(R.id.delivery_address_value).visibility = View.GONE
        }
    }
}
