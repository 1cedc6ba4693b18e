package com.test.rommatch.entity;

/**
 * A pending permission request.
 */
public class PermissionTask {
}
