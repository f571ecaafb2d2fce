package com.intuit.player.android.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.intuit.player.android.databinding.FragmentPlayerBinding
import com.intuit.player.android.asset.RenderableAsset
import com.intuit.player.android.extensions.into
import com.intuit.player.android.lifecycle.PlayerViewModel

/**
 * Shows a player flow: starts [flow] on the [playerViewModel] when made, and puts the view of each
 * new asset on its canvas.
 */
public abstract class PlayerFragment : Fragment() {

    public abstract val flow: String

    public abstract val playerViewModel: PlayerViewModel

    private var _binding: FragmentPlayerBinding? = null

    /** Whether this fragment instance has already decided whether to start [flow]. */
    private var flowStarted = false

    /** Valid between onCreateView and onDestroyView. */
    protected val binding: FragmentPlayerBinding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPlayerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        playerViewModel.asset.observe(viewLifecycleOwner) { asset -> handleAssetUpdate(asset) }
        if (!flowStarted && (savedInstanceState == null || playerViewModel.asset.value == null)) {
            playerViewModel.start(flow)
        }
        flowStarted = true
    }

    /** Puts the view of each new asset on the canvas; subclasses may show some assets otherwise. */
    public open fun handleAssetUpdate(asset: RenderableAsset?) {
        _binding?.let { asset?.render() into it.playerCanvas }
    }

    override fun onDestroyView() {
        _binding?.playerCanvas?.removeAllViews()
        _binding = null
        super.onDestroyView()
    }
}
