/*
 * Wraps a default TLS socket factory so that each socket it creates is limited to the TLSv1.2
 * protocol. Every createSocket overload forwards to the delegate and passes the result through
 * enableTls12, while the cipher-suite queries are forwarded unchanged.
 */
package com.dalsalio.TrustDefender.internal;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;

import javax.annotation.Nullable;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Delegation-based SSL factory that tries to force use of TLSv1.2.
 */
class TlsSocketFactory extends SSLSocketFactory
    {
    private static final String TAG = ClassTags.tagFor(TlsSocketFactory.class);
    /**
     * Assigned only in the constructor; every overridden method forwards to it.
     */
    private SSLSocketFactory delegate;

    /**
     * Construct a new socket factory.
     */
    public TlsSocketFactory()
        {
        try
            {
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null arguments make the context use the default key managers, trust managers and
            // secure random source.
            sslContext.init(null, null, null);

            delegate = sslContext.getSocketFactory();
            }
        catch (final GeneralSecurityException e)
            {
            // Ignore
            }
        }

    @Override
    public String[] getDefaultCipherSuites()
        {
        return delegate.getDefaultCipherSuites();
        }

    @Override
    public String[] getSupportedCipherSuites()
        {
        return delegate.getSupportedCipherSuites();
        }

    @Nullable
    @Override
    public Socket createSocket(final Socket s,
                               final String host,
                               final int port,
                               final boolean autoClose)
       throws
          IOException
        {
        // The delegate creates a TLS socket layered over the already connected socket s; autoClose
        // decides whether closing the new socket also closes s.
        return enableTls12(delegate.createSocket(s, host, port, autoClose));
        }

    @Nullable
    @Override
    public Socket createSocket(final String host,
                               final int port)
       throws
          IOException
        {
        return enableTls12(delegate.createSocket(host, port));
        }

    @Nullable
    @Override
    public Socket createSocket(final String host,
                               final int port,
                               final InetAddress localHost,
                               final int localPort)
       throws
          IOException
        {
        return enableTls12(delegate.createSocket(host, port, localHost, localPort));
        }

    @Nullable
    @Override
    public Socket createSocket(final InetAddress host,
                               final int port)
       throws
          IOException
        {
        return enableTls12(delegate.createSocket(host, port));
        }

    @Nullable
    @Override
    public Socket createSocket(final InetAddress address,
                               final int port,
                               final InetAddress localAddress,
                               final int localPort)
       throws
          IOException {
        return enableTls12(delegate.createSocket(address, port, localAddress, localPort));
        }

    /**
     * Restricts an SSLSocket to TLSv1.2 alone, turning off any older protocols it would otherwise
     * offer; a plain Socket or null is returned unchanged.
     */
    @Nullable
    private static Socket enableTls12(@Nullable final Socket s)
        {
        if ((s != null) && (s instanceof SSLSocket))
            {
            // setEnabledProtocols throws IllegalArgumentException when the protocol name is
            // unsupported; the socket then keeps its default protocols instead of failing the
            // connection.
            try
                {
                ((SSLSocket)s).setEnabledProtocols(new String[] {"TLSv1.2"});
                }
            catch (final IllegalArgumentException e)
                {
                // ignore
                }
            }

        return s;
        }
    }
