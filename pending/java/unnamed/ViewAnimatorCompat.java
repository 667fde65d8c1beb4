/*
 * Wraps a view's ViewPropertyAnimator behind a weak reference, so configuring an animation does
 * not keep the view alive. Each call looks the view up again and does nothing once it has been
 * collected. Setters return this for chaining, and the listener methods wrap callbacks in bridge
 * objects that receive this wrapper and the view.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import java.lang.ref.WeakReference;

public final class ViewAnimatorCompat
{

    public Runnable startAction = null;

    public Runnable endAction = null;

    public int oldLayerType = -1;

    public WeakReference<View> viewRef;

    public ViewAnimatorCompat(View view){
        viewRef=new WeakReference<>(view);
    }

    public ViewAnimatorCompat setDuration2(long value){
        View view=viewRef.get();
        if(view!=null){
            view.animate().setDuration(value);
        }
        return this;
    }

    /**
     * Animates translationY, the offset from the view's layout position.
     */
    public ViewAnimatorCompat y(float value){

        View view=viewRef.get();
        if(view!=null){
            view.animate().translationY(value);
        }
        return this;
    }

    public ViewAnimatorCompat alpha(float value){

        View view=viewRef.get();
        if(view!=null){
            view.animate().alpha(value);
        }
        return this;
    }

    public void cancel2(){
        View view=viewRef.get();
        if(view!=null){
            view.animate().cancel();
        }
    }

    public ViewAnimatorCompat setListener2(final AnimationListener listener){
        final View view=viewRef.get();
        if(view!=null)
        {
            int sdkInt=Build.VERSION.SDK_INT;
            setListenerInternal(view,listener);
        }
        return this;
    }

    /**
     * A null listener clears any listener on the view's animator; otherwise the bridge is given
     * this wrapper, the listener and the view.
     */
    public final void setListenerInternal(final View view,AnimationListener listener){
        if(listener!=null){
            view.animate().setListener(new AnimatorListenerBridge(this,listener,view));
        }else{
            view.animate().setListener(null);
        }
    }

    /**
     * A null listener passes null to the animator, clearing its update listener.
     */
    public ViewAnimatorCompat setUpdateListener2(AnimatedViewHolder listener){
        View view=viewRef.get();
        if(view!=null){
            int sdkInt=Build.VERSION.SDK_INT;
            AnimatorInvalidateListener interval=null;
            if(listener!=null){
                interval=new AnimatorInvalidateListener(this,listener,view);
            }
            view.animate().setUpdateListener(interval);
        }
        return this;
    }

}
