/*
 * Shows the signed-in customer's past or future deliveries in a list. Once the view exists it
 * styles the root, sets up the RecyclerView and asks for the customer's order subscriptions. The
 * first subscription's id then drives a deliveries request, either past or future, picked by the
 * flag that newInstance puts into the arguments. A non-empty response is stored in deliveryList,
 * which the inner Adapter reads by position. An empty response or an error swaps the list for the
 * no-deliveries panel, and the progress view shown before the first request is hidden on each of
 * these outcomes.
 */
package com.calvafen.mobile.consumer.ui.account.delivery

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Response
import com.calvafen.mobile.consumer.CalvaFenApplication
import com.calvafen.mobile.consumer.R
import com.calvafen.mobile.consumer.controllers.UserAccountController
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager
import com.calvafen.mobile.consumer.predictspringapi.delivery.Delivery
import com.calvafen.mobile.consumer.predictspringapi.delivery.DeliveryList
import com.calvafen.mobile.consumer.predictspringapi.delivery.OrderSubscriptionList
import com.calvafen.mobile.consumer.predictspringapi.util.ActivityViewListenerWrapper
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener
import com.calvafen.mobile.consumer.predictspringapi.util.SimplePSErrorListener
import com.calvafen.mobile.consumer.ui.base.AbstractBaseFragment
import com.calvafen.mobile.consumer.ui.misc.MainActivity
import com.calvafen.mobile.consumer.util.MoneyHelper
import com.calvafen.mobile.consumer.util.PsLog
import com.calvafen.mobile.consumer.v2.data.repo.address.AddressFacade
import com.calvafen.mobile.consumer.v2.data.repo.delivery.DeliveryFacade
import com.calvafen.mobile.consumer.v2.data.repo.delivery.OrderSubscriptionFacade
import com.calvafen.mobile.consumer.views.basic.StyleableButtonView

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

class DeliveryListFragment : AbstractBaseFragment() {

    @Inject
    lateinit var subscriptionFacade: OrderSubscriptionFacade

    @Inject
    lateinit var addressFacade: AddressFacade

    @Inject
    lateinit var deliveryFacade: DeliveryFacade

    /**
     * Written by newInstance and read in onCreate. It is an instance property, so newInstance
     * reaches it through the apply receiver of the new fragment.
     */
    private val ARG_KEY_IS_PAST = "ARG_KEY_IS_PAST"

    private val log = PsLog(DeliveryListFragment::class.java)

    /**
     * Stays false when no arguments were set, so the fragment then asks for future deliveries.
     */
    private var isPast: Boolean = false

    /**
     * Replaced only by a non-empty deliveries response. The Adapter reads this field directly, so
     * the two must be changed together.
     */
    private var deliveryList: List<Delivery> = listOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With a null arguments bundle this block is skipped and isPast keeps its default.
        arguments?.let {
            isPast = it.getBoolean(ARG_KEY_IS_PAST)
        }
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the facades are set before onViewCreated uses
        // addressFacade and the other facades.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_delivery_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Styling only applies when the root is a ViewGroup; any other root is left unstyled.
        if (view is ViewGroup) {
            val mobileConfigManager = MobileConfigManager.getInstance()
            mobileConfigManager.viewGroupStyler.applyStyles(view)
        }

        // Look up the recycler view in the view
        val rv = requireView().findViewById<RecyclerView>(R.id.delivery_list_rv)
        rv.setHasFixedSize(true)
        // Set layout manager to position the items
        rv.layoutManager = LinearLayoutManager(rv.context)

        val dividerItemDecoration = DividerItemDecoration(rv.context, DividerItemDecoration.VERTICAL)

        // The null theme means the drawable is resolved without a theme.
        dividerItemDecoration.setDrawable(rv.resources.getDrawable(R.drawable.vertical_divider_rv, null))
        rv.addItemDecoration(dividerItemDecoration)

        val noDeliveriesCta = requireView().findViewById<StyleableButtonView>(R.id.no_deliveries_CTA)
        // Opens MainActivity. The current host is finished only when it is some other activity, so
        // MainActivity itself is never closed here.
        noDeliveriesCta.setOnClickListener {

            startActivity(MainActivity.createIntent(context, 0, null))

            if (activity !is MainActivity) {
                activity?.finish()
            }
        }

        // Passed to both the subscription request and the deliveries request, so a failure in
        // either step ends in the same state: progress hidden and the empty panel shown.
        val mySimpleErrorListener = object : SimplePSErrorListener() {
            override fun onResponse() {
                hideProgressView()
                showNoDeliveries()
            }
        }

        val customerId = UserAccountController.getUserCustomerIdOrBlank()
        val preferredAddress = addressFacade.getPreferredAddress()
        // Falls back to an empty string when there is no preferred address.
        val addressId = preferredAddress?.addressId ?: ""

        // Hidden again by the deliveries response listener, by showNoDeliveries or by the shared
        // error listener, whichever finishes the chain.
        showProgressView()
        subscriptionFacade.retrieveOrderSubscriptions(
                customerId,
                addressId,
                mobileConfig.areOrderSubscriptionsCoupledWithPreferredAddress(),
                ActivityViewListenerWrapper(activity, Response.Listener<OrderSubscriptionList> { orderSubList ->
                    if (orderSubList.orderSubscriptionList.isNotEmpty()) {
                        // Only the first subscription is used. With three subscriptions returned,
                        // deliveries are fetched for index 0 alone.
                        val subId = orderSubList.orderSubscriptionList[0].subscriptionId
                        retrieveDeliveries(customerId, subId, addressId, mySimpleErrorListener)

                    } else {
                        // showNoDeliveries also hides the progress view, so no separate hide call
                        // is needed here.
                        showNoDeliveries()
                    }
                }),
                mySimpleErrorListener)
    }

    /**
     * Chooses the past or future endpoint from isPast and passes the same ids and config coupling
     * flags to either one. The response and error listeners are shared by both branches.
     */
    private fun retrieveDeliveries(customerId: String, subId: String, addressId: String,
                                   simpleErrorListener: PSErrorListener) {

        val responseListener = ActivityViewListenerWrapper(activity, Response.Listener<DeliveryList> {
            hideProgressView()
            if (it.deliveryList.isNotEmpty()) {
                deliveryList = it.deliveryList
                val rv = requireView().findViewById<RecyclerView>(R.id.delivery_list_rv)
                // A fresh Adapter is attached on each successful response. It reads the
                // deliveryList field just assigned above.
                rv.adapter = Adapter()
            } else {
                showNoDeliveries()
            }
        })
        if (isPast) {
            deliveryFacade.getPastDeliveries(
                    customerId,
                    addressId,
                    subId,
                    mobileConfig.areDeliveriesCoupledWithPreferredAddress(),
                    mobileConfig.areDeliveriesCoupledWithSubscription(),
                    responseListener,
                    simpleErrorListener)
        } else {
            deliveryFacade.getFutureDeliveries(
                    customerId,
                    addressId,
                    subId,
                    mobileConfig.areDeliveriesCoupledWithPreferredAddress(),
                    mobileConfig.areDeliveriesCoupledWithSubscription(),
                    responseListener,
                    simpleErrorListener)
        }
    }

    private fun showNoDeliveries() {
        hideProgressView()
        // Swaps visibility: the empty panel is shown and the list is hidden. The safe calls
        // tolerate a layout that lacks either view.
        requireView().findViewById<LinearLayout>(R.id.no_deliveries)?.visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.delivery_list_rv)?.visibility = View.GONE
    }

    /**
     * Uses a single view type and one layout per row. The item count mirrors deliveryList.size, so
     * the list must be assigned before the adapter is attached.
     */
    inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

            val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.list_item_delivery_subscription, parent, false)

            return DeliveryViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast guard skips binding for any holder that is not a DeliveryViewHolder.
            if (holder is DeliveryViewHolder) {
                holder.bind(deliveryList[position])
            }
        }

        override fun getItemCount(): Int {
            return deliveryList.size
        }
    }

    /**
     * A nested class rather than an inner one, so it holds no fragment reference. Child views are
     * looked up once per holder instead of on every bind.
     */
    class DeliveryViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val view: View = itemView

        private val statusGroupView: View = itemView.findViewById(R.id.status)
        private val statusTv: TextView = itemView.findViewById(R.id.status_value)

        private val orderNumberGroupView: View = itemView.findViewById(R.id.order_number)
        private val orderNumberTv: TextView = itemView.findViewById(R.id.order_number_value)

        private val dateOrderedGroupView: View = itemView.findViewById(R.id.date_ordered)
        private val dateOrderedTv: TextView = itemView.findViewById(R.id.date_ordered_value)

        private val dateDeliveredGroupView: View = itemView.findViewById(R.id.date_delivered)
        private val dateDeliveredTv: TextView = itemView.findViewById(R.id.date_delivered_value)

        private val numItemsGroupView: View = itemView.findViewById(R.id.num_items)
        private val numItemsTv: TextView = itemView.findViewById(R.id.num_items_value)

        private val totalGroupView: View = itemView.findViewById(R.id.total)
        private val totalTv: TextView = itemView.findViewById(R.id.total_value)

        /**
         * Reassigned on every bind, so a recycled holder opens the delivery it currently shows.
         */
        private var deliveryId: String? = null

        init {
            // Registered once per holder. It reads deliveryId when the click happens and ignores
            // the click if the id is null or empty.
            itemView.setOnClickListener {
                if (!deliveryId.isNullOrEmpty()) {
                        itemView.context.startActivity(DeliveryDetailActivity.newInstance(
                                itemView.context, deliveryId.toString()))
                }
            }
        }

        fun bind(delivery: Delivery) {

            deliveryId = delivery.deliveryId

            // Order number and date ordered are always hidden in these rows.
            orderNumberGroupView.visibility = View.GONE
            dateOrderedGroupView.visibility = View.GONE

            // Show the status only when one is present
            if (delivery.status.isNullOrEmpty()) {
                statusGroupView.visibility = View.GONE
            } else {
                statusTv.text = delivery.status
                statusGroupView.visibility = View.VISIBLE
            }

            // Reset to GONE first so a recycled row does not keep the date row of its previous
            // delivery. It is then shown only when a date is present.
            dateDeliveredGroupView.visibility = View.GONE
            if (delivery.deliveryDate != null) {
                dateDeliveredGroupView.visibility = View.VISIBLE
                dateDeliveredTv.text = CalvaFenApplication.getInstance().getDateFromLong(delivery.deliveryDate)
            }
            numItemsGroupView.visibility = View.GONE
            numItemsTv.text = delivery.productsCount.toString()
            if (delivery.orderTotal == null) {
                totalGroupView.visibility = View.GONE
            } else {
                totalGroupView.visibility = View.VISIBLE
                totalTv.text = MoneyHelper.bigDecimalToMoneyString(delivery.orderTotal)
            }
            totalGroupView.visibility = View.GONE

        }
    }

    /**
     * Gives the base class this fragment's own logger.
     */
    override fun getLog(): PsLog {
        return log
    }

    companion object {
        @JvmStatic
        fun newInstance(isPast: Boolean) =
                DeliveryListFragment().apply {
                    // Keeps the flag in the arguments bundle, which Android restores when the
                    // fragment is recreated, rather than in a field alone.
                    arguments = Bundle().apply {
                        putBoolean(ARG_KEY_IS_PAST, isPast)
                    }
                }
    }
}
