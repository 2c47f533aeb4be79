/*
 * Android storage helpers that turn a file-scheme Uri into a File, check whether external storage
 * is mounted, and report the absolute path of its root.
 */
package com.melvavex.utils;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Environment;

import com.melvavex.hiutils.utils.facility.StringUtils;

import java.io.File;

public class OSFileUtils {
    
    public static File getFileFromUri(Uri uri) {
        File file = null ;
        if (uri != null) {
            String path = null ;
            // Only the file scheme is handled. Content Uris and other schemes leave path null, so
            // the method returns null.
            if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
                if (StringUtils.notEmpty(uri.getPath()))
                    path = uri.getPath() ;
            }
            
            if (StringUtils.notEmpty(path)) {
                file = new File(path) ;
            }
        }
        return file ;
    }
    
    public static boolean hasSDCardMounted() {  
        String state = Environment.getExternalStorageState();  
        // Only MEDIA_MOUNTED counts as mounted; a read-only or other state returns false.
        return state.equals(Environment.MEDIA_MOUNTED);
    }
    
    public static String printSDCardRoot() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() ;
    }
}
