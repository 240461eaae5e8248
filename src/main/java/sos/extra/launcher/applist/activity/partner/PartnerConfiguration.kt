/*
 * Partner settings; so far only a flag for showing inputs.
 */
package sos.extra.launcher.applist.activity.partner

data class PartnerConfiguration(
    val inputs: InputsConfiguration
) {
  data class InputsConfiguration(
      val showInputs: Boolean
  ) 
}
