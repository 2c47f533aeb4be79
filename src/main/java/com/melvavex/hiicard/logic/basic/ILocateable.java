/*
 * Lets a named object report its position as longitude and latitude values.
 */
package com.melvavex.hiicard.logic.basic;

public interface ILocateable
{
    String getName();

    Double getLongitude();

    Double getLatitude();
}
