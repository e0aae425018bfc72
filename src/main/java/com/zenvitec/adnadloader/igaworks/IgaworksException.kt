/*
 * Wraps an IGAW SSP error message, which may be null, as an exception.
 */
package com.zenvitec.adnadloader.igaworks

class IgaworksException(message: String?, cause: Throwable? = null) : Exception(message, cause)
