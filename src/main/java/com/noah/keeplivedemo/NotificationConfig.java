package com.noah.keeplivedemo;

/**
 * Settings of the keep-alive notification; the app sets none.
 */
public class NotificationConfig {
}
