/*
 * Makes every System.exit throw a SecurityException while block runs, records the status of each
 * exit asked on the calling thread and returns those statuses. The manager that was there before
 * is put back even when block throws.
 */
package sos.cc.start

import java.security.Permission
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Runs [block] while every exit of the JVM is refused, as when a process ends itself; returns the
 * statuses of the exits asked on the calling thread. (Java 17: a SecurityManager may be set.)
 */
fun refusingExits(block: () -> Unit): List<Int> {
	val test = Thread.currentThread()
	val exits = CopyOnWriteArrayList<Int>()
	val previous = System.getSecurityManager()
	System.setSecurityManager(object : SecurityManager() {
		// Both checkPermission overloads do nothing, so every other check passes, including the
		// one setSecurityManager makes when the previous manager is put back.
		override fun checkPermission(perm: Permission?) {}
		override fun checkPermission(perm: Permission?, context: Any?) {}
		override fun checkExit(status: Int) {
			// Exits asked on other threads are refused as well but not recorded.
			if (Thread.currentThread() === test) exits += status
			throw SecurityException("exit $status")
		}
	})
	try {
		block()
	} finally {
		System.setSecurityManager(previous)
	}
	return exits
}
