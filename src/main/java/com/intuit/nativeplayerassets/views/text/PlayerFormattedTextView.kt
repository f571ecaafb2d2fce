/*
 * Renders a text string, with optional formatting modifiers, inside this frame layout by building
 * a fresh AndroidPlayer on each call. setTextWithModifiers releases the player from any earlier
 * call, registers an update callback that replaces this view's children with the rendered asset,
 * and fills a JSON template from app assets with the escaped text. It attaches modifiers only when
 * the text holds [[...]] tags, then starts the player with the resulting JSON.
 */
package com.intuit.nativeplayerassets.views.text

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.StyleRes
import com.google.gson.Gson
import com.intuit.nativeplayerassets.R
import com.intuit.player.android.AndroidPlayer
import com.intuit.player.android.asset.RenderableAsset
import com.intuit.player.android.cg.assets.CGAssetsPlugin
import com.lorlemex.config.models.Modifier
import org.json.JSONArray
import org.json.JSONObject

public class PlayerFormattedTextView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

  private var player: AndroidPlayer? = null

  public fun setTextWithModifiers(
    context: Context,
    text: String?,
    modifiers: List<Modifier>?,
    @StyleRes textViewStyle: Int = R.style.player_formatted_text_view
  ) {
    // Releases the player from any earlier call before the field is pointed at the new one.
    player?.release()
    val androidPlayer = AndroidPlayer(
      context,
      CGAssetsPlugin(),
      PlayerFormattedTextViewPlugin(textViewStyle)
    )
    player = androidPlayer
    androidPlayer.onUpdate { asset: RenderableAsset? ->
      removeAllViews()

      addView(asset?.render()?.apply {
        // Clears the padding of the nested view with id composite, when the rendered view contains
        // one.
        findViewById<LinearLayout>(R.id.composite)?.setPadding(0,0,0,0)
      })
    }

    val asset: String = openFile(context, "nativeplayerassets/generic_player_formatted_text_view_frf.json")
    // quote wraps the text in double quotes and escapes it, and substring removes those outer
    // quotes so the result fits inside the template's existing string; e.g. He said "hi" becomes
    // He said \"hi\", and null or empty text becomes an empty string.
    val quotedText = JSONObject.quote(text ?: "")
    val textAsset = asset.replace("TEXT_VALUE_PLACEHOLDER", quotedText.substring(1, quotedText.length - 1))
    val jObject = JSONObject(textAsset)

    // Modifiers are ignored unless the text contains a tag.
    if (hasModifyingTags(text)) {
      val viewArrayJsonObject = jObject.getJSONArray("views")
      val mintTextJsonObject = viewArrayJsonObject.get(0) as? JSONObject
      mintTextJsonObject?.put("modifiers", convertToJsonArray(modifiers))
      jObject.getJSONArray("views").put(0, mintTextJsonObject)
    }

    androidPlayer.start(jObject.toString())
  }

  private fun hasModifyingTags(value: String?): Boolean {
    return value?.let {
      // Non-greedy, so "a [[b]]x[[/b]]" matches each tag separately; a null value gives false
      // through the == true check.
      Regex("\\[\\[.*?\\]\\]").containsMatchIn(it)
    } == true
  }

  private fun convertToJsonArray(modifiers: List<Modifier>?): JSONArray {
    val jsonArray = JSONArray()
    modifiers?.forEach {
      // Each modifier is serialized with Gson and parsed back into a JSONObject.
      jsonArray.put(JSONObject(Gson().toJson(it)))
    }
    return jsonArray
  }

  private fun openFile(context: Context?, name: String): String {
    // Reads the whole asset file as text; a null context returns an empty string.
    return context?.let { it.assets.open(name).bufferedReader().use { reader -> reader.readText() } } ?: ""
  }
}
