/*
 * Handles the result of a step that the compliance activity launched, and copies the result code
 * and data onto the activity as its own result. Variant 0 drives a chain of provisioning steps: on
 * success it disables the step component that just finished, clears lastProvisioningStep and asks
 * the activity to launch the next step. It marks the activity to finish on resume when the step
 * failed or when no next step was launched. Other variants only mirror the result and mark the
 * activity for finishing.
 */
package unnamed;

import android.content.ComponentName;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import sos.cc.admin.AdminPolicyComplianceActivity;

public final class AdminPolicyResultHandler implements ActivityResultCallback {
    public final int variant;
    public final AdminPolicyComplianceActivity activity;

    public AdminPolicyResultHandler(AdminPolicyComplianceActivity adminPolicyComplianceActivity, int i) {
        this.variant = i;
        this.activity = adminPolicyComplianceActivity;
    }

    @Override
    public final void a(Object obj) {
        int i = this.variant;
        AdminPolicyComplianceActivity adminPolicyComplianceActivity = this.activity;
        ActivityResult activityResult = (ActivityResult) obj;
        switch (i) {
            case 0:
                int startResult = AdminPolicyComplianceActivity.START_RESULT;
                int resultCode = activityResult.c;
                adminPolicyComplianceActivity.setResult(resultCode, activityResult.d);
                // -1 is Activity.RESULT_OK; any other code, including cancellation, ends the chain
                // and finishes on resume.
                if (resultCode == -1) {
                    ComponentName componentName = adminPolicyComplianceActivity.lastProvisioningStep;
                    // Disable the step that has just completed.
                    adminPolicyComplianceActivity.getPackageManager().setComponentEnabledSetting(componentName, 2, 1);
                    adminPolicyComplianceActivity.lastProvisioningStep = null;
                    // When launchNextProvisioningStep returns false, no further step runs and
                    // finishOnResume ends the chain.
                    if (!adminPolicyComplianceActivity.launchNextProvisioningStep()) {
                        adminPolicyComplianceActivity.finishOnResume = true;
                        return;
                    }
                    return;
                }
                adminPolicyComplianceActivity.finishOnResume = true;
                return;
            default:
                int startResultCode = AdminPolicyComplianceActivity.START_RESULT;
                adminPolicyComplianceActivity.setResult(activityResult.c, activityResult.d);
                adminPolicyComplianceActivity.finishOnResume = true;
                return;
        }
    }
}
