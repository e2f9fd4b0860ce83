/*
 * Subclass of RestResponseBase that adds no fields or methods of its own.
 */
package com.taltevo.rest.organization;

import com.taltevo.rest.RestResponseBase;

public class ListCommunitiesByOrganizationIdRestResponse extends RestResponseBase {
}
