/*
 * Activity that answers a provisioning mode request at once and shows no UI. It returns RESULT_OK
 * (-1) with provisioning mode 1 (fully managed device) and the education screens skipped, then
 * finishes.
 */
package sos.cc.admin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public final class GetProvisioningModeActivity extends Activity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setResult(-1, new Intent().putExtra("android.app.extra.PROVISIONING_MODE", 1).putExtra("android.app.extra.PROVISIONING_SKIP_EDUCATION_SCREENS", true));
        finish();
    }
}
