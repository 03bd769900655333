/*
 * Hosts a DeliveryListFragment and passes it the past-or-upcoming flag that newInstance puts in
 * the intent.
 */
package com.calvafen.mobile.consumer.ui.account.delivery

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calvafen.mobile.consumer.R
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity

class DeliveryListActivity : AbstractStyledActivity() {
    companion object {
        private const val INTENT_PARAM_KEY_IS_PAST = "INTENT_PARAM_KEY_IS_PAST"
        fun newInstance(context: Context?, isPast: Boolean): Intent {
            return Intent(context, DeliveryListActivity::class.java).putExtra(INTENT_PARAM_KEY_IS_PAST, isPast)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_delivery_list)
        // A missing extra, or a missing extras bundle, reads as false. replace runs on every
        // onCreate, so a recreated activity swaps in a new fragment, and commitAllowingStateLoss
        // allows the commit after state is saved.
        supportFragmentManager.beginTransaction().replace(R.id.delivery_content, DeliveryListFragment.newInstance(intent?.extras?.getBoolean(INTENT_PARAM_KEY_IS_PAST, false) ?: false)).commitAllowingStateLoss()
    }

    override fun getCurrentScreen() = "DELIVERY"
}
