package sos.extra.wm

/** Window-manager rotation control, as [Wms.createRotation] hands it out. */
interface WmRotation
