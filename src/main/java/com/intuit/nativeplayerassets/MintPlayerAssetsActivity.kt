/*
 * Runs a player flow in an activity and shows each rendered view in a frame container. The flow
 * comes from a JSON asset file, or from raw mock content passed in the launching intent. onCreate
 * reads both intent extras and registers an update callback that swaps the container's child on
 * the UI thread. Only after that does it start the player.
 */
package com.intuit.nativeplayerassets

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.intuit.player.android.AndroidPlayer
import com.intuit.player.android.cg.assets.CGAssetsPlugin

class MintPlayerAssetsActivity : AppCompatActivity()  {

  /**
   * Built during construction, before onCreate runs, with the activity as context and both
   * plugins.
   */
  val player = AndroidPlayer(this, listOf(CGAssetsPlugin(), NativePlayerAssetsPlayerPlugin()))

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // With no file extra, "testing/static-stepper-asset.json" is loaded.
    val fileName = intent.getStringExtra(FILE_INTENT_KEY) ?: STATIC_STEPPER
    setContentView(R.layout.mint_assets_player_activity)
    val mockData = intent.getStringExtra(MOCK_INTENT_KEY)
    val container  = findViewById<FrameLayout>(R.id.mint_assets_container)

    player.onUpdate {
      // Views may only be changed on the main thread, so rendering and container changes are
      // posted there.
      runOnUiThread {
        val view: View? = it?.render()
        // A null render keeps the previously shown view in place.
        if (view != null) {
          container.removeAllViews()
          container.addView(view)
          container.visibility = View.VISIBLE
        }
      }
    }

    // Mock content is used only when it is non-blank and not the literal "Default".
    if(mockData.isNullOrBlank() || mockData == "Default") {
      val flow = openFile(fileName, this)
      player.start(flow).onComplete {
        Toast.makeText(this, "This is end of flow!", Toast.LENGTH_LONG).show()
      }
    } else {
      try {
        player.start(mockData)
      } catch (throwable: Throwable) {
        // If the mock fails to start, the asset file is used instead and the error message is
        // toasted; this path has no end-of-flow toast.
        val flow = openFile(fileName, this)
        player.start(flow)
        Toast.makeText(this, throwable.message, Toast.LENGTH_LONG).show()
      }
    }
  }

  private fun openFile(fileName: String, context: Context?): String {
    // A null context yields an empty flow string; a missing asset throws from AssetManager.open,
    // and use closes the reader either way.
    if (context == null) return ""
    return context.assets.open(fileName).bufferedReader().use { it.readText() }
  }

  companion object {
    const val FILE_INTENT_KEY = "player_assets_file_intent_key"
    const val MOCK_INTENT_KEY = "player_assets_mock_intent_key"
    const val LOCAL_IMAGE = "testing/local-image-asset.json"
    const val ACTIONABLE_IMAGE = "testing/actionable-image-asset.json"
    const val DROPDOWN = "testing/dropdown.json"
    const val IMAGE_BUTTON = "testing/image-button.json"
    const val IMAGE_WITH_TEXT = "testing/image-with-text-asset.json"
    const val DYNAMIC_TEXT = "testing/dynamic-text-asset.json"
    const val CARD_ICON_BUTTON = "testing/card-with-icon-and-button-asset.json"
    const val STATIC_STEPPER = "testing/static-stepper-asset.json"
    const val ACTION_RESOURCE_CARD = "testing/actionable-resource-card-asset.json"
    const val GENERIC_INFO = "testing/generic_info_screen_layout.json"
    const val GENERIC_FORM = "testing/generic_form_screen_layout.json"
    const val SECTION_ASSET = "testing/section-asset.json"
  }
}
