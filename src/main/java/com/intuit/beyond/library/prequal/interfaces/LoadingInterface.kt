/*
 * Empty marker interface that declares no members to implement.
 */
package com.intuit.beyond.library.prequal.interfaces

interface LoadingInterface
