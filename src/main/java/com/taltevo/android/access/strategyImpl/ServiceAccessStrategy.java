/*
 * Decides whether the user may open a service, using the current launchpad type and the membership
 * status of the user's cached addresses. When access is refused it shows one of two dialogs, and
 * accessStrategy returns false. Launchpad type 0 is always allowed. Type 1 checks every cached
 * address of the current community. Any other type checks the address cache count and then only
 * the current address. The dialog buttons that lead to the address screen first pass
 * AccessController's AUTH check.
 */
package com.taltevo.android.access.strategyImpl;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.access.AccessStrategyBase;
import com.taltevo.android.access.IAccessStrategy;
import com.taltevo.android.app.ContextHelper;
import com.taltevo.android.cache.AddressCache;
import com.taltevo.android.modual.address.AddressOpenHelper;
import com.taltevo.android.modual.address.standard.AddressHelper;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.rest.group.GroupMemberStatus;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class ServiceAccessStrategy extends AccessStrategyBase implements IAccessStrategy {

    public ServiceAccessStrategy(Context context, String name) {
        super(context, name);
    }

    @Override
    public boolean accessStrategy() {
        final Context context = this.context;
        switch (ContextHelper.getCurrentLaunchpadType()) {
            case 0:
                return true;
            case 1:
                // Type 1 looks at every address cached for the current community and skips null
                // entries; a single ACTIVE address grants access at once.
                List<AddressModel> addressModels = AddressCache.getAddressesByCommunity(ContextHelper.getAppContext().getCommunityId());
                if (CollectionUtils.isNotEmpty(addressModels)) {
                    // The waiting flag only chooses the dialog after the loop, so ACTIVE wins
                    // wherever it appears: with the statuses [WAITING_FOR_APPROVAL, ACTIVE] this
                    // returns true.
                    boolean waiting = false;
                    for (AddressModel addressModel : addressModels){
                        if (addressModel != null) {
                            if (addressModel.getStatus() == GroupMemberStatus.ACTIVE.getCode()) {
                                return true;
                            } else if (addressModel.getStatus() == GroupMemberStatus.WAITING_FOR_ACCEPTANCE.getCode() ||
                                    addressModel.getStatus() == GroupMemberStatus.WAITING_FOR_APPROVAL.getCode()) {
                                waiting = true;
                            }
                        }
                    }
                    if (waiting) {
                        showVerifingDialog();
                        return false;
                    }
                }
                // This is reached when the list is null or empty, or when no entry is active or
                // waiting; the break then falls through to return false.
                showNeedVerifyDialog();
                break;
            default:
                // With no cached addresses, the confirm button runs AUTH verification first and
                // opens the address screen only if that passes.
                if(AddressCache.getCount(context) == 0) {
                    new AlertDialog.Builder(context)
                            .setTitle(context.getString(R.string.prompt_dialog_title))
                            .setMessage(context.getString(R.string.access_need_verify))
                            .setNegativeButton(R.string.button_cancel, null)
                            .setPositiveButton(R.string.button_confirm, (dialog, which) -> {
                                if(AccessController.verify(ServiceAccessStrategy.this.context, Access.AUTH)) {
                                    AddressOpenHelper.actionActivity(ServiceAccessStrategy.this.context);
                                }
                            })
                            .create().show();
                } else {
                    // Here only the current address counts, not the other cached ones.
                    AddressModel addressModel = AddressHelper.getCurrent();
                    if (addressModel != null) {
                        if (addressModel.getStatus() == GroupMemberStatus.ACTIVE.getCode()) {
                            return true;
                        }
                        if (addressModel.getStatus() == GroupMemberStatus.WAITING_FOR_ACCEPTANCE.getCode() ||
                        addressModel.getStatus() == GroupMemberStatus.WAITING_FOR_APPROVAL.getCode()) {
                            showVerifingDialog();
                            return false;
                        }
                    }
                    // This covers a null current address and any status other than active or
                    // waiting.
                    showNeedVerifyDialog();
                }
        }
        return false;
    }

    private void showNeedVerifyDialog() {
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.prompt_dialog_title))
                .setMessage(context.getString(R.string.access_verify_need_verify))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.access_verify_confirm, (dialog, which) -> {
                    // If verification returns false, the dialog closes and no screen opens.
                    if (AccessController.verify(context, Access.AUTH)) {
                        AddressOpenHelper.actionActivity(context);
                    }
                })
                .create().show();
    }

    private void showVerifingDialog() {
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.prompt_dialog_title))
                .setMessage(context.getString(R.string.access_verify_need_waiting))
                .setNegativeButton(R.string.access_verify_view_apply, (dialog, which) -> {
                    if (AccessController.verify(context, Access.AUTH)) {
                        AddressOpenHelper.actionActivity(context);
                    }
                })
                .setPositiveButton(R.string.access_verify_known, null)
                .create().show();
    }

}
