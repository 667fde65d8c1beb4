/*
 * Generic envelope for a result: an int status, a message, an optional typed payload and optional
 * paging counters. No constructor sets type, so it stays TYPE_MESSAGE until setType changes it to
 * TYPE_OBJ or TYPE_LIST. The paging fields are boxed and stay null unless a setter fills them,
 * which lets callers tell an absent value apart from zero.
 */
package com.talvirio.sdk.export.listener;

import unnamed.StringHelper;

public class BaseEvent<T> {
    public static final int TYPE_OBJ = 1;
    public static final int TYPE_LIST = 2;
    public static final int TYPE_MESSAGE = 3;
    public int status;
    public String message;
    public T object;
    /**
     * Defaults to TYPE_MESSAGE even when a constructor is given an object; callers that send a
     * payload must call setType themselves.
     */
    public int type = TYPE_MESSAGE;
    public Integer pageSize;
    public Integer pageNum;
    public Integer totalPage;
    public Integer totalRecords;

    /**
     * The message starts as an empty string here, unlike the no-argument constructor, which leaves
     * it null.
     */
    public BaseEvent(int status) {
        this.status = status;
        this.message = "";
        this.object = null;
    }

    public BaseEvent(int status, String message) {
        this.status = status;
        this.message = message;
        this.object = null;
    }

    /**
     * Leaves status at 0, message and object null, and type at TYPE_MESSAGE.
     */
    public BaseEvent() {
    }

    public BaseEvent(int status, String message, T object) {
        this.status = status;
        this.message = message;
        this.object = object;
    }

    public String getMessage() {
        return message;
    }

    public T getObject() {
        return object;
    }

    public Integer getPageNum() {
        return pageNum;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public int getStatus() {
        return status;
    }

    public Integer getTotalPage() {
        return totalPage;
    }

    public Integer getTotalRecords() {
        return totalRecords;
    }

    public int getType() {
        return type;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setObject(T object) {
        this.object = object;
    }

    public void setPageNum(Integer pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotalPage(Integer totalPage) {
        this.totalPage = totalPage;
    }

    public void setTotalRecords(Integer totalRecords) {
        this.totalRecords = totalRecords;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Prints only status and object, using the literal "null" when there is no object; message,
     * type and paging are not shown. For example, status 0 with no object gives
     * "status=0;object=null".
     */
    @Override
    public String toString() {
        String obj = (object == null) ? "null" : object.toString();
        return StringHelper.of("status=").append(status)
                .append(";object=").append(obj)
                .toString();
    }
}
