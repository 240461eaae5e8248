/*
 * Delegates to TaskListFactory.create with the android, dm and fallback task list providers in
 * that order, leaving the choice among them to that call.
 */
package sos.cc.injection

import dagger.internal.Factory
import javax.inject.Provider
import sos.extra.task.TaskList
import sos.extra.task.TaskListFactory
import sos.extra.task.android.AndroidTaskList_Factory

public class TasksModule_Companion_TaskListFactory(
  private val androidTaskList: AndroidTaskList_Factory,
  private val dmTaskList: Provider<out TaskList>,
  private val fallbackTaskList: dagger.internal.Provider<out TaskList>
) : Factory<TaskList> {
  /**
   * None of the providers is resolved here.
   */
  public override fun `get`(): TaskList = TaskListFactory.create(androidTaskList, dmTaskList, fallbackTaskList)
}
