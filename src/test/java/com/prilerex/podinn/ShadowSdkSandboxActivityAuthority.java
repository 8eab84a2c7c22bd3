/*
 * Robolectric shadow that answers every SDK-sandbox check with false, so screens launched through
 * LocalActivityManager take the ordinary launch path.
 */
package com.prilerex.podinn;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host glue for Robolectric: ActivityThread.performLaunchActivity, which LocalActivityManager.startActivity
 * (PodHomeActivity's embedded screens) runs, asks whether the intent is for an SDK sandbox through the
 * system context and package service that Robolectric's ActivityThread lacks. No intent here is.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {

	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		// Returning false without touching the context keeps the call away from system services
		// that are absent under Robolectric.
		return false;
	}
}
