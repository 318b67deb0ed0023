package com.inet.report.i18n;

/**
 * Stand-in for the host server: the error codes of the reporting.
 */
public enum ReportErrorCode
{
    /** The function needs a Plus licence. */
    plusVersionRequired( "This function requires a Plus licence." );

    private final String message;

    ReportErrorCode( String message )
    {
        this.message = message;
    }

    /**
     * @return the message of the error
     */
    public String getMessage()
    {
        return message;
    }
}
