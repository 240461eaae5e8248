package sos.policy

/**
 * Base of the registries that list policies and the enforcers that apply them; the policy manager
 * enforces the policies of every registry bound into its set.
 */
abstract class PolicyRegistry
