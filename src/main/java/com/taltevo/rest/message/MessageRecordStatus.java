/*
 * Lists the core or border handling, routing and fetching stages of a message record.
 */
package com.taltevo.rest.message;

public enum MessageRecordStatus {
    CORE_HANDLE,
    CORE_ROUTE,
    BORDER_HANDLE,
    BORDER_ROUTE,
    CORE_FETCH
}
