/*
 * Converts between the organization, member and label DTOs and the item types used by the contact
 * screens, and searches those item lists by id. Builders wrap each DTO in an item tagged with a
 * numeric type code, and contact lists are first sorted in place with ContactOrderCollections.
 * Selected entries are stamped with increasing creation times so that
 * OAContactsSelectedOrderCollections keeps their input order. Reverse converters pick selected
 * entries by type code before rebuilding screen items: 1 for departments, 2 for labels and 3 for
 * contacts. Five public static lists act as mutable state shared by every caller.
 */
package com.taltevo.android.oa.contacts.utils;

import android.text.TextUtils;

import com.taltevo.android.oa.contacts.bean.OAContactsDepartmentSelectItem;
import com.taltevo.android.oa.contacts.bean.OAContactsMultipleItem;
import com.taltevo.android.oa.contacts.bean.OAContactsSearchItem;
import com.taltevo.android.oa.contacts.bean.OAContactsSelectLabel;
import com.taltevo.android.oa.contacts.bean.OAContactsSelected;
import com.taltevo.rest.neworganization.LabelDTO;
import com.taltevo.rest.neworganization.LabelGroupDTO;
import com.taltevo.rest.neworganization.OrganizationMemberDetailDTO;
import com.taltevo.rest.organization.OrganizationDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.validation.constraints.NotNull;

public class ListUtils {
    /**
     * Shared holders that live for the whole process. No method in this class reads or writes
     * them, so their contents depend entirely on callers, and they can be replaced because they
     * are not final.
     */
    public static List<OAContactsSelected> selectedStaticList = new ArrayList<>();
    public static List<OAContactsMultipleItem> contactsMultipleStaticList = new ArrayList<>();
    public static List<OAContactsSearchItem> contactsSearchStaticList = new ArrayList<>();
    public static List<OAContactsDepartmentSelectItem> contactsDepartmentStaticList = new ArrayList<>();
    public static List<OAContactsSelectLabel> contactsLabelStaticList = new ArrayList<>();


    /**
     * 所有联系人的排序
     * @param data
     * @return
     */
    public static List<OAContactsMultipleItem> getMultipleItemListByContact(List<OrganizationMemberDetailDTO> data) {
        List<OAContactsMultipleItem> list = new ArrayList<>();
        if (data == null || data.isEmpty()) return list;
        OrganizationMemberDetailDTO organizationMemberDetailDTO;

        OAContactsMultipleItem multipleItem = null;
        String falseLetter = "";
        // Sorts the caller's list in place, so the argument's order changes too. The header logic
        // below relies on members with the same initial being adjacent after this sort.
        Collections.sort(data, new ContactOrderCollections());

        for (int k = 0; k < data.size(); k++) {
            OAContactsMultipleItem item;
            organizationMemberDetailDTO = data.get(k);

            String trueLetter = organizationMemberDetailDTO.getInitial();
            // A header item of type 5 is inserted whenever a non-empty initial differs from the
            // last one seen, and the contact item just before it gets setHideDivide(true). For
            // initials A, A, B the result is header A, contact, contact (divider hidden), header
            // B, contact. A member with an empty or null initial gets no header and leaves the
            // last seen letter unchanged.
            if (!TextUtils.isEmpty(trueLetter) && !trueLetter.equals(falseLetter)) {
                if (multipleItem != null) {
                    multipleItem.setHideDivide(true);
                }
                item = new OAContactsMultipleItem();
                item.setLetterStr(trueLetter);
                item.setType(5);
                list.add(item);
                falseLetter = trueLetter;
            }

            // Every member gets its own type 2 item, which is remembered so the next header can
            // hide its divider. The final item in the list keeps its divider.
            item = new OAContactsMultipleItem();
            item.setContactDTO(organizationMemberDetailDTO);
            item.setType(2);
            multipleItem = item;

            list.add(item);
        }
        return list;
    }

    /**
     * 创建讨论组所有联系人的排序
     * @param data
     * @return
     */
    public static List<OAContactsMultipleItem> getMultipleItemListByContact1(List<OrganizationMemberDetailDTO> data) {
        List<OAContactsMultipleItem> list = new ArrayList<>();
        if (data == null || data.isEmpty()) return list;
        OrganizationMemberDetailDTO organizationMemberDetailDTO;

        // Same in-place sort as the method above but with no letter headers, giving exactly one
        // type 2 item per member.
        Collections.sort(data, new ContactOrderCollections());

        for (int k = 0; k < data.size(); k++) {
            OAContactsMultipleItem item;
            organizationMemberDetailDTO = data.get(k);
            item = new OAContactsMultipleItem();
            item.setContactDTO(organizationMemberDetailDTO);
            item.setType(2);
            list.add(item);
        }
        return list;
    }

    /**
     * 所有公司部门的排序
     * @param data
     * @return
     */
    public static List<OAContactsMultipleItem> getMultipleItemListByOrganization(List<OrganizationDTO> data) {
        List<OAContactsMultipleItem> list = new ArrayList<>();
        if (data == null || data.isEmpty()) return list;
        OrganizationDTO organizationDTO;
        // Keeps the input order, with no sorting, and wraps each organization as a type 1 item.
        for (int k = 0; k < data.size(); k++) {
            OAContactsMultipleItem item;
            organizationDTO = data.get(k);
            item = new OAContactsMultipleItem();
            item.setOrganizationDTO(organizationDTO);
            item.setType(1);
            list.add(item);
        }
        return list;
    }

    /**
     * 所有标签排序
     * @param data
     * @return
     */
    public static List<OAContactsMultipleItem> getMultipleItemListByLabel(List<LabelDTO> data) {
        List<OAContactsMultipleItem> list = new ArrayList<>();
        if (data == null || data.isEmpty()) return list;
        int dataSize = data.size();
        LabelDTO labelDTO;
        for (int k = 0; k < dataSize; k++) {
            labelDTO = data.get(k);
            OAContactsMultipleItem item = new OAContactsMultipleItem();
            item.setLabelDTO(labelDTO);
            // With five labels, indices 0 and 1 keep the default label type, index 2 gets 1, and
            // indices 3 and 4 get 2. With exactly three labels, index 2 also keeps the default.
            if (k == 2 && dataSize > 3) {
                // 3个或者三个以下不需要展开
                item.setLabelType(1);
            } else if (k > 2) {
                item.setLabelType(2);
            }
            // Every label item is type 4, whatever its label type.
            item.setType(4);
            list.add(item);
        }
        return list;
    }

    public static List<OAContactsDepartmentSelectItem> getOAContactsDepartmentSelectItems(List<OrganizationDTO> data) {
        List<OAContactsDepartmentSelectItem> list = new ArrayList<>();
        if (data == null || data.isEmpty()) return list;
        for (OrganizationDTO organizationDTO : data) {
            OAContactsDepartmentSelectItem item = new OAContactsDepartmentSelectItem(organizationDTO);
            list.add(item);
        }

        return list;
    }

    /**
     * Flattens an organization tree depth-first in pre-order: a node is appended before its
     * members and before any child subtree. For a root with children X and Y, the node list reads
     * root, X's subtree, then Y's subtree. Members are appended in that same order; null or empty
     * member lists are skipped, a null child list ends the branch, and organizationDTO must be
     * non-null.
     */
    public static void getOrganizationDTO(OrganizationDTO organizationDTO, List<OrganizationDTO> organizationDTOList,
                                           List<OrganizationMemberDetailDTO> organizationMemberDetailDTOList) {
        organizationDTOList.add(organizationDTO);
        List<OrganizationMemberDetailDTO> memberDetailDTOList = organizationDTO.getMemberList();
        if (memberDetailDTOList != null && !memberDetailDTOList.isEmpty()) {
            organizationMemberDetailDTOList.addAll(memberDetailDTOList);
        }

        List<OrganizationDTO> list = organizationDTO.getChildrens();
        if (list == null ) return;

        for (OrganizationDTO dto: list) {
            getOrganizationDTO(dto, organizationDTOList, organizationMemberDetailDTOList);
        }
    }

    /**
     * 标签列表
     * @param list
     * @return
     */
    public static List<OAContactsSelectLabel> getOAContactsSelectLabel(List<LabelGroupDTO> list) {
        List<OAContactsSelectLabel> selectLabelList = new ArrayList<>();
        if (list == null || list.isEmpty()) return selectLabelList;
        for (LabelGroupDTO groupDTO : list) {
            selectLabelList.add(new OAContactsSelectLabel(groupDTO));
        }
        return selectLabelList;
    }

    /**
     * A null label list is treated as empty, giving an empty result. groupDTO itself must be
     * non-null because getLabels is called on it.
     */
    public static List<OAContactsSelectLabel> getOAContactsSelectLabel(LabelGroupDTO groupDTO) {
        List<OAContactsSelectLabel> selectLabelList = new ArrayList<>();
        List<LabelDTO> labelDTOS = groupDTO.getLabels();
        if (groupDTO.getLabels() == null) {
            labelDTOS = new ArrayList<>();
        }
        for (int i = 0; i < labelDTOS.size(); i++) {
            selectLabelList.add(new OAContactsSelectLabel(labelDTOS.get(i)));
        }
        return selectLabelList;
    }

    public static List<OAContactsSelected> getSelectedListByDepartment(List<OAContactsDepartmentSelectItem> list) {
        List<OAContactsSelected> selectedList = new ArrayList<>();
        // The time is read once and each entry gets time plus its index. This gives strictly
        // increasing creation times that keep the input order when sorted by
        // OAContactsSelectedOrderCollections.
        long time = System.currentTimeMillis();
        if (list == null || list.isEmpty()) return selectedList;
        for(int i = 0; i < list.size(); i++) {
            OrganizationDTO organizationDTO = list.get(i).getOrganizationDTO();
            // 防止值传递，唯一ID为一致。
            OrganizationDTO organizationDTO1 = new OrganizationDTO();
            // Only id, name and full path name are set on the new OrganizationDTO; its other
            // fields keep their defaults.
            organizationDTO1.setId(organizationDTO.getId());
            organizationDTO1.setName(organizationDTO.getName());
            organizationDTO1.setFullPathName(organizationDTO.getFullPathName());

            OAContactsSelected contactsSelected = new OAContactsSelected(organizationDTO1);
            contactsSelected.setCreateTimes(i + time);
            selectedList.add(contactsSelected);
        }
        return selectedList;
    }

    public static List<OAContactsSelected> getSelectedListByLabel(List<OAContactsSelectLabel> list) {
        List<OAContactsSelected> selectedList = new ArrayList<>();
        long time = System.currentTimeMillis();
        if (list == null || list.isEmpty()) return selectedList;
        for(int i = 0; i < list.size(); i++) {
            OAContactsSelectLabel  label = list.get(i);

            OAContactsSelected contactsSelected = new OAContactsSelected(label);
            // Same index-offset stamping as for departments, which keeps labels in their input
            // order.
            contactsSelected.setCreateTimes(i + time);
            selectedList.add(contactsSelected);
        }
        return selectedList;
    }

    /**
     * Picks only type 2 entries. On each label obtained from getLabel it sets type 2 and the
     * shared selectStatus before collecting it, and entries of other types are skipped.
     */
    public static List<OAContactsSelectLabel> getOAContactsSelectLabelList(List<OAContactsSelected> list, int selectStatus) {
        List<OAContactsSelectLabel> selectLabelList = new ArrayList<>();
        if (list == null || list.isEmpty()) return selectLabelList;
        for (OAContactsSelected selected : list) {
            if (selected.getType() == 2) {
                OAContactsSelectLabel label = selected.getLabel();
                label.setType(2);
                label.setSelectStatus(selectStatus);
                selectLabelList.add(label);
            }
        }
        return selectLabelList;
    }

    /**
     * Same as the method above, but each label takes the select status of its own selected entry
     * instead of a shared value.
     */
    public static List<OAContactsSelectLabel> getOAContactsSelectLabelList(List<OAContactsSelected> list) {
        List<OAContactsSelectLabel> selectLabelList = new ArrayList<>();
        if (list == null || list.isEmpty()) return selectLabelList;
        for (OAContactsSelected selected : list) {
            if (selected.getType() == 2) {
                OAContactsSelectLabel label = selected.getLabel();
                label.setType(2);
                label.setSelectStatus(selected.getSelectStatus());
                selectLabelList.add(label);
            }
        }
        return selectLabelList;
    }

    /**
     * Wraps each item's contact in a selected entry with increasing creation times. The item type
     * is not checked, so header items would be wrapped too.
     */
    public static List<OAContactsSelected> getSelectedListByOAContactsMultipleItem(List<OAContactsMultipleItem> contactsItemList) {
        List<OAContactsSelected> selectedList = new ArrayList<>();
        long time = System.currentTimeMillis();
        if (contactsItemList == null || contactsItemList.isEmpty()) return selectedList;
        OrganizationMemberDetailDTO detailDTO = null;
        for(int i = 0; i < contactsItemList.size(); i++) {
            OAContactsMultipleItem multipleItem = contactsItemList.get(i);
            detailDTO = multipleItem.getContactDTO();
            OAContactsSelected contactsSelected = new OAContactsSelected(detailDTO);
            contactsSelected.setCreateTimes(i + time);
            selectedList.add(contactsSelected);
        }
        return selectedList;
    }

    /**
     * 获取OAContactsDepartmentSelectItem实体
     * @param selectedList
     * @param selectedStatus
     * @return
     */
    public static List<OAContactsDepartmentSelectItem> getOAContactsDepartmentSelectItem(List<OAContactsSelected> selectedList, int selectedStatus) {
        List<OAContactsDepartmentSelectItem> departmentSelectItemList = new ArrayList<>();
        if (selectedList == null || selectedList.isEmpty()) return departmentSelectItemList;
        // Only type 1 entries become department items, and all of them receive the same
        // selectedStatus.
        for (OAContactsSelected selected : selectedList) {
            if (selected.getType() == 1) {
                OAContactsDepartmentSelectItem selectItem = new OAContactsDepartmentSelectItem(selected.getOrganizationDTO());
                selectItem.setSelectedStatus(selectedStatus);
                departmentSelectItemList.add(selectItem);
            }
        }
        return departmentSelectItemList;
    }

    /**
     * 获取OAContactsDepartmentSelectItem实体
     * @param selectedList
     * @return
     */
    public static List<OAContactsDepartmentSelectItem> getOAContactsDepartmentSelectItem(List<OAContactsSelected> selectedList) {
        List<OAContactsDepartmentSelectItem> departmentSelectItemList = new ArrayList<>();
        if (selectedList == null || selectedList.isEmpty()) return departmentSelectItemList;
        // Type 1 entries only, each keeping the select status of its own selected entry.
        for (OAContactsSelected selected : selectedList) {
            if (selected.getType() == 1) {
                OAContactsDepartmentSelectItem selectItem = new OAContactsDepartmentSelectItem(selected.getOrganizationDTO());
                selectItem.setSelectedStatus(selected.getSelectStatus());
                departmentSelectItemList.add(selectItem);
            }
        }
        return departmentSelectItemList;
    }

    /**
     * Takes getDetailDTO from every entry without filtering by type, so the result has one element
     * per selected entry, in the same order.
     */
    public static List<OrganizationMemberDetailDTO> getOAContactsOrganizationMemberDetailItem(List<OAContactsSelected> selectedList) {
        List<OrganizationMemberDetailDTO> detailItemList = new ArrayList<>();
        if (selectedList == null || selectedList.isEmpty()) return detailItemList;
        for (OAContactsSelected selected : selectedList) {
            OrganizationMemberDetailDTO selectItem = selected.getDetailDTO();
            detailItemList.add(selectItem);
        }
        return detailItemList;
    }

    /**
     * Rebuilds type 2 contact items from type 3 selected entries, all given the same status.
     */
    public static List<OAContactsMultipleItem> getOAContactsOAContactsMultipleItem(List<OAContactsSelected> selectedList, int selectedStatus) {
        List<OAContactsMultipleItem> contactsMultipleItemList = new ArrayList<>();
        if (selectedList == null || selectedList.isEmpty()) return contactsMultipleItemList;
        for (OAContactsSelected selected : selectedList) {
            if (selected.getType() == 3) {
                OAContactsMultipleItem selectItem = new OAContactsMultipleItem();
                selectItem.setContactDTO(selected.getDetailDTO());
                selectItem.setType(2);
                selectItem.setSelectStatus(selectedStatus);
                contactsMultipleItemList.add(selectItem);
            }
        }

        return contactsMultipleItemList;
    }

    /**
     * Same as the method above, but each item keeps its own entry's select status.
     */
    public static List<OAContactsMultipleItem> getOAContactsOAContactsMultipleItem(List<OAContactsSelected> selectedList) {
        List<OAContactsMultipleItem> contactsMultipleItemList = new ArrayList<>();
        if (selectedList == null || selectedList.isEmpty()) return contactsMultipleItemList;
        for (OAContactsSelected selected : selectedList) {
            if (selected.getType() == 3) {
                OAContactsMultipleItem selectItem = new OAContactsMultipleItem();
                selectItem.setContactDTO(selected.getDetailDTO());
                selectItem.setType(2);
                selectItem.setSelectStatus(selected.getSelectStatus());
                contactsMultipleItemList.add(selectItem);
            }
        }

        return contactsMultipleItemList;
    }

    /**
     * Linear search that returns the index of the first member whose detail id equals detailDTO's,
     * or -1 for a null, empty or non-matching list. detailDTO and its detail id must be non-null,
     * as must every element checked.
     */
    public static int indexOf1(OrganizationMemberDetailDTO detailDTO, List<OrganizationMemberDetailDTO> list) {
        if (list == null || list.isEmpty()) return -1;
        for (int i = 0; i < list.size(); i++) {
            OrganizationMemberDetailDTO detailDTO1 = list.get(i);
            if (detailDTO.getDetailId().equals(detailDTO1.getDetailId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Unlike the other lookups, a null labelDTO also returns -1. Matching is by label id, and the
     * first match wins.
     */
    public static int indexOf(LabelDTO labelDTO, List<LabelDTO> list) {
        if (list == null || list.isEmpty() || labelDTO == null) return -1;
        for (int i = 0; i < list.size(); i++) {
            LabelDTO labelDTO1 = list.get(i);
            if (labelDTO.getId().equals(labelDTO1.getId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 存与OAContactsMultipleItem列表中
     * @param detailDTO
     * @param list
     * @return
     */
    public static int indexOf(OrganizationMemberDetailDTO detailDTO, List<OAContactsMultipleItem> list) {
        if (list == null || list.isEmpty()) return -1;
        // Compares against the contact held by each list item, so every item reached before a
        // match must carry a non-null contact.
        for (int i = 0; i < list.size(); i++) {
            OAContactsMultipleItem multipleItem = list.get(i);
            OrganizationMemberDetailDTO detailDTO1 = multipleItem.getContactDTO();
            if (detailDTO.getDetailId().equals(detailDTO1.getDetailId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Finds a department among search items by organization id, so each item checked must hold a
     * non-null OrganizationDTO.
     */
    public static int indexOf(OrganizationDTO organizationDTO, List<OAContactsSearchItem> list) {
        if (list == null || list.isEmpty()) return -1;
        for (int i = 0; i < list.size(); i++) {
            OAContactsSearchItem searchItem = list.get(i);
            OrganizationDTO organizationDTO1 = searchItem.getOrganizationDTO();
            if (organizationDTO.getId().equals(organizationDTO1.getId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Entries match only when both have the same type and that type is 2 (compared by label id) or
     * 1 (compared by group id); any other type never matches. So a type 1 group and a type 2 label
     * with equal ids are not treated as the same.
     */
    public static int indexOf(OAContactsSelectLabel contactsSelectLabel, List<OAContactsSelectLabel> list) {
        if (list == null || list.isEmpty()) return -1;
        for (int i = 0; i < list.size(); i++) {
            OAContactsSelectLabel label = list.get(i);
            int labelType = label.getType();
            if (labelType == contactsSelectLabel.getType() && labelType == 2) {
                if (label.getLabelDTO().getId().equals(contactsSelectLabel.getLabelDTO().getId())) {
                    return i;
                }
            } else if (labelType == contactsSelectLabel.getType() && labelType == 1) {
                if (label.getGroupDTO().getId().equals(contactsSelectLabel.getGroupDTO().getId())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Same detail-id search as the list-item version, but run over search items.
     */
    public static int indexOfSearchItem(OrganizationMemberDetailDTO detailDTO, List<OAContactsSearchItem> list) {
        if (list == null || list.isEmpty()) return -1;
        for (int i = 0; i < list.size(); i++) {
            OAContactsSearchItem multipleItem = list.get(i);
            OrganizationMemberDetailDTO detailDTO1 = multipleItem.getContactDTO();
            if (detailDTO.getDetailId().equals(detailDTO1.getDetailId())) {
                return i;
            }
        }
        return -1;
    }

    public static List<OAContactsSearchItem> getSearchListByDepartmentSelectItem(List<OAContactsDepartmentSelectItem> departmentSelectItemList, int selectType) {
        List<OAContactsSearchItem> searchList = new ArrayList<>();
        if (departmentSelectItemList == null || departmentSelectItemList.isEmpty()) return searchList;
        OAContactsSearchItem searchItem;
        OAContactsDepartmentSelectItem selectItem;
        for (int i = 0; i < departmentSelectItemList.size(); i++) {
            selectItem = departmentSelectItemList.get(i);
            OrganizationDTO organizationDTO = selectItem.getOrganizationDTO();
            // 防止值传递 进行拷贝
            OrganizationDTO dto = new OrganizationDTO();
            // Only name, id and parent name are set on the new DTO; its other fields keep their
            // defaults.
            dto.setName(organizationDTO.getName());
            dto.setId(organizationDTO.getId());
            dto.setParentName(organizationDTO.getParentName());

            searchItem = new OAContactsSearchItem(dto);
            searchItem.setSelectType(selectType);
            // The select status comes from each department item, while selectType is the same for
            // every result.
            searchItem.setSelectStatus(selectItem.getSelectedStatus());
            searchList.add(searchItem);
        }

        return searchList;
    }

    public static List<OAContactsSearchItem> getSearchListByOAContactsMultipleItem(List<OAContactsMultipleItem> multipleItemList, int selectType) {
        List<OAContactsSearchItem> searchList = new ArrayList<>();
        if (multipleItemList == null || multipleItemList.isEmpty()) return searchList;
        OAContactsSearchItem searchItem;
        OAContactsMultipleItem selectItem;
        for (int i = 0; i < multipleItemList.size(); i++) {
            selectItem = multipleItemList.get(i);
            OrganizationMemberDetailDTO detailDTO = selectItem.getContactDTO();

            searchItem = new OAContactsSearchItem(detailDTO);
            // Each search item keeps the select status of its source item and takes the shared
            // selectType.
            searchItem.setSelectStatus(selectItem.getSelectStatus());
            searchItem.setSelectType(selectType);
            searchList.add(searchItem);
        }

        return searchList;
    }

    /**
     * Iterates searchList directly, so callers must pass a non-null list; an empty one gives an
     * empty result. Each item's OrganizationDTO and select status become a department select item,
     * in order.
     */
    public static List<OAContactsDepartmentSelectItem> getDepartmentSelectItemBySearchList(List<OAContactsSearchItem> searchList) {
        List<OAContactsDepartmentSelectItem> departmentSelectItemList = new ArrayList<>();
        for (OAContactsSearchItem oaContactsSearchItem : searchList) {
            OrganizationDTO organizationDTO = oaContactsSearchItem.getOrganizationDTO();

            OAContactsDepartmentSelectItem departmentSelectItem = new OAContactsDepartmentSelectItem(organizationDTO);
            departmentSelectItem.setSelectedStatus(oaContactsSearchItem.getSelectStatus());
            departmentSelectItemList.add(departmentSelectItem);
        }

        return departmentSelectItemList;
    }

    /**
     * Turns search items back into type 2 contact items, each carrying its own select status.
     * searchList must be non-null.
     */
    public static List<OAContactsMultipleItem> getMultipleItemSelectItemBySearchList(List<OAContactsSearchItem> searchList) {
        List<OAContactsMultipleItem> contactsIMultipleItemList = new ArrayList<>();
        for (OAContactsSearchItem oaContactsSearchItem : searchList) {
            OrganizationMemberDetailDTO detailDTO = oaContactsSearchItem.getContactDTO();

            OAContactsMultipleItem multipleItem = new OAContactsMultipleItem();
            multipleItem.setContactDTO(detailDTO);
            multipleItem.setSelectStatus(oaContactsSearchItem.getSelectStatus());
            multipleItem.setType(2);
            contactsIMultipleItemList.add(multipleItem);
        }

        return contactsIMultipleItemList;
    }

    public static List<OAContactsDepartmentSelectItem> getDepartmentSelectBySelectedList(List<OAContactsSelected> selectedList, int selectedStatus) {
        // Returns null, not an empty list, when nothing is selected, so callers must check for
        // null. Otherwise only type 1 entries are converted, all with the given status.
        if (selectedList == null || selectedList.isEmpty()) return null;
        return getOAContactsDepartmentSelectItem(getItemTypeList(1, selectedList), selectedStatus);
    }

    /**
     * Keeps entries whose type equals the given code, in their original order. Null or empty input
     * gives an empty list.
     */
    public static List<OAContactsSelected> getItemTypeList(int type, List<OAContactsSelected> selectedList) {
        List<OAContactsSelected> newSelectedList = new ArrayList<>();
        if (selectedList == null || selectedList.isEmpty()) return newSelectedList;
        for (OAContactsSelected selected : selectedList) {
            if (selected.getType() == type) {
                newSelectedList.add(selected);
            }
        }
        return newSelectedList;
    }

    /**
     * 删除简单数据
     * @param origin1 原数据
     * @param origin2 新数据
     */
    public static void removeSimpleData(@NotNull List<OAContactsSelected> origin1, @NotNull List<OAContactsSelected> origin2) {
        // Removes from origin1 every element that origin2 contains, as judged by equals, and
        // leaves origin2 untouched. Decrementing both size and i after a removal re-examines the
        // element that shifts into position i. For origin1 [a, b, c] and origin2 [b], removing b
        // at index 1 sets i back to 0, and the loop then checks c at index 1.
        int size = origin1.size();
        for (int i=0; i < size; i++) {
            int newPosition = origin2.indexOf(origin1.get(i));
            if (newPosition > -1) {
                origin1.remove(i);
                size--;
                i--;
            }
        }
    }
}
