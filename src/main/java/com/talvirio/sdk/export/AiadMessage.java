/*
 * Translates integer result codes into user-facing text taken from Android string resources. A
 * static table built once, when the class loads, links each known code to a resource ID, and
 * getMsg resolves a code against that table with a Context. Any code missing from the table falls
 * back to the server-error text. When SettingConstants.debugMode is on, the numeric code and a
 * comma come before the text.
 */
package com.talvirio.sdk.export;

import android.content.Context;
import android.util.SparseArray;

import com.talvirio.sdk.R;
import com.talvirio.sdk.setting.SettingConstants;

import unnamed.StringHelper;

public class AiadMessage {
    /**
     * Public, static and mutable, so every caller shares this one table. Entries added elsewhere
     * at runtime are seen by getMsg.
     */
    public static SparseArray<Integer> messageMap = new SparseArray<>();

    public static final int SERVER_OK = R.string.msg_ok;

    public static final int SERVER_ERROR = R.string.msg_server_error;

    static {
        messageMap.put(0, SERVER_OK);
        messageMap.put(1, R.string.msg_data_error);
        // Both -1 and any unlisted code end up with the msg_server_error text: -1 through this
        // entry, unlisted codes through the fallback in getMsg.
        messageMap.put(-1, R.string.msg_server_error);
        messageMap.put(1001, R.string.msg_network_error);
        messageMap.put(1003, R.string.msg_not_init);
        messageMap.put(1005, R.string.msg_init_failed);
        messageMap.put(1004, R.string.msg_initing);

        messageMap.put(2004, R.string.msg_max_redirect_exceed);
        messageMap.put(2003, R.string.msg_tracker_link_illegal);


        messageMap.put(2031, R.string.msg_ad_open_success);
        messageMap.put(2032, R.string.msg_ad_open_fail);
        messageMap.put(2011, R.string.msg_ad_already_installed_and_open_success);
        messageMap.put(2012, R.string.msg_ad_already_installed_and_open_fail);
        messageMap.put(2021, R.string.msg_ad_link_open_success);
        messageMap.put(2022, R.string.msg_ad_link_open_fail);
        messageMap.put(2041, R.string.msg_ad_install_success);
        messageMap.put(2001, R.string.msg_ad_placement_id_illegal);



        messageMap.put(2002, R.string.msg_ad_not_exist);

        messageMap.put(3001, R.string.msg_permission_deny);
        messageMap.put(3002, R.string.msg_permission_deny_forever);
        messageMap.put(2051, R.string.msg_google_play_not_available);

        messageMap.put(1010, R.string.msg_sdk_inner_error);

        messageMap.put(2005, R.string.msg_ad_get_error);

        messageMap.put(2006, R.string.msg_ad_play_error);


        messageMap.put(2007, R.string.msg_ad_no_adpater);
        messageMap.put(2008, R.string.msg_ad_placement_not_available);
        messageMap.put(2009, R.string.msg_ad_placement_capping_over);

    }

    /**
     * Needs a non-null Context to load the resource text; the code itself is never checked for
     * range, since any int is either found or falls back.
     */
    public static String getMsg(Context context, int code) {
        String codeMsg = "";
        // Example: with debugMode on, code 1001 gives a prefix of "1001," ahead of the
        // msg_network_error text; with it off, the prefix stays empty.
        if (SettingConstants.debugMode) {
            codeMsg += code + ",";
        }

        // Checking indexOfKey first matters because SparseArray.get returns null for a missing
        // key, and unboxing that null into int msgId would throw.
        if (messageMap.indexOfKey(code) >= 0) {
            int msgId = messageMap.get(code);
            return StringHelper.of(codeMsg).append(context.getString(msgId)).toString();
        } else {
            // An unknown code such as 9999 lands here and gets the SERVER_ERROR text, together
            // with the "9999," prefix in debug mode.
            return StringHelper.of(codeMsg).append(context.getString(SERVER_ERROR)).toString();
        }
    }
}
