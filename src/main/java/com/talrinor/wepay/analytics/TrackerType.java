package com.talrinor.wepay.analytics;

public enum TrackerType {
        APP_TRACKER, // Tracker used only in this app.
    }
