package com.lorlemex.refundTracker.testing

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

/**
 * [TestActivity] is a very simple activity that forwards its extras to [TestHomeActivity],
 * started in a fresh task.
 */
class TestActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val extras = intent.extras
        Intent(this, TestHomeActivity::class.java).also {
            // intent.extras is null when the launch carried no extras, and then nothing is copied.
            if (extras != null) {
                it.putExtras(extras)
            }
            // CLEAR_TASK needs NEW_TASK and drops the activities already in the task, so Back does
            // not return here.
            it.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(it)
        }
    }
}
