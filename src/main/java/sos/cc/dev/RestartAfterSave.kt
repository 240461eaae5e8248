/*
 * Saves the developer options, then asks the application restarter to restart, passing true.
 */
package sos.cc.dev

internal suspend fun saveAndRestart(
	developerOptionsViewModel: DeveloperOptionsViewModel
) {
	developerOptionsViewModel.saveDeveloperOptions()
	developerOptionsViewModel.applicationRestarter.restartApplication(true)
}
