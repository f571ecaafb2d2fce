/*
 * Subclass of StoryCard that adds no members, so it inherits all its behavior.
 */
package com.intuit.storieslib.model

class TextStoryCard : StoryCard() {
}
