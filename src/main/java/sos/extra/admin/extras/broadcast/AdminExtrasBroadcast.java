/*
 * Holds a single shared instance of a class that cannot otherwise be constructed.
 */
package sos.extra.admin.extras.broadcast;

public final class AdminExtrasBroadcast {

    private AdminExtrasBroadcast() {
    }

    public static final AdminExtrasBroadcast instance = new AdminExtrasBroadcast();

}
