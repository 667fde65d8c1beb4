/*
 * Adds a typed payload to the base result. The no-argument constructor starts at error number 0,
 * which BaseTask.isSuccess treats as success.
 */
package com.talvirio.sdk.response;

public class DataResultModel<T> extends BaseResultModel {

    public T data;

    public DataResultModel() {
        this.setErrNum(0);
    }

    public DataResultModel(int errCode) {
        this.setErrNum(errCode);
    }


    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
