/*
 * Fills placeholders in URLs and appends query parameters, both using the key/value pairs from
 * VellezoInternal.params. replaceParams substitutes text inside the URL, while appendDefaultParams
 * adds each pair as a query parameter. Either call returns the input URL unchanged if anything
 * throws.
 */
package co.vellezo.offerwall.networks

import co.vellezo.offerwall.VellezoInternal
import okhttp3.HttpUrl

interface UriHandler {
  companion object {
    /**
     * Rebuilt from VellezoInternal.params on every read, so extras put into it never persist
     * between calls.
     */
    private val hashMap: HashMap<String, String>
      get() = VellezoInternal.params.toHash()

    fun replaceParams(url: String, extras: Map<String, String>? = null): String {
      return try {
        val map = hashMap
        extras?.let { map.putAll(it) }

        var s = url
        for ((key, value) in map) {
          // Case-insensitive, so key "{uid}" with value "42" turns "a?u={UID}" into "a?u=42";
          // extras overwrite params with the same key.
          s = s.replace(key, value, true)
        }
        s
      } catch (e: Exception) {
        url
      }
    }

    fun appendDefaultParams(url: String): String {
      try {
        val jpurl = HttpUrl.parse(url) ?: throw NullPointerException()
        val builder = jpurl.newBuilder()

        for ((key, value) in hashMap) {
          // Braces are stripped and the key is lowercased, so "{ADID}" becomes the query name
          // "adid".
          builder.addQueryParameter(key.replace("{", "").replace("}", "").toLowerCase(), value)
        }

        return builder.build().toString()
      } catch (e: Exception) {
        return url
      }
    }
  }
}
