/*
 * Attaches cards to a Story using per-story settings looked up in StoriesManager by story name,
 * card type and content type. addStoryToList finds a template, then a config through
 * getCardConfig, sets the card's order and appends the card unless its config expects data the
 * card lacks. checkAndAddStoryCardToSnapList is a separate step that hands a card to the share
 * delegate when its config allows screenshots. Subclasses must still provide getStoriesData.
 */
package com.lorlemex.stories.common.domain.usecase.base

import com.intuit.storieslib.interfaces.IShareSnapDelegate
import com.intuit.storieslib.model.Story
import com.intuit.storieslib.model.StoryCard
import com.intuit.storieslib.model.StoryCardConfig
import com.lorlemex.stories.common.presentation.view.util.StoriesManager

abstract class BaseStoryDataUseCase(
    val storiesManager: StoriesManager,
    val shareSnapDelegate: IShareSnapDelegate? = null
) : IStoryUseCase {

    open fun addStoryToList(
        story: Story,
        storyCard: StoryCard
    ) {
        // This stays null when the story has no name or no template is found, and then the card is
        // never added.
        var cardConfig: StoryCardConfig? = null
        story.name?.let { storyName ->
            val template = storiesManager.getTemplateForCardType(storyName, storyCard.type)
            // The template is written to the card even when it is null.
            storyCard.template = template

            template?.let {
                // A config is looked up only once a template exists, so a card type without a
                // template is dropped.
                cardConfig = getCardConfig(storyName, storyCard)
            }
        }

        cardConfig?.let { config ->
            story.name?.let {
                val cardTypeOrder =
                    storiesManager.getOrderForCardType(it, storyCard.type)
                // When the manager has no order for this card type, the card keeps its current
                // order.
                cardTypeOrder?.let {
                    storyCard.order = it
                }
            }

            // A card whose config expects data but which has none is not shown.
            if (config.hasData && storyCard.data == null && storyCard.panelData == null) {
                return
            }
            storyCard.storyCardConfig = config
            // If the story's card list is null, the card is not stored anywhere.
            story.cards?.add(storyCard)
        }
    }

    fun getCardConfig(storyName: String, storyCard: StoryCard): StoryCardConfig? {
        return storyCard.type?.let { type ->
            storyCard.contentType?.let { contentType ->
                storiesManager.getStoryCardConfig(storyName, type, contentType)
            }
        }
    }

    open fun checkAndAddStoryCardToSnapList(
        snapId: String,
        storyCardConfig: StoryCardConfig,
        storyCard: StoryCard,
        storyName: String
    ) {
        if (storyCardConfig.enableScreenShot) {
            // Nothing happens when no delegate was supplied.
            shareSnapDelegate?.addSnapIdToShareList(snapId, storyCard, storyName)
        }
    }
}
