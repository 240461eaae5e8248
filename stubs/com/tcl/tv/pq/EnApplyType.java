// Stand-in for the TCL TV picture-quality SDK's apply type (device SDK, not served): which picture modes a setting reaches.
package com.tcl.tv.pq;

public enum EnApplyType {
    EN_APPLY_ALL_PICMODE
}
