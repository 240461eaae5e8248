package sos.agenda.interactive

/**
 * Performs the agenda silently when its check passes.
 *
 * Always returns false: nothing is left to perform interactively.
 */
suspend fun SilentInteractiveAgenda.shouldPerformInteractively(): Boolean {
  // isEligible() acts as the check here: perform() runs only when it returns true.
  if (isEligible(null)) perform(null)
  return false
}
