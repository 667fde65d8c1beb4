/*
 * Matches URLs against a fixed list of substrings, which init copies from the array into the list
 * that isDownloadUrl scans.
 */
package com.ralrilor.app.browser.util;

import android.text.TextUtils;

import java.util.ArrayList;

import org.chromium.base.Log;

public final class GuideUtils {
    private  static  String[] whiteUrls = {
            "youtube.com/watch"
    };

    private static ArrayList<String> whiteGuideList = new ArrayList<>();

    /**
     * Appends on every call, so repeated calls add duplicates; until the first call, isDownloadUrl
     * finds no match.
     */
    public static void init(){
        for(int i = 0; i < whiteUrls.length; i++){
            whiteGuideList.add(whiteUrls[i]);
        }
    }

    public static boolean isDownloadUrl(String url){
        if(TextUtils.isEmpty(url)){
            return false;
        }
        for(int i = 0; i < whiteGuideList.size(); i++){
            String action = whiteGuideList.get(i);
            if(url.contains(action)){
                Log.i("cr_Tab","url = " + url + " whiteUrl = " + action);
                return true;
            }
        }
        return false;
    }
}
