package com.melvavex.hiicard.utils.download;

/**
 * How a link record leads to its data records. DataDownloader fetches a second time only for
 * IdLink and Component.
 */
public enum LinkMethod {
    None, // Do not need resolve data link
    IdLink, // Data link by some type IDs
    Component
    // Data link by single component attribute item
}
