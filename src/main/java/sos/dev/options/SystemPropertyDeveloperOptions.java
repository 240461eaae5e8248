package sos.dev.options;

import kotlin.Result;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.json.Json;

import unnamed.ResourceUtils;

public abstract class SystemPropertyDeveloperOptions {
    /**
     * Reads the property named from "sos.dev." and the option name. Returns null when it is unset
     * and a failed Result when decoding throws. The value is raw JSON, so enum names need quotes.
     */
    public static final Result readFromSystemProperty(ListDeveloperOption option) {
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
            return new Result(createFailure);
        }
        return null;
    }
}
