/*
 * Holds the four key values one exchange returns, each possibly null.
 */
package com.calvafen.mobile.consumer.v2.data.repo.aurus

data class AurusKeyExchangeResponse(
    val aesKeyIdentifier: String?,
    val aesKeyDynamic: String?,
    val rsaKeyIdentifier: String?,
    val rsaPublicKey: String?
)
