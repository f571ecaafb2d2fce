package com.intuit.player.android.lifecycle

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.intuit.player.android.AndroidPlayer
import com.intuit.player.android.AndroidPlayerPlugin
import com.intuit.player.android.asset.RenderableAsset
import com.intuit.player.jvm.core.bridge.Completable
import com.intuit.player.jvm.core.player.state.CompletedState
import com.intuit.player.jvm.core.player.state.PlayerFlowState
import com.intuit.player.jvm.core.plugins.Plugin

/**
 * Holds a player for a screen: builds it with [plugins] (and itself, so subclasses can hook into
 * it in [apply]), and publishes its state and the asset of its current view.
 */
public abstract class PlayerViewModel(application: Application) : AndroidViewModel(application), AndroidPlayerPlugin {

    public abstract val plugins: List<Plugin>

    private val _state = MutableLiveData<PlayerFlowState?>()
    public val state: LiveData<PlayerFlowState?> get() = _state

    private val _asset = MutableLiveData<RenderableAsset?>()
    public val asset: LiveData<RenderableAsset?> get() = _asset

    private var _player: AndroidPlayer? = null

    /** The application, as the context the subclasses read. */
    public val context: Context get() = getApplication()

    /** The player, built on first use. */
    public val player: AndroidPlayer
        get() = _player ?: AndroidPlayer(getApplication(), plugins + this).also { _player = it }

    /** A player put aside by [clear]: its last states no longer reach [state] and [asset]. */
    private var cleared: AndroidPlayer? = null

    override fun apply(androidPlayer: AndroidPlayer) {
        // On the main thread the state is set at once, so a completion handler reads the completed state.
        androidPlayer.hooks.state.tap {
            if (androidPlayer !== cleared) if (Looper.myLooper() == Looper.getMainLooper()) _state.value = it else _state.postValue(it)
        }
        androidPlayer.onUpdate { if (androidPlayer !== cleared) _asset.postValue(it) }
    }

    /** Starts [flow] (the content's JSON) on the player. */
    public fun start(flow: String): Completable<CompletedState> = player.start(flow)

    /** Releases the player; the next start builds a new one. */
    public open fun clear() {
        cleared = _player
        _player = null
        cleared?.release()
    }

    override fun onCleared() {
        _player?.release()
        super.onCleared()
    }
}
