package com.calvafen.mobile.consumer.ui.account.delivery

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.android.volley.Response
import com.google.gson.Gson
import com.calvafen.mobile.consumer.CalvaFenApplication
import com.calvafen.mobile.consumer.R
import com.calvafen.mobile.consumer.controllers.UserAccountController
import com.calvafen.mobile.consumer.predictspringapi.delivery.Delivery
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.delivery.request.DeliveryRequest
import com.calvafen.mobile.consumer.predictspringapi.util.ActivityViewListenerWrapper
import com.calvafen.mobile.consumer.predictspringapi.util.SimplePSErrorListener
import com.calvafen.mobile.consumer.ui.login.BaseDialogFragment
import com.calvafen.mobile.consumer.ui.misc.MainActivity
import com.calvafen.mobile.consumer.util.ErrorHelper
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent
import com.calvafen.mobile.consumer.util.analytics.Category
import com.calvafen.mobile.consumer.util.analytics.mapping.Action
import com.calvafen.mobile.consumer.v2.data.repo.address.AddressFacade
import com.calvafen.mobile.consumer.v2.data.repo.delivery.DeliveryFacade
import com.calvafen.mobile.consumer.v2.data.repo.delivery.DeliverySubscriptionFacade
import com.calvafen.mobile.consumer.views.basic.StyleableButtonView
import com.calvafen.mobile.consumer.views.basic.StyleableTextView
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class SkipDeliveryDialog : BaseDialogFragment() {
    companion object {
        const val ARG_THIS_DELIVERY_DATE = "ARG_THIS_DELIVERY_DATE"
        const val ARG_SKIP_DELIVERY_REQUEST = "ARG_SKIP_DELIVERY_REQUEST"

        fun newInstance(thisDeliveryDate: String, skipDeliveryRequest: DeliveryRequest): SkipDeliveryDialog {
            val gson = Gson()
            val instance = SkipDeliveryDialog()
            val args = Bundle()

            if (thisDeliveryDate.isNotEmpty()) {
                args.putString(ARG_THIS_DELIVERY_DATE, thisDeliveryDate)
            }
            args.putString(ARG_SKIP_DELIVERY_REQUEST, gson.toJson(skipDeliveryRequest))
            instance.arguments = args
            return instance
        }
    }

    @Inject
    lateinit var deliveryFacade: DeliveryFacade

    @Inject
    lateinit var deliverySubscriptionFacade: DeliverySubscriptionFacade

    @Inject
    lateinit var addressFacade: AddressFacade

    @Inject
    lateinit var gson: Gson

    override fun onAttach(context: Context): Unit {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.dialog_skip_delivery, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val args = arguments
        if (args != null) {
            val thisDeliveryDate = args.getString(ARG_THIS_DELIVERY_DATE, "")
            val dialogSkipDeliveryDescription = requireView().findViewById<StyleableTextView>(
                    R.id.dialog_skip_delivery_description)
            dialogSkipDeliveryDescription.text = getString(R.string.skip_delivery_dialog_message,
                    thisDeliveryDate)

            val skipDeliveryRequest =
                    gson.fromJson(
                            args.getString(ARG_SKIP_DELIVERY_REQUEST, "{}"),
                            DeliveryRequest::class.java)

            val dialogSkipDeliveryConfirm = requireView()
                    .findViewById<StyleableButtonView>(R.id.dialog_skip_delivery_confirm)
            dialogSkipDeliveryConfirm.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    this@SkipDeliveryDialog.showProgressView()
                    val customerId = UserAccountController.getUserCustomerIdOrBlank()
                    val preferredAddressId = this@SkipDeliveryDialog.addressFacade.preferredAddress?.addressId ?: ""
                    this@SkipDeliveryDialog.deliveryFacade.skipDelivery(
                            customerId,
                            skipDeliveryRequest,
                            preferredAddressId,
                            ActivityViewListenerWrapper<Delivery>(
                                    this@SkipDeliveryDialog.activity,
                                    object : Response.Listener<Delivery> {
                                        override fun onResponse(delivery: Delivery?) {
                                            if (delivery?.errorMessage.isNullOrBlank()) {
                                                this@SkipDeliveryDialog.deliverySubscriptionFacade.setNextDelivery(
                                                        delivery!!.nextDelivery?.createDeliveryRequest())
                                                CalvaFenApplication.getInstance()
                                                        .analyticsHelper?.sendEvent(
                                                                AnalyticsEvent("DELIVERY_DETAILS", Category.EVENT,
                                                                        Action.SKIP_DELIVERY_DIALOG_SUCCESS, "", 0))
                                                this@SkipDeliveryDialog.hideProgressView()
                                                ErrorHelper.alertUser(R.string.skip_delivery_confirmation)
                                                // Return to the main screen, clearing the activities above it
                                                val intent =
                                                        MainActivity.createIntent(this@SkipDeliveryDialog.context, 0, null)
                                                intent.flags =
                                                        Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                this@SkipDeliveryDialog.startActivity(intent)
                                                this@SkipDeliveryDialog.activity?.finish()
                                                this@SkipDeliveryDialog.dismissAllowingStateLoss()
                                            } else {
                                                ErrorHelper.alertUser(delivery?.errorMessage)
                                                this@SkipDeliveryDialog.hideProgressView()
                                            }
                                        }
                                    }),
                            object : SimplePSErrorListener() {
                                override fun onResponse() {
                                    this@SkipDeliveryDialog.hideProgressView()
                                }
                            })
                }
            })
        }

        val dialogSkipDeliveryCancel = requireView()
                .findViewById<StyleableButtonView>(R.id.dialog_skip_delivery_cancel)
        dialogSkipDeliveryCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                CalvaFenApplication.getInstance()
                        .analyticsHelper?.sendEvent(AnalyticsEvent("DELIVERY_DETAILS",
                                Category.EVENT, Action.SKIP_DELIVERY_DIALOG_CANCEL, "", 0))
                dismissAllowingStateLoss()
            }
        })
    }

    override fun getContentsContainer(): View? {
        return requireView().findViewById<RelativeLayout>(R.id.skip_delivery_dialog)
    }

    override fun getTitleView(): TextView? {
        return requireView().findViewById<StyleableTextView>(R.id.dialog_skip_delivery_title)
    }

    override fun getProgressText(): Int? {
        return null
    }

    override fun getCloseIcon(): ImageView? {
        return null
    }
}
