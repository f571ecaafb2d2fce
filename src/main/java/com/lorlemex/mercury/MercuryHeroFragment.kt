/*
 * Gives hero fragments a shared layout, inflated in onCreateView, and an abstract updateData hook.
 * Subclasses render the typed data in one of the five State values.
 */
package com.lorlemex.mercury

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.lorlemex.shared.R

/**
 * Base class for a hero fragment
 */
abstract class MercuryHeroFragment<T> : Fragment() {
    companion object {
        enum class State {
            ZERO, NULL, DATA, ERROR, LOADING
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view; the
        // container only supplies layout params.
        return inflater.inflate(R.layout.mint_mercury_hero_layout, container, false)
    }

    abstract fun updateData(data: T?, state: State)
}
