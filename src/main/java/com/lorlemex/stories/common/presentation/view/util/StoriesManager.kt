/*
 * Looks up story configuration by story name through one shared instance. Two lazily built maps
 * read the templates and UI configs from three config modules' responses, keyed by story type
 * string, once on first access. Card, snap, segment and template lookups start from those maps,
 * then pick the story entry inside them. A per-card-type experience state (FIRST or REVISIT)
 * decides which landing snap id from the card's snap flow is returned.
 */
package com.lorlemex.stories.common.presentation.view.util

import com.intuit.storieslib.model.StoriesConfig
import com.intuit.storieslib.model.StoryCardConfig
import com.lorlemex.config.models.StoryTemplates
import com.lorlemex.config.modules.MonthlyInsightsConfig
import com.lorlemex.config.modules.WeeklyMoveMintCaaSConfig
import com.lorlemex.config.modules.YearInReviewCaaSConfig

class StoriesManager private constructor() {

    /**
     * Keyed by card type, not story name, so states set for one card type hold across every story.
     */
    private var experienceMap = mutableMapOf<String, ExperienceFlow>()

    companion object {
        @Volatile
        private var instance: StoriesManager? = null

        // Checks the instance before and again inside the lock, so threads racing on the first
        // call still create only one instance.
        fun getInstance(): StoriesManager = instance ?: synchronized(this) {
            instance ?: StoriesManager().also { instance = it }
        }

        // The next getInstance builds a new manager, whose maps read the config responses afresh
        // on first use.
        fun resetInstance() {
            instance = null
        }

        fun setInstance(mockInstance: StoriesManager) {
            instance = mockInstance
        }
    }

    // Maps each story type, e.g. MONTHLY_MINTSIGHTS, to the templates from its config response
    private val templatesHashMap: HashMap<String, StoryTemplates?> by lazy {
        hashMapOf(
            "YEAR_IN_REVIEW_2021" to YearInReviewCaaSConfig.response?.templates,
            "MONTHLY_MINTSIGHTS" to MonthlyInsightsConfig.response?.templates,
            "WEEKLY_MOVEMINTS" to WeeklyMoveMintCaaSConfig.response?.templates
        )
    }

    // Maps each story type, e.g. MONTHLY_MINTSIGHTS, to the story configurations from its config response
    private val uiConfigsHashMap: HashMap<String, StoriesConfig?> by lazy {
        hashMapOf(
            "YEAR_IN_REVIEW_2021" to YearInReviewCaaSConfig.response?.uiConfig,
            "MONTHLY_MINTSIGHTS" to MonthlyInsightsConfig.response?.uiConfig,
            "WEEKLY_MOVEMINTS" to WeeklyMoveMintCaaSConfig.response?.uiConfig
        )
    }

    // Public methods for fetching configuration for Stories based on the type
    fun getUiConfigs(storyName: String): StoriesConfig? {
        return uiConfigsHashMap[storyName]
    }

    fun getStoryCardConfig(storyName: String, cardType: String, contentType: String): StoryCardConfig? {
        // Matches the story entry whose name equals storyName, whereas getStaticSegments takes the
        // first entry regardless of name.
        return uiConfigsHashMap[storyName]?.stories?.firstOrNull { it.name == storyName }
            ?.getCardConfig(cardType, contentType)
    }

    fun getStorySnapCardConfig(
        storyName: String?,
        snapId: String?,
        cardType: String,
        contentType: String
    ): StoryCardConfig? {
        // Returns null when either storyName or snapId is null, before any lookup.
        return storyName?.let { story ->
            snapId?.let { id ->
                getStoryCardConfig(story, cardType, contentType)?.getSnapConfig(id)
            }
        }
    }

    fun getTemplateForCardType(storyName: String, type: String?): String? {
        return templatesHashMap[storyName]?.stories?.firstOrNull { it.name == storyName }?.values?.firstOrNull {
            it.type == type
        }?.template
    }

    fun getOrderForCardType(storyName: String, type: String?): Long? {
        return templatesHashMap[storyName]?.stories?.firstOrNull { it.name == storyName }?.values?.find {
            it.type == type
        }?.order
    }

    fun getStaticSegments(storyName: String): MutableMap<String, String>? {
        // toMutableMap returns a new map, so callers can edit segments without altering the stored
        // config.
        return getUiConfigs(storyName)?.stories?.firstOrNull()?.segments?.toMutableMap()
    }

    fun setExperienceState(experienceFlow: ExperienceFlow, cardType: String) {
        experienceMap[cardType] = experienceFlow
    }

    fun getExperienceState(cardType: String): ExperienceFlow {
        // A card type never set reads as FIRST.
        return experienceMap[cardType] ?: ExperienceFlow.FIRST
    }

    fun getLandingSnapId(storyName: String, cardType: String, contentType: String): String? {
        // For example, with no state set for a card type, the snap flow's first id is returned;
        // after setExperienceState(REVISIT, cardType), its revisit id is returned.
        return if (getExperienceState(cardType) == ExperienceFlow.FIRST) {
            getStoryCardConfig(storyName, cardType, contentType)?.snap?.snapFlow?.first
        } else {
            getStoryCardConfig(storyName, cardType, contentType)?.snap?.snapFlow?.revisit
        }
    }

    enum class ExperienceFlow {
        FIRST,
        REVISIT
    }
}
