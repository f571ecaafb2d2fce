/*
 * Holds bullet point strings as a nullable array, initially null.
 */
package com.lorlemex.data.live.model

class BulletPoints {
    var points: Array<String>? = null
}
