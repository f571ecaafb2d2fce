/*
 * Sends logback log events to the app's Reporter as "IXP_LOG_APPENDER" events. registerAppender
 * resets the global logback context and configures it from the "ixp_logback.xml" asset, which is
 * first copied to the cache directory. It then finds the appender named "IXPAPPENDER" on the root
 * logger and gives it the Context. append drops events until that Context is set, and reports and
 * flushes each event right away.
 */
package com.lorlemex.ixp.logging

import android.content.Context

import ch.qos.logback.classic.LoggerContext
import ch.qos.logback.classic.joran.JoranConfigurator
import ch.qos.logback.classic.spi.ILoggingEvent
import ch.qos.logback.core.AppenderBase
import ch.qos.logback.core.joran.spi.JoranException
import ch.qos.logback.core.util.StatusPrinter

import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter

import java.io.File
import java.io.IOException

import org.slf4j.Logger
import org.slf4j.LoggerFactory

import timber.log.Timber

class IXPLogAppender : AppenderBase<ILoggingEvent>() {

    companion object Register {
        @Throws(IOException::class)
        fun registerAppender(context: Context) {
            // This cast works only when logback is the SLF4J binding in use.
            val logContext = LoggerFactory.getILoggerFactory() as LoggerContext
            try {
                val configurator = JoranConfigurator()
                configurator.setContext(logContext)
                // Resetting removes any existing appenders and loggers before the asset
                // configuration is applied.
                logContext.reset()
                configurator.doConfigure(getFileFromAssets(context, "ixp_logback.xml"))
                val logger: ch.qos.logback.classic.Logger =
                    LoggerFactory.getLogger(Logger.ROOT_LOGGER_NAME) as ch.qos.logback.classic.Logger
                // If the configuration does not attach an IXPLogAppender under this name, this
                // cast throws, and only JoranException is caught below.
                val appender: IXPLogAppender = logger.getAppender("IXPAPPENDER") as IXPLogAppender
                appender.appContext = context
            } catch (e: JoranException) {
                Timber.e(e, "Error registering log appender")
                StatusPrinter.printInCaseOfErrorsOrWarnings(logContext)
            }
        }

        @Throws(IOException::class)
        fun getFileFromAssets(context: Context, fileName: String): File {
            val file = File(context.cacheDir, fileName)
            // The asset is copied only once, so an existing cache file is reused even if the asset
            // changes.
            if (!file.exists()) file.outputStream().use { cache ->
                context.assets.open(fileName).use { it.copyTo(cache) }
            }
            return file

        }
    }

    var appContext: Context? = null

    override fun append(eventObject: ILoggingEvent?) {
        if (eventObject == null || appContext == null) return
        Reporter.getInstance(appContext!!)
            .reportEvent(
                Event("IXP_LOG_APPENDER").apply {
                    // The logger name becomes the property key, so events from one logger share a
                    // key.
                    addProp(eventObject.loggerName, eventObject.formattedMessage)
                }
            )
        // Flushing after every event sends it immediately instead of batching.
        Reporter.getInstance(appContext!!).flush()
    }
}
