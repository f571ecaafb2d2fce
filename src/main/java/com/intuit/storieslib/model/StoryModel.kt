/*
 * Abstract base that holds a story's type, title and keyed titles.
 */
package com.intuit.storieslib.model

abstract class StoryModel {

    var type: String = ""

    var title: CharSequence? = ""

    var titleArray: Map<String, CharSequence> = mutableMapOf()
}
