package co.vellezo.offerwall

/**
 * This is passed wherever an VellezoConfig is expected, so it can be given to Vellezo.setConfig.
 */
class VellezoGiftOfwConfig: VellezoConfig() {
    /**
     * When this is null, no start button name is set.
     */
    var startButtonName: String? = null
}
