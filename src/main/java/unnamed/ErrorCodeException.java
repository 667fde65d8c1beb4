/*
 * Maps numeric error codes to string resource ids in a static table and resolves a Throwable
 * message from a code. Context is needed only to look up a localized default. toString returns
 * just that message, without the class name.
 */
package unnamed;

import android.content.Context;
import android.util.SparseArray;

import com.ralrilor.app.browser.R;

/**
 * Extends Throwable directly rather than Exception, so a catch of Exception does not catch it.
 */
public class ErrorCodeException extends Throwable {

    /**
     * Filled once at class load with codes 1001 to 3010 and only read afterwards; SparseArray
     * avoids boxing the int keys.
     */
    public static final SparseArray<Integer> errorMessages;

    static {
        errorMessages = new SparseArray<>();
        errorMessages.append(1001, R.string.version_has_ignored);
        errorMessages.append(1002, R.string.is_latest);
        errorMessages.append(2001, R.string.unable_check_update);
        errorMessages.append(2002, R.string.unable_check_no_wifi);
        errorMessages.append(2003, R.string.unable_check_no_network);
        errorMessages.append(2004, R.string.unable_check_network_error);
        errorMessages.append(2005, R.string.error_http_state);
        errorMessages.append(2006, R.string.parse_error);
        errorMessages.append(3001, R.string.unkonw_error);
        errorMessages.append(3002, R.string.download_cancel);
        errorMessages.append(3003, R.string.disk_space);
        errorMessages.append(3004, R.string.disk_write_error);
        errorMessages.append(3005, R.string.network_unknow);
        errorMessages.append(3006, R.string.network_interrupt);
        errorMessages.append(3007, R.string.network_timeout);
        errorMessages.append(3008, R.string.undownload_error_network_state);
        errorMessages.append(3009, R.string.download_uncompleted);
        errorMessages.append(3010, R.string.undownload_check_error);
    }

    /**
     * @param errorCode    错误编码
     * @param errorMessage 错误描述；编码有默认描述时：为 null 则获取多语言化的默认描述，否则为空字符串；
     *                     编码没有默认描述时直接使用传入的描述
     * @param context      上下文
     */
    public ErrorCodeException(int errorCode, String errorMessage, Context context) {
        super(resolveMessage(errorCode, errorMessage, context));
    }

    private static String resolveMessage(int errorCode, String errorMessage, Context context) {
        Integer code = errorMessages.get(errorCode);
        // A mapped value of 0 would count as unmapped; every entry here is a resource id.
        if (code != null && code != 0) {
            if (errorMessage == null) {
                // Example: code 2003 with null message gives the localized unable_check_no_network
                // text; code 2003 with "x" gives ""; code 9999 with "x" gives "x", and with null
                // gives a null message.
                return context.getResources().getString(code);
            }
            return "";
        }
        return errorMessage;
    }

    @Override
    public String toString() {
        // May return null or an empty string, following the resolution above.
        return getMessage();
    }

}
