/* Stand-in for Xiaomi's ad mediation SDK (see MMAdConfig): why a load failed. */
package com.xiaomi.ad.mediation;

public class MMAdError {
	public static final int LOAD_NO_POSITION = -1;

	public final int errorCode;
	public final String errorMessage;

	public MMAdError(int errorCode, String errorMessage) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	/** The error for a load without a position id, or null when there is one. */
	public static MMAdError forPosition(String positionId) {
		if (positionId == null || positionId.isEmpty()) {
			return new MMAdError(LOAD_NO_POSITION, "no position id");
		}
		return null;
	}
}
