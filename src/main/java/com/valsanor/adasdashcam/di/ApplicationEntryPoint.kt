/*
 * Hilt entry point on the singleton component. It declares no accessors, so it exposes no
 * bindings.
 */
package com.valsanor.adasdashcam.di

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface ApplicationEntryPoint
