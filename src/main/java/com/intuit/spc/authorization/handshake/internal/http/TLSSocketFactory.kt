/*
 * Each createSocket overload forwards to one delegate factory and passes the socket it returns
 * through enableTls. Callers get the delegate's own socket with its protocols narrowed, while the
 * cipher-suite queries forward unchanged.
 */
package com.intuit.spc.authorization.handshake.internal.http

import java.net.InetAddress
import java.net.Socket
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

/**
 * The platform's default socket factory, with every socket it makes limited to TLS 1.2 and later
 * (where the platform supports them).
 */
internal class TLSSocketFactory : SSLSocketFactory() {

    /**
     * Null key managers, trust managers and random source make the context use the platform
     * defaults.
     */
    private val delegate: SSLSocketFactory = SSLContext.getInstance("TLS").apply { init(null, null, null) }.socketFactory

    override fun getDefaultCipherSuites(): Array<String> = delegate.defaultCipherSuites

    override fun getSupportedCipherSuites(): Array<String> = delegate.supportedCipherSuites

    /**
     * Layers TLS over the existing socket s; with autoClose, closing the result also closes s.
     */
    override fun createSocket(s: Socket?, host: String?, port: Int, autoClose: Boolean): Socket =
        enableTls(delegate.createSocket(s, host, port, autoClose))

    override fun createSocket(host: String?, port: Int): Socket = enableTls(delegate.createSocket(host, port))

    override fun createSocket(host: String?, port: Int, localHost: InetAddress?, localPort: Int): Socket =
        enableTls(delegate.createSocket(host, port, localHost, localPort))

    override fun createSocket(host: InetAddress?, port: Int): Socket = enableTls(delegate.createSocket(host, port))

    override fun createSocket(address: InetAddress?, port: Int, localAddress: InetAddress?, localPort: Int): Socket =
        enableTls(delegate.createSocket(address, port, localAddress, localPort))

    /**
     * A socket supporting TLSv1, TLSv1.1 and TLSv1.2 ends with only TLSv1.2 enabled. When neither
     * version is supported, or the socket is not an SSLSocket, its protocols are left as they
     * were.
     */
    private fun enableTls(socket: Socket): Socket {
        if (socket is SSLSocket) {
            val protocols = socket.supportedProtocols.filter { it == "TLSv1.2" || it == "TLSv1.3" }
            if (protocols.isNotEmpty()) {
                socket.enabledProtocols = protocols.toTypedArray()
            }
        }
        return socket
    }
}
