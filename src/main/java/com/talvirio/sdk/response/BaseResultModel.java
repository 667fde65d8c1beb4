/*
 * Holds the fields common to all results: a task id, an error number, a message and a signature.
 * It has accessors for the last three and a toString for logging. DataResultModel extends it with
 * a typed payload.
 */
package com.talvirio.sdk.response;

import com.talvirio.sdk.entity.KSBaseEntity;

import unnamed.StringHelper;

public class BaseResultModel extends KSBaseEntity {
    /**
     * taskId has no accessor here, and within this class only toString reads it.
     */
    public String taskId;

    /**
     * 返回码(0表示正常，非0表示不正常)
     */
    public int errNum;
    /**
     * 返回码信息
     */
    public String message;

    /**
     * 签名
     */
    public String sign;


    public int getErrNum() {
        return errNum;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String getSign() {
        return sign;
    }

    public void setErrNum(int errNum) {
        this.errNum = errNum;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    public String toString() {
        final StringBuilder sb = StringHelper.create("BaseResultModel[taskId='");
        StringHelper.append(sb, taskId, '\'', ", errNum=");
        sb.append(errNum);
        sb.append(", message='");
        StringHelper.append(sb, message, '\'', ", sign='");
        // sign is appended last with StringBuilder.append, so a null sign prints as null inside
        // the quotes.
        return sb.append(sign).append('\'').append(']').toString();
    }

}
