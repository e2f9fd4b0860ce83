/*
 * Checks the fromCode lookups of GroupMemberStatus by byte and GroupDiscriminator by string,
 * including unknown and null codes.
 */
package com.taltevo.rest.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class GroupCodesTest {
    @Test
    public void memberStatusReadsTheCachedIntStatusBackAndRejectsUnknownCodes() {
        for (GroupMemberStatus status : GroupMemberStatus.values()) {
            // The code is read as an int and narrowed back to a byte, as a cached int status is;
            // this round-trips only while every code fits in a byte.
            int cached = status.getCode();
            assertEquals(status, GroupMemberStatus.fromCode((byte) cached));
        }
        // 99 matches no status.
        assertNull(GroupMemberStatus.fromCode((byte) 99));
        assertNull(GroupMemberStatus.fromCode(null));
    }

    @Test
    public void discriminatorMatchesItsStringCodes() {
        assertEquals(GroupDiscriminator.ENTERPRISE, GroupDiscriminator.fromCode(GroupDiscriminator.ENTERPRISE.getCode()));
        // The string code is lower case with an underscore.
        assertEquals(GroupDiscriminator.COMMUNITY_BULLETIN, GroupDiscriminator.fromCode("community_bulletin"));
        assertNull(GroupDiscriminator.fromCode("club"));
        assertNull(GroupDiscriminator.fromCode(null));
    }
}
