/*
 * Hilt module for the singleton component whose body holds only an empty companion object.
 */
package sos.cc.injection

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@InstallIn(SingletonComponent::class)
@Module
interface PlatformSocketAuthStorageModule {

    companion object
}
