package sos.a11y.manager

/** The Lenovo TB3-X70F's power menu asks to confirm a restart, as the X6C6F's does. */
class RebootLenovoTb3X70F : RebootLenovoTbX6C6F()
