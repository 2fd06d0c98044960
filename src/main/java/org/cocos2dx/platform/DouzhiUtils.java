/*
 * Static helpers for debug logging and for working directories on external storage. Each path
 * getter checks that storage is mounted, appends its folder to the storage root and creates the
 * folder if it is missing. It returns a path ending in '/', or null when storage is absent or
 * creation fails. getRecPath and getApkPath start from getBasePath, so the base folder is created
 * before their subfolder. Each result is also written to a matching static field, which is
 * overwritten on every call.
 */
package org.cocos2dx.platform;

import android.app.Application;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class DouzhiUtils extends Application
{
    private static DouzhiUtils instance;	
    
    private static final String loginDir = "/.code/";
    private static final String tempDir = "/mjTemp/";
    private static final String recDir = "rec/";
    private static final String apkDir = "apk/";
    
    private static String loginPath = "";
    private static String tempPath = "";
    private static String recPath = ""; // 录音临时目录
    private static String apkPath = ""; //apk临时目录

    private DouzhiUtils(){}
	
    public static Object getInstance() 
    {  
    	// Created lazily on the first call; later calls return the same object.
    	if(instance == null)	
        	instance = new DouzhiUtils();
        return instance;  
    }
    
    public static boolean hasSdcard()
    {
    	String state = Environment.getExternalStorageState();  
    	// Only MEDIA_MOUNTED counts, so a read-only mount returns false.
    	if (state.equals(Environment.MEDIA_MOUNTED)) {  
    		return true;  
    	} else {  
    		return false;  
    	}  	
    }
    
    public static boolean createPath(String path)
    {
    	File dir = new File(path);
        // An existing path returns true without checking that it is a directory. mkdir creates
        // only the last path element, so a missing parent makes it fail.
        if (!dir.exists()) {    
            if (dir.mkdir()) { 
            	Log.d("common tool ","create dir " + path + " succ!");
                return true;    
            } else {  
            	Log.d("common tool ","create dir " + path + " error!");
                return false;   
            }   
        } 
        
        return true;
    }
    
    public static String getLoginPath() 
    {
    	if (hasSdcard()) {  
    		// For example, a storage root of "/storage/emulated/0" gives
    		// "/storage/emulated/0/.code/".
    		loginPath = Environment.getExternalStorageDirectory()  
                                      .getAbsolutePath() + loginDir;  
            if (!createPath(loginPath)) {
            	loginPath = null;
            }
        } else {  
        	loginPath = null;  
        }  
    	
        return loginPath;  
    }
    
    public static String getBasePath() 
    {
    	if (hasSdcard()) {
    		tempPath = Environment.getExternalStorageDirectory()
    				                  .getAbsolutePath() + tempDir;
            if (!createPath(tempPath)) {
            	tempPath = null;
            }
        } else {  
        	tempPath = null;
        }  
    	
        return tempPath;  
    }
    
    public static String getRecPath() 
    {
    	String path = getBasePath();
    	// A null base path, from missing storage or a failed mkdir, returns null before any
    	// subfolder is attempted.
    	if (null == path || 0 == path.length()) {
    		recPath = null;
    		return recPath;
    	}
    	
    	// recDir has no leading slash because the base path already ends with '/'. For example,
    	// ".../mjTemp/" + "rec/" gives ".../mjTemp/rec/".
    	recPath = path + recDir;
    	if (!createPath(recPath)) {
    		recPath = null;
    	}
		
        return recPath;  
    }
    
    public static String getApkPath() 
    {
    	String path = getBasePath();
    	if (null == path || 0 == path.length()) {
    		apkPath = null;
    		return apkPath;
    	}
    	
    	apkPath = path + apkDir;
    	if (!createPath(apkPath)) {
    		apkPath = null;
    	}
		
        return apkPath;  
    }
    
    /**
     * Logs at debug level under tag "cocos2d-x" with the prefix "app log -- ". HttpUtils and
     * SDKManager log through it.
     */
    public static void DebugLog(String str){
        Log.d("cocos2d-x", "app log -- " + str);
    }
}
