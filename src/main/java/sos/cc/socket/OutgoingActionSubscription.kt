package sos.cc.socket

/** A live subscription to the outgoing action buffer; closing it stops delivery. */
typealias OutgoingActionSubscription = OutgoingActionBufferSubscription
