/*
 * Static helpers that each call one view or job-service method on the instance passed as the first
 * argument. The remaining arguments pass through unchanged, and the callee's result is returned
 * where there is one. The class keeps no state, so calls may come in any order, and a null first
 * argument fails with a NullPointerException at the forwarded call.
 */
package androidx.tracing;

import android.animation.StateListAnimator;
import android.app.job.JobParameters;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewOutlineProvider;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.measurement.AppMeasurementJobService;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.card.MaterialCardView;

public final class ApiModelOutline {
    public static StateListAnimator getStateListAnimator(AppBarLayout appBarLayout) {
        return appBarLayout.getStateListAnimator();
    }

    /**
     * Returns the service's application-wide context, not the service instance itself.
     */
    public static Context getApplicationContext(JobInfoSchedulerService jobInfoSchedulerService) {
        return jobInfoSchedulerService.getApplicationContext();
    }

    public static Drawable getForeground(AppBarLayout appBarLayout) {
        return appBarLayout.getForeground();
    }

    public static ViewOutlineProvider getOutlineProvider(AppBarLayout appBarLayout) {
        return appBarLayout.getOutlineProvider();
    }

    /**
     * The Java compiler picks this overload or the next one from the static type of the first
     * argument. wantsReschedule goes straight to JobService.jobFinished, where true asks the
     * system to run the job again later.
     */
    public static void jobFinished(JobInfoSchedulerService jobInfoSchedulerService, JobParameters jobParameters, boolean wantsReschedule) {
        jobInfoSchedulerService.jobFinished(jobParameters, wantsReschedule);
    }

    public static void jobFinished(AppMeasurementJobService appMeasurementJobService, JobParameters jobParameters, boolean wantsReschedule) {
        appMeasurementJobService.jobFinished(jobParameters, wantsReschedule);
    }

    public static void setKeyboardNavigationCluster(AppBarLayout appBarLayout, boolean isCluster) {
        appBarLayout.setKeyboardNavigationCluster(isCluster);
    }

    /**
     * color is a packed ARGB int, as View shadow colors use, and it is passed on without any
     * checks.
     */
    public static void setOutlineAmbientShadowColor(BottomAppBar bottomAppBar, int color) {
        bottomAppBar.setOutlineAmbientShadowColor(color);
    }

    public static void setClipToOutline(MaterialCardView materialCardView, boolean clipToOutline) {
        materialCardView.setClipToOutline(clipToOutline);
    }

    public static void setTouchscreenBlocksFocus(AppBarLayout appBarLayout, boolean touchscreenBlocksFocus) {
        appBarLayout.setTouchscreenBlocksFocus(touchscreenBlocksFocus);
    }

    public static void setOutlineSpotShadowColor(BottomAppBar bottomAppBar, int color) {
        bottomAppBar.setOutlineSpotShadowColor(color);
    }
}
