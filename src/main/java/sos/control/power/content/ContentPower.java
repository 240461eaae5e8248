/*
 * Content power interface that declares no methods here.
 */
package sos.control.power.content;

public interface ContentPower {

}
