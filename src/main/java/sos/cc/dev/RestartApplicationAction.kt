/*
 * Saves the developer options first, then restarts the application.
 */
package sos.cc.dev

internal class RestartApplicationAction(private val model: DeveloperOptionsViewModel) {
	suspend operator fun invoke() {
		model.saveDeveloperOptions()
		model.applicationRestarter.restartApplication(true)
	}
}
