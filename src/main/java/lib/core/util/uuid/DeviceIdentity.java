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
