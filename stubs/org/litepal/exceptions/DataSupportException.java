// Stands in for LitePal's org.litepal.exceptions.DataSupportException (LitePal 1.x): what a failed
// database call of the DataSupport stand-in throws.
package org.litepal.exceptions;

public class DataSupportException extends RuntimeException {

    public DataSupportException(String message) {
        super(message);
    }
}
