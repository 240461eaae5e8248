package sos.agenda

import kotlin.reflect.KClass

/**
 * Keys a start-up agenda's initial bundle provider by the agenda's class; the government hands
 * the provided bundle to the agenda of that class.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class AgendaKey(val value: KClass<*>)
