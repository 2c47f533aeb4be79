package com.melvavex.hiutils.utils;

/**
 * Each constant selects a category for IFileManager file and path lookups.
 */
public enum FileType
{
    Barcode    		// 条码文件
    , Portrait      // 头像
    , Temp          // 临时文件
    , Image         // 普通图像文件
    , MapMarker     // 地图标记符图像
}
