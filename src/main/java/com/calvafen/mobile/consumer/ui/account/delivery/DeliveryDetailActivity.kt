/*
 * Hosts a DeliveryDetailFragment for the delivery id that newInstance puts in the intent.
 */
package com.calvafen.mobile.consumer.ui.account.delivery

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calvafen.mobile.consumer.R
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity

class DeliveryDetailActivity : AbstractStyledActivity()  {
    companion object {
        private const val INTENT_PARAM_KEY_DELIVERY_ID = "INTENT_PARAM_KEY_DELIVERY_ID"
        fun newInstance(context: Context?, deliveryId: String): Intent {
            // The id is the only extra, and the fragment closes this activity if the id arrives
            // blank.
            return Intent(context, DeliveryDetailActivity::class.java).putExtra(INTENT_PARAM_KEY_DELIVERY_ID, deliveryId)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_delivery_detail)
        // This runs on every onCreate, so after recreation a new fragment replaces any restored
        // one, and a missing extra becomes an empty id. commitAllowingStateLoss lets the commit go
        // through even after state has been saved.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.delivery_detail_content,
                DeliveryDetailFragment.newInstance(intent.extras?.getString(INTENT_PARAM_KEY_DELIVERY_ID, "") ?: "")
            ).commitAllowingStateLoss()
    }

    override fun getCurrentScreen() = "DELIVERY_DETAILS"
}
