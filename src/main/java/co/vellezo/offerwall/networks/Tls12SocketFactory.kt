/*
 * Turns on TLS 1.2 for OkHttp on Android versions below API 22. enableTls12 builds a TLS 1.2
 * SSLContext with the platform's default trust manager. It wraps that context's socket factory so
 * every socket created gets TLS 1.2 added to its enabled protocols. It then installs that factory
 * and a list of connection specs on the builder.
 */
package co.vellezo.offerwall.networks

import android.os.Build

import java.io.IOException
import java.net.InetAddress
import java.net.Socket
import java.net.UnknownHostException
import java.security.KeyStore

import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import kotlin.jvm.JvmStatic

import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.TlsVersion

/**
 * Enables TLS v1.2 when creating SSLSockets.
 *
 * @see SSLSocketFactory
 */
class Tls12SocketFactory(private val delegate: SSLSocketFactory) : SSLSocketFactory() {

    /**
     * Adds TLS 1.2 to whatever protocols the socket already enables; sockets that are not
     * SSLSocket are returned untouched.
     */
    private fun patchForTls12(socket: Socket): Socket {
        if (socket is SSLSocket) {
            socket.enabledProtocols = socket.enabledProtocols + TlsVersion.TLS_1_2.javaName()
        }
        return socket
    }

    override fun getDefaultCipherSuites(): Array<String> {
        return delegate.defaultCipherSuites
    }

    override fun getSupportedCipherSuites(): Array<String> {
        return delegate.supportedCipherSuites
    }

    /**
     * Each createSocket overload forwards its arguments to the delegate and patches the result, so
     * no creation path skips the protocol change.
     */
    @Throws(IOException::class)
    override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean): Socket {
        return patchForTls12(delegate.createSocket(s, host, port, autoClose))
    }

    @Throws(IOException::class, UnknownHostException::class)
    override fun createSocket(host: String, port: Int): Socket {
        return patchForTls12(delegate.createSocket(host, port))
    }

    @Throws(IOException::class, UnknownHostException::class)
    override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int): Socket {
        return patchForTls12(delegate.createSocket(host, port, localHost, localPort))
    }

    @Throws(IOException::class)
    override fun createSocket(host: InetAddress, port: Int): Socket {
        return patchForTls12(delegate.createSocket(host, port))
    }

    @Throws(IOException::class)
    override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket {
        return patchForTls12(delegate.createSocket(address, port, localAddress, localPort))
    }

    companion object {
        /**
         * Built on first use from the platform's default trust store. If no X509TrustManager
         * exists, first throws, and the catch in enableTls12 absorbs the exception.
         */
        private val trustManager: X509TrustManager by lazy {
            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            trustManagerFactory.init(null as KeyStore?)
            trustManagerFactory.trustManagers.first { it is X509TrustManager } as X509TrustManager
        }

        @JvmStatic
        fun OkHttpClient.Builder.enableTls12(): OkHttpClient.Builder {
            // On API 22 and above the builder is returned untouched.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
                try {
                    val sc = SSLContext.getInstance(TlsVersion.TLS_1_2.javaName())
                    val trustManagers: Array<TrustManager> = arrayOf(trustManager)
                    sc.init(null, trustManagers, null)
                    val factory: SSLSocketFactory = sc.socketFactory

                    // The same trust manager goes to the SSLContext and to OkHttp, so both check
                    // certificates against one store.
                    sslSocketFactory(Tls12SocketFactory(factory), trustManager)

                    val spec = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                        .tlsVersions(TlsVersion.TLS_1_2)
                        .build()

                    // The TLS 1.2-only spec is listed first, with COMPATIBLE_TLS as a fallback.
                    // CLEARTEXT keeps plain http URLs allowed.
                    val specs: List<ConnectionSpec> = listOf(
                        spec,
                        ConnectionSpec.COMPATIBLE_TLS,
                        ConnectionSpec.CLEARTEXT,
                    )

                    connectionSpecs(specs)
                } catch (exc: Exception) {
                }
            }

            // If any step throws, the exception is swallowed and the builder comes back with only
            // the settings applied before that step.
            return this
        }
    }
}
