/*
 * Shows a subscription's products as a vertical list of rows, optionally behind an accordion whose
 * collapsed header is a strip of product thumbnails. A caller sets the flags and host through
 * setFlags, then passes the list to updateUI, which rebuilds both the rows and the strip and then
 * applies the current expanded or collapsed state. Taps on the header toggle that state and
 * animate the list open or shut. Quantity picks and removals from each row go to the
 * ProductListViewHost, which owns the real product data.
 */
package com.calvafen.mobile.consumer.ui.account

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.calvafen.mobile.consumer.R
import com.calvafen.mobile.consumer.layouts.LayoutUtils
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LayoutTextModel
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.Type
import com.calvafen.mobile.consumer.products.Product
import com.calvafen.mobile.consumer.util.PSUtils
import com.calvafen.mobile.consumer.views.basic.StyleableTextView

import java.util.ArrayList

class DeliverySubscriptionProductListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Starts false, so the first updateUI with an accordion runs the collapse animation on the
     * freshly built list.
     */
    private var isExpanded: Boolean = false
    private var hasAccordionView = false
    private var isProductEditable = false
    private var maxProductCount = 0
    /**
     * Nullable, so quantity and remove taps do nothing until setFlags supplies a host.
     */
    private var productListViewHost: ProductListViewHost? = null

    init {
        inflate(context, R.layout.layout_delivery_subscription_product_list_accordion, this)
        val mobileConfigManager = MobileConfigManager.getInstance()
        mobileConfigManager.viewGroupStyler.applyStyles(this)
        setListeners()
    }

    /**
     * The same listener is attached to three views, so tapping the header, the collapse arrow or
     * the thumbnail strip all flip isExpanded and re-run the toggle.
     */
    private fun setListeners() {
        val listener = object : View.OnClickListener {
            override fun onClick(view: View) {
                isExpanded = !isExpanded
                collapsedproductListExpandToggle()
            }
        }
        findViewById<RelativeLayout>(R.id.accordion_container).setOnClickListener(listener)
        findViewById<ImageView>(R.id.productListCollapse).setOnClickListener(listener)
        findViewById<LinearLayout>(R.id.productListAccordionImages).setOnClickListener(listener)
    }

    /**
     * Must run before updateUI, because row building and the toggle read these values when they
     * run and already-built rows are not refreshed.
     */
    fun setFlags(hasAccordionView: Boolean, isProductEditable: Boolean, maxProductCount: Int, productListViewHost: ProductListViewHost?) {
        this.hasAccordionView = hasAccordionView
        this.isProductEditable = isProductEditable
        this.maxProductCount = maxProductCount
        this.productListViewHost = productListViewHost
    }

    /**
     * A null list returns before anything is cleared, so the previous rows and thumbnails stay on
     * screen.
     */
    fun updateUI(productList: List<Product>?) {

        if (productList == null) {
            return
        }

        // Without an accordion the header, expand arrow and strip are hidden for good and the list
        // is shown directly; the later toggle call then returns at once.
        if (!hasAccordionView) {
            findViewById<RelativeLayout>(R.id.accordion_container).visibility = View.GONE
            findViewById<ImageView>(R.id.productListExpand).visibility = View.GONE
            findViewById<LinearLayout>(R.id.productListAccordionImages).visibility = View.GONE
            findViewById<LinearLayout>(R.id.productListContainer).visibility = View.VISIBLE
        }
        findViewById<LinearLayout>(R.id.productListContainer).removeAllViews()
        for (p in productList) {
            findViewById<LinearLayout>(R.id.productListContainer).addView(renderProductView(p))
        }
        findViewById<LinearLayout>(R.id.productListAccordionImages).removeAllViews()
        // The index check lets products 0 to 5 through (i is tested before it increments), so at
        // most six thumbnails are added and any seventh or later product is skipped.
        var i = 0
        var im: ImageView = ImageView(context)
        for (p in productList) {
            im = ImageView(context)
            if (i++ > 5) {
                continue
            }
            // Under five products each thumbnail has a fixed 50 by 100 dp size; with five or more
            // they share the strip width equally through weight 1 and zero width.
            if (productList.size < 5) {
                val layoutParams = ViewGroup.LayoutParams(LayoutUtils.dpToPx(50, context), LayoutUtils.dpToPx(100, context))
                im.layoutParams = layoutParams

            } else {
                val linearLayoutParams = LinearLayout.LayoutParams(0, LayoutUtils.dpToPx(100, context))
                linearLayoutParams.weight = 1.0f
                im.layoutParams = linearLayoutParams
            }

            if (!p.name.isNullOrBlank()) {
                im.contentDescription = p.name
            }

            Glide.with(im).load(p.imageUrl).into(im)
            findViewById<LinearLayout>(R.id.productListAccordionImages).addView(im)
            // A 5 dp wide, zero-height spacer follows every thumbnail to gap them horizontally.
            val spacer = View(context)
            spacer.layoutParams = ViewGroup.LayoutParams(LayoutUtils.dpToPx(5, context), 0)
            findViewById<LinearLayout>(R.id.productListAccordionImages).addView(spacer)
        }
        // For five or more products, the check runs after layout via post and hides the last
        // ImageView created when its right edge is not inside the strip's drawing rect.
        if (productList.size >= 5) {
            val finalIM = im
            im.post {
                if (!isViewFullyVisible(finalIM)) {
                    finalIM.visibility = View.GONE
                }
            }

        }

        collapsedproductListExpandToggle()
    }

    /**
     * Checks whether the view's right edge lies within the accordion image strip
     * @param v1 view to check
     * @return true if the view is fully visible horizontally
     */
    private fun isViewFullyVisible(v1: View): Boolean {
        val scrollBouns = Rect()
        findViewById<LinearLayout>(R.id.productListAccordionImages).getDrawingRect(scrollBouns)
        // Only the right edges are compared, so a view that starts left of the strip still counts
        // as visible.
        return scrollBouns.right > v1.right
    }

    /**
     * The two arrows swap with INVISIBLE rather than GONE, so they keep their space and the header
     * does not shift when toggled.
     */
    private fun collapsedproductListExpandToggle() {
        if (!hasAccordionView) {
            return
        }
        findViewById<ImageView>(R.id.productListExpand).visibility = if (isExpanded) View.INVISIBLE else View.VISIBLE
        findViewById<ImageView>(R.id.productListCollapse).visibility = if (isExpanded) View.VISIBLE else View.INVISIBLE
        if (isExpanded) {
            expand(findViewById<LinearLayout>(R.id.productListContainer))
        } else {
            collapse(findViewById<LinearLayout>(R.id.productListContainer))
        }
    }

    /**
     * The list starts at the strip's height so it grows from the size of the header it replaces;
     * the header is made INVISIBLE while the list is open.
     */
    fun expand(v: View) {
        val layoutParams = v.layoutParams
        //set the layout to have the same height as the images while its animating
        layoutParams.height = findViewById<LinearLayout>(R.id.productListAccordionImages).height
        v.visibility = View.VISIBLE
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        findViewById<RelativeLayout>(R.id.accordion_container).visibility = View.INVISIBLE
        // Measured after the view is made visible, so this is the full list height the animation
        // grows toward.
        val targetHeight = v.measuredHeight
        // Expansion animation.
        val a = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                // Height grows linearly, for example targetHeight 800 gives 400 px at
                // interpolatedTime 0.5; the final frame switches to WRAP_CONTENT so later content
                // changes still resize the list.
                v.layoutParams.height = if (interpolatedTime == 1f)
                    ViewGroup.LayoutParams.WRAP_CONTENT
                else
                    (targetHeight * interpolatedTime).toInt()
                v.requestLayout()
            }

            override fun willChangeBounds(): Boolean {
                return true
            }
        }
        // Set duration here
        a.duration = getDurationForAnimation(targetHeight).toLong()
        v.startAnimation(a)
    }

    fun collapse(v: View) {
        // Uses the last measured height of the list as the starting point of the shrink.
        val initialHeight = v.measuredHeight

        // Collapse animation.
        val a = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                if (interpolatedTime == 1f) {
                    // On the last frame the header returns and the list is removed from layout
                    // with GONE.
                    findViewById<RelativeLayout>(R.id.accordion_container).visibility = View.VISIBLE
                    v.visibility = View.GONE
                } else {
                    // For example initialHeight 1200 gives 900 at 0.25; heights at or below the
                    // header's height are not applied, so the list never shrinks past the header
                    // before it is hidden.
                    val newHeight = initialHeight - (initialHeight * interpolatedTime).toInt()
                    if (newHeight > findViewById<RelativeLayout>(R.id.accordion_container).height) {
                        v.layoutParams.height = newHeight
                        v.requestLayout()
                    }
                }
            }

            override fun willChangeBounds(): Boolean {
                return true
            }
        }
        // Set duration here
        a.duration = getDurationForAnimation(initialHeight).toLong()
        v.startAnimation(a)
    }

    /**
     * Builds one row's views and texts; click handling and the quantity range are added afterwards
     * by renderProductView.
     */
    private fun loadProductView(product: Product): ViewGroup {
        val context = context
        val view = inflate(context, R.layout.list_item_product_delivery_subscription, null) as ViewGroup
        val mobileConfigManager = MobileConfigManager.getInstance()
        mobileConfigManager.viewGroupStyler.applyStyles(view)

        // Each additional charge becomes its own text line showing the charge name and the value
        // formatted by the product; with no charges the area stays INVISIBLE and keeps its space.
        if (product.additionalCharges != null) {
            view.findViewById<LinearLayout>(R.id.additional_charges_layout).visibility = View.VISIBLE

            view.findViewById<LinearLayout>(R.id.additional_charges_layout).removeAllViews()

            for (charges in product.additionalCharges!!) {
                val tv = TextView(context)
                tv.setTextColor(ContextCompat.getColor(context, R.color.CheckoutScreen_textColor))
                val linearLayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                tv.layoutParams = linearLayoutParams
                tv.text = context.getString(R.string.additional_charge_text, charges.display, product.getFormatted(charges.value))
                view.findViewById<LinearLayout>(R.id.additional_charges_layout).addView(tv)
            }
        } else {
            view.findViewById<LinearLayout>(R.id.additional_charges_layout).visibility = View.INVISIBLE
        }

        val title = view.findViewById<TextView>(R.id.title)
        title.text = product.name

        val price = view.findViewById<TextView>(R.id.price)
        price.text = product.totalPriceText

        // The image request is started only when isActivityAlive returns true for this view's
        // context.
        if (PSUtils.isActivityAlive(context)) {
            Glide.with(context)
                    .load(product.imageUrl)
                    .apply(RequestOptions().fitCenter())
                    .into(view.findViewById<ImageView>(R.id.image))
        }

        // When cart price equals list price only one "each" price is shown; otherwise the cart
        // price goes in the sale field and the list price is shown struck through next to it.
        if (product.cartPriceDouble == product.priceDouble) {
            view.findViewById<StyleableTextView>(R.id.sales_price).visibility = View.GONE
            val originalPrice = view.findViewById<TextView>(R.id.list_price)
            originalPrice.text = context.getString(R.string.product_price_each_listing, product.formattedCartPrice)
        } else {
            val priceStyle = LayoutTextModel()
            priceStyle.setType(Type.STRIKETHROUGH.name)
            val salePrice = view.findViewById<StyleableTextView>(R.id.sales_price)

            // A missing formatted cart price leaves the sale field empty instead of inserting a
            // null into the string resource.
            salePrice.text = if (product.formattedCartPrice != null)
                context.getString(R.string.product_price_each_listing, product.formattedCartPrice)
            else
                ""
            val originalPrice = view.findViewById<TextView>(R.id.list_price)
            originalPrice.text = product.formattedPrice
            LayoutUtils.applyTextStyles(context.assets, view.findViewById(R.id.list_price), priceStyle)
        }

        val qty = view.findViewById<TextView>(R.id.qty)
        qty.text = context.resources.getString(R.string.QTY) + " " + product.quantity

        val mQty = view.findViewById<TextView>(R.id.qty)
        mQty.contentDescription = view.context.getString(R.string.cart_quantity_ada,
                product.quantity)

        // Remove shows only when the list is editable and canEdit is true; a null canEdit counts
        // as false. Otherwise the quantity box is flattened to plain left-aligned text on white.
        if (isProductEditable && product.canEdit() != null && product.canEdit()!!) {
            view.findViewById<TextView>(R.id.remove).visibility = View.VISIBLE
        } else {
            view.findViewById<TextView>(R.id.remove).visibility = View.GONE
            view.findViewById<FrameLayout>(R.id.qty_holder).setBackgroundColor(ContextCompat.getColor(view.context, android.R.color.white))
            val params = view.findViewById<FrameLayout>(R.id.qty_holder).layoutParams as RelativeLayout.LayoutParams
            params.setMargins(0, 0, 0, 0)
            view.findViewById<FrameLayout>(R.id.qty_holder).layoutParams = params
            view.findViewById<TextView>(R.id.qty).gravity = Gravity.START
        }
        return view
    }

    /**
     * Adds the quantity picker rules and click handlers on top of the row from loadProductView.
     */
    private fun renderProductView(product: Product): View {
        val view = loadProductView(product)
        var maxCount = 0
        // A positive per-product cap limits choices to the smaller of it and the list maximum, for
        // example min(10, 3) = 3; without one, the choices reach the larger of the current
        // quantity and the list maximum, for example max(12, 10) = 12, so an existing quantity is
        // still selectable.
        if (product.maxAllowedCount != null && product.maxAllowedCount!! > 0) {
            maxCount = Math.min(maxProductCount, product.maxAllowedCount!!)
        } else {
            maxCount = Math.max(product.quantity, maxProductCount)
        }
        // The quantity box also looks read-only when only a single quantity is possible, and its
        // dropdown drawable is removed.
        if (!isProductEditable || product.canEdit() == null || !product.canEdit()!! || maxCount == 1) {
            view.findViewById<FrameLayout>(R.id.qty_holder).setBackgroundColor(ContextCompat.getColor(view.context, android.R.color.white))
            val params = view.findViewById<FrameLayout>(R.id.qty_holder).layoutParams as RelativeLayout.LayoutParams
            params.setMargins(0, 0, 0, 0)
            view.findViewById<FrameLayout>(R.id.qty_holder).layoutParams = params
            view.findViewById<TextView>(R.id.qty).gravity = Gravity.START
            view.findViewById<TextView>(R.id.qty).setCompoundDrawables(null, null, null, null)
        } else {
            view.findViewById<FrameLayout>(R.id.qty_holder).visibility = View.VISIBLE
        }

        if (!product.name.isNullOrBlank()) {
            view.findViewById<ImageView>(R.id.image).contentDescription = product.name
        }

        //This is actually just listing all of the possible quantities available to order.
        val list = ArrayList<String>()
        var i = 0
        while (i < maxCount) {
            list.add((++i).toString())
        }

        val qty = view.findViewById<TextView>(R.id.qty)
        qty.text = resources.getString(R.string.QTY) + " " + product.quantity

        // Only editable rows open the picker, and they offer 1 through maxCount.
        if (isProductEditable && product.canEdit() != null && product.canEdit()!!) {
            val selectedReference = maxCount

            view.findViewById<TextView>(R.id.qty).setOnClickListener { v ->
                showSpinner(v, selectedReference, product)
            }
        }

        if (!product.name.isNullOrBlank()) {
            val removeTextView = view.findViewById<TextView>(R.id.remove)
            removeTextView.contentDescription = context.getString(R.string.cart_remove_product_content_description,
                    product.name)
        }

        // The remove handler is attached to every row; it can only be tapped where loadProductView
        // left the remove text visible.
        view.findViewById<TextView>(R.id.remove).setOnClickListener {
            onUnorderProductClicked(product)
        }

        return view
    }

    /**
     * Implemented by the screen that owns the subscription; this view only forwards user choices
     * through it.
     */
    interface ProductListViewHost {
        fun removeProduct(product: Product)
        fun changingQuantity(product: Product, newQuantity: Int)
        val productCount: Int
    }

    internal fun onChangeProductQuantityClicked(product: Product, newQuantity: Int) {
        productListViewHost?.changingQuantity(product, newQuantity)
    }

    private fun onUnorderProductClicked(product: Product) {
        productListViewHost?.removeProduct(product)
    }

    /**
     * Runs after layout so the tapped view's screen position and width are known; the item's
     * context must be an Activity because the overlay is inflated from it and added to its content
     * root.
     */
    private fun showSpinner(item: View, numberOfItems: Int, product: Product) {
        item.post {
            val location = IntArray(2)
            item.getLocationOnScreen(location)

            //Create the new view
            val x = location[0] + item.width.toFloat()
            val y: Float
            // If 150 dp below the quantity would pass the screen bottom, the picker is lifted to
            // screenHeight minus (150 dp + 20), for example 2000 - (450 + 20) = 1530 at density 3;
            // otherwise it aligns with the quantity's top.
            if (location[1] + LayoutUtils.dp2px(resources, 150f) > LayoutUtils.getScreenHeight()) {
                val extraPadding = LayoutUtils.dp2px(resources, 150f) + 20
                y = LayoutUtils.getScreenHeight() - extraPadding
            } else {
                y = location[1].toFloat()
            }

            val activity = item.context as Activity
            val view = activity.layoutInflater.inflate(R.layout.cart_spinner_item_parent, null)
            val svContainer = view.findViewById<ScrollView>(R.id.cart_spinner_parent_scrollable)
            svContainer.x = x
            svContainer.y = y
            val llParent = view.findViewById<LinearLayout>(R.id.cart_spinner_parent_ll)

            //Get the base view to add the new view to
            val group = activity.findViewById<ViewGroup>(android.R.id.content)

            for (i in 1..numberOfItems) {
                val itemInflater = activity.layoutInflater.inflate(R.layout.cart_spinner_item, null)
                val tvValue = itemInflater.findViewById<TextView>(R.id.tv_cart_spinner)

                tvValue.text = "" + i

                tvValue.contentDescription = resources.getString(R.string.QTY_spinner, i)
                llParent.addView(itemInflater)

                //Set the onclick listener
                tvValue.setOnClickListener {
                    group.removeView(view)
                    if (product.quantity == i) {
                        return@setOnClickListener
                    }
                    onChangeProductQuantityClicked(product, i)
                }
            }
            group.addView(view)

            // A tap on the overlay's background outside an entry closes it without a change.
            view.setOnClickListener {
                group.removeView(view)
            }
        }
    }

    /**
     * Taller content animates longer in 500 ms steps, for example 6000 px gives 1500 ms and 3000
     * px gives 1000 ms, while 1500 px keeps the 500 ms default.
     */
    private fun getDurationForAnimation(initialHeight: Int): Int {
        var duration = 500
        if (initialHeight > 15000) {
            duration = 4000
        } else if (initialHeight > 13000) {
            duration = 3500
        } else if (initialHeight > 11000) {
            duration = 3000
        } else if (initialHeight > 9000) {
            duration = 2500
        } else if (initialHeight > 7000) {
            duration = 2000
        } else if (initialHeight > 5000) {
            duration = 1500
        } else if (initialHeight in 2001..4999) {
            duration = 1000
        }
        return duration
    }
}
