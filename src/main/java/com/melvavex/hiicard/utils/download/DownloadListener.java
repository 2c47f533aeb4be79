/*
 * Observer adapter that turns download stage events into hook calls. For page 0, a start or finish
 * stage first calls the matching first-load hook and then the per-page hook; a null page number
 * counts as page 0, and a null stage is ignored. Subclasses override only the empty hooks they
 * need.
 */
package com.melvavex.hiicard.utils.download;

import com.melvavex.hiutils.utils.observer.IObserver;
import com.melvavex.hiutils.utils.observer.Observable;

public class DownloadListener implements IObserver<Object, DownloadStage> {
    public void update(Observable<Object, DownloadStage> observable, Object data, DownloadStage status) {
        Long pageNum = status.PageNum;
        DownloadStage.Stage s = status.Status;
        long pn = (pageNum != null) ? pageNum : 0;
        if (s != null) {
            switch (s) {
            case STAGE_START_DOWNLOAD:
                if (pn == 0) {
                    onFirstLoadStart();
                }
                onLoadStart(pn);
                break;
            case STAGE_FINISH_DOWNLOAD:
                if (pn == 0) {
                    onFirstLoadFinish();
                }
                onLoadFinish(pn);
                break;
            }
        }
    }

    public void onLoadStart(long pn) {
    }

    public void onLoadFinish(long pn) {
    }

    public void onFirstLoadStart() {
    }

    public void onFirstLoadFinish() {
    }
}
