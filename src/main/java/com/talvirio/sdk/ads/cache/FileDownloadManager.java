/*
 * Downloads remote files into cache folders and maps remote URLs to local cached paths. There are
 * two layouts. downloadWithPath and isCached keep the URL path from a fixed prefix folder onward.
 * downloadToCache and getAdSourceCachePath store files flat in a cache folder, named from a hash
 * of the whole URL plus its extension. openSourceStream opens the connection and discards a hashed
 * local copy whose size differs from the server's content length, then the stream goes to
 * CacheWriter. One shared instance is created lazily.
 */
package com.talvirio.sdk.ads.cache;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.talvirio.sdk.ads.configration.PlacementConfig;
import com.talvirio.sdk.util.HashUtils;
import com.talvirio.sdk.util.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class FileDownloadManager {

    public static  FileDownloadManager instance;


    public static FileDownloadManager getInstance() {
        if(null == instance){
            instance = new FileDownloadManager();
        }
        return instance;
    }

    /**
     * Opens the remote stream. If a cached copy exists whose size differs from a known remote content
     * length, that copy is discarded. If the connection throws, null is returned and length stays
     * 0.
     */
    public InputStream openSourceStream(Context context, String imageUrl) {
        LogUtils.logDebug("FileDownloadManager","checkSourceCache---->url:"+imageUrl);
        InputStream is = null;
        // Stays 0 when opening throws; URLConnection reports -1 when the server sends no length.
        long length = 0;
        try {
            URL url = new URL(imageUrl);
            URLConnection connection = url.openConnection();
            is = connection.getInputStream();
            // getContentLengthLong exists only from API 24; the int variant reports -1 for lengths
            // above Integer.MAX_VALUE.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                length = connection.getContentLengthLong();
            }else{
                length = connection.getContentLength();
            }

        }catch (MalformedURLException e){
            e.printStackTrace();
        }catch (IOException e){
            e.printStackTrace();
        }

        String localPath = getAdSourceCachePath(context,imageUrl);

        if(!TextUtils.isEmpty(localPath) && localPath.contains("file://")){
            localPath = localPath.replace("file://","");
        }
        boolean  isSourceExist = CacheFileManager.getInstance(context).fileExists(localPath);

        LogUtils.logDebug("FileDownloadManager","checkSourceCache isSourceExist:"
                +isSourceExist+"---path:"+localPath);

        if(isSourceExist){
            File sourceFile = new File(localPath);
            LogUtils.logDebug("FileDownloadManager","checkSourceCache http length:"+length+"---local length:"+sourceFile.length());
            // A cached copy whose size differs from the remote one is stale
            if(is != null && length >= 0 && sourceFile.length() != length){
                CacheFileManager.getInstance(context).discardFile(sourceFile);
            }
        }
        return is;
    }

    public String getConfigCachePath(Context context) {
        // Dropping the query makes lookups ignore parameters, e.g. .../x/c.json?v=2 is looked up
        // as .../x/c.json.
        String imageUrl = PlacementConfig.getInstance().getName();
        int indexCut = imageUrl.indexOf("?");
        if(indexCut >= 0){
            imageUrl = imageUrl.substring(0,indexCut);
        }
        return getLocalUrl(context, imageUrl);
    }


    public String getLocalUrl(Context context,String imageUrl){

        Uri uri = Uri.parse(imageUrl);

        String localPath = CacheFileManager.getInstance(context).getRootDir()+
                uri.getPath().toString().substring(uri.getPath().toString().indexOf("Noxmobi/"),uri.getPath().toString().length());
        boolean  isSourceExist = CacheFileManager.getInstance(context).fileExists(localPath);

        if (isSourceExist)
            return "file://"+localPath;
        else
            return imageUrl;
    }

    /**
     * The last path label is the file name. With more than two labels, the folder runs from the
     * prefix folder to just before the name, with the trailing slash cut by length-1; a one-label
     * path like /b.js leaves the folder empty, so the file goes under the root.
     */
    public int downloadWithPath(Context context, String url){
        int result;
        Uri configUri = Uri.parse(url);
        String mConfigPath = configUri.getPath();
        String[] pathLabels = mConfigPath.split("/");
        String fileName = pathLabels[pathLabels.length-1];
        String path = "";
        if(pathLabels.length > 2){
            mConfigPath = mConfigPath.replace(fileName,"");
            path = mConfigPath.substring(mConfigPath.indexOf("Noxmobi/"),mConfigPath.length()-1);
        }
        LogUtils.logDebug("FileDownloadManager","downloadController--->url:"+url);
        LogUtils.logDebug("FileDownloadManager","downloadController--->path:"+path);
        LogUtils.logDebug("FileDownloadManager","downlaodController---->fileName:"+fileName);
        InputStream is = openSourceStream(context,url);

        // The stream is passed on even when it is null, so the returned code always comes from
        // CacheWriter.
        result = CacheWriter.getInstance().writeToCache(context,is,path,fileName);
        return result;

    }

    /**
     * Returns -1 for empty input without any network access. The extension is the text after the
     * last dot of the last path label; a label without a dot yields the whole label. The hash
     * covers the full URL, query included. The leading slash of the folder doubles the root's
     * separator, which File collapses.
     */
    public int downloadToCache(Context context,String params){
        if(TextUtils.isEmpty(params)){
            return -1;
        }
        Uri imageUrl = Uri.parse(params);
        String  urlPath=imageUrl.getPath();
        String[] pathLabels = urlPath.split("/");
        String fileName = pathLabels[pathLabels.length-1];

        String extensionName = fileName.substring(fileName.lastIndexOf(".")+1);

        String fileNameWithType  = "Noxmobi-"+ HashUtils.hash(params)+"."+extensionName;

        InputStream imageStream = openSourceStream(context,params);

        return CacheWriter.getInstance().writeToCache(context,imageStream,"/Noxmobi/cache",fileNameWithType);
    }

    public String getAdSourceCachePath(Context context,String params){
        if(TextUtils.isEmpty(params)){
            return null;
        }
        Uri imageUrl = Uri.parse(params);
        String  urlPath=imageUrl.getPath();
        String[] pathLabels = urlPath.split("/");
        String fileName = pathLabels[pathLabels.length-1];

        String extensionName = fileName.substring(fileName.lastIndexOf(".")+1);

        String fileNameWithType  = "Noxmobi-"+ HashUtils.hash(params)+"."+extensionName;

        String localUrl = CacheFileManager.getInstance(context).getRootDir()+
                "Noxmobi/cache/"+fileNameWithType;

        LogUtils.logDebug("FileDownloadManager","getAdSourceCachePath----localUrl:"+localUrl);
        boolean  isSourceExist = CacheFileManager.getInstance(context).fileExists(localUrl);
        if (isSourceExist)
            return "file://"+localUrl;
        else
            return params;
    }

    /**
     * Uses downloadWithPath's folder and name split, so it sees files stored by that method, not
     * hashed copies.
     */
    public boolean isCached(Context context,String url){
        Uri configUri = Uri.parse(url);
        String mConfigPath = configUri.getPath();
        String[] pathLabels = mConfigPath.split("/");
        String fileName = pathLabels[pathLabels.length-1];
        String path = "";
        if(pathLabels.length > 2){
            mConfigPath = mConfigPath.replace(fileName,"");
            path = mConfigPath.substring(mConfigPath.indexOf("Noxmobi/"),mConfigPath.length()-1);
        }
        boolean isExist = CacheFileManager.getInstance(context).isFileExist(fileName,path);

        return isExist;
    }


}
