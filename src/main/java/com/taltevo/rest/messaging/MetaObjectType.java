package com.taltevo.rest.messaging;

/**
 * Kind of the business object a system message belongs to (a club, a community, ...); no kind is
 * named by the app itself.
 */
public enum MetaObjectType {
}
