package com.dorrotro.android.client.asm.sdk;

/**
 * The digest method of an authenticator kernel, as the kernel reports it through
 * {@link IAuthenticatorKernel#getDigestMethod()}.
 */
public interface IAKDigestMethod {
}
