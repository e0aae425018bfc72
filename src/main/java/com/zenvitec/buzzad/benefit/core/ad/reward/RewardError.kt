package com.zenvitec.buzzad.benefit.core.ad.reward

/**
 * Why a reward was not given; the type names match RewardResult's.
 */
class RewardError : Exception {
    enum class ErrorType {
        ALREADY_PARTICIPATED,
        MISSING_REWARD,
        TOO_SHORT_TO_PARTICIPATE,
        NETWORK_TIMEOUT,
        BROWSER_NOT_LAUNCHED,
        REQUEST_ERROR,
        UNKNOWN_NETWORK_ERROR,
        UNKNOWN_SERVER_ERROR,
        UNKNOWN_CLIENT_ERROR,
        UNKNOWN_ERROR
    }

    val errorType: ErrorType

    constructor(errorType: ErrorType) : super(errorType.name) {
        this.errorType = errorType
    }

    constructor(throwable: Throwable) : super(throwable) {
        errorType = when (throwable) {
            is RewardError -> throwable.errorType
            is java.net.SocketTimeoutException -> ErrorType.NETWORK_TIMEOUT
            is java.io.IOException -> ErrorType.UNKNOWN_NETWORK_ERROR
            else -> ErrorType.UNKNOWN_ERROR
        }
    }
}
