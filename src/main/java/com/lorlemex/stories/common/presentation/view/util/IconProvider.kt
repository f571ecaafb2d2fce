package com.lorlemex.stories.common.presentation.view.util

import android.content.Context
import android.graphics.drawable.Drawable

import com.intuit.storieslib.model.Icons
import com.lorlemex.util.ui.UiUtils

object IconProvider {

    /**
     * Method to get icon for previous navigation button in a story
     */
    fun getPrevNavIcon(context: Context, storyName: String?, navTheme: String?): Drawable? {
        val icons = getIcons(storyName)
        // Returns null when the story has no icons or no prevNav pattern. Each getter below
        // follows the same rule.
        return icons?.prevNav?.let { resourceName ->
            val prevNav = String.format(resourceName, navTheme ?: icons.defaultNavTheme)
            UiUtils.getDrawableByName(context, prevNav)
        }
    }

    /**
     * Method to get icon for next navigation button in a story
     */
    fun getNextNavIcon(context: Context, storyName: String?, navTheme: String?): Drawable? {
        val icons = getIcons(storyName)
        return icons?.nextNav?.let { resourceName ->
            val nextNav = String.format(resourceName, navTheme ?: icons.defaultNavTheme)
            UiUtils.getDrawableByName(context, nextNav)
        }
    }

    /**
     * Method to get icon for pause button in a story
     */
    fun getPauseIcon(context: Context, storyName: String?, navTheme: String?): Drawable? {
        val icons = getIcons(storyName)
        return icons?.pause?.let {
            val pauseIcon = String.format(it, navTheme ?: icons.defaultPauseTheme)
            UiUtils.getDrawableByName(context, pauseIcon)
        }
    }

    /**
     * Method to get icon for play button in a story
     */
    fun getPlayIcon(context: Context, storyName: String?, navTheme: String?): Drawable? {
        val icons = getIcons(storyName)
        return icons?.play?.let {
            // Play falls back to the pause default theme, the same one the pause icon uses.
            val playIcon = String.format(it, navTheme ?: icons.defaultPauseTheme)
            UiUtils.getDrawableByName(context, playIcon)
        }
    }


    /**
     * Method to get icon for share button in a story
     */
    fun getShareIcon(context: Context, storyName: String?, navTheme: String?): Drawable? {
        val icons = getIcons(storyName)
        return icons?.share?.let {
            val shareIcon = String.format(it, navTheme ?: icons.defaultShareTheme)
            UiUtils.getDrawableByName(context, shareIcon)
        }
    }

    /**
     * Method to get icon for audio button in a story
     */
    fun getAudioIcon(context: Context, storyName: String?, audioTheme: String?): Drawable? {
        val icons = getIcons(storyName)
        return icons?.audio?.let {
            val audioIcon = String.format(it, audioTheme ?: icons.defaultAudioTheme)
            UiUtils.getDrawableByName(context, audioIcon)
        }
    }

    /**
     * Method to get icon for mute button in a story
     */
    fun getMuteIcon(context: Context, storyName: String?, muteTheme: String?): Drawable? {
        val icons = getIcons(storyName)
        return icons?.mute?.let {
            val muteIcon = String.format(it, muteTheme ?: icons.defaultMuteTheme)
            UiUtils.getDrawableByName(context, muteIcon)
        }
    }

    /**
     * Returns null for a null name, an unknown story type, or an empty stories list. Only the
     * first story is read, whatever its name.
     */
    private fun getIcons(storyName: String?): Icons? {
        if (storyName == null) return null
        val storiesConfig = StoriesManager.getInstance().getUiConfigs(storyName)
        val storyConfig = storiesConfig?.stories?.firstOrNull()
        return storyConfig?.icons
    }
}
