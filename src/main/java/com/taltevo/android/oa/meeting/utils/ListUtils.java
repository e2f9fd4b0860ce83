/*
 * Copies fields between meeting invitation DTOs and contacts (source id to user id, source name to
 * display name, avatar) and between meeting attachment DTOs and upload file infos, in both
 * directions. It also compares two attachment lists by content uri. Every converter builds new
 * objects and a new list, and a null input gives an empty object or an empty list rather than
 * null.
 */
package com.taltevo.android.oa.meeting.utils;

import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.rest.contentserver.UploadFileInfo;
import com.taltevo.rest.meeting.MeetingAttachmentDTO;
import com.taltevo.rest.meeting.MeetingInvitationDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts between the meeting DTOs and the contact chooser's contacts and the file editor's
 * upload infos.
 */
public class ListUtils {

    /**
     * A null dto still yields a new Contact with no fields set.
     */
    public static Contact transContact(MeetingInvitationDTO dto) {
        Contact contact = new Contact();
        if (dto != null) {
            contact.setUserId(dto.getSourceId());
            contact.setDisplayName(dto.getSourceName());
            contact.setAvatar(dto.getContactAvatar());
        }
        return contact;
    }

    /**
     * Keeps order and size: a null element becomes an empty contact rather than being skipped.
     */
    public static ArrayList<Contact> transContactList(List<MeetingInvitationDTO> dtos) {
        ArrayList<Contact> contacts = new ArrayList<>();
        if (dtos != null) {
            for (MeetingInvitationDTO dto : dtos) {
                contacts.add(transContact(dto));
            }
        }
        return contacts;
    }

    /**
     * Mirror of transContact; a null contact yields an empty DTO.
     */
    public static MeetingInvitationDTO transMeetingInvitationDTO(Contact contact) {
        MeetingInvitationDTO dto = new MeetingInvitationDTO();
        if (contact != null) {
            dto.setSourceId(contact.getUserId());
            dto.setSourceName(contact.getDisplayName());
            dto.setContactAvatar(contact.getAvatar());
        }
        return dto;
    }

    /**
     * Keeps order and size, as transContactList does.
     */
    public static List<MeetingInvitationDTO> transMeetingInvitationDTOList(List<Contact> contacts) {
        List<MeetingInvitationDTO> dtos = new ArrayList<>();
        if (contacts != null) {
            for (Contact contact : contacts) {
                dtos.add(transMeetingInvitationDTO(contact));
            }
        }
        return dtos;
    }

    /**
     * Copies name, size, uri and url of each attachment in order; entries are read directly, so
     * the list must not hold nulls.
     */
    public static List<UploadFileInfo> getUploadFileInfos(List<MeetingAttachmentDTO> attachments) {
        List<UploadFileInfo> infos = new ArrayList<>();
        if (attachments != null) {
            for (MeetingAttachmentDTO attachment : attachments) {
                UploadFileInfo info = new UploadFileInfo();
                info.setFileName(attachment.getContentName());
                info.setSize(attachment.getContentSize());
                info.setUri(attachment.getContentUri());
                info.setUrl(attachment.getContentUrl());
                infos.add(info);
            }
        }
        return infos;
    }

    /**
     * Reverse of getUploadFileInfos, with the same fields and the same rule on null entries.
     */
    public static List<MeetingAttachmentDTO> getMeetingAttachments(List<UploadFileInfo> infos) {
        List<MeetingAttachmentDTO> attachments = new ArrayList<>();
        if (infos != null) {
            for (UploadFileInfo info : infos) {
                MeetingAttachmentDTO attachment = new MeetingAttachmentDTO();
                attachment.setContentName(info.getFileName());
                attachment.setContentSize(info.getSize());
                attachment.setContentUri(info.getUri());
                attachment.setContentUrl(info.getUrl());
                attachments.add(attachment);
            }
        }
        return attachments;
    }

    /** Whether both lists hold the same attachments (by content uri) in the same order. */
    public static boolean isSimepleList(List<MeetingAttachmentDTO> list1, List<MeetingAttachmentDTO> list2) {
        // Two null lists count as equal; one null list against a non-null one counts as different.
        if (list1 == null || list2 == null) {
            return list1 == list2;
        }
        if (list1.size() != list2.size()) {
            return false;
        }
        for (int i = 0; i < list1.size(); i++) {
            String uri1 = list1.get(i).getContentUri();
            String uri2 = list2.get(i).getContentUri();
            // Null-safe comparison of one position; only the uri is compared, so a change of name
            // or size alone still counts as the same list. For example, uris [a, b] against [a, c]
            // return false at index 1.
            if (uri1 == null ? uri2 != null : !uri1.equals(uri2)) {
                return false;
            }
        }
        return true;
    }
}
