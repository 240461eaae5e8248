package sos.dev.options;

import kotlin.Result;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.json.Json;

import unnamed.ResourceUtils;

public abstract class SystemPropertyDeveloperOptions {
    /**
     * Reads the property named from "sos.dev." and the option name. Returns null when it is unset,
     * else the raw value of a Result: the decoded value, or a Result.Failure when decoding throws.
     * The value is raw JSON, so enum names need quotes.
     */
    public static final Object readFromSystemProperty(ListDeveloperOption option) {
        option.getClass();
        String systemProperty = ResourceUtils.concatTwo("sos.dev.", option.getName());
        if (System.getProperties().containsKey(systemProperty)) {
            Object createFailure;
            try {
                String string = System.getProperty(systemProperty);
                Json json = Json.Default;
                createFailure = json.decodeFromString((DeserializationStrategy) option.getSerializer(), string);
            } catch (Throwable th) {
                createFailure = new Result.Failure(th);
            }
            return createFailure;
        }
        return null;
    }
}
