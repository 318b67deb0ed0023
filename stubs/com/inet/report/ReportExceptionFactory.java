package com.inet.report;

import com.inet.report.i18n.ReportErrorCode;

/**
 * Stand-in for the host server: creates the exceptions of the reporting.
 */
public class ReportExceptionFactory
{
    /**
     * @param code the error code
     * @return an exception with the code's message
     */
    public static Exception createReportException( ReportErrorCode code )
    {
        return new Exception( code.getMessage() );
    }
}
