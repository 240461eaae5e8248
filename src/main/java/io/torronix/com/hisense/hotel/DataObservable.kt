package io.torronix.com.hisense.hotel

import wf25e.com.geephon.geephonapi.IServicesReadyListener

/**
 * The services-ready listener that the Geephon system manager is given.
 */
abstract class DataObservable : IServicesReadyListener
