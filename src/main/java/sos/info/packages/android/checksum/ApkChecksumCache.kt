package sos.info.packages.android.checksum

/** Where [CachingApkChecksum] keeps checksums it computed, per package and update time. */
interface ApkChecksumCache
