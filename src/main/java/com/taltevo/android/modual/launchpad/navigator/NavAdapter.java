/*
 * Supplies the cells of a launchpad grid to a DragAndDropGridView, inflating a layout picked by
 * NavSupportType and binding each item's span, icon, text, background and edit badges. Cell views
 * are recycled through an ItemViewHolder kept in the view tag. That holder's single click listener
 * sends container, delete and add taps to the OnNavItemDelete callback, using the holder's current
 * item and position. The delete and add flags are read only while a cell is bound, so changes to
 * them show on the next bind. A guide indicator is attached to a bound view when a guide mask's id
 * matches the item's id.
 */
package com.taltevo.android.modual.launchpad.navigator;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.modual.launchpad.LaunchPadConstant;
import com.taltevo.android.modual.launchpad.modual.LaunchpadItem;
import com.taltevo.android.sdk.widget.imageview.RoundRectangleImageView;
import com.taltevo.android.vendor.modual.guide.GuideConst;
import com.taltevo.android.vendor.modual.guide.GuideIndicateManager;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.rest.namespace.MaskDTO;

import java.util.List;

public class NavAdapter extends ArrayAdapter<LaunchpadItem> implements
		SpanVariableGridView.CalculateChildrenPosition {
	private static final String TAG = NavAdapter.class.getName();
	private LayoutInflater mLayoutInflater = null;
	/**
	 * Chosen once in the constructor; it decides both the inflated layout and which binding branch
	 * getView takes.
	 */
	private NavSupportType mType = NavSupportType.DEFAULT;
	private DragAndDropGridView mGridView;

	// 是否支持删除编辑
	private boolean deleteSupport = false;
	// 是否已经进入编辑状态
	private boolean deleteActive = false;

	// 是否支持添加编辑	
	private boolean addSupport = false;
	// 是否显示加号
	private boolean addActive = false;
	private Context mContext;

	public NavAdapter(Context context, DragAndDropGridView gridView,
			List<LaunchpadItem> items, NavSupportType type, OnNavItemDelete listener) {
		super(context, R.layout.navigator_item_metro, items);

		mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
		mType = type;
		mGridView = gridView;
		onNavItemDelete = listener;

	}

	/**
	 * The index must lie in 0..getCount()-1, so with 5 items an index of 5 (an append) or -1
	 * returns without inserting and without any signal; a valid insert shifts the item at that
	 * index and later ones down by one.
	 */
	public void insertItem(LaunchpadItem item, int index) {
		if (index < 0 || index > (getCount() - 1)){
			return;
		}
			
		insert(item, index);
	}

	/**
	 * Always reports true, whether or not the item was in the list.
	 */
	public boolean removeItem(LaunchpadItem item) {
		remove(item);
		return true;
	}

	public void setDeleteSupport(boolean deleteSupport) {
		this.deleteSupport = deleteSupport;
	}

	/**
	 * Has an effect only when deleteSupport is also true.
	 */
	public void setDeleteActive(boolean deleteActive) {
		this.deleteActive = deleteActive;
	}

	public void setAddSupport(boolean addSupport) {
		this.addSupport = addSupport;
	}

	public void setAddActive(boolean addActive) {
		this.addActive = addActive;
	}

	public boolean isAddActive() {
		return addActive;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		// Recycled views are reused without re-inflating, which holds because mType never changes
		// after construction.
		if (view == null) {

			switch (mType) {
			case DEFAULT:
				view = mLayoutInflater.inflate(
						R.layout.navigator_item_default, parent, false);
				break;
			case METRO:
				view = mLayoutInflater.inflate(
						R.layout.navigator_item_metro, parent ,false);
				break;
			case LIGHT:
				view = mLayoutInflater.inflate(
						R.layout.navigator_item_light, parent, false);
				break;
            case GALLERY:
                view = mLayoutInflater.inflate(R.layout.navigator_item_gallery, parent, false);
				break;
			// UNSUPPORT and TAB both fall back to the default layout here.
			default:
				view = mLayoutInflater.inflate(
						R.layout.navigator_item_default, parent, false);
				break;
			}
		}

		LaunchpadItem item = getItem(position);
		// The existing params are wrapped so the cell keeps its size, and span tells
		// SpanVariableGridView how many columns the cell covers.
		SpanVariableGridView.LayoutParams params = new SpanVariableGridView.LayoutParams(view.getLayoutParams());
		params.span = item.navItem.spans;

		view.setLayoutParams(params);

		// The holder is refreshed with this row's item and position, so taps on a recycled view
		// report the row it now shows.
		final ItemViewHolder holder = getHolder(view, item, position, onNavItemDelete);
        // Gallery cells show only the image: its height follows hwScale, and its max width and
        // height are cleared to 0 before loading.
        if(mType == NavSupportType.GALLERY) {
            updateItemHeight(holder.itemIcon, item.navItem.hwScale);
            holder.itemIcon.setImageMaxWidth(0);
            holder.itemIcon.setImageMaxHeight(0);
            RequestManager.applyPortrait(holder.itemIcon, item.navItem.iconUrl);
        } else {
			holder.itemDescription.setText(item.navItem.desc);

            // bgColor indexes the palette modulo its length, so with a 6-colour palette a bgColor
            // of 8 picks entry 2; a negative bgColor, or any non-METRO type, gives white.
            if (mType != null && NavSupportType.METRO == mType && item.navItem.bgColor >= 0) {
                holder.layoutContainer.setBackgroundColor(ContextCompat.getColor(mContext,
                        LaunchPadConstant.BACKGROUND_COLOR_METRO[item.navItem.bgColor % LaunchPadConstant.BACKGROUND_COLOR_METRO.length]));
            } else {
                holder.layoutContainer.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_white));
            }
            RequestManager.applyPortrait(holder.itemIcon, R.drawable.uikit_default_icon, item.navItem.iconUrl);
            // The badge needs both flags plus a deletable item; otherwise it is forced to GONE so
            // a recycled view never keeps a stale badge.
            if (deleteSupport && deleteActive) {
                holder.imgDeletable.setVisibility(item.navItem.deletable ? View.VISIBLE : View.GONE);
            } else {
                holder.imgDeletable.setVisibility(View.GONE);
            }

            // The add badge follows the same rule, keyed on the item's editable flag.
            if (addSupport && addActive) {
                holder.imgAddable.setVisibility(item.navItem.editable ? View.VISIBLE : View.GONE);
            } else {
                holder.imgAddable.setVisibility(View.GONE);
            }
        }
		addGuideIndicate(item,view);
		return view;
	}

	/**
	 * Reuses the holder stored in the tag, or creates and stores one, then overwrites item,
	 * position and listener on every call.
	 */
	public ItemViewHolder getHolder(View view, LaunchpadItem item, int position, OnNavItemDelete listener) {
		ItemViewHolder holder = (ItemViewHolder) view.getTag();
		if (holder == null) {
			holder = new ItemViewHolder(view, item, position, listener);
			view.setTag(holder);
		}
		holder.item = item;
		holder.position = position;
		holder.listener = listener;
		return holder;
	}

	private final class ItemViewHolder {
		public View view;
		public LaunchpadItem item;
		public int position;
		public RoundRectangleImageView itemIcon;
		public TextView itemDescription;
		public RelativeLayout layoutContainer;

		public ImageView imgDeletable;
		public ImageView imgAddable;
		public OnNavItemDelete listener;

		public ItemViewHolder(View view, LaunchpadItem item, int position, OnNavItemDelete listener) {
			this.itemDescription = view.findViewById(R.id.tv_desc);

			this.itemIcon = view.findViewById(R.id.img);
			itemIcon.setConfig(new NetworkImageView.Config(1));

			this.layoutContainer = view.findViewById(R.id.layout_container);

			this.imgDeletable = view.findViewById(R.id.img_deletable);
			this.imgAddable = view.findViewById(R.id.img_addable);

			// The description and badge views may be missing from a layout, so they are
			// null-checked; layoutContainer and itemIcon are used without a check.
			if (null != itemDescription) {
				itemDescription.setGravity(Gravity.CENTER);
			}

			this.view = view;
			this.item = item;
			this.position = position;
			this.listener = listener;

			layoutContainer.setOnClickListener(onClickListener);
			if (null != imgDeletable)
				imgDeletable.setOnClickListener(onClickListener);

			if (null != imgAddable)
				imgAddable.setOnClickListener(onClickListener);
		}

		/**
		 * Reads the holder's fields at click time, so a tap uses whatever the latest bind stored.
		 */
		public View.OnClickListener onClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (v.getId() == R.id.layout_container) {
					listener.onItemClicked(position);

				} else if (v.getId() == R.id.img_deletable) {

					listener.onDeleteItem(item, view);

				} else if (v.getId() == R.id.img_addable) {
					listener.onAddItem(item, view);

				}
			}
		};
	}

	/**
	 * Waits until the view is measured, then sets height = width × scale; for example, a width of
	 * 300 and a scale of 1.5 give 450. The listener removes itself only after a positive width,
	 * and it returns true so drawing goes on. New RelativeLayout params replace any earlier rules.
	 */
	private void updateItemHeight(final View view, final double scale) {
		if (null == view) {
			return;
		}
		ViewTreeObserver vto = view.getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				int width = view.getMeasuredWidth();
				if (width > 0) {
					view.setLayoutParams(new RelativeLayout.LayoutParams(width, (int) (width * scale)));
					ViewTreeObserver vto = view.getViewTreeObserver();
					vto.removeOnPreDrawListener(this);
				}
				return true;
			}
		});
	}

	@Override
	public void onCalculatePosition(View preViewSibling, int currentScrolledRow,
			int currentColumn, int columnNums) {

	}
	private OnNavItemDelete onNavItemDelete;
	public interface OnNavItemDelete {
		public void onDeleteItem(LaunchpadItem item, View deleteView);

		public void onAddItem(LaunchpadItem item, View deleteView);

		public void onItemClicked(int position);
	}
	
	/**
	 * Runs only when the manager allows showing and the mask list is non-empty; every mask whose
	 * id equals the item's id adds an indicator, and a missing tip gets a default label.
	 */
	private void addGuideIndicate(LaunchpadItem item,View view) {
		if (GuideIndicateManager.getInstance(getContext()).
		        checkShow(mContext) && GuideConst.pmMasks!= null
				&& GuideConst.pmMasks.size() > 0) {
			for (int i = 0; i < GuideConst.pmMasks.size(); i++) {
				MaskDTO maskDTO = GuideConst.pmMasks.get(i);
				if (maskDTO != null && maskDTO.getId() !=null
						&& item.launchPadItemDTO.getId() != null
						&& maskDTO.getId().longValue() == item.launchPadItemDTO
						.getId().longValue()) {
					String indicateTips = maskDTO.getTips() == null ? "指示"
							: maskDTO.getTips();
					// Image types 1..4 map directly to the indicator position
					int indicatePosition = 0;
					// Stays false, with position 0, for any image type outside 1..4.
					boolean flag = false;
					if(maskDTO.getImageType() == (byte)1){
						indicatePosition = 1;
						flag = true;
					}else if(maskDTO.getImageType() == (byte)2){
						indicatePosition = 2;
						flag = true;
					}else if(maskDTO.getImageType()==(byte)3){
						indicatePosition = 3;
						flag = true;
					}else if(maskDTO.getImageType()==(byte)4){
						indicatePosition = 4;
						flag = true;
					}
					GuideIndicateManager.getInstance(getContext()).addView(view,1,1,flag,indicatePosition,indicateTips);
				}
			}
		}

	}
}
