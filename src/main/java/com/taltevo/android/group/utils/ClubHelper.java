/*
 * Static helpers for the club screens. The role and membership tests read a GroupDTO and return
 * false for null. The per-type flags and labels depend on whether the type is GUILD. A
 * process-wide map keeps the count of joined clubs per type, filled through setJoinedCount and
 * read through getJoinedCount.
 */
package com.taltevo.android.group.utils;

import android.content.Context;

import com.taltevo.android.group.JoinGuildClubRequestActivity;
import com.taltevo.android.group.JoinNormaClubRequestActivity;
import com.taltevo.rest.forum.ForumModuleType;
import com.taltevo.rest.group.ClubType;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupJoinPolicy;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.group.TouristPostPolicyFlag;

import java.util.EnumMap;
import java.util.Map;

/**
 * What the club screens ask about a club and its type: the user's role and state in a club, its
 * policies, the words a club type is called by, and how many clubs of each type the user has joined.
 */
public class ClubHelper {

    /**
     * Compared with GroupDTO.getMemberRole; a null or unknown role matches none of the tests.
     */
    public static final String ROLE_CREATOR = "creator";
    public static final String ROLE_ADMIN = "admin";
    public static final String ROLE_MEMBER = "member";

    /**
     * Kept only in memory for the life of the process; a type that was never set reads as 0.
     */
    private static final Map<ClubType, Integer> sJoinedCount = new EnumMap<>(ClubType.class);

    public static boolean isCreator(GroupDTO groupDTO) {
        return groupDTO != null && ROLE_CREATOR.equals(groupDTO.getMemberRole());
    }

    public static boolean isAdmin(GroupDTO groupDTO) {
        return groupDTO != null && ROLE_ADMIN.equals(groupDTO.getMemberRole());
    }

    /**
     * True only for a plain member: creators and admins fail this test.
     */
    public static boolean isUser(GroupDTO groupDTO) {
        return groupDTO != null && ROLE_MEMBER.equals(groupDTO.getMemberRole());
    }

    /**
     * The null check comes first, so a club with no member status reads as not joined.
     */
    public static boolean isJoined(GroupDTO groupDTO) {
        return groupDTO != null && groupDTO.getMemberStatus() != null
                && groupDTO.getMemberStatus() == GroupMemberStatus.ACTIVE.getCode();
    }

    public static boolean isWaitForAudit(GroupDTO groupDTO) {
        return groupDTO != null && groupDTO.getMemberStatus() != null
                && groupDTO.getMemberStatus() == GroupMemberStatus.WAITING_FOR_APPROVAL.getCode();
    }

    /**
     * A missing join policy reads as no approval needed.
     */
    public static boolean isNeedVerify(GroupDTO groupDTO) {
        return groupDTO != null && groupDTO.getJoinPolicy() != null
                && groupDTO.getJoinPolicy() == GroupJoinPolicy.NEED_APPROVE.getCode();
    }

    public static boolean isPublicTourist(GroupDTO groupDTO) {
        return groupDTO != null && groupDTO.getTouristPostPolicy() != null
                && groupDTO.getTouristPostPolicy() == TouristPostPolicyFlag.INTERACT.getCode();
    }

    /**
     * GUILD gets one label and every other type, null included, gets the other.
     */
    public static String getTitle(ClubType type) {
        return type == ClubType.GUILD ? "行业协会" : "俱乐部";
    }

    public static String getPostListTitle(ClubType type) {
        return type == ClubType.GUILD ? "协会动态" : "俱乐部话题";
    }

    /**
     * Clubs of either type keep their posts in the forum module.
     */
    public static ForumModuleType getClubForumModuleType(ClubType type) {
        return ForumModuleType.FORUM;
    }

    /**
     * Members of a club may post; only a guild's posts are limited to its admins.
     */
    public static boolean getMemberPostFlag(ClubType type) {
        // False only for GUILD, so a null type allows member posts.
        return type != ClubType.GUILD;
    }

    /**
     * Admins of both types may send a broadcast to the members.
     */
    public static boolean getAdminBroadcastFlag(ClubType type) {
        return true;
    }

    /**
     * A new guild waits for the admins' verification; a normal club is created at once.
     */
    public static boolean getCreateVerifyFlag(ClubType type) {
        return type == ClubType.GUILD;
    }

    public static int getJoinedCount(ClubType type) {
        Integer count = sJoinedCount.get(type);
        return count == null ? 0 : count;
    }

    public static void setJoinedCount(ClubType type, int count) {
        // Negative counts are stored as 0: setJoinedCount(type, -2) followed by
        // getJoinedCount(type) gives 0.
        sJoinedCount.put(type, Math.max(count, 0));
    }

    /**
     * Every type except GUILD, null included, opens the normal club request screen.
     */
    public static void actionJoinClubRequestActivity(Context context, ClubType type, Long groupId) {
        if (type == ClubType.GUILD) {
            JoinGuildClubRequestActivity.actionActivity(context, groupId);
        } else {
            JoinNormaClubRequestActivity.actionActivity(context, groupId);
        }
    }
}
