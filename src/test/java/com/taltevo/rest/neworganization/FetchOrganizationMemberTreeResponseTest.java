/*
 * Checks that checkoutMyDepartmentTree finds a department by id anywhere in the organization tree
 * and stores that node as the department tree.
 */
package com.taltevo.rest.neworganization;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.taltevo.rest.organization.OrganizationDTO;

import java.util.Arrays;

import org.junit.Test;

public class FetchOrganizationMemberTreeResponseTest {
    /**
     * Builds a node with the given children and no members; the varargs become its childrens list.
     */
    private static OrganizationDTO department(long id, OrganizationDTO... childrens) {
        OrganizationDTO dto = new OrganizationDTO();
        dto.setId(id);
        dto.setChildrens(Arrays.asList(childrens));
        return dto;
    }

    @Test
    public void myDepartmentIsCutFromTheWholeTree() {
        OrganizationDTO sales = department(3L);
        // Tree 1 has children 2 and 5; 2 holds 4, and 5 holds the sought node 3.
        OrganizationDTO root = department(1L, department(2L, department(4L)), department(5L, sales));
        FetchOrganizationMemberTreeResponse response = new FetchOrganizationMemberTreeResponse();
        response.setOrganizationTree(root);

        // Node 3 sits two levels down, under 5; assertSame shows the node itself is kept, not a
        // copy.
        response.checkoutMyDepartmentTree(3L);
        assertSame(sales, response.getMyDepartmentTree());

        // A second call replaces the first result, and the root's own id selects the whole tree.
        response.checkoutMyDepartmentTree(1L);
        assertSame(root, response.getMyDepartmentTree());
    }

    @Test
    public void unknownDepartmentLeavesNoDepartmentTree() {
        OrganizationDTO root = department(1L, department(2L));
        FetchOrganizationMemberTreeResponse response = new FetchOrganizationMemberTreeResponse();
        response.setOrganizationTree(root);

        // Id 9 is nowhere in the tree, so the department tree stays null.
        response.checkoutMyDepartmentTree(9L);
        assertNull(response.getMyDepartmentTree());
    }
}
