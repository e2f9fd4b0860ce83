/*
 * Response type whose payload is an ArchivesContactDTO from the archives package, added to
 * RestResponseBase; the field is null until setResponse assigns it.
 */
package com.taltevo.rest.openapi;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.archives.ArchivesContactDTO;

public class OrgFindRegisterArchiveByContactTokenRestResponse extends RestResponseBase {

    private ArchivesContactDTO response;

    public ArchivesContactDTO getResponse() {
        return response;
    }

    public void setResponse(ArchivesContactDTO response) {
        this.response = response;
    }
}
