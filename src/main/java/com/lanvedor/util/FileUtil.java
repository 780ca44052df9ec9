/*
 * Generates timestamped JPEG file names.
 */
package com.lanvedor.util;

import java.text.SimpleDateFormat;
import java.util.Date;
  
/** 
 * 用于文件操作的类 
 */ 
public class FileUtil { 
  
    public static String getCurrentImageName() { 
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		// Calls within the same second return identical names, as seconds are the finest unit.
		String fileName = "photoeffects" + sdf.format(new Date()) + ".jpg";
        return fileName; 
    } 
}
