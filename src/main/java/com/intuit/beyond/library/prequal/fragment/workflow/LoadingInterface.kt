/*
 * Declares LoadingInterface, an interface with no members.
 */
package com.intuit.beyond.library.prequal.fragment.workflow

interface LoadingInterface {
}
