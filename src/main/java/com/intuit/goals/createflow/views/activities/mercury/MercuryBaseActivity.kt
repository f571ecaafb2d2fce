package com.intuit.goals.createflow.views.activities.mercury

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the mercury goal-creation screen: an AppCompatActivity, whose support action bar, content
 * view and navigation host that screen uses.
 */
abstract class MercuryBaseActivity : AppCompatActivity()
