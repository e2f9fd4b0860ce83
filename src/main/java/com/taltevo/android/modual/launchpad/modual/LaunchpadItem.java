/*
 * Wraps launchpad item DTOs into LaunchpadItem objects that pair each DTO with a NavItem for
 * display. The NavItem takes the DTO's width, a height-to-width ratio parsed from the icon URL, a
 * color index, the label, the scale type and the delete and edit flags. The list form wraps each
 * non-null DTO in order.
 */
package com.taltevo.android.modual.launchpad.modual;

import com.taltevo.android.R;
import com.taltevo.android.modual.launchpad.LaunchPadConstant;
import com.taltevo.android.modual.launchpad.navigator.NavItem;
import com.taltevo.android.utils.Utils;
import com.taltevo.rest.launchpad.DeleteFlagType;
import com.taltevo.rest.launchpad.EditFlagType;
import com.taltevo.rest.launchpad.LaunchPadItemDTO;
import com.taltevo.rest.launchpad.ScaleType;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LaunchpadItem {
	/**
	 * Used only when the DTO has neither a positive color nor a positive id, so such items can get
	 * a different color each time they are wrapped.
	 */
	private static Random mRandom = new Random();

	public LaunchPadItemDTO launchPadItemDTO;
	public NavItem navItem;
	
	public static LaunchpadItem wrap(LaunchPadItemDTO launchPadItemDTO) {
		LaunchpadItem launchpadItem = new LaunchpadItem();
		launchpadItem.launchPadItemDTO = launchPadItemDTO;
		// A null scale type falls back to NONE's code, and a null delete or edit flag counts as
		// false.
		NavItem navItem = new NavItem(launchPadItemDTO.getItemWidth(), getHeightWidthScale(launchPadItemDTO.getIconUrl()), R.mipmap.ic_launcher, launchPadItemDTO.getIconUrl(),
				generateBgColor(launchPadItemDTO), launchPadItemDTO.getItemLabel(), launchPadItemDTO.getScaleType() == null ? ScaleType.NONE.getCode() : launchPadItemDTO.getScaleType(),
				launchPadItemDTO.getDeleteFlag() == null ? false : (launchPadItemDTO.getDeleteFlag() == DeleteFlagType.YES.getCode()),
				launchPadItemDTO.getEditFlag() == null ? false : (launchPadItemDTO.getEditFlag() == EditFlagType.YES.getCode()));
		launchpadItem.navItem = navItem;
		return launchpadItem;
	}

	public static List<LaunchpadItem> wrap(List<LaunchPadItemDTO> list) {
		// A null list gives null, not an empty list, and null entries are dropped.
		if (list == null)
			return null;
		List<LaunchpadItem> navVos = new ArrayList<LaunchpadItem>();
		for (LaunchPadItemDTO dto : list) {
			if (dto == null)
				continue;
			navVos.add(wrap(dto));
		}
		return navVos;
	}

	// Picks a background color index: configured color first, then the item id, otherwise random
	private static int generateBgColor(LaunchPadItemDTO launchPadItemDTO) {
		if (launchPadItemDTO != null) {
			if (launchPadItemDTO.getBgcolor() != null && launchPadItemDTO.getBgcolor() > 0) {
				// The color is 1-based; with 5 colors, bgcolor 7 gives (7-1)%5 = 1.
				return (launchPadItemDTO.getBgcolor() - 1) % LaunchPadConstant.BACKGROUND_COLOR_METRO.length;
			} else if (launchPadItemDTO.getId() != null && launchPadItemDTO.getId() > 0) {
				return (int) (launchPadItemDTO.getId() % LaunchPadConstant.BACKGROUND_COLOR_METRO.length);
			}
		}
		return mRandom.nextInt(LaunchPadConstant.BACKGROUND_COLOR_METRO.length);
	}

	// Reads the pixel width and height from the url parameters and returns height / width
	public static double getHeightWidthScale(String  url){
		if(Utils.isNullString(url)){
			return 1;
		}
		double w ,h;
		// Matches only "&pxw=" directly followed by "&pxh="; empty digits make parsing throw, so 1
		// is returned.
		Pattern pattern = Pattern.compile("&pxw=(\\d*)&pxh=(\\d*)") ;
		Matcher matcher = pattern.matcher(url);
		if (matcher.find()) {
			try {
				w = Double.parseDouble(matcher.group(1));
				h = Double.parseDouble(matcher.group(2));
				// A zero side becomes 1; pxw=200, pxh=300 gives 1.5.
				w = w == 0?1:w;
				h = h ==0?1:h;
				return h/w;
			} catch (NumberFormatException  e) {
				e.printStackTrace();
			}

		}
		return 1;
	}
}
