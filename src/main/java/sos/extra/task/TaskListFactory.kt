/*
 * Wraps the providers, in argument order, in one switching task list. The unchecked cast only
 * drops the out projection.
 */
package sos.extra.task

import javax.inject.Provider

/** Builds the task list that tries each provider's implementation in the order given. */
object TaskListFactory {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun create(vararg providers: Provider<out TaskList>): TaskList =
        SwitchingTaskListImpl(providers.toList() as List<Provider<TaskList>>)
}
