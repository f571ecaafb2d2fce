package com.lorlemex.core.settings.presentation.activity

/**
 * Marks an activity that hosts an app shell widget in its own container view.
 */
interface IContainer
