/*
 * Serializable record of a downloader's paging position and status. The constructor clones the
 * status, so later downloads do not alter a stored snapshot.
 */
package com.melvavex.hiicard.utils.download;

import java.io.Serializable;
import java.util.Date;

public class DownloadSnapShot implements Serializable {
    private static final long serialVersionUID = 4595515838674910988L;
    public Date mTimeStamp;
    public Long mNextPageIndex = 0L;
    public Integer mFixedPageSize;
    public Integer mPageSize;
    public DownloadStatus mLoadStatus;

    public DownloadSnapShot(Integer fixedPageSize, Integer pageSize, Long nextPageIndex,
            DownloadStatus loadStatus) {
        mFixedPageSize = fixedPageSize;
        mPageSize = pageSize;
        mNextPageIndex = nextPageIndex;
        mLoadStatus = loadStatus.clone();
    }
}
