/*
 * Empty class with no fields or methods.
 */
package com.melvavex.hiicard.client.listact;

public class FlipTags {

}
