/*
 * Loads one native ad and later moves its view into a container. loadAdInternal builds an
 * AdRequestList around a listener, fills it from AdConfig with the ad_native_card layout and
 * starts a new AdManager. The listener's callbacks clear the loading flag, keep the loaded view
 * and report the outcome through the stored ResultCallback, and clicks are recorded through
 * ClickAdPreferences. show attaches the kept view, and destroy releases the manager and resets the
 * state so that a new load can start.
 */
package adutil;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import notes.notepad.checklist.calendar.todolist.notebook.R;

import adlistener.NativeAdListener;

import adloader.AdManager;

import admodel.AdInfo;
import admodel.AdItem;
import admodel.AdSource;

import adrequest.AdRequestList;

import ads.AdConfig;

import app.callback.ResultCallback;

import java.util.Iterator;

import logging.DebugLogger;
import logging.Logger;

import kotlin.jvm.internal.Intrinsics;

public final class LanguageNativeAdLoader {
    private AdManager adManager;
    private Activity activity;
    private View adView;
    /**
     * True from the start of a load until the listener reports failure or success; while it is
     * true, a second load is refused.
     */
    private boolean loading;
    private ResultCallback<Boolean> callback;

    /**
     * An ad counts as loaded only when both a manager and a view exist. After destroy both are
     * null, so this returns false.
     */
    public final boolean isLoaded() {
        return adManager != null && adView != null;
    }

    /**
     * destroy also clears loading, so a load it cut short no longer blocks the next loadAdInternal
     * call.
     */
    public final void destroy(Activity activity) {
        DebugLogger.d("ad_log", "LanguageNativeAdUtil: destroy");
        AdManager adManager = this.adManager;
        if (adManager != null) {
            adManager.destroy(activity);
        }
        this.adManager = null;
        this.loading = false;
        this.adView = null;
    }

    public final void loadAdInternal(Activity activity, ResultCallback<Boolean> callback) {
        DebugLogger.d("LanguageAd", "start load LanguageAd");
        // The callback is stored before the early exits, so even a refused call replaces the
        // callback that a pending load will report to.
        this.callback = callback;
        // A null activity or a load in progress returns silently. An already loaded ad returns
        // too, but first reports false to the callback.
        if (activity == null || isLoaded() || loading) {
            if (isLoaded()) {
                if (callback != null) {
                    callback.onResult(false);
                    return;
                }
                return;
            }
            return;
        }

        this.activity = activity;
        this.loading = true;


        AdRequestList adList1 = new AdRequestList(new NativeAdListener() {
            @Override
            public final void onAdLoadFailed(AdInfo adInfo) {
                loading = false;
                ResultCallback<Boolean> callback = LanguageNativeAdLoader.this.callback;
                if (callback != null) {
                    callback.onResult(Boolean.FALSE);
                }
            }

            @Override
            public final void onAdLoaded(Context context, View view, AdSource adSource) {
                // Keeping the view makes isLoaded true and gives show something to attach.
                loading = false;
                adView = view;
                ResultCallback<Boolean> callback = LanguageNativeAdLoader.this.callback;
                if(callback != null) {
                    callback.onResult(Boolean.valueOf(true));
                }

            }

            @Override
            public final void onAdClicked(Context context, AdSource adSource) {
                ClickAdPreferences adpreferences = ClickAdPreferences.instance;
                // The shared click flag is set only on the first click; later clicks find it
                // already true.
                if (!adpreferences.isClickAd(context)) {
                    adpreferences.setClickAd(context, true);
                }
            }
        });

        adList1.addAll(AdConfig.getAds(activity, R.layout.ad_native_card, ""));
        adManager = new AdManager();
        adManager.load(activity, adList1, true);

        DebugLogger.d("ad_log","LanguageNativeAdUtil: load= " + adList1);
        Iterator<AdItem> iterator = adList1.iterator();
        while(iterator.hasNext()) {
            AdItem adData = iterator.next();
            DebugLogger.d("ad_log","adRequestList: " + adData.getName() + " " + adData.getId() + " ");
        }

    }

    public final void loadAd(Activity activity, ResultCallback<Boolean> param) {
        Intrinsics.checkNotNullParameter(param, "param");
        loadAdInternal(activity, param);
    }

    public final void show(ViewGroup viewGroup) {
        try {
            if (adView != null) {
                DebugLogger.d("ad_log", "LanguageNativeAdUtil: show");
                View adViewTmp = this.adView;
                ViewParent parent = adViewTmp != null ? adViewTmp.getParent() : null;
                // areEqual treats two nulls as equal, so a detached view with a null viewGroup is
                // left alone.
                boolean sameParent = Intrinsics.areEqual(parent, viewGroup);

                // If the view already sits in viewGroup, nothing changes. Otherwise it is first
                // removed from its old parent, because addView throws while the child still has a
                // parent.
                if (!sameParent) {
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(this.adView);
                        if (viewGroup != null) {
                            // When the view is moved from another parent, viewGroup is made VISIBLE.
                            viewGroup.setVisibility(View.VISIBLE);
                        }
                    }
                    if (viewGroup != null) {
                        viewGroup.addView(this.adView);
                    }
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
