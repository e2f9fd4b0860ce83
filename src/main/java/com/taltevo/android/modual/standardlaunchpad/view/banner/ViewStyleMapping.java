/*
 * Maps a style string to a banner view class. The constructor scans this class's own fields and
 * files each one that carries a BannerViewStyle annotation under that annotation's value. A lookup
 * tries the style plus "_" plus the app namespace first, then the bare style, and falls back to
 * Default in every other case.
 */
package com.taltevo.android.modual.standardlaunchpad.view.banner;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.modual.standardlaunchpad.view.ViewStyleHashMap;
import com.taltevo.android.modual.standardlaunchpad.view.banner.view.BaseBannerView;
import com.taltevo.android.modual.standardlaunchpad.view.banner.view.DefaultBannerView;
import com.taltevo.android.modual.standardlaunchpad.view.banner.view.GalleryBannerView;
import com.taltevo.android.modual.standardlaunchpad.view.banner.view.GangWanGalleryBannerView;
import com.taltevo.android.utils.Utils;

import java.lang.reflect.Field;

public class ViewStyleMapping {

	//映射表 , 保存所有 BannerViewStyle 注解的成员变量
	private ViewStyleHashMap<Field> mMap = new ViewStyleHashMap<>();

	@BannerViewStyle("Default")
	public Class<? extends BaseBannerView> Default = DefaultBannerView.class;

	@BannerViewStyle("Shape")
	public Class<? extends BaseBannerView> Gallery = GalleryBannerView.class;

	@BannerViewStyle("Shape_999922")
	public Class<? extends BaseBannerView> Gallery_999922 = GangWanGalleryBannerView.class;

	/**
	 * 构造方法, 调用 init 方法
	 */
	public ViewStyleMapping() {
		init();
	}

	/**
	 * 浏览 ViewStyleMapping 所有字段 Field , 获取 BannerViewStyle 注解
	 * 将 BannerViewStyle 的 value 以及该变量的 Field对象 封装, 用于之后获取映射class
	 */
	public void init() {
		// Only fields declared here are scanned; mMap has no annotation, so it is skipped.
		for (Field field : this.getClass().getDeclaredFields()) {
			BannerViewStyle mapping = field.getAnnotation(BannerViewStyle.class);
			if (mapping != null) {
				mMap.put(mapping.value(), field);
			}
		}
	}

	public Class<? extends BaseBannerView> getViewClassByStyle(String style) {
		// A null or empty style gets Default.
		if (mMap == null || Utils.isNullString(style)) {
			return Default;
		}

		String namespace = String.valueOf(TaltevoApp.getBaseConfig().getNamespace());
		// With style "Shape" and namespace 999922 the key is "Shape_999922", which gives
		// GangWanGalleryBannerView; any other namespace falls through to "Shape" and gives
		// GalleryBannerView.
		String key = style + "_" + namespace;

		Field field = null;
		field = mMap.get(key);
		if(null != field){
			try {
				// The class is read from this instance's field, so reassigning one of the public
				// fields changes what is returned.
				Class<? extends BaseBannerView> viewClass = (Class<? extends BaseBannerView>) field.get(this);
				if(viewClass != null){
					return viewClass;
				}
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		field = mMap.get(style);
		if(null == field) return Default;
		
		try {
			Class<? extends BaseBannerView> viewClass = (Class<? extends BaseBannerView>) field.get(this);
			if(viewClass == null){
				return Default;
			}
			return viewClass;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return Default;
	}
}
