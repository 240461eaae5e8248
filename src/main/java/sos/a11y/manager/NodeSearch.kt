/*
 * Helpers for accessibility nodes: text search, walking up through parents to the nearest
 * clickable node, a throwing variant of that walk, a click, and a resource lookup that turns
 * getIdentifier's 0 for an unknown name into null.
 */
package sos.a11y.manager

import android.content.res.Resources
import android.view.accessibility.AccessibilityNodeInfo

/** The first node at or below this one whose text contains [text], or null. */
internal fun AccessibilityNodeInfo.findFirstByText(text: String): AccessibilityNodeInfo? =
    findAccessibilityNodeInfosByText(text).firstOrNull()

/** This node or its nearest clickable ancestor, or null. */
internal fun AccessibilityNodeInfo.findClickableAncestor(): AccessibilityNodeInfo? =
    generateSequence(this) { it.parent }.firstOrNull { it.isClickable }

/**
 * Throws NoSuchElementException when neither the node nor any ancestor is clickable.
 */
internal fun AccessibilityNodeInfo.requireClickableAncestor(): AccessibilityNodeInfo =
    findClickableAncestor() ?: throw NoSuchElementException("No clickable node at or above: $this")

/**
 * Returns whether the node accepted the click.
 */
internal fun AccessibilityNodeInfo.performClick(): Boolean = performAction(AccessibilityNodeInfo.ACTION_CLICK)

/** The id of a resource named "package:type/entry", or null where there is none. */
internal fun Resources.findIdentifier(name: String): Int? = getIdentifier(name, null, null).takeIf { it != 0 }
