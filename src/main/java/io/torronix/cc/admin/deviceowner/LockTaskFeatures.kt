package io.torronix.cc.admin.deviceowner

/** The DevicePolicyManager.LOCK_TASK_FEATURE_* flags, as the platform stores them. */
typealias LockTaskFeatures = Int
