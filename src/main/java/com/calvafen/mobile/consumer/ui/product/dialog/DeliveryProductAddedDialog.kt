/*
 * Shows a dialog whose buttons open a delivery's detail screen or the main screen. newInstance
 * stores the delivery id in the arguments, and the date too but only when it is positive.
 * onViewCreated reads them back, fills or hides the date line and wires the buttons, each of which
 * starts its target and then finishes the host activity. The overrides hand the base class this
 * layout's container, title and close icon.
 */
package com.calvafen.mobile.consumer.ui.product.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.calvafen.mobile.consumer.CalvaFenApplication
import com.calvafen.mobile.consumer.R
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager
import com.calvafen.mobile.consumer.ui.account.delivery.DeliveryDetailActivity
import com.calvafen.mobile.consumer.ui.login.BaseDialogFragment
import com.calvafen.mobile.consumer.ui.misc.MainActivity
import com.calvafen.mobile.consumer.util.PSUtils
import com.calvafen.mobile.consumer.views.basic.StyleableButtonView
import com.calvafen.mobile.consumer.views.basic.StyleableTextView

/**
 * Top-level keys, so code anywhere in this package can build or read the same arguments Bundle.
 */
const val ARG_DELIVERY_ID = "ARG_DELIVERY_ID"
const val ARG_DELIVERY_DATE = "ARG_DELIVERY_DATE"

class DeliveryProductAddedDialog : BaseDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // With a non-null container, the two-argument inflate attaches the layout and returns the
        // container, not the layout root.
        return inflater.inflate(R.layout.dialog_delivery_product_added, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (view is ViewGroup) {
            MobileConfigManager.getInstance().viewGroupStyler.applyStyles(view)
        }

        requireView().findViewById<ImageView>(R.id.dialog_delivery_close_icon).visibility = View.GONE

        // Without arguments the view-delivery button gets no listener and the date text keeps its
        // layout content.
        arguments?.let {
            val deliveryId = it.getString(ARG_DELIVERY_ID, "")
            // getLong yields 0L for a missing key, so newInstance(id, null) arrives here as 0L and
            // the else branch hides the date line.
            val deliveryDate = it.getLong(ARG_DELIVERY_DATE)
            if (deliveryDate > 0L) {
                requireView().findViewById<StyleableTextView>(R.id.dialog_delivery_description_date).text = getString(
                    R.string.pdp_dialog_delivery_added_to_delivery,
                    CalvaFenApplication.getInstance().getDateFromLong(deliveryDate))
            } else {
                requireView().findViewById<StyleableTextView>(R.id.dialog_delivery_description_date).visibility = View.GONE
            }

            requireView().findViewById<StyleableButtonView>(R.id.dialog_delivery_view_cta).setOnClickListener {
                // The click does nothing unless PSUtils.isActivityAlive accepts the host activity.
                if (!PSUtils.isActivityAlive(activity)) {
                    return@setOnClickListener
                }
                startActivity(DeliveryDetailActivity.newInstance(activity, deliveryId))
                // Finishing the host after starting the detail screen removes it from the back
                // stack.
                activity?.finish()
            }
        }

        requireView().findViewById<StyleableButtonView>(R.id.dialog_delivery_shop).setOnClickListener {
            if (!PSUtils.isActivityAlive(activity)) {
                return@setOnClickListener
            }
            startActivity(MainActivity.createIntent(activity, 0, null))
            activity?.finish()
        }

        requireView().findViewById<ImageView>(R.id.dialog_delivery_close_icon).setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    companion object {
        fun newInstance(deliveryId: String,
                        deliveryDate: Long?): DeliveryProductAddedDialog {
            val dialog = DeliveryProductAddedDialog()
            val extras = Bundle()
            extras.putString(ARG_DELIVERY_ID, deliveryId)
            // Null and non-positive dates are left out of the Bundle, so onViewCreated sees all of
            // them as 0L.
            if (deliveryDate != null && deliveryDate > 0L) {
                extras.putLong(ARG_DELIVERY_DATE, deliveryDate)
            }
            dialog.arguments = extras
            return dialog
        }
    }

    /**
     * requireView throws before a view exists, and the cast throws if the id is missing or does
     * not resolve to a RelativeLayout.
     */
    override fun getContentsContainer(): View?
        = requireView().findViewById(R.id.delivery_dialog) as RelativeLayout

    override fun getTitleView(): TextView?
        = requireView().findViewById(R.id.dialog_delivery_title) as StyleableTextView

    override fun getCloseIcon(): ImageView? = requireView().findViewById(R.id.dialog_delivery_close_icon) as ImageView

    override fun getProgressText(): Int? = null
}
