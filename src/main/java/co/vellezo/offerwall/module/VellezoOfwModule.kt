package co.vellezo.offerwall.module

import co.vellezo.offerwall.IVellezo

/**
 * Holder for an IVellezo reference; it may be null, so callers must check before use.
 */
interface VellezoOfwModule {
    var internal: IVellezo?
}
