/*
 * Shows a dialog whose buttons open a subscription's detail screen or the main screen. newInstance
 * stores the subscription id in the arguments, and onViewCreated reads it back and wires the two
 * buttons. Each button checks the host activity, starts its target and finishes the host. The
 * close icon is hidden at setup, and the overrides hand the base class this layout's container,
 * title and close icon.
 */
package com.calvafen.mobile.consumer.ui.product.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.calvafen.mobile.consumer.R
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager
import com.calvafen.mobile.consumer.ui.account.ordersubscription.OrderSubscriptionDetailActivity
import com.calvafen.mobile.consumer.ui.login.BaseDialogFragment
import com.calvafen.mobile.consumer.ui.misc.MainActivity
import com.calvafen.mobile.consumer.util.PSUtils
import com.calvafen.mobile.consumer.views.basic.StyleableButtonView
import com.calvafen.mobile.consumer.views.basic.StyleableTextView

class SubscriptionProductAddedDialog : BaseDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.dialog_subscription_product_added, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (view is ViewGroup) {
            MobileConfigManager.getInstance().viewGroupStyler.applyStyles(view)
        }

        requireView().findViewById<ImageView>(R.id.dialog_subscription_close_icon).visibility = View.GONE

        arguments?.let {
            // A missing id falls back to the empty string, which is then passed to the detail
            // screen unchanged.
            val subscriptionId = it.getString(ARG_SUBSCRIPTION_ID, "")

            requireView().findViewById<StyleableButtonView>(R.id.dialog_subscription_view_cta).setOnClickListener {
                // Returns early when PSUtils.isActivityAlive rejects the host, so requireActivity
                // below is reached only after that check passed.
                if (!PSUtils.isActivityAlive(activity)) {
                    return@setOnClickListener
                }
                startActivity(OrderSubscriptionDetailActivity.newInstance(requireActivity(), subscriptionId))
                // The host is finished after the detail screen starts, taking it off the back
                // stack.
                activity?.finish()
            }
        }

        // Unlike the view button, this listener is set even when the dialog has no arguments.
        requireView().findViewById<StyleableButtonView>(R.id.dialog_subscription_shop).setOnClickListener {
            if (!PSUtils.isActivityAlive(activity)) {
                return@setOnClickListener
            }
            startActivity(MainActivity.createIntent(activity, 0, null))
            activity?.finish()
        }

        requireView().findViewById<ImageView>(R.id.dialog_subscription_close_icon).setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    companion object {

        /**
         * Kept in the companion, unlike the delivery dialog's top-level keys, so other code refers
         * to it as SubscriptionProductAddedDialog.ARG_SUBSCRIPTION_ID.
         */
        const val ARG_SUBSCRIPTION_ID = "ARG_SUBSCRIPTION_ID"

        fun newInstance(subscriptionId: String): SubscriptionProductAddedDialog {
            val dialog = SubscriptionProductAddedDialog()
            val extras = Bundle()
            extras.putString(ARG_SUBSCRIPTION_ID, subscriptionId)
            dialog.arguments = extras
            return dialog
        }
    }

    override fun getContentsContainer(): View?
        = requireView().findViewById(R.id.subscription_dialog) as RelativeLayout

    override fun getTitleView(): TextView?
        = requireView().findViewById(R.id.dialog_subscription_title) as StyleableTextView

    /**
     * Like the other getters, this throws if called before the view exists or if the id does not
     * resolve to an ImageView.
     */
    override fun getCloseIcon(): ImageView? = requireView().findViewById(R.id.dialog_subscription_close_icon) as ImageView

    override fun getProgressText(): Int? = null
}
