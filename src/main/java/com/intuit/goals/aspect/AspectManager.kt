/*
 * Intercepts, through AspectJ weaving, executions of any void onClick, any onViewCreated, and any
 * method named onViewWithDynamicPropsEvent or onTagWithDynamicPropsEvent in any class, such as
 * AspectUtil's empty ones. Before each of these runs, it passes an event key to
 * SegmentPayloadManager.filterEvent. For view-based join points the key is the view's tag as a
 * string, so a view with no tag sends nothing. The tag-based join point passes its tag argument
 * directly, and dynamic props are forwarded unchanged where the method has them.
 */
package com.intuit.goals.aspect

import android.content.Context
import android.os.Bundle
import android.view.View
import com.intuit.goals.analytics.SegmentPayloadManager
import org.aspectj.lang.annotation.Aspect
import org.aspectj.lang.annotation.Before
import org.aspectj.lang.annotation.Pointcut

@Aspect
class AspectManager {

    /**
     * What the AspectJ weaver adds to a singleton aspect: its one instance, which woven code
     * reaches through aspectOf() to run an advice.
     */
    companion object {
        private val ajcPerSingletonInstance = AspectManager()

        @JvmStatic
        fun aspectOf(): AspectManager = ajcPerSingletonInstance
    }


    @Pointcut("execution(void *.onClick(..))")
    fun onClickJoinPoint() {}

    @Pointcut("execution(* *.onTagWithDynamicPropsEvent(..))")
    fun onTagWithDynamicPropsEventJoinPoint() {}

    @Pointcut("execution(* *.onViewCreated(..))")
    fun onViewCreatedJoinPoint() {}

    @Pointcut("execution(* *.onViewWithDynamicPropsEvent(..))")
    fun onViewWithDynamicPropsEventJoinPoint() {}

    /**
     * args(view, savedInstanceState) narrows the match to onViewCreated executions with exactly
     * two arguments, a View and then a Bundle; the Bundle is not used here.
     */
    @Before("onViewCreatedJoinPoint() && args(view, savedInstanceState)")
    fun onViewCreatedAspect(view: View, savedInstanceState: Bundle?) {
        view.tag?.let {
            SegmentPayloadManager.filterEvent(view.context, it.toString())
        }
    }

    /**
     * Only one-argument onClick(View) executions match, so onClick methods with other parameters
     * send no event.
     */
    @Before("onClickJoinPoint() && args(view)")
    fun onClickAspect(view: View) {
        view.tag?.let {
            SegmentPayloadManager.filterEvent(view.context, it.toString())
        }
    }

    @Before("onViewWithDynamicPropsEventJoinPoint() && args(view, dynamicProps)")
    fun onViewWithDynamicPropsEventAspect(view: View, dynamicProps: Map<String, String?>?) {
        view.tag?.let {
            SegmentPayloadManager.filterEvent(view.context, it.toString(), dynamicProps)
        }
    }

    @Before("onTagWithDynamicPropsEventJoinPoint() && args(tag, context, dynamicProps)")
    fun onTagWithDynamicPropsEventAspect(tag: String, context: Context, dynamicProps: Map<String, String?>?) {
        SegmentPayloadManager.filterEvent(context, tag, dynamicProps)
    }
}
