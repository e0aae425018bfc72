package co.vellezo.offerwall

interface LifeCycleListener {
    fun offerwallOpen()

    fun offerwallClosed()
}
