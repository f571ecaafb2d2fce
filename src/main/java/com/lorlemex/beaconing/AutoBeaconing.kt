/*
 * A qualifier annotation for injection that is kept in class files but not visible at runtime.
 */
package com.lorlemex.beaconing

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class AutoBeaconing
