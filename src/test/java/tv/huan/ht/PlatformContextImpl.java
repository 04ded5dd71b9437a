package tv.huan.ht;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * The host's rule for starting services, as the platform has it: an implicit service intent is
 * refused only from an app that targets API 21 or later (Robolectric refuses it always).
 */
@Implements(className = "android.app.ContextImpl")
public class PlatformContextImpl extends ShadowContextImpl {

	@Implementation
	@Override
	protected void validateServiceIntent(Intent service) {
		// Below API 21 the platform lets an implicit service intent through, so an app targeting
		// an older API starts its services here as on a box.
		if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= 21) {
			super.validateServiceIntent(service);
		}
	}
}
