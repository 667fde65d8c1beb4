package com.talvirio.sdk.entity;

/**
 * The current user; requests send it as userInfo.
 */
public class KSUserEntity extends KSBaseEntity {
}
