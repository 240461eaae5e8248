// Stand-in for the TCL TV picture-quality SDK's action type (device SDK, not served): how a setting is applied.
package com.tcl.tv.pq;

public enum EnTclActType {
    EN_TCL_ACT_EXEC_SAVE
}
