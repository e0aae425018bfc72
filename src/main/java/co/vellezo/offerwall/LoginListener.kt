package co.vellezo.offerwall

interface LoginListener {
    fun success()
}
