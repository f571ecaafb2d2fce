/*
 * Records every received event in order, as a title plus its raw map, so a test can poll for a
 * match, count arrivals or print them all in a failure message. Checks report through the
 * inherited assert callback and wait through pause; when either is null, that step is skipped.
 */
package com.lorlemex.idlingResources

class GenericEventIdlingResource: SegmentEventIdlingResource() {

    var pause: ((Long) -> Unit?)? = null
    var mEvents = mutableListOf<CapturedEvent>()

    data class CapturedEvent(val title: String, val map: Map<String, String?>)

    override fun receivedResponse(event: Map<String, String?>) {
        idle = true
        // The title joins object and action with a colon, so object "offer" with action "viewed"
        // gives "offer:viewed".
        val title = "${event["object"]}:${event["action"]}"
        val capturedEvent = CapturedEvent(title, event)
        mEvents.add(capturedEvent)
    }

    fun getValidEvents(title: String, map: Map<String, Any>): List<CapturedEvent> {
        // An event matches when its title is equal and its map holds every given key with an equal
        // value; extra keys in the event are ignored.
        return mEvents.filter {
            (it.title == title) && (it.map.entries as Set<Map.Entry<String, Any>>).containsAll(map.entries)
        }
    }

    fun checkSegmentCalls(title: String, map: Map<String, Any>, maxDelay: Int = 500): List<CapturedEvent> {
        var validEvents: List<CapturedEvent>
        val endTime = System.currentTimeMillis() + maxDelay
        // The do-while polls at least once, then keeps polling until a match appears or maxDelay
        // milliseconds have passed.
        do {
            pause?.invoke(100L)
            validEvents = getValidEvents(title, map)
        } while (endTime > System.currentTimeMillis() && validEvents.isEmpty())

        val receivedEvents = getEventsString()
        assert?.invoke(validEvents.isNotEmpty(), "Valid events was empty. The expected event is: $title -> $map.\n The possible events were: $receivedEvents")
        return validEvents
    }

    fun verifyEventNumber(expectedEventNumber: Int) {
        assert?.invoke(expectedEventNumber == mEvents.size, "Did not receive correct number of events. Received ${mEvents.size}, but expected $expectedEventNumber\n The received events were: ${getEventsString()}")
    }

    fun getEventsString(): String {
        return mEvents.map {
            "${it.title} -> ${it.map}\n"
        }.toString()
    }

    fun clear() {
        mEvents.clear()
    }
}
