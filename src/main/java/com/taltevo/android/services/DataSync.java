/*
 * Background job that, for the address type, fetches the user's families and organizations one
 * after the other, turns both into AddressModel rows and hands the whole list to
 * AddressCache.replaceAll. Each fetch blocks the worker thread on a request future for up to 30
 * seconds, so a run can take about a minute. The count of workbench addresses, read before and
 * after the replacement, decides which EventBus events are posted. Any other type, groups
 * included, is only logged.
 */
package com.taltevo.android.services;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.taltevo.android.cache.AddressCache;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.events.main.RefreshMainComboEvent;
import com.taltevo.android.events.main.ShowWorkBenchOpenAlertEvent;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.volley.framwork.toolbox.RequestFuture;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.community.CommunityInfoDTO;
import com.taltevo.rest.family.FamilyDTO;
import com.taltevo.rest.family.ListUserFamilyByCommunityIdRestResponse;
import com.taltevo.rest.organization.ListUserOrganizationsCommand;
import com.taltevo.rest.organization.ListUserOrganizationsRestResponse;
import com.taltevo.rest.organization.OrganizationDTO;
import com.taltevo.rest.user.AddressSiteDTO;
import com.taltevo.rest.user.AddressUserDTO;
import com.taltevo.rest.user.AddressUserType;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Brings the user's cached data up to date in the background after it changed elsewhere: the
 * groups (TYPE_GROUPS, e.g. a message from a group not cached yet) or the addresses
 * (TYPE_ADDRESSES, e.g. after an address or company was added or left).
 */
public class DataSync extends JobIntentServiceBase {
    public static final int TYPE_GROUPS = 1;
    public static final int TYPE_ADDRESSES = 2;

    private static final String KEY_TYPE = "key_type";
    /**
     * Taken from the class's hash, so every DataSync enqueue shares one job id whatever its type.
     */
    public static final int JOB_ID = DataSync.class.hashCode();

    public static void startService(Context context, int type) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, DataSync.class);
        intent.putExtra(KEY_TYPE, type);
        enqueueWork(context, DataSync.class, JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // A missing type reads as 0, which falls through to the logging branch just as TYPE_GROUPS
        // does.
        int type = intent.getIntExtra(KEY_TYPE, 0);
        if (type == TYPE_ADDRESSES) {
            syncAddresses();
            return;
        }
        // No server call of this app lists the user's groups: the group cache keeps what the
        // screens stored.
        ELog.d(DataSync.class.getSimpleName(), "sync " + type);
    }

    /**
     * The user's families (of every community: the request names none) and organizations replace
     * the cached addresses; when either answer fails the cache stays as it was. When the user
     * gains or loses the last company with the workbench open to them, the main pages are made
     * again, and a gained workbench is told.
     */
    private void syncAddresses() {
        // Fetched in turn, not in parallel: each call waits up to 30 seconds before the next one
        // starts.
        ListUserFamilyByCommunityIdRestResponse families = fetch("/family/listUserFamilyByCommunityId", null,
                ListUserFamilyByCommunityIdRestResponse.class);
        ListUserOrganizationsRestResponse organizations = fetch("/org/listUserOrganizations", new ListUserOrganizationsCommand(),
                ListUserOrganizationsRestResponse.class);
        if (families == null || organizations == null) {
            return;
        }
        // Families come first in the list, then organizations; a missing response or dto list
        // simply adds nothing from that side.
        List<AddressModel> addressModels = new ArrayList<>();
        if (families.getResponse() != null && families.getResponse().getDtos() != null) {
            for (FamilyDTO familyDTO : families.getResponse().getDtos()) {
                addressModels.add(toAddressModel(familyDTO));
            }
        }
        if (organizations.getResponse() != null && organizations.getResponse().getDtos() != null) {
            for (OrganizationDTO organizationDTO : organizations.getResponse().getDtos()) {
                addressModels.add(toAddressModel(organizationDTO));
            }
        }
        // Counted on both sides of the replacement so that only a change crosses over: 0 before
        // and 1 after posts both events, 1 before and 0 after only the refresh, and 2 before and 1
        // after nothing.
        boolean workbenchBefore = AddressCache.getSupportWorkBenchValidAddressCount(this) > 0;
        AddressCache.replaceAll(this, addressModels);
        boolean workbenchNow = AddressCache.getSupportWorkBenchValidAddressCount(this) > 0;
        if (workbenchNow != workbenchBefore) {
            EventBus.getDefault().post(new RefreshMainComboEvent());
            if (workbenchNow) {
                EventBus.getDefault().post(new ShowWorkBenchOpenAlertEvent());
            }
        }
    }

    /**
     * A family as the address screens read it: its apartment (building and apartment name) in its
     * community is its one site.
     */
    private static AddressModel toAddressModel(FamilyDTO familyDTO) {
        AddressSiteDTO site = new AddressSiteDTO();
        site.setId(familyDTO.getAddressId());
        // Joined with no separator: building "B2" and apartment "1203" give "B21203", and the
        // whole address puts the community name in front of that.
        site.setName(familyDTO.getBuildingName() + familyDTO.getApartmentName());
        site.setCommunityName(familyDTO.getCommunityName());
        site.setWholeAddressName(familyDTO.getCommunityName() + site.getName());
        // Only the community id is set, and the list is stored as json with that one entry.
        CommunityInfoDTO community = new CommunityInfoDTO();
        community.setId(familyDTO.getCommunityId());
        AddressModel addressModel = toAddressModel(familyDTO.getId(), AddressUserType.FAMILY, familyDTO.getName(),
                familyDTO.getMembershipStatus(), site);
        addressModel.setCommunityInfoListJson(GsonHelper.toJson(Collections.singletonList(community)));
        return addressModel;
    }

    private static AddressModel toAddressModel(OrganizationDTO organizationDTO) {
        AddressSiteDTO site = new AddressSiteDTO();
        // An organization's site carries only the community name, with no id or apartment.
        site.setCommunityName(organizationDTO.getCommunityName());
        AddressModel addressModel = toAddressModel(organizationDTO.getId(), AddressUserType.ORGANIZATION, organizationDTO.getName(),
                organizationDTO.getMemberStatus(), site);
        addressModel.setDisplayName(organizationDTO.getDisplayName());
        addressModel.setAvatarUrl(organizationDTO.getAvatarUrl());
        // Any flag other than the TRUE code, null included, is stored as the FALSE code, so the
        // cache holds only those two values.
        addressModel.setWorkplatformFlag(TrueOrFalseFlag.TRUE.getCode().equals(organizationDTO.getWorkplatformFlag())
                ? TrueOrFalseFlag.TRUE.getCode() : TrueOrFalseFlag.FALSE.getCode());
        return addressModel;
    }

    /**
     * Writes the same id, name and status twice: as AddressModel fields and inside the
     * AddressUserDTO serialized to addressJson, which also holds the single site.
     */
    private static AddressModel toAddressModel(Long id, AddressUserType type, String name, Byte status, AddressSiteDTO site) {
        AddressUserDTO addressUserDTO = new AddressUserDTO();
        addressUserDTO.setId(id);
        addressUserDTO.setName(name);
        addressUserDTO.setStatus(status);
        addressUserDTO.setAddressSiteDtos(Collections.singletonList(site));
        AddressModel addressModel = new AddressModel();
        addressModel.setId(id);
        addressModel.setType(type.getCode());
        addressModel.setName(name);
        addressModel.setStatus(status);
        addressModel.setAddressJson(GsonHelper.toJson(addressUserDTO));
        return addressModel;
    }

    /**
     * The server's answer to api, waited for here; null when it fails.
     */
    private <T extends RestResponseBase> T fetch(String api, Object command, Class<T> responseClazz) {
        RequestFuture<T> future = RequestFuture.newFuture();
        RestRequestBase request = new RestRequestBase(this, command);
        request.setApi(api);
        request.setResponseClazz(responseClazz);
        executeRequest(new GsonRequest<>(request, future, future));
        try {
            T response = future.get(30, TimeUnit.SECONDS);
            // A response whose code is not 200 counts as a failure, the same as an exception or a
            // timeout.
            return response.getErrorCode() == 200 ? response : null;
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            // Logged and swallowed; the caller only sees null.
            ELog.e(DataSync.class.getSimpleName(), api + " failed: " + e);
            return null;
        }
    }
}
