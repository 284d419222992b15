/*
 * Verbosity levels in increasing order; Logger compares their ordinal positions.
 */
package com.log;

public enum LogLevel {
	OFF,
	ERROR,
	WARNING,
	INFO,
	ALL
}
