/*
 * Shows the result screen after a delivery order is submitted, using two optional intent extras
 * that newInstance packs and onCreate reads back. A positive future date reveals a container
 * holding the formatted date. A positive BigDecimal total is formatted as money and shown;
 * otherwise both the total and the disclaimer are hidden. The continue button opens MainActivity
 * and finishes this screen, so back navigation does not return to it.
 */
package com.calvafen.mobile.consumer.ui.account.delivery

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.calvafen.mobile.consumer.CalvaFenApplication
import com.calvafen.mobile.consumer.R
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity
import com.calvafen.mobile.consumer.ui.misc.MainActivity
import com.calvafen.mobile.consumer.util.MoneyHelper
import com.calvafen.mobile.consumer.views.basic.StyleableButtonView
import com.calvafen.mobile.consumer.views.basic.StyleableTextView
import java.math.BigDecimal

class DeliveryConfirmationActivity: AbstractStyledActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_delivery_confirmation)

        // getSerializable yields an untyped value, and the `is BigDecimal` check below both
        // filters out other types and smart-casts it for the zero comparison.
        val orderTotal = intent?.extras?.getSerializable(INTENT_PARAM_KEY_ORDER_TOTAL)
        // Bundle.getLong returns 0 when the key is absent or holds null, so a null date from
        // newInstance falls into the hidden branch. The result is null only when the intent has no
        // extras at all.
        val futureOrderDate = this.intent?.extras?.getLong(INTENT_PARAM_KEY_ORDER_DATE)
        if (futureOrderDate != null && futureOrderDate > 0) {
            val linearLayout: LinearLayout = findViewById(R.id.delivery_confirm_future_container)
            linearLayout.visibility = View.VISIBLE

            val futureOrderDateTextView: StyleableTextView =
                findViewById(R.id.delivery_confirmation_success_future_date)
            val dateString = getString(
                R.string.order_delivery_confirmation_future_orders_details,
                CalvaFenApplication.getInstance().getDateFromLong(futureOrderDate)
            )
            futureOrderDateTextView.text = dateString
        } else {
            val linearLayout: LinearLayout = findViewById(R.id.delivery_confirm_future_container)
            linearLayout.visibility = View.GONE
        }

        // A zero or negative total, for example 0.00, is handled like a missing one and also hides
        // the disclaimer.
        if (orderTotal != null && orderTotal is BigDecimal && orderTotal > BigDecimal.ZERO) {
            val orderTotalTextView: StyleableTextView =
                findViewById(R.id.delivery_confirmation_success_order_total)
            val orderTotalString = getString(
                R.string.order_delivery_confirmation_order_total,
                MoneyHelper.bigDecimalToMoneyString(orderTotal)
            )
            orderTotalTextView.text = orderTotalString
            orderTotalTextView.visibility = View.VISIBLE
        } else {
            val orderTotalTextView: StyleableTextView =
                findViewById(R.id.delivery_confirmation_success_order_total)
            orderTotalTextView.visibility = View.GONE

            val disclaimerTextView:StyleableTextView =
                findViewById(R.id.delivery_confirmation_success_disclaimer)
            disclaimerTextView.visibility = View.GONE
        }

        val continueShoppingButton: StyleableButtonView =
            findViewById(R.id.delivery_confirmation_success_continue_shopping)
        continueShoppingButton.setOnClickListener {
            startActivity(
                MainActivity.createIntent(
                    this@DeliveryConfirmationActivity,
                    0,
                    null
                )
            )
            // Finishing after starting MainActivity removes this confirmation from the back stack.
            finish()
        }
    }

    companion object {
        private const val INTENT_PARAM_KEY_ORDER_TOTAL = "INTENT_PARAM_KEY_ORDER_TOTAL"
        private const val INTENT_PARAM_KEY_ORDER_DATE = "INTENT_PARAM_KEY_ORDER_DATE"
        /**
         * Both values are nullable, and onCreate treats null and non-positive values the same way.
         */
        fun newInstance(context: Context?, orderTotal: BigDecimal?, futureOrderDate: Long?): Intent {
            return Intent(context, DeliveryConfirmationActivity::class.java)
                .putExtra(INTENT_PARAM_KEY_ORDER_TOTAL, orderTotal)
                .putExtra(INTENT_PARAM_KEY_ORDER_DATE, futureOrderDate)
        }
    }

    /**
     * Screen identifier handed to the base activity.
     */
    override fun getCurrentScreen() = "DELIVERY_CONFIRMATION"

}
