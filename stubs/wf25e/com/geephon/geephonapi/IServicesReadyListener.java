// Stand-in for the Geephon hotel API's services-ready listener (device SDK of Hisense WF25E, not served): the type the managers take; the code calls none of its members.
package wf25e.com.geephon.geephonapi;

public interface IServicesReadyListener {
}
