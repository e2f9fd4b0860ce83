/*
 * Opens the target of a tapped banner: the banner's router gets a URL-encoded displayName
 * parameter added and is forwarded with the logon access-control code.
 */
package com.taltevo.android.modual.standardlaunchpad.view.banner;

import android.content.Context;

import com.taltevo.android.dispatcher.moduledispatcher.ModuleDispatchingController;
import com.taltevo.android.utils.Utils;
import com.taltevo.rest.banner.BannerDTO;
import com.taltevo.rest.module.AccessControlType;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class BannerUtils {

	/**
	 * 前往banner详情界面
	 */
	public static void gotoBannerDetail(Context context, BannerDTO bannerDTO) {
		if (bannerDTO == null) {
			return ;
		}
		String router = bannerDTO.getRouter();
		String displayName = bannerDTO.getName();

		// If the router or the name is missing, the router is forwarded unchanged.
		if(!Utils.isNullString(router) && !Utils.isNullString(displayName)) {
			try {
				// For example "a/b" gets "?", "a/b?x=1" gets "&", and "a/b?x=1&" gets no
				// separator.
				String endFix = router.contains("?")  ? (router.endsWith("&") ? "" : "&") : "?";
				router += endFix + "displayName=" + URLEncoder.encode(displayName, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		ModuleDispatchingController.forward(context, AccessControlType.LOGON.getCode(), router);
	}
}
