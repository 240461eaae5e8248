package sos.policy;

import kotlinx.coroutines.flow.Flow;
import kotlinx.serialization.KSerializer;

/**
 * Contract ensuring that a feature, such as kiosk or firmware management, can be applied & monitored.
 */
public interface Enforcer<Rule> {

    /**
     * The serializer of the rules of the given policy id.
     */
    KSerializer<Rule> serializerFor(String policyId);

    /**
     * Remove a policy of the given type.
     */
    void remove(String policyId);

    /**
     * Stores the rule of the given policy id; enforcement of it starts or restarts.
     */
    void store(Rule rule, String policyId);

    /**
     * Emits a violation whenever a stored rule can't be enforced.
     */
    Flow<Violation<?>> observe();
}
