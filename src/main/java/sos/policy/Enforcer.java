package sos.policy;

import kotlinx.coroutines.flow.Flow;
import kotlinx.serialization.KSerializer;

/**
 * Contract ensuring that a feature, such as kiosk or firmware management, can be applied & monitored.
 */
public interface Enforcer<Rule> {

    KSerializer serializer(String type);

    /**
     * Remove a policy of the given type.
     */
    void remove(String type);

    /**
     * The rule arrives as Object, not Rule, so its type is unchecked here.
     */
    void apply(Object rule, String type);

    Flow observe();
}
