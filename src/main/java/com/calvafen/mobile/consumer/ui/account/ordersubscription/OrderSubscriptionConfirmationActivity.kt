/*
 * Shows the screen that follows a submitted order subscription. It reads an optional order total
 * from the launching intent and shows it formatted as money when it is positive; otherwise it
 * hides both the total and the disclaimer. A button leads back to the main screen. Callers build
 * the launch intent with the companion's newInstance, so the total travels under the same private
 * key that onCreate reads.
 */
package com.calvafen.mobile.consumer.ui.account.ordersubscription

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.calvafen.mobile.consumer.R
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity
import com.calvafen.mobile.consumer.ui.misc.MainActivity
import com.calvafen.mobile.consumer.util.MoneyHelper
import com.calvafen.mobile.consumer.views.basic.StyleableButtonView
import com.calvafen.mobile.consumer.views.basic.StyleableTextView
import java.math.BigDecimal

class OrderSubscriptionConfirmationActivity : AbstractStyledActivity() {
    override fun getCurrentScreen(): String =
        "SUBSCRIPTION_CONFIRMATION"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscription_confirmation)

        // The extra is read as a Serializable and cast with as?, so a missing intent, a missing
        // extra or a value of another type all yield null and take the hidden branch below.
        val orderTotal = intent?.extras?.getSerializable(INTENT_PARAM_KEY_ORDER_TOTAL) as? BigDecimal

        // Zero and negative totals are treated like a missing one. For example, a total of 0 hides
        // the total line and the disclaimer, while 12.50 is formatted by MoneyHelper into the
        // order_subscription_confirmation_order_total string.
        if (orderTotal != null && orderTotal > BigDecimal.ZERO) {
            findViewById<StyleableTextView>(R.id.subscription_confirmation_success_order_total).run {
                text = getString(R.string.order_subscription_confirmation_order_total, MoneyHelper.bigDecimalToMoneyString(orderTotal))
                visibility = View.VISIBLE
            }
        } else {
            findViewById<StyleableTextView>(R.id.subscription_confirmation_success_order_total).run {
                visibility = View.GONE
            }

            findViewById<StyleableTextView>(R.id.subscription_confirmation_success_disclaimer).run {
                visibility = View.GONE
            }
        }

        // Starts MainActivity with the arguments 0 and null, then finishes this screen so it does
        // not remain beneath it on the back stack.
        findViewById<StyleableButtonView>(R.id.subscription_confirmation_success_continue_shopping).setOnClickListener {
            startActivity(MainActivity.createIntent(this, 0, null))
            finish()
        }
    }


    companion object {
        private const val INTENT_PARAM_KEY_ORDER_TOTAL = "INTENT_PARAM_KEY_ORDER_TOTAL"

        /**
         * Builds the launch intent. BigDecimal is Serializable, which is what lets onCreate read
         * it back with getSerializable.
         */
        fun newInstance(context: Context, orderTotal: BigDecimal) =
                Intent(context, OrderSubscriptionConfirmationActivity::class.java)
                        .putExtra(INTENT_PARAM_KEY_ORDER_TOTAL, orderTotal)
    }
}
