/*
 * Models screen orientation as a sealed, serializable hierarchy: either unlocked or one of six
 * locked values. Every object overrides toString to return its own simple name.
 */
package sos.control.screen.orientation

import kotlinx.serialization.Serializable

@Serializable
sealed class Orientation {
    @Serializable
    object Unlocked : Orientation() {
        override fun toString() = "Unlocked"
    }

    @Serializable
    sealed class Locked : Orientation() {
        @Serializable
        object PortraitPrimary : Locked() {
            override fun toString() = "PortraitPrimary"
        }

        @Serializable
        object PortraitSecondary : Locked() {
            override fun toString() = "PortraitSecondary"
        }

        @Serializable
        object LandscapePrimary : Locked() {
            override fun toString() = "LandscapePrimary"
        }

        @Serializable
        object LandscapeSecondary : Locked() {
            override fun toString() = "LandscapeSecondary"
        }

        /**
         * Portrait and Landscape are sibling objects, not parents of the primary and secondary
         * variants, so an exhaustive when over Locked must handle all six.
         */
        @Serializable
        object Portrait : Locked() {
            override fun toString() = "Portrait"
        }

        @Serializable
        object Landscape : Locked() {
            override fun toString() = "Landscape"
        }
    }
}
