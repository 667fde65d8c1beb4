/*
 * Maps relative folder and file names onto one cache root and writes, checks and removes files
 * there. The root is fixed when the first getInstance call builds the shared instance, and later
 * calls reuse it whatever Context they pass. The root is the internal or the external app cache
 * dir, depending on storage state. writeStreamToFile runs getOrCreateDir and then createFile
 * before copying. discardFile renames a file before deleting it.
 */
package com.talvirio.sdk.ads.cache;

import android.content.Context;
import android.os.Environment;

import com.talvirio.sdk.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CacheFileManager {
    /**
     * Always ends with the path separator, so folder and file names are appended directly.
     */
    public String rootDir;

    public static  CacheFileManager instance;

    /**
     * Lazily creates the shared instance without synchronization; the context of the first call
     * decides the root.
     */
    public static CacheFileManager getInstance(Context context) {

        if(instance == null){
            instance = new CacheFileManager(context);
        }
        return instance;
    }

    public CacheFileManager(Context context){

        rootDir = getCacheRoot(context)+ File.separator;

    }

    public File getOrCreateDir(String dir) {

        File file = new File(rootDir + dir);
        // The mkdirs result is not checked, so an already existing folder returns the same File as
        // a new one.
        file.mkdirs();

        return file;

    }

    /**
     * An empty path puts the file straight under the root; otherwise path and name are joined,
     * e.g. path "a/b" and name "x.png" give root + "a/b/x.png". createNewFile leaves an existing
     * file in place.
     */
    public File createFile(String fileName,String path) throws IOException{

        String fullPath = "";
        if(path.equals("")){
            fullPath = rootDir+fileName;

        }else{
            fullPath = rootDir+path+File.separator+fileName;
        }

        File file = new File(fullPath);
        file.createNewFile();
        return file;
    }

    /**
     * Copies the stream in 4096-byte chunks. On an I/O error the partly written file is discarded
     * and null is returned. The input stream is left open for the caller.
     */
    public File writeStreamToFile(String fileName,String path,InputStream inputStream){
        File file = null;
        FileOutputStream os = null;
        try {
             // The folder is created first so that createFile has a parent directory to create the
             // file in.
             getOrCreateDir(path);
             file = createFile(fileName,path);

            os = new FileOutputStream(file);
            byte[] buf = new byte[4096];
            int len;
            while ((len = inputStream.read(buf)) != -1) {
                os.write(buf, 0, len);
            }
            os.flush();

        } catch (IOException e) {
            e.printStackTrace();
            if (file != null) {
                discardFile(file);
                file = null;
            }
        } finally {

            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    public String getRootDir(){
        return  rootDir;
    }


    /**
     * Returns the chosen directory's path without a trailing separator; the constructor adds one.
     */
    public String getCacheRoot(Context context) {

        File rootDir;
        // Use the internal cache dir when external storage is not mounted and is removable
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) &&
                Environment.isExternalStorageRemovable()) {
            rootDir = context.getCacheDir();
        } else {
            rootDir = context.getExternalCacheDir();
        }
        return rootDir.getPath();
    }

    public void discardFile(File file){
        // The timestamp suffix gives a fresh name, so when the rename succeeds the original name
        // is free at once, even if the delete that follows fails.
        String ff = file.getAbsolutePath()+"-"+System.currentTimeMillis();
        File newFile = new File(ff);

        boolean isSuccess = file.renameTo(newFile);
        boolean isDeleteSuccess = newFile.delete();

        LogUtils.logDebug("FileUtils","renameSuccess:"+isSuccess+"---deleteSuccess:"+isDeleteSuccess);
    }


    /**
     * Takes a complete path, unlike isFileExist, which resolves its arguments against the root.
     */
    public boolean fileExists(String filePath) {
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * Builds the path with the same rule as createFile, so it checks exactly the file createFile
     * would make.
     */
    public boolean isFileExist(String fileName, String path){
        String filePath = "";
        if(path.equals("")){
            filePath = rootDir+fileName;

        }else{
            filePath = rootDir+path+File.separator+fileName;
        }
        File file = new File(filePath);
        return file.exists();
    }


}
