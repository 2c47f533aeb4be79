/*
 * Event payload a downloader sends to its observers at the start and finish of each page, carrying
 * the page number; the two-argument constructor leaves Error null.
 */
package com.melvavex.hiicard.utils.download;

public class DownloadStage {
    public Long PageNum;
    public Stage Status;
    public String Error;

    public enum Stage {
        STAGE_START_DOWNLOAD, STAGE_FINISH_DOWNLOAD
    };

    public DownloadStage(Long pageNum, Stage status) {
        this(pageNum, status, null);
    }

    public DownloadStage(Long pageNum, Stage status, String error) {
        PageNum = pageNum;
        Status = status;
        Error = error;
    }
}
