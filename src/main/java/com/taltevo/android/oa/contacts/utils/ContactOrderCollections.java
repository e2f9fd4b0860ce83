/*
 * Orders organization members for an alphabetic contact list, treating null initials, pinyin and
 * names as empty strings. Members are compared first by initial, with "#" placed last. Next, a
 * name or pinyin that starts with an ASCII letter is placed before one that doesn't. Finally, the
 * full pinyin is compared without regard to ASCII letter case.
 */
package com.taltevo.android.oa.contacts.utils;

import android.text.TextUtils;

import com.taltevo.rest.neworganization.OrganizationMemberDetailDTO;

import java.util.Comparator;

import javax.validation.constraints.NotNull;

public class ContactOrderCollections implements Comparator<OrganizationMemberDetailDTO> {
    public static final String TAG = "ContactOrderCollections";

    public int compare(OrganizationMemberDetailDTO lhs, OrganizationMemberDetailDTO rhs) {
        String selfInitial = lhs.getInitial() == null ? "" : lhs.getInitial();
        String selfFullPinyin = lhs.getFullPinyin() == null ? "" : lhs.getFullPinyin();
        String selfFullName = lhs.getContactName() == null ? "" : lhs.getContactName();

        String oppositeInitial = rhs.getInitial() == null ? "" : rhs.getInitial();
        String oppositeFullPinyin = rhs.getFullPinyin() == null ? "" : rhs.getFullPinyin();
        String oppositeFullName = rhs.getContactName() == null ? "" : rhs.getContactName();

        //---------------------------------------1.
        //判断首字母是否相同
        if (!TextUtils.isEmpty(selfInitial) && !TextUtils.isEmpty(oppositeInitial) && !selfInitial.equals(oppositeInitial)) {
            // Only reached when both initials are non-empty and differ. For example "#" against
            // "A" returns 1, so the "#" group sorts after every lettered group, while "A" against
            // "B" falls to plain string order.
            if (selfInitial.equals("#")) {
                return 1;
            } else if(oppositeInitial.equals("#")){
                return -1;
            } else {
                return selfInitial.compareTo(oppositeInitial);
            }
        }

        //---------------------------------------2.
        if (TextUtils.isEmpty(selfFullPinyin) || TextUtils.isEmpty(oppositeFullPinyin) || selfFullPinyin.equals(oppositeFullPinyin)) {
            // Plain comparison when either pinyin is empty or both match, so an empty pinyin sorts
            // before any non-empty one and equal pinyin gives 0. Past this point both strings have
            // at least one character.
            return selfFullPinyin.compareTo(oppositeFullPinyin);
        }

        char selfFirst = selfFullPinyin.charAt(0);
        char oppositeFirst = oppositeFullPinyin.charAt(0);

        boolean selfEnOrCh = isLetterStr(selfFirst);
        boolean oppositeEnOrCh = isLetterStr(oppositeFirst);

        // The contact name's first character is checked before the pinyin's: a name starting with
        // an ASCII letter sorts ahead of one that doesn't, whatever the pinyin says.
        if (!TextUtils.isEmpty(selfFullName) && !TextUtils.isEmpty(oppositeFullName)) {
            char selfFullNameFirst = selfFullName.charAt(0);
            char oppositeFullNameFirst = oppositeFullName.charAt(0);
            boolean isFirstNameEnOrCh = isLetterStr(selfFullNameFirst);
            boolean isSecondNameEnOrCh = isLetterStr(oppositeFullNameFirst);
            if (!isFirstNameEnOrCh && isSecondNameEnOrCh) {
                return 1;
            }
            if (isFirstNameEnOrCh && !isSecondNameEnOrCh) {
                return -1;
            }
        }
        if (!selfEnOrCh && oppositeEnOrCh) {
            return 1;
        } else if (selfEnOrCh && !oppositeEnOrCh) {
            return -1;
        } else {
            // Both pinyin strings start with a letter, or neither does, so they are compared after
            // upper-casing ASCII letters; "abc" and "ABD" become "ABC" and "ABD" and give a
            // negative value.
            return compareTo(selfFullPinyin, oppositeFullPinyin);
        }
    }

    private boolean isLetterStr(char ch){
        return isLowerLetter(ch) || isUpperLetter(ch);
    }

    private int compareTo(@NotNull String s1, @NotNull String s2){
        s1 = lowerLetterTransition(s1);
        s2 = lowerLetterTransition(s2);
        return s1.compareTo(s2);
    }

    private String lowerLetterTransition(@NotNull String str){
        StringBuilder sb = new StringBuilder();
        char[] array = str.toCharArray();
        if(array != null && array.length > 0){
            for(int i=0;i < array.length; i++){
                char item = array[i];
                // Subtracting 32 maps an ASCII lowercase letter to its uppercase form ('a' 97
                // becomes 'A' 65); every other character is copied unchanged.
                item = isLowerLetter(item) ? (char)(item - 32) : item;
                sb.append(item);
            }
        }
        return sb.toString();
    }

    private boolean isLowerLetter(char item){
        return item >= 97 && item <= 122;
    }

    private boolean isUpperLetter(char item){
        return item >= 65 && item <= 90;
    }

}
