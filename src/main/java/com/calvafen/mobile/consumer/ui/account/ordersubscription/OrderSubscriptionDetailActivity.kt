/*
 * Hosts the order subscription detail screen. It inflates a container layout and places an
 * OrderSubscriptionDetailFragment in it, passing along the subscription id that the companion's
 * newInstance put into the intent.
 */
package com.calvafen.mobile.consumer.ui.account.ordersubscription

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calvafen.mobile.consumer.R
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity

class OrderSubscriptionDetailActivity : AbstractStyledActivity() {
    override fun getCurrentScreen(): String =
        "SUBSCRIPTION_DETAILS"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscription_detail)

        // The replace runs on every onCreate, including after recreation, so a fragment built
        // fresh from the intent takes the container each time. commitAllowingStateLoss lets the
        // commit go ahead even after state has been saved. A missing id becomes an empty string,
        // which the fragment's newInstance then leaves out of its arguments.
        supportFragmentManager.beginTransaction()
                .replace(R.id.subscription_detail_content,
                        OrderSubscriptionDetailFragment.newInstance(intent.extras?.getString(INTENT_PARAM_KEY_SUBSCRIPTION_ID, "") ?: ""))
                .commitAllowingStateLoss()
    }

    companion object {
        private const val INTENT_PARAM_KEY_SUBSCRIPTION_ID = "INTENT_PARAM_KEY_SUBSCRIPTION_ID"

        fun newInstance(context: Context, subscriptionId: String) =
                Intent(context, OrderSubscriptionDetailActivity::class.java)
                        .putExtra(INTENT_PARAM_KEY_SUBSCRIPTION_ID, subscriptionId)
    }
}
