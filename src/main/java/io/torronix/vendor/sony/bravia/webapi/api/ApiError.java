/*
 * Abstract error type serialized with kotlinx.serialization through the custom ApiErrorSerializer,
 * which the static Companion hands out from serializer() in the way Kotlin callers expect.
 */
package io.torronix.vendor.sony.bravia.webapi.api;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable(with = ApiErrorSerializer.class)
public abstract class ApiError {

    /**
     * Follows the kotlinx.serialization companion convention, so serializer() hands out
     * ApiErrorSerializer.INSTANCE.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        /**
         * The private constructor keeps the instance in the Companion field as the only one.
         */
        private Companion() {
        }

        public final KSerializer<ApiError> serializer() {
            return ApiErrorSerializer.INSTANCE;
        }
    }
}
