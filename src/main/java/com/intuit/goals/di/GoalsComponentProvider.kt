/*
 * Lets callers get a GoalsComponent without knowing how it is built.
 */
package com.intuit.goals.di

interface GoalsComponentProvider {
    fun provideGoalsComponent(): GoalsComponent
}
