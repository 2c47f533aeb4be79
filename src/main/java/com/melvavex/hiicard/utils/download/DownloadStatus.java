/*
 * Serializable progress counters for a download run: the server total, the number loaded, the
 * start and finish flags, and the last error.
 */
package com.melvavex.hiicard.utils.download;

import java.io.Serializable;

public class DownloadStatus implements Serializable {
    private static final long serialVersionUID = -7071080060095423262L;
    
    public Long Total = null;
    public long Loaded = 0;
    public boolean Started = false;
    public boolean Finished = false;
    public Object LastError = null;
    
    /**
     * Example: Total 40 with Loaded 40 gives true; a null Total always gives false.
     */
    public boolean isFullyLoaded(){
        return Total != null && Loaded == Total;
    }
    
    public boolean isEmpty(){
        return Total == null || Total == 0;
    }
    
    /**
     * Copies field by field; LastError refers to the same object as in the original.
     */
    @Override
    public DownloadStatus clone()
    {
        DownloadStatus ret = new DownloadStatus();
        copy(this, ret);
        return ret;
    }
    
    private void copy(DownloadStatus from, DownloadStatus to){
        to.Total = from.Total;
        to.Loaded = from.Loaded;
        to.Started = from.Started;
        to.Finished = from.Finished;
        to.LastError = from.LastError;
    }
}
