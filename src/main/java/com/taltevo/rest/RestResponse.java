package com.taltevo.rest;

/**
 * A server answer's envelope as a payload type of its own.
 */
public class RestResponse extends RestResponseBase {
}
