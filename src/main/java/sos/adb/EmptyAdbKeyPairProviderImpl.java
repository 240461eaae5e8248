/*
 * Singleton key-pair provider with no keys: getKeyPairs always returns Kotlin's shared EmptyList,
 * so callers iterate over zero pairs.
 */
package sos.adb;

import java.util.List;

import kotlin.collections.EmptyList;

final class EmptyAdbKeyPairProviderImpl implements AdbKeyPairProvider {
    public static final EmptyAdbKeyPairProviderImpl INSTANCE = new EmptyAdbKeyPairProviderImpl();

    private EmptyAdbKeyPairProviderImpl() {
    }

    @Override
    public final List getKeyPairs() {
        return EmptyList.INSTANCE;
    }
}
