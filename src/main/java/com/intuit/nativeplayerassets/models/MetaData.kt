/*
 * Extends the player's core MetaData with typed getters over the same node, covering size, layout,
 * animation, labels, dividers and input limits. Each getter reads its key on every call and
 * returns whatever the node's typed reader gives for that key.
 */
package com.intuit.nativeplayerassets.models

import com.intuit.player.jvm.core.bridge.Node

class MetaData(node: Node) :
    com.intuit.player.jvm.core.asset.MetaData(node) {

    /**
     * The componentN operators allow destructuring as val (ref, width, height) = metaData, always
     * in that order.
     */
    operator fun component1(): String? = this.ref

    fun getWidth(): Int? = this.node.getInt("width")

    operator fun component2(): Int? = this.getWidth()

    fun getHeight(): Int? = this.node.getInt("height")

    operator fun component3(): Int? = this.getHeight()

    fun getDirection(): String? = this.node.getString("direction")

    fun getApplicability(): Boolean? = this.node.getBoolean("applicability")

    fun getTimeInterval(): Int? = this.node.getInt("timeInterval")

    fun getColor(): String? = this.node.getString("color")

    fun getAnimType(): String? = this.node.getString("animType")

    fun getDuration(): Int? = this.node.getInt("duration")

    fun getTransition(): String? = this.node.getString("transition")

    /**
     * Unlike the other getters, the two label getters fall back to an empty string when the key is
     * absent and turn any stored value into its string form, so a stored 12 becomes "12".
     */
    fun getCollapsedLabel(): String? = this.node.getOrDefault("collapsedLabel", "")?.toString()

    fun getExpandedLabel(): String? = this.node.getOrDefault("expandedLabel", "")?.toString()

    fun getMinimized(): Boolean? = this.node.getBoolean("minimized")

    fun getAlignment(): String? = this.node.getString("alignment")

    fun getTrackAppCreated(): Boolean? = this.node.getBoolean("trackAppCreated")

    fun getTopDivider(): Boolean? = this.node.getBoolean("topDivider")

    fun getBottomDivider(): Boolean? = this.node.getBoolean("bottomDivider")

    fun getSpacing(): String? = this.node.getString("spacing")

    fun getTrim(): Boolean? = this.node.getBoolean("trim")

    fun getMaxLength(): Int? = this.node.getInt("maxLength")

    fun getSensitive(): Boolean? = this.node.getBoolean("sensitive")

    val textStyle: String? get() = this.node.getString("textStyle")

    val progressColor: List<*>? get() = this.node.getList("progressColor")

}
