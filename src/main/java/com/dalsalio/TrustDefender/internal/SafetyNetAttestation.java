/*
 * Obtains a SafetyNet attestation token for a caller-supplied nonce and holds it for later reads.
 * setNonce hands the nonce's UTF-8 bytes and a ResultHandler to ProxyUtils.attach, and the handler
 * later stores the token when the onResult callback reports success. The nonceSet flag allows one
 * nonce at a time: it is set when a nonce is accepted and cleared only by a failed result, so
 * after a success further setNonce calls are ignored.
 */
package com.dalsalio.TrustDefender.internal;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Client of Google's SafetyNet Attestation API.
 */
public class SafetyNetAttestation implements Attestation.Provider
    {
    private static final String TAG = ClassTags.tagFor(SafetyNetAttestation.class);
    /**
     * These fields are volatile because ResultHandler writes token and nonceSet, and those writes
     * must be visible to threads calling getToken or setNonce.
     */
    @Nullable
    private volatile String token = null;
    private volatile boolean nonceSet = false;
    @Nullable
    private volatile String nonce = null;

    @Override
    public final void setNonce(@Nonnull final AppContext appContext, @Nonnull final String nonceToSet)
        {
        if (!nonceSet)
            {
            try
                {
                final byte[] nonceNow = nonceToSet.getBytes("UTF-8");
                // The check counts encoded bytes, not characters: eight two-byte characters make
                // 16 bytes and pass, while a 15-character ASCII string is rejected and leaves
                // nonceSet false so a later call can retry.
                if (nonceNow.length >= 16)
                    {
                    ProxyUtils.attach(appContext.proxy, nonceNow, new ResultHandler());
                    nonceSet = true;
                    nonce = nonceToSet;
                    }
                else
                    {
                    ClassTags.warn(TAG, "SafetyNet failure: Invalid nonce format");
                    }
                }
            catch (final UnsupportedEncodingException e)
                {
                // Ignore
                }
            }
        }

    @Override
    public final String getToken()
        {
        return token;
        }

    @Override
    public final String getNonce()
        {
        return nonce;
        }

    final class ResultHandler implements InvocationHandler
        {
        @SuppressWarnings("TypeMayBeWeakened")
        @Nullable
        @Override
        public final Object invoke(final Object proxy,
                                   @Nonnull final Method method,
                                   @Nullable final Object[] args)
           throws Throwable
            {
            if ("onResult".equals(method.getName()))
                {
                final ProxyUtils.ProxyConfig config = ProxyUtils.config;
                if ((config != null) && (args != null) && (args.length > 0))
                    {
                    if (ProxyUtils.isSuccess(args[0]))
                        {
                        // Result
                        final Object result = ReflectionUtil.getResult(args[0], config.cacheKey);
                        // Only a String result replaces the token; any other result leaves the
                        // previous value, which is null if no success has arrived yet.
                        if ((result != null) && (result instanceof String))
                            {
                            token = (String)result;
                            }
                        }
                    else
                        {
                        // Error: allow a new nonce to be set
                        nonceSet = false;
                        }
                    }
                // else noop
                }
            return null;
            }
        }
    }
