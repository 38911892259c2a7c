package com.belrito.base.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import app.commerce.base.model.event.VariantPickerEvent;

import com.belrito.base.fragment.QuickAddToCartBottomSheetFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of every screen of the app: a main-thread handler, fragment replacement with the screens'
 * slide animations, EventBus registration (a screen receives events from its first start until it is
 * destroyed), and the quick add-to-basket sheet of a product with options (VariantPickerEvent).
 */
public class BelritoBaseActivity extends AppCompatActivity {
    /**
     * The handler is bound to the main looper, so everything posted to it runs on the UI thread.
     * onDestroy drops what is still pending.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public Handler getHandler() {
        return handler;
    }

    public Handler getMainHandler() {
        return handler;
    }

    /** The screen itself (callers hold it as an Activity or a Context). */
    public Activity getCurrentActivity() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    public Context getActivityContext() {
        return this;
    }

    public Context getAppContext() {
        return getApplicationContext();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The screen registers on every start but never unregisters in onStop. It keeps receiving
        // events while stopped, until onDestroy.
        registerEvents();
    }

    @Override
    protected void onDestroy() {
        // The check is needed because registration may have failed, and unregistering a screen
        // that is not registered is refused.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Pending posts are dropped so they cannot run against a destroyed screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * A list's quick add (AppUtils.addProductToCart) met a product with options: the screen in front shows
     * the sheet to choose the variant. The event carries the list position as its quantity and the list's
     * product ids as its selected options.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VariantPickerEvent event) {
        // Every live screen receives the event, so only the resumed one shows the sheet; otherwise
        // each screen on the back stack would open one.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            // As the comment above says, event.quantity is passed as the list position and
            // selectedOptions as the list's product ids.
            QuickAddToCartBottomSheetFragment.show(this, event.productId, 1, event.selectedOptions, event.quantity);
        }
    }

    /** Registers the screen on the EventBus if it is not registered yet. */
    protected void registerEvents() {
        EventBus bus = EventBus.getDefault();
        // Registering twice is refused, and onStart runs on every return to the screen.
        if (!bus.isRegistered(this)) {
            try {
                bus.register(this);
            } catch (EventBusException e) {
                // EventBus could not read the screen's methods (a class they name is missing at run time)
            }
        }
    }

    /**
     * Shows a fragment in a container of this screen and puts it on the back stack, so back returns to
     * what was shown before. The direction picks the animation: 1 slides in from the left, any other
     * fades; none when it is null or while ThemeBaseActivity.animationDuration is 0.
     */
    public void replaceFragment(int containerId, Activity host, Fragment fragment, String tag, Short direction) {
        showContent(containerId, fragment, tag, direction, true);
    }

    /** Shows a fragment in a container; addToBackStack false replaces the root content of the screen. */
    public void showContent(int containerId, Fragment fragment, String tag, Short direction, boolean addToBackStack) {
        // A null fragment, or a screen that is closing, gets no transaction.
        if (fragment == null || isFinishing()) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // A null direction is excluded first, so the unboxing in direction == 1 cannot fail.
        if (ThemeBaseActivity.animationDuration > 0 && direction != null) {
            if (direction == 1) {
                transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right,
                        android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            } else {
                transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,
                        android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }
        transaction.replace(containerId, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        // This commit does not throw after the state was saved, but the change can be lost if the
        // screen is restored.
        transaction.commitAllowingStateLoss();
    }
}
