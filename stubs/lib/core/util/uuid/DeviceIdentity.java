// Stand-in for the outside utility library's device-id helper (lib.core.util.uuid), which no
// registry serves: the one member FishUserRestore calls.
package lib.core.util.uuid;

import java.util.UUID;

/** A new random device identifier, for devices that give none (FishUserRestore). */
public final class DeviceIdentity {
	private DeviceIdentity() {
	}

	public static String newUuid() {
		return UUID.randomUUID().toString();
	}
}
