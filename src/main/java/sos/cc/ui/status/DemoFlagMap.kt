package sos.cc.ui.status

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import sos.demo.DemoDeviceUid

// True when a demo device UID is present.
private fun Flow<DemoDeviceUid?>.demoFlag(): Flow<Boolean> = map { it?.uid != null }
