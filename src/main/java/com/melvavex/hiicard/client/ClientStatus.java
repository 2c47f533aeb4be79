/*
 * States BaseClientApp reports through getStatus across its lifecycle.
 */
package com.melvavex.hiicard.client;

public enum ClientStatus {
	Starting, Running, Stoping, Nothing
}
