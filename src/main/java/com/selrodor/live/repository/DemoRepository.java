/*
 * Resolves the trigger symbol for a demo of a given type and caches the files of the service that
 * carries it. prepareDemoBundle hands the work to the network executor, where getTrigger picks the
 * symbol. prefetchServiceResources then uses getService and hasTrigger to find the light show,
 * selfie cam or trivia game holding that symbol, and runs the matching CUECacheUtils prefetch.
 * Results reach the caller through a SingleLiveEvent posted from that worker thread. The same type
 * codes drive every switch in the class.
 */
package com.selrodor.live.repository;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.selrodor.live.R;
import com.selrodor.live.model.CUEData;
import com.selrodor.live.model.CUEService;
import com.selrodor.live.model.CUEServices;
import com.selrodor.live.model.CUETrigger;
import com.selrodor.live.model.CUETriggerable;
import com.selrodor.live.model.lightshow.LightShow;
import com.selrodor.live.model.selfiecam.SelfieCam;
import com.selrodor.live.model.trivia.TriviaGame;
import com.selrodor.live.utils.AppExecutors;
import com.selrodor.live.utils.cue.CUECacheUtils;
import com.selrodor.live.utils.cue.CUELogger;
import com.selrodor.live.viewmodel.base.SingleLiveEvent;

import java.util.List;
import java.util.Set;

/**
 * Repository for end to end demo mode.
 */

public class DemoRepository {
    /**
     * Log tag passed to CUELogger for both the prepare and the prefetch messages.
     */
    public static final String TAG = "DemoRepository";

    public final Context mContext;

    public DemoRepository(final Context context) {
        // Only the application context is kept; every string lookup and prefetch call here goes
        // through it.
        mContext = context.getApplicationContext();
    }

    /**
     * Runs on the network executor and posts exactly once. The result is null for an unknown type;
     * otherwise it is the resolved trigger (the server's demo trigger, else the bundled one), and
     * it is posted only after prefetching ends.
     */
    public LiveData<String> prepareDemoBundle(DemoTriggerBundle bundle) {
        final CUEData cueData = bundle.mCueData;
        final int type = bundle.mType;

        final SingleLiveEvent<String> result = new SingleLiveEvent<>();

        AppExecutors.getInstance().networkIO().execute(new Runnable() {
            @Override
            public void run() {
                final String trigger = getTrigger(cueData, type);

                CUELogger.INSTANCE.i(TAG, "Prepare demo: " +trigger, null);

                // getTrigger returns null only for a type other than 2, 3 or 4, because the other
                // branches fall back to a bundled string; in that case the event carries null and
                // nothing is prefetched.
                if (trigger == null) {
                    result.postValue(null);
                    return;
                }

                // Blocks this worker thread until the matching service's files are cached, so the
                // observer sees the trigger only once resources are ready.
                prefetchServiceResources(cueData, type, trigger);

                result.postValue(trigger);
            }
        });


        return result;
    }

    // Types: 2 = light show, 3 = selfie cam, 4 = trivia
    public final String getTrigger(CUEData cueData, int type) {
        switch (type) {
            case 2:
                final String lightShow = cueData.getDemoTriggerLightShow();
                return (lightShow != null ? lightShow : mContext.getString(R.string.cue_demo_ls_trigger_03));
            case 4:
                final String triviaGame = cueData.getDemoTriggerTrivia();
                return (triviaGame != null ? triviaGame : mContext.getString(R.string.cue_demo_trivia_trigger_03));
            case 3:
                final String selfieCam = cueData.getDemoTriggerSelfieCam();
                return (selfieCam != null ? selfieCam : mContext.getString(R.string.cue_demo_sc_trigger_03));
        }

        return null;
    }

    /**
     * Reads only bundled strings. Types 3 and 4 map to the selfie cam and trivia strings, and any
     * other type, known or not, gets the light show string, so unlike getTrigger this never
     * returns null.
     */
    public final String getTriggerFallback(CUEData cueData, int type) {
        switch (type) {
            case 3:
                return mContext.getString(R.string.cue_demo_sc_trigger_03);
            case 4:
                return mContext.getString(R.string.cue_demo_trivia_trigger_03);
        }

        return mContext.getString(R.string.cue_demo_ls_trigger_03);
    }

    /**
     * Returns the first entry in the type's list whose service has a trigger with this symbol, so
     * list order decides between services that share a symbol. A null services object, an unknown
     * type or a null list yields null.
     */
    public final CUETriggerable getService(CUEData cueData, int type, String symbol) {
        final CUEServices services = cueData.getServices();

        if (services == null) {
            return null;
        }

        List<? extends CUETriggerable> triggerables;

        switch (type) {
            case 2: {
                triggerables = services.getLightShows();
                break;
            }
            case 4: {
                triggerables = services.getTriviaGames();
                break;
            }
            case 3: {
                triggerables = services.getSelfieCams();
                break;
            }
            default: return null;
        }

        if (triggerables == null) {
            return null;
        }

        for (CUETriggerable triggerable : triggerables) {
            if (hasTrigger(triggerable.getService(), symbol)) {
                return triggerable;
            }
        }

        return null;
    }

    /**
     * A linear scan using equals on each trigger's symbol, so every symbol must be non-null; an
     * empty trigger list gives false.
     */
    public final boolean hasTrigger(CUEService service, String symbol) {
        for (CUETrigger trigger : service.getTriggers()) {
            if (trigger.getSymbol().equals(symbol)) {
                return true;
            }
        }

        return false;
    }

    /**
     * The type-specific CUECacheUtils prefetch returns the set of files it added, and that set is
     * then passed to prefetchResources. When getService finds nothing it returns null, no
     * instanceof test passes, and nothing is fetched.
     */
    public final void prefetchServiceResources(CUEData cueData, int type, String symbol) {
        CUELogger.INSTANCE.i(TAG, "Loading resources for a demo: " +symbol, null);

        final CUETriggerable triggerable = getService(cueData, type, symbol);
        Set<String> filesAdded;

        if (triggerable instanceof LightShow) {
            filesAdded = CUECacheUtils.prefetchLS(mContext, (LightShow) triggerable);
        } else if (triggerable instanceof SelfieCam) {
            filesAdded = CUECacheUtils.prefetchSelfieCam(mContext, (SelfieCam) triggerable);
        } else if (triggerable instanceof TriviaGame) {
            filesAdded = CUECacheUtils.prefetchTrivia(mContext, (TriviaGame) triggerable);
        } else {
            return;
        }

        CUECacheUtils.prefetchResources(mContext, filesAdded);
    }

    /**
     * Packs the data and the type code into the single argument that prepareDemoBundle takes.
     */
    public static class DemoTriggerBundle {
        public final CUEData mCueData;
        public final int mType;

        public DemoTriggerBundle(CUEData cueData, int type) {
            mCueData = cueData;
            mType = type;
        }
    }
}
