// Stand-in for TrueTime's Rx front (not served from Maven Central): the SNTP query of TrueTime as an RxJava 2 Single, with retries.
package com.instacart.library.truetime;

import io.reactivex.Single;

public class TrueTimeRx extends TrueTime {
    private static final TrueTimeRx RX_INSTANCE = new TrueTimeRx();

    private int retryCount = 50;

    public static TrueTimeRx build() {
        return RX_INSTANCE;
    }

    @Override
    public TrueTimeRx withConnectionTimeout(int timeoutMillis) {
        super.withConnectionTimeout(timeoutMillis);
        return this;
    }

    public TrueTimeRx withRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    /** Queries the NTP host, retrying up to the retry count; on success TrueTime.now() is available. */
    public Single<long[]> initializeNtp(String ntpHost) {
        // TrueTimeRx queries every pool address repeatedly and takes a median; here one query per
        // try.
        return Single.fromCallable(() -> requestTime(ntpHost))
                .retry(retryCount)
                .doOnSuccess(TrueTime::cacheTrueTimeInfo);
    }
}
