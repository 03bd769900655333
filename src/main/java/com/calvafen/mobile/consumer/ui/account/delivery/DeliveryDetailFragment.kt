package com.calvafen.mobile.consumer.ui.account.delivery

/**
 * This is the argument key under which the fragment receives its delivery id.
 */
private const val ARG_KEY_DELIVERY_ID = "ARG_KEY_DELIVERY_ID"
