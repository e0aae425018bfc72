/*
 * Declares an IOException subtype that carries only a message string.
 */
package com.zenvitec.buzzcore.model

import java.io.IOException

class LowMemoryException(message: String) : IOException(message)
