package com.lorlemex.app;

import com.intuit.acra.TrafficType;
import com.intuit.acra.sender.CrashReporterSender;
import com.lorlemex.core.util.MintOmnitureTrackingUtility;

import org.acra.collector.CrashReportData;
import org.acra.sender.ReportSenderException;

public class CrashReporterSenderMint extends CrashReporterSender {

    public CrashReporterSenderMint(TrafficType trafficType) {
        super(trafficType);
    }

    /**
     * Tracks the crash and then sends the crash report.
     *  @param report - The report to send.
     */
    @Override
    public void send(CrashReportData report) throws ReportSenderException {
        // Tracking runs before delegating, so the crash is counted even if super.send throws.
        MintOmnitureTrackingUtility.trackCrash();
        super.send(report);
    }

}
