package com.calvafen.mobile.consumer.ui.account.ordersubscription

/**
 * Argument key for the subscription id in the fragment's arguments.
 */
private const val ARG_KEY_SUBSCRIPTION_ID = "ARG_KEY_SUBSCRIPTION_ID"
