package com.dalsalio.TrustDefender.internal;

import android.app.admin.DevicePolicyManager;
import android.content.Context;

import javax.annotation.Nonnull;

/**
 * Class for grabbing the status from the DeviceEncryption API.
 */
class DeviceEncryptionStatus
    {
    private static final String TAG = ClassTags.tagFor(DeviceEncryptionStatus.class);

    /**
     * Returned when the encryption status could not be determined.
     */
    private static final int DS_FAILED_SECURITY_EXCEPTION = 16;

    /**
     * Return the DevicePolicyManager.get*EncryptionStatus() result
     *
     * <p>If the SDK version is too low to do the check the status is reported as inactive.
     * If the check is disabled or could not be done the failure value is returned.</p>
     *
     * @param ctx the context
     * @return the encryption status, or a default if the check could not be done.
     */
    static int getEncryptionStatus(@Nonnull final Context ctx)
        {
        // With the check disabled, the failure value is returned rather than inactive, so callers
        // can tell the two apart.
        if (!Config2.Settings.enabled) { return DS_FAILED_SECURITY_EXCEPTION; }

        // Below the required SDK level the status is reported as inactive instead of failed.
        if (Config2.SdkInfo.Current.level < Config2.SdkInfo.Required.minimum)
            {
            return DevicePolicyManager.ENCRYPTION_STATUS_INACTIVE;
            }

        try
            {
            final Object devicePolicyService = ctx.getSystemService(Context.DEVICE_POLICY_SERVICE);
            // A missing service or one of another type falls through to the failure value.
            if ((devicePolicyService != null) && (devicePolicyService instanceof DevicePolicyManager))
                {
                final DevicePolicyManager dpm = (DevicePolicyManager)devicePolicyService;
                return dpm.getStorageEncryptionStatus();
                }
            }
        catch (SecurityException ignored)
            {
            }
        catch (final Exception e)
            {
            ClassTags.warn(TAG, e.toString());
            }

        // Reached on a SecurityException, any other exception (which is logged), or a missing
        // service.
        return DS_FAILED_SECURITY_EXCEPTION;
        }
    }
