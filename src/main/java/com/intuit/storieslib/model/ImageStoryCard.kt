/*
 * Subclasses StoryCard without adding or overriding any members.
 */
package com.intuit.storieslib.model

class ImageStoryCard : StoryCard()
