/*
 * Performs HTTP POST and GET calls over HttpURLConnection on the calling thread and passes each
 * outcome to a callback as either a body string or a Throwable. A 2xx response delivers its body.
 * Other codes outside 3xx become a Throwable that carries the code, the URL and the error body. A
 * 3xx response is handled by resolving Location and calling the same method again. Exceptions
 * raised along the way also reach the callback with a null result.
 */
package app.callback

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.json.JSONObject

class HttpClient {
    fun requestPost(url:String?, postData:JSONObject, callback:(result:String?, e:Throwable?)->Unit) {
        try {
            val requestUrl = URL(url)
            // This static switch affects every HttpURLConnection in the process, and redirects are
            // followed by hand further down instead.
            HttpURLConnection.setFollowRedirects(false)
            val requestConnection = requestUrl.openConnection() as HttpURLConnection
            requestConnection.setRequestProperty("content-type", "application/json; charset=utf-8")
            requestConnection.setConnectTimeout(30000)
            requestConnection.setRequestMethod("POST")
            requestConnection.setDoInput(true)
            requestConnection.setDoOutput(true)
            requestConnection.setUseCaches(false)
            requestConnection.setDefaultUseCaches(false)
            requestConnection.setInstanceFollowRedirects(false)
            val outputStream = requestConnection.getOutputStream()
            // toByteArray encodes as UTF-8 by default, which matches the charset in the
            // content-type header.
            outputStream.write(postData.toString().toByteArray())
            outputStream.flush()
            outputStream.close()
            val responseCode = requestConnection.getResponseCode()
            // Outside 2xx, codes outside 3xx become an error and 3xx codes are treated as a
            // redirect.
            if (responseCode < 200 || responseCode >= 300) {
                if (responseCode < 300 || responseCode >= 400) {
                    val br = BufferedReader(InputStreamReader(requestConnection.getErrorStream()))
                    var line = ""
                    val e = StringBuffer()
                    // readLine strips line terminators, so the lines are joined with no separator.
                    while (br.readLine()?.apply { line = this } != null) {
                        e.append(line)
                    }
                    br.close()
                    callback(null, Throwable("$responseCode, $url\n\t$e"))
                    return
                }
                var location: String = requestConnection.getHeaderField("Location")
                if (location != null && !location.toLowerCase().startsWith("http")) {
                    val cIdx = url!!.lastIndexOf("/")
                    val pre = url.substring(0, cIdx)
                    location = "$pre$location"
                }
                // The redirect is sent again as a POST with the same JSON body and callback.
                requestPost(location, postData, callback)
                return
            }
            val br = BufferedReader(InputStreamReader(requestConnection.getInputStream()))
            var line = ""
            val result = StringBuffer()
            while (br.readLine()?.apply { line = this } != null) {
                result.append(line)
            }
            br.close()
            callback(result.toString(),null)
        } catch(e:Throwable) {
            // Any failure, such as a malformed URL or an I/O error, is reported with a null
            // result.
            callback(null, e)
        }

    }


    fun requestGet(url:String?, params:Map<String, String>?, callback:(result:String?, e:Throwable?)->Unit) {
        try{
            var requestUrl = url

            // Ensures a '?' is present so the query can follow; a URL that already has one keeps
            // it.
            if(requestUrl != null && !requestUrl.contains("?")) {
                requestUrl += "?"
            }

            if (params != null && params!!.size > 0) {
                try {
                    var queryString = ""
                    // Entries whose value is null or empty are dropped; keys and values are
                    // URL-encoded as UTF-8 and joined with &.
                    for(key in params.keys.filter { !params[it].isNullOrEmpty() }) {
                        queryString += "${if(queryString.isNotEmpty()) "&" else ""}${URLEncoder.encode(key, "UTF-8")}=${URLEncoder.encode(params!![key], "UTF-8")}"
                    }
                    if (queryString.isNotEmpty() && requestUrl != null && !requestUrl.endsWith("?") && !requestUrl.endsWith("&")) {
                        requestUrl += "&"
                    }
                    requestUrl += queryString

                } catch (e: Throwable) {
                    // on failure the request is sent without the query string
                }
            }

            val targetUrl = URL(requestUrl)
            HttpURLConnection.setFollowRedirects(false)

            val requestConnection = targetUrl.openConnection() as HttpURLConnection
            requestConnection.setConnectTimeout(30000)
            requestConnection.setRequestMethod("GET")
            requestConnection.setDoInput(true)
            requestConnection.setUseCaches(false)
            requestConnection.setDefaultUseCaches(false)
            requestConnection.setInstanceFollowRedirects(false)

            val responseCode = requestConnection.getResponseCode()

            // Uses the same status split as requestPost: the 2xx body goes to the callback, other
            // non-3xx codes become an error, and 3xx is followed by recursion.
            if (responseCode >= 200 && responseCode < 300) {
                val br = BufferedReader(InputStreamReader(requestConnection.getInputStream()))
                var line = ""
                val result = StringBuffer()
                while (br.readLine()?.apply { line = this } != null) {
                    result.append(line)
                }
                br.close()
                callback(result.toString(),  null)

            } else if (responseCode < 300 || responseCode >= 400) {
                val br = BufferedReader(InputStreamReader(requestConnection.getErrorStream()))
                var line = ""
                val e = StringBuffer()
                while (br.readLine()?.apply { line = this } != null) {
                    e.append(line)
                }
                br.close()
                callback(null, Throwable("$responseCode, $requestUrl\n\t$e"))
            } else {

                var location: String = requestConnection.getHeaderField("Location")

                if (location != null && !location.toLowerCase().startsWith("http")) {
                    val cIdx = requestUrl!!.lastIndexOf("/")
                    val pre = requestUrl.substring(0, cIdx)
                    location = "$pre$location"
                }

                // The same params are appended again to the redirect target.
                requestGet(location, params, callback)
            }
        }catch(e:Throwable) {
            callback(null, e)
        }
    }
}
