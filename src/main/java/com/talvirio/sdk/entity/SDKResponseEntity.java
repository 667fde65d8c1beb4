package com.talvirio.sdk.entity;

/**
 * Empty reply of the log and callback requests, whose content is not read.
 */
public class SDKResponseEntity extends KSBaseEntity {
}
