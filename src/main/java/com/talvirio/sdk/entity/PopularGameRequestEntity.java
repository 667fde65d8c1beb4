/*
 * Paged popular game list request, filled through setters and sent as JSON.
 */
package com.talvirio.sdk.entity;

import java.util.ArrayList;

/**
 * Popular game list request.
 */
public class PopularGameRequestEntity extends KSBaseEntity {
    public ArrayList<String> listTypes;
    public String imsi;
    /**
     * page and size are primitives, so they are sent as 0 when never set.
     */
    public int page;
    public int size;

    public void setListTypes(ArrayList<String> listTypes) {
        this.listTypes = listTypes;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
