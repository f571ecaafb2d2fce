/*
 * Opens the chat activity from a plain host activity and checks that it stays open with a toolbar
 * showing up navigation. It then checks that destroying the chat removes it from the shared action
 * delegate's listeners. The default night mode is process-wide, so each test reads it before the
 * chat runs and puts it back afterwards.
 */
package com.lorlemex.mintlive.chat

import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.FragmentActivity
import com.lorlemex.app.MintTestRunner
import com.lorlemex.mintlive.R
import com.lorlemex.mintlive.chat.presentation.view.activity.ChatActivity
import com.lorlemex.shared.appshell.core.ActionDelegate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** N, chat with an expert: live help's chat opens its screen under the app's toolbar, with up navigation. */
@RunWith(MintTestRunner::class)
class ChatTest {

    @Test
    fun theChatScreenOpensWithItsToolbar() {
        val nightMode = AppCompatDelegate.getDefaultNightMode()
        val landing = Robolectric.buildActivity(FragmentActivity::class.java).setup().get() // the live-help screen the chat opens from
        // Under Robolectric the start is only recorded on the landing activity; the chat is then
        // built from the recorded intent, which also checks that the helper targets ChatActivity.
        ChatActivity.startActivity(landing)
        val opened = shadowOf(landing).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, opened.component!!.className)
        val chat = Robolectric.buildActivity(ChatActivity::class.java, opened).setup()
        try {
            assertFalse(chat.get().isFinishing)
            assertNotNull(chat.get().findViewById(R.id.toolbar))
            // Masks the display options with the home-as-up bit, so other display bits do not
            // affect the check.
            assertEquals(android.app.ActionBar.DISPLAY_HOME_AS_UP, chat.get().supportActionBar!!.displayOptions and android.app.ActionBar.DISPLAY_HOME_AS_UP)
        } finally {
            // Removes the chat from the ActionDelegate singleton's listeners even if an assertion
            // failed, so a finished activity is not left in that shared list for later tests.
            ActionDelegate.getInstance().removeListener(chat.get())
            chat.pause().stop().destroy()
            AppCompatDelegate.setDefaultNightMode(nightMode)
        }
    }

    @Test
    fun closingTheChatScreenLeavesItOutOfTheSharedActionDelegate() {
        val nightMode = AppCompatDelegate.getDefaultNightMode()
        val chat = Robolectric.buildActivity(ChatActivity::class.java).setup()
        chat.pause().stop().destroy()
        AppCompatDelegate.setDefaultNightMode(nightMode)
        // listeners is read through reflection as a static field, using get with a null receiver;
        // the check shows that destroying the chat by itself takes it out.
        val listeners = ActionDelegate::class.java.getDeclaredField("listeners").apply { isAccessible = true }.get(null) as List<*>
        assertFalse(listeners.contains(chat.get()))
    }
}
