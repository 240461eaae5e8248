/*
 * Each call produces a new demo id: "demo_" followed by a random UUID, which gives 5 + 36 = 41
 * characters. The shared instance holds no state.
 */
package sos.cc.injection;

import java.util.UUID;

import kotlin.jvm.functions.Function0;

import sos.demo.DemoDeviceUid;

final class DemoModeModule$Companion$DeviceUidGenerator$1 implements Function0<DemoDeviceUid> {
    public static final DemoModeModule$Companion$DeviceUidGenerator$1 instance = new DemoModeModule$Companion$DeviceUidGenerator$1();

    public DemoModeModule$Companion$DeviceUidGenerator$1() {
    }

    @Override // kotlin.jvm.functions.Function0
    public final DemoDeviceUid invoke() {
        String uid = "demo_" + UUID.randomUUID();
        return new DemoDeviceUid(uid);
    }
}
