/*
 * Shows the verification code, prefixed with "#", on the inline status binding while verification
 * is pending, and hides and clears it for every other state.
 */
package sos.cc.ui.status

import androidx.core.view.isVisible

import sos.assignment.Verification
import sos.cc.ui.status.activity.databinding.LayoutStatusLineStatusInlineBinding

class VerificationBadgeWriter(
	private val binding: LayoutStatusLineStatusInlineBinding,
	private val activity: StatusActivity,
) {
	suspend operator fun invoke(v: Verification) {
		val verificationCodeT = binding.verificationCodeT
		when (v) {
			is Verification.Pending -> {
				// For example, a pending code 1234 shows as "#1234".
				verificationCodeT.text = "#" + v.code
				verificationCodeT.isVisible = true
			}
			else -> {
				verificationCodeT.isVisible = false
				verificationCodeT.text = ""
			}
		}
	}
}
