/*
 * Lifecycle events BaseClientApp publishes around client start-up and teardown.
 */
package com.melvavex.hiicard.client;

public enum ClientEvent {
	Start, StartDone, Stop, StopDone
}
