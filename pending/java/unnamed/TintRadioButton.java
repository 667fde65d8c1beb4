/*
 * A RadioButton that adds button-drawable tinting and text attribute handling through
 * ButtonTintHelper and TextViewHelper, both loaded from the radioButtonStyle attributes. The tint
 * list and tint mode setters store the value in the helper, mark it as set, and reapply the tint.
 * setButtonDrawable reapplies the tint after drawable changes. The null checks on mTintHelper
 * matter because the superclass constructor can call these overridden methods before the field is
 * assigned.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class TintRadioButton extends RadioButton implements TintableButton  {
    public final ButtonTintHelper mTintHelper;
    public final TextViewHelper mTextHelper;

    public TintRadioButton(Context context, AttributeSet attrs) {
        // The context check has to run inside the super call, since no statement can come before
        // it.
        super(checkContext(context), attrs, AppCompatAttrs.radioButtonStyle);
        mTintHelper = new ButtonTintHelper(this);
        mTintHelper.loadFromAttributes(attrs, AppCompatAttrs.radioButtonStyle);
        mTextHelper = new TextViewHelper(this);
        mTextHelper.loadFromAttributes(attrs, AppCompatAttrs.radioButtonStyle);
    }

    // Runs the context check before the view is created; the original context is kept.
    private static Context checkContext(Context context) {
        ContextCompatWrapper.checkContext(context);
        return context;
    }

    @Override
    public int getCompoundPaddingLeft() {
        int padding = super.getCompoundPaddingLeft();
        if (mTintHelper != null) {
            mTintHelper.getCompoundPaddingLeft(padding);
        }
        return padding;
    }

    @Override
    public void setButtonDrawable(Drawable drawable) {
        super.setButtonDrawable(drawable);
        if (mTintHelper != null) {
            // The flag is set before applyButtonTint runs. The next setButtonDrawable call,
            // whether made inside that tint pass or later, clears the flag instead of tinting, so
            // calls alternate between applying and skipping.
            if (mTintHelper.skipNextApply) {
                mTintHelper.skipNextApply = false;
            } else {
                mTintHelper.skipNextApply = true;
                mTintHelper.applyButtonTint();
            }
        }
    }

    @Override
    public void setButtonDrawable(int resId) {
        // Resolves the resource through CompatResources, then goes through the Drawable overload
        // so the tint logic runs too.
        setButtonDrawable(CompatResources.loadDrawable(getContext(), resId));
    }

    public void setSupportButtonTintList(ColorStateList tintList) {
        if (mTintHelper != null) {
            mTintHelper.buttonTintList = tintList;
            // Marks the tint list as explicitly set, even when tintList is null.
            mTintHelper.hasButtonTint = true;
            mTintHelper.applyButtonTint();
        }
    }

    public ColorStateList getSupportButtonTintList() {
        // Returns null both when no tint was set and while the helper does not yet exist during
        // construction.
        return mTintHelper != null ? mTintHelper.buttonTintList : null;
    }

    public void setSupportButtonTintMode(PorterDuff.Mode tintMode) {
        if (mTintHelper != null) {
            mTintHelper.buttonTintMode = tintMode;
            mTintHelper.hasButtonTintMode = true;
            mTintHelper.applyButtonTint();
        }
    }

    public PorterDuff.Mode getSupportButtonTintMode() {
        return mTintHelper != null ? mTintHelper.buttonTintMode : null;
    }
}
