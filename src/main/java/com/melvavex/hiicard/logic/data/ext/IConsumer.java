package com.melvavex.hiicard.logic.data.ext;

/**
 * Empty interface, just representing unique key and identifier, detail information
 * are included in IxxxPassport, like IShopPassport.
 *
 */
public interface IConsumer extends IPassport {
}
