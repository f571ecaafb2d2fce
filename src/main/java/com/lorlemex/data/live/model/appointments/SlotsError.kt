/*
 * Describes one error entry of a SlotsResponse as nullable strings that only the class itself can
 * assign.
 */
package com.lorlemex.data.live.model.appointments

class SlotsError internal constructor() {
    var code: String? = null
        private set

    var type: String? = null
        private set

    var message: String? = null
        private set

    var detail: String? = null
        private set

    var moreInfo: String? = null
        private set

}
