/*
 * Mutable holder for a single value of a KSBaseEntity subtype; entity stays null until setEntity
 * is called.
 */
package com.talvirio.sdk.request;

import com.talvirio.sdk.entity.KSBaseEntity;

/**
 * 实体 Holder
 * @param <T> 对应的实体类
 */
public class EntityHolder<T extends KSBaseEntity> {

    public T entity;

    public T getEntity() {
        return entity;
    }

    public void setEntity(T entity) {
        this.entity = entity;
    }
}
