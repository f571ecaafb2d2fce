package com.intuit.nativeplayerassets.utils

import android.content.Context
import android.text.InputType
import android.util.TypedValue
import android.widget.EditText
import android.widget.ImageView
import androidx.lifecycle.LiveData
import coil.api.load
import com.intuit.nativeplayerassets.models.MetaData
import com.intuit.player.android.asset.RenderableAsset
import com.intuit.player.android.cg.assets.action.ActionRoles
import com.intuit.player.android.cg.assets.action.TransformedActionAsset
import com.intuit.player.jvm.core.asset.Asset
import com.intuit.player.jvm.core.extensions.value
import com.intuit.player.jvm.core.player.state.CompletedState
import com.intuit.player.jvm.core.player.state.InProgressState
import com.intuit.player.jvm.core.player.state.PlayerFlowState

/**
 * Helpers the native player assets share: reading an asset's metaData, type and actions, the
 * ids of the player's current state, data paths in text, images and input types.
 */
object PlayerUtils {

    /** A data path inside handlebars with no handlebars of its own, e.g. "{{user.name}}". */
    private val INNER_PATH_REGEX = Regex("\\{\\{([^{}]*)\\}\\}")

    /** The asset's "metaData" object, or null when it has none. */
    fun getAssetMetadata(asset: Asset): MetaData? = asset.getObject("metaData")?.let { MetaData(it) }

    /** The asset's type ("text", "action", "spinner" ...), or null without an asset. */
    fun getType(asset: RenderableAsset?): String? = asset?.asset?.type

    /**
     * The action assets of [asset]: its "mobileActions" when it has them, else its "actions".
     * Children that are not actions are skipped.
     */
    fun getActions(asset: RenderableAsset): List<TransformedActionAsset> {
        val key = if (asset.asset.containsKey("mobileActions")) "mobileActions" else "actions"
        return asset.expandList(key).filterIsInstance<TransformedActionAsset>()
    }

    /**
     * The style of an action [asset]'s role: its explicit metaData role, else the role its value
     * implies ("Prev" is back). Null when the role has no style of its own.
     */
    fun getStyleId(asset: Asset): Int? {
        val role = asset.metaData?.role
        val actionRole = ActionRoles.values().firstOrNull { it.name == role }
            ?: ActionRoles.getImplicitMap()[asset.value]
        return actionRole?.style
    }

    /** The id of the view shown while the flow is in progress, else null. */
    fun getInProgressId(state: LiveData<out PlayerFlowState?>): String? =
        (state.value as? InProgressState)?.currentView?.id?.ifEmpty { null }

    /** The id of the completed flow's content (the screen it showed) once it has completed, else null. */
    fun getCompletedStateId(state: LiveData<out PlayerFlowState?>): String? =
        (state.value as? CompletedState)?.flow?.id?.ifEmpty { null }

    /**
     * Replaces every data path in handlebars in [text] with the value found at that path in
     * [DataMappingHelper] ("null" when there is none). Inner paths go first, so
     * "list[{{index}}].name" reads the index before the name is used.
     */
    fun replaceAllPaths(text: String): String {
        var result = text
        // Each pass replaces the innermost paths; the passes are bounded by the nesting of the text.
        repeat(text.split("{{").size - 1) {
            if (!INNER_PATH_REGEX.containsMatchIn(result)) return result
            result = INNER_PATH_REGEX.replace(result) { match ->
                DataMappingHelper.getPrefillDataFromPath(match.groupValues[1].trim()).toString()
            }
        }
        return result
    }

    /** The data path inside a handlebars [path] ("{{a[{{i}}].b}}" gives "a[2].b" when i is 2). */
    fun getInternalMortgagePath(path: String): String =
        replaceAllPaths(path.trim().removePrefix("{{").removeSuffix("}}"))

    /**
     * Shows the image [ref] in [imageView]: a drawable of the app by name at once, else the image
     * at that address, sized to [width] x [height] dp when both are given.
     */
    fun loadImage(context: Context, ref: String?, imageView: ImageView, height: Int?, width: Int?) {
        val drawableId = ref?.let { context.resources.getIdentifier(it, "drawable", context.packageName) } ?: 0
        if (drawableId != 0) {
            imageView.setImageResource(drawableId)
            return
        }
        imageView.load(ref) {
            if (height != null && width != null) {
                size(dpToPx(context, width), dpToPx(context, height))
            }
        }
    }

    /** Gives [editText] the number keyboard. */
    fun switchToNumberInput(editText: EditText) {
        editText.inputType = InputType.TYPE_CLASS_NUMBER
    }

    private fun dpToPx(context: Context, dp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()
}
