/*
 * Implements TaskList by walking an ordered list of providers and using the first one whose
 * capability check passes, calling get() on each provider again for every request. The capability
 * checks treat a provider that throws as unsupported. The fetch methods collect failures. When no
 * provider serves the request, the exception they throw depends on whether providers exist and
 * whether any failed.
 */
package sos.extra.task

import android.app.ActivityManager
import java.util.concurrent.CancellationException

import javax.inject.Provider

internal class SwitchingTaskListImpl(
	private val taskListProviders : List<Provider<TaskList>>
) : TaskList
{
	override suspend fun canGetRunningTasks() : Boolean
	{
		for (provider in taskListProviders)
		{
			try
			{
				val taskList = provider.get()
				if (taskList.canGetRunningTasks())
				{
					return true
				}
			}
			catch (e : CancellationException)
			{
				// Rethrown ahead of the general catch so coroutine cancellation is not swallowed
				// as a provider failure.
				throw e
			}
			catch (e : Exception)
			{
			}
		}
		return false
	}

	override suspend fun canGetRecentTasks() : Boolean
	{
		for (provider in taskListProviders)
		{
			try
			{
				val taskList = provider.get()
				if (taskList.canGetRecentTasks())
				{
					return true
				}
			}
			catch (e : CancellationException)
			{
				throw e
			}
			catch (e : Exception)
			{
			}
		}
		return false
	}

	override suspend fun getRunningTasks(maxNum: Int): List<ActivityManager.RunningTaskInfo> 
	{
		// Failures from resolving, checking or fetching are kept for the final exception.
		val errors = mutableListOf<Throwable>()
		for (provider in taskListProviders)
		{
			try
			{
				val taskList = provider.get()
				if (taskList.canGetRunningTasks())
				{
					// If this fetch throws, the error is recorded and the next provider is tried.
					return taskList.getRunningTasks(maxNum)
				}
			}
			catch (e : CancellationException)
			{
				throw e
			}
			catch (e : Throwable)
			{
				errors += e
			}
		}

		if (taskListProviders.isNotEmpty())
		{
			// Example: of two providers, one throws and one reports false, giving
			// IllegalStateException with one suppressed error.
			if (errors.isNotEmpty())
			{
				throw IllegalStateException("Failed to get running tasks.").apply {
					errors.forEach {
						addSuppressed(it)
					}
				}
			}
			// Reached when every provider resolved and declined without throwing.
			throw SecurityException("No TaskList permitted to get running tasks.")
		} 
		else
		{
			throw UnsupportedOperationException("No TaskList available to get running tasks.")
		}
	}

	override suspend fun getRecentTasks(
		maxNum : Int,
		flags : Int
	) : List<ActivityManager.RecentTaskInfo>?
	{
		val errors = mutableListOf<Throwable>()
		for (provider in taskListProviders)
		{
			try
			{
				val taskList = provider.get()
				if (taskList.canGetRecentTasks())
				{
					return taskList.getRecentTasks(maxNum, flags)
				}
			}
			catch (e : CancellationException)
			{
				throw e
			}
			catch (e : Throwable)
			{
				errors += e
			}
		}

		if (taskListProviders.isNotEmpty())
		{
			if (errors.isNotEmpty())
			{
				throw IllegalStateException("Failed to get recent tasks.").apply {
					errors.forEach {
						addSuppressed(it)
					}
				}
			}
			throw SecurityException("No TaskList permitted to get recent tasks.")
		}
		else
		{
			throw UnsupportedOperationException("No TaskList available to get recent tasks.")
		}
	}
}
