package com.intuit.goals.aspect

import android.content.Context
import android.view.View

class AspectUtil {

    /**
     * These bodies do nothing themselves. Renaming them or reordering parameters breaks the
     * pointcut names and args bindings in AspectManager, so no event is sent.
     */
    companion object {

        /**
         * This functions sends an event (viewTag) from the provided view with dynamicProps.
         * The event itself is sent by the AspectManager advice that runs before this call.
         * @param view: The view from which this view tag event needs to be fired
         * @param dynamicProps: Key-Value list passed along with the event
         */
        fun onViewWithDynamicPropsEvent(view: View, dynamicProps: Map<String, String?>? = null) {}

        /**
         * This functions sends an event (tag) with context and dynamicProps.
         * The event itself is sent by the AspectManager advice that runs before this call.
         * @param tag: The unique string (identifier for the aspect)
         * @param context: The context from which this event (tag) needs to be fired
         * @param dynamicProps: Key-Value list passed along with the event
         */
        fun onTagWithDynamicPropsEvent(tag: String, context: Context, dynamicProps: Map<String, String?>? = null) {}
    }

}
