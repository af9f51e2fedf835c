/*
 * Koin definitions. One shared UpdateFeedbackApi is passed to both repositories, and AppViewModel
 * is built with the UpdateRepository; each get() resolves by the constructor's parameter type.
 */
package com.appmodel.data.viewmodel

import app.feedback.update.UpdateFeedbackApi
import app.repository.FeedbackRepository
import app.repository.UpdateRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val appModules: List<Module> = listOf(module {
    single { UpdateFeedbackApi() }
    single { UpdateRepository(get()) }
    single { FeedbackRepository(get()) }
    viewModel { AppViewModel(get()) }
})
