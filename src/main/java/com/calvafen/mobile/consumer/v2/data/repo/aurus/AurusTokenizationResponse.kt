package com.calvafen.mobile.consumer.v2.data.repo.aurus

/**
 * Data class holding the Aurus tokenization response
 */
data class AurusTokenizationResponse(
    val tokenId: String,
    val transactionId: String,
    val cardType: String,
    val aurusPayload: String,
    val maskedNumber: String,
    val thirdPartyToken: String
)
