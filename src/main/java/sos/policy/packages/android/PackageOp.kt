/*
 * Every package step exposes the name of the package it acts on.
 */
package sos.policy.packages.android

/**
 * One step the packages policy takes on a package: install it or uninstall it.
 */
interface PackageOp {
    val packageName: String
}
