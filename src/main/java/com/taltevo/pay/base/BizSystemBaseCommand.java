package com.taltevo.pay.base;

/**
 * The pay platform's name for the business-system base command; it carries the same bizSystemId
 * as com.taltevo.rest.promotion.base.BizSystemBaseCommand, whose field and JSON toString it
 * inherits.
 */
public class BizSystemBaseCommand extends com.taltevo.rest.promotion.base.BizSystemBaseCommand {
}
