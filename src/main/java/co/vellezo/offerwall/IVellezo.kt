package co.vellezo.offerwall

/**
 * The SDK instance a module may hold (VellezoOfwModule.internal).
 */
interface IVellezo
