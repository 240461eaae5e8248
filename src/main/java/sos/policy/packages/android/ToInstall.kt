/*
 * Serializable description of an Android package to install, with its full specs.
 */
package sos.policy.packages.android

import kotlinx.serialization.Serializable

/**
 * Input may omit build; it then decodes as null.
 */
@Serializable
data class ToInstall(
        val applicationType: String,
        val packageName: String,
        val ownerOrganizationUid: String,
        val buildHash: String,
        val version: String,
        val build: String? = null,
        val specs: AndroidSpecsFull
)
