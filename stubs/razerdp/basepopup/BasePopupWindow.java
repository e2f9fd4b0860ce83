package razerdp.basepopup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.PopupWindow;

/**
 * Stands in for BasePopup's BasePopupWindow (razerdp.basepopup): a full-width popup whose content the
 * subclass makes in onCreateContentView (createPopupById inflates a layout), playing the subclass's show
 * animation when it shows and its dismiss animation before it goes.
 */
public abstract class BasePopupWindow extends PopupWindow {
    private final Context context;
    private boolean dismissing;

    /**
     * No dimmed background here, while the library's popup darkens what lies behind it by default.
     */
    public BasePopupWindow(Context context) {
        super(context);
        this.context = context;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(onCreateContentView());
    }

    public abstract View onCreateContentView();

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null, false);
    }

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        Animation animation = onCreateShowAnimation();
        if (animation != null) {
            getContentView().startAnimation(animation);
        }
    }

    @Override
    public void dismiss() {
        Animation animation = isShowing() && !dismissing ? onCreateDismissAnimation() : null;
        if (animation == null) {
            dismissing = false;
            super.dismiss();
            return;
        }
        dismissing = true;
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        getContentView().startAnimation(animation);
    }
}
