/*
 * Keys the tracker map in AppConfig, where only APP_TRACKER is created.
 */
package com.talrinor.wepay.core;

public enum TrackerType {
        APP_TRACKER, // Tracker used only in this app.
    }
