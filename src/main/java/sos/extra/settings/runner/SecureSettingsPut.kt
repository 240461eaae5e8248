package sos.extra.settings.runner

import sos.extra.cmd.runner.AbnormalTerminationException
import sos.extra.cmd.runner.Runner

// Runs the secure settings put command and fails on a non-zero exit code.
internal object SecureSettingsPut : Function3<Runner, String, Any?, Unit> {
  override fun invoke(p1: Runner, p2: String, p3: Any?) {
    // The caller is blocked until the command exits, so a hanging command never returns.
    settingsPutCommand("secure", p2, p3).let { cmd ->
      when (val code = p1.execute(cmd).waitFor()) {
        0 -> Unit
        else -> {
          throw AbnormalTerminationException(code, cmd)
        }
      }
    }
  }

}
